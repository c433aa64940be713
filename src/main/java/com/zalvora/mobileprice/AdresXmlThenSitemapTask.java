package com.zalvora.mobileprice;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileNotFoundException;

class AdresXmlThenSitemapTask extends AsyncTask<Void, Void, Void> {
	final MainActivity activity;

	AdresXmlThenSitemapTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... path) {
		try {
			// Written beside the saved file, which only a whole download replaces.
			if (FileDownloader.download("http://www.shop.example/pricelist/adres.xml",
				activity.openFileOutput("adres.xml.part", Context.MODE_PRIVATE))) {
				activity.getFileStreamPath("adres.xml.part").renameTo(activity.getFileStreamPath("adres.xml"));
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		PriceListParser.load(activity);
		new PdfCleanupTask(activity).execute();
	}
}
