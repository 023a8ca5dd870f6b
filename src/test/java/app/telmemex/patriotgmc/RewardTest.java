/*
 * Robolectric tests for the reward card, reached the way a user reaches it, as the first entry of
 * the Rewards category. The helpers stamp by tapping the menu, answering the scanner and then
 * feeding a location fix, and they read back checkmarks, menu state and redemptions left. Stamps
 * and redemptions are stored in shared preferences under keys made from the entry name with
 * underscores, such as Free_Oil_Change_check_marks, so a card opened again shows them. The card
 * has three stamp rows and two redemptions, taken from its "~3~" and trailing "~2" content.
 */
package app.telmemex.patriotgmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {

	/**
	 * Matches the card's title, which comes from the entry name.
	 */
	static final String CARD = "Free Oil Change";

	// The card as MainActivity opens it: the Rewards category, its first entry //
	static Intent cardIntent() {
		// Each call launches a fresh home screen, which reparses the structure file.
		MainActivity main = HomeScreenTest.launch();
		// Group 1 is the Rewards module, and child 0 is its first category.
		HomeScreenTest.pickCategory(main, 1, 0);
		((ListView) main.findViewById(R.id.main_list)).performItemClick(null, 0, 0);
		return shadowOf(main).getNextStartedActivity();
	}

	static RewardViewerActivity openCard(Intent intent) {
		return Robolectric.buildActivity(RewardViewerActivity.class, intent).setup().get();
	}

	static int checkmarks(RewardViewerActivity card) {
		ListView list = (ListView) card.findViewById(R.id.rewards_display_list_view);
		int shown = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A row counts as stamped when its checkmark image is visible.
			if (list.getAdapter().getView(i, null, list).findViewById(R.id.rewards_child_image_view).getVisibility() == View.VISIBLE)
				shown++;
		}
		return shown;
	}

	// Stamp and redeem as onCreateOptionsMenu leaves them //
	static String menuState(RewardViewerActivity card) {
		Menu menu = new RoboMenu(card);
		// Calling onCreateOptionsMenu directly on a fresh menu reads the enabled states without
		// needing an action bar.
		card.onCreateOptionsMenu(menu);
		return "stamp " + menu.findItem(R.id.rewards_action_stamp).isEnabled() + ", redeem " + menu.findItem(R.id.rewards_action_redeem).isEnabled();
	}

	static String redemptionsLeft(RewardViewerActivity card) {
		return ((TextView) card.findViewById(R.id.rewards_redemptions_left_text_view)).getText().toString();
	}

	static String latestAlertTitle() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	static LocationManager locationManager(Activity screen) {
		return (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
	}

	// Menu stamp, the scanner answering code, GPS on or off //
	static void scan(RewardViewerActivity card, String code, boolean gpsOn) {
		// The permission and the GPS state are set before the click, so the card sees them when
		// the scan result arrives.
		shadowOf(card.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf(locationManager(card)).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
		shadowOf(card).clickMenuItem(R.id.rewards_action_stamp);
		Intent scan = shadowOf(card).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// The extras follow the zxing scanner's reply: the scanned text and its format.
		Intent result = new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
		// Delivered to the card's onActivityResult as if the scanner had returned.
		shadowOf(card).receiveResult(scan, Activity.RESULT_OK, result);
	}

	static void fix(RewardViewerActivity card, double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		// Feeds the fix to the registered listeners, and idling runs the queued work so the result
		// dialog appears.
		shadowOf(locationManager(card)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void stamp(RewardViewerActivity card, String code, boolean gpsOn, double latitude, double longitude) {
		scan(card, code, gpsOn);
		fix(card, latitude, longitude);
	}

	@Test
	public void cardShowsOneRowPerStampAndRedemptionsLeft() {
		RewardViewerActivity card = openCard(cardIntent());
		assertEquals(CARD, card.getTitle());
		assertEquals("Buy three oil changes and the fourth is on us.",
				((TextView) card.findViewById(R.id.reward_description_edit_text)).getText().toString());
		assertEquals(3, ((ListView) card.findViewById(R.id.rewards_display_list_view)).getAdapter().getCount());
		assertEquals(0, checkmarks(card));
		assertEquals("Redemptions Left: 2", redemptionsLeft(card));
		assertEquals("stamp true, redeem false", menuState(card));

		Intent padded = cardIntent();
		// Spaces around the count still give three rows, so the count is trimmed before it is
		// parsed.
		padded.putExtra("resource", padded.getStringExtra("resource").replace("~3~", "~ 3 ~"));
		assertEquals(3, ((ListView) openCard(padded).findViewById(R.id.rewards_display_list_view)).getAdapter().getCount());
	}

	@Test
	public void stampWithRightCodeNearbyAddsOneCheckmark() {
		RewardViewerActivity card = openCard(cardIntent());
		stamp(card, "PATRIOT-OIL", true, 40.7150, -74.0060);
		assertEquals("Reward Card Successfully Stamped!", latestAlertTitle());
		assertEquals(1, checkmarks(card));
		// The count is stored, so the card opened again shows it //
		assertEquals(1, checkmarks(openCard(cardIntent())));
	}

	@Test
	public void scanWaitingForItsFixOutlivesRecreation() {
		// A controller is kept so that the same card can be recreated.
		ActivityController<RewardViewerActivity> controller = Robolectric.buildActivity(RewardViewerActivity.class, cardIntent()).setup();
		scan(controller.get(), "PATRIOT-OIL", true);
		// Destroys and rebuilds the activity as a configuration change does, while the scan is
		// still waiting for its fix.
		controller.recreate();
		RewardViewerActivity card = controller.get();
		// Only the new screen waits for the fix, and back stays off until it comes //
		assertEquals(1, shadowOf(locationManager(card)).getLocationUpdateListeners().size());
		card.onBackPressed();
		assertFalse(card.isFinishing());
		fix(card, 40.7150, -74.0060);
		assertEquals("Reward Card Successfully Stamped!", latestAlertTitle());
		assertEquals(1, checkmarks(card));
		card.onBackPressed();
		assertTrue(card.isFinishing());
	}

	@Test
	public void stampIsRefusedFarAwayWithWrongCodeOrGpsOff() {
		RewardViewerActivity card = openCard(cardIntent());
		// 40.7300 is refused, while 40.7150 and 40.7128 are accepted in the other tests.
		stamp(card, "PATRIOT-OIL", true, 40.7300, -74.0060);
		assertEquals("Reward Card Failed to Stamp.", latestAlertTitle());
		// The wrong code is reported once the fix arrives, even at a nearby location.
		stamp(card, "WRONG", true, 40.7128, -74.0060);
		assertEquals("Invalid Code.", latestAlertTitle());
		// With GPS off, the card asks the user to enable it instead of stamping.
		stamp(card, "PATRIOT-OIL", false, 40.7128, -74.0060);
		assertEquals("Your GPS seems to be disabled, do you want to enable it?",
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertEquals(0, checkmarks(card));
	}

	@Test
	public void fullCardRedeemsThroughTheLock() {
		Intent intent = cardIntent();
		RewardViewerActivity card = openCard(intent);
		// Three stamps fill the three-row card, which turns stamping off and redeeming on.
		for (int i = 0; i < 3; i++)
			stamp(card, "PATRIOT-OIL", true, 40.7128, -74.0060);
		assertEquals(3, checkmarks(card));
		assertEquals("stamp false, redeem true", menuState(card));

		// Back on the lock answers RESULT_CANCELED, which changes nothing //
		shadowOf(card).clickMenuItem(R.id.rewards_action_redeem);
		// Back on the lock answers RESULT_CANCELED, which leaves all three checkmarks.
		shadowOf(card).receiveResult(shadowOf(card).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals(3, checkmarks(card));

		shadowOf(card).clickMenuItem(R.id.rewards_action_redeem);
		Intent lockIntent = shadowOf(card).getNextStartedActivity();
		// Mode 1 tells the lock screen it is guarding a reward redemption.
		assertEquals(1, lockIntent.getIntExtra("lock_mode", 0));
		UserLockActivity lock = Robolectric.buildActivity(UserLockActivity.class, lockIntent).setup().get();
		TextView code = (TextView) lock.findViewById(R.id.lock_text_1);
		// 1234 is refused; 1776 is the lock_code this card passes.
		code.setText("1234");
		code.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertFalse(lock.isFinishing());
		assertEquals("Incorrect Code. Please Try Again.", ((TextView) lock.findViewById(R.id.lower_lock_text)).getText().toString());
		code.setText("1776");
		code.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(lock.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());

		// The lock screen was built on its own, so its RESULT_OK is passed back to the card by
		// hand.
		shadowOf(card).receiveResult(lockIntent, Activity.RESULT_OK, null);
		assertEquals("Reward Redemption Succeeded!", latestAlertTitle());
		// Redeeming clears the checkmarks and lowers the redemptions left from 2 to 1, and a
		// reopened card reads the same stored values.
		assertEquals(0, checkmarks(card));
		assertEquals("Redemptions Left: 1", redemptionsLeft(card));
		assertEquals("Redemptions Left: 1", redemptionsLeft(openCard(intent)));
	}

	@Test
	public void redemptionsLimitTheCardAndUnlimitedStays() {
		Intent intent = cardIntent();
		// The card here serves only as a Context for writing preferences, which the next card then
		// reads.
		SharedPreferencesHelper.setSharedPreferenceValueForKey("0", "Free_Oil_Change_remaining_uses", openCard(intent));
		SharedPreferencesHelper.setSharedPreferenceValueForKey("3", "Free_Oil_Change_check_marks", openCard(intent));
		RewardViewerActivity spent = openCard(intent);
		assertEquals("Redemptions Left: 0", redemptionsLeft(spent));
		// With no redemptions left, a full card disables both stamping and redeeming.
		assertEquals("stamp false, redeem false", menuState(spent));

		// A trailing "~null" makes redemptions unlimited, and the new name gives the card fresh
		// Free_Wash keys.
		intent.putExtra("resource", intent.getStringExtra("resource").replaceAll("~2$", "~null"))
				.putExtra("resource_name", "Free Wash");
		SharedPreferencesHelper.setSharedPreferenceValueForKey("3", "Free_Wash_check_marks", openCard(intent));
		RewardViewerActivity unlimited = openCard(intent);
		assertEquals("Redemptions Left: Unlimited", redemptionsLeft(unlimited));
		shadowOf(unlimited).clickMenuItem(R.id.rewards_action_redeem);
		shadowOf(unlimited).receiveResult(shadowOf(unlimited).getNextStartedActivity(), Activity.RESULT_OK, null);
		// Redeeming clears the checkmarks, and the count stays Unlimited after reopening.
		assertEquals(0, checkmarks(unlimited));
		assertEquals("Redemptions Left: Unlimited", redemptionsLeft(openCard(intent)));
	}
}
