/*
 * Keeps Activity references in one static, publicly writable list shared across the process.
 */
package app.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

	// Activity集合
	public static List<Activity> activities = new ArrayList<Activity>();

}
