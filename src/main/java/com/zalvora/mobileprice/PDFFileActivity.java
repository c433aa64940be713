/*
 * Opens a price-list PDF stored at Download/adres.pdf on external storage. When online, it deletes
 * any old copy and starts PdfDownloadTask behind a progress dialog. When offline, it opens an
 * existing copy through an ACTION_VIEW intent or offers retry and back. The static finishOnResume
 * flag lets the screen close itself when it returns to the foreground.
 */
package com.zalvora.mobileprice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class PDFFileActivity extends Activity {
	
	ProgressDialog progressDialog;
	public static boolean finishOnResume = false;
	
	final void openPdf(){
		if(this.isNetworkAvailable()){
			final String localPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/adres.pdf";
			File pdfFile = new File(localPath);
			if (pdfFile.exists()){
				// Deleting first means a stored copy is never reused while a network is available;
				// it is always downloaded again.
				pdfFile.delete();
			}
			progressDialog = ProgressDialog.show(this, getResources().getString(R.string.getting_infromation),getResources().getString(R.string.please_wait), true);
			new PdfDownloadTask(this).execute();
		} else {
			final String localPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/adres.pdf";
			File pdfFile = new File(localPath);
			if (pdfFile.exists()){
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");
				// With NO_HISTORY, the viewer activity is not kept in the back stack once the user
				// leaves it.
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(intent);
			} else {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
				alertDialogBuilder.setTitle(R.string.no_internet_connection_title);
				alertDialogBuilder.setNegativeButton(R.string.retry, new PdfRetryClickListener(this));
				alertDialogBuilder.setPositiveButton(R.string.back,new PdfCloseClickListener(this));
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
			}
		}
	}
	
	/**
	 * False when there is no active network at all, not only when one is disconnected.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdf_file);
		Log.d("MobilePrice", "GGGGGGGGGGGGGGG");
		Bundle extras = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so callers must pass at least
		// one extra for this line to succeed.
		String callerName = extras.getString(MainActivity.callerNameKey);
		if(callerName!=null) {
			Log.d("MobilePrice", callerName);
		}
		Log.d("MobilePrice", "SSSSSSSSSSSSSSSSS");
		openPdf();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// The flag is static and outlives instances, so while it is true every resume of this
		// screen finishes it immediately.
		if(finishOnResume){
			finish();
		}
	}	

}
