/*
 * Dialog button handler that finishes the main activity and ends the process, passing the
 * activity's task id as the exit status.
 */
package com.zalvora.mobileprice;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	ExitDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		System.exit(activity.getTaskId());
	}
}
