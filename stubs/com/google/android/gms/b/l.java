package com.google.android.gms.b;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics tracker under this name: it sends nothing, it logs each hit.
 */
public class l {
	private final String trackerName;
	private String screenName;

	l(String trackerName) {
		this.trackerName = trackerName;
	}

	/** Sets the screen name. */
	public void a(String screenName) {
		this.screenName = screenName;
	}

	/** Sends a hit: logs it with the screen name. */
	public void a(Map<String, String> hit) {
		Log.i("Analytics", trackerName + " " + screenName + " " + hit);
	}
}
