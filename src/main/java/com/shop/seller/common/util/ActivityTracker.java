/*
 * Keeps a static, insertion-ordered list of activities. push appends one, remove drops one, and
 * getLastActivity returns the newest or null when the list is empty. Once finishAll has started
 * finishing each activity, remove stops changing the list.
 */
package com.shop.seller.common.util;

import android.app.Activity;

import java.util.LinkedList;

public class ActivityTracker {
	private static LinkedList<Activity> activities = new LinkedList<>();
	private static boolean finishing;

	public static synchronized void push(Activity activity) {
		activities.add(activity);
	}

	public static synchronized void remove(Activity activity) {
		if (finishing) {
			return;
		}
		activities.remove(activity);
	}

	public static void finishAll() {
		finishing = true;
		for (Activity activity : activities) {
			activity.finish();
		}
	}

	public static Activity getLastActivity() {
		return activities.isEmpty() ? null : activities.getLast();
	}
}
