/*
 * Runs the doctor sign-up screen: it loads country, specialty and city choices from the server
 * into spinners, checks the entered data, and sends it for registration. onCreate chooses the
 * Arabic or English layout, wires the widgets through setReferences, and starts the country and
 * specialty requests under one progress dialog. Each inner AsyncHttpResponseHandler parses its
 * JSON reply into a model list and then builds a parallel list of names in the chosen language for
 * the spinner. Choosing a country starts the city request. The register click validates the form
 * through InformationValidate, and SendDoctorData then hands the server's reply to
 * checkSuccessResponseData.
 */
package com.melnovan.app.activity.loginAndRegistration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.melnovan.app.util.json.RegistrationJsonReader;
import com.melnovan.app.util.model.Language;
import com.melnovan.app.util.model.Specialty;
import com.melnovan.app.util.model.city.City;
import com.melnovan.app.util.model.country.Country;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class DoctorRegistrationActivity extends Activity   {

	private ConnectionDetector connectionDetector								;//--- to check internet connection----///
	private LanguageGetter languageGetter = null								;//--- to get the selected language ----///
	private Language selectedLanguage = null									;//--- language object -----///

	private EditText arabicNameET = null										;//--- arabic name edit text ---///
	private EditText englishNameET = null										;//--- english name edit text ---///
	private EditText emailET = null												;//--- email edit text ---///
	private EditText passwordET = null											;//--- password edit text ---///
	private EditText confirmPasswordET = null									;//--- confirm password edit text ---///
	private Spinner specialtyS= null											;//---- spinner to specialty -----///
	private Spinner countrySpinner = null										;//--- spinner to country ----///
	private Spinner citiesS = null												;//--- spinner to cities ---///
	private EditText workNumbrET = null											;//--- work number edit text ----///
	private EditText mobileNumberET = null										;//--- mobile number edit text ---///
	private Spinner  genderS = null												;//--- user gender spinner ---///
	private DatePicker birthDP = null											;//--- datePicker to birth date---///
	private CheckBox termOfServiceCB = null										;//--- term of service checkBox ---///
	private TextView titleBarTV = null											;//--- title bar text view ----///
	private String titleBar  =  ""												;//--- string to title bar -----///
	private ImageButton sliddingIB = null 										;//--- side bar button ---///
	private InformationValidate informationValidate = null						;//--- to validate inserted information ---///
	private RegistrationJsonReader registrationControllerObj = null				;//--- to handle requests with server ----///
	private DialogManager dialogManager = null									;//--- to show alert dialog ----///
	private String msg = ""														;//--- to get msg from server --////
	private ThreadManager threadManager = null									;//--- TO manage the thread --///
	/**
	 * Set by SendDoctorData.onFailure and read and cleared in the ThreadManager's onThreadStop.
	 * SendDoctorData.onStart resets it so that one failed attempt does not mark the next one.
	 */
	private Boolean isFailure = false;
	private JSONObject jsonObj = null											;//--- to handle json response ---///
	/**
	 * Each model list and its name list below are filled in the same order, so spinner position i
	 * selects model i. The country listener and InformationValidate both depend on this.
	 */
	private ArrayList<Country> countriesList = new ArrayList<Country>();		//----- Array list to countries ---///
	private ArrayList<City> citiesList = new ArrayList<City>();					//---- Array list to cities ---///
	private ArrayList<Specialty> specialtiesList = new ArrayList<Specialty>();
	private ArrayList<String> countriesName = new ArrayList<String>()	;		//---- array list to countries name = to show them in the spinner ----///
	private ArrayList<String> citiesName = new ArrayList<String>()		;
	private ArrayList<String> specialtiesName = new ArrayList<String>()	;
	private ArrayAdapter<String> spinnerAdapter = null							;//--- to set spinner adapter --//

	
	/****
	 * on Create method
	 * */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		
		// The selected language is read before any layout is set, because it decides which of the
		// two layouts and title strings are used.
		super.onCreate(savedInstanceState);
	

		languageGetter = new LanguageGetter(DoctorRegistrationActivity.this);
		selectedLanguage = new Language() ;
		selectedLanguage = languageGetter.getSelectedLanguage();
		
		//--- set the layout for the current language ----///
			if(selectedLanguage.getName().equals("arabic")){

				titleBar = getString(R.string.doctor_reg_label);
				setContentView(R.layout.doctor_reg_view);
				}
		
			else if(selectedLanguage.getName().equals("english")){

				titleBar = getString(R.string.doctor_reg_label_en);
				setContentView(R.layout.doctor_reg_view_en);

				}
			
		//-- set references between widget and graphical interface 
		setReferences();
		
		sliddingIB.setVisibility(View.GONE);
		titleBarTV.setText(TextCaseManipulation.toCamelCase(titleBar));
		
		// One progress dialog covers both startup requests; whichever request finishes first
		// dismisses it in its onFinish.
		dialogManager.showProgressDialog();
		
		//--- get countries spinner data ---///
		GetCountrySpinnerData getCountrySpinnerData = new GetCountrySpinnerData();
		registrationControllerObj.getCountry(getCountrySpinnerData);
		
		//--- get specility ---///
		 registrationControllerObj.getSpecility(new GetSpecialtySpinnerData());
		 
		//--- get cities spinner data  ---////
		countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// pos indexes countriesList directly. This works because countriesName was built from
			// countriesList in the same order. For example, picking the third name sends the id of
			// countriesList.get(2).
			public void onItemSelected(AdapterView<?> parent, View v, int pos,
					long id) {

				// Without a connection no city request is sent, and the city spinner keeps
				// whatever list it last had.
				if (connectionDetector.isConnect()) {
					
					dialogManager.showProgressDialog();

					GetCitySpinner getCitySpinner = new GetCitySpinner() ;
					registrationControllerObj.getCities(countriesList.get(pos).getId(),getCitySpinner);
					
					}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		
	// setCalendarViewShown exists only from API 11 (Honeycomb). The version check keeps older
	// devices from calling it, which the NewApi suppression would otherwise hide.
	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	birthDP.setCalendarViewShown(false);

	// The analytics tracker needs a context before onStart calls activityStart and sendView.
	EasyTracker.getInstance().setContext(this);

	}


	/****
	 * set References method
	 * */

	private void setReferences() {

		titleBarTV = (TextView) findViewById(R.id.sllidingTitleBarText);	

		sliddingIB = (ImageButton) findViewById(R.id.sliddingIB);

		arabicNameET  = (EditText) findViewById(R.id.doctor_arabic__nameET);

		englishNameET = (EditText) findViewById(R.id.doctor_English__nameET);

		emailET = (EditText) findViewById(R.id.doctorEmailET);

		passwordET = (EditText) findViewById(R.id.doctorPasswordET);

		confirmPasswordET = (EditText) findViewById(R.id.doctorPasswordConfirmET);

		countrySpinner = (Spinner) findViewById(R.id.doctor_country_spinner);

		citiesS = (Spinner) findViewById(R.id.doctorCitySpinner);

		workNumbrET = (EditText) findViewById(R.id.work_numbr_ET);

		mobileNumberET = (EditText) findViewById(R.id.mobile_numberET);

		specialtyS = (Spinner) findViewById(R.id.specility_Spinner);

		genderS = (Spinner) findViewById(R.id.doctorGenderSpinner);

		birthDP = (DatePicker) findViewById(R.id.doctorBirthDatePicker);

		termOfServiceCB = (CheckBox) findViewById(R.id.termOfServiceCB);

		
		// The helper objects are created here, after the widgets are found, so every handler and
		// click method can use them once onCreate has returned.
		dialogManager = new DialogManager(DoctorRegistrationActivity.this);

		registrationControllerObj = new RegistrationJsonReader(DoctorRegistrationActivity.this);

		connectionDetector = new ConnectionDetector(DoctorRegistrationActivity.this);
		
		threadManager = new ThreadManager(DoctorRegistrationActivity.this){

			@Override
			public void onThreadStop(Boolean flag) {
				// The retry alert is shown only when the send failed (isFailure) or ThreadManager
				// passed a true flag. Clearing isFailure afterwards stops a later stop call from
				// showing the alert again.
				if(isFailure || flag){
					dialogManager.dismissProgressDialog();
					
					if(selectedLanguage.getName().equals("arabic")){
						
						dialogManager.showAlertDialog(getString(R.string.please_try_later));
					}
				
					else {
					
						dialogManager.showAlertDialog(getString(R.string.please_try_later_en));
					}
					
					isFailure= false;
					
				}
			}
			
		};
		
		}
	
	
	/****
	 *  conditionAndService method
	 *  to show term of condition and services
	 * ***/
	public void conditionAndService(View v){
		
		// The method takes a View so that it fits the signature android:onClick handlers need.
		Intent goTo = new Intent(DoctorRegistrationActivity.this, TermAndConditionActivity.class);
		startActivity(goTo);
	}
	
	

	  /*****register**** click method
	
	 * validate user 
	 * information and send it to server
	 * **/
	 
	  public void register(View v) {
	  
		  EasyTracker.getTracker().sendEvent("Doctor registration",
	                "save", "Doctor registration", 1L);

	  
	  // A new validator is made on every click, so errors from an earlier attempt do not carry
	  // over.
	  informationValidate = new InformationValidate(DoctorRegistrationActivity.this,"2");
	  
	  // Without a connection the click does nothing at all. No validation runs and no dialog is
	  // shown.
	  if (connectionDetector.isConnect()) { //-- check internet connection --////

	  dialogManager.showProgressDialog();
	  
	  // The get* calls copy the widget values, including the spinner positions mapped through the
	  // model lists, into the validator. The is* calls that follow record any rule that is broken.
	  informationValidate.getName(arabicNameET, englishNameET);
	  informationValidate.getPassword(passwordET, confirmPasswordET);
	  informationValidate.getMobileNumber(mobileNumberET);
	  informationValidate.getWorkNumber(workNumbrET);
	  informationValidate.getEmail(emailET);
	  informationValidate.getGender(genderS);
	  informationValidate.getBirthDate(birthDP);
	  informationValidate.getCountry(countrySpinner, countriesList);
	  informationValidate.getSpecialty(specialtyS, specialtiesList);
	  informationValidate.getCity(citiesS, citiesList);
	  
	  informationValidate.isNameEmpty(arabicNameET, englishNameET);
	  informationValidate.isEmailEmpty(emailET);
	  informationValidate.isPasswordConfirm(passwordET, confirmPasswordET);
	  informationValidate.checkBithDay();
	  informationValidate.isTermChecked(termOfServiceCB);
	  informationValidate.isWorkNumberEmpty(workNumbrET);
	  informationValidate.isMobileNumberEmpty(mobileNumberET);
	  
	  
	  // On any recorded error the progress dialog is closed and nothing is sent. Only a clean form
	  // reaches doctorRegistration.
	  if(informationValidate.isThereError()){
		  
		  dialogManager.dismissProgressDialog();
		  
	  }
	  else {
	
		//-- send the validated doctor data to server --///
		 SendDoctorData sendDoctorData =new SendDoctorData() ;
	
		// getDoctor builds the request body from the values gathered above, so it has to be called
		// after the get* calls.
		registrationControllerObj.doctorRegistration(informationValidate.getDoctor(),sendDoctorData);
	  }
	  
	  }
	  }
	
	
	 /***
	  * 
	  * from here the region of readding countries spinner data
	  * 
	  * 
	  */


	private class	GetCountrySpinnerData extends AsyncHttpResponseHandler {

		public GetCountrySpinnerData() {
			
			super();
		
		}

		@Override
		public void onStart() {
			super.onStart();
		}
		
		//--- get response from server ----///
		@Override
		public void onSuccess(String response) {
			
			super.onSuccess(response);
			JSONObject jsonResponseObj ;
			try {
				jsonResponseObj = new JSONObject(response);
			} catch (JSONException e) {
				e.printStackTrace();
				
				// Malformed JSON goes through the same path as a network failure, so the user sees
				// the retry alert. onFinish still closes the progress dialog.
				onFailure(null, response);  // call fail method
		
				/***
				 * 
				 * to handle problem of json response 
				 * from server
				 */
				return ;
			}
			
			// setCountriesS empties both countriesList and countriesName first, so a repeated
			// response replaces the choices and does not append to them.
			setCountriesS(jsonResponseObj);
			
			for (Country country : countriesList) {

				if (selectedLanguage.getName().equals("arabic")) {

					countriesName.add( country.getName());

				} else if (selectedLanguage.getName().equals("english")) {
					
					countriesName.add(country.getEnglishName());

				}
			}

			// Setting the adapter can fire the country listener for the first entry, which then
			// loads that country's cities.
			setAdapter(countrySpinner, countriesName);
			
		}
		
		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			
			if(selectedLanguage.getName().equals("arabic"))
				
				dialogManager.showAlertDialog(getString(R.string.please_try_later));
			
			else 
				
				dialogManager.showAlertDialog(getString(R.string.please_try_later_en));
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// This runs after both success and failure, so the progress dialog is always closed
			// when the request ends.
			dialogManager.dismissProgressDialog();
		}
	}
	
	
	
	/***go to cities spinner api **/
	private class	GetCitySpinner extends AsyncHttpResponseHandler {

		public GetCitySpinner() {
			
			super();
		}

		@Override
		public void onStart() {
			
			super.onStart();
		}
		
		//--- get response from server ---///
		@Override
		public void onSuccess(String response) {
			
			super.onSuccess(response);
			JSONObject jsonResponseObj ;
			try {
				jsonResponseObj = new JSONObject(response);
			} catch (JSONException e) {
				e.printStackTrace();
				
				onFailure(null, response);  // call fail method
			
				/***
				 * 
				 * to handle problem of json response 
				 * from server
				 */
				return ;
			}
			
			// Without a connection the lists are not rebuilt. The names are then made again from
			// the old cities, so they stay in line with citiesList.
			if(connectionDetector.isConnect())
			setCitiesS(jsonResponseObj);
			
			// The names are cleared here as well as in setCitiesS, because that call is skipped
			// when offline and the loop below must not append duplicates.
			citiesName.clear();
			for (City city : citiesList) {

				if (selectedLanguage.getName().equals("arabic")) {

					citiesName.add( city.getName());

				} else if (selectedLanguage.getName().equals("english")) {
					
					citiesName.add(city.getEnglishName());

				}
			}

			// A fresh adapter replaces the old one each time, so the city spinner shows only the
			// chosen country's cities.
			setAdapter(citiesS, citiesName);
		}
		
		//--- fail case ----///
		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			
			if(selectedLanguage.getName().equals("arabic"))
				
				dialogManager.showAlertDialog(getString(R.string.please_try_later));
			
			else 
				
				dialogManager.showAlertDialog(getString(R.string.please_try_later_en));
		}

		@Override
		public void onFinish() {
			super.onFinish();
			dialogManager.dismissProgressDialog();
		}
	}
	
	
	/****
	 * 
	 * set country spinner with countries name
	 * 
	 * *****/
	
	public void setCountriesS(final JSONObject jsonResponseObj) {

		
			// Both lists are emptied before parsing. If a JSONException occurs partway, the
			// entries parsed before it stay, and the rest are dropped.
			this.countriesList.clear();
			this.countriesName.clear();
	
		try {
		
			  
			    JSONArray jsonArray = jsonResponseObj.getJSONArray("countries");

				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject obj = jsonArray.getJSONObject(i);

					JSONObject jsonCountryObj = obj.getJSONObject("country");

					Country countryObj = new Country();

					// The id arrives as a string and is turned into an int. For example,
					// {"countries":[{"country":{"id":"3",...}}]} gives a Country with id 3,
					// carrying both its Arabic and English names.
					countryObj.setId(Integer.valueOf(jsonCountryObj.getString("id")));
					countryObj.setName(jsonCountryObj.getString("arabicName"));
					countryObj.setEnglishName(jsonCountryObj
							.getString("englishName"));

					countriesList.add(countryObj);
					
					
				}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	
	/*****go to specialty api**/

	private class	GetSpecialtySpinnerData extends AsyncHttpResponseHandler {

		public GetSpecialtySpinnerData() {

			super();
		}
		
		@Override
		public void onStart() {
			
			super.onStart();
		}

		//--- get response from server -----///
		@Override
		public void onSuccess(String response) {
			
			super.onSuccess(response);
			
			JSONObject jsonResponseObj ;
			try {
				jsonResponseObj = new JSONObject(response);
			} catch (JSONException e) {
				e.printStackTrace();
				
				onFailure(null, response);  // call fail method
				
				/***
				 * 
				 * to handle problem of json response 
				 * from server
				 */
				return ;
			}
			
			setSpecialtyS(jsonResponseObj);
			
			for (Specialty specialty : specialtiesList) {

				// The language is asked for again from languageGetter on each pass, not taken from
				// the cached selectedLanguage used by the other handlers.
				if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {

					specialtiesName.add( specialty.getSepcilityName());

				} else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
					
					specialtiesName.add(specialty.getEnglishName());

				}
			}
			setAdapter(specialtyS, specialtiesName);
		}
		
		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			
			if(selectedLanguage.getName().equals("arabic"))
				
				dialogManager.showAlertDialog(getString(R.string.please_try_later));
			
			else 
				
				dialogManager.showAlertDialog(getString(R.string.please_try_later_en));
		}

		@Override
		public void onFinish() {
			super.onFinish();
			dialogManager.dismissProgressDialog();
		}
	}
	

	/**
	 * This follows the same rules as setCountriesS. It expects a "specialties" array whose items
	 * each wrap a "specialty" object with a string id and two names.
	 */
	private  void setSpecialtyS(JSONObject jsonResponseObj) {

		
		this.specialtiesList.clear();
		this.specialtiesName.clear();
		
		

	try {
		
		  
		    JSONArray jsonArray = jsonResponseObj.getJSONArray("specialties");

			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject obj = jsonArray.getJSONObject(i);

				JSONObject jsonCountryObj = obj.getJSONObject("specialty");
				
				
				Specialty specialtyObj = new Specialty();

				specialtyObj.setId((Integer.valueOf(jsonCountryObj.getString("id"))));
				specialtyObj.setSepcilityName(jsonCountryObj.getString("arabicName"));
				specialtyObj.setEnglishName(jsonCountryObj
						.getString("englishName"));

				specialtiesList.add(specialtyObj);
			}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	

	/****set cities spinner with cities array list****/	
	private void setCitiesS(final JSONObject jsonResponseObj) {
		
		// Only the reply handler calls this, and only while connected. Each new country selection
		// starts from an empty city list.
		citiesList.clear();
		citiesName.clear();
	
	try {
	
		  
		    JSONArray jsonArray = jsonResponseObj.getJSONArray("cities");

			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject obj = jsonArray.getJSONObject(i);

				// Each item in the "cities" array wraps its data in a "city" object. A missing key
				// throws a JSONException, which ends the loop and keeps the cities parsed before
				// it.
				JSONObject jsonCountryObj = obj.getJSONObject("city");

				City cityObj = new City();

				cityObj.setId(Integer.valueOf(jsonCountryObj.getString("id")));
				cityObj.setName(jsonCountryObj.getString("arabicName"));
				cityObj.setEnglishName(jsonCountryObj
						.getString("englishName"));

				citiesList.add(cityObj);
			}
		
	} catch (JSONException e) {
		e.printStackTrace();
	}

}



	/****
	 * set adapter to spinner
	 * **/

	private void setAdapter(Spinner object, ArrayList<String> arrayName) { 

		// A new adapter is built for each call and stored in the shared spinnerAdapter field, so
		// the field holds only the most recent one.
		spinnerAdapter = new ArrayAdapter<String>(DoctorRegistrationActivity.this,
				android.R.layout.simple_spinner_item, arrayName);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		object.setAdapter(spinnerAdapter);
	}


	
	/*****request interface with server to send user data ****/

	private class SendDoctorData extends AsyncHttpResponseHandler{
		public SendDoctorData() {
			
			super();
		
		}

		@Override
		public void onStart() {
			super.onStart();
			// The flag is reset and the thread started when the request begins, so onThreadStop
			// judges only this attempt.
			isFailure = false;
			
			threadManager.startThread();
		}
		
		@Override
		public void onSuccess(String response) {
			
			super.onSuccess(response);
		
		
			try {
				jsonObj = new JSONObject(response);
			} catch (JSONException e) {
				e.printStackTrace();
				
				// Unparseable JSON is treated as a failed send: onFailure sets isFailure, so the
				// retry alert is shown.
				onFailure(null, response);  // call fail method
				return ;
			}
			
			
			//-- validate json response -- ///
			checkSuccessResponseData();
		}
		
		@Override
		public void onFailure(Throwable error, String content) {
			
			super.onFailure(error, content);
			
			// isFailure is set before threadInterrupt, so onThreadStop, when it runs, sees this
			// failure.
			isFailure =true;
			
			threadManager.threadInterrupt();
		}

		@Override
		public void onFinish() {
			super.onFinish();
			
			dialogManager.dismissProgressDialog();
			// The thread is interrupted on every finish, success or failure, so it does not
			// outlive the request.
			threadManager.threadInterrupt();

		}
		
	}
	
	
	
	//--- check Json file --//
	
	private void checkSuccessResponseData(){
		
			try {
			
			
			// When "success" is "1", "msg" is an object with "arabic" and "english" keys.
			// Otherwise "msg" is read as a plain string. For example,
			// {"success":"1","msg":{"english":"Done",...}} with English selected shows "Done".
			if (jsonObj.getString("success").equals("1")) { 
					
				JSONObject msgJsonObject = jsonObj.getJSONObject("msg");
				
				System.out.println("msgJsonObject REg "	+msgJsonObject.toString());
				
				if(languageGetter.getSelectedLanguage().getName().equals("arabic"))
					
					msg = msgJsonObject.getString("arabic");
				
				else
				if(languageGetter.getSelectedLanguage().getName().equals("english"))
				
					msg =msgJsonObject.getString("english");
				
				// CLEAR_TOP makes the alert's target LoginActivity close the screens above an
				// existing login screen, if there is one, rather than stacking a new one on top.
				Intent goToLoginActivity = new Intent(DoctorRegistrationActivity.this ,LoginActivity.class);
				goToLoginActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				dialogManager.showAlertDialog(msg,goToLoginActivity);		

			}
			else{  
				
				
				msg = jsonObj.getString("msg");
				// On a refusal the server's message is shown, and the user stays on the form to
				// correct it.
				dialogManager.showAlertDialog(msg);	
			}
					
					
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
			
		}
	
	
	//--- on click home ---///
	public void onClickHome(View v){
	}
	
	@Override
	  protected void onStart() {
	    super.onStart();
	    // activityStart here is paired with activityStop in onStop, so the tracker covers only the
	    // time the screen is visible.
	    EasyTracker.getInstance().activityStart(this);
	    
	    // The screen view is sent on every start, so returning to the screen counts again.
	    EasyTracker.getTracker().sendView("DoctorRegistrationActivity");
	 

	  }

	@Override
	protected void onStop() {
		super.onStop();
		// This closes the tracking session opened in onStart.
		EasyTracker.getInstance().activityStop(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	
}
