/*
 * Each run starts the service's download and then reposts itself on the service handler after
 * updateIntervalMs, so checks repeat until the callback is removed from that handler.
 */
package com.zalvora.mobileprice;

import android.util.Log;

class CheckDataRunnable implements Runnable {
	final CheckForNewDataService service;

	CheckDataRunnable(CheckForNewDataService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Log.d("MobilePrice", "This is interavl");
		service.startDownload();
		service.handler.postDelayed(this, service.updateIntervalMs);
	}
}
