package app.telmemex.patriotgmc;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The application: holds the theme every screen reads. It is filled before the first screen opens,
 * whichever screen that is.
 */
public class PatriotGMC extends Application {

	// Colors as strings Color.parseColor accepts, and cellAlpha as a fraction such as "0.8"
	public String headerColor, cellColor, selectedCellColor, textColor, cellAlpha;
	public Bitmap backgroundPortraitBitmap, backgroundLandscapeBitmap;
	// The home screen while it is open; it holds the content user name and password
	public MainActivity main;

	@Override
	public void onCreate() {
		super.onCreate();

		backgroundPortraitBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.background);
		backgroundLandscapeBitmap = backgroundPortraitBitmap;

		try {
			new StructureParser(this); // Sets the theme and stores the modules //
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
