/*
 * Shows the logged-in member's drugs from the local database and keeps them in step with a remote
 * sync service. On each resume it loads the member, builds a marker-file path from the member's
 * name, then either starts a sync (no marker file and a connection) or shows the stored list. A
 * sync posts the member's stored drugs and reminders as JSON. The reply, handled in the loader's
 * readJson, replaces the stored drugs and reminders, cancels their alarms, schedules alarms for
 * the new reminders and redraws the list.
 */
package com.melnovan.app.activity.hikmati.myDrug;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.util.ActionDataLoader;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.ReminderHandler;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.adapter.CustomAdapter;
import com.melnovan.app.util.json.MelnovanJsonReader;
import com.melnovan.app.util.model.MyDrug;
import com.melnovan.app.util.model.Reminder;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDrugsActivity extends Activity{
	
	/********Class Objects*********/
	private LanguageGetter  languageGetter = null;
	/**
	 * Rebuilt on every onResume; onClickHome and onClickSlid rely on it having been created there.
	 */
	private SlideAnimation slideManegerObject = null;
	private DataProvider dataProvider = null;
	
	/********Data Variebles*********/
	private  ArrayList<MyDrug> drugs = new ArrayList<MyDrug>();
	private CustomAdapter<MyDrug> adapter = null;
	private   String titleBarLable = "";
	/**
	 * Static marker file whose existence means a first sync has completed for this member; its
	 * path is set in onResume before getData reads it.
	 */
	private static File myDrugsFile;
	/**
	 * Static and replaced by getLoggedMember on each resume; every database query and the marker
	 * file name use it.
	 */
	private static Member member = new Member();
	
	/********View Variebles*********/
	private ListView listOfOrginezerLV = null;
	private TextView titleBarText = null;
	private View menu = null;
	private RelativeLayout  slidingTitleBar = null;
	private View listRootLL = null;
	private Button addNewRecordB = null;
	private ImageView addDrugIV = null;
	private ImageButton syncIB = null;
	private ImageButton alarmIB = null;
	private  TextView nameTV = null;
	private ImageView rowIV = null;
	private RelativeLayout organizerRowLL = null;
	private MelnovanJsonReader hikmatiJsonReader = null;
	
	/********GET AND Parse variables*********/
	private ConnectionDetector connectionDetector = null;
	private ActionDataLoader syncDataLoader = null;
	
	/********Alarm variables*********/
	private ReminderHandler reminderHandler = null;
	/**
	 * Shared scratch value, overwritten for each reminder in addDrugsToDB before it is passed to
	 * setReminder.
	 */
	private String reminderNote = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_of_organizer_view);
		setReferences();
		EasyTracker.getInstance().setContext(this);
	}

	

	/*************************LIFE CYCLES***********************/
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("MyDrugsActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	
	/*****************************************************************************/

	private void setLableBySelectedLanguage() {
		// For a language other than these two, neither branch runs, so the title keeps its
		// previous value (empty at first) and the button text and image stay unchanged.
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
			titleBarLable = getString(R.string.my_medications);
			addNewRecordB.setText(getString(R.string.add_lable));
			addDrugIV.setImageResource(R.drawable.hikmati_drugs_organizer_arabic);
		} 
		else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
			titleBarLable = getString(R.string.my_medications_en);
			addNewRecordB.setText(getString(R.string.add_lable_en));
			addDrugIV.setImageResource(R.drawable.hikmati_drugs_organizer_english);
		}
	}

	private void setReferences() {
		languageGetter = new LanguageGetter(this);
		dataProvider = new DataProvider(this);
		reminderHandler = new ReminderHandler(this);
		slidingTitleBar = (RelativeLayout) findViewById(R.id.slidingTitleBar);
		listRootLL = findViewById(R.id.listRootLL);
		menu = findViewById(R.id.menu);
		listOfOrginezerLV = (ListView) findViewById(R.id.listOfOrginezerLV);
		addNewRecordB = (Button)findViewById(R.id.addNewRecordB);
		addDrugIV = (ImageView)findViewById(R.id.addLabIV);
		hikmatiJsonReader = new MelnovanJsonReader(this);
		connectionDetector = new ConnectionDetector(this);
		// Handed to hikmatiJsonReader.getData in syncData, which delivers the server reply to
		// readJson.
		syncDataLoader = new ActionDataLoader(this)
		{
			@Override
			public void readJson(JSONObject jsonObject) throws JSONException {
				// The file marks that a first sync has finished for this member; it is created
				// here, once the drugs are stored, so later resumes read from the database instead
				// of syncing again, and the sync button is enabled again after it was disabled in
				// getData.
	        	setDrugsAndRemindersData(jsonObject);	
				if(!myDrugsFile.exists())
				{
					createMyDrugsFile();
					setClickableToSyncIB(true);
				}
			}
			@Override
			public void stopTask() {
			}
		};	
	} 
	
	private void setDrugsAndRemindersData(JSONObject jsonObject) throws JSONException {
		ArrayList<MyDrug> synced = hikmatiJsonReader.readMyDrugsInfo(jsonObject);
		drugs.clear();
    	drugs = synced;
		// Old rows are deleted before the new ones are inserted, so the old alarms are cancelled
		// using the ids still stored in the database.
		deleteAllDrugsAndReminders();
		addDrugsToDB(drugs);
		showDrugs();
	}

	private void deleteAllDrugsAndReminders() {
		dataProvider.open();
		ArrayList<MyDrug> myDrugs = dataProvider.getAllMyDrugsAndRemindersByMemberIdToSync(member);//GETS ALL DRUGS TO DELETE
		for(MyDrug myDrug: myDrugs)
		{
			for(Reminder reminder: myDrug.getReminders())
			{
				// Reminders flagged "d" get no alarm cancel but are still removed with their drug
				// below.
				if(!reminder.getUpdateFalg().equals("d"))//SKIP REMINDERS FLAGGED AS DELETED
				{
					// Alarm ids are the reminder id with the digit 3 appended, e.g. id 12 gives
					// "123", which parses to 123; this must match the id built in addDrugsToDB.
					reminderHandler.cancelReminder(Integer.parseInt(reminder.getId()+"3"));//DELETE ALL ALARMS 
				}
			}
			dataProvider.deleteMyDrugReminderByMyDrugId(myDrug);//DELETES ALL REMINDERS
		}
		dataProvider.deleteAllMyDrugsByMemberId(member);//DELETES ALL DRUGS
		dataProvider.close();
	}

	private void setReferencesToTitleBar() {
		syncIB = (ImageButton)findViewById(R.id.syncIB);
	}
	
	private void addDrugsToDB(ArrayList<MyDrug> myDrugs) {
		//insert each drug and its reminders into db and set the reminders in the alarm manager
		long myDrugId = 0;
		dataProvider.open();
			for (MyDrug myDrug : myDrugs) {
				// Stamping the member id lets the by-member queries and deletes find these rows
				// later.
				myDrug.setMemberId(member.getId());
				myDrugId = dataProvider.insertMyDrug(myDrug);
				//loop on reminder and insert it
				for (Reminder reminder : myDrug.getReminders()) {
					reminder.setFkId(myDrugId);
					// The stored id comes from the insert and must be set before the alarm id is
					// built from it.
					reminder.setId(dataProvider.insertReminder(reminder,"drug"));
					//here is the note of the reminder
					if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
						reminderNote = myDrug.getName() + " " + getString(R.string.reminder_note_label);
					} 
					else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
					    reminderNote =getString(R.string.reminder_note_label_en)+ " " + myDrug.getName();
					}
					// Uses the same id-plus-"3" scheme as deleteAllDrugsAndReminders, so a later
					// sync can cancel this alarm.
					reminderHandler.setReminder(Integer.parseInt(reminder.getId()+"3"), reminder,
							myDrug.getDaysValue(), reminderNote);	
				}
			}
		dataProvider.close();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		setLableBySelectedLanguage();
		// The member must be loaded before the marker file path below, which is built from the
		// member's name.
		getLoggedMember();
		slideManegerObject = new SlideAnimation(this, menu, listRootLL,
				R.layout.list_of_organizer_view);
		slidingTitleBar.setVisibility(View.VISIBLE);
		slideManegerObject.setBlackInvisible();
		titleBarText = (TextView) findViewById(R.id.sllidingTitleBarText);
		// syncIB is looked up here, so it stays null until the first onResume;
		// setClickableToSyncIB depends on this.
		setReferencesToTitleBar();
		titleBarText.setText(TextCaseManipulation.toCamelCase(titleBarLable));
		syncIB.setVisibility(View.VISIBLE);
		myDrugsFile = getBaseContext().getFileStreamPath("myDrugsFromWS"+member.getName());
		getData();
	}
	

	private void getData() {
		//THE FILE IS CREATED AFTER THE FIRST SYNC, SO IF IT IS MISSING SYNC WITH BACK FIRST
		if(!myDrugsFile.exists())
		{
			if(connectionDetector.isConnect())//CHECK IF THERE IS INTERNET
			{
				// The button stays disabled until readJson finishes the first sync and creates the
				// marker file.
				setClickableToSyncIB(false);
				syncData();//SYNC WITH BE
			}
			else//NO INTERNET, SO ENABLE THE SYNC BUTTON AND SHOW DRUGS FROM DB
			{
				setClickableToSyncIB(true);
				showDrugs();
			}
		}
		else//SHOW DRUGS FROM DB
		{
			showDrugs();
		}
	}

	private void syncData() {
		//MAKE THE JSON OBJECT WITH THE DRUGS
		dataProvider.open();
		ArrayList<MyDrug> myDrugs = dataProvider.getAllMyDrugsAndRemindersByMemberIdToSync(member);
		dataProvider.close();
		// The request body holds every stored drug and reminder for the member, so the server
		// receives local changes before it replies.
		JSONObject jsonObject = hikmatiJsonReader.produceJsonObjToSyncMyDrugInfo(myDrugs,member);//PUT JSON OBJECT OF SYNC FOR BACK
		//SYNC WITH BACK
		hikmatiJsonReader.getData(
				jsonObject,
				"https://www.medportal.example/restapi/className/MemberHealthProfile/methodName/phrSync",syncDataLoader);
	}

	private void setClickableToSyncIB(Boolean flag) {
			// Changes only whether the button reacts to clicks; its visibility is set in onResume.
			syncIB.setClickable(flag);
	}
	
	public void createMyDrugsFile()
	{
		try {
			//CREATE FILE
			myDrugsFile.createNewFile();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void onClickHome(View view) {
		EasyTracker.getTracker().sendEvent("Melnovan Logo", "click","MyDrugsActivity", 1L);
		slideManegerObject.getTitleBarControllerObj().onClickHome();
	}
	
	public void onClickSync(View view) {
		// With no connection the click does nothing.
		if (connectionDetector.isConnect()) {
			syncData();
		} 
	}
	
	public void onClickSlid(View v) {
		slideManegerObject.startAnimation();
	}
	
	private void getLoggedMember() {
		dataProvider.open();
		member = dataProvider.getLoggedMember();
		dataProvider.close();
	}
	
	public void addNewData(View v)
	{
		EasyTracker.getTracker().sendEvent("Add", "click","My Drugs", 1L);
		// Opens the edit screen to add a drug; the list is reloaded when this activity resumes.
		Intent goToMyDrugActivity = new Intent(this,DrugEditActivity.class);
		goToMyDrugActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		goToMyDrugActivity.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(goToMyDrugActivity);
	}
	
	private void getAllMyDrugs() {
		dataProvider.open();
		drugs = dataProvider.getAllMyDrugsByMemberId(member);
		dataProvider.close();
	}
 
	public Drawable changeImageScale(int resID) {

		// Loads the drawable and shrinks its bounds, because setCompoundDrawables draws using
		// those bounds.
		Drawable drawable = this.getResources().getDrawable(resID);
		double width = 0.3;//INTRINSIC WIDTH
		double height = 0.3;//INTRINSIC HEIGHT
		// At 30 percent, a 40x40 intrinsic image gets bounds of 12x12; the int casts truncate, so
		// 45 * 0.3 = 13.5 becomes 13.
		drawable.setBounds(0, 0, (int)(drawable.getIntrinsicWidth() * width), (int)(drawable.getIntrinsicHeight() * height));
		ScaleDrawable sd = new ScaleDrawable(drawable, 0, 20, 20);
		// Returns the wrapped drawable itself, whose bounds were set above.
		return sd.getDrawable();
	}
	
	private void setAdapter() {
		adapter = new CustomAdapter<MyDrug>(this,R.layout.list_of_organizer_view,R.layout.list_of_organizer_row,drugs)
		{
			@Override
			public void customizeRow(View convertView, final int position) {
				
				// The row fields are shared by all rows, so they must be rebound to this row's
				// views before any of them is changed.
				setReferencesToRowView(convertView);
				rowIV.setBackgroundResource(R.drawable.drug_name_icn);
				nameTV.setCompoundDrawables(changeImageScale(R.drawable.leftarrow), null, null, null);
				nameTV.setText(drugs.get(position).getName()+" ");
				// A red alarm icon marks a drug with an alarm, a grey one a drug without.
				if (drugs.get(position).getHasAlarm()) {
					alarmIB.setBackgroundResource(R.drawable.alarm_red);
				}
				else
				{
					alarmIB.setBackgroundResource(R.drawable.alarm_grey);
				}
				//ON CLICK ITEM IN LIST
				onClickItemOnList(position);
				
			}
	    	};
	    	listOfOrginezerLV.setAdapter(adapter);
	}

	 private void onClickItemOnList(final int position)	
	 {
		 // Attaches the listener to whichever row organizerRowLL was last bound to, so it must run
		 // after setReferencesToRowView for the same row.
		 organizerRowLL.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent goToMyDrugActivity = new Intent(MyDrugsActivity.this,MyDrugActivity.class);
					// Passes the clicked drug's id so the detail screen can load that drug.
					goToMyDrugActivity.putExtra("id", drugs.get(position).getId());
					goToMyDrugActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(goToMyDrugActivity);	
				}
			});
		}
	 
	private void setReferencesToRowView(View row) {
		alarmIB = (ImageButton) row.findViewById(R.id.alarmIB);
		nameTV = (TextView) row.findViewById(R.id.nameTV);
		rowIV = (ImageView) row.findViewById(R.id.rowIV);
		organizerRowLL = (RelativeLayout)row.findViewById(R.id.organizerRowLL);
	}
	 	
	private void showDrugs() {
		// Reloads from the database each time, so the list reflects a sync or edits made on other
		// screens.
		getAllMyDrugs();
		// The add-drug image shows only when the member has no drugs.
		if (!drugs.isEmpty()) {
			addDrugIV.setVisibility(View.GONE);
		}
		else
		{
			addDrugIV.setVisibility(View.VISIBLE);
		}
		// A new adapter is built on each call, using the freshly loaded list.
		setAdapter();
	}
}
