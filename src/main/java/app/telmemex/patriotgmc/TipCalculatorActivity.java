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
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DecimalFormat;

public class TipCalculatorActivity extends Activity {

	TextView totalBillLabel, tipPercentageLabel, numberPeopleLabel, resultTextView;
	EditText totalBillEditText, tipPercentageEditText, numberPeopleEditText;
	Button minusButton, plusButton, calculateButton;
	PatriotGMC delegate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tip_calculator);
		
		delegate = (PatriotGMC) getApplication();

		ActionBar ab = this.getActionBar();
		ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor(delegate.headerColor)));
		
		//Set the Back button
		ab.setDisplayHomeAsUpEnabled(true);
		
		//Set Content Background
		setTitle("Input Data");
		// The content frame is the root behind the scroll view, so both get the same cell color.
		findViewById(android.R.id.content).setBackgroundColor(Color.parseColor(delegate.cellColor));
		ScrollView layout = (ScrollView)findViewById(R.id.tip_calculator_layout);
		layout.setBackgroundColor(Color.parseColor(delegate.cellColor));
		
		//Hook up elements:
		//The Amount of Bill
		totalBillLabel = (TextView)findViewById(R.id.amount_of_bill_text_view);
		totalBillEditText = (EditText)findViewById(R.id.amount_of_bill_edit_text);
		setupTotalBillField();
		
		//Tip Percentage
		tipPercentageLabel = (TextView)findViewById(R.id.percentage_to_tip_text_view);
		tipPercentageEditText = (EditText)findViewById(R.id.percentage_to_tip_edit_text);
		setupTipPercentageField();
		
		//Number of People
		numberPeopleLabel = (TextView)findViewById(R.id.number_of_people_text_view);
		numberPeopleEditText = (EditText)findViewById(R.id.number_of_people_edit_text);
		minusButton = (Button)findViewById(R.id.subtract_person_button);
		plusButton = (Button)findViewById(R.id.add_person_button);
		setupNumberPeopleField();
		
		//Calculate Button and Result
		calculateButton = (Button)findViewById(R.id.calculate_tip_button);
		resultTextView = (TextView)findViewById(R.id.tip_result_text_view);
		setupCalculateButtonAndResultField();
	}
	
	// Creates the menu if we need one called when it's called for the first
	// time
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;
	    // Handle item selection
	    switch (item.getItemId()) {
	    case android.R.id.home:
	    	finish();
	        return true;
	    default:
	        retVal = super.onOptionsItemSelected(item);
	        break;
	    }

	    return retVal;
	}
	
	private void setupTotalBillField(){
		//Set the text color and typeface
	    totalBillLabel.setTextColor(Color.parseColor(delegate.textColor));		
	    totalBillLabel.setTypeface(null, Typeface.BOLD);
	    totalBillLabel.setTextSize(20);					
	    totalBillLabel.setShadowLayer(1.0f, 1.0f, -1.0f, Color.BLACK);//This adds a drop shadow 
	    //Edit Text
	    totalBillEditText.setTextColor(Color.parseColor(delegate.textColor));		
	    totalBillEditText.setTypeface(null, Typeface.BOLD);
	    totalBillEditText.setTextSize(18);
	    totalBillEditText.setBackgroundColor(Color.parseColor(delegate.selectedCellColor));
	    
	    // Margins are added to the layout's values, not replaced, so each setup method must run
	    // only once. The cast requires the field's parent to be a LinearLayout. setLayoutParams is
	    // needed for the changed margins to take effect.
	    LayoutParams params = totalBillEditText.getLayoutParams();
	    ((LinearLayout.LayoutParams) params).leftMargin += 40;
	    ((LinearLayout.LayoutParams) params).rightMargin += 40;
	    totalBillEditText.setLayoutParams(params);
	}
	private void setupTipPercentageField(){
		//Set the text color and typeface
	    tipPercentageLabel.setTextColor(Color.parseColor(delegate.textColor));		
	    tipPercentageLabel.setTypeface(null, Typeface.BOLD);
	    tipPercentageLabel.setTextSize(20);
	    tipPercentageLabel.setShadowLayer(1.0f, 1.0f, -1.0f, Color.BLACK);//This adds a drop shadow
	    //Edit Text
	    tipPercentageEditText.setTextColor(Color.parseColor(delegate.textColor));		
	    tipPercentageEditText.setTypeface(null, Typeface.BOLD);
	    tipPercentageEditText.setTextSize(18);
	    tipPercentageEditText.setBackgroundColor(Color.parseColor(delegate.selectedCellColor));
	    
	    LayoutParams params = tipPercentageEditText.getLayoutParams();
	    ((LinearLayout.LayoutParams) params).leftMargin += 40;
	    ((LinearLayout.LayoutParams) params).rightMargin += 40;
	    tipPercentageEditText.setLayoutParams(params);
	}
	private void setupNumberPeopleField(){
		//Set the text color and typeface
	    numberPeopleLabel.setTextColor(Color.parseColor(delegate.textColor));		
	    numberPeopleLabel.setTypeface(null, Typeface.BOLD);
	    numberPeopleLabel.setTextSize(20);		
	    numberPeopleLabel.setShadowLayer(1.0f, 1.0f, -1.0f, Color.BLACK);//This adds a drop shadow 
	    //Edit Text
	    numberPeopleEditText.setTextColor(Color.parseColor(delegate.textColor));		
	    numberPeopleEditText.setTypeface(null, Typeface.BOLD);
	    numberPeopleEditText.setTextSize(18);
	    // Starting at 1 gives the per-person division a divisor before the user touches the
	    // buttons.
	    numberPeopleEditText.setText("1");
	    numberPeopleEditText.setBackgroundColor(Color.parseColor(delegate.selectedCellColor));
	    
	    LayoutParams params = numberPeopleEditText.getLayoutParams();
	    ((LinearLayout.LayoutParams) params).leftMargin += 40;
	    ((LinearLayout.LayoutParams) params).rightMargin += 40;
	    numberPeopleEditText.setLayoutParams(params);
	    
	    //minus Button
	    minusButton.setTextColor(Color.parseColor(delegate.textColor));
	    minusButton.setTextSize(18);
	    minusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// toString never returns null here. The length check keeps parseInt from throwing
				// on an empty field. Text that is not a number still throws NumberFormatException.
				if(numberPeopleEditText.getText().toString() != null && numberPeopleEditText.getText().toString().length() > 0){
					int currentNumberOfPeople = Integer.parseInt(numberPeopleEditText.getText().toString());
					// The minus button stops at 0, so the count can still reach zero.
					if(currentNumberOfPeople > 0){
						currentNumberOfPeople--;
						numberPeopleEditText.setText(String.valueOf(currentNumberOfPeople));
					}
				}
			}
	    });
	    //plus Button
	    plusButton.setTextColor(Color.parseColor(delegate.textColor));
	    plusButton.setTextSize(18);
	    plusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(numberPeopleEditText.getText().toString() != null && numberPeopleEditText.getText().toString().length() > 0){
					int currentNumberOfPeople = Integer.parseInt(numberPeopleEditText.getText().toString());
					// The plus button caps the count at 100. Typed values are not limited by
					// either button.
					if(currentNumberOfPeople < 100){
						currentNumberOfPeople++;
						numberPeopleEditText.setText(String.valueOf(currentNumberOfPeople));
					}
				}
			}
	    });
	}
	private void setupCalculateButtonAndResultField(){
		//Set the text color and typeface
		resultTextView.setTextColor(Color.parseColor(delegate.textColor));		
		resultTextView.setTypeface(null, Typeface.BOLD);
		resultTextView.setTextSize(20);	
		resultTextView.setShadowLayer(1.0f, 1.0f, -1.0f, Color.BLACK);//This adds a drop shadow
		resultTextView.setText("");
		//Calculate Button
		calculateButton.setTextColor(Color.parseColor(delegate.textColor));
	    calculateButton.setTypeface(null, Typeface.BOLD);
	    calculateButton.setTextSize(18);
	    calculateButton.setShadowLayer(1.0f, 1.0f, -1.0f, Color.BLACK);//This adds a drop shadow
	    calculateButton.setBackgroundColor(Color.parseColor(delegate.headerColor));
	    
	    LayoutParams params = calculateButton.getLayoutParams();
	    ((LinearLayout.LayoutParams) params).leftMargin += 60;
	    ((LinearLayout.LayoutParams) params).rightMargin += 60;
	    calculateButton.setLayoutParams(params);
	    //Set calculate click method
	    calculateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    String result;
			    try{
			    	result = calculateButtonPressed();
			    }
			    catch(NumberFormatException e){
			    	// A field holding no number, such as a lone ".", counts as empty.
			    	result = "NULL";
			    }
			    // A successful result always begins with "Total Bill:", so it can never equal the
			    // "NULL" marker.
			    if(result.equals("NULL")){
			    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TipCalculatorActivity.this);
				    // set title
				    alertDialogBuilder.setTitle("Not Enough Information");
					// set dialog message
					alertDialogBuilder
						.setMessage("Please Fill Out All Fields")
						.setNegativeButton("Close", null);
				    // create alert dialog
				    AlertDialog alertDialog = alertDialogBuilder.create();
				    // show it
				    alertDialog.show();
			    }
			    else{
			    	resultTextView.setText(result);
			    }
			}
	    });
	}
	/**
	 * Checks that all three fields are non-empty and that there is at least one person. Every field
	 * is checked before returning, rather than stopping at the first empty one.
	 */
	private boolean validateTextFields(){
		boolean retVal = true;
		String tempString = totalBillEditText.getText().toString();
		if(tempString == null || tempString.length() == 0){
			retVal = false;
		}
		tempString = tipPercentageEditText.getText().toString();
		if(tempString == null || tempString.length() == 0){
			retVal = false;
		}
		tempString = numberPeopleEditText.getText().toString();
		if(tempString == null || tempString.length() == 0 || Integer.parseInt(tempString) == 0){
			retVal = false;
		}
		return retVal;
	}
	/**
	 * Returns either the three result lines or "NULL" when a field is empty or there are no people.
	 * For example, a bill of 50, a tip of 20 and 4 people gives a tip of 10.00, a total of 60.00
	 * and 2.50 per person.
	 */
	private String calculateButtonPressed(){
		String retVal;
		if(validateTextFields()){
			// Float.valueOf and Integer.valueOf throw NumberFormatException on text that is not a
			// number.
			float totalBill = Float.valueOf(totalBillEditText.getText().toString());
			float tipPercentageProportion = Float.valueOf(tipPercentageEditText.getText().toString()) / 100;
			int numberOfPeople = Integer.valueOf(numberPeopleEditText.getText().toString());
			
			float totalTipValue = totalBill * tipPercentageProportion;
			float totalValue = totalBill + totalTipValue;
			// Zero people is refused in validateTextFields, so this division has a divisor.
			float tipPerPerson = totalTipValue / numberOfPeople;
			
			// The pattern always shows two decimals and groups thousands, so 1234.5 prints as
			// "1,234.50". The total shown includes the tip.
			String totalBillText = "Total Bill: $" + new DecimalFormat("###,###,##0.00").format(totalValue);
			String totalTipText = "Total Tip: $" + new DecimalFormat("###,###,##0.00").format(totalTipValue);
			String tipPerPersonText = "Tip per Person: $" + new DecimalFormat("###,###,##0.00").format(tipPerPerson);
			
			retVal = totalBillText + System.getProperty("line.separator") +
					 totalTipText + System.getProperty("line.separator") +
					 tipPerPersonText;
		}
		else{
			retVal = "NULL";
		}
		return retVal;
	}
}
