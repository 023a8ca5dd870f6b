package app.telmemex.patriotgmc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
