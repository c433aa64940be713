/*
 * Checks each user-facing job end to end in Robolectric, running the app's real activities and
 * service against the local server and the sample files under stubs/shop. Each test starts from
 * AppTestBase's fresh process. Most begin through laterStart with saved lists, while the first-run
 * tests launch MainActivity with no saved state. Timed behaviour is reached by moving the main
 * looper's clock, and background work by polling with AppStart.run.
 */
package com.zalvora.mobileprice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** One test a job of ../shared/jobs.md, through the app's classes as the app joins them. */
public class JobsTest extends AppTestBase {

	@Test
	public void startShowsSplashThenMainScreen() throws Exception {
		SplashActivity splash = launch(SplashActivity.class);
		assertFalse(splash.getActionBar().isShowing());
		// The splash screen hides its action bar and finishes within 5 s. The main screen it asks
		// for logs one Analytics entry and asks for the background-check service.
		assertTrue(AppStart.run(5000, splash::isFinishing));
		MainActivity main = next(MainActivity.class);
		assertEquals(1, ShadowLog.getLogsForTag("Analytics").size());
		assertEquals(CheckForNewDataService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Each of the eight main buttons has a click listener and uses the BMitra font.
		for (int id : new int[] {R.id.btn_update, R.id.btn_mobiles, R.id.btn_brands, R.id.btn_PDFFile,
				R.id.btn_sendSMS, R.id.btn_aboutus, R.id.btn_settings, R.id.btn_exit}) {
			Button button = (Button) main.findViewById(id);
			assertTrue(button.hasOnClickListeners());
			assertEquals("BMitra.ttf", shadowOf(button.getTypeface()).getFontDescription().getFamilyName());
		}
		// With no language chosen, the default resources give the English label.
		assertEquals("Update", ((Button) main.findViewById(R.id.btn_update)).getText().toString());
	}

	@Test
	public void firstRunOnlineDownloadsAndOffersTheList() throws Exception {
		MainActivity main = launch(MainActivity.class);
		// A first run with no saved files starts a download behind an indeterminate progress
		// dialog.
		assertTrue(MainActivity.progressDialog.isIndeterminate());
		AlertDialog dialog = awaitDialog(R.string.newDataAlertTitle);
		// The alert comes only after both downloads. By then the progress dialog is closed, seven
		// brands are loaded and linked to their pages, the PDF starts with the PDF signature, and
		// one notification has been posted.
		assertEquals("The price list of 93/5/12 has been received.", shadowOf(dialog).getMessage().toString());
		assertFalse(MainActivity.progressDialog.isShowing());
		assertEquals(7, MainActivity.brands.size());
		assertEquals("http://www.shop.example/index.php/item/100-samsung-galaxy-s4-i9500-16gb", MainActivity.models.get(0).get(0).getUrl());
		assertTrue(new String(Files.readAllBytes(new File(AppStart.downloadFolder(), "adres.pdf").toPath())).startsWith("%PDF"));
		assertEquals(1, notifications());
		// The positive button opens the full list of 11 models; the negative one asks for the PDF
		// screen with the main screen named as caller.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(11, ((ListView) next(MobilesActivity.class).findViewById(R.id.mobileList)).getAdapter().getCount());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.activityNameKey, shadowOf(main).getNextStartedActivity().getStringExtra(MainActivity.callerNameKey));
	}

	@Test
	public void firstRunOfflineOffersRetryAndExit() throws Exception {
		// With no network, the first run shows the no-connection alert. Negative dismisses it and
		// retries, which brings the alert back; positive ends the process and finishes the
		// activity.
		online(false);
		MainActivity main = launch(MainActivity.class);
		AlertDialog first = awaitDialog(R.string.no_internet_connection_title);
		first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(first.isShowing());
		AlertDialog again = awaitDialog(R.string.no_internet_connection_title);
		assertExits(() -> {
			again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		});
		assertTrue(main.isFinishing());
	}

	@Test
	public void laterStartReloadsTheSavedListsOffline() throws Exception {
		online(false);
		laterStart();
		// An offline later start shows no dialog, and the lists come from the saved files.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(7, MainActivity.brands.size());
		assertEquals("http://www.shop.example/index.php/item/130-sony-xperia-z2-d6503-black", MainActivity.models.get(2).get(0).getUrl());

		// online, with the saved files gone, they are downloaded again
		MainActivity.brands.clear();
		// With the saved list deleted, the next online start downloads it again and shows the
		// alert.
		app.deleteFile("adres.xml");
		online(true);
		launch(MainActivity.class);
		awaitDialog(R.string.newDataAlertTitle);
		assertEquals(7, MainActivity.brands.size());
	}

	@Test
	public void updateDownloadsAgainOnlineAndToastsOffline() throws Exception {
		MainActivity main = laterStart();
		assertNull(ShadowDialog.getLatestDialog());
		// Update downloads again while online, and the PDF is back in the Download folder.
		main.findViewById(R.id.btn_update).performClick();
		awaitDialog(R.string.newDataAlertTitle);
		assertTrue(new File(AppStart.downloadFolder(), "adres.pdf").exists());

		// the shop can't be reached: the saved list stays
		ServerSocket closed = new ServerSocket(0);
		// Closing the socket just bound leaves a local port with no listener, and the proxy now
		// points there, so requests fail to connect.
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		main.findViewById(R.id.btn_update).performClick();
		// The failed update still closes its progress dialog within 10 s, and the saved list keeps
		// the sample's size and its seven brands.
		assertTrue(AppStart.run(10000, () -> !MainActivity.progressDialog.isShowing()));
		assertEquals(new File("stubs/shop/adres.xml").length(), app.getFileStreamPath("adres.xml").length());
		assertEquals(7, MainActivity.brands.size());
		// With no network, update downloads nothing and only shows a toast.
		online(false);
		main.findViewById(R.id.btn_update).performClick();
		assertEquals(app.getString(R.string.updateNoInternetError), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mobilesListsEveryModelAndSearchesByPrefix() throws Exception {
		laterStart().findViewById(R.id.btn_mobiles).performClick();
		MobilesActivity mobiles = next(MobilesActivity.class);
		// The mobiles screen shows the stored publish date and all 11 models.
		assertEquals("Last update: 93/5/12", ((TextView) mobiles.findViewById(R.id.lastPublishDateText)).getText().toString());
		ListView list = (ListView) mobiles.findViewById(R.id.mobileList);
		assertEquals(11, list.getAdapter().getCount());
		((EditText) mobiles.findViewById(R.id.searchBox)).setText("lum");
		// Filtering runs asynchronously, so the count is polled until the prefix lum leaves two
		// rows.
		assertTrue(AppStart.run(5000, () -> list.getAdapter().getCount() == 2));
		// The row is built straight from the adapter with no view to reuse; it shows the brand,
		// the model and the price with grouping commas.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Nokia ", ((TextView) row.findViewById(R.id.brandTxt)).getText().toString());
		assertEquals("Lumia 1520 ", ((TextView) row.findViewById(R.id.modelTxt)).getText().toString());
		assertEquals("1,200,000", ((TextView) row.findViewById(R.id.price)).getText().toString());
	}

	@Test
	public void brandsOpenTheirModelsAndModelPages() throws Exception {
		laterStart().findViewById(R.id.btn_brands).performClick();
		GridView grid = (GridView) next(BrandsViewActivity.class).findViewById(R.id.brandsGridView);
		// The grid holds seven brands: position 4 shows Galaxy with its own drawable, and position
		// 5 shows LG with its drawable.
		assertEquals(7, grid.getAdapter().getCount());
		View galaxy = grid.getAdapter().getView(4, null, grid);
		assertEquals("Galaxy", ((TextView) galaxy.findViewById(R.id.brands_grid_text)).getText().toString());
		assertEquals(R.drawable.samsunggalaxy, shadowOf(galaxy.findViewById(R.id.brands_grid_image).getBackground()).getCreatedFromResId());
		View lg = grid.getAdapter().getView(5, null, grid);
		assertEquals(R.drawable.lg, shadowOf(lg.findViewById(R.id.brands_grid_image).getBackground()).getCreatedFromResId());
		// Clicking LG opens its models. Its only model has no page in the sitemap, so the link
		// mark is invisible.
		grid.performItemClick(lg, 5, 0);
		ModelsActivity models = next(ModelsActivity.class);
		assertEquals("LG ", ((TextView) models.findViewById(R.id.brandTitle)).getText().toString());
		ListView list = (ListView) models.findViewById(R.id.priceList);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("G3 D855 ", ((TextView) row.findViewById(R.id.modelTxt)).getText().toString());
		assertEquals("1,400,000", ((TextView) row.findViewById(R.id.price)).getText().toString());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.openUrl).getVisibility());

		// A null view still works, since the click is handled by position; position 6 is Lenovo,
		// whose model has a page, so the link mark shows.
		grid.performItemClick(null, 6, 0);
		list = (ListView) next(ModelsActivity.class).findViewById(R.id.priceList);
		row = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.openUrl).getVisibility());
		// Clicking a linked row opens its page through ACTION_VIEW; offline, the same click starts
		// nothing and shows a toast instead.
		list.performItemClick(row, 0, 0);
		Intent page = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.shop.example/index.php/item/160-lenovo-a859-dual-sim", page.getDataString());
		online(false);
		list.performItemClick(row, 0, 0);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(app.getString(R.string.noConnectionToShowDetails), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pdfIsDownloadedAgainAndOpenedInAViewer() throws Exception {
		File pdf = new File(AppStart.downloadFolder(), "adres.pdf");
		// An old copy is written first, so the test can see it replaced by the downloaded PDF.
		Files.write(pdf.toPath(), "old".getBytes());
		laterStart().findViewById(R.id.btn_PDFFile).performClick();
		// The PDF screen is launched from the main screen's request. It downloads the file, then
		// asks for a viewer and sets finishOnResume.
		ActivityController<? extends Activity> screen = AppStart.launch(shadowOf(app).getNextStartedActivity());
		assertTrue(AppStart.run(5000, () -> PDFFileActivity.finishOnResume));
		Intent viewer = shadowOf(app).getNextStartedActivity();
		// The viewer intent has the PDF MIME type and points at the file in the Download folder.
		assertEquals("application/pdf", viewer.getType());
		assertEquals(pdf.getPath(), viewer.getData().getPath());
		assertTrue(new String(Files.readAllBytes(pdf.toPath())).startsWith("%PDF"));
		// Coming back to the PDF screen after the viewer makes it finish.
		screen.pause().stop().restart().resume();
		assertTrue(screen.get().isFinishing());
	}

	@Test
	public void smsGoesToTheShopsNumber() throws Exception {
		laterStart().findViewById(R.id.btn_sendSMS).performClick();
		SendSMSActivity sms = next(SendSMSActivity.class);
		((EditText) sms.findViewById(R.id.txt_smsBody)).setText("Price of G3?");
		// Submitting hands the body text to an sms: intent for the fixed number, with the text in
		// sms_body.
		sms.findViewById(R.id.btn_submitSMS).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals("sms", intent.getScheme());
		assertEquals("+989000000000", intent.getData().getSchemeSpecificPart());
		assertEquals("Price of G3?", intent.getStringExtra("sms_body"));
	}

	@Test
	public void aboutUsShowsItsText() throws Exception {
		laterStart().findViewById(R.id.btn_aboutus).performClick();
		AboutUsActivity about = next(AboutUsActivity.class);
		// The about screen's title is in the action bar, and its text is among the visible texts
		// that AppStart.texts gathers.
		assertEquals(app.getString(R.string.aboutUs), about.getActionBar().getTitle());
		StringBuilder texts = new StringBuilder();
		AppStart.texts(about.findViewById(android.R.id.content), texts);
		assertTrue(texts.toString().contains(app.getString(R.string.about_text)));
	}

	@Test
	public void settingsChooseLanguageAndNotifications() throws Exception {
		laterStart().findViewById(R.id.btn_settings).performClick();
		SettingsActivity settings = next(SettingsActivity.class);
		// With no stored choice, the device-language option is checked. Choosing Farsi stores fa
		// and shows a toast saying it applies on the next start.
		assertTrue(((RadioButton) settings.findViewById(R.id.radioBtnBasedOnDevice)).isChecked());
		settings.findViewById(R.id.radioBtnFarsi).performClick();
		assertEquals("fa", prefs().getString("selectedLanguage", null));
		assertEquals("Language set to Persian. It shows on the next start.", ShadowToast.getTextOfLatestToast());
		CheckBox notify = (CheckBox) settings.findViewById(R.id.showNotification_checkbox);
		assertTrue(notify.isChecked());
		// Unchecking the box stores ShowNotification as false.
		notify.performClick();
		assertFalse(prefs().getBoolean("ShowNotification", true));

		// A new MainActivity shows the Persian label. An update still shows the alert but posts no
		// notification.
		MainActivity main = launch(MainActivity.class);
		assertEquals("به‌روزرسانی", ((Button) main.findViewById(R.id.btn_update)).getText().toString());
		main.findViewById(R.id.btn_update).performClick();
		awaitDialog(R.string.newDataAlertTitle);
		assertEquals(0, notifications());
	}

	@Test
	public void exitButtonEndsTheApp() throws Exception {
		MainActivity main = laterStart();
		// The exit button ends the process and finishes the activity.
		assertExits(() -> main.findViewById(R.id.btn_exit).performClick());
		assertTrue(main.isFinishing());
	}

	@Test
	public void backgroundCheckReloadsAndNotifiesNewerData() throws Exception {
		// A recorded save date older than the sample list's makes the downloaded list count as
		// newer.
		prefs().edit().putString("LASTSAVED", "2014-08-01 00:00:00").commit();
		// Start id 1, as for a first start of the service.
		Robolectric.buildService(CheckForNewDataService.class).create().startCommand(0, 1);
		// Nothing is loaded within the first 29 minutes of the looper's clock. By minute 30 the
		// check has run: it posts one notification, records the list's save date, marks the data
		// as prepared and loads models linked to their pages.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
		assertTrue(MainActivity.brands.isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertTrue(AppStart.run(5000, () -> notifications() == 1));
		assertEquals("2014-08-03 09:30:00", prefs().getString("LASTSAVED", null));
		assertTrue(prefs().getBoolean("newDataIsDownloadedAndPrepared", false));
		assertEquals("http://www.shop.example/index.php/item/150-nokia-lumia-1520-yellow", MainActivity.models.get(3).get(0).getUrl());
	}

	@Test
	public void bootStartsTheBackgroundCheck() {
		// The boot broadcast reaches the app's receiver, which asks for the check service.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(CheckForNewDataService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void slidesFlipByTimeAndByFling() throws Exception {
		// Offline, the later start touches no network.
		online(false);
		ViewFlipper slides = (ViewFlipper) laterStart().findViewById(R.id.view_flipper);
		assertEquals(0, slides.getDisplayedChild());
		// The timer flips after about 4 s: the flipper is still on slide 0 at 3.9 s and on slide 1
		// at 4.1 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertEquals(0, slides.getDisplayedChild());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(1, slides.getDisplayedChild());
		// A 300 px leftward fling moves forward to slide 2, and each rightward one moves back a
		// slide, so two of them reach slide 0.
		fling(slides, 400, 100);
		assertEquals(2, slides.getDisplayedChild());
		fling(slides, 100, 400);
		fling(slides, 100, 400);
		assertEquals(0, slides.getDisplayedChild());
		// A 50 px move does not flip.
		fling(slides, 100, 150);
		assertEquals(0, slides.getDisplayedChild());
	}

	/**
	 * Sends down, move and up events 10 ms apart along y 100, so the gesture has a high horizontal
	 * speed.
	 */
	static void fling(View view, float fromX, float toX) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, 100, 0));
	}
}
