/*
 * Drives the text viewer, tip calculator and mortgage calculator screens under Robolectric, each
 * opened the way a user reaches it from the home screen's search. The helper open resolves an
 * entry name to an intent and starts that screen. The helper fill types values into input fields,
 * clicks a button and reads back the matching result text, and the alert helper checks the latest
 * dialog. One test also runs a local HTTP server to see which Authorization headers image
 * downloads send.
 */
package app.telmemex.patriotgmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Base64;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Goes through the home screen's search, so the test also proves that the entry name routes to
	 * the expected activity class; setup() then takes the screen through create, start and resume
	 * with that intent.
	 */
	static <T extends Activity> ActivityController<T> open(Class<T> screen, String entryName) {
		Intent intent = HomeScreenTest.openFromSearch(HomeScreenTest.launch(), entryName);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/**
	 * Fields and values pair by index, so values needs at least fields.length items; the tip
	 * button reads the tip result view, and any other button reads the mortgage result view.
	 */
	static String fill(Activity screen, int button, int[] fields, String... values) {
		for (int i = 0; i < fields.length; i++)
			((TextView) screen.findViewById(fields[i])).setText(values[i]);
		screen.findViewById(button).performClick();
		return ((TextView) screen.findViewById(button == R.id.calculate_tip_button
				? R.id.tip_result_text_view : R.id.mortgate_result_text_view)).getText().toString();
	}

	/**
	 * Checks the most recent dialog Robolectric has recorded, so it must come after the click that
	 * should raise it.
	 */
	static void assertNotEnoughInformationAlert() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		assertEquals("Not Enough Information", shadowOf(alert).getTitle());
	}

	@Test
	public void textEntryShowsTitleAndTextAndReportsAnalytics() {
		ActivityController<TextViewerActivity> controller = open(TextViewerActivity.class, "Opening Hours");
		TextViewerActivity viewer = controller.get();
		assertEquals("Opening Hours", viewer.getTitle());
		TextView text = (TextView) viewer.findViewById(R.id.text_viewer_text);
		assertEquals("Monday to Friday 8am to 7pm, Saturday 9am to 5pm.", text.getText().toString());
		assertEquals(Color.WHITE, text.getCurrentTextColor());
		// Analytics reports are written to the log under the EasyTracker tag, and entry 0 is the
		// start report written during setup.
		assertEquals("activityStart TextViewerActivity", ShadowLog.getLogsForTag("EasyTracker").get(0).msg);

		// Simulates the action bar's up arrow, which should finish the screen; pausing and
		// stopping it afterwards writes the second log entry.
		viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(viewer.isFinishing());
		controller.pause().stop();
		assertEquals("activityStop TextViewerActivity", ShadowLog.getLogsForTag("EasyTracker").get(1).msg);
	}

	@Test
	public void downloadBitmapSendsContentCredentials() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
		final byte[] image = png.toByteArray();
		final List<String> authorizations = new ArrayList<String>();
		// Port 0 lets the system choose a free port, which is read back through getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/logo.png", exchange -> {
			String authorization = exchange.getRequestHeaders().getFirst("Authorization");
			// String.valueOf records a missing header as the text "null", and the redirect check
			// relies on that.
			authorizations.add(String.valueOf(authorization));
			if (authorization == null) {
				exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"content\"");
				// A request without credentials gets a Basic challenge, so the first request may
				// be recorded as "null" before a retry that carries the header.
				exchange.sendResponseHeaders(401, -1);
			} else {
				exchange.sendResponseHeaders(200, image.length);
				exchange.getResponseBody().write(image);
			}
			exchange.close();
		});
		server.createContext("/moved", exchange -> {
			exchange.getResponseHeaders().add("Location", "http://localhost:" + server.getAddress().getPort() + "/logo.png");
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		});
		server.start();
		try {
			TextViewerActivity viewer = open(TextViewerActivity.class, "Welcome").get();
			assertNotNull(viewer.downloadBitmap("http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png"));
			// Only the last recorded header is checked, because an unauthenticated attempt may
			// come before it.
			assertEquals("Basic " + Base64.encodeToString("member:gmc1776".getBytes(), Base64.NO_WRAP),
					authorizations.get(authorizations.size() - 1));

			// A redirect to another host does not get the credentials //
			authorizations.clear();
			viewer.downloadBitmap("http://127.0.0.1:" + server.getAddress().getPort() + "/moved");
			// The redirect handler records nothing, so a single "null" means the image was fetched
			// once, without credentials, and was not retried with them.
			assertEquals(Arrays.asList("null"), authorizations);
		} finally {
			// Stopping the server in finally keeps a failing assertion from leaving the port
			// bound.
			server.stop(0);
		}
	}

	@Test
	public void tipCalculatorSplitsTheTipAndBoundsPeople() {
		TipCalculatorActivity tip = open(TipCalculatorActivity.class, "Tip Calculator").get();
		int[] fields = {R.id.amount_of_bill_edit_text, R.id.percentage_to_tip_edit_text, R.id.number_of_people_edit_text};
		// 50 at 20% gives a $10.00 tip and a $60.00 total, and split over 4 people that is $2.50
		// each.
		assertEquals("Total Bill: $60.00\nTotal Tip: $10.00\nTip per Person: $2.50",
				fill(tip, R.id.calculate_tip_button, fields, "50", "20", "4"));

		TextView people = (TextView) tip.findViewById(R.id.number_of_people_edit_text);
		// Two subtractions from 1 stop at 0 and two additions from 99 stop at 100, so the count
		// stays within 0 to 100.
		people.setText("1");
		tip.findViewById(R.id.subtract_person_button).performClick();
		tip.findViewById(R.id.subtract_person_button).performClick();
		assertEquals("0", people.getText().toString());
		people.setText("99");
		tip.findViewById(R.id.add_person_button).performClick();
		tip.findViewById(R.id.add_person_button).performClick();
		assertEquals("100", people.getText().toString());

		fill(tip, R.id.calculate_tip_button, fields, "50", "", "4");
		assertNotEnoughInformationAlert();
		// A lone decimal point is treated as missing input, the same as an empty field.
		fill(tip, R.id.calculate_tip_button, fields, "50", ".", "4");
		assertNotEnoughInformationAlert();
	}

	@Test
	public void mortgageCalculatorNamesThePeriodAndKeepsResultOnRecreate() {
		ActivityController<MortgageCalculatorActivity> controller = open(MortgageCalculatorActivity.class, "Mortgage Calculator");
		MortgageCalculatorActivity mortgage = controller.get();
		int[] fields = {R.id.loan_amount_edit_text, R.id.interest_rate_edit_text, R.id.loan_term_edit_text};
		// The period radio button sets the payment label and whether the term counts as months or
		// years.
		mortgage.findViewById(R.id.months_radio_button).performClick();
		assertEquals("Total Paid: $105,000.00\nTotal Interest: $5,000.00\nMonthly Payments: $291.67",
				fill(mortgage, R.id.calculate_payments_button, fields, "100000", "5", "360"));
		mortgage.findViewById(R.id.years_radio_button).performClick();
		String result = fill(mortgage, R.id.calculate_payments_button, fields, "100000", "5", "30");
		assertEquals("Total Paid: $105,000.00\nTotal Interest: $5,000.00\nYearly Payments: $3,500.00", result);

		// Recreating the activity must restore the last result text rather than clear it.
		controller.recreate();
		assertEquals(result, ((TextView) controller.get().findViewById(R.id.mortgate_result_text_view)).getText().toString());

		// The empty-field and lone-dot checks also hold on the recreated instance.
		fill(controller.get(), R.id.calculate_payments_button, fields, "100000", "5", "");
		assertNotEnoughInformationAlert();
		fill(controller.get(), R.id.calculate_payments_button, fields, "100000", ".", "30");
		assertNotEnoughInformationAlert();
	}
}
