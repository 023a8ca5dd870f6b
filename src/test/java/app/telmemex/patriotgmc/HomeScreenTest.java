/*
 * Robolectric tests that drive MainActivity through its real layout and the bundled structure
 * file, so the assertions depend on that file's contents: three modules, News first and
 * Calculators third, and the content user "member". The helpers launch the screen, open an entry
 * by searching, read an adapter's rows and pick a sidebar child the way a tap would. The tests
 * cover menu order, category picking and highlighting, search across modules, pushed messages
 * opening bordered viewers, and the top bar's drawing and toggles.
 */
package app.telmemex.patriotgmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	static MainActivity launch() {
		// setup() runs the activity up to resumed and visible, so the parse, the sidebar and the
		// first category are all in place.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	// Opens an entry as a user would: search for its name and tap the first match //
	static Intent openFromSearch(MainActivity main, String name) {
		// The search box starts hidden, and this click shows the box and the list together; a
		// second click would hide them again.
		main.findViewById(R.id.top_bar_search).performClick();
		((TextView) main.findViewById(R.id.search_box)).setText(name);
		((ListView) main.findViewById(R.id.search_list)).performItemClick(null, 0, 0);
		// Returns the oldest started intent not yet read, or null if nothing was started.
		return shadowOf(main).getNextStartedActivity();
	}

	static String[] items(ListAdapter adapter) {
		String[] items = new String[adapter.getCount()];
		for (int i = 0; i < items.length; i++)
			items[i] = (String) adapter.getItem(i);
		return items;
	}

	static void pickCategory(MainActivity main, int group, int child) {
		ExpandableListView sideBar = (ExpandableListView) main.findViewById(R.id.expandable_list);
		// Children get flat positions only while their group is expanded, so the group is expanded
		// before the position is computed.
		sideBar.expandGroup(group);
		// A click on a child row goes to the child-click listener, which calls showCategory.
		sideBar.performItemClick(null, sideBar.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
	}

	@Test
	public void launcherOpensHomeWithModulesInMenuOrder() {
		// Resolves the manifest's launcher activity, so this checks the app's real entry point.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("app.telmemex.patriotgmc");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = launch();

		ExpandableListView sideBar = (ExpandableListView) main.findViewById(R.id.expandable_list);
		assertEquals(3, sideBar.getExpandableListAdapter().getGroupCount());
		assertEquals("News", ((SideBarListViewHeader) sideBar.getExpandableListAdapter().getGroup(0)).getHeaderText());
		assertEquals("Calculators", ((SideBarListViewHeader) sideBar.getExpandableListAdapter().getGroup(2)).getHeaderText());
		ListView mainList = (ListView) main.findViewById(R.id.main_list);
		// News has no category picked yet, so group 0, child 0 is what launch shows.
		assertEquals("[Welcome, Opening Hours]", Arrays.toString(items(mainList.getAdapter())));
		ImageView thumb = (ImageView) mainList.getAdapter().getView(0, null, mainList).findViewById(R.id.thumb_image);
		assertEquals(R.drawable.textmodule, shadowOf(thumb.getDrawable()).getCreatedFromResId());
		// Set only because MainActivity registered itself before running the parser.
		assertEquals("member", main.contentUN);
		assertEquals(main, ((PatriotGMC) main.getApplication()).main);
	}

	@Test
	public void pickingCategoryShowsItsEntriesAndHighlightsIt() {
		MainActivity main = launch();
		pickCategory(main, 0, 1);
		ListView mainList = (ListView) main.findViewById(R.id.main_list);
		assertEquals("[Winter Service Special]", Arrays.toString(items(mainList.getAdapter())));

		pickCategory(main, 2, 0);
		assertEquals("[Tip Calculator, Mortgage Calculator]", Arrays.toString(items(mainList.getAdapter())));
		assertEquals(R.drawable.calculatormodule, shadowOf(((ImageView) mainList.getAdapter().getView(0, null, mainList)
				.findViewById(R.id.thumb_image)).getDrawable()).getCreatedFromResId());
		// Position 1 is Mortgage Calculator, whose content "MortgageCalculator" selects the
		// mortgage screen.
		mainList.performItemClick(null, 1, 1);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(MortgageCalculatorActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("Mortgage Calculator", opened.getStringExtra("resource_name"));

		// The picked child is highlighted, the others not; the expanded group's arrow points down //
		ExpandableListView sideBar = (ExpandableListView) main.findViewById(R.id.expandable_list);
		SideBarExpandableAdapter adapter = (SideBarExpandableAdapter) sideBar.getExpandableListAdapter();
		View picked = adapter.getChildView(2, 0, false, null, sideBar);
		View other = adapter.getChildView(0, 0, false, null, sideBar);
		// The picked child uses the selected-cell color and the others use the cell color.
		assertEquals(Color.parseColor("#C0392B"), ((ColorDrawable) picked.getBackground()).getColor());
		assertEquals(1.0f, picked.findViewById(R.id.disclosure_indicator).getAlpha(), 0);
		assertEquals(Color.parseColor("#2C3E50"), ((ColorDrawable) other.getBackground()).getColor());
		assertEquals(0.0f, other.findViewById(R.id.disclosure_indicator).getAlpha(), 0);
		// pickCategory last expanded group 2, so its arrow points down and group 0's arrow points
		// up.
		assertEquals(2, adapter.expandedIndex);
		assertEquals(R.drawable.menu_down, shadowOf(((ImageView) adapter.getGroupView(2, true, null, sideBar)
				.findViewById(R.id.arrow)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.menu_up, shadowOf(((ImageView) adapter.getGroupView(0, true, null, sideBar)
				.findViewById(R.id.arrow)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void searchListsMatchesOfAllModulesAndOpensOne() {
		MainActivity main = launch();
		main.findViewById(R.id.top_bar_search).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.search_list).getVisibility());
		((TextView) main.findViewById(R.id.search_box)).setText("OIL");
		ListView searchList = (ListView) main.findViewById(R.id.search_list);
		// The upper-case query still matches, because search lower-cases both sides.
		assertEquals("[Free Oil Change]", Arrays.toString(items(searchList.getAdapter())));
		((TextView) main.findViewById(R.id.search_box)).setText("c");
		// Rows follow module order: News entries, then Rewards, then Calculators.
		assertEquals("[Welcome, Winter Service Special, Free Oil Change, Tip Calculator, Mortgage Calculator]",
				Arrays.toString(items(searchList.getAdapter())));
		TextView row = (TextView) searchList.getAdapter().getView(0, null, searchList);
		assertEquals(Color.BLACK, row.getCurrentTextColor());

		// Position 2 skips News's two matches, becomes 0 in Rewards and opens Free Oil Change.
		searchList.performItemClick(null, 2, 2);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(RewardViewerActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getStringExtra("resource").startsWith("Buy three oil changes"));
		((TextView) main.findViewById(R.id.search_box)).setText("");
		// An empty query lists nothing.
		assertEquals(0, searchList.getAdapter().getCount());
	}

	@Test
	public void pushedMessageOpensViewerInBorderedFrame() {
		MainActivity main = launch();
		// displayMessage sends a broadcast, and idling the main looper lets the receiver run.
		CommonUtilities.displayMessage(main, "Doors open at 9");
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(NotificationViewerActivity.class.getName(), opened.getComponent().getClassName());

		NotificationViewerActivity viewer = Robolectric.buildActivity(NotificationViewerActivity.class, opened).setup().get();
		TextView text = (TextView) viewer.findViewById(R.id.notification_text_view);
		assertEquals("Doors open at 9", text.getText().toString());
		BorderedView frame = (BorderedView) viewer.findViewById(R.id.notification_parent_view);
		Canvas canvas = new Canvas();
		// A laid-out size of 200 by 100 gives the border rectangle a right edge of 194.
		frame.layout(0, 0, 200, 100);
		frame.draw(canvas);
		ShadowCanvas.RectPaintHistoryEvent border = shadowOf(canvas).getLastDrawnRect();
		assertEquals(Color.WHITE, border.paint.getColor());
		assertEquals(194, border.right, 0);

		CommonUtilities.displayMessage(main, "Second message");
		shadowOf(Looper.getMainLooper()).idle();
		// A message arriving while a viewer is open starts another viewer.
		assertEquals("Second message", shadowOf(main).getNextStartedActivity().getStringExtra(CommonUtilities.EXTRA_MESSAGE));
		// Simulates a tap on the action bar's up arrow.
		viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void topBarAndItsButtonsDrawTheirBorders() {
		MainActivity main = launch();
		View topBar = main.findViewById(R.id.topBar);
		Canvas canvas = new Canvas();
		topBar.layout(0, 0, 300, 60);
		topBar.draw(canvas);
		// The first round rect is the black outline, with a right edge of 299 for a width of 300.
		assertEquals(Color.BLACK, shadowOf(canvas).getDrawnRoundRect(0).paint.getColor());
		assertEquals(299, shadowOf(canvas).getDrawnRoundRect(0).right, 0);
		assertEquals(Color.WHITE, shadowOf(canvas).getDrawnLine(1).paint.getColor());

		View nav = main.findViewById(R.id.top_bar_nav);
		Canvas buttonCanvas = new Canvas();
		nav.layout(0, 0, 50, 40);
		nav.draw(buttonCanvas);
		assertEquals(6, shadowOf(buttonCanvas).getLastDrawnRoundRect().rx, 0);
		assertEquals(2, shadowOf(buttonCanvas).getLinePaintHistoryCount());

		// The nav button only toggles the sidebar to GONE and starts no screen.
		nav.performClick();
		assertEquals(View.GONE, main.findViewById(R.id.expandable_list).getVisibility());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
