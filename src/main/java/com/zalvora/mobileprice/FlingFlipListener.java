/*
 * Turns horizontal flings into page changes on the main activity's view flipper. It picks slide
 * animations that match the swipe direction and attaches the activity's animation listener to the
 * incoming one.
 */
package com.zalvora.mobileprice;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

class FlingFlipListener extends GestureDetector.SimpleOnGestureListener {
	final MainActivity activity;
	
	FlingFlipListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float speedX,
			float speedY) {
		try {
			// A leftward fling must travel over 120 px and move faster than 200 px/s; start x 400,
			// end x 250, speed -900 gives 150 and 900, so the next page shows.
			if ((e1.getX() - e2.getX()) > 120 && Math.abs(speedX) > 200) {
                activity.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.left_in));
                activity.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.left_out));
                // getInAnimation returns the animation set just above, so the listener goes on
                // this flip's incoming slide.
                activity.viewFlipper.getInAnimation().setAnimationListener(activity.animationListener);
                
				activity.viewFlipper.showNext();
			} else if ((e2.getX() - e1.getX()) > 120 && Math.abs(speedX) > 200) {
                activity.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.right_in));
                activity.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.right_out));
                activity.viewFlipper.getInAnimation().setAnimationListener(activity.animationListener);
                
				activity.viewFlipper.showPrevious();
			} else return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
