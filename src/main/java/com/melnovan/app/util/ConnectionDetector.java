/*
 * Checks whether any network interface reports itself connected, either silently or with a
 * localized alert when none is. Both isConnect and isConntectWithoutDialog rely on the private
 * isConnectingToInternet scan.
 */
package com.melnovan.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melnovan.app.R;

public class ConnectionDetector {

	private Context context = null;
	private DialogManager alertDialog = null;
	private LanguageGetter languageGetter = null;
	private Resources res = null;
	
	public ConnectionDetector(Context  context) {
		this.context = context;
		alertDialog = new DialogManager(this.context);
		res = this.context.getResources();
		languageGetter = new LanguageGetter(this.context);
	}
	
	private boolean isConnectingToInternet() {
		 
        // A missing connectivity service or network list counts as offline. The scan returns true
        // at the first CONNECTED entry, so one connected interface is enough.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
          if (connectivity != null) 
          {
              NetworkInfo[] info = connectivity.getAllNetworkInfo();
              if (info != null) 
                  for (int i = 0; i < info.length; i++) 
                      if (info[i].getState() == NetworkInfo.State.CONNECTED)
                      {
                          return true;
                      }
 
          }
          return false;
    }
	
	public boolean isConnect (){
		
		boolean flag = true;
	if(!isConnectingToInternet()){
		// Any language other than arabic falls through to the English strings, so this alert
		// always has text.
		if(languageGetter.getSelectedLanguage().getName().equals("arabic"))
		alertDialog.showAlertDialog(res.getString(R.string.error_in_internet_connection), 
				res.getString(R.string.please_check_your_internet_connection));
		else
			alertDialog.showAlertDialog(res.getString(R.string.error_in_internet_connection_en), 
					res.getString(R.string.please_check_your_internet_connection_en));
		flag = false;
	}
	return flag;
	}
	
	/**
	 * Runs the same check with no alert, for callers that handle the offline case themselves.
	 */
	public boolean isConntectWithoutDialog(){
		return isConnectingToInternet();
			
		}
}
