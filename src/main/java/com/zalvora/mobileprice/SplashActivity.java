/*
 * Shows the splash layout with the action bar hidden and fade transitions, then starts
 * SplashTimerThread, which later opens MainActivity and finishes this activity.
 */
package com.zalvora.mobileprice;

import android.app.Activity;
import android.os.Bundle;

public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBar().hide();

		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		setContentView(R.layout.activity_splash_screen);

		// start the thread that shows splash for specified time
		new SplashTimerThread(this).start();
	}
}
