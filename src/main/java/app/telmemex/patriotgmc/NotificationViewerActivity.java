/*
 * Shows one pushed message from the intent, themed with the application's header, cell and text
 * colors; the action bar's up arrow finishes it and returns to the screen below.
 */
package app.telmemex.patriotgmc;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Shows a pushed message (extra CommonUtilities.EXTRA_MESSAGE) inside a BorderedView.
 */
public class NotificationViewerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_viewer);

		PatriotGMC delegate = (PatriotGMC) getApplication();

		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(delegate.headerColor)));
		// Shows the up arrow that onOptionsItemSelected handles.
		actionBar.setDisplayHomeAsUpEnabled(true);

		findViewById(R.id.notification_parent_view).setBackgroundColor(Color.parseColor(delegate.cellColor));

		TextView textView = (TextView) findViewById(R.id.notification_text_view);
		textView.setTextColor(Color.parseColor(delegate.textColor));
		textView.setText(getIntent().getStringExtra(CommonUtilities.EXTRA_MESSAGE));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow closes the message //
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		// Any other item gets the default handling.
		return super.onOptionsItemSelected(item);
	}
}
