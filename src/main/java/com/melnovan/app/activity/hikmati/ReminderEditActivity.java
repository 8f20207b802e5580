/*
 * Creates or edits a reminder attached to a lab, doctor or drug record, with date and time
 * pickers, a remind-before spinner and a note field. Intent extras supply the parent record id,
 * the content id, the type flag, the weekdays and an optional existing Reminder that prefills the
 * widgets. On save, setReminder copies the widgets into the shared reminder, updates its local row
 * or inserts one, and then either posts it to the server or shows a sync-later dialog. Server
 * replies go through the loaders to checkAddSuccess or checkUpdateSuccess, and the alarm is
 * rescheduled.
 */
package com.melnovan.app.activity.hikmati;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.activity.hikmati.doctor.DoctorActivity;
import com.melnovan.app.activity.hikmati.lab.LabActivity;
import com.melnovan.app.activity.hikmati.myDrug.MyDrugActivity;
import com.melnovan.app.util.ActionDataLoader;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.DialogManager;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.ReminderHandler;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.XmlFileController;
import com.melnovan.app.util.json.MelnovanJsonReader;
import com.melnovan.app.util.model.Reminder;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.model.remindBefore.RemindBefore;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class ReminderEditActivity extends Activity{
	
	// objects
	private LanguageGetter languageGetter = null;
	private String titleBarLable = "";
	private SlideAnimation slideManegerObject = null;
	private DataProvider dataProvider = null;
	private Member member = new Member();
	private Reminder reminder = new Reminder();
	/**
	 * Id of the parent lab, doctor or drug record; it is copied into the reminder on save, and
	 * goToActivity passes it back to the parent screen.
	 */
	private long fkId = 0;
	/**
	 * Server-side content id; a value of 0 means the reminder is only kept locally and is never
	 * posted.
	 */
	private long phrContentId = 0;
	private String hikmatiFlag = "";
	/**
	 * Holds "lab", "doctor" or "drug". It picks the analytics label, the return screen, the
	 * database table argument and the alarm style.
	 */
	private String hikmatiTypeFlag = "";
	private ReminderHandler reminderHandler = null;
	private ActionDataLoader dataLoader = null;
	private MelnovanJsonReader jsonReader = null;
	private ConnectionDetector connectionDetector = null;
	private DialogManager dialogManager = null;
	/**
	 * Offline notice, shown when saving without a connection or with phrContentId 0, and also
	 * handed to both loaders.
	 */
	private String msg = "";
	private String updateMsg = "";
	private ActionDataLoader updateDataLoader=null;
	
	//layout objects
	private TextView titleBarText = null;
	private View menu = null;
	private View labReminderRL = null;
	private RelativeLayout slidingTitleBar=null;
	private TimePicker reminderTP = null;
	private DatePicker reminderDP = null;
	private Spinner reminderBeforeS = null;
	private EditText noteET = null;
	private XmlFileController xmlFileController = null;
	private ArrayList<RemindBefore>remindBefores = new ArrayList<RemindBefore>();
	/**
	 * Weekdays from the "days" extra, used only for drug alarms, which repeat weekly instead of
	 * firing on one date.
	 */
	private ArrayList<String> daysValue = new ArrayList<String>();
	/**
	 * One "yyyy-MM-dd HH:mm:ss" US-locale format, shared by parsing in showData and formatting in
	 * setReminder, so stored times and prefilled times match.
	 */
	private SimpleDateFormat dateFormat;
	private int requestCode = 0;
	private ImageButton sliddingIB = null;
	private String noteReminder ="";
	
	private String name = "";
	
	@Override
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		// The language layout is set before setReferences because its findViewById calls need the
		// inflated views; the spinner is then filled before showData, which selects an entry from
		// remindBefores.
		super.onCreate(savedInstanceState);
		languageGetter = new LanguageGetter(this);
		fkId = getIntent().getExtras().getLong("fk");
		phrContentId = getIntent().getExtras().getLong("phrContentId");
		hikmatiFlag = getIntent().getExtras().getString("hikmatiFalg");
		name = getIntent().getExtras().getString("name");
		hikmatiTypeFlag = getIntent().getExtras().getString("hikmatiTypeFalg");
		setContentViewBySelectedLanguage();
		setReferences();
		
		setRemindBeforeS();

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			reminderDP.setCalendarViewShown(false);
		}
		if(getIntent().getExtras().getStringArrayList("days")!=null){
			daysValue = getIntent().getExtras().getStringArrayList("days");
		}
		reminder = new Reminder();
		if(getIntent().getSerializableExtra("reminder")!= null){
			reminder =(Reminder) getIntent().getSerializableExtra("reminder");
			showData();
		}
		EasyTracker.getInstance().setContext(this);

	}
	
	@Override
	protected void onStart() {
	    super.onStart();
	    EasyTracker.getInstance().activityStart(this);
	    EasyTracker.getTracker().sendView("ReminderActivity");
	}

	@Override
	protected void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * If the stored time fails to parse, date stays at the current moment, so the pickers show now
	 * instead of failing.
	 */
	private void showData() {
		Date date = new Date();
		try {
			 date = dateFormat.parse(reminder.getTime());
		} catch (ParseException e) {
			e .printStackTrace();
		}
		
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(date);
		
		
		reminderTP.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
		reminderTP.setCurrentMinute(cal.get(Calendar.MINUTE));
		reminderDP.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		noteET.setText(reminder.getNote());
		// Selects the first remind-before entry whose value matches the reminder's; with no match
		// the spinner keeps its default position.
		for(int i=0;i<remindBefores.size();i++){
			if(remindBefores.get(i).getValue() == reminder.getReminderBeforeValue()){
				reminderBeforeS.setSelection(i);
				break;
			}
		}
	}

	private void setReferences(){
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		titleBarText = (TextView)findViewById(R.id.sllidingTitleBarText);
		labReminderRL = findViewById(R.id.labReminderRL);
		menu = findViewById(R.id.menu);
		slidingTitleBar = (RelativeLayout)findViewById(R.id.slidingTitleBar);
		dataProvider = new DataProvider(this);
		
		//layout objects
		 reminderTP = (TimePicker)findViewById(R.id.reminderTP);
		 reminderDP = (DatePicker)findViewById(R.id.reminderDP);
		 reminderBeforeS = (Spinner)findViewById(R.id.reminderBeforeS);
		 noteET = (EditText)findViewById(R.id.noteET);
		 reminderHandler = new ReminderHandler(this);
		 connectionDetector = new ConnectionDetector(this);
		 jsonReader = new MelnovanJsonReader(this);
		 dialogManager = new DialogManager(this);
		 
	}

	/**
	 * The message is taken from the "msg" object in the selected language. When success is "1",
	 * the server-generated id is copied into the reminder and the local row, and the parent screen
	 * is opened; otherwise the message is shown in an alert.
	 */
	private  void checkAddSuccess(JSONObject jsonObj) throws JSONException {
		JSONObject msgObject = jsonObj.getJSONObject("msg");
		if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
			updateMsg = msgObject.getString("arabic");
		}else if(languageGetter.getSelectedLanguage().getName().equals("english")){
			updateMsg = msgObject.getString("english");
		}
		if (jsonObj.getString("success").equals("1")) {
			//اضف التذكير لي سحابة
			reminder=jsonReader.readReminderGeneratedIdInfo(jsonObj, reminder);
			updateReminderToDB(reminder);
			startActivity(goToActivity(reminder,hikmatiTypeFlag));
		} else {
		       dialogManager.showAlertDialog(updateMsg);
		}
	}
	
	/**
	 * Same as checkAddSuccess, but the reminder already has its server id, so only the navigation
	 * follows success.
	 */
	private void checkUpdateSuccess(JSONObject jsonObj) throws JSONException {
		JSONObject msgObject = jsonObj.getJSONObject("msg");
		if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
				updateMsg = msgObject.getString("arabic");
		}else if(languageGetter.getSelectedLanguage().getName().equals("english")){
				updateMsg = msgObject.getString("english");
		}
		if (jsonObj.getString("success").equals("1")) {
			//اضف التذكير لي سحابة
			startActivity(goToActivity(reminder,hikmatiTypeFlag));
		} else {
		       dialogManager.showAlertDialog(updateMsg);
		}
	}
	
	/**
	 * Builds the return intent for the parent screen: doctors get the id under "doctorId", labs
	 * and drugs under "id". CLEAR_TOP brings back the existing instance of that screen instead of
	 * stacking a new one.
	 */
	private Intent goToActivity(Reminder reminder,String phrType){
		Intent intent = null;
		if(phrType.equals("lab")){
			intent = new Intent(ReminderEditActivity.this,LabActivity.class);
			intent.putExtra("id", reminder.getFkId());
		}else if(phrType.equals("doctor")){
			intent = new Intent(ReminderEditActivity.this,DoctorActivity.class);
			intent.putExtra("doctorId", reminder.getFkId());
		}else if(phrType.equals("drug")){
			intent = new Intent(ReminderEditActivity.this,MyDrugActivity.class);
			intent.putExtra("id", reminder.getFkId());
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	/**
	 * Writes the server-generated id into the local reminder row for this type.
	 */
	private void updateReminderToDB(Reminder reminder) {
		dataProvider.open();
		dataProvider.updateGeneratedReminderIdById(reminder,hikmatiTypeFlag);
		dataProvider.close();
	}

	private void setContentViewBySelectedLanguage() {
		if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
			setContentView(R.layout.reminder_view);
			titleBarLable = getString(R.string.reminder_lable);
			msg = getString(R.string.when_connect_sync_data);
			// The note puts the record name before the label in Arabic and after it in English,
			// matching each language's word order.
			noteReminder = name+" "+getString(R.string.reminder_note_label);
		}else if(languageGetter.getSelectedLanguage().getName().equals("english")){
			setContentView(R.layout.reminder_view_en);
			titleBarLable = getString(R.string.reminder_lable_en);
			msg = getString(R.string.when_connect_sync_data_en);
			noteReminder = getString(R.string.reminder_note_label_en)+" "+name;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The logged member is reloaded on each resume; its id goes into the JSON sent in
		// setReminder.
		getLoggedMember();
		slideManegerObject = new SlideAnimation(ReminderEditActivity.this,menu,labReminderRL,R.layout.reminder_view);
		slidingTitleBar.setVisibility(View.VISIBLE);
		slideManegerObject.setBlackInvisible();
		sliddingIB = (ImageButton) findViewById(R.id.sliddingIB);
		sliddingIB.setVisibility(View.GONE);
		titleBarText.setText(TextCaseManipulation.toCamelCase(titleBarLable));
	}

	private void getLoggedMember() {
		dataProvider.open();
		member = dataProvider.getLoggedMember();
		dataProvider.close();
	}

	/**
	 * Builds two loaders that differ only in their reply handler: dataLoader stores the generated
	 * id after an insert, updateDataLoader only navigates after an update. Each gets a return
	 * intent built from the reminder's current fkId, so it must run after setFkId.
	 */
	private void setReferencesForLoader() {
		dataLoader = new ActionDataLoader(this, msg,goToActivity(reminder, hikmatiTypeFlag)) {
			@Override
			public void readJson(JSONObject json) throws JSONException {
					checkAddSuccess(json);
			}
			@Override
			public void stopTask() {
			}
		};
		updateDataLoader = new ActionDataLoader(this, msg,goToActivity(reminder, hikmatiTypeFlag)) {
			@Override
			public void readJson(JSONObject json) throws JSONException {
					checkUpdateSuccess(json);
			}
			@Override
			public void stopTask() {
			}
		};
	}

	
    /**
     * Fields are copied from the widgets before setReferencesForLoader, so the return intents
     * carry the right parent id.
     */
    public void setReminder(View v){
    	if("lab".equals(hikmatiTypeFlag)){
    		EasyTracker.getTracker().sendEvent("Save Alarm", "click", "Medical Tests", 1L);
    	}else if("doctor".equals(hikmatiTypeFlag)){
    		EasyTracker.getTracker().sendEvent("Save Alarm", "click", "My Doctors", 1L);
    	}else if("drug".equals(hikmatiTypeFlag)){
    		EasyTracker.getTracker().sendEvent("Save Alarm", "click", "My Drugs", 1L);

    	}
    	reminder.setNote(noteET.getText().toString());
    	reminder.setFkId(fkId);
		
		int pos =reminderBeforeS.getSelectedItemPosition();
		// The spinner position indexes remindBefores directly, since both were filled from the
		// same remind_before.xml list.
		reminder.setReminderBeforeValue(remindBefores.get(pos).getValue());
		
		// GregorianCalendar takes a 0-based month, as DatePicker.getMonth returns. For example,
		// picking 5 March at 14:30 gives month 2 and formats as "yyyy-03-05 14:30:00".
		Calendar c = new GregorianCalendar(reminderDP.getYear(), reminderDP.getMonth(), reminderDP.getDayOfMonth()
					, reminderTP.getCurrentHour(),reminderTP.getCurrentMinute());
		reminder.setTime(dateFormat.format(c.getTime()));
		
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		reminder.setDateModified(dateFormat.format(new Date()));
		setReferencesForLoader();
		// An update that touches 0 rows means the reminder is new, so it is inserted and takes the
		// new row id. Otherwise the existing row was already updated inside getNumOfUpdatedRow.
		if(getNumOfUpdatedRow() ==0){
			dataProvider.open();
			reminder.setId(dataProvider.insertReminder(reminder,hikmatiTypeFlag));
			dataProvider.close();
			
			setReferencesForLoader();
	    	if(connectionDetector.isConntectWithoutDialog() && phrContentId != 0){
	 			JSONObject jsonObj = jsonReader.produceJsonObjToSendReminderInfo(member.getId(),reminder,hikmatiTypeFlag,phrContentId);
	 			// New reminders use dataLoader, so the reply saves the server id locally.
	 			jsonReader.getData(jsonObj,"https://www.medical-portal.example/restapi/className/MemberHealthProfile/methodName/addReminder",dataLoader);
	    		}else{
	    			dialogManager.showAlertDialog(msg,goToActivity(reminder, hikmatiTypeFlag));
	    		}
		}else{
			if(connectionDetector.isConntectWithoutDialog() && phrContentId != 0){
	 			JSONObject jsonObj = jsonReader.produceJsonObjToSendReminderInfo(member.getId(),reminder,hikmatiTypeFlag,phrContentId);
	 			// Updates post to the same endpoint, but through updateDataLoader, which does not
	 			// rewrite the id.
	 			jsonReader.getData(jsonObj,"https://www.medical-portal.example/restapi/className/MemberHealthProfile/methodName/addReminder",updateDataLoader);
	    		}else{
	    			dialogManager.showAlertDialog(msg,goToActivity(reminder, hikmatiTypeFlag));
	    	}
		}
		// The alarm request code is the decimal joining of the row id and hikmatiFlag; for
		// example, id 12 with flag "3" gives 123. The joined text must parse as an int. Any alarm
		// under that code is cancelled first, so editing replaces the alarm instead of adding a
		// second one.
		requestCode = Integer.parseInt(reminder.getId()+ hikmatiFlag);
		reminderHandler.cancelReminder(requestCode);
		if(hikmatiTypeFlag.equals("doctor") ||hikmatiTypeFlag.equals("lab") ){
			//set reminder to date 
			reminderHandler.setReminder(requestCode, reminder,noteReminder);
		}else{
			//set reminder to week days
			reminderHandler.setReminder(requestCode, reminder,daysValue,noteReminder);

		}
    }
    /**
     * Runs the update as a side effect and returns the affected row count, which setReminder uses
     * to choose between insert and update.
     */
    private int getNumOfUpdatedRow(){
		dataProvider.open();
		int numberOfUpdatedRow = dataProvider.updateReminder(reminder,hikmatiTypeFlag);
		dataProvider.close();
		return numberOfUpdatedRow;
    }
    //key function
    public void onClickHome(View v){
		EasyTracker.getTracker().sendEvent("Melnovan Logo", "click", "ReminderActivity", 1L);
		slideManegerObject.getTitleBarControllerObj().onClickHome();
	}
    //key function
    public void onClickSlid(View v){
		  slideManegerObject.startAnimation();
	}

    /**
     * Clears the list before reloading, so repeated calls do not duplicate entries. The XML
     * controller fills the spinner and the list in the same order.
     */
    private void setRemindBeforeS() {
		remindBefores.clear();
		xmlFileController = new XmlFileController(this,reminderBeforeS);
		xmlFileController.displayRemindBefore("remind_before.xml");
		remindBefores.addAll(xmlFileController.getRemindBeforesList());
	}
    
}
