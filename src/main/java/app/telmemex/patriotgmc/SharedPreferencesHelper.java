package app.telmemex.patriotgmc;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's shared preferences, so they last between visits.
 */
public class SharedPreferencesHelper {

	private static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	// Returns null when the key was never set
	public static String getSharedPreferenceStringValueForKey(String key, Context context) {
		return getSharedPreferences(context).getString(key, null);
	}

	public static void setSharedPreferenceValueForKey(String value, String key, Context context) {
		getSharedPreferences(context).edit().putString(key, value).commit();
	}
}
