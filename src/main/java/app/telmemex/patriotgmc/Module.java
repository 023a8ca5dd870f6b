/*
 * Holds one menu module's values as public fields that mirror the columns of DatabaseManager's
 * table. Callers read them either directly, as MainListViewAdapter does with moduleType, or
 * through the getters and setters, which touch the same fields. moduleType identifies the module
 * and indexNumber orders it in the menu.
 */
package app.telmemex.patriotgmc;

public class Module {

	//public variables
	public String resources;
	public String resourceNames;
	public String thumbResources;
	public String categoryNames;
	public String modificationDates;
	public String segueIdentifier;
	public String identifier;
	public String moduleType;  
	/**
	 * Sort key for menu order, ascending; stays 0 unless set.
	 */
	public int indexNumber;
		

	//Empty Constructor
	public Module() {}
		
	/**
	 * Leaves every other field null and indexNumber 0.
	 */
	public Module(String moduleType){
		this.moduleType = moduleType;
	}
	
	/**
	 * Parameters follow the table's column order, which lets DatabaseManager pass cursor columns 0
	 * to 8 straight through.
	 */
	public Module(String resources, String resourceNames, String thumbResources,
				  String categoryNames, String modificationDates, String segueIdentifier,
				  String identifier, String moduleType, int indexNumber) {
		this.resources = resources;
		this.resourceNames = resourceNames;
		this.thumbResources = thumbResources;
		this.categoryNames = categoryNames;
		this.modificationDates = modificationDates;
		this.segueIdentifier = segueIdentifier;
		this.identifier = identifier;
		this.moduleType = moduleType;
		this.indexNumber = indexNumber;
	}
			
	//setting public variables
	public void setResources(String r) 					{this.resources = r;}
	public void setResourceNames(String rN) 			{this.resourceNames = rN;}
	public void setThumbResources(String tR) 			{this.thumbResources = tR;}
	public void setCategoryNames(String cN) 			{this.categoryNames = cN;}
	public void setModificationDates(String mD) 		{this.modificationDates = mD;}
	public void setSegueIdentifier(String sI) 			{this.segueIdentifier = sI;}
	public void setIdentifier(String i) 				{this.identifier = i;}
	/**
	 * Changing the type changes which table rows DatabaseManager updates or deletes for this
	 * object.
	 */
	public void setModuleType(String mT) 				{this.moduleType = mT;}  
	public void setIndexNumber(int iN)					{this.indexNumber = iN;}
		
	//Getting public variables
	public String getResources() 						{return this.resources;}
	public String getResourceNames() 					{return this.resourceNames;}
	public String getThumbResources() 					{return this.thumbResources;}
	public String getCategoryNames() 					{return this.categoryNames;}
	public String getModificationDates() 				{return this.modificationDates;}
	public String getSegueIdentifier() 					{return this.segueIdentifier;}
	public String getIdentifier() 						{return this.identifier;}
	public String getModuleType() 						{return this.moduleType;}  
	public int getIndexNumber()							{return this.indexNumber;}
}
