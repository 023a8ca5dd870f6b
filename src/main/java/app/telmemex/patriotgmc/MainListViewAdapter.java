/*
 * Renders each label as a list row whose rounded gradient background, text color and thumbnail
 * come from the PatriotGMC theme and the hosting MainActivity's current module. Rows are recycled
 * through convertView and restyled on every call, so a reused row gets the right label and colors.
 */
package app.telmemex.patriotgmc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MainListViewAdapter extends ArrayAdapter<String> {

	private MainActivity context;
	int layout;
	String[] labelTextArray;
	
	public MainListViewAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.context = (MainActivity) context;
	}
	
	/**
	 * getView reads labelTextArray, which only this constructor sets.
	 */
	public MainListViewAdapter(Context context, int layout, String[] labelTextArray) {
	    super(context, layout, labelTextArray);
	    this.context = (MainActivity) context;
	    this.layout = layout;
	    this.labelTextArray = labelTextArray;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.main_listview_child, null);
		}
		
		PatriotGMC delegate = (PatriotGMC)this.context.getApplication();
		TextView v = (TextView) convertView.findViewById(R.id.main_child_text);
		v.setText(labelTextArray[position]);
		v.setTextColor(Color.parseColor(delegate.textColor));
		
		// cellAlpha is a fraction string scaled to the 0 to 255 alpha range; for example "0.8"
		// gives 204, and the highlight gets half of that, 102.
		int cellColorAlpha = (int)(255*Double.parseDouble(delegate.cellAlpha));
		
		ColorDrawable cellHighlightColor = new ColorDrawable(Color.parseColor(delegate.selectedCellColor));
	    cellHighlightColor.setAlpha(cellColorAlpha/2);
	    ColorDrawable headerTop = new ColorDrawable(Color.parseColor(delegate.headerColor));
	    headerTop.setAlpha(cellColorAlpha);
	    int[] mainCellColors = {headerTop.getColor(), cellHighlightColor.getColor()};

	    // The gradient runs from the header color at the top to the fainter highlight color at the
	    // bottom.
	    GradientDrawable cellBackground = new GradientDrawable(Orientation.TOP_BOTTOM, mainCellColors);
	    cellBackground.setCornerRadius(20.0f);
	    // setBackground exists only from API 16; older devices use the older setter.
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
	    	convertView.setBackground(cellBackground);
	    }
	    else {
	    	convertView.setBackgroundDrawable(cellBackground);
	    }
	    
	    if (context.currentModule.moduleType.equals(context.getString(R.string.MAP_MODULE_TYPE))) {
		    	System.out.println("maps");
		    	convertView.setLongClickable(true);
		    	convertView.setOnLongClickListener(new OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						System.out.println("maps");
						// Returning false reports the long press as not handled.
						return false;
					}
		    		
		    	});
	    }
	    
	    ImageView thumbImage = (ImageView) convertView.findViewById(R.id.thumb_image);
	    String moduleType = context.currentModule.moduleType.toLowerCase();
	    // The thumbnail drawable is named after the lowercased module type, e.g. type "Abc" looks
	    // up drawable "abc"; an unmatched name yields id 0.
	    thumbImage.setImageResource(context.getResources().getIdentifier(moduleType, "drawable", context.getPackageName()));
		
		return convertView;
	}
	
}
