package app.telmemex.patriotgmc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List rows for search results, always black text on white.
 */
public class SearchListViewAdapter extends ArrayAdapter<String>
{
	private MainActivity context; // Used for inflating cells //
	
	ArrayList<List<Integer>> matchingIndexList;
	ArrayList<Module> matchingModulesArray;
	
	int layout; // Layout that each cell is associated with //
	
	String labelTextArray[];
	
	public SearchListViewAdapter(Context c, int id, String labelTextArray[])
	{
		super(c, id, labelTextArray);
		
		// The context must be a MainActivity, or this cast throws ClassCastException.
		context = (MainActivity)c;
		
		layout = id;
		
		this.labelTextArray = labelTextArray;
	}
	
	/**
	 * Same as the first constructor, and it also keeps the matching modules and their index lists.
	 */
	public SearchListViewAdapter(Context c, int id, String labelTextArray[], ArrayList<Module> modulesArray, ArrayList<List<Integer>> indexList)
	{
		super(c, id, labelTextArray);
		
		context = (MainActivity)c;
		
		layout = id;
		
		this.labelTextArray = labelTextArray;
		
		matchingModulesArray = modulesArray;
		matchingIndexList = indexList;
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
			row = inflater.inflate(R.layout.search_listview_child, null);
		}
		
		// Set text label to appropriate value //
		TextView textLabel = (TextView)row.findViewById(R.id.search_child_text);
		textLabel.setText(labelTextArray[position]);
		textLabel.setTextColor(Color.BLACK);
		
		// Colors are set on every call because convertView may be a recycled row.
		row.setBackgroundColor(Color.WHITE);
		
		return row; // returns the cell to our list view so it can display the cell //
	}
}
