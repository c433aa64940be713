/*
 * Update button handler: with a network connection it clears the ready-data flag and starts the
 * activity's data check; without one it shows a short error toast.
 */
package com.zalvora.mobileprice;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

class UpdateClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	UpdateClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (NetworkChecker.isConnected(activity)) {
			SharedPreferences.Editor editor = MainActivity.preferences.edit();
			// Cleared before the check so a flag left from an earlier run does not stand for this
			// one.
			editor.putBoolean("newDataIsDownloadedAndPrepared", false);
			editor.commit();
			activity.checkDataAndDownload();
		} else {
			Toast.makeText(activity.getApplicationContext(),
				R.string.updateNoInternetError, Toast.LENGTH_SHORT).show();
		}
	}
}
