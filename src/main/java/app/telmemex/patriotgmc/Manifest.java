/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package app.telmemex.patriotgmc;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="app.telmemex.patriotgmc.permission.C2D_MESSAGE";
    }
}
