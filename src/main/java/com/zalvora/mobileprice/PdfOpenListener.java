/*
 * Opens the PDF price screen, tagging the intent with the caller key so that screen can tell it
 * was launched from the main activity.
 */
package com.zalvora.mobileprice;

import android.content.Intent;
import android.view.View;

class PdfOpenListener implements View.OnClickListener {
	final MainActivity activity;
	
	PdfOpenListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Reset before launch so the PDF screen is not told to finish when it resumes.
		PDFFileActivity.finishOnResume = false;
		Intent intent = new Intent(activity, PDFFileActivity.class);
		intent.putExtra(MainActivity.callerNameKey, MainActivity.activityNameKey);
		activity.startActivity(intent);
	}
}
