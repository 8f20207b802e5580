/*
 * Collects a new member's details and posts them for registration. onCreate picks the layout by
 * language, then runs GetDataHandler, which loads countries from country.xml into countriesList
 * and the country spinner behind a progress dialog. register() passes each input to a fresh
 * InformationValidate and sends the built user through RegistrationJsonReader only when it reports
 * no error. The SendMemberData handler starts a ThreadManager when the request begins and
 * interrupts it on failure or finish; onThreadStop shows a retry alert when isFailure or its flag
 * is set. A reply with success "1" shows the localized message and leads back to LoginActivity;
 * any other reply shows its msg.
 */
package com.melnovan.app.activity.loginAndRegistration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.activity.TermAndConditionActivity;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.DialogManager;
import com.melnovan.app.util.InformationValidate;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.ThreadManager;
import com.melnovan.app.util.XmlFileController;
import com.melnovan.app.util.json.RegistrationJsonReader;
import com.melnovan.app.util.model.Language;
import com.melnovan.app.util.model.country.Country;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's NewApi check is silenced for the class; the SDK_INT test in onCreate guards the API 11
 * call.
 */
@SuppressLint("NewApi")
public class MemberRegistrationActivity extends Activity{

	private ConnectionDetector connectionDetector;
	private LanguageGetter languageGetter = null;
	private Language selectedLanguage = null;
	private EditText firstNameET = null;
	private EditText lastNameET = null;
	private EditText nickNameET = null;
	private EditText emailET = null; 
	private EditText passwordET = null;
	private EditText confirmPasswordET = null;
	private DatePicker birthDP = null;
	private Spinner countryS = null;
	private EditText cityET = null;
	private Spinner genderS = null;
	private CheckBox termOfServiceCB = null;
	private TextView titleBarTV = null;
	
	private String titleBar = "";
	/**
	 * Holds the last message taken from the server reply.
	 */
	private String msg = "";

	private ThreadManager threadManager = null;
	/**
	 * Set by SendMemberData.onFailure, cleared in its onStart and after the retry alert; read by
	 * onThreadStop to decide whether to alert.
	 */
	private Boolean isFailure = false;

