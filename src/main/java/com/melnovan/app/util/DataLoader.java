/*
 * Runs an asynchronous HTTP request the way ActionDataLoader does, but signals progress by showing
 * and hiding a given LinearLayout instead of a dialog. onStart starts a ThreadManager and shows
 * the layout, and a valid JSON reply goes to readJson. Failures set the shared isFailure flag and
 * interrupt the manager, whose onThreadStop callback then hides the layout, shows the localized
 * alert and calls stopTask.
 */
package com.melnovan.app.util;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.melnovan.app.R;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataLoader extends AsyncHttpResponseHandler{
	
	private Activity activity = null;
	private LinearLayout progressLL = null;
	private DialogManager dialogManager = null;
	private LanguageGetter languageGetter = null;
	private String msg = "";
	private ThreadManager threadManager = null; 
	private Boolean isFailure = false;
	
	public abstract void readJson(JSONObject jsonObject) throws JSONException ;
	public abstract void stopTask();
	
	public DataLoader(LinearLayout altibbiProgressLL , Activity activity) {
		isFailure = false;
		progressLL = altibbiProgressLL;
		dialogManager = new DialogManager(activity);
		languageGetter = new LanguageGetter(activity);
		this.activity = activity;
		
		// msg stays empty for any language other than arabic and english.
		if(languageGetter.getSelectedLanguage().getName().equals("arabic"))
			msg = activity.getResources().getString(R.string.please_try_later);
		else if(languageGetter.getSelectedLanguage().getName().equals("english"))
			msg = activity.getResources().getString(R.string.please_try_later_en);
		
		threadManager = new ThreadManager(this.activity) {
			
			@Override
			public void onThreadStop(Boolean flag) {
				if(isFailure || flag){
					progressLL.setVisibility(View.GONE);
					dialogManager.showAlertDialog(msg);
					stopTask();
					isFailure = false;
				}
			}
		};
		
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		// The flag is cleared for each request so an earlier failure cannot raise an alert for
		// this one.
		isFailure = false;
		threadManager.startThread();
		progressLL.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onSuccess(String responce) {
		super.onSuccess(responce);
		try {
			JSONObject jsonObject = new JSONObject(responce);
			readJson(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
			// Bodies that can't be parsed and JSONExceptions from readJson are reported like
			// network failures, with a null throwable.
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
		progressLL.setVisibility(View.GONE);
		threadManager.threadInterrupt();
	}
}
