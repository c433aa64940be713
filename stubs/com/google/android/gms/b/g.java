package com.google.android.gms.b;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics screen-view hit builder under this name.
 */
public class g {
	/** Builds the screen-view hit. */
	public Map<String, String> a() {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "screenview");
		return hit;
	}
}
