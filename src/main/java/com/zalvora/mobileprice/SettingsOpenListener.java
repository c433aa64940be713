/*
 * Click handler that opens the settings screen from the main activity.
 */
package com.zalvora.mobileprice;

import android.content.Intent;
import android.view.View;

class SettingsOpenListener implements View.OnClickListener {
	final MainActivity activity;
	
	SettingsOpenListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SettingsActivity.class);
		activity.startActivity(intent);
	}
}
