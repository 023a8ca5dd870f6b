/*
 * Collects a loan amount, an interest rate in percent and a term, with radio buttons choosing
 * years or months, and shows the totals and the per-period payment. onCreate finds each view and
 * then styles it from the PatriotGMC theme colors, so the lookups must come before the setup calls
 * that use them. A press of the calculate button runs validation and the calculation, then shows
 * the result text or an alert. The shown result survives recreation through the Bundle key "text".
 */
package app.telmemex.patriotgmc;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DecimalFormat;

public class MortgageCalculatorActivity extends Activity {
	
	//Header label
	TextView totalLoanLabel;
	//Input fields
	EditText totalLoanEditText;
	//Header label
	TextView interestRateLabel;
	//Input fields
	EditText interestRateEditText;
	//Header label
	TextView loanTermLabel;
	//Input fields
	EditText loanTermEditText;
	//Radio Buttons
	RadioButton yearsRadioButton;
	RadioButton monthsRadioButton;
	//button to calculate payment
	Button calculateButton;
	//resultView
	TextView resultTextView;
	
	PatriotGMC delegate;
	/**
	 * Result text last restored from the Bundle; empty until onRestoreInstanceState runs.
	 */
	String savedStateString = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_mortgage_calculator);
		
		delegate = (PatriotGMC)getApplication();
		
		ActionBar bar = getActionBar();
        // Theme colors are strings parsed with Color.parseColor, which throws
        // IllegalArgumentException on an unparseable value.
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(delegate.headerColor)));
        // Shows the up arrow, whose press arrives as android.R.id.home in onOptionsItemSelected.
        bar.setDisplayHomeAsUpEnabled(true);
        
        setTitle("Input Data");
        
        this.findViewById(android.R.id.content).setBackgroundColor(Color.parseColor(delegate.cellColor));
        
        ScrollView layout = (ScrollView) findViewById(R.id.mortgage_calculator_layout); 
	    // Both the window content and the ScrollView get the cell color, so no other background
	    // shows around the form.
	    layout.setBackgroundColor(Color.parseColor(delegate.cellColor));
	    
		totalLoanLabel = (TextView)findViewById(R.id.loan_amount_text_view);
		totalLoanEditText = (EditText)findViewById(R.id.loan_amount_edit_text);
		setupTotalLoanField();
		
		interestRateLabel = (TextView)findViewById(R.id.interest_rate_text_view);
		interestRateEditText = (EditText)findViewById(R.id.interest_rate_edit_text);
		setupInterestRateField();
		
		loanTermLabel = (TextView)findViewById(R.id.loan_term_text_view);
		loanTermEditText = (EditText)findViewById(R.id.loan_term_edit_text);
		yearsRadioButton = (RadioButton)findViewById(R.id.years_radio_button);
		monthsRadioButton = (RadioButton)findViewById(R.id.months_radio_button);
		setupLoanTermField();
		
		calculateButton = (Button)findViewById(R.id.calculate_payments_button);
		resultTextView = (TextView)findViewById(R.id.mortgate_result_text_view);
		setupCalculateButtonAndResultField();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds no items; returning true still lets the menu be created.
		return true;
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The up arrow closes this screen, returning to the one below it on the back stack.
        if(item.getItemId() == android.R.id.home){
            finish();
            handled = true;
        }
        else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	  super.onSaveInstanceState(savedInstanceState);
	  // Only the result text is saved here, under the key read back in onRestoreInstanceState.
	  savedInstanceState.putString("text",resultTextView.getText().toString());
	}

	@Override
	public void onRestoreInstanceState(Bundle newState) {
	  super.onRestoreInstanceState(newState);
	  savedStateString = newState.getString("text");
	  // onCreate has already shown the empty result, so the restored one is shown here //
	  resultTextView.setText(savedStateString);
	}
	
	
	private void setupTotalLoanField() {
		totalLoanLabel.setTextColor(Color.parseColor(delegate.textColor));
		totalLoanLabel.setTypeface(null, Typeface.BOLD);
		totalLoanLabel.setTextSize(20);
		// Shadow of radius 1, offset one pixel right and one pixel up.
		totalLoanLabel.setShadowLayer(1.0f, 1.0f, -1.0f, Color.BLACK);
		
		totalLoanEditText.setTextColor(Color.parseColor(delegate.textColor));
		totalLoanEditText.setTypeface(null, Typeface.BOLD);
		totalLoanEditText.setTextSize(18);
		totalLoanEditText.setBackgroundColor(Color.parseColor(delegate.selectedCellColor));
		
		// The cast requires the field's parent to be a LinearLayout; += adds 40 to the margins
		// from the layout file, so each setup method must run once per view.
		LinearLayout.LayoutParams moduleCellParams = (LinearLayout.LayoutParams)totalLoanEditText.getLayoutParams();
		moduleCellParams.leftMargin += 40;
		moduleCellParams.rightMargin += 40;
		totalLoanEditText.setLayoutParams(moduleCellParams);
	}
	
	private void setupInterestRateField() {
		interestRateLabel.setTextColor(Color.parseColor(delegate.textColor));
		interestRateLabel.setTypeface(null, Typeface.BOLD);
		interestRateLabel.setTextSize(20);
		interestRateLabel.setShadowLayer(1.0f, 1.0f, -1.0f, Color.BLACK);
		
		interestRateEditText.setTextColor(Color.parseColor(delegate.textColor));
		interestRateEditText.setTypeface(null, Typeface.BOLD);
		interestRateEditText.setTextSize(18);
		interestRateEditText.setBackgroundColor(Color.parseColor(delegate.selectedCellColor));
		
		LinearLayout.LayoutParams moduleCellParams = (LinearLayout.LayoutParams)interestRateEditText.getLayoutParams();
		moduleCellParams.leftMargin += 40;
		moduleCellParams.rightMargin += 40;
		interestRateEditText.setLayoutParams(moduleCellParams);
	}
	
	private void setupLoanTermField() {
		loanTermLabel.setTextColor(Color.parseColor(delegate.textColor));
		loanTermLabel.setTypeface(null, Typeface.BOLD);
		loanTermLabel.setTextSize(20);
		loanTermLabel.setShadowLayer(1.0f, 1.0f, -1.0f, Color.BLACK);
		
		loanTermEditText.setTextColor(Color.parseColor(delegate.textColor));
		loanTermEditText.setTypeface(null, Typeface.BOLD);
		loanTermEditText.setTextSize(18);
		loanTermEditText.setBackgroundColor(Color.parseColor(delegate.selectedCellColor));
		
		LinearLayout.LayoutParams moduleCellParams = (LinearLayout.LayoutParams)loanTermEditText.getLayoutParams();
		moduleCellParams.leftMargin += 40;
		moduleCellParams.rightMargin += 40;
		loanTermEditText.setLayoutParams(moduleCellParams);
		
		// The radio buttons take only color and size, keeping their default typeface.
		yearsRadioButton.setTextColor(Color.parseColor(delegate.textColor));
		yearsRadioButton.setTextSize(18);
		
		monthsRadioButton.setTextColor(Color.parseColor(delegate.textColor));
		monthsRadioButton.setTextSize(18);
	}
	
	private void setupCalculateButtonAndResultField() {
		
		resultTextView.setTextColor(Color.parseColor(delegate.textColor));
		resultTextView.setTypeface(null, Typeface.BOLD);
		resultTextView.setTextSize(20);
		resultTextView.setShadowLayer(1.0f, 1.0f, -1.0f, Color.BLACK);
		resultTextView.setText(savedStateString);
		
		calculateButton.setTextColor(Color.parseColor(delegate.textColor));
		calculateButton.setTypeface(null, Typeface.BOLD);
		calculateButton.setTextSize(18);
		calculateButton.setShadowLayer(1.0f, 1.0f, -1.0f, Color.BLACK);
		// The button gets the header color, matching the action bar, and margins of 60 rather than
		// 40, so it sits narrower than the fields.
		calculateButton.setBackgroundColor(Color.parseColor(delegate.headerColor));
		calculateButton.setHighlightColor(Color.parseColor(delegate.selectedCellColor));
		
		LinearLayout.LayoutParams moduleCellParams = (LinearLayout.LayoutParams)calculateButton.getLayoutParams();
		moduleCellParams.leftMargin += 60;
		moduleCellParams.rightMargin += 60;
		calculateButton.setLayoutParams(moduleCellParams);
		
		// Runs on each press; calculateButtonPressed returns "NULL" when a field is empty, and
		// unparseable text ends in the same value through the catch, so both cases show the alert.
		calculateButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			String results;
			try {
				results = calculateButtonPressed();
			}
			catch(NumberFormatException e) {
				// A field holding no number, such as a lone ".", counts as empty.
				results = "NULL";
			}
			// No computed result can equal "NULL", since results always begin with "Total Paid".
			if(results.equals("NULL")) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MortgageCalculatorActivity.this);
	            alertDialogBuilder.setTitle("Not Enough Information")
	            .setMessage("Please Fill Out All Fields")
	            .setNegativeButton("Close", null);
	
	            AlertDialog alertDialog = alertDialogBuilder.create();
	            alertDialog.show();
			}
			else {
			resultTextView.setText(results);
			}
			}
		});
	}
	
	/**
	 * Checks only that each of the three fields is non-empty, not that it holds a number; all
	 * three are checked even after one fails.
	 */
	private boolean validateTextFields() {
		boolean textFieldsValid = true;
		String textFieldText = totalLoanEditText.getText().toString();
		if(textFieldText == null || textFieldText.length() == 0) {
			textFieldsValid = false;
		}
		textFieldText = interestRateEditText.getText().toString();
		if(textFieldText == null || textFieldText.length() == 0) {
			textFieldsValid = false;
		}
		textFieldText = loanTermEditText.getText().toString();
		if(textFieldText == null || textFieldText.length() == 0) {
			textFieldsValid = false;
		}
		
		return textFieldsValid;
	}
	
	private String calculateButtonPressed() {
		String returnValue = "";
		if(validateTextFields()) {
			// Double.valueOf accepts forms like "1e3" or " 5 " but throws NumberFormatException on
			// text such as "." or "1,000", which onClick catches.
			double total = Double.valueOf(totalLoanEditText.getText().toString());
			double percentage = (Double.valueOf(interestRateEditText.getText().toString())/100);
			double term = Double.valueOf(loanTermEditText.getText().toString());
			// Interest is charged once on the whole amount, with no compounding: 100000 at 5 gives
			// percentage 0.05, totalPaid 105000 and totalInterest 5000.
			double totalPaid = total * (1 + percentage);
			double totalInterest = total * percentage;
			String termName = "";
			// With neither button checked, termName stays empty and the last line reads "
			// Payments: $...".
			if(yearsRadioButton.isChecked()) {
				termName = "Yearly";
			}
			else if(monthsRadioButton.isChecked()) {
				termName = "Monthly";
			}
			// term is in the unit picked by the radio buttons. A term of 0 makes the
			// division yield Infinity instead of throwing.
			double perPeriod = (totalPaid / term);
			// Each amount uses grouping and two decimals: continuing the example with Years
			// checked and a term of 10, a locale using commas gives "Total Paid: $105,000.00",
			// "Total Interest: $5,000.00" and "Yearly Payments: $10,500.00".
			returnValue = "Total Paid: $" + new DecimalFormat("###,###,##0.00").format(totalPaid) + System.getProperty("line.separator") + 
					"Total Interest: $" + new DecimalFormat("###,###,##0.00").format(totalInterest) + System.getProperty("line.separator") +
					termName + " Payments: $" + new DecimalFormat("###,###,##0.00").format(perPeriod);
		}
		else {
			// The sentinel onClick tests for to show the alert.
			returnValue = "NULL";
		}
		return returnValue;
	}

}
