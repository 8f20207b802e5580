/*
 * Shows one lab record, chosen by the "id" extra, with its reminders in an expandable list, and
 * lets the user edit or delete the lab and view, edit or delete each reminder. On every resume it
 * rebuilds the layout, helpers, header and adapter for the selected language ("arabic" or
 * "english") and reloads the lab and reminders from the local database. An item with a nonzero
 * generated id is deleted through a JSON request when a connection exists, and the response
 * handlers finish the local deletion; otherwise the row is flagged "d" or removed locally. The
 * reminder field carries the reminder chosen in the list to the confirm dialog and to the response
 * handler.
 */
package com.melnovan.app.activity.hikmati.lab;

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
import com.melnovan.app.util.model.Group;
import com.melnovan.app.util.model.Lab;
import com.melnovan.app.util.model.Reminder;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LabActivity extends ExpandableListActivity{
	/**
	 * Static, so all instances of this activity share one lab; onCreate sets only its id, and
	 * getData replaces it with the full database row.
	 */
	private static Lab lab = new Lab();
	private LanguageGetter languageGetter = null;
	private String titleBarLable = null;
	private SlideAnimation slideManegerObject = null;
	private Member member = new Member();
	private DataProvider dataProvider = null;
	private LayoutInflater inflater = null;
	private TextView labNameET = null;
	private TextView testNameET = null;
	private TextView addressET = null;
	private TextView telephoneET = null;
	private TextView commentsET  = null;
	private ImageButton addAlarmIB = null;
	private View header = null;
	private String syncMsg = "";
	private TextView titleBarText = null;
	private View menu = null;
	private View labRL = null;
	private RelativeLayout slidingTitleBar = null;
	private ArrayList<Reminder> reminders = new ArrayList<Reminder>();
	private CustmizeExpandableListAdapter adapter = null;
	private DialogCreator dialogCreator = null;
	private DialogCreator reminderDialogCreator = null;
	private TextView noteTV = null;
	private Button okB = null;
	private String okLable = "";
	/**
	 * Index of the last expanded group, -1 before any group has been expanded.
	 */
	private int previousGroup = -1;
	private ConnectionDetector connectionDetector = null;
	private MelnovanJsonReader jsonReader = null;
	private String updateMsg = "";
	private DialogManager dialogManager = null;
	private ActionDataLoader dataLoader = null;
	private ActionDataLoader deleteLabDataLoader = null;
	/**
	 * Set when a reminder's delete action is tapped, then read by the confirm dialog's delete
	 * button and by dataLoader's response handler, so both steps act on the same reminder.
	 */
	private Reminder reminder = new Reminder();
	private ReminderHandler reminderHandler = null;
	private String noteEmpty = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		languageGetter = new LanguageGetter(this);
		// getExtras() must be non-null, so the launching intent has to carry a long "id"; the rest
		// of the record is loaded in onResume.
		lab.setId(getIntent().getExtras().getLong("id"));
		EasyTracker.getInstance().setContext(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
        EasyTracker.getTracker().sendView("LabActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * Must run before setReferences, because the labels it reads, such as syncMsg, are captured
	 * when the data loaders are built there.
	 */
	private void setContentViewBySelectedLanguage(){
		if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
			setContentView(R.layout.lab_view);
			titleBarLable = getString(R.string.my_labs_lable);
			okLable = getString(R.string.ok_lable);
			noteEmpty = getString(R.string.no_comment_lable);
			syncMsg = getString(R.string.when_connect_sync_data);
		}else if(languageGetter.getSelectedLanguage().getName().equals("english")){
			setContentView(R.layout.lab_view_en);
			titleBarLable = getString(R.string.my_labs_lable_en);
			okLable = getString(R.string.ok_lable_en);
			noteEmpty = getString(R.string.no_comment_lable_en);
			syncMsg = getString(R.string.when_connect_sync_data_en);
		}
	}

	private void setReferences(){
		connectionDetector = new ConnectionDetector(this);
		inflater = getLayoutInflater();
		dataProvider = new DataProvider(this);
		labRL = findViewById(R.id.labRL);
		menu = findViewById(R.id.menu);
		dialogManager = new DialogManager(this);
		jsonReader = new MelnovanJsonReader(this);
		slidingTitleBar = (RelativeLayout)findViewById(R.id.slidingTitleBar);
		reminderHandler = new ReminderHandler(this);
		// Confirm dialog for deleting the whole lab; only the one-argument form does anything, and
		// its delete button dismisses before calling deleteLab.
		dialogCreator = new DialogCreator(this) {
			@Override
			public void customizeView(final Dialog dialog, String msg) {}

			@Override
			public void customizeView(final Dialog dialog) {
				Button deleteB = (Button)dialog.findViewById(R.id.deleteB);
				Button cancelB = (Button)dialog.findViewById(R.id.cancelB);
				deleteB.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						deleteLab();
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
		// Serves two dialogs: the two-argument form shows a reminder note and falls back to
		// noteEmpty when the note is empty, and the one-argument form confirms deleting the
		// reminder held in the reminder field.
		reminderDialogCreator = new DialogCreator(this) {
			@Override
			public void customizeView(final Dialog dialog, String msg) {
				noteTV = (TextView)dialog.findViewById(R.id.noteTV);
				if(!msg.isEmpty())
					noteTV.setText(msg);
				else 
					noteTV.setText(noteEmpty);

				okB = (Button)dialog.findViewById(R.id.okB);
				okB.setText(okLable);
				okB.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}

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
		};
		
		// Receives the server reply to a reminder delete request and passes it on with the
		// currently selected reminder.
		dataLoader = new ActionDataLoader(this) {
			
			@Override
			public void stopTask() {
			}
			
			@Override
			public void readJson(JSONObject json) throws JSONException {
				checkReminderUpdateSuccess(json, reminder);
			}
		};
		
		// Receives the server reply to a lab delete request; it is built with the sync message and
		// an intent for the labs list.
		deleteLabDataLoader = new ActionDataLoader(this,syncMsg, goToMyLabsActicity()) {
			
			@Override
			public void stopTask() {
			}
			
			@Override
			public void readJson(JSONObject json) throws JSONException {
				checkDeleteLabUpdateSuccess(json);
			}
		};
	}

	private void setReferencesToHeader(View v){
		labNameET  	 = (TextView)v.findViewById(R.id.labNameET);
		testNameET 	 = (TextView)v.findViewById(R.id.testNameET);
		addressET  	 = (TextView)v.findViewById(R.id.addressET);
		telephoneET  = (TextView)v.findViewById(R.id.telephoneET);
		commentsET   = (TextView)v.findViewById(R.id.commentsET);
	}

	/**
	 * The header layout follows the language, and its text views are looked up right away because
	 * showData writes into them.
	 */
	private void addHeader(){
		if(languageGetter.getSelectedLanguage().getName().equals("arabic"))
			header = inflater.inflate(R.layout.lab_header_view, null);
		else if(languageGetter.getSelectedLanguage().getName().equals("english"))
			header = inflater.inflate(R.layout.lab_header_view_en, null);

		setReferencesToHeader(header);
		// The header is added only to a list that has no header and no adapter yet, so a repeated
		// call does not stack a second header.
		if(getExpandableListView().getHeaderViewsCount() == 0 && getExpandableListView().getAdapter() == null)
			getExpandableListView().addHeaderView(header,null,false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the adapter first, then rebuilding layout, helpers and header before loading
		// and showing data, keeps the order that addHeader's check and showData's text views
		// depend on. This runs on every resume, so edits made in the edit screens show when the
		// user returns.
		setListAdapter(null);
		setContentViewBySelectedLanguage();
		setReferences();
		addHeader();
		getData();
		showData();
		getLoggedMember();
		slideManegerObject = new SlideAnimation(this, menu, labRL, R.layout.lab_view);
		slidingTitleBar.setVisibility(View.VISIBLE);
		slideManegerObject.setBlackInvisible();
		titleBarText = (TextView)findViewById(R.id.sllidingTitleBarText);
		titleBarText.setText(TextCaseManipulation.toCamelCase(titleBarLable));

	}

	public void onClickHome(View view) {
		EasyTracker.getTracker().sendEvent("Melnovan Logo", "click", "LabActivity", 1L);
		slideManegerObject.getTitleBarControllerObj().onClickHome();
	}

	public void onClickSlid(View v) {
		slideManegerObject.startAnimation();
	}

	/**
	 * Opens and closes the provider around the read, the same pattern getData and the delete
	 * helpers follow.
	 */
	private void getLoggedMember() {
		dataProvider.open();
		member = dataProvider.getLoggedMember();
		dataProvider.close();
	}

	/**
	 * trim() is called on each field, so getData must have loaded a lab whose text fields are
	 * non-null.
	 */
	private void showData(){
		addressET.setText(lab.getAddress().trim());
		labNameET.setText(lab.getName().trim());
		commentsET.setText(lab.getNote().trim());
		telephoneET.setText(lab.getTelephone().trim());
		testNameET.setText(lab.getTestName().trim());
		setAdapter();
	}
	
	/**
	 * Does not open the provider itself; callers open it before and close it after.
	 */
	private void getAllRemindersByLabId(){
		reminders = dataProvider.getAllLabReminderByLabId(lab);
	}

	private void getData(){
		dataProvider.open();
		lab = dataProvider.getLabById(lab.getId());
		getAllRemindersByLabId();
		dataProvider.close();
	}

	private void setAdapter(){
		// Each group row stands for one reminder, and reminders is read at the same group
		// position, so the provider's groups and the reminders list are expected to match in order
		// and length.
		adapter = new CustmizeExpandableListAdapter(this, dataProvider.getGroups(), R.layout.phr_expandable_row, R.layout.phr_expandable_child_row) {
			@Override
			public void convertGroupView(View convertView, Group group, final int groupPosition) {
				TextView rowNameTV = (TextView)convertView.findViewById(R.id.phrRowNameTV);
				TextView rowNoteTV = (TextView)convertView.findViewById(R.id.phrRowDateTV);
				// Shows the five characters at positions 11 through 15 of the group root, after a
				// space; a root shorter than 16 characters makes substring throw.
				rowNameTV.setText(" "+group.getRoot().substring(11, 16));
				rowNameTV.setCompoundDrawables(null, null, changeImageScale(R.drawable.alarm),null);
				rowNoteTV.setText(reminders.get(groupPosition).getNote());
			}

			@Override
			public void convertChildView(View convertView, String children, final int groupPosition) {


				TextView definitionTV = (TextView)convertView.findViewById(R.id.definitionTV);
				definitionTV.setVisibility(View.GONE);
				TextView commentTV = (TextView)convertView.findViewById(R.id.commentTV);
				// The actions array is read by position: 0 labels the note action, 1 the edit
				// action and 2 the delete action.
				commentTV.setText(getActions()[0]);
				commentTV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						reminderDialogCreator.showDialog(R.layout.note_dialog,reminders.get(groupPosition).getNote());
					}
				});

				TextView editTV = (TextView)convertView.findViewById(R.id.editTV);
				editTV.setText(getActions()[1]);
				editTV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent goToReminderEditActivity = new Intent(LabActivity.this, ReminderEditActivity.class);
						goToReminderEditActivity.putExtra("fk", lab.getId());
						goToReminderEditActivity.putExtra("hikmatiFalg", "1");
						goToReminderEditActivity.putExtra("phrContentId", lab.getGeneratedId());
						goToReminderEditActivity.putExtra("name", lab.getName());
						goToReminderEditActivity.putExtra("hikmatiTypeFalg","lab");
						// Unlike addNewAlarm, this also passes the reminder itself in the
						// "reminder" extra.
						goToReminderEditActivity.putExtra("reminder",reminders.get(groupPosition));
						goToReminderEditActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						goToReminderEditActivity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						startActivity(goToReminderEditActivity);
					}
				});

				TextView deleteTV = (TextView)convertView.findViewById(R.id.deleteTV);
				deleteTV.setText(getActions()[2]);
				deleteTV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tapped reminder is stored before the dialog opens, because the
						// dialog's delete button reads the field, not this position.
						reminder = reminders.get(groupPosition);
						if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
							reminderDialogCreator.showDialog(R.layout.confirm_delete_dialog);
						}else if(languageGetter.getSelectedLanguage().getName().equals("english")){
							reminderDialogCreator.showDialog(R.layout.confirm_delete_dialog_en);
						}
					}
				});

				// Arabic rows place the icons on the right; English rows place them on the left
				// and left-align the text.
				if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
					deleteTV.setCompoundDrawables(null, null, changeChildImageScale(R.drawable.phr_delete),null);
					editTV.setCompoundDrawables(null, null, changeChildImageScale(R.drawable.modify),null);
					commentTV.setCompoundDrawables(null, null, changeChildImageScale(R.drawable.comment),null);
				}else if(languageGetter.getSelectedLanguage().getName().equals("english")){
					deleteTV.setCompoundDrawables(changeChildImageScale(R.drawable.phr_delete), null, null,null);
					deleteTV.setGravity(Gravity.LEFT);
					editTV.setCompoundDrawables(changeChildImageScale(R.drawable.modify), null, null,null);
					editTV.setGravity(Gravity.LEFT);
					commentTV.setCompoundDrawables(changeChildImageScale(R.drawable.comment), null, null,null);
					commentTV.setGravity(Gravity.LEFT);
				}
			}
		};
		setListAdapter(adapter);
	}
	
	/**
	 * Returns null when the selected language is neither of the two handled names.
	 */
	private String[] getActions(){
		String[] actions = null;
		if(languageGetter.getSelectedLanguage().getName().equals("arabic"))
			actions =  getResources().getStringArray(R.array.actions_array);
		else if(languageGetter.getSelectedLanguage().getName().equals("english"))
			actions = getResources().getStringArray(R.array.actions_array_en);
		return actions;
	}


	/**
	 * Passes the loaded lab as the "lab" extra; NO_HISTORY keeps the edit screen out of the back
	 * stack, and onResume reloads the lab when this screen shows again.
	 */
	public void editLabInfo(View v){
		EasyTracker.getTracker().sendEvent("Edit", "click", "Medical Tests", 1L);
		Intent goToLabEditActivity = new Intent(this, LabEditActivity.class);
		goToLabEditActivity.putExtra("lab", lab);
		goToLabEditActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		goToLabEditActivity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(goToLabEditActivity);
	}

	/**
	 * Only asks for confirmation; the deletion itself runs in deleteLab from the dialog's delete
	 * button.
	 */
	public void deleteLabInfo(View v){
		EasyTracker.getTracker().sendEvent("Delete", "click", "Medical Tests", 1L);
		if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
			dialogCreator.showDialog(R.layout.confirm_delete_dialog);
		}else if(languageGetter.getSelectedLanguage().getName().equals("english")){
			dialogCreator.showDialog(R.layout.confirm_delete_dialog_en);
		}
	}

	/**
	 * Carries the same extras and flags as the reminder edit action in the list, except that it
	 * has no "reminder" extra.
	 */
	public void addNewAlarm(View v){
		EasyTracker.getTracker().sendEvent("Add Alarm", "click", "Medical Tests", 1L);
		Intent goToReminderEditActivity = new Intent(LabActivity.this, ReminderEditActivity.class);
		goToReminderEditActivity.putExtra("fk", lab.getId());
		goToReminderEditActivity.putExtra("hikmatiTypeFalg","lab");
		goToReminderEditActivity.putExtra("hikmatiFalg", "1");
		goToReminderEditActivity.putExtra("phrContentId", lab.getGeneratedId());
		goToReminderEditActivity.putExtra("name", lab.getName());
		goToReminderEditActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		goToReminderEditActivity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(goToReminderEditActivity);
	}

	/**
	 * Collapses the previously expanded group, so expanding a new one leaves only one open;
	 * expanding the same group again skips the collapse. On the first expansion previousGroup is
	 * -1.
	 */
	@Override
	public void onGroupExpand(int groupPosition) {
		super.onGroupExpand(groupPosition);

		if(groupPosition != previousGroup)
			getExpandableListView().collapseGroup(previousGroup);

		previousGroup = groupPosition;
	}
	
	/**
	 * A reminder whose generated id is 0 is deleted only locally by deleteReminderById. Otherwise,
	 * when online, the delete request is sent and checkReminderUpdateSuccess removes the row once
	 * the server reports success; when offline the row is kept and flagged "d", and its alarm is
	 * cancelled.
	 */
	private void deleteReminder(Reminder reminder){
		if(reminder.getGeneratedId()!=0){
			if(connectionDetector.isConntectWithoutDialog()){
				JSONObject jsonObject = jsonReader.produceJsonObjToDeleteReminder(member.getId(), reminder, "lab");
				jsonReader.getData(jsonObject, "https://api.example/restapi/className/MemberHealthProfile/methodName/deleteReminder", dataLoader);	
			}else{
				// Offline, the row stays in the database flagged "d" while its alarm is cancelled
				// at once; the reminders are reloaded while the provider is still open, and the
				// adapter is rebuilt to show the result.
				reminder.setUpdateFalg("d");
				reminderHandler.cancelReminder(Integer.parseInt(reminder.getId()+"1"));
				dataProvider.open();
				dataProvider.updateFlagLabReimnderById(reminder);
				getAllRemindersByLabId();
				dataProvider.close();
				setAdapter();
			}
		}else
			deleteReminderById(reminder);
	}
	
	
	/**
	 * For a lab with a nonzero generated id, the "d" flag is saved and every reminder alarm is
	 * cancelled before connectivity is checked, so both paths start from a flagged lab with no
	 * alarms. Online, checkDeleteLabUpdateSuccess removes the row on a success reply; offline, the
	 * flagged row stays and the user goes to the labs list at once. A lab with generated id 0 is
	 * removed locally along with its alarms.
	 */
	private void deleteLab(){
		if(lab.getGeneratedId()!=0){
			lab.setUpdateFalg("d");
			// Alarm ids are the reminder id's digits followed by "1", so id 42 gives 421; an id
			// whose digits plus one no longer fit in an int makes parseInt throw.
			for(Reminder reminder:reminders)
				reminderHandler.cancelReminder(Integer.parseInt(reminder.getId()+"1"));
			dataProvider.open();
			dataProvider.updateFlagLabById(lab);
			dataProvider.close();
			if(connectionDetector.isConntectWithoutDialog()){
				JSONObject jsonObject = jsonReader.produceJsonObjToDeleteLab(member.getId(), lab,"lab");
				jsonReader.getData(jsonObject, "https://api.example/restapi/className/MemberHealthProfile/methodName/deletePhrElement", deleteLabDataLoader);
			}else
				startActivity(goToMyLabsActicity());
		}else{
			deleteLabById();
			startActivity(goToMyLabsActicity());
		}
	}
	
	private void deleteReminderById(Reminder reminder){
		// reminder alarms are keyed by the reminder id with "1" appended
		reminderHandler.cancelReminder(Integer.parseInt(reminder.getId()+"1"));
		dataProvider.open();
		dataProvider.deleteLabReminderById(reminder);
		getAllRemindersByLabId();
		dataProvider.close();
		setAdapter();
	}
	
	/**
	 * Cancels the alarms of the reminders loaded in getData before removing the lab row; it does
	 * not reload the list, since both callers leave the screen right after.
	 */
	private void deleteLabById(){
		for(Reminder reminder:reminders)
			reminderHandler.cancelReminder(Integer.parseInt(reminder.getId()+"1"));
		dataProvider.open();
		dataProvider.deleteLabById(lab);
		dataProvider.close();
	}
	
	/**
	 * CLEAR_TOP closes the activities above an existing labs list in the task instead of stacking
	 * another one on top.
	 */
	private Intent goToMyLabsActicity(){
		Intent goToMyLabsActicity = new Intent(LabActivity.this, MyLabsActivity.class);
		goToMyLabsActicity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return goToMyLabsActicity;
	}
	
	/**
	 * Expects a "msg" object holding "arabic" and "english" texts and a "success" string; a
	 * missing key makes the JSON call throw JSONException. Only "1" counts as success, which
	 * deletes the row; any other value shows the server message in the selected language.
	 */
	private void checkReminderUpdateSuccess(JSONObject json, Reminder reminder) throws JSONException {
		JSONObject returneJsonObject = json.getJSONObject("msg");
		if(languageGetter.getSelectedLanguage().getName().equals("arabic"))
			updateMsg = returneJsonObject.getString("arabic");
		else if(languageGetter.getSelectedLanguage().getName().equals("english"))
			updateMsg = returneJsonObject.getString("english");

		if(json.getString("success").equals("1")){
			reminderHandler.cancelReminder(Integer.parseInt(reminder.getId()+"1"));
			deleteReminderById(reminder);
		}else
			dialogManager.showAlertDialog(updateMsg);
	}
	
	/**
	 * Uses the same reply format as checkReminderUpdateSuccess. On "1" the lab row is removed and
	 * the labs list opens; otherwise the message is shown and the user stays here with the lab
	 * already flagged "d".
	 */
	private void checkDeleteLabUpdateSuccess(JSONObject json) throws JSONException {
		JSONObject returneJsonObject = json.getJSONObject("msg");
		if(languageGetter.getSelectedLanguage().getName().equals("arabic"))
			updateMsg = returneJsonObject.getString("arabic");
		else if(languageGetter.getSelectedLanguage().getName().equals("english"))
			updateMsg = returneJsonObject.getString("english");

		if(json.getString("success").equals("1")){
			deleteLabById();
			startActivity(goToMyLabsActicity());
		}else
			dialogManager.showAlertDialog(updateMsg);
	}
}
