/*
 * Waits off the UI thread, 20 sleeps of 100 ms reaching the 2000 ms total, then starts
 * MainActivity and finishes the splash. The finally block makes that hand-off happen even if a
 * sleep is interrupted.
 */
package com.zalvora.mobileprice;

import android.content.Intent;

class SplashTimerThread extends Thread {
	final SplashActivity splashActivity;

	SplashTimerThread(SplashActivity splashActivity) {
		this.splashActivity = splashActivity;
	}

	@Override
	public void run() {
		int sumTime = 0, splashTime = 2000;
		
		try {
			while (sumTime < splashTime) {
				sleep(100);
				sumTime += 100;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			Intent intent = new Intent(splashActivity, MainActivity.class);
			splashActivity.startActivity(intent);
			splashActivity.finish();
		}
		
	}
}
