/*
 * Click handler that opens the SMS sending screen from the main activity.
 */
package com.zalvora.mobileprice;

import android.content.Intent;
import android.view.View;

class SmsOpenListener implements View.OnClickListener {
	final MainActivity activity;
	
	SmsOpenListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SendSMSActivity.class);
		activity.startActivity(intent);
	}
}
