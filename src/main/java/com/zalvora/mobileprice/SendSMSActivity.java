/*
 * Shows a submit button whose SmsSendClickListener is given this activity. sendSms opens the
 * device's messaging app with the number and text filled in, and the user sends the message from
 * there.
 */
package com.zalvora.mobileprice;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;

public class SendSMSActivity extends Activity {
	
	final void sendSms(String number, String body){
		// Uri.fromParts builds an sms: URI with the number as recipient, and the "sms_body" extra
		// pre-fills the text; nothing is sent until the user confirms in the messaging app.
		Intent smsApp = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", number, null));
        smsApp.putExtra("sms_body", body); 
        startActivity(smsApp);
	}
	
	@Override
	public void finish() {
		// Every way out plays the reverse slide, matching the entry slide set in onCreate.
		super.finish();
		   overridePendingTransition(R.anim.animation_enter2, R.anim.animation_leave2);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.animation_enter,R.anim.animation_leave);
	    setContentView(R.layout.activity_sendsms);
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);  
	    TypefaceApplier.applyTypeface(this, rootView);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.sendSMSTitle);
		Button submitSMS = (Button) this.findViewById(R.id.btn_submitSMS);
		submitSMS.setOnClickListener(new SmsSendClickListener(this));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    if (item.getItemId() == android.R.id.home) {
	        finish();
	    }

	    return super.onOptionsItemSelected(item);
	}
	
}
