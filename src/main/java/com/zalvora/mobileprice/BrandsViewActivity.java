/*
 * Shows the brands in a grid. onCreate plays the entry slide, applies the custom typeface, and
 * sets an action bar with the home arrow enabled. It then hands BrandGridAdapter and
 * BrandItemClickListener this activity and attaches both to the grid. Leaving by any path goes
 * through the overridden finish and plays the reverse slide.
 */
package com.zalvora.mobileprice;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zalvora.mobileprice.adapter.BrandGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class BrandsViewActivity extends Activity {
	
	public static List brandNames = new ArrayList();
	public static List brandModels = new ArrayList();


	/**
	 * Looks the grid up in the current layout, so it must run after setContentView or findViewById
	 * returns null.
	 */
	private void setUpBrandGrid(){
	    BrandGridAdapter adapter = new BrandGridAdapter(this);
	    GridView grid = (GridView)findViewById(R.id.brandsGridView);
	    grid.setAdapter(adapter);
	    grid.setOnItemClickListener(new BrandItemClickListener(this));
	}
	
	
	@Override
	public void finish() {
		super.finish();
		   overridePendingTransition(R.anim.animation_enter2, R.anim.animation_leave2);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.animation_enter,R.anim.animation_leave);
	    setContentView(R.layout.activity_brands_view);
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);  
	    TypefaceApplier.applyTypeface(this, rootView);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.brandsActiviyTitle);
		// Called last in onCreate, once the layout holding brandsGridView is inflated.
		setUpBrandGrid();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // The home arrow ends the activity through the overridden finish; the event still goes on
	    // to super, and super's result is returned.
	    if (item.getItemId() == android.R.id.home) {
	        finish();
	    }

	    return super.onOptionsItemSelected(item);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d("MobilePrice","BrandsViewActivity OnRestart Called");
	}
	
}
