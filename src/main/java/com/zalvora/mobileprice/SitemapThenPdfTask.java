/*
 * Runs the first step of a download. In the background it fetches the sitemap into the app's
 * private files. Then, on the main thread, it deletes any earlier PDF, starts
 * PdfThenNewDataAlertTask, links the loaded brands to sitemap pages, and marks the new data as
 * prepared.
 */
package com.zalvora.mobileprice;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;

class SitemapThenPdfTask extends AsyncTask<Void, Void, Void> {
	final MainActivity activity;
	
	SitemapThenPdfTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			FileDownloader.download("http://www.shop.example/index.php?option=com_xmap&view=xml&tmpl=component&id=1",
				activity, "sitemap.xml");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		File pdfFile =
			new File(Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/Download/adres.pdf");
		if (pdfFile.exists()) {
			pdfFile.delete();
		}
		new PdfThenNewDataAlertTask(activity).execute();
		// Runs while the PDF task is still working, and reads the sitemap saved in the background
		// step.
		SitemapLinker.linkBrandsToSitemap(activity);
		SharedPreferences.Editor editor = MainActivity.preferences.edit();
		// Set after linking has run, whether or not the downloads succeeded, because failures here
		// are only printed.
		editor.putBoolean("newDataIsDownloadedAndPrepared", true);
		editor.commit();
	}
}
