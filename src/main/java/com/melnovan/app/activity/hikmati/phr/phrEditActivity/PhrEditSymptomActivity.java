package com.melnovan.app.activity.hikmati.phr.phrEditActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.activity.hikmati.phr.PhrTabActivity;
import com.melnovan.app.util.ActionDataLoader;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.DialogManager;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.XmlFileController;
import com.melnovan.app.util.json.JsonReader;
import com.melnovan.app.util.model.CommonPhrElement;
import com.melnovan.app.util.model.Date;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.model.phr.HrElement;
import com.melnovan.app.util.model.symptom.Symptom;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PhrEditSymptomActivity extends Activity implements TextWatcher {

	/* Activity life cycle members */

	private SlideAnimation slideManegerObject = null;
	private String titleBarLable = "";
	private LanguageGetter languageGetter = null;

	/* Data members */

	private DataProvider dataProvider = null;
	private Member member = new Member();
	private JsonReader jsonReader = null;
	private ConnectionDetector connectionDetector = null;
	private ActionDataLoader phrDataLoader = null;
	private DialogManager dialogManager = null;
	private HrElement hrElement = new HrElement();
	private int error = 0;
	private String alertMinNumberPhrComment = "";
	private String alertMaxNumberPhrComment = "";
	private static int maxNumberOfChar;
	private static int minNumberOfChar;
	private ArrayAdapter<String> adapter = null;
	private ArrayList<String> symptomsName = new ArrayList<String>();
	private ArrayList<Symptom> symptoms = new ArrayList<Symptom>();
	private static String searchText = "";

	/* UI members */

	private RelativeLayout slidingTitleBar = null; // a RelativeLayout object to
													// hold the sliding title bar

	private TextView titleBarText = null; // a TextView object to hold the
											// sliding title bar text

	private TextView symptomNotePhrET = null; // a TextView object to hold the
												// Symptom note

	private CheckBox symptomCurrentCB = null; // a CheckBox object to hold the
												// Symptom Current CheckBox

	private AutoCompleteTextView symptomAutoComplete = null;// a AutoCompleteTextView
															// object to hold the
															// Symptom data

	private View menu = null; // a View object to hold the items of the side menu

	private View editSymptomRL = null; // a View object to hold the items of the
										// screen content

	private DatePicker symptomStartTimeDP = null; // a DaydatePicker object to
													// hold the start date

	private DatePicker symptomEndTimeDP = null; // a DaydatePicker object to
												// hold the end date

	private TextView toTV = null; // a TextView object to hold the to symbol

	private ImageButton sliddingIB = null; // a ImageButton object to open the
												// side menu
	
	private Spinner commonSymptomSP = null; //a Spinner object to hold all common Symptoms

	/* Resources */

	private XmlFileController xmlFileController = null; // a XmlFileController
														// object to get the
														// data from XML File

	private String noSymptomSelected = "";
	private int otherIndex = 0; //an integer variable to hold others index in common Symptoms
	private Boolean isFromSpinner = false;
	
	private ArrayList<CommonPhrElement> commonPhrElements = new ArrayList<CommonPhrElement>(); 
	private ArrayList<String> commonNames = new ArrayList<String>(); 
	private CommonPhrElement commonPhrElement = new CommonPhrElement();
	private String msg = ""; //a string variable to hold the server response message
	
	private void setSpinnerAdapter(Spinner spinnerObject,ArrayList<String>data){
		adapter=new ArrayAdapter<String>
		(this,R.layout.spinner_item_view,data);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		spinnerObject.setAdapter(adapter);
	}
	

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		languageGetter = new LanguageGetter(PhrEditSymptomActivity.this);

		// set the content view of this activity.

		setContentViewBySelectedLanguage();

		//create an Instance of xmlFileControllerObject

		xmlFileController = new XmlFileController(
				PhrEditSymptomActivity.this);

		//a spinner to hold the common Symptoms.
		commonSymptomSP=(Spinner)findViewById(R.id.commonSymptomSP);
		commonPhrElements=xmlFileController.getCommonPhrElements("common_symptoms.xml");

		//fill commonSymptom array.
		for(CommonPhrElement commonPhrElement:commonPhrElements){
			// Only Arabic and English names are added. For any other language the list stays
			// empty, and selection events would then index past the end of the list.
			if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
				commonNames.add(commonPhrElement.getArabicName());
			}else if(languageGetter.getSelectedLanguage().getName().equals("english")){
				commonNames.add(commonPhrElement.getEnglishName());
			}
		}

		setSpinnerAdapter(commonSymptomSP,commonNames);

		// setReferences() calls showData() when editing, and showData() searches commonPhrElements
		// and sets the spinner selection. Because of that, this call must come after the spinner
		// list and its adapter are ready.
		setReferences();
		
		//get the max number of char form strings values
		maxNumberOfChar = Integer.valueOf(getString(R.string.max_number_of_char_200));
		
		//get the min number of char form strings values
		minNumberOfChar = Integer.valueOf(getString(R.string.min_number_of_char_4));
		
		onChecked();
		
		// The listeners are added after showData() has filled the fields, so the initial fill does
		// not trigger afterTextChanged.
		symptomAutoComplete.addTextChangedListener(this);

		symptomNotePhrET.addTextChangedListener(this);

		// setCalendarViewShown was added in API 11, so the call is guarded by the version check.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {

			symptomEndTimeDP.setCalendarViewShown(false);
			symptomStartTimeDP.setCalendarViewShown(false);

		}

		// give the Analytics tracker its context
		EasyTracker.getInstance().setContext(PhrEditSymptomActivity.this);
		// The spinner listener is attached last. A selection made by showData() is then delivered
		// to it when layout happens, and that sets commonPhrElement.
		onItemSelected();
	}

	private void setTitleLable() {
		if (getIntent().getSerializableExtra("hrElement") != null) {
			if (languageGetter.getSelectedLanguage().getName()
					.equals("arabic")) {
				titleBarLable = getString(R.string.edit_phr_symptom_lable);
			} else if (languageGetter.getSelectedLanguage().getName()
					.equals("english")) {
				titleBarLable = getString(R.string.edit_phr_symptom_lable_en);
			}
		} else {
			if (languageGetter.getSelectedLanguage().getName()
					.equals("arabic")) {
				titleBarLable = getString(R.string.add_phr_symptom_lable);
			} else if (languageGetter.getSelectedLanguage().getName()
					.equals("english")) {
				titleBarLable = getString(R.string.add_phr_symptom_lable_en);
			}
		}
	}
	
	private void onItemSelected(){
		commonSymptomSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				// This handler sets the common element that getData() relies on. Id 0 means
				// "other" and enables free text, id -1 clears the name so the empty-name check
				// fails, and any other id uses the common element itself.
				commonPhrElement= commonPhrElements.get(position);
					
				if(commonPhrElements.get(position).getId()==0){
					symptomAutoComplete.setEnabled(true);
				}else if(commonPhrElements.get(position).getId()==-1){
					symptomAutoComplete.setText("");
					symptomAutoComplete.setEnabled(false);
					// Clearing the name also keeps getData() from reusing a name from an earlier
					// choice.
					hrElement.setName("");
				}else{
					symptomAutoComplete.setText("");
					symptomAutoComplete.setEnabled(false);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	protected void onStart() {

		super.onStart();

		// Start analytics tracking via tracker.activityStart(this);.
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView(
				"PhrEditSymptomActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/*************************************************************************
	 * this method to set the content view of this activity by selected *
	 * language. *
	 *************************************************************************/

	private void setContentViewBySelectedLanguage() {

		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {

			setContentView(R.layout.phr_edit_symptom_view);

			//set the arabic alert minimum number of phr comment 

			alertMinNumberPhrComment = getString(R.string.alert_min_number_of_phr_comment);

			alertMaxNumberPhrComment = getString(R.string.alert_max_number_of_phr_comment);

			noSymptomSelected = getString(R.string.no_symptom_label);

		} else if (languageGetter.getSelectedLanguage().getName()
				.equals("english")) {

			setContentView(R.layout.phr_edit_symptom_view_en);

			//set the english alert minimum number of phr comment 

			alertMinNumberPhrComment = getString(R.string.alert_min_number_of_phr_comment_en);

			alertMaxNumberPhrComment = getString(R.string.alert_max_number_of_phr_comment_en);

			noSymptomSelected = getString(R.string.no_symptom_label_en);

		}

	}

	/*********************************************************************************
	 * this method to set the reference for all components and resources. *
	 *********************************************************************************/

	private void setReferences() {

		sliddingIB = (ImageButton) findViewById(R.id.sliddingIB);

		symptomStartTimeDP = (DatePicker) findViewById(R.id.symptomStartTimeDP);

		symptomEndTimeDP = (DatePicker) findViewById(R.id.symptomEndTimeDP);

		symptomNotePhrET = (TextView) findViewById(R.id.symptomNotePhrET);

		symptomCurrentCB = (CheckBox) findViewById(R.id.symptomCurrentCB);

		symptomAutoComplete = (AutoCompleteTextView) findViewById(R.id.symptomAutoComplete);

		menu = findViewById(R.id.menu);

		toTV = (TextView) findViewById(R.id.toTV);

		editSymptomRL = findViewById(R.id.editSymptomRL);

		dataProvider = new DataProvider(PhrEditSymptomActivity.this); // create
																		// an
																		// Instance
																		// of
																		// dataProvider
																		// object

		slidingTitleBar = (RelativeLayout) findViewById(R.id.slidingTitleBar);

		connectionDetector = new ConnectionDetector(PhrEditSymptomActivity.this); // create
																					// an
																					// Instance
																					// of
																					// connectionDetector
																					// object

		// get the hrElement object from the starting intent

		if (getIntent().getSerializableExtra("hrElement") != null) {

			hrElement = (HrElement) getIntent().getSerializableExtra(
					"hrElement");

			showData();

		}

		dialogManager = new DialogManager(PhrEditSymptomActivity.this);

		// Instantiate the jsonReader object

		jsonReader = new JsonReader(PhrEditSymptomActivity.this);

		// Instantiate the phrDataLoader object

		phrDataLoader = new ActionDataLoader(PhrEditSymptomActivity.this) {

			@Override
			public void readJson(JSONObject jsonObject) throws JSONException {
				try {

					JSONObject msgJsonObject = jsonObject.getJSONObject("msg");

					if (languageGetter.getSelectedLanguage().getName()
							.equals("arabic")) {

						msg = msgJsonObject.getString("arabic");

					} else if (languageGetter.getSelectedLanguage().getName()
							.equals("english")) {

						msg = msgJsonObject.getString("english");

					}

					// When the server returns success as "1", the app goes back to the PHR tab and
					// clears the activities above it. Any other value shows the localized server
					// message.
					if (jsonObject.getString("success").equals("1")) {

						Intent goTo = new Intent(PhrEditSymptomActivity.this,
								PhrTabActivity.class);

						// This expects the starting intent to carry extras, because getExtras() is
						// dereferenced directly.
						goTo.putExtra("currentTab", getIntent().getExtras()
								.getInt("currentTab"));

						goTo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						startActivity(goTo);

					} else {

						dialogManager.showAlertDialog(msg);

					}

				} catch (JSONException e) {
					e.printStackTrace();

				}
			}

			@Override
			public void stopTask() {

			}
		};
	}
	
	private void fillTermsList(String textConstraint){
		
		if(!textConstraint.isEmpty()){
			
			// This adds to symptoms without clearing it first, so callers must clear the list
			// beforehand. afterTextChanged does this.
			symptoms.addAll(dataProvider.getSymptomsWithPrefix("english_name", textConstraint));
			
			symptomsName.clear();
			
			for(Symptom symptom : symptoms){
				
				symptomsName.add(TextCaseManipulation.toCamelCase(symptom.getEnglishName()));
				
			}
			
			// Arabic names are searched only when no English name starts with the text.
			if(symptoms.isEmpty()){
				
				symptoms.addAll(dataProvider.getSymptomsWithPrefix("arabic_name", textConstraint));
				
				for(Symptom symptom : symptoms){
					
					symptomsName.add(symptom.getArabicName());
					
				}
				
				
			}
			
		}
		
	}

	/*********************************************************************************
	 * this method to get the data to the syptem and check if there is any error
	 * or not. *
	 *********************************************************************************/

	private void getData() {

		error = 0;

		//get the Symptom note

		if (!symptomNotePhrET.getText().toString().isEmpty()) {

			hrElement.setNote(symptomNotePhrET.getText().toString().trim());

		} else {

			hrElement.setNote("");

		}

		//get start date 
		Date startDate = getDate(symptomStartTimeDP);

		hrElement.setDateFrom(startDate);

		//get end date 

		if (!symptomCurrentCB.isChecked()) {

			Date toDate = getDate(symptomEndTimeDP);

			hrElement.setDateTo(toDate);

		} else {

			hrElement.setCurrent(1);

		}

		//if the user select other get the symptom from auto complete text view.
		if(commonPhrElement.getId()==0){

			searchText = symptomAutoComplete.getText().toString();

			if(!(hrElement.getName().equals(searchText))){

				hrElement.setTermId(0);

				for(Symptom symptom : symptoms){

					if(symptom.getArabicName().equals(searchText) || symptom.getEnglishName().equals(searchText)){
						hrElement.setTermId(symptom.getTermId());
						break;
					} 

				}

				hrElement.setName(searchText);

			}
		}else if(commonPhrElement.getId()!=-1){
			hrElement.setTermId(commonPhrElement.getId());
			//depends on arabic or english language set the name of phr symptom.
			if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
				hrElement.setName(commonPhrElement.getArabicName());
			}else if(languageGetter.getSelectedLanguage().getName().equals("english")){
				hrElement.setName(commonPhrElement.getEnglishName());
			}
		}
		
		//check if there is any Symptom set or not
		if (hrElement.getName().isEmpty()) {

			error++;

			dialogManager.showAlertDialog(noSymptomSelected);

		}

		//check the number of char of PHR symptom note

		if (!hrElement.getNote().isEmpty()
				&& hrElement.getNote().length() < minNumberOfChar) {

			error++;

			dialogManager.showAlertDialog(alertMinNumberPhrComment);

		}

	}

	/*********************************************************************************
	 * this method to put the data on screen components in case of editing the
	 * data. *
	 *********************************************************************************/

	private void showData() {

		//Set the Symptom note

		symptomNotePhrET.setText(hrElement.getNote());

		//Set the Symptom end date and is current.

		if (hrElement.getCurrent() == 1) {

			symptomCurrentCB.setChecked(true);

			symptomEndTimeDP.setVisibility(View.GONE);

			toTV.setVisibility(View.GONE);

		} else {

			symptomCurrentCB.setChecked(false);

			symptomEndTimeDP.setVisibility(View.VISIBLE);

			setDate(symptomEndTimeDP, hrElement.getDateTo());

			toTV.setVisibility(View.VISIBLE);

		}
		// One pass does two things: it remembers the index of the entry with id 0 ("other") and
		// selects the entry whose id matches the stored term id. Id 0 is excluded from the match,
		// so a record with term id 0 falls back to "other" below.
		for(int index=0;index<commonPhrElements.size();index++){

			if(commonPhrElements.get(index).getId()==0){
				otherIndex=index;
			}
			if(commonPhrElements.get(index).getId()==(hrElement.getTermId()) && commonPhrElements.get(index).getId()!=0){
				commonSymptomSP.setSelection(index);
				symptomAutoComplete.setEnabled(false);
				isFromSpinner=true;
			}
		}
		// No common entry matched, so "other" is selected and the free-text name goes into the
		// auto-complete field. If no entry has id 0, otherIndex stays 0 and the first entry is
		// selected.
		if(!isFromSpinner){
			commonSymptomSP.setSelection(otherIndex);
			symptomAutoComplete.setText(hrElement.getName());
		}

		//Set the Symptom start date 
		setDate(symptomStartTimeDP, hrElement.getDateFrom());

	}

	/*********************************************************************************
	 * this method to get the selected date. *
	 *********************************************************************************/

	private Date getDate(DatePicker datePickerObj) {

		// The month is copied as the DatePicker gives it, which is zero-based (0 is January).
		// setDate passes the same value back.
		Date dateObj = new Date();

		dateObj.setDay(datePickerObj.getDayOfMonth());

		dateObj.setMonth(datePickerObj.getMonth());

		dateObj.setYear(datePickerObj.getYear());

		return dateObj;

	}

	/*********************************************************************************
	 * this method to set the selected date in the start and end date. *
	 *********************************************************************************/

	private void setDate(DatePicker datePickerObj, Date dateObj) {

		datePickerObj.updateDate(dateObj.getYear(), dateObj.getMonth(),
				dateObj.getDay());

	}

	/*********************************************************************************
	 * this method to get the status of current check box. *
	 *********************************************************************************/

	private void onChecked() {

		symptomCurrentCB
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {

							hrElement.setCurrent(1);

							symptomEndTimeDP.setVisibility(View.GONE);

							toTV.setVisibility(View.GONE);

						} else {

							hrElement.setCurrent(0);

							symptomEndTimeDP.setVisibility(View.VISIBLE);

							toTV.setVisibility(View.VISIBLE);

						}
					}
				});

	}

	@Override
	protected void onResume() {

		super.onResume();

		// open the database file

		dataProvider.openDBFile();

		// get the logged member data

		getLoggedMember();

		// The slide manager is rebuilt on every resume, because onClickHome and onClickSlid depend
		// on it.
		slideManegerObject = new SlideAnimation(PhrEditSymptomActivity.this,
				menu, editSymptomRL, R.layout.phr_edit_symptom_view);

		slidingTitleBar.setVisibility(View.VISIBLE);

		slideManegerObject.setBlackInvisible();

		sliddingIB.setVisibility(View.GONE);

		titleBarText = (TextView) findViewById(R.id.sllidingTitleBarText);

		setTitleLable();

		titleBarText.setText(TextCaseManipulation.toCamelCase(titleBarLable));

	}

	@Override
	protected void onPause() {

		super.onPause();

		// close the database file

		dataProvider.closeDBFile();

	}

	/*********************************************************************************
	 * this method use to go home activity. *
	 *********************************************************************************/

	public void onClickHome(View v) {

		slideManegerObject.getTitleBarControllerObj().onClickHome();

	}

	/*********************************************************************************
	 * this method use to call SlideAnimation class method to start the side
	 * menu. *
	 *********************************************************************************/

	public void onClickSlid(View v) {

		// call the startAnimation function from the SlideAnimation object
		// manager.

		slideManegerObject.startAnimation();

	}

	/*********************************************************************************
	 * this method to get the Logged member data. *
	 *********************************************************************************/

	private void getLoggedMember() {

		// open the database

		dataProvider.open();

		// get the Logged Member object

		member = dataProvider.getLoggedMember();

		// close the database

		dataProvider.close();

	}

	@Override
	public void afterTextChanged(Editable s) {
		
		// This listener is attached to both the note field and the auto-complete field; only the
		// auto-complete's text rebuilds the symptom suggestions.
		if (s != symptomAutoComplete.getText()) return;
		symptoms.clear();
		
		fillTermsList(s.toString());
        
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, symptomsName);
        
        symptomAutoComplete.setAdapter(adapter);
        
        adapter.notifyDataSetChanged();
        
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        
		
		// The names are cleared here and refilled in afterTextChanged. While the text changes, the
		// suggestion list is empty.
		symptomsName.clear();
		
        //check the number of character written on Symptom Note view

 		if (s == symptomNotePhrET.getText() && symptomNotePhrET.getText().toString().trim().length() == maxNumberOfChar) {

 			dialogManager.showAlertDialog(alertMaxNumberPhrComment);

 		}

	}

	/*
	 * this method use to send the symptom change to the server.
	 */
	
	public void saveSymptomChange(View v) {

		EasyTracker.getTracker().sendEvent("Save", "click", "Symptoms", 1L);

		// Without a connection nothing happens. getData() is not run and no message is shown.
		if (connectionDetector.isConnect()) {

			getData();

			if (error == 0) {

				jsonReader
						.addPHRElement(
								hrElement,
								member.getId(),
								"https://www.healthsite.example/restapi/className/MemberHealthProfile/methodName/setmembersymptom",
								phrDataLoader);

			}

		}

	}

}
