/*
 * Lists the logged-in member's doctors with an alarm indicator for each row and keeps that list in
 * step with the server. On resume, if the per-member marker file is missing and a connection
 * exists, it posts all local doctors and reminders to the sync endpoint. syncDataLoader then
 * replaces local doctors and reminders with the reply, cancels and reschedules the reminder
 * alarms, redraws the list and creates the marker. Otherwise the list is read from the local
 * database. The database is opened in onResume and closed in onDestroy, and every query between
 * those calls uses that connection. Row clicks open DoctorActivity with the doctor id, and the add
 * button opens DoctorEditActivity.
 */
package com.melnovan.app.activity.hikmati.doctor;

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
import com.melnovan.app.util.model.Doctor;
import com.melnovan.app.util.model.Reminder;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDoctorsActivity extends Activity {
	
	/**
	 * Static, so all instances share it; reassigned on each resume because its name depends on the
	 * logged member.
	 */
	private static File doctorFile							= null; //check for Doctor file exists
		
	private static Member member 							= new Member(); 
	
	private LanguageGetter languageGetter					= null; 		
	private SlideAnimation slideManegerObject				= null;	
	private DataProvider dataProvider						= null;
	
	/**
	 * Backing list for the adapter; showDoctors replaces it with a fresh query rather than filling
	 * it in place.
	 */
	private ArrayList<Doctor> doctors 						= new ArrayList<Doctor>(); 		
	private CustomAdapter<Doctor> adapter 					= null;
	
	private String titleBarLable 						= ""; 
	private ListView listOfOrginezerLV						= null;
	private TextView titleBarText							= null;	
	private View menu										= null;	
	private RelativeLayout slidingTitleBar					= null;
	private View listRootLL									= null;
	private Button addNewRecordB							= null;
	private ImageView addDoctorIV								= null;
	private	ImageButton syncIB 								= null;
	private ImageButton alarmIB								= null;
	/**
	 * These row fields are reassigned for each row in customizeRow and are only valid during that
	 * call.
	 */
	private TextView nameTV									= null;
	private ImageView rowIV 								= null;
	private RelativeLayout organizerRowLL					= null;
	
	private MelnovanJsonReader hikmatiJsonReader 				= null;
	private ConnectionDetector connectionDetector 			= null;
	private ActionDataLoader syncDataLoader 				= null;
	
	private ReminderHandler reminderHandler 				= null;
	/**
	 * Reused for every reminder; it is overwritten before each alarm is set.
	 */
	private String reminderNote								= "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_of_organizer_view);
		
		setReferences();

		EasyTracker.getInstance().setContext(this); 
	}

	protected void onStart() {
	    super.onStart();
	    EasyTracker.getInstance().activityStart(this);
	    EasyTracker.getTracker().sendView("MyDoctorsActivity");
	}	

	@Override
	protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	}
	
	private void setLableBySelectedLanguage() {
		
		if(languageGetter.getSelectedLanguage().getName().equals("arabic")) {
			titleBarLable=getString(R.string.my_doctors);
			addNewRecordB.setText(getString(R.string.add_lable));
			addDoctorIV.setImageResource(R.drawable.hikmati_doctor_organizer_arabic);
		}
		else if(languageGetter.getSelectedLanguage().getName().equals("english")) {
			titleBarLable=getString(R.string.my_doctors_en);
			addNewRecordB.setText(getString(R.string.add_lable_en));
			addDoctorIV.setImageResource(R.drawable.hikmati_doctor_organizer_english);
		}
	}
	
	private void setReferences(){	
		reminderHandler = new ReminderHandler(this);
		languageGetter = new LanguageGetter(this);
		dataProvider = new DataProvider(this);
		slidingTitleBar = (RelativeLayout)findViewById(R.id.slidingTitleBar);
		listRootLL = findViewById(R.id.listRootLL);
		menu = findViewById(R.id.menu);
		listOfOrginezerLV=(ListView) findViewById(R.id.listOfOrginezerLV);
		addNewRecordB=(Button)findViewById(R.id.addNewRecordB);
		addDoctorIV=(ImageView)findViewById(R.id.addLabIV);
		hikmatiJsonReader 				= new MelnovanJsonReader(this);
		connectionDetector 				= new ConnectionDetector(this);
		// Built without a message or intent, unlike the loaders on the edit screen.
		syncDataLoader = new ActionDataLoader(this) {
			@Override
			public void readJson(JSONObject json) throws JSONException {
				// The marker file is created only after the server list is stored, so a failed
				// request or a reply that can't be read makes the next resume try again.
				setDoctorsAndRemindersData(json);
				if (!doctorFile.exists()) {
					createDoctorsFile();
					// The sync button is re-enabled only here, when the marker is first created,
					// after getData disabled it for the automatic sync.
					setClickableToSyncIB(true);
				}
			}

			@Override
			public void stopTask() {

			}
		};
	}
	
	private void setDoctorsAndRemindersData(JSONObject json) throws JSONException {
		ArrayList<Doctor> synced = hikmatiJsonReader.readMyDoctorsInfo(json);
		// Empties the list object the current adapter holds before doctors is pointed at the
		// synced list.
		doctors.clear();
		doctors = synced;
		// Local data is wiped, once the server list is read, before it is inserted; the server
		// response becomes the only copy.
		deleteAllMyDoctorsAndReminders();
		addDoctorsToDB(doctors);
		showDoctors();
	}
	
	
	private void deleteAllMyDoctorsAndReminders() {
		// Uses the connection opened in onResume; nothing is opened or closed here.
		ArrayList<Doctor> localDoctors = dataProvider.getAllDoctorsAndRemindersByMemberIdToSync(member);
		for(Doctor doctor : localDoctors){
			//cancel the alarms of the doctor reminders
			for(Reminder reminder : doctor.getReminders()){
				// Reminders flagged "d" are skipped, and alarms are cancelled for all the others.
				if(!reminder.getUpdateFalg().equals("d")){
					// The alarm code appends the digit 2 to the reminder id, so id 15 gives "152",
					// or 152. Ids above 214748364 give a string beyond int range, and parseInt
					// then throws NumberFormatException.
					reminderHandler.cancelReminder(Integer.parseInt(reminder.getId()+"2"));	
				}
			}
			//delete the doctor reminders
			dataProvider.deleteDoctorReminderByDoctorId(doctor);
		}   
		//delete all doctors
		dataProvider.deleteAllDoctorsByMemberId(member);
		
	}
	
	private void setReferencesToTitleBar() {	
		syncIB = (ImageButton)findViewById(R.id.syncIB);	
	}
	
	private void addDoctorsToDB(ArrayList<Doctor> doctors){

		for(Doctor doctor : doctors){
			// Server doctors are tied to the local member id before they are stored.
			doctor.setMemberId(member.getId()); 
			
			//add doctor to db and retrieve doctor id to use for inserting its reminders
			long doctorId = dataProvider.insertDoctor(doctor); 
			//add doctor reminders to db
			for(Reminder reminder : doctor.getReminders()){
				reminder.setFkId(doctorId);
				// The reminder id becomes its local row id, so the alarm code on the next line
				// matches the one the delete step later cancels.
				reminder.setId(dataProvider.insertReminder(reminder, "doctor")); 
				
				//set the correct note according to the app language
				if(languageGetter.getSelectedLanguage().getName().equals("arabic")) {
					// Word order differs by language: the name comes before the Arabic label but
					// after the English one.
					reminderNote = doctor.getName()+" "+getString(R.string.reminder_note_label);
				}
				else if(languageGetter.getSelectedLanguage().getName().equals("english")) {
					reminderNote = getString(R.string.reminder_note_label_en)+" "+doctor.getName();
				}
				reminderHandler.setReminder(Integer.parseInt(reminder.getId()+"2"),reminder, reminderNote);
			}
		} 
	}	
	
	@Override
	protected void onResume() {
		super.onResume();

		setLableBySelectedLanguage();
		
		// The database stays open until the screen is destroyed, so the sync callbacks, which can
		// come after the user has left, rely on this connection.
		dataProvider.open();

		
		// The member has to be loaded before the marker path is built, because the file name uses
		// the member name.
		getLoggedMember();

		slideManegerObject = new SlideAnimation(this, menu, listRootLL, R.layout.list_of_organizer_view);

		slidingTitleBar.setVisibility(View.VISIBLE);
		slideManegerObject.setBlackInvisible();
		titleBarText = (TextView) findViewById(R.id.sllidingTitleBarText);
		setReferencesToTitleBar();
		titleBarText.setText(TextCaseManipulation.toCamelCase(titleBarLable));
		syncIB.setVisibility(View.VISIBLE);
		
	 	// The marker sits in the app's private files directory, named by prefix plus member name;
	 	// for member "abc" it is "DoctorsFromWSabc". One marker is kept per member name.
	 	doctorFile=getBaseContext().getFileStreamPath("DoctorsFromWS"+member.getName());
	 	 	
	 	getData();
	}

	/**
	 * Syncs only when the marker is missing and a connection exists; in every other case the local
	 * list is shown.
	 */
	private void getData() {		
	 	
		//check for file exists  
	 	if(!doctorFile.exists()){
			//verify that the phone have an internet connection 
			if(connectionDetector.isConnect()){
				// The button is disabled so that a second sync cannot start while this one is in
				// flight.
				setClickableToSyncIB(false);
				syncData();	
				
			} 
			else {
				setClickableToSyncIB(true);
				showDoctors();	
			}
		}
		else {
			showDoctors();
		}
	}

	private void syncData() { 
		// Local doctors with their reminders are serialized together with the member to form the
		// sync request.
		ArrayList<Doctor> localDoctors = dataProvider.getAllDoctorsAndRemindersByMemberIdToSync(member);
		JSONObject jsonObjReq = hikmatiJsonReader.produceJsonObjToSyncDoctorInfo(localDoctors,member);
		hikmatiJsonReader.getData(jsonObjReq,
				"https://www.health-service.example/restapi/className/MemberHealthProfile/methodName/phrSync",
				syncDataLoader);
	}

	private void setClickableToSyncIB(Boolean b) {	
		syncIB.setClickable(b);
	}
	
	public void createDoctorsFile(){		
		//create the new file
		try {
			// An IOException is only printed; the marker then stays missing, and the next resume
			// syncs again.
			doctorFile.createNewFile();	
		} catch (IOException e) {				
			e.printStackTrace();
		}
	}
	public void onClickHome(View v) 
    {	
		EasyTracker.getTracker().sendEvent("Medora Logo", "click", "MyDoctorsActivity", 1L);
    	slideManegerObject.getTitleBarControllerObj().onClickHome();
    }
	
	/**
	 * A manual sync runs whenever a connection exists, even when the marker is already present.
	 */
	public void onClickSync(View v){
		 
		if(connectionDetector.isConnect()){ 
			syncData();
		}	
	}
	
	public void onClickSlid(View v)
    {
    	slideManegerObject.startAnimation();
    }
	
	private void getLoggedMember() {	
		member = dataProvider.getLoggedMember();
	}	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the connection opened in onResume; the activity opens it on every resume but
		// closes it only here.
		dataProvider.close();
	}	
	
	public void addNewData(View v) {
		EasyTracker.getTracker().sendEvent("Add", "click", "My Doctors", 1L);

		Intent goToMyDoctorActivity = new Intent(MyDoctorsActivity.this,
				DoctorEditActivity.class);
		goToMyDoctorActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// NO_HISTORY keeps the edit screen off the back stack once the user leaves it.
		goToMyDoctorActivity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(goToMyDoctorActivity);
	}

	private void getAllDoctors() {
		doctors = dataProvider.getAllDoctorsByMemberId(member);
	}

	/**
	 * The bounds are cut to 30% of the intrinsic size, with (int) truncating, so 45x45 gives
	 * 13x13. getDrawable returns the wrapped drawable, so the result is the original with reduced
	 * bounds.
	 */
	public Drawable changeImageScale(int resID) {
		
		Drawable dr=getResources().getDrawable(resID);
		dr.setBounds(0,0,(int)(dr.getIntrinsicWidth()*0.3), (int)(dr.getIntrinsicHeight()*0.3));
		ScaleDrawable sd=new ScaleDrawable(dr, 0, 20, 20);
		dr = sd.getDrawable();
		
		return dr;
	}
		
	private void setAdapter() {
		
		// A new adapter is built on each showDoctors call over the doctors list current at that
		// time.
		adapter = new CustomAdapter<Doctor>(this, R.layout.list_of_organizer_view,
				R.layout.list_of_organizer_row, doctors) {
			
			@Override
			public void customizeRow(View rowView, final int position) {
				
				setReferencesToRowView(rowView);
				
				rowIV.setBackgroundResource(R.drawable.dr_name);
				nameTV.setCompoundDrawables(changeImageScale(R.drawable.leftarrow),null,null,null);
				nameTV.setText(doctors.get(position).getName()+" "); 
				
				//set alarm status in the row
	    		if(doctors.get(position).getHasAlarm()) {
	    			alarmIB.setBackgroundResource(R.drawable.alarm_red);	
	    		}
	    		else{
	    			alarmIB.setBackgroundResource(R.drawable.alarm_grey);
	    		}
				
				//on click item
				onClickItemOnList(position);	
			}
		};	
		listOfOrginezerLV.setAdapter(adapter); 
	}

	
	private void onClickItemOnList(final int position) {   		
	    	// The listener is attached each time a row is built, so recycled rows get the listener
	    	// for their new position.
	    	organizerRowLL.setOnClickListener(new View.OnClickListener() {
		    	
		    	@Override    
		    	public void onClick(final View v) {
		    		Intent goToMyDoctorActivity = new Intent(
		    				MyDoctorsActivity.this,
		    				DoctorActivity.class);
		    		// The position is captured when the row is built, so the listener reads from
		    		// whichever doctors list is current when it is clicked.
		    		goToMyDoctorActivity.putExtra("doctorId", doctors.get(position).getId()); //send doctor id to use it in get
		    		goToMyDoctorActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		startActivity(goToMyDoctorActivity);
		    	}		    	
		    });
	}
	
	private void setReferencesToRowView(View rowView) {
		
		alarmIB = (ImageButton)rowView.findViewById(R.id.alarmIB);
		nameTV = (TextView)rowView.findViewById(R.id.nameTV); 
		rowIV = (ImageView)rowView.findViewById(R.id.rowIV);
		organizerRowLL = (RelativeLayout)rowView.findViewById(R.id.organizerRowLL);
	}

	private void showDoctors() {
			
		//get and show doctors 
		getAllDoctors();
		
		// The placeholder image is shown only when the member has no doctors.
		if(!doctors.isEmpty()){
			addDoctorIV.setVisibility(View.GONE);
		}
		else {
			addDoctorIV.setVisibility(View.VISIBLE);
		}
		setAdapter();	
	}		
}
