/*
 * Supplies the rows for a two-level expandable sidebar list: each group is a SideBarListViewHeader
 * and its children are that header's label strings. Group and child views reuse any recycled view
 * passed in and take their text and background colours from the PatriotGMC application object.
 * Selection state lives outside the adapter: the highlighted child is read from MainActivity's
 * selectedModuleIndex and selectedCategoryIndex, and each group's arrow follows the public
 * expandedIndex, which callers must set.
 */
package app.telmemex.patriotgmc;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class SideBarExpandableAdapter extends BaseExpandableListAdapter
{
	private Context context;
	/**
	 * Kept as passed in, not copied, so group and child counts follow later changes to this list
	 * and to each header's child list.
	 */
	private ArrayList<SideBarListViewHeader> headerLabels;
	
	/**
	 * Group whose arrow shows the menu_down image; every other group shows menu_up. It starts at
	 * 0, so the first group shows menu_down until this is set.
	 */
	public int expandedIndex;
	
	public SideBarExpandableAdapter(Context context, ArrayList<SideBarListViewHeader> labels)
	{
		this.context = context;
		headerLabels = labels;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		ArrayList<String> childLabels = headerLabels.get(groupPosition).getChildrenLabels();
		
		return childLabels.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Ids are plain positions; with hasStableIds returning true they only stay meaningful
		// while groups and children keep their order.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		final String child = (String) getChild(groupPosition, childPosition);
		
		if(convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.child_listview_view, null);
		}
		
		// Get application delegate to have access to dynamic properties //
		MainActivity main = (MainActivity)convertView.getContext();
		PatriotGMC delegate = (PatriotGMC) main.getApplication();
		
		TextView childText = (TextView) convertView.findViewById(R.id.child_text);
		childText.setTextColor(Color.parseColor(delegate.textColor));
		childText.setText(child.trim());
		
		// main comes from the row's own context, so the row must have been inflated from a
		// MainActivity. A child is highlighted only when both indexes match, e.g. child 2 of group
		// 1 needs selectedModuleIndex 1 and selectedCategoryIndex 2.
		if(childPosition == main.selectedCategoryIndex && groupPosition == main.selectedModuleIndex)
		{
			ImageView disclosureIndicator = (ImageView) convertView.findViewById(R.id.disclosure_indicator); // Display disclosure indicator //
        	disclosureIndicator.setAlpha(1.0f);
			
			convertView.setBackgroundColor(Color.parseColor(delegate.selectedCellColor));
		}
		else
		{
			// Both branches set alpha and background, because a recycled row may still carry the
			// highlight from its earlier position.
			ImageView disclosureIndicator = (ImageView) convertView.findViewById(R.id.disclosure_indicator); // Hide disclosure indicator //
        	disclosureIndicator.setAlpha(0.0f);
        	
			convertView.setBackgroundColor(Color.parseColor(delegate.cellColor));
		}
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		ArrayList<String> childLabels = headerLabels.get(groupPosition).getChildrenLabels();
		
		return childLabels.size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return headerLabels.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return headerLabels.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		SideBarListViewHeader headerInfo = (SideBarListViewHeader) getGroup(groupPosition);
		
		if(convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.group_header_view, null);
		}
		
		// Get application delegate to have access to dynamic properties //
		MainActivity main = (MainActivity)convertView.getContext();
		PatriotGMC delegate = (PatriotGMC) main.getApplication();
		
		TextView heading = (TextView) convertView.findViewById(R.id.heading);
		heading.setText(headerInfo.getHeaderText().trim());
		heading.setTextColor(Color.parseColor(delegate.textColor));
		
		if(groupPosition == expandedIndex)
		{
			ImageView arrow = (ImageView)convertView.findViewById(R.id.arrow);
			
            int id = context.getResources().getIdentifier("menu_down", "drawable", context.getPackageName());
            
            arrow.setImageResource(id);
		}
		else
		{
			ImageView arrow = (ImageView)convertView.findViewById(R.id.arrow);
			
            int id = context.getResources().getIdentifier("menu_up", "drawable", context.getPackageName());
            
            arrow.setImageResource(id);
		}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
}