	private ImageButton sliddingIB = null;
	private XmlFileController xmlFileController = null;
	/**
	 * Filled by setCountryS and passed with countryS to InformationValidate.getCountry.
	 */
	private ArrayList<Country> countriesList = new ArrayList<Country>();
	private RegistrationJsonReader registrationControllerObj = null;
	private InformationValidate informationValidate = null;
	private DialogManager dialogManager = null;
	private GetDataHandler getDataHandler = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		languageGetter = new LanguageGetter(this);
		selectedLanguage = languageGetter.getSelectedLanguage();
		if(selectedLanguage.getName().equals("arabic"))
		{
			titleBar = getString(R.string.member_reg_label);
			setContentView(R.layout.member_reg_view);
		}
		else if(selectedLanguage.getName().equals("english"))
		{
			titleBar = getString(R.string.member_reg_label_en);
			setContentView(R.layout.member_reg_view_en);

		}
		// set references
		setReferences();
		sliddingIB.setVisibility(View.GONE);
		titleBarTV.setText(TextCaseManipulation.toCamelCase(titleBar));
		// Must exist before getDataHandler.execute, since onPreExecute shows its progress dialog.
		dialogManager = new DialogManager(this);
		connectionDetector = new ConnectionDetector(this);
		// setCalendarViewShown exists only from API 11, so older devices skip the call.
		if (Build.VERSION.SDK_INT >= 11)
		{
			birthDP.setCalendarViewShown(false);
		}
		EasyTracker.getInstance().setContext(this);
		getDataHandler = new GetDataHandler();
		// The argument is ignored by doInBackground.
		getDataHandler.execute("");
	}	

	private void setReferences()
	{
		sliddingIB = (ImageButton)findViewById(R.id.sliddingIB);
		titleBarTV = (TextView)findViewById(R.id.sllidingTitleBarText);
		firstNameET = (EditText) findViewById(R.id.firstNameET);
		lastNameET = (EditText) findViewById(R.id.lastNameET);
		nickNameET = (EditText) findViewById(R.id.nickNameET);
		emailET = (EditText) findViewById(R.id.memberEmailET);
		passwordET = (EditText) findViewById(R.id.passwordET);
		confirmPasswordET = (EditText) findViewById(R.id.confirmPasswordET);
		birthDP = (DatePicker) findViewById(R.id.memberBirthDatePicker);
		countryS = (Spinner) findViewById(R.id.countrySpinner);
		cityET = (EditText) findViewById(R.id.cityET);
		genderS  = (Spinner) findViewById(R.id.memberGenderSpinner);
		termOfServiceCB = (CheckBox) findViewById(R.id.termOfServiceCB);
		
		threadManager = new ThreadManager(this) {

			@Override
			public void onThreadStop(Boolean flag)
			{
				// Either failure signal closes the spinner and shows a localized retry alert;
				// isFailure is then reset so the next attempt starts clear.
				if (isFailure || flag)
				{ 
					dialogManager.dismissProgressDialog();
					if(languageGetter.getSelectedLanguage().getName().equals("arabic"))
					{
						dialogManager.showAlertDialog( getString(R.string.please_try_later));
					}
					else if(languageGetter.getSelectedLanguage().getName().equals("english"))
					{
						dialogManager.showAlertDialog( getString(R.string.please_try_later_en));	
					}
					isFailure = false;
				}
			}
		};		
	}
	public void register(View v)
	{
		EasyTracker.getTracker().sendEvent("Member registration", "save", "Member registration", 1L);
		// A new validator is built on every press, so nothing collected in an earlier attempt is
		// reused.
		informationValidate = new InformationValidate(this,"1");
		// Offline, nothing happens and no progress dialog is shown.
		if(connectionDetector.isConnect())
		{
			dialogManager.showProgressDialog();
			// The getters gather the field values for getUser, and the is* checks below feed
			// isThereError.
			informationValidate.getBirthDate(birthDP); 
			informationValidate.getName(firstNameET,lastNameET,nickNameET);
			informationValidate.getPassword(passwordET,confirmPasswordET);
			informationValidate.getEmail(emailET);
			informationValidate.getGender(genderS);
			informationValidate.getCountry(countryS,countriesList);
			informationValidate.getCity(cityET);
			
			
			informationValidate.isNameEmpty(firstNameET,lastNameET,nickNameET);
			informationValidate.isEmailEmpty(emailET);
			informationValidate.isPasswordConfirm(passwordET,confirmPasswordET);
			informationValidate.isTermChecked(termOfServiceCB);

			if(!informationValidate.isThereError())
			{
				registrationControllerObj = new RegistrationJsonReader(this);
				SendMemberData sendMemberData = new SendMemberData();
				registrationControllerObj.memberRegistration(informationValidate.getUser(),  sendMemberData);

			}
			else
			{
				// No request will be sent, so the spinner must be closed here.
				dialogManager.dismissProgressDialog();
			}
		}
	}	
	
	private void setCountryS()
	{
		// The controller is bound to countryS; displayCountries reads country.xml and its list is
		// then copied into countriesList.
		xmlFileController = new XmlFileController(this, countryS);
		xmlFileController.displayCountries("country.xml");
		countriesList.addAll(xmlFileController.getCountriesList());	
	}

	public void conditionAndService(View v)
	{
		Intent goTo = new Intent(this, TermAndConditionActivity.class);
		startActivity(goTo);
	}
	
	private void checkSuccessResponseData(JSONObject json)
	{
		try 
		{
			// On success the reply's "msg" is an object keyed by language, e.g.
			// {"success":"1","msg":{"arabic":"...","english":"..."}}. Any other value reads "msg"
			// as a plain string.
			String success  = json.getString("success");
			if(success.equals("1"))
			{
				JSONObject msgJsonObject = json.getJSONObject("msg");
				if(languageGetter.getSelectedLanguage().getName().equals("arabic"))
				{
					msg = msgJsonObject.getString("arabic");
				}
				else if(languageGetter.getSelectedLanguage().getName().equals("english"))
				{
					msg = msgJsonObject.getString("english");
				}
				
				// The alert carries this intent, so the login screen opens with the activities
				// above it cleared.
				Intent goToLoginActivity = new Intent(this, LoginActivity.class);
				goToLoginActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				dialogManager.showAlertDialog(msg, goToLoginActivity);

			}
			else
			{
				msg =  json.getString("msg");	
				dialogManager.showAlertDialog(msg);
			}
		}
		catch (JSONException e) 
		{
			// A missing key or wrong type ends here with only a stack trace and no alert.
			e.printStackTrace();
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("MemberRegistrationActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	private class SendMemberData extends AsyncHttpResponseHandler {

		@Override
		public void onStart()
		{
			super.onStart();
			// Cleared so a failure from an earlier request cannot trigger the alert.
			isFailure = false;
			threadManager.startThread();
		}

		@Override
		public void onSuccess(String response) 
		{ 
			super.onSuccess(response);
			JSONObject jsonResponse;
			try 
			{
				// A reply that is not JSON goes to onFailure, so it gets the same retry alert as a
				// network error.
				jsonResponse = new JSONObject(response);
			}
			catch (JSONException e) 
			{
				e.printStackTrace();
				onFailure(e, response);
				return;
			}
			 checkSuccessResponseData(jsonResponse);
		}

		@Override
		public void onFailure(Throwable error, String content) 
		{
			super.onFailure(error, content);
			isFailure = true;
			threadManager.threadInterrupt();
		}

		@Override
		public void onFinish() 
		{
			super.onFinish();
			// Runs after success or failure, closing the spinner and stopping the thread in both
			// cases.
			dialogManager.dismissProgressDialog();
			threadManager.threadInterrupt();
		}
	}

	private class GetDataHandler extends AsyncTask<String, String, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			// Loads the country list off the UI thread; the adapter is set in onPostExecute.
			setCountryS();
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			
			// onPostExecute runs on the UI thread; it sets the spinner's adapter from the static
			// country names and closes the loading spinner.
			xmlFileController.setCountryAdapter(XmlFileController.getCountryName());	
			dialogManager.dismissProgressDialog();

		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			dialogManager.showProgressDialog();
		}
	}

	@Override
	protected void onResume() {
		// Nothing beyond the default resume.
		super.onResume();
	}
}
