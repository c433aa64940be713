/*
 * Keeps one analytics tracker per TrackerType for the whole process, created the first time a type
 * is asked for and then served from a map that every caller shares.
 */
package com.zalvora.mobileprice;

import android.app.Application;

import java.util.HashMap;

public class AnalyticsApp extends Application {
	
public static int counter = 0;
public HashMap<TrackerType, com.google.android.gms.b.l> trackers = new HashMap<TrackerType, com.google.android.gms.b.l>();

	/**
	 * synchronized, so two threads asking for the same missing type cannot both build a tracker
	 * and overwrite each other's map entry.
	 */
	synchronized public com.google.android.gms.b.l getTracker(TrackerType trackerId) {   
		if (!trackers.containsKey(trackerId)) {
			com.google.android.gms.b.c analytics = com.google.android.gms.b.c.a(this);
			com.google.android.gms.b.l t = null;
			// APP_TRACKER is built from an ID string and GLOBAL_TRACKER from an XML resource; any
			// other type, including null, falls through to the ecommerce XML.
			if(trackerId == TrackerType.APP_TRACKER) {
				t = analytics.a("UA-00000000-0");
			} else if(trackerId == TrackerType.GLOBAL_TRACKER) {
				t = analytics.a(R.xml.global_tracker);
			} else {
				t = analytics.a(R.xml.ecommerce_tracker);
			}
			trackers.put(trackerId, t);
		}		    
		return trackers.get(trackerId);
   }
}
