/*
 * Downloads a fixed PDF price list in the background into the Download folder of external storage.
 * Then, on the UI thread, it dismisses the activity's progress dialog and either shows an error
 * toast and finishes, or opens the file in a PDF viewer. The downloaded flag carries the result
 * from the background step to onPostExecute.
 */
package com.zalvora.mobileprice;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

class PdfDownloadTask extends AsyncTask<Void, Void, Void> {
	final PDFFileActivity pdfActivity;
	boolean downloaded = false;

	PdfDownloadTask(PDFFileActivity pdfActivity) {
		this.pdfActivity = pdfActivity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			String pdfFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/adres.pdf";
			FileOutputStream pdfFileStream = new FileOutputStream(pdfFileName);
			String fileURL = "http://www.shop.example/pricelist/adres.pdf";
			downloaded = FileDownloader.download(fileURL, pdfFileStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		pdfActivity.progressDialog.dismiss();
		if (!downloaded) {
			Toast.makeText(pdfActivity, R.string.pdfDownloadError, Toast.LENGTH_SHORT).show();
			pdfActivity.finish();
			return;
		}
		PDFFileActivity.finishOnResume = true;
		// open the downloaded PDF in a PDF reader
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/adres.pdf");
		Intent openPDFFileIntent = new Intent(Intent.ACTION_VIEW);
		openPDFFileIntent.setDataAndType(Uri.fromFile(file), "application/pdf");
		// FLAG_ACTIVITY_NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
		openPDFFileIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		pdfActivity.startActivity(openPDFFileIntent);
	}
}
