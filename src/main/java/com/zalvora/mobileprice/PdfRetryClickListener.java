/*
 * Dialog button handler that calls openPdf on the owning PDFFileActivity again, so a failed
 * attempt can be repeated.
 */
package com.zalvora.mobileprice;

import android.content.DialogInterface;

class PdfRetryClickListener implements DialogInterface.OnClickListener {
	final PDFFileActivity pdfActivity;

	PdfRetryClickListener(PDFFileActivity pdfActivity) {
		this.pdfActivity = pdfActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		pdfActivity.openPdf();
	}
}
