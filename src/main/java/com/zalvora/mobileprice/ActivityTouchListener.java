/*
 * Forwards every touch on the view to the main activity's gesture detector, which turns swipes
 * into page flips.
 */
package com.zalvora.mobileprice;

import android.view.MotionEvent;
import android.view.View;

class ActivityTouchListener implements View.OnTouchListener {
	final MainActivity activity;
	
	ActivityTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.gestureDetector.onTouchEvent(event);
		// Returning true consumes the event, so the view's own touch handling never sees it.
		return true;
	}
}
