/*
 * Shows a static about screen: it slides in, applies the custom typeface to every view in its
 * layout, and offers an action bar whose home arrow closes it with the reverse slide.
 */
package com.zalvora.mobileprice;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

public class AboutUsActivity extends Activity {

	@Override
	public void finish() {
		// Overriding finish makes every way out, both the home arrow and the back key, play the
		// reverse slide; the transition call comes right after super.finish so it replaces the
		// default closing animation.
		super.finish();
		   overridePendingTransition(R.anim.animation_enter2, R.anim.animation_leave2);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.animation_enter,R.anim.animation_leave);
	    setContentView(R.layout.activity_aboutus);
		// android.R.id.content is the parent of the layout set just above, so the typeface walk
		// reaches every inflated view; it only works after setContentView.
		ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);  
	    TypefaceApplier.applyTypeface(this, rootView);
	    ActionBar actionBar = getActionBar();
	    actionBar.setDisplayHomeAsUpEnabled(true);
	    actionBar.setTitle(R.string.aboutUs);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    if (item.getItemId() == android.R.id.home) {
	        finish();
	    }

	    return super.onOptionsItemSelected(item);
	}
	
}
