package com.melnovan.app.activity.hikmati.doctor;

import android.app.Dialog;
import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.activity.hikmati.ReminderEditActivity;
import com.melnovan.app.util.ActionDataLoader;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.DialogCreator;
import com.melnovan.app.util.DialogManager;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.ReminderHandler;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.adapter.CustmizeExpandableListAdapter;
import com.melnovan.app.util.json.MelnovanJsonReader;
import com.melnovan.app.util.model.Doctor;
import com.melnovan.app.util.model.Group;
import com.melnovan.app.util.model.Reminder;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * It handles all the View Operation of the Activity.
 * 
 */
public class DoctorActivity extends ExpandableListActivity{
	
	/**
	 * Store current Doctor.
	 */
	private static Doctor doctor = new Doctor();
	
	/**
	 * Store selected Language.
	 */
	private LanguageGetter languageGetter = null;
	
	/**
	 * Store Activity Name.
	 */
	private String titleBarLable = null;
	
	/**
	 * Store Object of SlideManger class.
	 */
	private SlideAnimation slideManegerObject = null;
	
	/**
	 * Store logged Member.
	 */
	private Member member = new Member();
	
	
	/**
	 * Store the database provider.
	 */
	private DataProvider dataProvider = null;

	/**
	 * Store The system service for layout updating.
	 */
	private LayoutInflater inflater = null;

	/**
	 * Store Doctor name.
	 */
	private TextView doctorNameET = null;

	/**
	 * Store CliniciName name.
	 */
	private TextView clinicNameET = null;

	/**
	 * Store doctor address.
	 */
	private TextView addressET = null;
	
	/**
	 * Store doctor telephone.
	 */
	private TextView telephoneET = null;
	
	/**
	 * Store doctor note.
	 */
	private TextView commentsET = null;
	
	/**
	 * Store Add Alarm Button.
	 */
	private ImageButton addAlarmIB = null;

	/**
	 * Store the header of Expandable list.
	 */
	private View header = null;

	/**
	 * Store activity name to be shown on slide bar.
	 */
	private TextView titleBarText = null;

	/**
	 * Store the slide menu of the application.
	 */
	private View menu = null;

	/**
	 * Store activity view that hide all the activity resources.
	 */
	private View doctorRL = null;

	/**
	 * Store the activity view for showing activity name on slide bar.
	 */
	private RelativeLayout slidingTitleBar = null;
	
	/**
	 * Store the All Doctor Appointment.
	 */
	private ArrayList<Reminder> reminders = new ArrayList<Reminder>();
	
	/**
	 * Store object of Adapter of Custmize Expandable List Adapter Class.
	 */
	private CustmizeExpandableListAdapter adapter = null;
	
	
	/**
	 * Store Object of DialogCreator class.
	 */
	private DialogCreator dialogCreator = null;
	
	/**
	 * Store Object of DialogCreator class.
	 */
	private DialogCreator reminderDialogCreator = null;
	
	/**
	 * Store Object of TextView.
	 */
	private TextView noteTV = null;
	
	/**
	 * Store Object of Button.
	 */
	private Button okB = null;
	
	/**
	 * Store OK button label.
	 */
	private String okLable = "";
	
	/**
	 * Store if the expandable group was opened or not.
	 */
	private int previousGroup = -1;
	
	/**
	 * Storing Connection Detector Object.
	 */
	private ConnectionDetector connectionDetector = null;
	
	/**
	 * Storing MelnovanJsonReader Object.
	 */
	private MelnovanJsonReader jsonReader = null;
	
	/**
	 * Storing update message 
	 */
	private String updateMsg = "";
	
	/**
	 * Storing Object of Dialog Manager.
	 */
	private DialogManager dialogManager = null;
	
	/**
	 * Storing Object of ActionDataLoader.
	 */
	private ActionDataLoader dataLoader = null;
	
	/**
	 * Storing Object of ActionDataLoader.
	 */
	private ActionDataLoader deleteDoctorDataLoader  = null;
	/**
	 * Store The Current Reminder.
	 */
	private Reminder reminder = new Reminder();
	
	/**
	 * Store object of ReminderHandler.
	 */
	private ReminderHandler reminderHandler = null;
	
