/*
 * Reads the device's last known location once, in the constructor, trying the GPS provider first
 * and then the network provider. It asks for no updates, so the stored value is a snapshot taken
 * when the object was built. getLatitude and getLongitude read that stored Location directly, so
 * callers check canGetLocation first. showSettingsAlert offers to open the system location
 * settings, with text in the app's language.
 */
package com.melnovan.app.activity.emergencyNumber;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.melnovan.app.R;
import com.melnovan.app.util.LanguageGetter;

/**
 * The device's last known location, from the GPS or else the network provider.
 */
public class GPSTracker {

	private Context context;
	private Location location = null;

	public GPSTracker(Context context) {
		this.context = context;
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			// A null GPS result, meaning the GPS provider has no recorded fix, falls back to the
			// network provider.
			if (location == null)
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
			// Without location permission the exception is caught, location stays null and
			// canGetLocation returns false.
			e.printStackTrace();
		}
	}

	public boolean canGetLocation() {
		return location != null;
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	/**
	 * Asks the user to turn the location on; OK opens the location settings.
	 */
	public void showSettingsAlert() {
		boolean arabic = new LanguageGetter(context).getSelectedLanguage().getName().equals("arabic");
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setMessage(arabic ? R.string.setting_location_label : R.string.setting_location_label_en);
		alertDialog.setPositiveButton(arabic ? R.string.ok_setting_location_label : R.string.ok_setting_location_label_en,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				});
		// A null listener means Cancel only dismisses the dialog.
		alertDialog.setNegativeButton(arabic ? R.string.cancel : R.string.cancel_en, null);
		alertDialog.show();
	}
}
