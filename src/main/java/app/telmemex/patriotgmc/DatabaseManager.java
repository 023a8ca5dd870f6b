/*
 * Keeps menu modules in one SQLite table and maps its rows to Module objects. addModule inserts a
 * row holding only the module type, and updateModule then fills the other columns of every row
 * with that type, so a row must be added before it can be updated. getModule and getAllModules
 * read columns by position, relying on the column order set in onCreate. getAllModules returns the
 * list sorted by indexNumber for menu order.
 */
package app.telmemex.patriotgmc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DatabaseManager extends SQLiteOpenHelper{
		
	//Database Version
	private static final int DATABASE_VERSION = 1;
	//Database Name 
	private static final String DATABASE_NAME = "ModuleDatabase";
	//Module table name
	private static final String TABLE_MODULES = "Modules";
		
	//Modules Table Columns names 
	private static final String RESOURCES = "resources";
	private static final String RESOURCE_NAMES = "resourceNames";
	private static final String THUMB_RESOURCES = "thumbResources";
	private static final String CATEGORY_NAMES = "categoryNames";
	private static final String MOD_DATES = "modificationDates";	
	private static final String SEGUE_IDENT = "segueIdentifier";
	private static final String IDENTIFIER = "identifier";
	/**
	 * Used as the lookup value by getModule, updateModule and deleteModule; the table declares no
	 * key or unique constraint, so adding the same type twice gives two rows.
	 */
	private static final String MODULE_TYPE = "moduleType";	//key
	private static final String INDEX_NUMBER = "indexNumber"; //decides position in menu
		
		
	
	public DatabaseManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
        //Create the modules table
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order here must match the positions 0 to 8 read in getModule and getAllModules
		// and the Module constructor's parameter order; for example moduleType is column 7 and
		// indexNumber column 8.
		String CREATE_MODULES_TABLE = "CREATE TABLE " + TABLE_MODULES + "("
		              + RESOURCES + " TEXT," + RESOURCE_NAMES + " TEXT," + 
				      THUMB_RESOURCES + " TEXT," + CATEGORY_NAMES + " TEXT," + 
		              MOD_DATES + " TEXT," + SEGUE_IDENT + " TEXT," + IDENTIFIER
		              + " TEXT," + MODULE_TYPE + " TEXT," + INDEX_NUMBER + " INTEGER" + ")";
		db.execSQL(CREATE_MODULES_TABLE);
	}

	// Upgrading database 
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MODULES);
 
		// Create tables again
		onCreate(db);
	}
	
	// Adding new module
	public void addModule(Module module) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Only the type is stored; the other columns stay null until updateModule sets them.
		values.put(MODULE_TYPE, module.getModuleType());	
		
		// Inserting Row
		db.insert(TABLE_MODULES, null, values );
		db.close(); // Closing database connection
	}
		    
	// Getting single module
	public Module getModule(String moduleType) {
		SQLiteDatabase db = this.getReadableDatabase();
	    // Selects rows whose type equals moduleType; when several match, only the first is read.
	    Cursor cursor = db.query(TABLE_MODULES, null, MODULE_TYPE + "=?", new String[] { moduleType }, null, null, null, null);
	    if(cursor != null){	   
	        cursor.moveToFirst();
	    }
	    // Expects at least one matching row whose indexNumber column holds a number, as written by
	    // updateModule.
	    Module module = new Module(cursor.getString(0), cursor.getString(1), 
	    						   cursor.getString(2),	cursor.getString(3), 
	    						   cursor.getString(4), cursor.getString(5),
	    						   cursor.getString(6), cursor.getString(7),
	    						   Integer.parseInt(cursor.getString(8)));
	    cursor.close();
	    
	    return module;
	}
	    
	// Get All Mods
	public List<Module> getAllModules() {
		List<Module> moduleList = new ArrayList<Module>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_MODULES;
	 
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		    
		// looping through all rows and adding to list
	    if (cursor.moveToFirst()) {
	    	do {
	    		Module module = new Module(cursor.getString(0), cursor.getString(1), 
	    						   		   cursor.getString(2),	cursor.getString(3), 
	    						   		   cursor.getString(4), cursor.getString(5),
	    						   		   cursor.getString(6), cursor.getString(7), 0);
	    		// A row just inserted by addModule has a null index, so it keeps 0 and sorts ahead
	    		// of rows with positive indices.
	    		if(cursor.getString(8) != null){
	    			module.setIndexNumber(Integer.parseInt(cursor.getString(8)));
	    		}
	    		
	    		// Adding mod to list
	    		moduleList.add(module);
	    	} while (cursor.moveToNext());
		}
		
	    cursor.close();
	    //Sort modules into their corresponding menu indices
	    Collections.sort(moduleList, new Comparator<Module>() {
			@Override
			public int compare(Module m1, Module m2) {
				// Ascending by index: indices 1 and 3 give -2, placing m1 first; Collections.sort
				// is stable, so equal indices keep their row order.
				return m1.getIndexNumber() - m2.getIndexNumber();
			}
	    });
	    
	    db.close(); // Closing database connection
	    // return modules list
	    return moduleList;
	}
		    
	// Gets mods count
	public int getModulesCount() {
	    String countQuery = "SELECT  * FROM " + TABLE_MODULES;
	    SQLiteDatabase db = this.getReadableDatabase();
	    Cursor cursor = db.rawQuery(countQuery, null);
	    // Counts by fetching every row and reading the cursor's row count.
	    int count = cursor.getCount();
	    cursor.close();	 
	    // return count
	    return count;
	}
		 
	// Updating single module
	public int updateModule(Module module) {
		// Returns the number of rows changed, which is 0 if no row has this module type.
		SQLiteDatabase db = this.getWritableDatabase();
		 
		ContentValues values = new ContentValues();
		values.put(RESOURCES, module.getResources());	
		values.put(RESOURCE_NAMES, module.getResourceNames());	
		values.put(THUMB_RESOURCES, module.getThumbResources());	
		values.put(CATEGORY_NAMES, module.getCategoryNames());	
		values.put(MOD_DATES, module.getModificationDates());	
		values.put(SEGUE_IDENT, module.getSegueIdentifier());	
		values.put(IDENTIFIER, module.getIdentifier());	
		// The moduleType column is not written; it serves only to pick the rows.
		values.put(INDEX_NUMBER, module.getIndexNumber());	
		  
		// updating row, key is moduleType
		return db.update(TABLE_MODULES, values, MODULE_TYPE+ "= ?", new String[] { module.getModuleType() });
	}
		 
	// Deleting single module
	public void deleteModule(Module module) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every row with this module type.
		db.delete(TABLE_MODULES, MODULE_TYPE + " = ?", new String[] { module.getModuleType() });
		db.close();
	}
	
}
