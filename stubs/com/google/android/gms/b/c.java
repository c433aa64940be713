/*
 * a(Context) makes a new client on each call, where the analytics library shares one instance.
 */
package com.google.android.gms.b;

import android.content.Context;

/**
 * Stand-in for the analytics client under this name: no network, its trackers log their hits.
 */
public class c {
	private final Context context;

	private c(Context context) {
		this.context = context;
	}

	/** The instance for this app. */
	public static c a(Context context) {
		return new c(context);
	}

	/** A tracker for a tracking id. */
	public l a(String trackingId) {
		return new l(trackingId);
	}

	/** A tracker for a tracker configuration resource. */
	public l a(int configResId) {
		return new l(context.getResources().getResourceEntryName(configResId));
	}
}
