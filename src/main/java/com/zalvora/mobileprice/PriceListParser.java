/*
 * Turns the spreadsheet XML price list stored as adres.xml into the brand and model lists held in
 * MainActivity. load resets the column buffers. parseSpreadsheet sorts the cells of rows four
 * onward into three column buffers and saves the publish date. mergeUnprocessedCells concatenates
 * the buffers, and buildModels walks the result as name/price pairs and splits it into brands.
 * isNewerData reads the same file separately and compares its LastSaved date with the one kept in
 * preferences. All state is static and shared between these calls.
 */
package com.zalvora.mobileprice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zalvora.mobileprice.model.Brand;
import com.zalvora.mobileprice.model.MobileDevice;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PriceListParser {
	// Shared Prefs
	public static Context appContext;
	public static SharedPreferences preferences;

	/**
	 * Each buffer holds alternating name and price cells for one of the three side-by-side column
	 * groups of the sheet; addCell fills them in reading order.
	 */
	private static List<String> firstColumnCells = new ArrayList<String>();
	private static List<String> secondColumnCells = new ArrayList<String>();
	private static List<String> thirdColumnCells = new ArrayList<String>();
	private static List<String> unprocessedCells = new ArrayList<String>();

	/**
	 * Text of the LastSaved element as last read by isNewerData, with T turned into a space and Z
	 * dropped; it keeps its value between calls.
	 */
	private static String lastSavedDate = "";

	/**
	 * Returns the first whitespace-separated token of the text with a fixed Persian word removed
	 * from it, e.g. '950000 x ' yields '950000'; empty input gives an empty result.
	 */
	private static String firstWord(String sentence) {
		String word = "";

		if (!sentence.isEmpty() && !(sentence == null)) {
			word = sentence.split("\\s+")[0];
			word = word.replace("قیمت", "");
		}

		return word;
	}

	/**
	 * Appends the buffers in column-group order, so every pair of the left group comes before
	 * those of the next; buildModels relies on each buffer holding cells in name, price order.
	 */
	private static void mergeUnprocessedCells() {
		unprocessedCells.addAll(firstColumnCells);
		unprocessedCells.addAll(secondColumnCells);
		unprocessedCells.addAll(thirdColumnCells);

		Log.d("MobilePrice", "culTotal.size = " + unprocessedCells.size());
	}

	/**
	 * Fresh lists are made on every call so a reload doesn't append to the previous sheet.
	 * appContext is set before parsing because parseSpreadsheet may need it to open preferences.
	 */
	public static void load(Context context) {
		firstColumnCells = new ArrayList<String>();
		secondColumnCells = new ArrayList<String>();
		thirdColumnCells = new ArrayList<String>();
		unprocessedCells = new ArrayList<String>();

		appContext = context;
		parseSpreadsheet(context);

		mergeUnprocessedCells();
		buildModels();
	}

	/**
	 * Maps a 1-based column number to a buffer. Columns 1, 4 and 7 are names kept as written,
	 * columns 2, 5 and 8 are prices reduced to their first word, and columns 3, 6 and 9 onward are
	 * dropped. For example, a row of eight cells adds two entries to each buffer.
	 */
	private static void addCell(String cellText, int currentColumn) {
		switch (currentColumn) {

		case 1:
			firstColumnCells.add(cellText);
			break;

		case 2:
			firstColumnCells.add(firstWord(cellText));
			break;

		case 4:
			secondColumnCells.add(cellText);
			break;

		case 5:
			secondColumnCells.add(firstWord(cellText));
			break;

		case 7:
			thirdColumnCells.add(cellText);
			break;

		case 8:
			thirdColumnCells.add(firstWord(cellText));
			break;

		default:
			break;
		}
	}

	/**
	 * True when the price cell of the pair starting at index is empty.
	 */
	private static boolean isValueEmpty(int index) {
		return unprocessedCells.get(index + 1).isEmpty();
	}

	/**
	 * A pair is a brand heading when its price cell is empty and its name differs from the current
	 * brand; a heading that repeats the current brand name falls through to the model branch
	 * instead.
	 */
	private static boolean isNewBrand(int index, String currentBrand) {
		String val = unprocessedCells.get(index);
		return (isValueEmpty(index) && !val.equals(currentBrand));
	}

	/**
	 * Walks unprocessedCells two at a time as (name, price) pairs. Pairs with an empty name are
	 * skipped, the first pair always opens a brand, and a heading pair closes the current brand
	 * and opens another. Every other pair becomes a MobileDevice of the current brand. A brand's
	 * offset counts its heading plus its models, e.g. a heading followed by three models gives 4,
	 * and startPosition is the heading's index in the merged list.
	 */
	private static void buildModels() {
		MobileDevice mobileDevice = null;
		String currentBrand = null;

		List<MobileDevice> currentBrandList = new ArrayList<MobileDevice>();
		Brand b = null;

		// Clearing the shared lists here makes a reload replace rather than append; brands and
		// models stay index-aligned because each brand is added together with its model list.
		MainActivity.brands.clear();
		MainActivity.models.clear();

		Log.d("MobilePrice", "unprocessedPairCellNodes.size() = " + unprocessedCells.size());

		for (int i = 0; i < unprocessedCells.size(); i += 2) {
			String modelVal = unprocessedCells.get(i);
			String priceVal = unprocessedCells.get(i + 1);

			if (modelVal.isEmpty()) {
				Log.d("MobilePrice", "Empty Cell Detected at index= " + i);
				continue;
			}

			// force first cell's Brand creation
			if (i == 0) {
				b = new Brand();

				b.setStartPosition(i);
				b.setOffset(1);
				b.setName(modelVal);

				currentBrand = modelVal;

				continue;
			}

			if ((isNewBrand(i, currentBrand))) {
				MainActivity.brands.add(b);
				MainActivity.models.add(currentBrandList);
				// list should be reset for the new brand's models
				currentBrandList = new ArrayList<MobileDevice>();

				b = new Brand();

				b.setStartPosition(i);
				b.setOffset(1);
				b.setName(modelVal);

				currentBrand = modelVal;
			} else {
				b.setOffset(b.getOffset() + 1);

				mobileDevice = new MobileDevice();

				mobileDevice.setBrand(currentBrand);
				mobileDevice.setPrice(firstWord(priceVal));
				mobileDevice.setModel(modelVal);

				currentBrandList.add(mobileDevice);
			}
		}

		// The last brand has no later heading to close it, so it is added after the loop.
		MainActivity.brands.add(b);
		MainActivity.models.add(currentBrandList);
	}

	/**
	 * Reads only as far as the first text inside a LastSaved element and compares it with the
	 * LASTSAVED preference. It returns true and stores the new date only when that date is later,
	 * or when none was stored and the new one parses. It relies on the static preferences having
	 * been assigned, as parseSpreadsheet does.
	 */
	@SuppressLint("SimpleDateFormat")
	public static boolean isNewerData(Context context) throws ParseException {
		boolean result = false;
		Log.d("MobilePrice", "isNewerData, Called");

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();

			FileInputStream fis = context.openFileInput("adres.xml");
			BufferedReader in = new BufferedReader(new InputStreamReader(fis));

			xpp.setInput(in);

			int eventType = xpp.getEventType();
			boolean inLastSaved = false;

			loop: while (eventType != XmlPullParser.END_DOCUMENT) {
				String currentTag = xpp.getName();

				switch (eventType) {

				case XmlPullParser.START_TAG:

					if (currentTag.equalsIgnoreCase("LastSaved")) {
						inLastSaved = true;
					}

					break;

				case XmlPullParser.TEXT:
					String cellText = xpp.getText();

					if (inLastSaved) {
						// A value in the form yyyy-MM-ddTHH:mm:ssZ becomes yyyy-MM-dd HH:mm:ss,
						// the pattern used by the SimpleDateFormat below.
						lastSavedDate = cellText.replace("T", " ").replace("Z", "");
						// Leaving the labelled loop stops at the first text after the tag, so the
						// rest of the file is not read.
						break loop;
					}

					break;
				}

				eventType = xpp.next();
			}
			in.close();

		} catch (Exception e) {
			// On a read or parse failure, lastSavedDate keeps whatever an earlier call stored.
			e.printStackTrace();
		}

		Date lastSaved = null;
		SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			// A ParseException leaves lastSaved null, which the checks below treat as not newer.
			lastSaved = dateformat.parse(lastSavedDate);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		// app has already saved one or more dates before
		if (preferences.contains("LASTSAVED")) {
			// A stored value that does not parse throws ParseException out of this method, as its
			// signature declares.
			Date lastDateRecorded = dateformat.parse(preferences.getString("LASTSAVED", ""));

			// variable "newerThanLast" is true, if the new date is bigger than
			// the
			// old data and otherwise false
			// a date that is missing or does not parse is not newer
			boolean newerThanLast = (lastSaved != null && lastSaved.compareTo(lastDateRecorded) > 0);

			// the new data that is downloaded
			if (newerThanLast) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("LASTSAVED", lastSavedDate);
				editor.commit();
				result = true;
			}
		}
		// prefs is empty, no date has been saved; only a date that parses is kept
		else if (lastSaved != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("LASTSAVED", lastSavedDate);
			editor.commit();

			result = true;
		}

		// result = true if the new data is newer than the old data
		// and false if it's not newer
		return result;
	}

	/**
	 * Streams adres.xml, counting Row and Cell start tags to track a 1-based row and column that
	 * resets per row. It collects all text inside a cell and acts on each Cell end tag: row 1,
	 * column 2 yields the publish date, and rows 4 onward go to addCell. For example, the third
	 * Cell of the fifth Row ends with currentRow 5 and currentColumn 3.
	 */
	private static void parseSpreadsheet(Context context) {
		String cellText = "";

		// Used to find the position of brand's start, it's name and e sanity check
		int currentRow = 0;
		int currentColumn = 0;

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();

			FileInputStream fis = context.openFileInput("adres.xml");
			BufferedReader in = new BufferedReader(new InputStreamReader(fis));

			xpp.setInput(in);

			int eventType = xpp.getEventType();

			// Read all the nodes of the given file one by one
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = xpp.getName();

				switch (eventType) {

				case XmlPullParser.START_TAG:

					if (nodeName.equalsIgnoreCase("Row")) {
						// row changed i.e. cell model changed
						currentRow++;
						// column changed i.e. cell model changed again
						currentColumn = 0;
					}
					// cell changed
					else if (nodeName.equalsIgnoreCase("Cell")) {
						cellText = "";
						// cell value changed i.e. cell changed again to the
						// next one
						currentColumn++;
					}

					break;
				case XmlPullParser.END_TAG:

					// the second cell of the first row ends with the publish date
					if (currentRow == 1 && nodeName.equalsIgnoreCase("Cell") && currentColumn == 2) {
						// Each text piece is followed by a space, and split drops the trailing
						// empty piece, so the last element is the final word, e.g. 'Updated on X '
						// gives 'X'.
						String[] pieces = cellText.split("\\s+");
						String publishDate = pieces[pieces.length - 1];

						// Falls back to the app's own MainActivity preferences file when
						// MainActivity hasn't set its static field; either way, this also assigns
						// the preferences that isNewerData later reads.
						if (MainActivity.preferences == null)
							preferences = appContext.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
						else
							preferences = MainActivity.preferences;

						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("lastPublishDate", publishDate);
						editor.commit();
					}
					
					// price rows start after the first three rows
					if (currentRow > 3 && nodeName.equalsIgnoreCase("Cell")) {
						addCell(cellText, currentColumn);
					}

					break;
				case XmlPullParser.TEXT:
					// Text inside one element may arrive as several events, so pieces are appended
					// rather than replaced.
					cellText += xpp.getText() + " ";
					break;
				}

				eventType = xpp.next();
			}
			in.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
