/*
 * Shows one locally stored drug record in a header, with its reminders in an expandable list
 * below, and lets the user edit or delete the drug and each reminder. onCreate takes only the drug
 * id from the intent. Each onResume rebuilds the whole screen in this order: language-specific
 * layout and labels, helper objects and dialog and loader callbacks, header, database reads, then
 * the views and adapter. A deletion has three paths. If the record has no server id, it is removed
 * locally at once. If the device is online, a request goes to the server, and the JSON reply
 * arrives in an ActionDataLoader callback that finishes the local delete. If offline, the row is
 * flagged "d" for a later sync.
 */
package com.melnovan.app.activity.hikmati.myDrug;

import android.app.Dialog;
import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.melnovan.app.util.XmlFileController;
import com.melnovan.app.util.adapter.CustmizeExpandableListAdapter;
import com.melnovan.app.util.json.MelnovanJsonReader;
import com.melnovan.app.util.model.Day;
import com.melnovan.app.util.model.Group;
import com.melnovan.app.util.model.MyDrug;
import com.melnovan.app.util.model.Reminder;
import com.melnovan.app.util.model.Unit;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDrugActivity extends ExpandableListActivity {

	/**
	 * Static, so one instance is shared by every instance of this activity; onCreate sets only its
	 * id, and getData replaces it with the full database row.
	 */
	private static MyDrug myDrug = new MyDrug();

	private LanguageGetter languageGetter = null;

	private String titleBarLable = null;
	private SlideAnimation slideManegerObject = null;

	private Member member = new Member();
	private DataProvider dataProvider = null;
	private XmlFileController xmlFileController = null;

	private LayoutInflater inflater = null;
	
	/**
	 * Handed to deleteMyDrugDataLoader when setReferences builds it, so
	 * setContentViewBySelectedLanguage must run first or the loader gets the empty string.
	 */
	private String syncMsg = "";

	private TextView drugNameTV = null;
	private TextView numberOfTimeTV = null;
	private TextView commentsET = null;
	private TextView daysTV = null;
	private TextView startDateTV = null;
	private TextView durationTV = null;
	private TextView stockNumberTV = null;

	private View header = null;

	private TextView titleBarText = null;
	private View menu = null;
	private View drugRL = null;
	private RelativeLayout slidingTitleBar = null;

	/**
	 * Reminders of the shown drug, reloaded from the database after each local deletion; group and
	 * child positions in the list index into this list.
	 */
	private ArrayList<Reminder> reminders = new ArrayList<Reminder>();
	private CustmizeExpandableListAdapter adapter = null;

	private DialogCreator dialogCreator = null;
	private DialogCreator reminderDialogCreator = null;

	private TextView noteTV = null;
	private Button okB = null;

	private String okLable = "";
	/**
	 * Group expanded last; -1 before any group has been expanded.
	 */
	private int previousGroup = -1;
	private ConnectionDetector connectionDetector = null;
	private MelnovanJsonReader jsonReader = null;
	private String updateMsg = "";
	private DialogManager dialogManager = null;
	private ActionDataLoader dataLoader = null;
	private ActionDataLoader deleteMyDrugDataLoader = null;
	/**
	 * Reminder picked by a row's delete action; the confirm dialog's delete button and the
	 * dataLoader reply handler both read this field, so it must be set before the confirm dialog
	 * is shown.
	 */
	private Reminder reminder = new Reminder();
	private ReminderHandler reminderHandler = null;
	private String noteEmpty = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		languageGetter = new LanguageGetter(this);

		// Only the id is kept here; the rest of the record is loaded by getData on every resume.
		myDrug.setId(getIntent().getExtras().getLong("id"));
		EasyTracker.getInstance().setContext(this);
	}
	@Override
	protected void onStart() {
		
		super.onStart();
		
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("MyDrugActivity");
		
			
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	/**
	 * Sets the layout and label strings for the "arabic" or "english" language name; any other
	 * name leaves the content view and these labels unset.
	 */
	private void setContentViewBySelectedLanguage() {

		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {

			setContentView(R.layout.drug_hikmati_view);

			titleBarLable = getString(R.string.my_medications);

			okLable = getString(R.string.ok_lable);

			noteEmpty = getString(R.string.no_comment_lable);
			syncMsg = getString(R.string.when_connect_sync_data);


		} else if (languageGetter.getSelectedLanguage().getName()
				.equals("english")) {

			setContentView(R.layout.drug_hikmati_view_en);

			titleBarLable = getString(R.string.my_medications_en);

			okLable = getString(R.string.ok_lable_en);

			noteEmpty = getString(R.string.no_comment_lable_en);
			syncMsg = getString(R.string.when_connect_sync_data_en);

		}
	}

	/**
	 * Uses findViewById, so it must run after setContentViewBySelectedLanguage; it is called on
	 * each resume and recreates every helper and callback object.
	 */
	private void setReferences() {
		
		connectionDetector = new ConnectionDetector(MyDrugActivity.this);
		inflater = getLayoutInflater();
		dataProvider = new DataProvider(this);

		xmlFileController = new XmlFileController(this);

		drugRL = findViewById(R.id.drugRL);
		menu = findViewById(R.id.menu);
		dialogManager = new DialogManager(this);
		jsonReader = new MelnovanJsonReader(this);
		slidingTitleBar = (RelativeLayout) findViewById(R.id.slidingTitleBar);

		reminderHandler = new ReminderHandler(this);

		// Confirmation dialog for deleting the whole drug: the delete button dismisses the dialog
		// first and then starts deleteMyDrug.
		dialogCreator = new DialogCreator(MyDrugActivity.this) {

			@Override
			public void customizeView(final Dialog dialog) {

				Button deleteB = (Button) dialog.findViewById(R.id.deleteB);
				Button cancelB = (Button) dialog.findViewById(R.id.cancelB);

				deleteB.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {

						dialog.dismiss();

						deleteMyDrug();

					}
				});

				cancelB.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});

			}

			@Override
			public void customizeView(Dialog dialog, String msg) {

			}
		};

		// Serves two layouts: the one-argument customizeView wires the reminder delete
		// confirmation, and the two-argument one fills the note dialog.
		reminderDialogCreator = new DialogCreator(MyDrugActivity.this) {

			@Override
			public void customizeView(final Dialog dialog) {

				Button cancelB = (Button) dialog.findViewById(R.id.cancelB);
				Button deleteB = (Button) dialog.findViewById(R.id.deleteB);

				cancelB.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});

				deleteB.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

						deleteReminder(reminder);

					}
				});

			}

			@Override
			public void customizeView(final Dialog dialog, String msg) {

				noteTV = (TextView) dialog.findViewById(R.id.noteTV);

				// A reminder with an empty note shows the localized no-comment label instead of a
				// blank dialog.
				if (!msg.isEmpty())
					noteTV.setText(msg);
				else
					noteTV.setText(noteEmpty);

				okB = (Button) dialog.findViewById(R.id.okB);
				okB.setText(okLable);
				okB.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});

			}
		};

		// Receives the server reply to a reminder deletion sent by deleteReminder.
		dataLoader = new ActionDataLoader(MyDrugActivity.this) {

			@Override
			public void stopTask() {

			}

			@Override
			public void readJson(JSONObject json) throws JSONException {

				checkReminderUpdateSuccess(json, reminder);

			}
		};

		// Built with the localized sync message and the intent back to the drug list.
		deleteMyDrugDataLoader = new ActionDataLoader(MyDrugActivity.this,
				syncMsg, goToMyDrugsActicity()) {

			@Override
			public void stopTask() {

			}

			@Override
			public void readJson(JSONObject json) throws JSONException {

				checkDeleteMyDrugUpdateSuccess(json);

			}
		};
	}

	/**
	 * Binds the header's text views; showData writes into them, so this must run on the inflated
	 * header first.
	 */
	private void setReferencesToHeader(View v) {

		drugNameTV = (TextView) v.findViewById(R.id.drugNameTV);
		numberOfTimeTV = (TextView) v.findViewById(R.id.numberOfTimeTV);
		commentsET = (TextView) v.findViewById(R.id.commentsET);
		daysTV = (TextView) v.findViewById(R.id.daysTV);
		startDateTV = (TextView) v.findViewById(R.id.startDateTV);
		durationTV = (TextView) v
				.findViewById(R.id.durationTV);
		stockNumberTV = (TextView) v.findViewById(R.id.stockNumberTV);

	}

	/**
	 * Inflates the header for the current language and adds it as a non-selectable list header, so
	 * tapping it does nothing.
	 */
	private void addHeader() {

		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {

			header = inflater.inflate(R.layout.drug_hikmati_header_view, null);

		} else if (languageGetter.getSelectedLanguage().getName()
				.equals("english")) {

			header = inflater.inflate(R.layout.drug_hikmati_header_view_en,
					null);

		}
		setReferencesToHeader(header);
		getExpandableListView().addHeaderView(header, null, false);

	}

	/**
	 * The screen is rebuilt from the database on every resume, so changes made in the edit
	 * activities show up on return. The adapter is cleared first because older Android versions
	 * reject addHeaderView on a list that already has an adapter.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		setListAdapter(null);

		setContentViewBySelectedLanguage();
		setReferences();

		addHeader();

		// getData must precede showData, which reads myDrug and reminders; getLoggedMember
		// supplies the member id that the delete requests send.
		getData();
		showData();
		getLoggedMember();

		// Created after setReferences because it needs the menu and drugRL views found there.
		slideManegerObject = new SlideAnimation(this, menu, drugRL,
				R.layout.drug_hikmati_view);
		slidingTitleBar.setVisibility(RelativeLayout.VISIBLE);

		slideManegerObject.setBlackInvisible();
		titleBarText = (TextView) findViewById(R.id.sllidingTitleBarText);
		titleBarText.setText(TextCaseManipulation.toCamelCase(titleBarLable));

	}

	/**
	 * Public with a single View parameter, the signature that android:onClick handlers need.
	 */
	public void onClickHome(View view) {
		
		// Google Analytics Event
		EasyTracker.getTracker().sendEvent("Melnovan Logo", "click", "MyDrugActivity", 1L);

		slideManegerObject.getTitleBarControllerObj().onClickHome();

	}

	public void onClickSlid(View v) {

		slideManegerObject.startAnimation();

	}

	/**
	 * Opens the database only for this read and closes it straight after.
	 */
	private void getLoggedMember() {
		
		dataProvider.open();
		
		member = dataProvider.getLoggedMember();
		
		dataProvider.close();

	}

	/**
	 * Trims the name and note. Amounts are shown only when non-empty, with the unit name added
	 * without a space, so "2" plus a unit name gives "2" followed directly by that name.
	 */
	private void showData() {
		
		drugNameTV.setText(myDrug.getName().trim());
		commentsET.setText(myDrug.getNote().trim());

		if (!(myDrug.getNumberOfTime().isEmpty()))
			numberOfTimeTV.setText(myDrug.getNumberOfTime().trim() + (getNumberOfTimesUnit(myDrug.getNumberOfTimeUnit())));
		daysTV.setText(getDaysData(myDrug.getDaysValue()));
		startDateTV.setText(myDrug.getStartDay());
		
		// When the duration unit resolves to "chronic" or the other literal, only the unit name is
		// shown and the number is ignored.
		if ((getDurationOfTreatmentUnit(myDrug.getDurationUnit()).equals("chronic"))
				|| (getDurationOfTreatmentUnit(myDrug.getDurationUnit()).equals("\u0645\u0632\u0645\u0646")))
			durationTV.setText(getDurationOfTreatmentUnit(myDrug.getDurationUnit()));
		else if (!(myDrug.getDuration().isEmpty())){
			
			durationTV.setText(myDrug.getDuration().trim()+ (getDurationOfTreatmentUnit(myDrug.getDurationUnit())));
			

		}
			
		
		if (!(myDrug.getStockNumber().isEmpty()))
			stockNumberTV.setText(myDrug.getStockNumber()+(getStockNumberUnit(myDrug.getStockNumberUnit())));
		setAdapter();

	}

	/**
	 * Needs an open database; every caller wraps it in open and close.
	 */
	private void getAllRemindersByMyDrygId() {
		
		reminders = dataProvider.getAllMyDrugRemindersByMyDrugId(myDrug);
	}

	/**
	 * Replaces the shared myDrug with the stored row for the current id, then loads that drug's
	 * reminders while the database is still open.
	 */
	private void getData() {
		
		dataProvider.open();
		
		myDrug = dataProvider.getMyDrugById(myDrug.getId());
		
		getAllRemindersByMyDrygId();
		
		dataProvider.close();
		

	}

	/**
	 * Builds a new adapter over dataProvider.getGroups(). A row at group position n takes its note
	 * and child actions from reminders.get(n), so the two lists are read by the same positions.
	 */
	private void setAdapter() {
		
		adapter = new CustmizeExpandableListAdapter(MyDrugActivity.this,
				dataProvider.getGroups(), R.layout.phr_expandable_row,
				R.layout.phr_expandable_child_row) {

			@Override
			public void convertGroupView(View convertView, Group object,
					int position) {

				TextView rowNameTV = (TextView) convertView
						.findViewById(R.id.phrRowNameTV);
				TextView rowNoteTV = (TextView) convertView
						.findViewById(R.id.phrRowDateTV);

				// Shows characters 11 to 15 of the group's root string; the string must be at
				// least 16 characters long or substring throws.
				rowNameTV.setText(" " + object.getRoot().substring(11, 16));

				rowNameTV.setCompoundDrawables(null, null,
						changeImageScale(R.drawable.alarm), null);

				rowNoteTV.setText(reminders.get(position).getNote());

			}

			@Override
			public void convertChildView(View convertView, String object,
					final int groupPosition) {

				final TextView phrDefinitionTV = (TextView) convertView
						.findViewById(R.id.definitionTV);

				phrDefinitionTV.setVisibility(View.GONE);

				TextView commentTV = (TextView) convertView
						.findViewById(R.id.commentTV);
				// Index 0 of the actions array labels the note action, 1 edit and 2 delete, so
				// each localized array needs at least three entries.
				commentTV.setText(getActions()[0]);

				commentTV.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {

						reminderDialogCreator.showDialog(R.layout.note_dialog,
								reminders.get(groupPosition).getNote());

					}
				});

				TextView editTV = (TextView) convertView
						.findViewById(R.id.editTV);
				editTV.setText(getActions()[1]);

				editTV.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Opens the reminder editor for this reminder with the drug id as "fk" and
						// type flag "3", the same digit that deleteReminderById appends to alarm
						// ids. CLEAR_TOP plus NO_HISTORY keeps the editor out of the back stack.
						Intent goToReminderEditActivity = new Intent(MyDrugActivity.this,
								ReminderEditActivity.class);
						// passing arguments
						goToReminderEditActivity.putExtra("fk",myDrug.getId());
						goToReminderEditActivity.putExtra("hikmatiFalg", "3");
						goToReminderEditActivity.putExtra("phrContentId",myDrug.getGeneratedDrugId());
						goToReminderEditActivity.putExtra("hikmatiTypeFalg","drug");
						goToReminderEditActivity.putExtra("reminder",reminders.get(groupPosition));
						goToReminderEditActivity.putExtra("days", myDrug.getDaysValue());
						goToReminderEditActivity.putExtra("name", myDrug.getName());
						goToReminderEditActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						goToReminderEditActivity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						startActivity(goToReminderEditActivity);

					}
				});

				TextView deleteTV = (TextView) convertView
						.findViewById(R.id.deleteTV);
				deleteTV.setText(getActions()[2]);

				deleteTV.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Stored in the field before the confirm dialog opens, so the dialog's
						// delete button acts on this row.
						reminder = reminders.get(groupPosition);

						if (languageGetter.getSelectedLanguage().getName()
								.equals("arabic")) {

							reminderDialogCreator
									.showDialog(R.layout.confirm_delete_dialog);

						} else if (languageGetter.getSelectedLanguage()
								.getName().equals("english")) {

							reminderDialogCreator
									.showDialog(R.layout.confirm_delete_dialog_en);

						}

					}
				});

				// Arabic rows keep the icons on the right; English rows move them to the left and
				// left-align the text.
				if (languageGetter.getSelectedLanguage().getName()
						.equals("arabic")) {

					deleteTV.setCompoundDrawables(null, null,
							changeChildImageScale(R.drawable.phr_delete), null);
					editTV.setCompoundDrawables(null, null,
							changeChildImageScale(R.drawable.modify), null);
					commentTV.setCompoundDrawables(null, null,
							changeChildImageScale(R.drawable.comment), null);

				} else if (languageGetter.getSelectedLanguage().getName()
						.equals("english")) {

					deleteTV.setCompoundDrawables(
							changeChildImageScale(R.drawable.phr_delete), null,
							null, null);
					deleteTV.setGravity(Gravity.LEFT);

					editTV.setCompoundDrawables(
							changeChildImageScale(R.drawable.modify), null,
							null, null);
					editTV.setGravity(Gravity.LEFT);

					commentTV.setCompoundDrawables(
							changeChildImageScale(R.drawable.comment), null,
							null, null);
					commentTV.setGravity(Gravity.LEFT);

				}
			}
		};

		setListAdapter(adapter);

	}

	/**
	 * Returns null for any language name other than the two handled.
	 */
	private String[] getActions() {

		String[] actions = null;

		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {

			actions = getResources().getStringArray(R.array.actions_array);

		} else if (languageGetter.getSelectedLanguage().getName()
				.equals("english")) {

			actions = getResources().getStringArray(R.array.actions_array_en);

		}

		return actions;

	}

	/**
	 * Despite its name, it saves nothing: it opens DrugEditActivity and passes the whole loaded
	 * drug as "drug".
	 */
	public void saveDrugInfo(View v) {
		
		// Google Analytics Event
		EasyTracker.getTracker().sendEvent("Edit", "click", "My Drugs", 1L);

		Intent goToMyDrugEditActivity = new Intent(this,DrugEditActivity.class);
		
		//passing arguments
		goToMyDrugEditActivity.putExtra("drug", myDrug);
		goToMyDrugEditActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		goToMyDrugEditActivity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(goToMyDrugEditActivity);

	}

	/**
	 * Only asks for confirmation; the deletion itself runs from the dialog's delete button.
	 */
	public void deleteDrugInfo(View v) {
		// Google Analytics Event
		EasyTracker.getTracker().sendEvent("Delete", "click", "My Drugs", 1L);
		
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {

			dialogCreator.showDialog(R.layout.confirm_delete_dialog);

		} else if (languageGetter.getSelectedLanguage().getName()
				.equals("english")) {

			dialogCreator.showDialog(R.layout.confirm_delete_dialog_en);
		}

	}

	/**
	 * Same extras as the row edit action except "reminder", so the editor gets no existing
	 * reminder to change.
	 */
	public void addNewAlarm(View v) {
		// Google Analytics Event
		EasyTracker.getTracker().sendEvent("Add Alarm", "click", "My Drugs", 1L);
		
		Intent goToReminderEditActivity = new Intent(this, ReminderEditActivity.class);
		goToReminderEditActivity.putExtra("fk",myDrug.getId());
		goToReminderEditActivity.putExtra("hikmatiTypeFalg","drug");
		goToReminderEditActivity.putExtra("hikmatiFalg", "3");
		goToReminderEditActivity.putExtra("phrContentId",myDrug.getGeneratedDrugId());
		goToReminderEditActivity.putExtra("days", myDrug.getDaysValue());
		goToReminderEditActivity.putExtra("name",myDrug.getName());
		goToReminderEditActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		goToReminderEditActivity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(goToReminderEditActivity);

	}

	/**
	 * Keeps at most one group open by collapsing the one expanded before.
	 */
	@Override
	public void onGroupExpand(int groupPosition) {
		
		super.onGroupExpand(groupPosition);
		
		if (groupPosition != previousGroup)
			getExpandableListView().collapseGroup(previousGroup);
		previousGroup = groupPosition;
	
	}


	/**
	 * A generated id of 0 means the reminder never reached the server, so it is deleted locally.
	 * Online, the delete goes to the server and checkReminderUpdateSuccess finishes it when the
	 * reply arrives.
	 */
	private void deleteReminder(Reminder reminder) {
		
		if (reminder.getGeneratedId() != 0) {
			
			if (connectionDetector.isConntectWithoutDialog()){
				
				JSONObject jsonObject = jsonReader.produceJsonObjToDeleteReminder(
						member.getId(), reminder,"drug");
				
						jsonReader.getData(jsonObject,
					      "https://www.medical-portal.example/restapi/className/MemberHealthProfile/methodName/deleteReminder", dataLoader);		
			}else {
				
				// Offline path: the reminder stays in the database with the "d" flag until a sync
				// and its alarm is cancelled; the list is reloaded, so it disappears at once.
				reminder.setUpdateFalg("d");
				
				// Alarm id is the reminder id with "3" appended, for example id 12 becomes 123.
				reminderHandler.cancelReminder(Integer.parseInt(""
						+ reminder.getId() + "3"));
				
				dataProvider.open();
				
				dataProvider.updateFlagMyDrugReimnderById(reminder);
				getAllRemindersByMyDrygId();
				dataProvider.close();
				
				setAdapter();
			}

		}else
			deleteReminderById(reminder);
	}

	/**
	 * For a drug already on the server, the "d" flag is stored and every alarm is cancelled before
	 * the connection check. Offline, the flagged row waits for a later sync and the user returns
	 * to the list. Online, checkDeleteMyDrugUpdateSuccess removes the row. A drug never synced is
	 * deleted locally at once.
	 */
	private void deleteMyDrug() {
		
		if (myDrug.getGeneratedDrugId() != 0) {
			
			myDrug.setUpdateFalg("d");
			
			for(Reminder reminder:reminders){//delete all reminders from alarm manager
				
				reminderHandler.cancelReminder(Integer.parseInt(""+ reminder.getId() + "3"));
				
			}//end loop
			
			dataProvider.open();
			dataProvider.updateFlagMyDrugById(myDrug);
			dataProvider.close();
			
			if (connectionDetector.isConntectWithoutDialog()) {
				
				
				JSONObject jsonObject = jsonReader.produceJsonObjToDeleteMyDrug(
						member.getId(), myDrug,"drug");

						jsonReader.getData(jsonObject,
					      "https://www.medical-portal.example/restapi/className/MemberHealthProfile/methodName/deletePhrElement", deleteMyDrugDataLoader);
			}
			else
				startActivity(goToMyDrugsActicity());
		}else{
			
			deleteMyDrugById();
			startActivity(goToMyDrugsActicity());
		}

	}

	/**
	 * Cancels the alarm, deletes the row, reloads reminders while the database is open, then
	 * rebuilds the adapter so the list matches the database.
	 */
	private void deleteReminderById(Reminder reminder) {

		reminderHandler.cancelReminder(Integer.parseInt(""+ reminder.getId() + "3"));//alarm id is the reminder id suffixed with the hikmati flag

		dataProvider.open();

		dataProvider.deleteMyDrugReminderById(reminder);

		getAllRemindersByMyDrygId();

		dataProvider.close();

		setAdapter();

	}

	/**
	 * Cancels the alarm of each reminder in the loaded list, then deletes the drug row by the
	 * current myDrug.
	 */
	private void deleteMyDrugById() {
		for(Reminder reminder:reminders){//delete all reminders from alarm manager
			
			reminderHandler.cancelReminder(Integer.parseInt(""+ reminder.getId() + "3"));
			
		}//end loop

		dataProvider.open();
		dataProvider.deleteMyDrugById(myDrug);

		dataProvider.close();

	}

	/**
	 * CLEAR_TOP returns to an existing list activity in the task instead of stacking a new one.
	 */
	private Intent goToMyDrugsActicity() {
		Intent goToMyDrugsActicity = new Intent(this, MyDrugsActivity.class);
		goToMyDrugsActicity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return goToMyDrugsActicity;
	}

	/**
	 * Reads the localized message before checking "success", so a reply without a "msg" object
	 * throws JSONException even when it succeeded. On "1" the reminder is deleted locally;
	 * otherwise the server's message is shown.
	 */
	private void checkReminderUpdateSuccess(JSONObject json, Reminder reminder)
			throws JSONException {

		JSONObject result = json.getJSONObject("msg");

		if (languageGetter.getSelectedLanguage().getName().equals("arabic"))
			updateMsg = result.getString("arabic");
		else if (languageGetter.getSelectedLanguage().getName()
				.equals("english"))
			updateMsg = result.getString("english");

		if (json.getString("success").equals("1")) {

			reminderHandler.cancelReminder(Integer.parseInt(""
					+ reminder.getId() + "3"));
			deleteReminderById(reminder);

		} else
			dialogManager.showAlertDialog(updateMsg);
	}

	/**
	 * On success the drug is deleted locally and the list opens; on failure the server's message
	 * is shown together with the intent back to the list.
	 */
	private void checkDeleteMyDrugUpdateSuccess(JSONObject json)
			throws JSONException {

		JSONObject result = json.getJSONObject("msg");

		if (languageGetter.getSelectedLanguage().getName().equals("arabic"))
			updateMsg = result.getString("arabic");
		else if (languageGetter.getSelectedLanguage().getName()
				.equals("english"))
			updateMsg = result.getString("english");

		if (json.getString("success").equals("1")) {

			deleteMyDrugById();

			startActivity(goToMyDrugsActicity());

		} else
			dialogManager.showAlertDialog(updateMsg, goToMyDrugsActicity());

	}

	/**
	 * Walks the days in the XML file's order, not the stored order, adding the localized name of
	 * each matching value followed by a comma. Two matches give "A,B,", and the last comma is cut
	 * to "A,B". No matches give "".
	 */
	private String getDaysData(ArrayList<String> daysValue) {
		
		String daysString = "";

		ArrayList<Day> days = xmlFileController.getDays();

		for (Day day : days) {
			for (String value : daysValue) {
				if (day.getValue().equals(value)) {

					if (languageGetter.getSelectedLanguage().getName()
							.equals("arabic")) {
						daysString += day.getArabicName() + ",";

					} else {

						daysString += day.getEnglishName() + ",";
					}
				}
			}
		}
		
		if (!(daysString.equals("")))
			daysString = daysString.substring(0, daysString.length() - 1);
		
		return daysString;
	}
	
	
	
	/**
	 * Returns the name of the first unit whose value equals the stored one, or "" if none match;
	 * any language but "arabic" gets the English name.
	 */
	private String getNumberOfTimesUnit(long unitDrug) {
		
		String unit = "";

		ArrayList<Unit> units = xmlFileController.getUnits("numberUnits.xml");

		for (Unit u : units) {
			if(u.getValue() == unitDrug){
				if(languageGetter.getSelectedLanguage().getName().equals("arabic"))
					unit = u.getArabicName();
				else
					unit = u.getEnglishName();
				break;
			}

		}

		return unit;
		
	}
	
	/**
	 * Same lookup over the duration units file; showData compares its result with the chronic
	 * literals.
	 */
	private String getDurationOfTreatmentUnit(long unitDrug) {
		
		String unit = "";
		ArrayList<Unit> units = xmlFileController.getUnits("duration_of_treatment_units.xml");

		for (Unit u : units) {
			if(u.getValue() == unitDrug){
				if(languageGetter.getSelectedLanguage().getName().equals("arabic"))
					unit = u.getArabicName();
				else
					unit = u.getEnglishName();
				break;
			}

		}

		return unit;
		
	}
	
	/**
	 * Same lookup over the stock units file.
	 */
	private String getStockNumberUnit(long unitDrug) {
		
		String unit = "";
		ArrayList<Unit> units = xmlFileController.getUnits("stockNumberUnits.xml");

		for (Unit u : units) {
			if(u.getValue() == unitDrug){
				if(languageGetter.getSelectedLanguage().getName().equals("arabic"))
					unit = u.getArabicName();
				else
					unit = u.getEnglishName();
				break;
			}

		}

		return unit;
		
	}

}//class
