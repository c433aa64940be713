/*
 * Gives each parsed model a product URL from a sitemap stored as sitemap.xml. linkBrandsToSitemap
 * first collects every loc value that contains item but not itemlist. Then, for each model in
 * MainActivity.models, it tries the links that contain the brand's first word, first with a strict
 * match and then, if none fits, with a loose one; the first link that passes is set on the model.
 * Models with no match keep their URL as it was. When MainActivity isn't preparing, its progress
 * dialog is dismissed at the end.
 */
package com.zalvora.mobileprice;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SitemapLinker {
	/**
	 * Used only to tell whether the loose pass must run; it is reset for every model.
	 */
	private static boolean linkFound = false;

	public static void linkBrandsToSitemap(Context context) {
		List<String> links = new ArrayList<String>();

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();

			FileInputStream fis = context.openFileInput("sitemap.xml");
			BufferedReader in = new BufferedReader(new InputStreamReader(fis));

			xpp.setInput(in);

			int eventType = xpp.getEventType();

			// Keeps the last text seen, which at a loc end tag is that element's content.
			String cellText = null;

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = xpp.getName();

				switch (eventType) {

				case XmlPullParser.START_TAG:

					break;

				case XmlPullParser.TEXT:
					cellText = xpp.getText();
					break;

				case XmlPullParser.END_TAG:

					if (nodeName.equalsIgnoreCase("loc")) {
						// Keeps a loc whose text contains item unless it also contains itemlist.
						if (cellText.contains("item") && !cellText.contains("itemlist")) {
							links.add(cellText);
						}
					}

					break;
				}

				eventType = xpp.next();
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Trying to match brand name + model name with one of the links in list above
		for (int i = 0; i < MainActivity.models.size(); i++) {
			for (int j = 0; j < MainActivity.models.get(i).size(); j++) {
				linkFound = false;

				String brand = MainActivity.models.get(i).get(j).getBrand();
				String model = MainActivity.models.get(i).get(j).getModel();

				// Any brand containing galaxy becomes samsung-galaxy, and since split breaks only
				// on whitespace, its first word is then samsung-galaxy.
				if (brand.toLowerCase().contains("galaxy"))
					brand = "samsung-galaxy";

				// Only the brand's first word is compared with the links, e.g. 'Abc Def' gives
				// 'abc'.
				String brandName = brand.toLowerCase().split("\\s+")[0];

				// Look at all links
				for (String link : links) {
					// The brand check comes first, so a model only takes a link that names its
					// brand; among those, link order decides which match wins.
					if (link.toLowerCase().contains(brandName.toLowerCase())) {
						if (matchesLink(model, link, brandName, true)) {
							MainActivity.models.get(i).get(j).setUrl(link);
							linkFound = true;
							break;
						}
					}
				}

				// If model name obscure so it is hard to find, sought for its name under a looser criteria
				if (!linkFound) {
					for (String link : links) {
						if (link.toLowerCase().contains(brandName.toLowerCase())) {
							if (matchesLink(model, link, brandName, false)) {
								MainActivity.models.get(i).get(j).setUrl(link);
								break;
							}
						}
					}
				}
			}
		}

		// The dialog stays open while MainActivity.isPreparing is true.
		if (!MainActivity.isPreparing)
			if (MainActivity.progressDialog != null)
				MainActivity.progressDialog.dismiss();
	}

	/**
	 * Tries to match a model with an address which is not always clear
	 * 
	 * @param model
	 *            Model's full name
	 * @param link
	 *            Link of the model that should be checked
	 * @param brandName
	 *            Alternative name
	 * @param matchExact
	 *            Whether it's a loose or strict search
	 * @return whether the link matches the model
	 */
	private static boolean matchesLink(String model, String link, String brandName, boolean matchExact) {
		// Both modes clean the model the same way: lower-case it, remove hyphens, dots and the
		// listed tokens, then split on whitespace. For brand 'htc' and model 'D 820' the parts
		// become 'desire' and '820', and the forged text is 'htc-desire-820-'. A strict search
		// needs that text inside the link, so the trailing hyphen rejects a link with '8200'; a
		// loose search needs only 'desire' or '820' in it.
		boolean match = false;

		// Some parts of the model name are removed before matching
		String[] parts = model.toLowerCase().replace("-", "").replace(".", "").replace("8g", "").replace("16g", "").replace("full hd", "").replace("iii", "")
				.toLowerCase().split("\\s+");
		List<String> key_parts = new ArrayList<String>();

		// links usually contain word galaxy, hence case.
		if (brandName.toLowerCase().contains("samsung galaxy")) {
			Log.d("MobilePrice", "ZZZ " + brandName);
			brandName = "samsung-galaxy";
		}

		// links usually contain xperia, hence case
		if (brandName.equalsIgnoreCase("sony"))
			brandName = "sony-xperia";

		// From this point on we forge the address that we are looking for in the link
		String forged_link = brandName.toLowerCase() + "-";

		// Skipped parts affect neither the forged text nor the key parts.
		for (int k = 0; k < parts.length; k++) {
			// skip Persian words and cpu specs like this: cpu1.5, cpu1, cpu000 etc...
			if (!parts[k].matches(
					"\\d*[پچجحخهعغفقثصضشسیبلاتنمکگوئدذرزطظژؤآإأءًٌٍَُِّ]+\\d*") && !parts[k].matches("cpu?\\d*?.?\\d*")) {
				// For HTC, a lone d is taken as desire
				if (brandName.equalsIgnoreCase("HTC") && parts[k].equalsIgnoreCase("D"))
					parts[k] = "desire";

				// For HTC, a part containing lcd is replaced with 32gb
				if (brandName.equalsIgnoreCase("HTC") && (parts[k].contains("lcd")))
					parts[k] = "32gb";

				// key parts are matched against the link in a loose search
				key_parts.add(parts[k]);

				// for a strict search, we forge the link ourself and
				// finally, if the address we forged is eventually inside the link, we achieved our goal
				forged_link += parts[k] + "-";
			}
		}

		// For a loose search, any key part found in the link is a match
		if (!matchExact) {
			for (int i = 0; i < key_parts.size(); i++) {
				// contains is case-sensitive and the parts are lower case, so only lower-case link
				// text matches here.
				if (link.contains(key_parts.get(i))) {
					match = true;
					return match;
				}
			}
		} else {
			// for a strict search, the forged link must be inside the link
			if (link.contains(forged_link))
				match = true;
		}

		return match;
	}
}
