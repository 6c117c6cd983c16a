/*
 * Base Android activity holding a shared key prefix and Start reference.
 */
package com.lornetra.king.archery.bird.hunting;

import android.app.Activity;

public class BaseActivity extends Activity {
	public static String keyPrefix="raj";
	Start  start;
	public void initialize(){}
}
