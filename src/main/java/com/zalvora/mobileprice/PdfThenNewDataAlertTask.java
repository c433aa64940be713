/*
 * Runs the second step of a download. In the background it fetches the price-list PDF into the
 * Download folder on external storage. Then, on the main thread, it closes the shared progress
 * dialog, may post a notification, and shows the new-data alert, whose buttons open the PDF screen
 * or the list of mobiles. A file that can't be opened is only printed, and the alert still shows.
 */
package com.zalvora.mobileprice;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.ParseException;

class PdfThenNewDataAlertTask extends AsyncTask<Void, Void, Void> {
	final MainActivity activity;
	
	PdfThenNewDataAlertTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		String pdfPath;
		try {
			pdfPath =
				Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/Download/adres.pdf";
			FileDownloader.download(
				"http://www.shop.example/pricelist/adres.pdf",
				new FileOutputStream(pdfPath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		MainActivity.progressDialog.dismiss();
		try {
			// The single & always evaluates isNewerData, so its record of the last saved date is
			// updated even when notifications are off; the notification needs both to hold.
			if (PriceListParser.isNewerData(activity)
				& MainActivity.preferences.getBoolean("ShowNotification",
					true)) {
				activity.showNotification();
			}
			AlertDialog.Builder builder =
				new AlertDialog.Builder(activity);
			builder.setTitle(R.string.newDataAlertTitle);
			// The stored publish date sits between the two message parts; 93/1/1 appears only when
			// no date has been stored.
			builder.setMessage(activity.getString(R.string.newDataAlertDesc1)
				+ " "
				+ MainActivity.preferences.getString("lastPublishDate",
					"93/1/1")
				+ " "
				+ activity.getString(R.string.newDataAlertDesc2));
			builder.setNegativeButton(R.string.newDataAlertPDF, new PdfDialogListener(this));
			builder.setPositiveButton(R.string.newDataAlertList,
				new MobilesDialogListener(this));

			AlertDialog alert = builder.create();
			alert.show();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
