/*
 * Opens the models screen for a tapped brand: the row position goes into an Intent extra keyed
 * brandIndex, and ModelsActivity is started from the owning BrandsViewActivity.
 */
package com.zalvora.mobileprice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
	final BrandsViewActivity brandsActivity;
	
	BrandItemClickListener(BrandsViewActivity brandsActivity) {
		this.brandsActivity = brandsActivity;

	}
	
	//EXECUTED when a brand e.g. LG is clicked
	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putInt("brandIndex", position);		
		Intent i = new Intent(brandsActivity,
				ModelsActivity.class);
		i.putExtras(bundle);
		brandsActivity.startActivity(i);
	}

}
