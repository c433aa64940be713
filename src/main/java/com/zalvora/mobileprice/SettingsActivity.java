/*
 * Settings screen for interface language and notifications, both stored in
 * MainActivity.preferences. onCreate restores the selectedLanguage value (BasedOnDevice, en or fa)
 * into the matching radio button, and the ShowNotification flag into the checkbox. The defaults
 * are device language and notifications on. onRadioButtonClicked, called with the clicked radio
 * button's view, writes the new choice and confirms it with a toast. The checkbox saves through
 * NotificationCheckListener.
 */
package com.zalvora.mobileprice;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Toast;

public class SettingsActivity extends Activity {
	public String selectedLanguage = "BasedOnDevice";

	@Override
	public void finish() {
		// Overriding finish gives every way out the exit animation, including the Up button below.
		super.finish();
		overridePendingTransition(R.anim.animation_enter2, R.anim.animation_leave2);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
		setContentView(R.layout.activity_settings);

		// Apply Typeface to whole activity
		ViewGroup parentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
		TypefaceApplier.applyTypeface(this, parentView);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.settings);

		// get an instance of sharedPrefs and read user choice
		selectedLanguage = MainActivity.preferences.getString("selectedLanguage", "BasedOnDevice");
		Log.d("MobilePrice","From Prefs  = " + selectedLanguage);

		// check the radio button based on user last choice
		switch (selectedLanguage) {
		case "BasedOnDevice":
			Log.d("MobilePrice", "Switch Choice: BasedOnDevice");
			((RadioButton) findViewById(R.id.radioBtnBasedOnDevice)).setChecked(true);
			break;
		case "en":
			Log.d("MobilePrice", "Switch Choice: en");
			((RadioButton) findViewById(R.id.radioBtnEnglish)).setChecked(true);
			break;
		case "fa":
			Log.d("MobilePrice", "Switch Choice: fa");
			((RadioButton) findViewById(R.id.radioBtnFarsi)).setChecked(true);
			break;
		default:
			Log.d("MobilePrice", "Switch Choice: DEFAULT");
			((RadioButton) findViewById(R.id.radioBtnBasedOnDevice)).setChecked(true);
			break;
		}

		CheckBox showNotificationCheckbox = (CheckBox) findViewById(R.id.showNotification_checkbox);
		boolean showNotification = MainActivity.preferences.getBoolean("ShowNotification", true);

		// The listener is attached after setChecked, so restoring the saved state doesn't write it
		// back.
		showNotificationCheckbox.setChecked(showNotification);
		showNotificationCheckbox.setOnCheckedChangeListener(new NotificationCheckListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's Up arrow closes this screen, and the event still goes on to the
		// superclass.
		case android.R.id.home:
			finish();

			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Maps the clicked button's id to the stored language code and commits it at once. The toast
	 * text wraps the checked button's label between two string resources.
	 */
	public void onRadioButtonClicked(View view) {
		SharedPreferences.Editor editor = MainActivity.preferences.edit();
		RadioButton checkedRadioButton = null;

		switch (view.getId()) {
		case R.id.radioBtnBasedOnDevice:
			checkedRadioButton = (RadioButton) findViewById(R.id.radioBtnBasedOnDevice);
			editor.putString("selectedLanguage", "BasedOnDevice");
			editor.commit();

			break;
		case R.id.radioBtnEnglish:
			checkedRadioButton = (RadioButton) findViewById(R.id.radioBtnEnglish);
			editor.putString("selectedLanguage", "en");
			editor.commit();

			break;
		case R.id.radioBtnFarsi:
			checkedRadioButton = (RadioButton) findViewById(R.id.radioBtnFarsi);
			editor.putString("selectedLanguage", "fa");
			editor.commit();

			break;
		default:
			break;
		}

		Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(
				R.string.settingsToastPreText)
				+ " " + checkedRadioButton.getText() + getResources().getString(R.string.settingsToastPostText),
				Toast.LENGTH_SHORT);
		toast.show();
	}
}
