package com.zalvora.mobileprice;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileNotFoundException;

class AdresXmlDownloadTask extends AsyncTask<Void, Void, Void> {
	final CheckForNewDataService service;
	
	AdresXmlDownloadTask(CheckForNewDataService service) {
		this.service = service;
	}

	@Override
	protected Void doInBackground(Void... path) {
		try {
			// Written beside the saved file, which only a whole download replaces.
			if (FileDownloader.download("http://www.shop.example/pricelist/adres.xml",
				service.openFileOutput("adres.xml.part", Context.MODE_PRIVATE))) {
				service.getFileStreamPath("adres.xml.part").renameTo(service.getFileStreamPath("adres.xml"));
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		PriceListParser.load(service);
		new SitemapCheckTask(service).execute();
	}
}
