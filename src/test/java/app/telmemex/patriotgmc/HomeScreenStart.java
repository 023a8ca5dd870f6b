package app.telmemex.patriotgmc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start here (README): Robolectric is the phone. Launches the manifest's launcher
 * activity and prints what its screen shows, one line per visible text or labelled button.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenStart {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("=== " + activity.getTitle() + " (" + launch.getComponent().getShortClassName() + ")");
		print(activity.getWindow().getDecorView(), "");
	}

	static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(indent + ((TextView) view).getText());
		else if (view.getContentDescription() != null)
			System.out.println(indent + "[" + view.getContentDescription() + "]");
		if (view instanceof ViewGroup) {
			// Each of the app's own lists and bars is named, with what it holds below it //
			if ((view.getId() >>> 24) == 0x7f) {
				System.out.println(indent + view.getResources().getResourceEntryName(view.getId()) + ":");
				indent += "  ";
			}
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
		}
	}
}
