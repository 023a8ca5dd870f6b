/*
 * Walks assets/structure.xml once with a pull parser, writing into the application and the
 * database as it goes. The structure element sets the theme strings on PatriotGMC, and it sets the
 * content credentials only when a home screen is registered. Each module element starts a new
 * Module and clears three lists. Each entry then appends its name, category and trimmed text at
 * the same position, and the module's end tag joins the lists and stores the module. The stream
 * and the database manager are closed in finally, even when parsing throws.
 */
package app.telmemex.patriotgmc;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the structure file (assets/structure.xml). The root element gives the theme and the content
 * user name and password; each module element gives its type, identifier, menu index and entries.
 * A module's entry names, categories and contents are stored as parallel lists joined by SEPARATOR.
 */
public class StructureParser {

	/**
	 * No name, category or content may contain this character, because readers split on it and
	 * every later position would shift.
	 */
	public static final String SEPARATOR = "|";

	public StructureParser(Context context) throws XmlPullParserException, IOException {
		PatriotGMC delegate = (PatriotGMC) context.getApplicationContext();
		DatabaseManager databaseManager = new DatabaseManager(context);

		InputStream input = context.getAssets().open("structure.xml");
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input, "UTF-8");

			Module module = null;
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> categories = new ArrayList<String>();
			ArrayList<String> contents = new ArrayList<String>();

			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals("structure")) {
					delegate.headerColor = parser.getAttributeValue(null, "headerColor");
					delegate.cellColor = parser.getAttributeValue(null, "cellColor");
					delegate.selectedCellColor = parser.getAttributeValue(null, "selectedCellColor");
					delegate.textColor = parser.getAttributeValue(null, "textColor");
					delegate.cellAlpha = parser.getAttributeValue(null, "cellAlpha");
					if (delegate.main != null) {
						delegate.main.contentUN = parser.getAttributeValue(null, "contentUN");
						delegate.main.contentPW = parser.getAttributeValue(null, "contentPW");
					}
				} else if (event == XmlPullParser.START_TAG && parser.getName().equals("module")) {
					module = new Module(parser.getAttributeValue(null, "moduleType"));
					module.setIdentifier(parser.getAttributeValue(null, "identifier"));
					// A missing or non-numeric indexNumber makes parseInt throw
					// NumberFormatException, which leaves the constructor after the finally block
					// runs.
					module.setIndexNumber(Integer.parseInt(parser.getAttributeValue(null, "indexNumber")));
					names.clear();
					categories.clear();
					contents.clear();
				} else if (event == XmlPullParser.START_TAG && parser.getName().equals("entry")) {
					names.add(parser.getAttributeValue(null, "name"));
					categories.add(parser.getAttributeValue(null, "category"));
					// nextText returns the element's text and moves to its end tag; trim drops the
					// indentation around the text.
					contents.add(parser.nextText().trim());
				} else if (event == XmlPullParser.END_TAG && parser.getName().equals("module")) {
					module.setResourceNames(TextUtils.join(SEPARATOR, names));
					module.setCategoryNames(TextUtils.join(SEPARATOR, categories));
					module.setResources(TextUtils.join(SEPARATOR, contents));
					// addModule writes only the key, so a new type is added and then filled //
					if (databaseManager.updateModule(module) == 0) {
						// updateModule returning 0 means no stored row matched this module, for
						// example on the first run.
						databaseManager.addModule(module);
						databaseManager.updateModule(module);
					}
				}
			}
		} finally {
			input.close();
			databaseManager.close();
		}
	}
}
