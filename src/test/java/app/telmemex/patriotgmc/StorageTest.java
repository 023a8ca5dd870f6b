/*
 * Checks how module records are loaded from the structure file when the app starts and how they
 * are kept in the database. The tests expect TextModule, RewardModule and CalculatorModule, with
 * indexes 0 to 2, to be present when each one begins. The helper types turns a module list into
 * "TypeIndex" tokens, so that order and indexes can be compared as one string.
 */
package app.telmemex.patriotgmc;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

	/**
	 * Appends each type and its index with no separator between them, followed by a space, then
	 * trims the result, so an empty list gives an empty string.
	 */
	static String types(List<Module> modules) {
		StringBuilder types = new StringBuilder();
		for (Module module : modules)
			types.append(module.getModuleType()).append(module.getIndexNumber()).append(' ');
		return types.toString().trim();
	}

	@Test
	public void appStartLoadsThemeAndModulesFromStructureFile() {
		// The application object holds the theme values read at startup, and the portrait
		// background is expected to be 32 pixels wide.
		PatriotGMC delegate = (PatriotGMC) RuntimeEnvironment.getApplication();
		assertEquals("#1F3A93", delegate.headerColor);
		assertEquals("0.8", delegate.cellAlpha);
		assertEquals(32, delegate.backgroundPortraitBitmap.getWidth());
		DatabaseManager database = new DatabaseManager(delegate);
		assertEquals("TextModule0 RewardModule1 CalculatorModule2", types(database.getAllModules()));
		Module calculators = database.getModule("CalculatorModule");
		assertEquals("Calculators", calculators.getIdentifier());
		// Resource names and resources are pipe-separated strings whose entries pair up by
		// position.
		assertEquals("Tip Calculator|Mortgage Calculator", calculators.getResourceNames());
		assertEquals("TipCalculator|MortgageCalculator", calculators.getResources());
	}

	@Test
	public void parsingAgainUpdatesRowsAndAddsMissingOnes() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		DatabaseManager database = new DatabaseManager(context);
		database.deleteModule(new Module("RewardModule"));
		Module text = database.getModule("TextModule");
		text.setIdentifier("Old");
		database.updateModule(text);

		// Building a parser reads the structure file again: the deleted reward row is added back,
		// and the renamed text row gets its identifier from the file once more.
		new StructureParser(context);
		assertEquals(3, database.getModulesCount());
		assertEquals("News", database.getModule("TextModule").getIdentifier());
		assertEquals("Service Card", database.getModule("RewardModule").getCategoryNames());
	}

	@Test
	public void databaseStoresSortsAndDeletesModules() {
		DatabaseManager database = new DatabaseManager(RuntimeEnvironment.getApplication());
		// updateModule returns the number of rows changed, so 0 means no MapModule row exists yet;
		// the later count of 5 shows that no row was created here.
		assertEquals(0, database.updateModule(new Module("a", "b", null, null, null, null, "Maps", "MapModule", 5)));

		database.addModule(new Module("MapModule"));
		database.addModule(new Module("PhotoModule"));
		assertEquals(5, database.getModulesCount());
		// A row never updated has a null index and sorts as 0, after the rows already at 0 //
		assertEquals("TextModule0 MapModule0 PhotoModule0 RewardModule1 CalculatorModule2", types(database.getAllModules()));

		// The first constructor argument becomes the resources value, and index 5 moves the row to
		// the end of the sorted list.
		assertEquals(1, database.updateModule(new Module("a", "b", null, null, null, null, "Maps", "MapModule", 5)));
		Module map = database.getModule("MapModule");
		assertEquals("Maps", map.getIdentifier());
		assertEquals("a", map.getResources());
		assertEquals("TextModule0 PhotoModule0 RewardModule1 CalculatorModule2 MapModule5", types(database.getAllModules()));

		// A bare new Module("PhotoModule") is enough to delete that row, as the count of 3
		// afterwards shows.
		database.deleteModule(map);
		database.deleteModule(new Module("PhotoModule"));
		assertEquals(3, database.getModulesCount());
	}
}
