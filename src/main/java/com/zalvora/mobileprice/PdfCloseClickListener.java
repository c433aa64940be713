/*
 * Dialog button handler that finishes the owning PDFFileActivity when its button is pressed.
 */
package com.zalvora.mobileprice;

import android.content.DialogInterface;

class PdfCloseClickListener implements DialogInterface.OnClickListener {
	final PDFFileActivity pdfActivity;

	PdfCloseClickListener(PDFFileActivity pdfActivity) {
		this.pdfActivity = pdfActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		pdfActivity.finish();
	}
}
