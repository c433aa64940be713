/*
 * Handles the alert's PDF button by opening PDFFileActivity and naming the main screen as its
 * caller.
 */
package com.zalvora.mobileprice;

import android.content.DialogInterface;
import android.content.Intent;

class PdfDialogListener implements DialogInterface.OnClickListener {
	final PdfThenNewDataAlertTask task;

	PdfDialogListener(PdfThenNewDataAlertTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Cleared so that the new PDF screen does not finish on its first resume; the screen sets
		// it once it has handed the file to a viewer.
		PDFFileActivity.finishOnResume = false;
		Intent intent = new Intent(task.activity, PDFFileActivity.class);
		intent.putExtra(MainActivity.callerNameKey, MainActivity.activityNameKey);
		task.activity.startActivity(intent);
	}
}
