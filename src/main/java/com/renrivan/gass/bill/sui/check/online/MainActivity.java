/*
 * An empty activity that adds nothing to the platform Activity.
 */
package com.renrivan.gass.bill.sui.check.online;

import android.app.Activity;

public class MainActivity extends Activity {
}
