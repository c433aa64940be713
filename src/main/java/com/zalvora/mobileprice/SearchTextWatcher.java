/*
 * Passes every edit of the search box to the filter of the shared MobilesActivity adapter; the
 * other two callbacks do nothing.
 */
package com.zalvora.mobileprice;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
	final MobilesActivity mobilesActivity;

	SearchTextWatcher(MobilesActivity mobilesActivity) {
		this.mobilesActivity = mobilesActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The filter runs off the calling thread, so the list narrows shortly after the keystroke
		// rather than at once.
		MobilesActivity.adapter.getFilter().filter(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
