/*
 * Lists the devices of one brand, chosen by the "brandIndex" intent extra. The title shows
 * brands.get(index).getName(). The list uses DeviceAdapter over MainActivity.models at the same
 * index, and row clicks go to ModelItemClickListener.
 */
package com.zalvora.mobileprice;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvora.mobileprice.adapter.DeviceAdapter;

public class ModelsActivity extends Activity {
	
	private ListView modelList;
	private DeviceAdapter adapter;
	
	@Override
	public void finish() {
		super.finish();
		   overridePendingTransition(R.anim.animation_enter2, R.anim.animation_leave2);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.animation_enter,R.anim.animation_leave);
	    setContentView(R.layout.activity_models);
	    ActionBar actionBar = getActionBar();
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    modelList = (ListView) findViewById(R.id.priceList);
	    TextView brandTitle = (TextView) findViewById(R.id.brandTitle);
	    Bundle extras = getIntent().getExtras();
	    try {
	    	// getInt gives 0 when the key is absent, so a missing extra shows brand 0. A null
	    	// extras bundle or an index past the end of either list throws and lands in the toast
	    	// below.
	    	int pos = extras.getInt("brandIndex");
	    	Log.d("MobilePrice", "Pos = " + pos);
	    	brandTitle.setText(MainActivity.brands.get(pos).getName());
	    	modelList.setOnItemClickListener(new ModelItemClickListener(this));
		    // Uses the same index as brands, relying on the two lists staying aligned.
		    adapter = new DeviceAdapter(this, android.R.layout.simple_list_item_1 , MainActivity.models.get(pos));
		    modelList.setAdapter(adapter);
	    } catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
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
