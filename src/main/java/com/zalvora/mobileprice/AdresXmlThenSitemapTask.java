/*
 * Activity-side twin of the service's download task: it saves the price list file in the
 * background, then parses it and chains to SitemapThenPdfTask.
 */
package com.zalvora.mobileprice;

import android.os.AsyncTask;

import java.io.FileNotFoundException;

class AdresXmlThenSitemapTask extends AsyncTask<Void, Void, Void> {
	final MainActivity activity;

	AdresXmlThenSitemapTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			FileDownloader.download("http://www.shop.example/pricelist/adres.xml",
				activity, "adres.xml");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Called on the UI thread even after a failed download, so the parser reads the copy that
		// was last saved.
		PriceListParser.load(activity);
		new SitemapThenPdfTask(activity).execute();
	}
}
