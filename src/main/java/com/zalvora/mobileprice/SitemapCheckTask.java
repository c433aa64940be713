/*
 * Final step of the service's update run. It downloads the sitemap off the UI thread, then on the
 * UI thread asks the parser whether the data is newer. If so, it reloads, relinks brands, notifies
 * when enabled, and records that fresh data is ready.
 */
package com.zalvora.mobileprice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.FileNotFoundException;
import java.text.ParseException;

class SitemapCheckTask extends AsyncTask<Void, Void, Void> {
	final CheckForNewDataService service;
	
	SitemapCheckTask(CheckForNewDataService service) {
		this.service = service;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			FileDownloader.download("http://www.shop.example/index.php?option=com_xmap&view=xml&tmpl=component&id=1",
				service, "sitemap.xml");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		try {
			if (PriceListParser.isNewerData(service)) {
				PriceListParser.load(service.getApplicationContext());
				SitemapLinker.linkBrandsToSitemap(service.getApplicationContext());
				// Read from the preferences file named MainActivity, so the ShowNotification
				// setting and the ready flag live in that file.
				CheckForNewDataService.preferences =
					service.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
				// The notification shows by default when the setting has never been stored.
				if (CheckForNewDataService.preferences.getBoolean("ShowNotification",
					true)) {
					service.showNewDataNotification();
				}
				SharedPreferences.Editor editor = CheckForNewDataService.preferences.edit();
				editor.putBoolean("newDataIsDownloadedAndPrepared", true);
				// commit writes synchronously, so the flag is stored before the task ends.
				editor.commit();
			} else {
				Log.d("MobilePrice", service.getString(R.string.updateNoNewDataMessage));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Runs on every path, including no new data and a parse error, so brands are linked
		// against whatever sitemap is saved.
		SitemapLinker.linkBrandsToSitemap(service);
	}
}
