/*
 * Click handler that opens the about screen; it keeps the main activity only to launch the new
 * screen from it.
 */
package com.zalvora.mobileprice;

import android.content.Intent;
import android.view.View;

class AboutOpenListener implements View.OnClickListener {
	final MainActivity activity;
	
	AboutOpenListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AboutUsActivity.class);
		activity.startActivity(intent);
	}
}
