/*
 * Presents a form for adding or editing one doctor of the logged-in member and saves it both
 * locally and on the server. onResume inflates a layout picked by app language, binds the fields
 * and, if the intent carries a "doctor" extra, fills the form from it. saveInfo copies the fields
 * into doctor and tries a local update. If no row matched, it inserts the doctor and posts to the
 * add endpoint; otherwise it posts to the update endpoint. Each server reply goes to
 * checkUpdateSuccess, which either opens DoctorActivity or shows the localized server message.
 */
package com.melnovan.app.activity.hikmati.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.util.ActionDataLoader;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.DialogManager;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.json.MelnovanJsonReader;
import com.melnovan.app.util.model.Doctor;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorEditActivity extends Activity {

	private String titleBarLable = "";
	/**
	 * Offline notice; also handed to both loaders and to the offline dialogs.
	 */
	private String msg = "";
	
	private SlideAnimation slideManegerObject				= null;	
	private TextView titleBarText							= null;	
	private View menu										= null;	
	private View editdoctorRL								= null;
	private LanguageGetter languageGetter					= null; 
	private DataProvider dataProvider						= null;
	private RelativeLayout slidingTitleBar					= null;
	private EditText doctorNameET							= null;
	private EditText clinicNameET							= null;
	private EditText addressET								= null;
	private EditText telephoneET							= null;
	private EditText commentsET								= null;

	
	private Member member									= new Member();
	/**
	 * Starts empty for a new record; setReferences replaces it when the intent carries a doctor.
	 */
	private Doctor doctor									= new Doctor();
	
	private ActionDataLoader dataLoader 					= null;
	private MelnovanJsonReader jsonReader 						= null;
	private ConnectionDetector connectionDetector 			= null;
	private DialogManager dialogManager 					= null;
	private ActionDataLoader updateDataLoader				= null;
	
	private String updateMsg								= "";
	/**
	 * Count of invalid fields set by getData; saveInfo continues only when it is zero.
	 */
	private int error										= 0 ;
	private String doctorNameHint							= "";
	private ImageButton sliddingIB							= null;
	/**
	 * Becomes true only in showData, and only selects which analytics event saveInfo sends.
	 */
	private Boolean isEdit									= false;
    
 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created here because onResume reads the language before any view exists.
		languageGetter = new LanguageGetter(this);
		
		EasyTracker.getInstance().setContext(this); 
	}
 	
	protected void onStart() {
	    super.onStart();
	    EasyTracker.getInstance().activityStart(this);
	    EasyTracker.getTracker().sendView("MyDoctorEditActivity");
	}

	@Override
	protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	}
	
	//get the logged member
	private void getLoggedMember() {
		dataProvider.open();
		member = dataProvider.getLoggedMember();
		dataProvider.close();
	}

	//set the appearance of the activity
	private void setContentViewBySelectedLanguage() {
		// Layout and strings are chosen by language name, and only "arabic" and "english" are
		// matched.
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
			setContentView(R.layout.doctor_appointment_edit_view);
			titleBarLable = getString(R.string.my_doctors);
			msg = getString(R.string.when_connect_sync_data) ;
			doctorNameHint = getString(R.string.doctor_name_hint_lable) ;
		} else if (languageGetter.getSelectedLanguage().getName()
				.equals("english")) {
			setContentView(R.layout.doctor_appointment_edit_view_en);
			titleBarLable = getString(R.string.my_doctors_en);
			msg = getString(R.string.when_connect_sync_data_en) ;
			doctorNameHint = getString(R.string.doctor_name_hint_lable_en) ;
		}
	}
	
	private void setReferences() {
		dataProvider = new DataProvider(this);
		sliddingIB = (ImageButton) findViewById(R.id.sliddingIB);
		menu = findViewById(R.id.menu);
		editdoctorRL = findViewById(R.id.editdoctorRL);
		slidingTitleBar = (RelativeLayout)findViewById(R.id.slidingTitleBar);
		doctorNameET = (EditText) findViewById(R.id.doctorNameET);
		clinicNameET = (EditText) findViewById(R.id.clinicNameET);
		addressET = (EditText) findViewById(R.id.addressET);
		telephoneET = (EditText) findViewById(R.id.telephoneET);
		commentsET = (EditText) findViewById(R.id.commentsET);
		
		//if the activity received a serializable doctor obj, that means the activity was opened to update, so show the data
		if(getIntent().getSerializableExtra("doctor")!=null) {
			doctor=(Doctor)getIntent().getSerializableExtra("doctor");
			showData();
		}
		connectionDetector = new ConnectionDetector(this);
		jsonReader = new MelnovanJsonReader(this);
		dialogManager = new DialogManager(this);
	}
	
	//show the server message in the selected language, go to the doctor screen on success
	private void checkUpdateSuccess(JSONObject json) throws JSONException {
		
		// The reply must hold a "msg" object with "arabic" and "english" keys and a "success"
		// value; a missing key throws JSONException back into the loader.
		JSONObject msgJson = json.getJSONObject("msg");
	
		if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
			updateMsg = msgJson.getString("arabic");
		}
		else if(languageGetter.getSelectedLanguage().getName().equals("english")){
			updateMsg = msgJson.getString("english");
		}
		
		// success is compared as the string "1"; any other value shows the message and leaves the
		// user on the form.
		if(json.getString("success").equals("1")){	
			startActivity(goToDoctorActivity(doctor));
		}
		else {
			dialogManager.showAlertDialog(updateMsg);
		}
	}
	
	/**
	 * Writes the server-generated id, read into doctor by readGeneratedDoctorId, back into the
	 * local row.
	 */
	private void updateDoctorToDB(Doctor doctor){
		dataProvider.open();
		dataProvider.updateGeneratedDoctorIdById(doctor);
		dataProvider.close();
	}
	
	/**
	 * CLEAR_TOP finishes any activities above an existing DoctorActivity in the task, so the user
	 * returns to the doctor screen rather than stacking a new one.
	 */
	private Intent goToDoctorActivity(Doctor doctor){
		
		Intent goToMyDoctorActivity = new Intent(DoctorEditActivity.this,
				DoctorActivity.class);
		goToMyDoctorActivity.putExtra("doctorId", doctor.getId());
		goToMyDoctorActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		return goToMyDoctorActivity;
		
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Layout is set on resume rather than in onCreate, so a language change applies on return;
		// every view reference must then be fetched again.
		setContentViewBySelectedLanguage();
		setReferences();

		getLoggedMember();
		
		slideManegerObject = new SlideAnimation(this, menu, editdoctorRL, R.layout.doctor_appointment_edit_view); 		
		
		slidingTitleBar.setVisibility(View.VISIBLE);
		slideManegerObject.setBlackInvisible();		
		titleBarText = (TextView)findViewById(R.id.sllidingTitleBarText);
		
		sliddingIB.setVisibility(View.GONE);
		
		titleBarText.setText(TextCaseManipulation.toCamelCase(titleBarLable));		
	}
	
	public void onClickHome(View v) 
    {   	
		EasyTracker.getTracker().sendEvent("Medora Logo", "click", "MyDoctorEditActivity", 1L);
    	slideManegerObject.getTitleBarControllerObj().onClickHome();
    }
	
	
	
	/**
	 * Each loader receives an intent built from doctor at call time, so the intent holds whatever
	 * id the doctor has at that moment.
	 */
	private void setREferencesForLoader() {
		// Insert path: the generated id is stored locally before the reply is checked, so the
		// local row carries it even when success is not "1".
		dataLoader = new ActionDataLoader(this, msg, goToDoctorActivity(doctor) ) {
			@Override
			public void readJson(JSONObject json) throws JSONException {
				doctor = jsonReader.readGeneratedDoctorId(json, doctor);
				updateDoctorToDB(doctor);
				checkUpdateSuccess(json);
	
			}

			@Override
			public void stopTask() {

			}
		};

		// Update path: the doctor already has its ids, so only the reply is checked.
		updateDataLoader = new ActionDataLoader(this, msg, goToDoctorActivity(doctor) ) {
			@Override
			public void readJson(JSONObject json) throws JSONException {
				checkUpdateSuccess(json); 
			}
	
			@Override
			public void stopTask() {} };
			
	}
	//on click save button
	public void saveInfo(View v) {

		// check if all fields are filled correctly
				
		getData();
		
		if(error==0){
			if(isEdit){
				EasyTracker.getTracker().sendEvent("Save Edits", "click", "My Doctors", 1L);
			}
			else {
				EasyTracker.getTracker().sendEvent("Save New Doctor", "click", "My Doctors", 1L);
			}
			// Ties the record to the member loaded in onResume.
			doctor.setMemberId(member.getId()); 
			
			// Locale.US fixes the format symbols, so the stored timestamp does not depend on the
			// device locale.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			String currentDateandTime = sdf.format(new Date());
			
			doctor.setDateModified(currentDateandTime);
			
			setREferencesForLoader(); 
			
			
			//update doctor to db 
			//check if it needs to be inserted to db or updated
			if(getNumOfUpdatedRow() == 0){
				dataProvider.open();
				// insertDoctor's return value becomes the doctor id, which the add request and the
				// navigation intent then use.
				doctor.setId(dataProvider.insertDoctor(doctor));
				dataProvider.close();
				
				// Rebuilt after the insert so the loaders' intents carry the new id instead of the
				// one captured before it.
				setREferencesForLoader(); 
				// Offline, the record is already saved locally; the dialog shows the sync-later
				// notice together with the intent to the doctor screen.
				if (connectionDetector.isConntectWithoutDialog()) {
					JSONObject jsonObjReq = jsonReader.produceJsonObjToSendDoctorInfo(doctor);
					jsonReader.getData(
							jsonObjReq,
							"https://www.health-service.example/restapi/className/MemberHealthProfile/methodName/addPhrElement",
							dataLoader);

				} else
					dialogManager.showAlertDialog(msg, goToDoctorActivity(doctor));
			}
			// in case we don't need to insert the record
			else {
				if (connectionDetector.isConntectWithoutDialog()) {
					JSONObject jsonObjReq = jsonReader.produceJsonObjToSendDoctorInfo(doctor);
					jsonReader.getData(
							jsonObjReq,
							"https://www.health-service.example/restapi/className/MemberHealthProfile/methodName/updatePhrElement",
							updateDataLoader);

				} else
					dialogManager.showAlertDialog(msg, goToDoctorActivity(doctor));
			}
		}
	}

	/**
	 * Performs the local update as a side effect; the caller relies only on the count of rows it
	 * changed.
	 */
	private int getNumOfUpdatedRow() {
		dataProvider.open();
		int rowsNum = dataProvider.updateDoctorById(doctor); 
		dataProvider.close(); 
		
		return rowsNum;		
	}
	
	//show the data of the selected doctor
	private void showData() {
		
		isEdit=true;
		addressET.setText(doctor.getAddress());
		doctorNameET.setText(doctor.getName());
		commentsET.setText(doctor.getNote());
		telephoneET.setText(doctor.getTelephone());
		clinicNameET.setText(doctor.getCliniciName());
		
	}
	
	
	//get the data from the text field to the doctor obj 
	private void getData() {

		// Reset so that an earlier failed attempt does not block this one.
		error=0;
		doctor.setAddress(addressET.getText().toString().trim());
		// Both tests match only an empty trimmed name; doctor then keeps its previous name and the
		// field turns into a red hint.
		if(doctorNameET.getText().toString().trim().isEmpty()  && doctorNameET.getText().toString().trim().equals("") ){
			error++;
			setHintToView(doctorNameET, doctorNameHint);
		}
		else{
			doctor.setName(doctorNameET.getText().toString().trim());
		}
		
		doctor.setNote(commentsET.getText().toString().trim());
		// A telephone of exactly "0" is not copied, so doctor keeps its previous telephone value.
		if(!telephoneET.getText().toString().trim().equals("0") ){
			doctor.setTelephone(telephoneET.getText().toString().trim());
		}
		doctor.setCliniciName(clinicNameET.getText().toString().trim()); 	
	}

	private void setHintToView(EditText ET, String hint) {
		// Text is cleared so that the hint becomes visible.
		ET.setText("");		
		ET.setHint(hint);
		ET.setHintTextColor(
				getResources().getColor(R.color.red));
	}

}
