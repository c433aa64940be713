/*
 * Service-side update step that downloads the price list file into app storage off the UI thread,
 * then parses it on the UI thread and starts SitemapCheckTask.
 */
package com.zalvora.mobileprice;

import android.os.AsyncTask;

import java.io.FileNotFoundException;

class AdresXmlDownloadTask extends AsyncTask<Void, Void, Void> {
	final CheckForNewDataService service;
	
	AdresXmlDownloadTask(CheckForNewDataService service) {
		this.service = service;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			FileDownloader.download("http://www.shop.example/pricelist/adres.xml",
				service, "adres.xml");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs even when the download failed, so the parser reads whichever copy was last saved.
		PriceListParser.load(service);
		new SitemapCheckTask(service).execute();
	}
}
