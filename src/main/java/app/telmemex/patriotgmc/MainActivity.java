/*
 * Builds the home screen from the modules stored in the database. On creation it reparses the
 * structure file, loads every module and builds one sidebar group per module holding that module's
 * distinct categories, then shows the first module's first category. Picking a sidebar child runs
 * showCategory, and typing in the search box runs search; rows of both lists end in openEntry,
 * which picks a viewer screen from the module type. Entry names, categories and contents are
 * separator-joined strings split by position, so the same index must mean the same entry in all
 * three. The activity registers itself as the application's main screen and keeps a message
 * receiver registered from onCreate until onDestroy.
 */
package app.telmemex.patriotgmc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The home screen: a sidebar of modules and their categories, the main list of the picked
 * category's entries, and a search over the entries of all modules.
 */
public class MainActivity extends Activity {

	// The module and sidebar position picked; the adapters read them //
	public Module currentModule;
	public int selectedModuleIndex, selectedCategoryIndex;
	// Content user name and password from the structure file //
	public String contentUN, contentPW;

	/**
	 * Loaded once in onCreate; sideBarHeaders is filled in the same order, so index i in both
	 * lists, and a sidebar group position, all refer to the same module.
	 */
	List<Module> modules;
	ArrayList<SideBarListViewHeader> sideBarHeaders = new ArrayList<SideBarListViewHeader>();
	SideBarExpandableAdapter sideBarAdapter;
	// Entry indices of currentModule shown in the main list //
	List<Integer> mainListIndices = new ArrayList<Integer>();
	/**
	 * Replaced on every search call; the search list's click listener reads its module and index
	 * lists to map a row back to an entry.
	 */
	SearchListViewAdapter searchAdapter;

	ListView mainList, searchList;

