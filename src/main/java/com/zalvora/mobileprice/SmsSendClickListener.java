/*
 * On tap, reads the message typed in the activity's txt_smsBody field and passes it, with a fixed
 * destination number, to the activity's sendSms, which does the sending.
 */
package com.zalvora.mobileprice;

import android.view.View;
import android.widget.TextView;

class SmsSendClickListener implements View.OnClickListener {
	final SendSMSActivity smsActivity;

	SmsSendClickListener(SendSMSActivity smsActivity) {
		this.smsActivity = smsActivity;
	}

	@Override
	public void onClick(View v) {
		// get phone number
		String phoneNumber = "+989000000000";
		String msgBody = ((TextView) smsActivity.findViewById(R.id.txt_smsBody)).getText().toString();

		// send the message body to the fixed number
		smsActivity.sendSms(phoneNumber, msgBody);
	}
}
