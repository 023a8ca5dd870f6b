package app.telmemex.patriotgmc;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class TextViewerActivity extends Activity {

	// The onCreate method that is called when the Activity loads.
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before the findViewById lookups below, or they return null.
		setContentView(R.layout.activity_text_viewer);
		
		// Get Access to the Delegate
		final PatriotGMC delegate = (PatriotGMC) getApplication();
		
		// Setup the ActionBar and change its color
		ActionBar ab = this.getActionBar();
		// Color.parseColor throws IllegalArgumentException if the stored header color string is
		// not a valid color.
		ab.setBackgroundDrawable(new ColorDrawable(
				Color.parseColor(delegate.headerColor)));

		// Set the Back button
		ab.setDisplayHomeAsUpEnabled(true);
		
		ViewGroup layout = (ViewGroup) this.findViewById(R.id.text_view_main);
		
		layout.setBackgroundColor(Color.parseColor(delegate.cellColor));
		
		ScrollView scrollView = (ScrollView) this.findViewById(R.id.scrollView1);
		scrollView.setBackgroundColor(Color.TRANSPARENT);
		
		EditText textView = (EditText) scrollView.findViewById(R.id.text_viewer_text);
		textView.setTextSize(20);
		textView.setHighlightColor(Color.parseColor(delegate.cellColor));
		textView.setScrollContainer(true);
		textView.setTextColor(Color.parseColor(delegate.textColor));
		
		// Get information from the Main Menu
		Bundle extras = getIntent().getExtras();
		// If we got extras from the Main Menu
		if (extras != null) {
			// A missing key yields null for either string.
			String text = extras.getString("resource");
			String title = extras.getString("resource_name");
			
			setTitle(title);
			
			// Change the Title and the View of the Scroll View
			textView.setText(text);
		}
		
		// Load the Background - Check Orientation
		Configuration config = getResources().getConfiguration();
				
		// Any orientation other than portrait, including an undefined one, gets the landscape
		// bitmap.
		if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// View.setBackground exists only from API 16, so older versions use the deprecated
			// setBackgroundDrawable.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				layout.setBackground(new BitmapDrawable(getResources(), delegate.backgroundPortraitBitmap));
			else
				layout.setBackgroundDrawable(new BitmapDrawable(getResources(), delegate.backgroundPortraitBitmap));	
		} else {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				layout.setBackground(new BitmapDrawable(getResources(), delegate.backgroundLandscapeBitmap));
			else
				layout.setBackgroundDrawable(new BitmapDrawable(getResources(), delegate.backgroundLandscapeBitmap));
		}

		//This is set up to add transparency to the background colors
		int cellAlphaInt = (int)(Double.parseDouble(delegate.cellAlpha) * 255);

		// ColorDrawable.getColor returns the color with the drawable's alpha applied, so the
		// alphas must be set before the colors are read into the array. For opaque colors, a
		// cellAlpha of "0.8" gives 204 on top and 102 on the bottom.
		ColorDrawable bottomColor = new ColorDrawable(Color.parseColor(delegate.selectedCellColor));
		bottomColor.setAlpha(cellAlphaInt / 2);
		ColorDrawable topColor = new ColorDrawable(Color.parseColor(delegate.headerColor));
		topColor.setAlpha(cellAlphaInt);

		int mainCellColorsArray[] = {
				topColor.getColor(),
				bottomColor.getColor()
				};

		GradientDrawable mainCellBackground = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM,
				mainCellColorsArray);
		mainCellBackground.setCornerRadius(20);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			scrollView.setBackground(mainCellBackground);
		else
			scrollView.setBackgroundDrawable(mainCellBackground);
	}

	// Creates the menu if we need one called when it's called for the first
	// time
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true keeps the options menu enabled even though nothing is inflated into it.
		return true;
	}

	// Google Analytics Crap
	@Override
	public void onStart() {
		super.onStart();
		// Tracking starts and stops on the same lifecycle pair, so each visible session is
		// reported once.
		EasyTracker.getInstance().activityStart(this);
	}
	
	// Google Analytics Crap
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    System.out.println(item.getItemId());
		boolean retVal = true;
	    // Handle item selection
	    switch (item.getItemId()) {
	    // The home id is the up arrow turned on by setDisplayHomeAsUpEnabled; finishing returns to
	    // the previous activity.
	    case android.R.id.home:
	    	finish();
	        return true;
	    default:
	        retVal = super.onOptionsItemSelected(item);
	        break;
	    }

	    return retVal;
	}
	
	//Method to download Bitmaps from a URL
	public Bitmap downloadBitmap(String url) {
		
		final PatriotGMC delegate = (PatriotGMC) getApplication();
		
		// Stays null if the request throws an IOException or the response body does not decode as
		// an image.
		Bitmap bitmap = null;
	    try {
	    	DefaultHttpClient httpclient = new DefaultHttpClient();   
	    	HttpGet httpget = new HttpGet(url);
	    	// The credentials apply only to the host and port that the URL names (any port when it
	    	// names none), so a redirect elsewhere does not receive them.
	    	httpclient.getCredentialsProvider().setCredentials(
		    	    new AuthScope(httpget.getURI().getHost(), httpget.getURI().getPort()), 
		    	    new UsernamePasswordCredentials(delegate.main.contentUN, delegate.main.contentPW));

	    	
	    	HttpResponse httpresponse = httpclient.execute(httpget);
	    	HttpEntity entity = httpresponse.getEntity();
	    	
	    	InputStream content = entity.getContent();
	        bitmap = BitmapFactory.decodeStream(content);
	        content.close();
	        httpclient.getConnectionManager().shutdown();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return bitmap;
	}
}
