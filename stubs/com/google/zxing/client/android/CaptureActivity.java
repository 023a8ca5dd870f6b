/*
 * Stand-in for the barcode scanner's CaptureActivity: there is no camera here, so it shows a field
 * where the code that the camera would read is typed. OK answers RESULT_OK with SCAN_RESULT (the
 * text) and SCAN_RESULT_FORMAT "QR_CODE"; back answers RESULT_CANCELED, as the scanner does.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
	EditText codeField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		codeField = new EditText(this);
		codeField.setHint("Code");
		Button okButton = new Button(this);
		okButton.setText("OK");
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent result = new Intent("com.google.zxing.client.android.SCAN");
				result.putExtra("SCAN_RESULT", codeField.getText().toString());
				result.putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
				setResult(RESULT_OK, result);
				finish();
			}
		});
		layout.addView(codeField);
		layout.addView(okButton);
		setContentView(layout);
	}
}