	// Shows each pushed message that CommonUtilities.displayMessage sends //
	private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the message text is forwarded, and each broadcast starts its own viewer, so two
			// messages open two viewers.
			Intent viewerIntent = new Intent(MainActivity.this, NotificationViewerActivity.class);
			viewerIntent.putExtra(CommonUtilities.EXTRA_MESSAGE, intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
			startActivity(viewerIntent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.horz_scroll_with_list_menu);

		PatriotGMC delegate = (PatriotGMC) getApplication();
		// This must come before the parser runs, since the parser writes contentUN and contentPW
		// only when the application's main is set.
		delegate.main = this;

		// A parse failure is only printed, and the screen then shows whatever modules the database
		// already holds.
		try {
			new StructureParser(this); // Refreshes the modules and fills contentUN and contentPW //
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		modules = new DatabaseManager(this).getAllModules();

		findViewById(android.R.id.content).setBackgroundColor(Color.parseColor(delegate.cellColor));
		findViewById(R.id.topBar).setBackgroundColor(Color.parseColor(delegate.headerColor));

		// Sidebar: one group per module, its categories as children //
		for (Module module : modules) {
			SideBarListViewHeader header = new SideBarListViewHeader(module.getIdentifier());
			// Keeps the first occurrence of each category, in entry order: categories
			// "General|Deals|General" give the children General and Deals.
			for (String category : split(module.getCategoryNames())) {
				if (!header.getChildrenLabels().contains(category))
					header.getChildrenLabels().add(category);
			}
			sideBarHeaders.add(header);
		}
		sideBarAdapter = new SideBarExpandableAdapter(this, sideBarHeaders);
		final ExpandableListView sideBar = (ExpandableListView) findViewById(R.id.expandable_list);
		sideBar.setAdapter(sideBarAdapter);
		sideBar.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				// The adapter reads expandedIndex when it redraws group views, and
				// notifyDataSetChanged triggers that redraw.
				sideBarAdapter.expandedIndex = groupPosition;
				sideBarAdapter.notifyDataSetChanged();
			}
		});
		sideBar.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				showCategory(groupPosition, childPosition);
				// Returning true marks the click as handled.
				return true;
			}
		});

		mainList = (ListView) findViewById(R.id.main_list);
		mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The main list shows one category only, so a row position is mapped through
				// mainListIndices to the entry's index among all of currentModule's entries.
				openEntry(currentModule, mainListIndices.get(position));
			}
		});

		searchList = (ListView) findViewById(R.id.search_list);
		searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions run through each matching module's entries in turn //
				for (int i = 0; i < searchAdapter.matchingModulesArray.size(); i++) {
					List<Integer> indices = searchAdapter.matchingIndexList.get(i);
					if (position < indices.size()) {
						openEntry(searchAdapter.matchingModulesArray.get(i), indices.get(position));
						return;
					}
					// Example: with two matches in the first module and three in the second,
					// position 3 fails 3 < 2, becomes 1, and opens the second module's entry at
					// indices.get(1).
					position -= indices.size();
				}
			}
		});
		final EditText searchBox = (EditText) findViewById(R.id.search_box);
		searchBox.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) {
				search(s.toString());
			}
		});
		// Installs an empty adapter, so searchAdapter is never null when the search list is
		// tapped.
		search("");

		findViewById(R.id.top_bar_nav).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sideBar.setVisibility(sideBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		findViewById(R.id.top_bar_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The box and the list take one shared value, so they always show and hide
				// together.
				int visibility = searchBox.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
				searchBox.setVisibility(visibility);
				searchList.setVisibility(visibility);
			}
		});

		// split always yields at least one element, so every module has at least one category and
		// (0, 0) exists whenever there is a module.
		if (!modules.isEmpty()) {
			sideBar.expandGroup(0);
			showCategory(0, 0);
		}

		// The flag overload exists from API 33 on; RECEIVER_NOT_EXPORTED limits delivery to
		// broadcasts sent from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(messageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION), RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(messageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; after this, pushed messages no longer open the
		// viewer.
		unregisterReceiver(messageReceiver);
		super.onDestroy();
	}

	// Shows the entries of one category of one module in the main list //
	void showCategory(int moduleIndex, int categoryIndex) {
		// The indices are set first, because the sidebar redraw at the end of this method reads
		// them to highlight the picked child.
		selectedModuleIndex = moduleIndex;
		selectedCategoryIndex = categoryIndex;
		currentModule = modules.get(moduleIndex);
		// categoryIndex counts distinct categories from the sidebar header, not entries, so the
		// label is what selects the rows.
		String category = sideBarHeaders.get(moduleIndex).getChildrenLabels().get(categoryIndex);

		String[] names = split(currentModule.getResourceNames());
		String[] categories = split(currentModule.getCategoryNames());
		// Replaced before the new adapter is set, so a tap always maps through the indices of the
		// list on screen.
		mainListIndices = new ArrayList<Integer>();
		ArrayList<String> labels = new ArrayList<String>();
		for (int i = 0; i < names.length; i++) {
			// Example: names "Welcome|Opening Hours|Winter Service Special" with categories
			// "General|General|Deals" give indices [2] and the label "Winter Service Special" for
			// Deals.
			if (categories[i].equals(category)) {
				mainListIndices.add(i);
				labels.add(names[i]);
			}
		}
		mainList.setAdapter(new MainListViewAdapter(this, R.layout.main_listview_child, labels.toArray(new String[0])));
		sideBarAdapter.notifyDataSetChanged();
	}

	// Lists the entry names of all modules that contain the text, ignoring case //
	void search(String text) {
		ArrayList<Module> matchingModules = new ArrayList<Module>();
		ArrayList<List<Integer>> matchingIndexList = new ArrayList<List<Integer>>();
		ArrayList<String> labels = new ArrayList<String>();
		// Both sides are lower-cased, so "OIL" matches "Free Oil Change".
		String query = text.toLowerCase();
		// An empty query matches nothing, so clearing the box empties the list instead of listing
		// every entry.
		if (query.length() > 0) {
			for (Module module : modules) {
				String[] names = split(module.getResourceNames());
				List<Integer> indices = new ArrayList<Integer>();
				for (int i = 0; i < names.length; i++) {
					if (names[i].toLowerCase().contains(query)) {
						indices.add(i);
						// Labels are appended module by module in the same order as
						// matchingModules and matchingIndexList, which the click listener relies
						// on.
						labels.add(names[i]);
					}
				}
				// Modules without matches are left out, so the i-th matching module is not the
				// i-th module.
				if (!indices.isEmpty()) {
					matchingModules.add(module);
					matchingIndexList.add(indices);
				}
			}
		}
		searchAdapter = new SearchListViewAdapter(this, R.layout.search_listview_child, labels.toArray(new String[0]), matchingModules, matchingIndexList);
		searchList.setAdapter(searchAdapter);
	}

	// Opens an entry on the screen of its module's type //
	void openEntry(Module module, int index) {
		// Contents, and the names read at the intent step, are split with the same index, so both
		// describe the same entry.
		String content = split(module.getResources())[index];
		Class<?> screen = null;
		// The type is compared with string resources; an unknown type leaves screen null and the
		// tap does nothing. For calculators, only the content "MortgageCalculator" opens the
		// mortgage screen, and any other content opens the tip calculator.
		if (module.getModuleType().equals(getString(R.string.TEXT_MODULE_TYPE)))
			screen = TextViewerActivity.class;
		else if (module.getModuleType().equals(getString(R.string.REWARD_MODULE_TYPE)))
			screen = RewardViewerActivity.class;
		else if (module.getModuleType().equals(getString(R.string.CALCULATOR_MODULE_TYPE)))
			screen = content.equals("MortgageCalculator") ? MortgageCalculatorActivity.class : TipCalculatorActivity.class;

		if (screen != null) {
			Intent intent = new Intent(this, screen);
			intent.putExtra("resource", content);
			intent.putExtra("resource_name", split(module.getResourceNames())[index]);
			startActivity(intent);
		}
	}

	private static String[] split(String list) {
		// Pattern.quote is needed because "|" alone is regex alternation and would split between
		// every character; the limit -1 keeps trailing empty items, so "a|b|" gives three items
		// and the parallel lists stay aligned.
		return list.split(Pattern.quote(StructureParser.SEPARATOR), -1);
	}
}
