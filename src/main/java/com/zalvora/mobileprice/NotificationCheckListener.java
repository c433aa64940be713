/*
 * Saves the notification checkbox state under the ShowNotification key in
 * MainActivity.preferences; commit writes synchronously, so the value is stored before the
 * callback returns.
 */
package com.zalvora.mobileprice;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SettingsActivity settingsActivity;
	
	NotificationCheckListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor editor = MainActivity.preferences.edit();
		editor.putBoolean("ShowNotification", isChecked);
		editor.commit();
	}
}
