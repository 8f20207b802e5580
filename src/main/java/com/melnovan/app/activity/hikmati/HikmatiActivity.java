/*
 * Hub screen with four tiles that open the health record, medical tests, doctors and drugs
 * screens. Every onResume sets the layout for the selected language, rebuilds the view references
 * and the four LoginValidate helpers, loads the logged member from the local database, and
 * attaches the tile listeners. A tile click sends an analytics event. It opens its screen if the
 * member is logged in, or else shows that helper's login dialog, and the helper's onResumeActivity
 * override opens the same screen. The health record tile also needs a network connection.
 */
package com.melnovan.app.activity.hikmati;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.activity.hikmati.doctor.MyDoctorsActivity;
import com.melnovan.app.activity.hikmati.lab.MyLabsActivity;
import com.melnovan.app.activity.hikmati.myDrug.MyDrugsActivity;
import com.melnovan.app.activity.hikmati.phr.PhrTabActivity;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.LoginValidate;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.model.Language;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

public class HikmatiActivity extends Activity{
	private LanguageGetter languageGetter = null;
	/**
	 * Cached by setViewContentBySelectedLanguage for the language checks.
	 */
	private Language selectedLanguage = null;
	private String titleBarLable = "";
	/**
	 * Replaced on every resume.
	 */
	public SlideAnimation slideManegerObject = null;
	private RelativeLayout slidingTitleBar = null;
	private TextView titleBarText = null;
	private View menu = null;
	private View hikmayiRootLL = null;
	private RelativeLayout phrRL = null , labRL = null , doctorRL = null , drugsRL = null ;
	/**
	 * Used only by the health record tile, which needs a connection.
	 */
	private ConnectionDetector connectionDetector = null;
	/**
	 * One helper per tile, so that each login dialog opens the screen of the tile that showed it.
	 */
	private LoginValidate phrLoginValidate = null;
	private LoginValidate labsLoginValidate = null;
	private LoginValidate doctorsLoginValidate = null;
	private LoginValidate drugsLoginValidate = null;
	private DataProvider dataProvider = null;
	/**
	 * Replaced on every resume by the member read from the database; its login flag decides
	 * whether a tile opens its screen or asks to log in.
	 */
	private Member member = new Member();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only the language helper and tracker context are set here. The layout and every view
		// field stay null until the first onResume.
		super.onCreate(savedInstanceState);
		languageGetter = new LanguageGetter(this);
		EasyTracker.getInstance().setContext(this);
	}

	@Override
	 protected void onStart() {
		 super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("HikmatiActivity");
	 }

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	/**
	 * Only "arabic" and "english" set a layout and title; any other language leaves both unset.
	 */
	private void setViewContentBySelectedLanguage(){
		selectedLanguage = languageGetter.getSelectedLanguage();
		if( selectedLanguage.getName().equals("arabic"))
		{
			setContentView(R.layout.hikmati_view);
			titleBarLable = getString(R.string.hikmati_lable);
		}else if( selectedLanguage.getName().equals("english") ){
				setContentView(R.layout.hikmati_view_en);
				titleBarLable = getString(R.string.hikmati_lable_en);
		}
	}

	private void setReferences(){
		// The title text is looked up with the other views, so it must run after setContentView.
		titleBarText = (TextView)findViewById(R.id.sllidingTitleBarText);
		dataProvider = new DataProvider(this);
		connectionDetector = new ConnectionDetector(this);
		phrRL = (RelativeLayout)findViewById(R.id.phrRL);
		labRL = (RelativeLayout)findViewById(R.id.labRL);
		doctorRL = (RelativeLayout)findViewById(R.id.doctorRL);
		drugsRL = (RelativeLayout)findViewById(R.id.drugsRL);
		hikmayiRootLL = findViewById(R.id.hikmayiRootLL);
		menu = findViewById(R.id.menu);
		slidingTitleBar = (RelativeLayout) findViewById(R.id.slidingTitleBar);
		// Built with the flag true, like the other three helpers. When it calls onResumeActivity,
		// the health record screen opens.
		phrLoginValidate = new LoginValidate(this,true)
		{
			@Override
			public void onResumeActivity() {
						goToPhrActivity();
			}
		};
		labsLoginValidate = new LoginValidate(this,true)
		{
			@Override
			public void onResumeActivity() {
					goToLabsActivity();
			}
		};
		doctorsLoginValidate = new LoginValidate(this,true)
		{
			@Override
			public void onResumeActivity() {
					goToDoctorsActivity();
			}
		};
		drugsLoginValidate = new LoginValidate(this,true)
		{
			@Override
			public void onResumeActivity() {
					goToDrugsActivity();
			}
		};
	}

	private void onClickOnPhr(){
        phrRL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 EasyTracker.getTracker().sendEvent("Health record", "click", "Hikmati", 1L);
				 // With no connection the click does nothing more. The other three tiles have no
				 // connection check.
				 if(connectionDetector.isConnect()){
						if(member.getIsLogin()){
							goToPhrActivity();
	                        }
					 else{
						 phrLoginValidate.showLoginDialog();
	                        }
				 	}
			}
		});
	}

	private void goToPhrActivity(){
		Intent goToPhrTabActivity = new Intent(this,PhrTabActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP reuses a copy of the target already in the task, closing the
		// activities above it, instead of stacking a new one.
		goToPhrTabActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(goToPhrTabActivity);
	}

	private void onClickOnLabs(){
        labRL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 EasyTracker.getTracker().sendEvent("Medical Tests", "click", "Hikmati", 1L);
				 if(member.getIsLogin()){
                        goToLabsActivity();
				 }else{
					 labsLoginValidate.showLoginDialog();
				 }
			}
		});
	}

	private void goToLabsActivity(){
		Intent goToMyLabActivity = new Intent(this,MyLabsActivity.class);
		goToMyLabActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(goToMyLabActivity);
	}

	private void onClickOnDoctors(){
        doctorRL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 EasyTracker.getTracker().sendEvent("My Doctors", "click", "Hikmati", 1L);
				 if(member.getIsLogin()){
                        goToDoctorsActivity();
				 }else{
					 doctorsLoginValidate.showLoginDialog();
				 }
			}
		});
	}

	private void goToDoctorsActivity(){
		Intent goToMyDoctorActivity = new Intent(this,MyDoctorsActivity.class);
		goToMyDoctorActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(goToMyDoctorActivity);
	}

	private void onClickOnDrugs(){
        drugsRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 EasyTracker.getTracker().sendEvent("My Drugs", "click", "Hikmati", 1L);
				 if(member.getIsLogin()){
                        goToDrugsActivity();
				 }else{
					 drugsLoginValidate.showLoginDialog();
				 }
			}
		});
	}

	private void goToDrugsActivity(){
		Intent goToMyDrugActivity = new Intent(this,MyDrugsActivity.class);
		goToMyDrugActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(goToMyDrugActivity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Setting the layout on each resume applies a language change made while this screen was
		// hidden.
		setViewContentBySelectedLanguage();
		setReferences();
		// Must follow setReferences, which creates the dataProvider this reads from. The fresh
		// member means a login made elsewhere changes how the tiles act.
		getMamberLogged();
		slideManegerObject = new SlideAnimation(this, menu, hikmayiRootLL, R.layout.hikmati_view);
		slidingTitleBar.setVisibility(View.VISIBLE);
		slideManegerObject.setBlackInvisible();
		titleBarText.setText(TextCaseManipulation.toCamelCase(titleBarLable));
		// The listeners are attached after the member is loaded and to the views of the new
		// layout.
		onClickOnPhr();
		onClickOnLabs();
		onClickOnDoctors();
		onClickOnDrugs();
	}
	
	/**
	 * Opens the database only for this read and closes it right after.
	 */
	private void getMamberLogged(){
		dataProvider.open();
		member = dataProvider.getLoggedMember();
		dataProvider.close();
	}

	public void onClickSlid( View v ){
		slideManegerObject.startAnimation();
	}

	public void onClickHome( View view ){
		EasyTracker.getTracker().sendEvent("Melnovan Logo", "click", "HikmatiActivity", 1L);
		slideManegerObject.getTitleBarControllerObj().onClickHome();
	}

}
