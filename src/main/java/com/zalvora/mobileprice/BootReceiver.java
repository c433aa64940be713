/*
 * On each broadcast delivered to it, starts CheckForNewDataService so its periodic check is
 * scheduled again without the user opening the app.
 */
package com.zalvora.mobileprice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {
	
	public BootReceiver() {
		
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {	
		context.startService(new Intent(context, CheckForNewDataService.class));
	}
}