	/**
	 * Store message when not data Exist.
	 */
	private String noteEmpty = "";
	
	/**
	 * Store Text send to the user when select actions that must connect to the internet and he is not connected.
	 */
	private String syncMsg = null;
	
	/**
	 * The doctor field is static, so only the id is set here; the full record is reloaded from the
	 * database on every resume. The launching intent must carry a "doctorId" extra, otherwise
	 * getExtras() returns null and creation fails.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		languageGetter = new LanguageGetter(this);
		doctor.setId(this.getIntent().getExtras().getLong("doctorId"));
		EasyTracker.getInstance().setContext(this);
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("MyDoctorActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	/**
	 * Set Activity View by the Selected Language.
	 */
	private void setContentViewBySelectedLanguage() {
		// Only "arabic" and "english" are handled. Any other language leaves the content view and
		// labels unset, and the view lookups that follow would then fail.
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
			setContentView(R.layout.doctor_appointment_view);
			titleBarLable = getString(R.string.my_doctors);
			okLable = getString(R.string.ok_lable);
			noteEmpty = getString(R.string.no_comment_lable);
			syncMsg = getString(R.string.when_connect_sync_data);
		}else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
			setContentView(R.layout.doctor_appointment_view_en);
			titleBarLable = getString(R.string.my_doctors_en);
			okLable = getString(R.string.ok_lable_en);
			noteEmpty = getString(R.string.no_comment_lable_en);
			syncMsg = getString(R.string.when_connect_sync_data_en);
		}
	}

	/**
	 * Set Activity Views.
	 */
	private void setReferences() {
		connectionDetector = new ConnectionDetector(this);
		inflater = getLayoutInflater();
		dataProvider = new DataProvider(this);
		doctorRL = findViewById(R.id.doctorRL);
		menu = findViewById(R.id.menu);
		dialogManager = new DialogManager(this);
		jsonReader = new MelnovanJsonReader(this);
		slidingTitleBar = (RelativeLayout) findViewById(R.id.slidingTitleBar);
		reminderHandler = new ReminderHandler(this);
		dialogCreator = new DialogCreator(this) {
			
			@Override
			public void customizeView(Dialog dialog, String noteMessage) {
				
			}
			
			@Override
			public void customizeView(final Dialog dialog) {
				Button deleteB = (Button)dialog.findViewById(R.id.deleteB);
				Button cancelB = (Button)dialog.findViewById(R.id.cancelB);
				deleteB.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						deleteDoctor();
					}
				});
				cancelB.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		};
		reminderDialogCreator = new DialogCreator(this) {
			
			@Override
			public void customizeView(final Dialog dialog) {
				Button cancelB = (Button)dialog.findViewById(R.id.cancelB);
				Button deleteB = (Button)dialog.findViewById(R.id.deleteB);
				cancelB.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				deleteB.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						deleteReminder(reminder);
						dialog.dismiss();
					}
				});
			}
			
			@Override
			public void customizeView(final Dialog dialog, String noteMessage) {
				noteTV = (TextView)dialog.findViewById(R.id.noteTV);
				if (!noteMessage.isEmpty()) {
					noteTV.setText(noteMessage);
				} else {
					noteTV.setText(noteEmpty);
				}
				okB = (Button)dialog.findViewById(R.id.okB);
		   	 	okB.setText(okLable);
		   	 	okB.setOnClickListener(new View.OnClickListener() {
		   	 		@Override
		   	 		public void onClick(View v) {
		   	 			dialog.dismiss();
		   	 		}
		   	 	});
			}
		};
		dataLoader = new ActionDataLoader(this) {
			
			@Override
			public void stopTask() {
				
			}
			
			@Override
			public void readJson(JSONObject jsonObject) throws JSONException {
				checkReminderUpdateSuccess(jsonObject,reminder);
			}

			
		};
		// Offline deletion shows syncMsg and then navigates using this intent. That is why
		// setReferences runs after setContentViewBySelectedLanguage: syncMsg must already be set
		// here.
		deleteDoctorDataLoader = new ActionDataLoader(this,syncMsg,goToMyDoctorsActicity()) {
			
			@Override
			public void stopTask() {
				
			}
			
			@Override
			public void readJson(JSONObject jsonObject) throws JSONException {
				checkDeleteDoctorUpdateSuccess(jsonObject);
			}
		};
	}

	/**
	 * Set references to the Doctor data views in the Expandable List Header.
	 */
	private void setReferencesToHeader(View v) {
		doctorNameET = (TextView) v.findViewById(R.id.doctorNameET);
		clinicNameET = (TextView) v.findViewById(R.id.clinicNameET);
		addressET = (TextView) v.findViewById(R.id.addressET);
		telephoneET = (TextView) v.findViewById(R.id.telephoneET);
		commentsET = (TextView) v.findViewById(R.id.commentsET);
	}
	
	/**
	 * Add the header View holding the Doctor data to the list.
	 */
	private void addHeader() {
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
			header = inflater.inflate(R.layout.doctor_appointment_header_view, null);
		}
		else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
			header = inflater.inflate(R.layout.doctor_appointment_header_view_en, null);
		}
		setReferencesToHeader(header);
		getExpandableListView().addHeaderView(header, null, false);
	}

	/**
	 * Set reference to the Add Alarm Button.
	 */
	private void setReferencesToFooter(View v) {
		addAlarmIB = (ImageButton) v.findViewById(R.id.addAlarmIB);
	}


	/**
	 * The whole screen is rebuilt on every resume: the adapter is cleared before setContentView
	 * and the header is added again, so edits made in DoctorEditActivity or ReminderEditActivity
	 * appear on return. The steps run in a fixed order: the content view must be set before
	 * setReferences looks up views, the header must exist before showData fills its text views,
	 * and getData must run before showData reads the doctor.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the adapter first lets addHeader attach a header to the list before a new
		// adapter is set.
		setListAdapter(null);
		setContentViewBySelectedLanguage();
		setReferences();
		addHeader();
		getData();
		showData();
		getLoggedMember();
		slideManegerObject = new SlideAnimation(this, menu, doctorRL,
				R.layout.doctor_appointment_view);
		slidingTitleBar.setVisibility(View.VISIBLE);
		titleBarText = (TextView) findViewById(R.id.sllidingTitleBarText);
		slideManegerObject.setBlackInvisible();
		titleBarText.setText(
				TextCaseManipulation.toCamelCase(
						titleBarLable));
	}


	/**
	 * Get action that will be done when Click On Home Button.
	 * 
	 * @param view
	 *            Home Button.
	 */
	public void onClickHome(View view) {
		EasyTracker.getTracker().sendEvent("Melnovan Logo", "click", "MyDoctorActivity", 1L);
		slideManegerObject.getTitleBarControllerObj().onClickHome();
	}

	/**
	 * Get action that will be done when Click On The Slide Menu.
	 * 
	 * @param v
	 *            Slide Menu.
	 */
	public void onClickSlid(View v) {
		slideManegerObject.startAnimation();
	}
	
	/**
	 * Get the logged Member.
	 */
	private void getLoggedMember() {
		// The logged member's id is sent with every server delete request.
		dataProvider.open();
		member = dataProvider.getLoggedMember();
		dataProvider.close();
	}
	
	
	/**
	 * Show The current Doctor Data.
	 */
	private void showData() {
		addressET.setText(doctor.getAddress().trim());
		doctorNameET.setText(doctor.getName().trim());
		commentsET.setText(doctor.getNote().trim());
		telephoneET.setText(doctor.getTelephone().trim());
		clinicNameET.setText(doctor.getCliniciName().trim());
		setAdapter();
	}
	
	/**
	 * Get ALL Doctor Reminders.
	 */
	private void getAllRemindersByDoctorId() {
		reminders = dataProvider.getAllDoctorReminderByDoctorId(doctor);
	}
	
	/**
	 * Load the current Doctor and all its Reminders.
	 */
	private void getData() {
		dataProvider.open();
		doctor = dataProvider.getDoctorById(doctor.getId());
		getAllRemindersByDoctorId();
		dataProvider.close();
	}
	
	/**
	 * Set Adapter to the Custmize Expandable List Adapter .
	 */
	@SuppressWarnings("deprecation")
	private void setAdapter() {				
		adapter = new CustmizeExpandableListAdapter(this, dataProvider.getGroups(),R.layout.phr_expandable_row, R.layout.phr_expandable_child_row){
			
			@Override
			public void convertGroupView(View convertView, Group group, int groupPosition) {
				TextView rowNameTV = (TextView) convertView.findViewById(R.id.phrRowNameTV);
				TextView rowNoteTV = (TextView) convertView.findViewById(R.id.phrRowDateTV);
				// Characters 11 to 15 of the group root are shown as the alarm time. For a root
				// such as "2014-03-05 09:30:00" this displays " 09:30". The root must be at least
				// 16 characters long, otherwise substring throws.
				rowNameTV.setText(" " + group.getRoot().substring(11, 16));
				rowNameTV.setCompoundDrawables(null, null, changeImageScale(R.drawable.alarm), null);
				// Group positions are assumed to line up one-to-one with the reminders list loaded
				// for this doctor, in the same order.
				rowNoteTV.setText(reminders.get(groupPosition).getNote());
			}
			
			@Override
			public void convertChildView(View convertView,
					String children,final int groupPosition) {
				TextView defintionTV = (TextView) convertView.findViewById(R.id.definitionTV);
				defintionTV.setVisibility(View.GONE);
				TextView commentTV = (TextView) convertView.findViewById(R.id.commentTV);
				commentTV.setText(getActions()[0]);
				commentTV.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// An empty note is replaced by the noteEmpty label inside customizeView.
						reminderDialogCreator.showDialog(R.layout.note_dialog,reminders.get(groupPosition).getNote());
					}
				});
				TextView editTV = (TextView) convertView.findViewById(R.id.editTV);
				editTV.setText(getActions()[1]);
				editTV.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent goToReminderEditActivity = new Intent(DoctorActivity.this,ReminderEditActivity.class);
						goToReminderEditActivity.putExtra("fk", doctor.getId());
						goToReminderEditActivity.putExtra("hikmatiFalg", "2");
						goToReminderEditActivity.putExtra("phrContentId",doctor.getGeneratedId());
						goToReminderEditActivity.putExtra("hikmatiTypeFalg","doctor");
						// Passing the existing reminder tells ReminderEditActivity to edit it,
						// while addNewAlarm omits this extra to create a new one.
						goToReminderEditActivity.putExtra("reminder",reminders.get(groupPosition));
						goToReminderEditActivity.putExtra("name",doctor.getName());
						goToReminderEditActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						goToReminderEditActivity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						startActivity(goToReminderEditActivity);
					}
				});
				TextView deleteTV = (TextView) convertView.findViewById(R.id.deleteTV);
				deleteTV.setText(getActions()[2]);
				deleteTV.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The chosen reminder is saved in the field, because the confirm dialog's
						// delete button and dataLoader's callback both read it later.
						reminder = reminders.get(groupPosition);
						if (languageGetter.getSelectedLanguage().getName()
								.equals("arabic")) {
							reminderDialogCreator.showDialog(R.layout.confirm_delete_dialog);
						} else if (languageGetter.getSelectedLanguage().getName()
								.equals("english")) {
							reminderDialogCreator.showDialog(R.layout.confirm_delete_dialog_en);
						}
					}
				});
				// Arabic rows put the icons on the right, while English rows put them on the left
				// and left-align the text.
				if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
					deleteTV.setCompoundDrawables(null, null,
							changeChildImageScale(R.drawable.phr_delete), null);
					editTV.setCompoundDrawables(null, null,
							changeChildImageScale(R.drawable.modify), null);
					commentTV.setCompoundDrawables(null, null,
							changeChildImageScale(R.drawable.comment), null);
				} else  if(languageGetter.getSelectedLanguage().getName().equals("english")){
					deleteTV.setCompoundDrawables(changeChildImageScale(R.drawable.phr_delete), null
							, null,null);
					deleteTV.setGravity(Gravity.LEFT);
					editTV.setCompoundDrawables(changeChildImageScale(R.drawable.modify), null,
							null,null);
					editTV.setGravity(Gravity.LEFT);
					commentTV.setCompoundDrawables(changeChildImageScale(R.drawable.comment), null,
							null,null);
					commentTV.setGravity(Gravity.LEFT);
				}
			}
		};
		setListAdapter(adapter);
	}
	
	
	/**
	 * Return String Array that represents all actions that can be done on the Reminders .
	 */
	private String[] getActions() {
		String[] actions = null;
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
			actions = getResources().getStringArray(R.array.actions_array);
		}
		else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
			actions = getResources().getStringArray(R.array.actions_array_en);
		}
		return actions;
	}
	
	/**
	 * Get action that will be done when Click On Edit Button.
	 * 
	 * @param v
	 *            Edit Button.
	 */
	public void saveDoctorInfo(View v) {
		EasyTracker.getTracker().sendEvent("Edit Doctor profile", "click", "My Doctors", 1L);
		Intent goToDoctorEditActivity = new Intent(this,DoctorEditActivity.class);
		goToDoctorEditActivity.putExtra("doctor", doctor);
		goToDoctorEditActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		goToDoctorEditActivity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(goToDoctorEditActivity);
	}
	
	/**
	 * Get action that will be done when Click On Delete Button.
	 * 
	 * @param v
	 *            Delete Button.
	 */
	public void deleteDoctorInfo(View v) {
		EasyTracker.getTracker().sendEvent("Delte", "click", "My Doctors", 1L);
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
			dialogCreator.showDialog(R.layout.confirm_delete_dialog);
		} else if (languageGetter.getSelectedLanguage().getName()
				.equals("english")) {
			dialogCreator.showDialog(R.layout.confirm_delete_dialog_en);
		}
	}
	
	/**
	 * Get action that will be done when Click On Add Alarm Button.
	 * @param v
	 * 			 Add Alarm Button.
	 */
	public void addNewAlarm(View v){
		EasyTracker.getTracker().sendEvent("Add Alarm", "click", "My Doctors", 1L);
		Intent goToReminderEditActivity = new Intent(this,ReminderEditActivity.class);
		goToReminderEditActivity.putExtra("fk", doctor.getId());
		goToReminderEditActivity.putExtra("hikmatiTypeFalg","doctor");
		goToReminderEditActivity.putExtra("hikmatiFalg", "2");
		goToReminderEditActivity.putExtra("phrContentId",doctor.getGeneratedId());
		goToReminderEditActivity.putExtra("name",doctor.getName());
		goToReminderEditActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		goToReminderEditActivity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(goToReminderEditActivity);
	}
	

	/**
	 * Only one reminder group stays open at a time: expanding a group collapses the one opened
	 * before it. On the first expand previousGroup is -1, which collapseGroup ignores.
	 */
	@Override
	public void onGroupExpand(int groupPosition) {
		super.onGroupExpand(groupPosition);
		if (groupPosition != previousGroup)
		   getExpandableListView().collapseGroup(previousGroup);

		  previousGroup = groupPosition;
		
	}
	
	/**
	 * Delete Current Reminder.
	 */
	private void deleteReminder(Reminder reminder) {
		// A generatedId of 0 means the reminder exists only locally, so it is removed directly
		// with no server call. Otherwise the server is asked to delete it when online. When
		// offline it is flagged "d" for a later sync and stays in the database.
		if (reminder.getGeneratedId() != 0) {
			if (connectionDetector.isConntectWithoutDialog()) {
				JSONObject jsonObject = jsonReader.produceJsonObjToDeleteReminder(member.getId(),
						reminder, "doctor");
				jsonReader.getData(jsonObject, "https://www.medapi.example/restapi/className/MemberHealthProfile/methodName/deleteReminder",
						dataLoader);
			} else {
				reminder.setUpdateFalg("d");
				// An alarm is identified by the reminder id with the digit "2" appended. For
				// example, id 15 becomes alarm 152. The same rule must be used everywhere an alarm
				// is cancelled. A large id can overflow int and make parseInt throw.
				reminderHandler.cancelReminder(Integer.parseInt(reminder.getId()
						+ "2"));
				dataProvider.open();
				dataProvider.updateFlagDoctorReimnderById(reminder);
				getAllRemindersByDoctorId();
				dataProvider.close();
				setAdapter();
			}
		} else {
			deleteReminderById(reminder);
		}
		
	}
	
	/**
	 * Delete Current Doctor
	 */
	private void deleteDoctor(){
		if (doctor.getGeneratedId() != 0) {
			doctor.setUpdateFalg("d");
			for (Reminder reminder : reminders) {
				reminderHandler.cancelReminder(Integer.parseInt(reminder.getId()
						+ "2"));
			}
			dataProvider.open();
			dataProvider.updateFlagDoctorById(doctor);
			dataProvider.close();
			// Once the server succeeds, the local rows are removed in
			// checkDeleteDoctorUpdateSuccess. On failure, the flagged record stays.
			if (connectionDetector.isConntectWithoutDialog()) {
				JSONObject jsonObject = jsonReader.produceJsonObjToDeleteDoctor(member.getId(),
						doctor, "doctor");
				jsonReader.getData(jsonObject, "https://www.medapi.example/restapi/className/MemberHealthProfile/methodName/deletePhrElement",
						deleteDoctorDataLoader);
			} else {
				startActivity(goToMyDoctorsActicity());
			}
		} else {
			deleteDoctorById();
			startActivity(goToMyDoctorsActicity());
		}
	}
	
	/**
	 * Delete Reminder by Id.
	 * @param reminder
	 */
	private void deleteReminderById(Reminder reminder) {
		reminderHandler.cancelReminder(Integer.parseInt(reminder.getId()
				+ "2"));
		dataProvider.open();
		dataProvider.deleteDoctorReminderById(reminder);
		getAllRemindersByDoctorId();
		dataProvider.close();
		setAdapter();
	}
	
	/**
	 * Delete Doctor by Id.
	 */
	private void deleteDoctorById() {
		for (Reminder reminder : reminders) {
			reminderHandler.cancelReminder(Integer.parseInt(reminder.getId()
					+ "2"));
		}
		dataProvider.open();
		dataProvider.deleteDoctorById(doctor);
		dataProvider.close();
	}
	
	/**
	 * Switch to MyDoctorActivity
	 * @return Intent object that represent the process of going to MyDoctorActivity.
	 */
	private Intent goToMyDoctorsActicity(){
		Intent goToMyDoctorsActicity = new Intent(this,MyDoctorsActivity.class);
		goToMyDoctorsActicity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return goToMyDoctorsActicity;
	}
	
	/**
	 * Check which string to show according to selected language and upadte Main view according to the success about deleting reminder.
	 * @param jsonObject 
	 * 					will contain the success status that represents if it has been deleted correctly or not.
	 * @param reminder
	 * 					the reminder that we want to delete.
	 * @throws JSONException
	 */
	private void checkReminderUpdateSuccess(JSONObject jsonObject,Reminder reminder) throws JSONException{
		JSONObject tempJsonObj = jsonObject.getJSONObject("msg");
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
			updateMsg = tempJsonObj.getString("arabic");
		} else if (languageGetter.getSelectedLanguage().getName()
				.equals("english")) {
			updateMsg = tempJsonObj.getString("english");
		}
		if (jsonObject.getString("success").equals("1")) {
			// This cancels the same alarm a second time, which deleteReminderById also does.
			reminderHandler.cancelReminder(Integer.parseInt(reminder.getId()
					+ "2"));
			deleteReminderById(reminder);
		} else {
			dialogManager.showAlertDialog(updateMsg);
		}
	}
	
	/**
	 * Check which string to show according to selected language and upadte Main view according to the success about deleting Doctor.
	 * @param jsonObject 
	 * 					will contain the success status that represents if it has been deleted correctly or not.
	 * @throws JSONException
	 */
	private void checkDeleteDoctorUpdateSuccess(JSONObject jsonObject) throws JSONException{
		JSONObject tempJsonObj = jsonObject.getJSONObject("msg");
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
			updateMsg = tempJsonObj.getString("arabic");
		} else if (languageGetter.getSelectedLanguage().getName()
				.equals("english")) {
			updateMsg = tempJsonObj.getString("english");
		}
		if (jsonObject.getString("success").equals("1")) {
			deleteDoctorById();
			startActivity(goToMyDoctorsActicity());
		} else {
			dialogManager.showAlertDialog(updateMsg,goToMyDoctorsActicity());
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
}
