/*
 * Handles a tap on a model row. The MobileDevice is read from the list's own adapter at that
 * position. If the device is online and the model has a URL, that URL is opened with an
 * ACTION_VIEW intent; when offline, a centred long toast is shown instead.
 */
package com.zalvora.mobileprice;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zalvora.mobileprice.model.MobileDevice;

// opens model details page when clicked
class ModelItemClickListener implements AdapterView.OnItemClickListener {
	final ModelsActivity modelsActivity;
	
	ModelItemClickListener(ModelsActivity modelsActivity) {
		this.modelsActivity = modelsActivity;
	}
		
	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		Adapter adapter = l.getAdapter();
		MobileDevice mobileDevice = (MobileDevice) adapter.getItem(position);

		Log.d("MobilePrice", mobileDevice.toString());
		Log.d("MobilePrice", "HAS URL = " + String.valueOf(mobileDevice.hasUrl()));
		
		if (NetworkChecker.isConnected(modelsActivity)) {
			// While online, a model without a URL does nothing and shows no message.
			if (mobileDevice.hasUrl()) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mobileDevice.getUrl()));
				modelsActivity.startActivity(i);
			}
		} else {
			Toast toast = Toast.makeText(modelsActivity, R.string.noConnectionToShowDetails, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
}
