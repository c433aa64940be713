/*
 * Drives the app by hand in a Robolectric host. start launches the launcher activity and then
 * loops until the time is up. Each round runs the looper for 100 ms, lets host start any requested
 * services and activities and unwind finished ones, and lets show print the screen when it has
 * changed. The activity stack lives in activities, the services in services, and the last printed
 * screen in shown. The static helpers downloadFolder, run, launch and texts are also used by the
 * tests.
 */
package com.zalvora.mobileprice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start in its host, Robolectric, as its users start it: the manifest's launcher,
 * SplashActivity, is launched, and this does the host's part and no more. It gives external
 * storage its Download folder, runs the main looper in step with the clock and lets the app's
 * background tasks run, starts the activities and the service that the app asks for, shows the
 * app's log, and prints what the screen shows: the top screen's texts and any open dialog with
 * its message and buttons. Intents for other apps (PDF viewer, browser, SMS) are printed.
 *
 * Not part of `mvn test`; README.md gives the command. -Dstart.seconds sets how long it runs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	/**
	 * The back stack of launched activities. The last entry is the top, which show prints and host
	 * pauses or resumes.
	 */
	final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	/**
	 * One controller per service class. It is created on the first start request for that class
	 * and reused for later ones.
	 */
	final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
	/**
	 * The last printed screen text. show prints only when the new text differs, so a screen that
	 * doesn't change is printed once.
	 */
	String shown = "";

	/** The host's Download folder on external storage, where the app keeps its PDF. */
	public static File downloadFolder() {
		File folder = new File(Environment.getExternalStorageDirectory(), "Download");
		folder.mkdirs();
		return folder;
	}

	/**
	 * Runs the main looper and lets the app's background threads work, in 50 ms steps of the
	 * clock, until the condition holds or the time is up; says whether it holds.
	 */
	public static boolean run(long millis, BooleanSupplier until) throws InterruptedException {
		// Each round drains the due main-looper messages and checks the condition. It then sleeps
		// 50 ms of real time so background threads can progress, and moves the looper clock by the
		// same 50 ms. With millis 100 there are two rounds.
		for (long waited = 0; waited < millis; waited += 50) {
			shadowOf(Looper.getMainLooper()).idle();
			if (until.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		// A final check after the last step, so a condition that this step met still counts.
		return until.getAsBoolean();
	}

	/**
	 * An activity created, started, resumed and shown: the window manager's word that its window
	 * is visible is the host's to give.
	 */
	@SuppressWarnings("unchecked")
	public static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
		// The intent must name a component; its class is loaded by name.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		controller.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		// Runs the work posted by setup and by the visibility change before the controller is
		// returned.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		downloadFolder();
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		activities.add(launch(launcher));
		// Runs for start.seconds seconds by the wall clock, 15 by default.
		long end = System.currentTimeMillis() + 1000 * Long.getLong("start.seconds", 15);
		while (System.currentTimeMillis() < end) {
			// A condition that never holds makes run take its full 100 ms.
			run(100, () -> false);
			host(app);
			show();
		}
	}

	@SuppressWarnings("unchecked")
	void host(Application app) throws ClassNotFoundException {
		Intent intent;
		// Services are handled first. The first request for a type creates it, and every request
		// then delivers its intent through startCommand, passing the number of known service types
		// as the start id.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			if (!services.containsKey(type)) {
				services.put(type, Robolectric.buildService(type, intent).create());
			}
			services.get(type).withIntent(intent).startCommand(0, services.size());
		}
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			// Intents with no component, or for another package, are only printed and never
			// launched.
			if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
				System.out.println("opens in another app: " + intent + " " + intent.getExtras());
				continue;
			}
			// The activity underneath is paused and stopped, since the new one covers it.
			if (!activities.isEmpty()) {
				top().pause().stop();
			}
			activities.add(launch(intent));
		}
		// Finished activities are popped from the top and destroyed, and the one beneath is
		// restarted and resumed. This repeats while the new top is finishing too.
		while (!activities.isEmpty() && top().get().isFinishing()) {
			activities.remove(activities.size() - 1).pause().stop().destroy();
			if (!activities.isEmpty()) {
				top().restart().resume();
			}
		}
	}

	ActivityController<? extends Activity> top() {
		return activities.get(activities.size() - 1);
	}

	void show() {
		StringBuilder screen = new StringBuilder();
		if (!activities.isEmpty()) {
			Activity activity = top().get();
			screen.append("screen ").append(activity.getClass().getSimpleName()).append(": ").append(activity.getTitle());
			texts(activity.getWindow().getDecorView(), screen);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			screen.append("\ndialog: ").append(shadowOf(dialog).getTitle());
			if (dialog instanceof AlertDialog) {
				screen.append(" | ").append(shadowOf((AlertDialog) dialog).getMessage());
				// Only the negative and positive buttons are printed, and only when visible, so a
				// dialog that lacks one prints no empty brackets.
				for (int which : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
					Button button = ((AlertDialog) dialog).getButton(which);
					if (button != null && button.getVisibility() == View.VISIBLE) {
						screen.append(" [").append(button.getText()).append("]");
					}
				}
			}
		}
		if (ShadowToast.getLatestToast() != null) {
			screen.append("\ntoast: ").append(ShadowToast.getTextOfLatestToast());
		}
		if (!screen.toString().equals(shown)) {
			shown = screen.toString();
			System.out.println("---- " + shown);
		}
	}

	static void texts(View view, StringBuilder out) {
		// A hidden view and everything under it are skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty text view prints its hint instead, so an empty search box still shows what
			// it asks for.
			out.append(" | ").append(text.getText().length() > 0 ? text.getText() : text.getHint());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
