/*
 * Each setter goes to the platform Notification.Builder, whose build needs API 16, unlike the
 * support builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Stand-in for the support library's notification builder under this name: it hands each call on
 * to the platform's Notification.Builder.
 */
public class ao {
	private final Notification.Builder builder;

	public ao(Context context) {
		builder = new Notification.Builder(context);
	}

	/** Auto-cancel. */
	public ao a(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
		return this;
	}

	/** Title. */
	public ao a(CharSequence title) {
		builder.setContentTitle(title);
		return this;
	}

	/** Text. */
	public ao b(CharSequence text) {
		builder.setContentText(text);
		return this;
	}

	/** Small icon. */
	public ao a(int icon) {
		builder.setSmallIcon(icon);
		return this;
	}

	/** Content intent. */
	public ao a(PendingIntent intent) {
		builder.setContentIntent(intent);
		return this;
	}

	/** Builds the notification. */
	public Notification a() {
		return builder.build();
	}
}
