/*
 * Dialog button handler that opens the mobiles list screen, reaching the activity through the
 * task's activity field.
 */
package com.zalvora.mobileprice;

import android.content.DialogInterface;
import android.content.Intent;

class MobilesDialogListener implements DialogInterface.OnClickListener {
	final PdfThenNewDataAlertTask task;
		
	MobilesDialogListener(PdfThenNewDataAlertTask task) {
		this.task = task;
	}
		
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(task.activity.getApplicationContext(),
			MobilesActivity.class);
		task.activity.startActivity(intent);
	}
}
