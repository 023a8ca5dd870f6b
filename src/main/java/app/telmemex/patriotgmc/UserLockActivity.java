/*
 * Themes the lock screen from PatriotGMC and compares the typed code with the lock_code extra each
 * time the code field fires an editor action.
 */
package app.telmemex.patriotgmc;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Asks for a code. Started with the extras lock_mode (1: redeeming a reward) and lock_code. The
 * right code answers RESULT_OK; a wrong one stays here and says so; back answers RESULT_CANCELED.
 */
public class UserLockActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_lock);

		PatriotGMC delegate = (PatriotGMC) getApplication();

		ActionBar actionBar = getActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(delegate.headerColor)));

		findViewById(R.id.lock_main_layout).setBackgroundColor(Color.parseColor(delegate.cellColor));
		((TextView) findViewById(R.id.main_lock_text)).setTextColor(Color.parseColor(delegate.textColor));
		final TextView lowerLockText = (TextView) findViewById(R.id.lower_lock_text);
		lowerLockText.setTextColor(Color.parseColor(delegate.textColor));

		// The comparison is exact and case-sensitive; a missing extra is null, which no typed text
		// equals.
		final String lockCode = getIntent().getStringExtra("lock_code");

		final EditText codeField = (EditText) findViewById(R.id.lock_text_1);
		codeField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action triggers the check, not only Done.
				if (codeField.getText().toString().equals(lockCode)) {
					setResult(RESULT_OK);
					finish();
				} else {
					lowerLockText.setText("Incorrect Code. Please Try Again.");
					// The field is cleared for the next try, and nothing limits the number of
					// tries.
					codeField.setText("");
				}
				// Returning true consumes the action, so the keyboard does not apply its default
				// handling.
				return true;
			}
		});
	}
}
