/*
 * Click handler that launches MobilesActivity from the MainActivity it was built with, whatever
 * view is clicked.
 */
package com.zalvora.mobileprice;

import android.content.Intent;
import android.view.View;

class MobilesOpenListener implements View.OnClickListener {
	final MainActivity activity;
	
	MobilesOpenListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Explicit intent; the held activity supplies the launching Context.
		Intent intent = new Intent(activity, MobilesActivity.class);
		activity.startActivity(intent);
	}
}
