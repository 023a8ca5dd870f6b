package app.telmemex.patriotgmc;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Shows one reward card. The stamp count and remaining redemptions live in shared preferences
 * under keys built from the title, so they persist between visits.
 */
public class RewardViewerActivity extends Activity
{
	/**
	 * While false, back and stamping are ignored. It is false only while waiting for a GPS fix
	 * after a valid scan, and it is saved across recreation.
	 */
	boolean canGoBack;

	// Main Elements //
	EditText rewardDescriptionEditText;
	ListView rewardListView;
	
	/**
	 * Fields split on "~": [0] description, [1] latitude, [2] longitude, [3] stamps required, [4]
	 * expected scan text, [5] lock code, [7] initial redemptions, where "null" means unlimited.
	 */
	String[] rewardBundle;

	String remainingUsesKey, remainingUsesValue;
	String checkMarksKey, checkMarksValue;
	
	String redemptionsLeft;
	TextView redemptionsLeftTextView;
	
	int numberOfChecks;
	
	AlertDialog currentActiveDialog;
	
	LocationListener locationListener; // Waits for the GPS fix after a valid scan //
	
	PatriotGMC delegate;
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward_viewer);

		delegate = (PatriotGMC) getApplication();
		
		// Add custom background to action bar //
		ActionBar actionBar = getActionBar();
		// headerColor and the other delegate colors must be strings Color.parseColor accepts, or
		// parsing throws IllegalArgumentException.
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(delegate.headerColor)));
		
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		// Add custom background to window //
		findViewById(android.R.id.content).setBackgroundColor(Color.parseColor(delegate.cellColor));
		
		ViewGroup layout = (ViewGroup) findViewById(R.id.reward_main_layout);
		layout.setBackgroundColor(Color.parseColor(delegate.cellColor));
		
		Bundle extras = getIntent().getExtras(); // Unpack extras //
		
		// Restores the flag so a rotation during a pending GPS fix keeps back disabled.
		if(savedInstanceState != null) // Check if saved instance state exists //
			canGoBack = savedInstanceState.getBoolean("can_go_back");
		else
			canGoBack = true;
		
		if(extras != null)
		{
			// Without extras rewardBundle stays null, and setupUIElements fails on first use.
			rewardBundle = extras.getString("resource").split("~");
			
			String title = extras.getString("resource_name");
			setTitle(title); // Set title for action bar //
		}
		
		int orientation = getResources().getConfiguration().orientation; // Check orientation //
		
		if(orientation == Configuration.ORIENTATION_PORTRAIT) // Portrait //
		{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				layout.setBackground(new BitmapDrawable(getResources(), delegate.backgroundPortraitBitmap));
			else
				layout.setBackgroundDrawable(new BitmapDrawable(getResources(), delegate.backgroundPortraitBitmap));
		}
		else // Landscape //
		{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				layout.setBackground(new BitmapDrawable(getResources(), delegate.backgroundLandscapeBitmap));
			else
				layout.setBackgroundDrawable(new BitmapDrawable(getResources(), delegate.backgroundLandscapeBitmap));
		}
		
		ScrollView scrollView = (ScrollView) findViewById(R.id.reward_description_scroll_view);
		
		// cellAlpha is a fraction from 0 to 1, and the cast truncates. For example, "0.5" gives
		// 127 for the header, and the selected color gets 63.
		int alpha = (int)(Double.parseDouble(delegate.cellAlpha)*255); // Create custom shape and set selector to it //
		
		ColorDrawable selectedColor = new ColorDrawable(Color.parseColor(delegate.selectedCellColor));
		selectedColor.setAlpha(alpha/2);
		
		ColorDrawable headerColor = new ColorDrawable(Color.parseColor(delegate.headerColor));
		headerColor.setAlpha(alpha);
		
		// Top of the gradient is the header color, bottom is the selected color at half that
		// alpha.
		int mainCellColors[] = {headerColor.getColor(), selectedColor.getColor()};
		
		GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mainCellColors);
		g.setCornerRadius(10);
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			scrollView.setBackground(g);
		else
			scrollView.setBackgroundDrawable(g);
		
		redemptionsLeftTextView = (TextView) findViewById(R.id.rewards_redemptions_left_text_view);
		
		rewardDescriptionEditText = (EditText) findViewById(R.id.reward_description_edit_text);
		
		rewardListView = (ListView) findViewById(R.id.rewards_display_list_view);
		
		// Must run after the views above are found. It reads the counts from preferences and fills
		// the list.
		setupUIElements();
		
		// A valid scan still waiting for its GPS fix when the screen was recreated waits again here,
		// since onDestroy removed the old screen's listener.
		if(!canGoBack)
			onActivityResult(0, RESULT_OK, new Intent().putExtra("SCAN_RESULT", rewardBundle[4].trim()));
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Stops GPS updates that a scan left waiting for a fix //
		if(locationListener != null)
			((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
	}
	
	@SuppressLint("NewApi") 
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		
		outState.putBoolean("can_go_back", canGoBack);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.reward_viewer, menu);
		
		MenuItem stamp = menu.findItem(R.id.rewards_action_stamp);
		MenuItem redeem = menu.findItem(R.id.rewards_action_redeem);
		// Once the stamp count equals the required count, only redeem is offered. Relies on
		// configureRewardStatus having already set numberOfChecks and redemptionsLeft.
		if(numberOfChecks == Integer.parseInt(rewardBundle[3].trim()))
		{
			stamp.setEnabled(false); // Disable stamp button //
			redeem.setEnabled(true); // Enable redeem button //
		}
		else
		{
			stamp.setEnabled(true); // Enable stamp button //
			redeem.setEnabled(false); // Disable redeem button //
		}
		
		// Disable buttons if never have more redemptions left //
		if(!redemptionsLeft.toLowerCase().equals("unlimited")) // Check if unlimited //
		{
			// "Unlimited" skips this parse. A stored count of zero or less turns off both actions.
			if(Integer.parseInt(redemptionsLeft) <= 0)
			{
				redeem.setEnabled(false);
				stamp.setEnabled(false);
			}
		}
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true; // Assume they are tapping an allowed button //
		
		// Stamping is refused while a GPS fix is pending, so only one location check runs at a
		// time.
		if(item.getItemId() == android.R.id.home)
			onBackPressed();
		else if(item.getItemId() == R.id.rewards_action_stamp && canGoBack)
		{
			Intent intent = new Intent(this, CaptureActivity.class);
			intent.setAction("com.google.zxing.client.android.SCAN");
			intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
			// Request code 0 is handled as a scan result in onActivityResult.
			startActivityForResult(intent, 0);
		}
		else if(item.getItemId() == R.id.rewards_action_redeem)
		{
			redeemButtonPressed();
		}
		else
			result = super.onOptionsItemSelected(item);

		// Return value //
		return result;
	}
	
	@Override
	public void onBackPressed()
	{
		// Back is swallowed entirely while a fix is pending, and the activity stays open.
		if(canGoBack)
			finish();
	}

	@SuppressLint("NewApi") 
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Code 0 is the QR scan and code 1 is the redeem lock. A cancelled scan or lock changes
		// nothing.
		if(requestCode == 0)
		{
			// Handle successful scan
			if (resultCode == RESULT_OK) 
			{
				String contents = intent.getStringExtra("SCAN_RESULT");
				String format = intent.getStringExtra("SCAN_RESULT_FORMAT");

				System.out.println("RESULT = "+contents);
				System.out.println("RESULT_FORMAT = "+format);
				
				// Exact, case-sensitive match against the trimmed field [4].
				if(contents.equals(rewardBundle[4].trim())) // Success //
				{
					final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
					
					if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
			        {
			            // No stamp is recorded here. The user must scan again after turning GPS
			            // on.
			            buildAlertMessageNoGps();
			        }
					else
					{
						// Locks back and stamping until the first fix arrives.
						canGoBack = false;
						
						// Create listener that responds to location change events //
						locationListener = new LocationListener()
						{
							@SuppressLint("NewApi") 
						    public void onLocationChanged(Location loc)
							{
								// Stops updates on the first fix so one scan can add at most one
								// stamp. Otherwise every update after 5 s would stamp again.
								locationManager.removeUpdates(this);
								
								canGoBack = true;
								
								// Get the distance between current location and location from file content (gym location) //
								Double sourceLat = Double.parseDouble(rewardBundle[1].trim());
								Double sourceLong = Double.parseDouble(rewardBundle[2].trim());
								
								Double newLat = loc.getLatitude();
						        Double newLong = loc.getLongitude();
						        
						        float distance[] = new float[1];
						        
								// Writes the distance in meters into distance[0].
								Location.distanceBetween(sourceLat, sourceLong, newLat, newLong, distance);
								
								// Stamps only within 1000 m of the coordinates in fields [1] and
								// [2].
								if(distance[0] < 1000) // If distance between scan location and gym is less than 1000 meters //
								{
									// Stores the new count and rebuilds the list. The dismiss
									// listener then refreshes the menu.
									incrementNumberOfChecks(); // Will re-call setupUIElements() //
									
									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RewardViewerActivity.this);
									
									// Set title of alert dialog //
									alertDialogBuilder.setTitle("Reward Card Successfully Stamped!").setNegativeButton("Dismiss", null);
									
									// Create alert dialog builder //
									AlertDialog alertDialog = alertDialogBuilder.create();
									currentActiveDialog = alertDialog;
									
									// Set action that occurs when alert dialog is dismissed //
									alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
									{
										@Override
										public void onDismiss(DialogInterface dialog)
										{
											canGoBack = true;
											
											invalidateOptionsMenu(); // Will reload menu and update disabled states //
										}
									});
									
									// Show alert //
									alertDialog.show();
								}
								else
								{
									AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RewardViewerActivity.this);
									
									// Set title of alert dialog //
									alertDialogBuilder.setTitle("Reward Card Failed to Stamp.").setNegativeButton("Dismiss", null);
									
									// Create alert dialog builder //
									AlertDialog alertDialog = alertDialogBuilder.create();
									currentActiveDialog = alertDialog;
									
									// Set action that occurs when alert dialog is dismissed //
									alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
									{
										@Override
										public void onDismiss(DialogInterface dialog)
										{
											canGoBack = true;
											
											invalidateOptionsMenu(); // Will reload menu and update disabled states //
										}
									});
									
									// Show alert //
									alertDialog.show();
								}
								
								canGoBack = true;
							}
	
							public void onProviderDisabled(String provider){}
							public void onProviderEnabled(String provider){}
							public void onStatusChanged(String provider, int status, Bundle extras){}
						};
						
						// Register the listener with the Location Manager to receive location updates //
						locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, locationListener);
					}
				}
				else // Fail //
				{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RewardViewerActivity.this);
					
					// Set title of alert dialog //
					alertDialogBuilder.setTitle("Invalid Code.").setNegativeButton("Dismiss", null);
					
					// Create alert dialog builder //
					AlertDialog alertDialog = alertDialogBuilder.create();
					currentActiveDialog = alertDialog;
					
					// Set action that occurs when alert dialog is dismissed //
					alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
					{
						@Override
						public void onDismiss(DialogInterface dialog)
						{
							canGoBack = true;
							
							invalidateOptionsMenu(); // Will reload menu and update disabled states //
						}
					});
					
					// Show alert //
					alertDialog.show();
				}
			}
		}
		else if(requestCode == 1) // Handle user lock //
		{
			// RESULT_OK from UserLockActivity means the entered code was accepted.
			if(resultCode == RESULT_OK) // Success //
			{
				// Reset stamp count to 0 //
				// Decrement remaining uses by 1 //
				// Re-call setupUIElements to reset display //
				
				resetChecksAndDecrementRedemptions(); // Will also call setupUIElements //
				
				// Show alert that user successfully redeemed reward //
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(RewardViewerActivity.this);
				
				// Set title of alert dialog //
				alertDialogBuilder.setTitle("Reward Redemption Succeeded!").setMessage("You have successfully redeemed this reward!").setNegativeButton("Dismiss", null);
				
				// Create alert dialog builder //
				AlertDialog alertDialog = alertDialogBuilder.create();
				currentActiveDialog = alertDialog;
				
				// Set action that occurs when alert dialog is dismissed //
				alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
				{
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						canGoBack = true;
						
						invalidateOptionsMenu(); // Will reload menu and update disabled states //
					}
				});
				
				// Show alert //
				alertDialog.show();
				
				try
				{
					// Parse errors are only printed. The redemption already stored is not rolled
					// back.
					new StructureParser(this); // Re-parse the structure //
				}
				catch (XmlPullParserException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Non-cancellable prompt. "Yes" opens the system location settings, and "No" just closes it.
	 */
	private void buildAlertMessageNoGps()
	{
	    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage("Your GPS seems to be disabled, do you want to enable it?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener()
	    {
	        public void onClick(final DialogInterface dialog, final int id)
	        {
	            startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	        }
	    }).setNegativeButton("No", new DialogInterface.OnClickListener()
	    {
	        public void onClick(final DialogInterface dialog, final int id)
	        {
	             dialog.cancel();
	        }
	    });
	    final AlertDialog alert = builder.create();
	    alert.show();
	}
	
	/**
	 * Re-reads stored counts and redraws everything. Called after every change to the counts.
	 */
	private void setupUIElements()
	{
		configureRewardStatus(); // Set numberOfChecks and redemptionsLeft //
		
		// Set redemptionsLeft textView //
		redemptionsLeftTextView.setTextColor(Color.parseColor(delegate.textColor));
		redemptionsLeftTextView.setTypeface(null, Typeface.NORMAL);
		redemptionsLeftTextView.setTextSize(15);
		redemptionsLeftTextView.setShadowLayer(1, 1, -1, Color.BLACK);
		redemptionsLeftTextView.setBackgroundColor(Color.parseColor(delegate.headerColor));
		
		// Set reward description editText //
		rewardDescriptionEditText.setTextColor(Color.parseColor(delegate.textColor));
		rewardDescriptionEditText.setTypeface(null, Typeface.BOLD);
		rewardDescriptionEditText.setTextSize(23);
		// Disabled so the description is read-only.
		rewardDescriptionEditText.setEnabled(false);
		rewardDescriptionEditText.setText(rewardBundle[0]);
		
		// Set reward listView //
		rewardListView.setBackgroundColor(Color.TRANSPARENT);
		rewardListView.setSoundEffectsEnabled(false);
		
		// One row per required stamp, each labelled with the activity title.
		String labels[] = new String[Integer.parseInt(rewardBundle[3].trim())];
		for(int i = 0;i < Integer.parseInt(rewardBundle[3].trim());i++)
			labels[i] = getTitle().toString();
		
		RewardsListViewAdapter adapter = new RewardsListViewAdapter(this, R.layout.rewards_listview_child, labels);
		rewardListView.setAdapter(adapter);
	}
	
	/**
	 * Derives keys from the title with spaces turned into underscores. For example, "Free
	 * Smoothie" becomes "Free_Smoothie_remaining_uses" and "Free_Smoothie_check_marks". Titles
	 * that map to the same string share counts.
	 */
	@SuppressLint("DefaultLocale")
	void configureRewardStatus() // Deals with setting up the data values for number of checks and redemptions left //
	{
		remainingUsesKey = getTitle().toString().replace(" ", "_") + "_remaining_uses";
		remainingUsesValue = SharedPreferencesHelper.getSharedPreferenceStringValueForKey(remainingUsesKey, this);
		
		checkMarksKey = getTitle().toString().replace(" ", "_") + "_check_marks";
		checkMarksValue = null;
		
		redemptionsLeft = null; // Instance variable //
		
		// First visit: stores field [7] as remaining uses and 0 stamps.
		if(remainingUsesValue == null) // If nil, then no reward info exists yet on the device //
		{
			checkMarksValue = "0"; // Initialize value to zero //
			
			// Initalize value for redemptionsLeft //
			SharedPreferencesHelper.setSharedPreferenceValueForKey(rewardBundle[7].trim(), remainingUsesKey, this);
			
			// Initialize value for checkMarks //
			SharedPreferencesHelper.setSharedPreferenceValueForKey(checkMarksValue, checkMarksKey, this);
			
			// Set textview value accordingly //
			redemptionsLeft = rewardBundle[7].trim().toLowerCase();
			// Any case of "null" is shown and treated as unlimited.
			if(redemptionsLeft.equals("null"))
				redemptionsLeft = "Unlimited";
		}
		else // Values exist //
		{
			// Both keys are written together on first visit, so this value is expected to exist. A
			// null here makes parseInt below throw.
			checkMarksValue = SharedPreferencesHelper.getSharedPreferenceStringValueForKey(checkMarksKey, this);
			
			// Set textview value accordingly //
			redemptionsLeft = remainingUsesValue.toLowerCase();
			if(redemptionsLeft.equals("null"))
				redemptionsLeft = "Unlimited";
		}
		
		redemptionsLeftTextView.setText("Redemptions Left: " + redemptionsLeft);
		
		numberOfChecks = Integer.parseInt(checkMarksValue);
		// Refreshes the menu so the enabled states follow the new counts.
		invalidateOptionsMenu(); // Will reload menu and update disabled states //
		
		System.out.println(remainingUsesValue +" = value and "+remainingUsesKey+" = key");
		System.out.println(numberOfChecks+" = numchecks");
	}
	
	public void incrementNumberOfChecks()
	{
		// No upper bound here. The menu disables stamping once the required count is reached.
		String newNumberOfChecks = String.valueOf(numberOfChecks+1);
		SharedPreferencesHelper.setSharedPreferenceValueForKey(newNumberOfChecks, checkMarksKey, this);
		
		setupUIElements(); // Reset UI components //
	}
	
	public void redeemButtonPressed()
	{
		// Lock mode 1 with the lock code from field [5]. The result comes back under request code
		// 1.
		Intent loginIntent = new Intent(this, UserLockActivity.class);
		loginIntent.putExtra("lock_mode", 1); // For redeeming a reward //
		loginIntent.putExtra("lock_code", rewardBundle[5].trim());
		
		startActivityForResult(loginIntent, 1);
	}
	
	/**
	 * Sets stamps back to 0. A numeric count drops by one, for example "3" becomes "2", while
	 * unlimited is left unchanged.
	 */
	public void resetChecksAndDecrementRedemptions()
	{
		// Reset checks to zero and store in shared preferences //
		String newNumberOfChecks = String.valueOf(0);
		SharedPreferencesHelper.setSharedPreferenceValueForKey(newNumberOfChecks, checkMarksKey, this);
		
		// Decrement redemptionsLeft by one and store in shared preferences //
		if(!redemptionsLeft.toLowerCase().equals("unlimited"))
		{
			String newNumberOfRedemptionsLeft = String.valueOf(Integer.parseInt(redemptionsLeft)-1);
			SharedPreferencesHelper.setSharedPreferenceValueForKey(newNumberOfRedemptionsLeft, remainingUsesKey, this);
		}
		
		setupUIElements(); // Reset UI components //
	}
	
	/**
	 * Draws one row per required stamp. It reads numberOfChecks from the activity, so the context
	 * must be a RewardViewerActivity.
	 */
	public class RewardsListViewAdapter extends ArrayAdapter<String>
	{
		private RewardViewerActivity context; // Used for inflating cells and reading the number of checks //
		
		int layout; // Layout that each cell is associated with //
		
		String labelTextArray[];
		
		public RewardsListViewAdapter(Context c, int id)
		{
			super(c, id);
			
			context = (RewardViewerActivity)c;
		}
		
		public RewardsListViewAdapter(Context c, int id, String labelTextArray[])
		{
			super(c, id, labelTextArray);
			
			context = (RewardViewerActivity)c;
			
			layout = id;
			
			this.labelTextArray = labelTextArray;
		}
		
		@SuppressLint("NewApi") 
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View row = convertView;
			
			// If we weren't given a view then we need to inflate one and use it //
			if(row == null)
			{
				// Inflate custom view and set our variable to the custom cell variable //
				LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.rewards_listview_child, null);
			}
			
			PatriotGMC delegate = (PatriotGMC) context.getApplication();
				
			// Set text label to appropriate value //
			TextView textLabel = (TextView)row.findViewById(R.id.rewards_child_text_view);
			textLabel.setTextSize(17);
			textLabel.setText(labelTextArray[position]);
			textLabel.setTextColor(Color.parseColor(delegate.textColor));
			
			// Create custom shape and set selector to it//
			row.setEnabled(false);
			
			ColorDrawable headerColor = new ColorDrawable(Color.parseColor(delegate.headerColor));
			ColorDrawable selectedColor = new ColorDrawable(Color.parseColor(delegate.headerColor));
			
			int mainCellColors[] = {selectedColor.getColor(), headerColor.getColor()};
			
			GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mainCellColors);
			g.setCornerRadius(20);
			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				row.setBackground(g);
			else
				row.setBackgroundDrawable(g);
			
			ImageView thumbImage = (ImageView)row.findViewById(R.id.rewards_child_image_view);
			// Positions are 0-based. With numberOfChecks 2, rows 0 and 1 show the checkmark.
			if(position + 1 <= context.numberOfChecks)
			{
				thumbImage.setImageResource(R.drawable.checkmark);
				thumbImage.setVisibility(View.VISIBLE);
			}
			else
				thumbImage.setVisibility(View.INVISIBLE);
			
			return row; // returns the cell to our list view so it can display the cell //
		}
	}
}
