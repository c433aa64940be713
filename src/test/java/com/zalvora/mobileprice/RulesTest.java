/*
 * Checks the parsing, date comparison, sitemap linking, filtering and fallback rules that the jobs
 * rest on, mostly by calling PriceListParser, SitemapLinker and the list adapter directly on the
 * sample files. Parsed data lands in MainActivity's static brands and models lists, so the helpers
 * read a model by brand index and model index.
 */
package com.zalvora.mobileprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.zalvora.mobileprice.model.Brand;
import com.zalvora.mobileprice.model.MobileDevice;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends AppTestBase {

	/**
	 * Puts the shop's item path in front of an item slug.
	 */
	static String page(String item) {
		return "http://www.shop.example/index.php/item/" + item;
	}

	String url(int brand, int model) {
		// brand picks that brand's model list, and model picks the entry within it.
		return MainActivity.models.get(brand).get(model).getUrl();
	}

	@Test
	public void priceListParserBuildsBrandsFromTheThreeColumnPairs() throws Exception {
		saved("adres.xml");
		PriceListParser.load(app);
		List<String> names = new ArrayList<String>();
		List<Integer> sizes = new ArrayList<Integer>();
		for (Brand brand : MainActivity.brands) {
			names.add(brand.getName());
			// Names and counts are collected in load order, and a brand's models sit at the
			// brand's position.
			sizes.add(MainActivity.models.get(names.size() - 1).size());
		}
		// columns 1-2, then 4-5, then 7-8; a brand's row has an empty price, or only the word قیمت
		assertEquals(Arrays.asList("Samsung ", "HTC ", "Sony ", "Nokia ", "Samsung Galaxy ", "LG ", "Lenovo "), names);
		assertEquals(Arrays.asList(2, 2, 2, 2, 1, 1, 1), sizes);
		assertEquals(3, MainActivity.brands.get(0).getOffset());
		MobileDevice s4 = MainActivity.models.get(0).get(0);
		assertEquals("Samsung ", s4.getBrand());
		assertEquals("Galaxy S4 I9500 ", s4.getModel());
		assertEquals("1,250,000", s4.getPrice());
		assertEquals("93/5/12", prefs().getString("lastPublishDate", null));
	}

	@Test
	public void isNewerDataComparesLastSavedWithTheRecordedDate() throws Exception {
		saved("adres.xml");
		PriceListParser.load(app);
		// With no date recorded, the list counts as newer and its save date is recorded. The same
		// date again is not newer, nor is a later recorded one; an earlier recorded one is newer
		// and gets replaced.
		assertTrue(PriceListParser.isNewerData(app));
		assertEquals("2014-08-03 09:30:00", prefs().getString("LASTSAVED", null));
		assertFalse(PriceListParser.isNewerData(app));
		prefs().edit().putString("LASTSAVED", "2014-09-01 00:00:00").commit();
		assertFalse(PriceListParser.isNewerData(app));
		prefs().edit().putString("LASTSAVED", "2014-08-01 00:00:00").commit();
		assertTrue(PriceListParser.isNewerData(app));
		assertEquals("2014-08-03 09:30:00", prefs().getString("LASTSAVED", null));

		// a date that does not parse is not newer, and is not kept
		Files.write(app.getFileStreamPath("adres.xml").toPath(), "<Workbook><LastSaved>soon</LastSaved></Workbook>".getBytes());
		// A save date that doesn't parse is never newer and is never stored, even when no date is
		// recorded.
		assertFalse(PriceListParser.isNewerData(app));
		prefs().edit().remove("LASTSAVED").commit();
		assertFalse(PriceListParser.isNewerData(app));
		assertFalse(prefs().contains("LASTSAVED"));
	}

	@Test
	public void sitemapLinkerFindsEachModelsPage() throws Exception {
		saved("adres.xml");
		saved("sitemap.xml");
		PriceListParser.load(app);
		SitemapLinker.linkBrandsToSitemap(app);
		assertEquals(page("100-samsung-galaxy-s4-i9500-16gb"), url(0, 0));
		// no strict match: the first page of the brand that names a part of the model
		assertEquals(page("102-samsung-galaxy-note3-n9005"), url(0, 1));
		assertEquals(page("121-htc-one-m8-32gb-gray"), url(1, 0));
		assertEquals(page("120-htc-desire-816-dual-sim"), url(1, 1));
		assertEquals(page("130-sony-xperia-z2-d6503-black"), url(2, 0));
		// No page matches this Sony model, so its link stays empty; the same holds for the LG
		// model below.
		assertEquals("", url(2, 1));
		assertEquals(page("110-samsung-galaxy-s5-g900h-white"), url(4, 0));
		assertEquals("", url(5, 0));
		assertEquals(page("160-lenovo-a859-dual-sim"), url(6, 0));
	}

	int filtered(String text) throws InterruptedException {
		// Starts at -1 so the poll can tell when the filter's listener has delivered a count,
		// which happens after the filter runs off the calling thread.
		int[] count = {-1};
		MobilesActivity.adapter.getFilter().filter(text, found -> count[0] = found);
		assertTrue(AppStart.run(5000, () -> count[0] >= 0));
		return count[0];
	}

	@Test
	public void modelFilterMatchesTheStartOfModelNames() throws Exception {
		laterStart();
		launch(MobilesActivity.class);
		// Matching ignores case: GALAXY finds two and leaves the adapter at two. s4 finds none,
		// since no model name begins with it. Empty text restores all 11.
		assertEquals(2, filtered("GALAXY"));
		assertEquals(2, MobilesActivity.adapter.getCount());
		assertEquals(0, filtered("s4"));
		assertEquals(11, filtered(""));
		assertEquals(11, MobilesActivity.adapter.getCount());
	}

	@Test
	@Config(qualifiers = "fa")
	public void deviceLanguageShowsWhenNoneIsChosen() throws Exception {
		// With no language stored, a Farsi device configuration gives the Persian label.
		Button update = (Button) laterStart().findViewById(R.id.btn_update);
		assertEquals("به‌روزرسانی", update.getText().toString());
	}

	@Test
	public void pdfOfflineOpensTheSavedCopyOrOffersRetryAndBack() throws Exception {
		online(false);
		// The caller name here differs from the main screen's key.
		Intent open = new Intent(app, PDFFileActivity.class).putExtra(MainActivity.callerNameKey, "test");
		PDFFileActivity screen = (PDFFileActivity) AppStart.launch(open).get();
		// Offline with no saved PDF, retry brings the alert back, and positive finishes the
		// screen.
		awaitDialog(R.string.no_internet_connection_title).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AlertDialog again = awaitDialog(R.string.no_internet_connection_title);
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());

		File pdf = new File(AppStart.downloadFolder(), "adres.pdf");
		// With a saved copy, the PDF screen hands it straight to a viewer, flagged to keep no
		// history.
		Files.copy(new File("stubs/shop/adres.pdf").toPath(), pdf.toPath());
		AppStart.launch(open);
		Intent viewer = shadowOf(app).getNextStartedActivity();
		assertEquals(pdf.getPath(), viewer.getData().getPath());
		assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, viewer.getFlags());
	}

	@Test
	public void backgroundCheckHonoursTheSettingAndTheNetwork() throws Exception {
		// With notifications off, the first 30 minutes record the newer list's date but post no
		// notification.
		prefs().edit().putString("LASTSAVED", "2014-08-01 00:00:00").putBoolean("ShowNotification", false).commit();
		Robolectric.buildService(CheckForNewDataService.class).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
		assertTrue(AppStart.run(5000, () -> prefs().getString("LASTSAVED", "").startsWith("2014-08-03")));
		assertEquals(0, notifications());

		// The next 30 minutes find nothing newer and log the no-new-data message.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
		String noNewData = app.getString(R.string.updateNoNewDataMessage);
		assertTrue(AppStart.run(5000, () -> ShadowLog.getLogsForTag("MobilePrice").stream().anyMatch(log -> log.msg.equals(noNewData))));

		// Offline, a third round downloads nothing, so the deleted list stays absent.
		app.deleteFile("adres.xml");
		online(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
		// A fixed wait, since with nothing happening there is no condition to poll for.
		AppStart.run(500, () -> false);
		assertFalse(app.getFileStreamPath("adres.xml").exists());
	}
}
