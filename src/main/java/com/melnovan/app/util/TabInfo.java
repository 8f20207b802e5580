package com.melnovan.app.util;

import android.content.Context;
import android.content.Intent;

/**
 * One tab of a tab screen: its tag, label, index and the activity it shows.
 */
public class TabInfo {

	private String tabTag = "";
	private String tabLable = "";
	private int tabIndex;
	private Class<?> activityClass;

	public String getTabTag() {
		return tabTag;
	}

	public void setTabTag(String tabTag) {
		this.tabTag = tabTag;
	}

	public String getTabLable() {
		return tabLable;
	}

	public void setTabLable(String tabLable) {
		this.tabLable = tabLable;
	}

	public int getTabIndex() {
		return tabIndex;
	}

	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}

	public void setActivityClass(Class<?> activityClass) {
		this.activityClass = activityClass;
	}

	/**
	 * The intent that opens this tab's activity, with the given int extra.
	 */
	public Intent createTabIntent(Context context, String key, int value) {
		// setActivityClass must have been called first.
		Intent intent = new Intent(context, activityClass);
		// A single int extra; tab activities read it with getIntent().getExtras().getInt, so they
		// need it present.
		intent.putExtra(key, value);
		return intent;
	}
}
