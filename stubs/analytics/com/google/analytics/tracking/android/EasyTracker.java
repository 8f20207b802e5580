package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google Analytics v2's EasyTracker, which no registry serves: it takes the calls the
 * app makes and sends nothing.
 */
public class EasyTracker {

	private static final EasyTracker INSTANCE = new EasyTracker();
	private static final Tracker TRACKER = new Tracker();

	public static EasyTracker getInstance() {
		return INSTANCE;
	}

	public static Tracker getTracker() {
		return TRACKER;
	}

	public void setContext(Context context) {
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}

	/** The tracker of the stand-in: it records nothing. */
	public static class Tracker {

		public void sendView(String screen) {
		}

		/**
		 * Empty here, whereas the library's tracker sends the event.
		 */
		public void sendEvent(String category, String action, String label, Long value) {
		}
	}
}
