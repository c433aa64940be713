/*
 * Dialog button handler that re-runs the main activity's data check and download.
 */
package com.zalvora.mobileprice;

import android.content.DialogInterface;

class RefreshDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	RefreshDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.checkDataAndDownload();
	}
}
