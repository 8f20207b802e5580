/*
 * Wraps an asynchronous HTTP request with a progress dialog and a localized failure alert, leaving
 * subclasses to parse the JSON reply in readJson and to cancel their work in stopTask. onStart
 * shows the dialog and starts a ThreadManager, onSuccess passes the parsed body to readJson,
 * onFailure marks isFailure and interrupts the manager, and onFinish dismisses the dialog and
 * interrupts it again. The manager's onThreadStop callback reads the shared isFailure flag,
 * together with the flag it receives, to decide whether to show the alert and call stopTask.
 */
package com.melnovan.app.util;

import android.app.Activity;
import android.content.Intent;

import com.melnovan.app.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ActionDataLoader extends AsyncHttpResponseHandler{
	
	DialogManager dialogManager = null;
	private Activity activity = null;
	private LanguageGetter languageGetter = null;
	private String msg = "";
	private ThreadManager threadManager = null; 
	/**
	 * Shared between the response callbacks and onThreadStop, and reset at each onStart so a
	 * failure from an earlier request cannot raise a new alert.
	 */
	private Boolean isFailure = false;
	
	public abstract void readJson(JSONObject jsonObject) throws JSONException ;
	public abstract void stopTask();
	public ActionDataLoader(Activity activity) {
		
		dialogManager = new DialogManager(activity);
	
		this.activity = activity;
		languageGetter = new LanguageGetter(activity);
		
		
		// If the selected language is neither arabic nor english, msg keeps its empty default and
		// the alert shows no text.
		if(languageGetter.getSelectedLanguage().getName().equals("arabic"))
			msg = activity.getResources().getString(R.string.please_try_later);
		else if(languageGetter.getSelectedLanguage().getName().equals("english"))
			msg = activity.getResources().getString(R.string.please_try_later_en);
		
		threadManager = new ThreadManager(this.activity) {
			
			@Override
			public void onThreadStop(Boolean flag) {
				if(isFailure || flag){
					dialogManager.dismissProgressDialog();
					dialogManager.showAlertDialog(msg);
					stopTask();
					isFailure = false;
				}
			
			}
		};
		
	}
	
	public ActionDataLoader(final Activity activity , String message, final Intent goTo) {
		
		isFailure = false;
		dialogManager = new DialogManager(activity);
	
		this.activity = activity;
		languageGetter = new LanguageGetter(activity);
		
		// A non-empty message overrides the localized text; message must not be null, because
		// isEmpty is called on it.
		if(!message.isEmpty())
		msg = message;
		else if(languageGetter.getSelectedLanguage().getName().equals("arabic"))
			msg = activity.getResources().getString(R.string.please_try_later);
		else if(languageGetter.getSelectedLanguage().getName().equals("english"))
			msg = activity.getResources().getString(R.string.please_try_later_en);
		
		threadManager = new ThreadManager(this.activity) {
		
			@Override
			public void onThreadStop(Boolean flag) {
				
				// As in the first constructor, isFailure is cleared afterwards so one failure gives
				// only one alert.
				if(isFailure || flag){
					dialogManager.dismissProgressDialog();
					dialogManager.showAlertDialog(msg , goTo);
					stopTask();
					isFailure = false;
				}
			}
		};
	}
	
	@Override
	public void onStart() {
		super.onStart();
		isFailure = false;
		dialogManager.showProgressDialog();
		threadManager.startThread();
	}
	
	@Override
	public void onSuccess(String responce) {
		super.onSuccess(responce);
		try {
			JSONObject jsonObject = new JSONObject(responce);
			readJson(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
			// Both a body that isn't JSON and a JSONException thrown by readJson end up here, so
			// they are reported like a network failure, with a null throwable.
			onFailure(null, responce);
		}
	}
	
	@Override
	public void onFailure(Throwable throwable, String content) {
		super.onFailure(throwable, content);
		isFailure = true;
		threadManager.threadInterrupt();
		
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		dialogManager.dismissProgressDialog();
		threadManager.threadInterrupt();
	}
}
