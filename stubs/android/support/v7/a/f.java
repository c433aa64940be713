package android.support.v7.a;

import android.app.Activity;

/**
 * Stand-in for the support library's activity base class that MainActivity extends under this
 * name. MainActivity calls only Activity's members, so it is a plain Activity.
 */
public class f extends Activity {
}
