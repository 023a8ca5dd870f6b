/*
 * Holds one sidebar group: a header label and its list of child labels. getChildrenLabels returns
 * the live list, so adding to it changes what the adapter shows for that group.
 */
package app.telmemex.patriotgmc;

import java.util.ArrayList;

public class SideBarListViewHeader
{
	String headerText; // Header label //
	ArrayList<String> childrenLabels = new ArrayList<String>(); // Cell(s) labels //

	public SideBarListViewHeader(String text) // Construction function //
	{
		headerText = text;
	}
	
	public String getHeaderText()
	{
		return headerText;
	}
	
	public void setHeaderText(String text)
	{
		headerText = text;
	}
	
	public ArrayList<String> getChildrenLabels()
	{
		return childrenLabels;
	}
	
	public void setChildrenLabels(ArrayList<String> labels)
	{
		childrenLabels = labels;
	}
}
