/*
 * Click handler that opens the brands screen from the main activity.
 */
package com.zalvora.mobileprice;

import android.content.Intent;
import android.view.View;

class BrandsOpenListener implements View.OnClickListener {
	final MainActivity activity;
	
	BrandsOpenListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, BrandsViewActivity.class);
		activity.startActivity(intent);
	}
}
