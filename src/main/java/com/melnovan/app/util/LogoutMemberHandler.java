/*
 * Handles the reply to a logout request. While the request runs it shows a progress dialog and a
 * ThreadManager runs beside it. The subclass's logoutUser is called only when the reply's success
 * field is the string 1. A failed request or a body that is not JSON sets isFailure, so the stop
 * callback replaces the progress dialog with a try-later alert.
 */
package com.melnovan.app.util;

import android.app.Activity;

import com.melnovan.app.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LogoutMemberHandler extends AsyncHttpResponseHandler {

	private ThreadManager threadManager = null;
	private Boolean isKillThread = false;
	private Boolean isFailure = false;
	private String msg = "";
	private LanguageGetter languageGetter = null;
	private DialogManager dialogManager = null;
	private Activity context = null;

	public LogoutMemberHandler(DialogManager dialogMan, Activity context) {
		super();
		this.dialogManager = dialogMan;
		this.context = context;
		this.languageGetter = new LanguageGetter(this.context);
		// The alert text is fixed at construction from the language selected at that moment.
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {

			msg = this.context.getResources().getString(R.string.please_try_later);
		} else if (languageGetter.getSelectedLanguage().getName().equals("english")) {

			msg = this.context.getResources().getString(R.string.please_try_later_en);
		}

		this.threadManager = new ThreadManager(this.context) {

			@Override
			public void onThreadStop(Boolean isKillThread) {
				if (isFailure || isKillThread) {
					dialogManager.dismissProgressDialog();
					dialogManager.showAlertDialog(msg);
				}
			}
		};
	}

	public void onStart() {
		super.onStart();
		dialogManager.showProgressDialog();
		isKillThread = false;
		threadManager.startThread();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			JSONObject jsonSendLogoutData = new JSONObject(content);
			// A reply with any other success value ends without logging out and without an alert.
			if (jsonSendLogoutData.getString("success").equals("1")) {
				logoutUser();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A body that is not JSON is handled as a failed request.
			this.onFailure(null, content);
		}
	}

	public void onFailure(Throwable e, String content) {
		super.onFailure(e, content);
		isFailure = true;
		threadManager.threadInterrupt();
	}

	public void onFinish() {
		super.onFinish();
		dialogManager.dismissProgressDialog();
		isKillThread = true;
		threadManager.threadInterrupt();

	}

	public abstract void logoutUser();
}
