/*
 * Walks a layout tree depth first and sets the font loaded from the app's assets on every TextView
 * it finds.
 */
package com.zalvora.mobileprice;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

public final class TypefaceApplier {

	public static void applyTypeface(Context context, ViewGroup layout) {
		Typeface typeface =
			Typeface.createFromAsset(context.getAssets(), "BMitra.ttf");
		for (int i = 0; i < layout.getChildCount(); i++) {
			// ViewGroups are tested first and recursed into, and each nested call loads the font
			// again. Views that are neither are left alone.
			if (layout.getChildAt(i) instanceof ViewGroup)
				applyTypeface(context, (ViewGroup) layout.getChildAt(i));
			else if (layout.getChildAt(i) instanceof TextView)
				((TextView) layout.getChildAt(i))
					.setTypeface(typeface);
		}
	}
}
