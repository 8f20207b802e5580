/*
 * Handles the options menu: the settings item opens LanguageChangeActivity with CLEAR_TOP, and
 * every item, handled or not, reports true.
 */
package com.melnovan.app.util;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.melnovan.app.R;
import com.melnovan.app.activity.LanguageChangeActivity;

public class OptionMenuHandler {
	private Context context = null;

	public OptionMenuHandler(Context context) {
		this.context = context;

	}

	public Boolean onOptionMenuSelected(MenuItem item) {

		if (item.getItemId() == R.id.settingM) {
			Intent goToLanguageChangeActivity = new Intent(this.context, LanguageChangeActivity.class);
			goToLanguageChangeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.context.startActivity(goToLanguageChangeActivity);
		}
		// True tells the caller the selection was consumed, even for items this method ignores.
		return true;
	}
}
