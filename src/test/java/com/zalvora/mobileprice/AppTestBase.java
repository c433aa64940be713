/*
 * Sets up each test as a fresh app process that talks to a local HTTP server. The server starts
 * once per JVM on a free port, and the app's plain HTTP reaches it through the JVM proxy
 * properties. Before each test the app's static state is reset; after it, the test waits for the
 * background tasks to drain. Helpers switch the network on and off, put sample files where the app
 * saves its downloads, launch activities through AppStart, and wait for dialogs.
 */
package com.zalvora.mobileprice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shop.ShopServer;

/** The host as the app meets it: the shop's stand-in behind the proxy setting, a fresh process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Shared by every test in the JVM and started only once.
	 */
	static HttpServer shop;
	Application app;
	/**
	 * The network info the host first reports, kept so that online(true) can restore it after
	 * online(false) has cleared it.
	 */
	NetworkInfo network;

	static void startShop() throws Exception {
		if (shop == null) {
			// Port 0 lets the system choose a free port; the server serves the files under
			// stubs/shop.
			shop = ShopServer.start(new File("stubs/shop"), 0);
		}
		// Set again before every test, because a test may point the proxy port elsewhere, as the
		// unreachable-shop case in JobsTest does.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(shop.getAddress().getPort()));
	}

	@Before
	public void newProcess() throws Exception {
		startShop();
		app = RuntimeEnvironment.getApplication();
		// The app's static fields survive between tests in one JVM, so they are cleared here, as a
		// new process would start them.
		MainActivity.preferences = null;
		MainActivity.brands.clear();
		MainActivity.models.clear();
		MainActivity.progressDialog = null;
		PDFFileActivity.finishOnResume = false;
		AppStart.downloadFolder();
	}

	/** Lets the app's background tasks end, so that none reaches into the next test. */
	@After
	public void endTasks() throws InterruptedException {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// Waits up to 10 s until no AsyncTask pool thread is active and the main looper has
		// nothing due; otherwise the test fails.
		assertTrue(AppStart.run(10000, () -> tasks.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()));
	}

	void online(boolean connected) {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (network == null) {
			network = connectivity.getActiveNetworkInfo();
		}
		// Null makes NetworkChecker see no active network.
		shadowOf(connectivity).setActiveNetworkInfo(connected ? network : null);
	}

	SharedPreferences prefs() {
		// The app's preferences file, named MainActivity.
		return app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
	}

	/** Puts one of the shop's sample files where the app keeps its download. */
	void saved(String name) throws Exception {
		try (OutputStream out = app.openFileOutput(name, Context.MODE_PRIVATE)) {
			Files.copy(new File("stubs/shop", name).toPath(), out);
		}
	}

	/** A start after an earlier run left its price list and sitemap behind. */
	MainActivity laterStart() throws Exception {
		saved("adres.xml");
		saved("sitemap.xml");
		// With IsFirstRun false, MainActivity reloads the saved files instead of downloading them,
		// as laterStartReloadsTheSavedListsOffline shows.
		prefs().edit().putBoolean("IsFirstRun", false).commit();
		return launch(MainActivity.class);
	}

	<T extends Activity> T launch(Class<T> type) throws Exception {
		return type.cast(AppStart.launch(new Intent(app, type)).get());
	}

	AlertDialog awaitDialog(int title) throws InterruptedException {
		String text = app.getString(title);
		// Polls for up to 10 s until the latest dialog is showing with exactly this title; on
		// failure, the assertion message is that title's text.
		assertTrue(text, AppStart.run(10000, () -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			return dialog != null && dialog.isShowing() && text.equals(String.valueOf(shadowOf(dialog).getTitle()));
		}));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	int notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
	}

	/** The next activity the app asked for, launched. */
	<T> T next(Class<T> type) throws Exception {
		// Takes the intent off the queue of started activities, and fails if the app asked for
		// none.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertNotNull(intent);
		return type.cast(AppStart.launch(intent).get());
	}

	/** Runs a click that ends the process, without ending the test's JVM. */
	static void assertExits(Runnable click) {
		SecurityManager before = System.getSecurityManager();
		// A security manager that allows everything except exit turns System.exit into a
		// SecurityException, which the catch below takes as proof that the click exited. The
		// former manager is restored in every case.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("System.exit");
			}
		});
		try {
			click.run();
			// Reached only when the click returned without trying to exit.
			fail("the process goes on");
		} catch (SecurityException exited) {
		} finally {
			System.setSecurityManager(before);
		}
	}
}
