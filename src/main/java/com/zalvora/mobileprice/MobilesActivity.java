/*
 * Shows every device of every brand in one searchable list, under the last publish date read from
 * MainActivity.preferences. onCreate flattens MainActivity.models into the static mobiles list in
 * brand order. It passes that list to DeviceWithBrandAdapter and attaches SearchTextWatcher, built
 * with this activity, to the search box. The adapter and list view are kept in static fields.
 */
package com.zalvora.mobileprice;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvora.mobileprice.adapter.DeviceWithBrandAdapter;

import java.util.ArrayList;
import java.util.List;

public class MobilesActivity extends Activity {
	
	public static DeviceWithBrandAdapter adapter;
	public static ListView mobileList;
	public static List mobiles = new ArrayList();
	
	@Override
	public void finish() {
		super.finish();
		   overridePendingTransition(R.anim.animation_enter2, R.anim.animation_leave2);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.animation_enter,R.anim.animation_leave);
	    setContentView(R.layout.activity_mobiles);
	    ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);  
	    TypefaceApplier.applyTypeface(this, rootView);
	    // mobiles is static and outlives each instance, so it is cleared first. Without this, 2
	    // brands of 3 devices would give 6 rows on the first open and 12 on the second.
	    mobiles.clear();
			    
	    ActionBar actionBar = getActionBar();
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.setTitle(R.string.mobilesActivityTitle);
	    TextView lastPublishDateText = (TextView) findViewById(R.id.lastPublishDateText);
	    // Needs MainActivity.preferences to be set already; "93/1/1" is shown when no publish date
	    // is stored.
	    String lastPublishDate = getString(R.string.lastPublishDateTitle) + " " + MainActivity.preferences.getString("lastPublishDate", "93/1/1");
	    lastPublishDateText.setText(lastPublishDate);
	    mobileList = (ListView) findViewById(R.id.mobileList);
	    // Order follows the brands: all of brand 0's devices, then brand 1's, and so on.
	    for(int i=0;i<MainActivity.models.size();i++){
			for(int j=0;j<MainActivity.models.get(i).size();j++){
				mobiles.add(MainActivity.models.get(i).get(j));
			}
		}
		// Any exception while wiring the search box or adapter is shown as a short toast instead
		// of closing the screen.
		try{
			EditText searchText = (EditText) findViewById(R.id.searchBox);
			searchText.addTextChangedListener(new SearchTextWatcher(this));
			adapter = new DeviceWithBrandAdapter(this, android.R.layout.simple_list_item_1, MobilesActivity.mobiles);
			mobileList.setAdapter(adapter);
		}catch(Exception ex){
			Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    if (item.getItemId() == android.R.id.home) {
	        finish();
	    }

	    return super.onOptionsItemSelected(item);
	}

}
