/*
 * An animation listener that holds the main activity; all three of its callbacks have empty
 * bodies, so attaching it changes nothing.
 */
package com.zalvora.mobileprice;

import android.view.animation.Animation;

class FlipAnimationListener implements Animation.AnimationListener {
	final MainActivity activity;

	FlipAnimationListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
