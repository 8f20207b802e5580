/*
 * Shows a splash screen while it fetches a share price and an app-update record from the server,
 * then opens either the terms screen or the home screen. onCreate saves the current price in the
 * session, then either starts the price request (online) or a short timer (offline), and fills the
 * language table if it is empty. The price handler starts a background timer thread; when the
 * price request ends it starts the update check, and the end of that check interrupts the timer.
 * When the timer ends, by timeout or interrupt, it closes this screen and starts the next one,
 * passing the static updateApp as it is at that moment.
 */
package com.melnovan.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.melnovan.app.R;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.SessionManager;
import com.melnovan.app.util.json.MelnovanJsonReader;
import com.melnovan.app.util.model.MelnovanPrice;
import com.melnovan.app.util.model.Language;
import com.melnovan.app.util.model.UpdateApp;
import com.melnovan.app.util.sqliteDb.DataProvider;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class SplachScreenActivity extends Activity
{
	/** Fields **/
	private boolean _active = true;
	/**
	 * Upper bound in milliseconds on the splash wait; onCreate sets it to 20000 when online or
	 * 2000 when offline, before the timer thread reads it.
	 */
	private int _splashTime = 20000;

	private DataProvider dataProvider = null;
	private Language language = null;
	private MelnovanJsonReader jsonReader = null;
	private DataLoader dataLoader = null;
	private UpdateDataLoader updateDataLoader = null;
	private PackageInfo pInfo = null;
	private PackageManager pm = null;
	private ConnectionDetector connectionDetector = null;
	private SessionManager sessionManager = null;
	private static MelnovanPrice melnovanPrice = new MelnovanPrice();
	static private UpdateApp updateApp = new UpdateApp();
	private Boolean isThreadKill = false;
	
	private Thread splashTread = null;

	
	/** On Create **/
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splach_screen);
		setReferences();
		
		// Saves the price held now, so the session has a value even if the request below never
		// succeeds.
		sessionManager.createMelnovanPriceSession(melnovanPrice);
		
		if (connectionDetector.isConntectWithoutDialog()) 
		{
			_splashTime = 20000;
			// The timer thread is not started here; DataLoader.onStart starts it once the request
			// begins, so the 20-second cap counts from then.
			jsonReader.getData("https://www.medinfo.example/restapi/className/MemberHealthProfile/methodName/getSharePrice" , dataLoader);
		}else{
			// Offline, only the timer runs: 2000 ms is 20 sleeps of 100 ms before the next screen
			// opens.
			_splashTime = 2000;
			startThread();
		}
		dataProvider = new DataProvider(this);
		dataProvider.open();
		// Adds rows named arabic and english only when the table is empty, so repeated launches
		// add no duplicates.
		if(dataProvider.getAllLanguages().size()==0){
			// add Arabic and english Language
			language = new Language();
			language.setName("arabic");
			dataProvider.createLanguage(language);
			
			language = new Language();
			language.setName("english");
			dataProvider.createLanguage(language);
		}	
		
		dataProvider.close();
	}
	
	/**
	 * set all references
	 */
	private void setReferences() 
	{
		pm = this.getPackageManager();
		connectionDetector = new ConnectionDetector(this);
		dataLoader = new DataLoader();
		updateDataLoader = new UpdateDataLoader();
		jsonReader = new MelnovanJsonReader(this);
		
		try 
		{
			pInfo = pm.getPackageInfo("com.melnovan.app", 0);
		} catch (PackageManager.NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		sessionManager = new SessionManager(this);
	}

	/**
	 * Start Splash Screen
	 */
	private void startThread() 
	{
		splashTread = new Thread()
		{
			@Override
			public void run() 
			{
				int waited = 0;
				try 
				{
					// Counts up in 100 ms steps until _splashTime is reached; with 20000 ms that
					// is 200 sleeps. An interrupt from a handler throws out of sleep and skips the
					// rest of the wait.
					while (_active && (waited < _splashTime)) 
					{
						sleep(100);
						if (_active) 
						{
							waited += 100;
						}
					}
				} catch (InterruptedException e) {
				} finally 
				{
					// Runs both on timeout and on interrupt, so this screen closes and the next
					// one starts with whichever updateApp is stored at this moment.
					finish();
					StatActivity(updateApp);
				}
			}
		};
		splashTread.start();
	}
	
	/**
	 * start Home View with 
	 * @param updateApp 
	 */
	private void StatActivity(UpdateApp updateApp) 
	{
		Intent homeIntent =  null;
		// Until the terms are accepted, goes to the terms screen and sets isFromSplash so that its
		// agree button leads on to HomeActivity.
		if (!sessionManager.getTermAndConditionsDetails()) 
		{
			homeIntent = new Intent(this, TermAndConditionActivity.class);
			homeIntent.putExtra("isFromSplash", true);
		}else
		{
			homeIntent = new Intent(this, HomeActivity.class);	
		}
		
		homeIntent.putExtra("updateApp", updateApp);
		startActivity(homeIntent);
	}

	/*************************  OverRide methods ***********************/
	/**
	 * Data Loader means read  data From Server
	 * @see com.loopj.android.http.AsyncHttpResponseHandler
	 *
	 */
	private class DataLoader extends AsyncHttpResponseHandler
	{	
		@Override
		public void onStart() 
		{
			super.onStart();
			isThreadKill=false;
			startThread();
		}

		@Override
		public void onSuccess(String responce) 
		{
			super.onSuccess(responce);
			JSONObject jsonObject = null;
			try 
			{
				jsonObject = new JSONObject(responce);
				System.out.println(" melnovan price " + jsonObject.toString());
				// Replaces the static price with the parsed one and saves it; a JSONException
				// instead calls onFailure with a null throwable.
				melnovanPrice = jsonReader.readMelnovanPrice(jsonObject);
				sessionManager.createMelnovanPriceSession(melnovanPrice);
			} catch (JSONException e) 
			{
				e.printStackTrace();
				onFailure(null, responce);
			}
		}

		
		@Override
		public void onFailure(Throwable throwable, String content) 
		{
			super.onFailure(throwable, content);
			// Interrupting the timer ends the splash at once.
			splashTread.interrupt();
		}
		
		@Override
		public void onFinish() 
		{
			super.onFinish();
			// Runs when the price request ends and starts the update check, sending this package's
			// version code.
			jsonReader.checkAppUpdate(SplachScreenActivity.this, pInfo.versionCode, "melnovanApp", updateDataLoader);
		}
	}
	
	/**
	 * Data Loader means read  data From Server
	 * @see com.loopj.android.http.AsyncHttpResponseHandler
	 *
	 */
	private class UpdateDataLoader extends AsyncHttpResponseHandler
	{	
		@Override
		public void onStart() 
		{
			super.onStart();	
		}

		@Override
		public void onSuccess(String responce) 
		{
			super.onSuccess(responce);
			JSONObject jsonObject = null;
			try 
			{
				jsonObject = new JSONObject(responce);
				// Replaces the static update record that the timer thread passes to the next
				// screen.
				updateApp = jsonReader.readUpdateAppInfo(jsonObject);
			} catch (JSONException e) 
			{
				e.printStackTrace();
				onFailure(null, responce);
			}
		}

		@Override
		public void onFailure(Throwable throwable, String content) 
		{
			super.onFailure(throwable, content);
		}
		
		@Override
		public void onFinish() 
		{
			super.onFinish();
			// Interrupting here ends the splash as soon as the update request ends, instead of
			// waiting out the remaining time.
			splashTread.interrupt();
		}
	}
}
