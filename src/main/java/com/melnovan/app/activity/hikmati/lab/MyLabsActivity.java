/*
 * Lists the logged-in member's labs and keeps them in step with the server. On each resume it
 * checks a per-member marker file. When the file is absent and the device is online, local labs
 * and reminders are posted to the sync endpoint, and the reply replaces the member's local labs
 * and reminders, cancelling old alarms and scheduling new ones. Otherwise the list is read
 * straight from the database. The database is opened in onResume and closed in onDestroy, and the
 * helpers in between rely on it being open.
 */
package com.melnovan.app.activity.hikmati.lab;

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
import com.melnovan.app.util.model.Lab;
import com.melnovan.app.util.model.Reminder;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLabsActivity extends Activity
{

	/**
	 * Static, so it is shared by every instance; onResume reloads it from the database before
	 * anything uses it.
	 */
	private static Member member = new Member();
	private LanguageGetter languageGetter = null;
	private SlideAnimation slideManegerObject = null;
	private DataProvider dataProvider = null;
	/**
	 * Backing list for the adapter; it is replaced wholesale by showLabs and by a sync reply.
	 */
	private ArrayList<Lab> labs = new ArrayList<Lab>();
	private CustomAdapter<Lab> adapter = null;
	private String titleBarLable = "";
	private ListView listOfOrginezerLV = null;
	private TextView titleBarText = null;
	private View menu = null;
	private RelativeLayout slidingTitleBar = null;
	private View listRootLL = null;
	private Button addNewRecordB = null;
	private ImageView addLabIV = null;

	/**
	 * The row views below are overwritten by setReferencesToRowView for each row, so they are
	 * valid only during one customizeRow call.
	 */
	private ImageButton syncIB = null;
	private ImageButton alarmIB = null;
	private TextView nameTV = null;
	private ImageView rowIV = null;
	private RelativeLayout organizerRowLL = null;

	private MelnovanJsonReader hikmatiJsonReader = null;
	private ConnectionDetector connectionDetector = null;
	private ActionDataLoader syncDataLoader = null;
	private ReminderHandler reminderHandler = null;
	private String reminderNote = "";
	/**
	 * Static marker for the current member; onResume sets it before getData reads it.
	 */
	private static File labFile;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_of_organizer_view);
		setReferences();
		EasyTracker.getInstance().setContext(this);
	}
	@Override
	protected void onStart()
	{
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("MyLabsActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	/**
	 * Runs on every resume, so title, button text and placeholder image follow the currently
	 * selected language.
	 */
	private void setLableBySelectedLanguage()
	{
		if (languageGetter.getSelectedLanguage().getName().equals("arabic"))
		{
			titleBarLable = getString(R.string.my_labs_lable);
			addNewRecordB.setText(getString(R.string.add_lable));
			addLabIV.setImageResource(R.drawable.hikmati_lab_organizer_arabic);
		}
		else if (languageGetter.getSelectedLanguage().getName()
				.equals("english"))
		{
			titleBarLable = getString(R.string.my_labs_lable_en);
			addNewRecordB.setText(getString(R.string.add_lable_en));
			addLabIV.setImageResource(R.drawable.hikmati_lab_organizer_english);
		}

	}

	private void setReferences()
	{
		languageGetter = new LanguageGetter(this);
		dataProvider = new DataProvider(this);
	    reminderHandler = new ReminderHandler(this);
		slidingTitleBar = (RelativeLayout) findViewById(R.id.slidingTitleBar);
		listRootLL = findViewById(R.id.listRootLL);
		menu = findViewById(R.id.menu);
		listOfOrginezerLV = (ListView) findViewById(R.id.listOfOrginezerLV);
		addNewRecordB = (Button) findViewById(R.id.addNewRecordB);
		addLabIV = (ImageView) findViewById(R.id.addLabIV);
		hikmatiJsonReader = new MelnovanJsonReader(this);
		connectionDetector = new ConnectionDetector(this);

		// The sync reply comes back through readJson below; stopTask does nothing.
		syncDataLoader = new ActionDataLoader(this)
		{

			@Override
			public void stopTask()
			{

			}

			// The marker file records that this member's labs have been pulled from the server
			// once; its first success, once the labs are stored, creates it and re-enables the
			// sync button that getData disabled.
			@Override
			public void readJson(JSONObject json) throws JSONException
			{
				setLabsAndRemindersData(json);		
				if (!labFile.exists())
				{
					createLabsFile();
					setClickableToSyncIB(true);
				}
			}
		};

	}
	
	/**
	 * The server list becomes labs, is written to the database, and is then shown, so the screen
	 * reflects the stored copy.
	 */
	private void setLabsAndRemindersData(JSONObject json) throws JSONException
	{
		ArrayList<Lab> synced = hikmatiJsonReader.readMyLabsInfo(json);
		labs.clear();
		labs = synced;
		// Local labs and reminders are wiped, once the server list is read, before the server
		// copy is written, so the server list replaces local data instead of being merged with it.
		deleteAllLabsAndReminders();
		addLabsToDB(labs);
		showLabs();
	}

	/**
	 * Runs with the database already open. Each lab's reminders are removed before the labs
	 * themselves, and all labs are then deleted by member id.
	 */
	private void deleteAllLabsAndReminders()
	{
		ArrayList<Lab> labs = dataProvider
				.getAllLabsAndRemindersByMemberIdToSync(member);
		for (Lab lab : labs)
		{
			for (Reminder reminder : lab.getReminders())
			{
				// Reminders flagged "d" get no cancel call. For the rest, id "12" gives alarm id
				// 121; ids from 214748365 upward overflow int, so parseInt throws
				// NumberFormatException.
				if (!reminder.getUpdateFalg().equals("d"))
				{
					// lab alarms are keyed by the reminder id with a trailing "1"
					reminderHandler.cancelReminder(Integer.parseInt(reminder
							.getId()
							+ "" + 1));
				}

			}
			dataProvider.deleteLabReminderByLabId(lab);
		}
		dataProvider.deleteAllLabsByMemberId(member);
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		dataProvider.close();
	}

	private void setReferencesToTitleBar()
	{
		syncIB = (ImageButton) findViewById(R.id.syncIB);
	}

	/**
	 * Each lab is inserted under the logged member. Its reminders are linked to the new local lab
	 * id and scheduled with the same id+"1" alarm key that deleteAllLabsAndReminders cancels.
	 */
	private void addLabsToDB(ArrayList<Lab> labs)
	{

		for (Lab lab : labs)
		{
			lab.setMemberId(member.getId());
			long labId=dataProvider.insertLab(lab);
			for (Reminder reminder : lab.getReminders())
			{
				reminder.setFkId(labId);
				reminder.setId(dataProvider.insertReminder(reminder, "lab"));
				// The reminder note puts the lab name first for Arabic and last for English; for
				// any other language the previous note is reused.
				if (languageGetter.getSelectedLanguage().getName().equals("arabic"))
				{
					reminderNote= lab.getName()+" "+ getString(R.string.reminder_note_label);
				}
				else if (languageGetter.getSelectedLanguage().getName().equals("english"))
				{
					
						reminderNote=getString(R.string.reminder_note_label_en)+" "+lab.getName();
				}
				
				reminderHandler.setReminder(Integer.parseInt(reminder
						.getId()
						+ "" + 1), reminder, reminderNote);
				

			}
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		setLableBySelectedLanguage();
		// The database opened here stays open until the screen is destroyed; the sync callback,
		// which can come after the user has left, and list loading depend on that.
		dataProvider.open();
		getLoggedMember();
		slideManegerObject = new SlideAnimation(this, menu, listRootLL,
				R.layout.list_of_organizer_view);
		slidingTitleBar.setVisibility(View.VISIBLE);
		slideManegerObject.setBlackInvisible();
		titleBarText = (TextView) findViewById(R.id.sllidingTitleBarText);
		setReferencesToTitleBar();
		titleBarText.setText(TextCaseManipulation.toCamelCase(titleBarLable));
		syncIB.setVisibility(View.VISIBLE);
		// getFileStreamPath points into the app's private files directory, so each member name
		// gets its own marker, for example "labsFromWS" followed by the name.
		labFile = this.getBaseContext().getFileStreamPath(
				"labsFromWS" + member.getName());
		getData();

	}

	/**
	 * Marker missing and online: the first sync starts. Marker missing and offline: local labs are
	 * shown and the sync button stays usable. Marker present: local labs are shown with no network
	 * call.
	 */
	private void getData()
	{
		if (!labFile.exists())
		{
			if (connectionDetector.isConnect())
			{

				// The sync button is disabled while the first sync runs, and readJson enables it
				// again once the marker is created.
				setClickableToSyncIB(false);
				syncData();

			}
			else
			{
				setClickableToSyncIB(true);
				showLabs();

			}

		}
		else
		{
			showLabs();
		}

	}

	/**
	 * Sends the member together with the local labs and reminders read for syncing; readJson in
	 * syncDataLoader then replaces the local data with the reply.
	 */
	private void syncData()
	{
		ArrayList<Lab> labs = dataProvider
				.getAllLabsAndRemindersByMemberIdToSync(member);
		JSONObject jsonObject = hikmatiJsonReader
				.produceJsonObjToSyncLabInfo(labs, member);
		hikmatiJsonReader
				.getData(
						jsonObject,
						"https://www.healthportal.example/restapi/className/MemberHealthProfile/methodName/phrSync",
						syncDataLoader);

	}

	private void setClickableToSyncIB(Boolean isClickable)
	{
		syncIB.setClickable(isClickable);

	}

	/**
	 * Failure is only printed. The marker then stays absent, so the next resume syncs again.
	 */
	public void createLabsFile()
	{
		try
		{
			labFile.createNewFile();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void onClickHome(View view)
	{
		EasyTracker.getTracker().sendEvent("Melnovan Logo", "click", "MyLabsActivity", 1L);
		slideManegerObject.getTitleBarControllerObj().onClickHome();
	}

	/**
	 * Does nothing offline. After the first sync the marker exists, so readJson only refreshes the
	 * data and leaves the button state alone.
	 */
	public void onClickSync(View view)
	{
		if (connectionDetector.isConnect())
		{
			syncData();
		}
	}

	public void onClickSlid(View v)
	{
		slideManegerObject.startAnimation();
	}

	/**
	 * Depends on the database being opened in onResume before this call.
	 */
	private void getLoggedMember()
	{

		member = dataProvider.getLoggedMember();
	}
	
	public void addNewData(View v)
	{
		EasyTracker.getTracker().sendEvent("Add", "click", "Medical Tests", 1L);
		Intent goToMyLabActivity = new Intent(MyLabsActivity.this,	LabEditActivity.class);
				goToMyLabActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		goToMyLabActivity.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		
		startActivity(goToMyLabActivity);
		

	}

	private void getAllLabs()
	{
		labs = dataProvider.getAllLabsByMemberId(member);
	}
	/**
	 * setCompoundDrawables sizes the image by its bounds, which are set to 30% of the intrinsic
	 * size, for example 40x40 to 12x12. getDrawable on the ScaleDrawable hands back the wrapped
	 * drawable itself.
	 */
	public Drawable changeImageScale(int resID) {
		Drawable dr = getResources().getDrawable(resID);
		dr.setBounds( 
		0, 0, 
		(int)(dr.getIntrinsicWidth()*.3), 
		(int)(dr.getIntrinsicHeight()*.3) 
		);  
		ScaleDrawable sd = new ScaleDrawable(dr, 0, 20.0f, 20.0f); 
		return sd.getDrawable();
		} 

	/**
	 * A new adapter is built around the current labs list every time showLabs runs.
	 */
	private void setAdapter()
	{
		adapter = new CustomAdapter<Lab>(this, R.layout.list_of_organizer_view,
				R.layout.list_of_organizer_row, labs)
		{
			@Override
			public void customizeRow(View convertView, int position)
			{
				// Must run first, because the lines below and onClickItemOnList use the row view
				// fields that it fills.
				setReferencesToRowView(convertView);
				rowIV.setBackgroundResource(R.drawable.lab_name);
				nameTV.setCompoundDrawables(changeImageScale(R.drawable.leftarrow),null, null, null);
				nameTV.setText(labs.get(position).getName() + " ");

				// A red alarm icon marks a lab with an alarm, and a grey one marks a lab without.
				if (labs.get(position).getHasAlarm())
				{
					alarmIB.setBackgroundResource(R.drawable.alarm_red);
				}
				else
				{
					alarmIB.setBackgroundResource(R.drawable.alarm_grey);
				}
				System.out.println(" laaaaaaaaaaaaaaaaaab "
						+ labs.get(position).getDateModified());
				onClickItemOnList(position);
			}
		};
		listOfOrginezerLV.setAdapter(adapter);
	}

	/**
	 * Attaches the listener to the row layout most recently found by setReferencesToRowView. The
	 * position is captured, so a click opens LabActivity with that row's lab id.
	 */
	private void onClickItemOnList(final int position)
	{
		organizerRowLL.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent goToMyLabActivity = new Intent(MyLabsActivity.this,
						LabActivity.class);
				goToMyLabActivity.putExtra("id", labs.get(position).getId());
				goToMyLabActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(goToMyLabActivity);

			}
		});

	}

	private void setReferencesToRowView(View row)
	{
		alarmIB = (ImageButton) row.findViewById(R.id.alarmIB);
		nameTV = (TextView) row.findViewById(R.id.nameTV);
		rowIV = (ImageView) row.findViewById(R.id.rowIV);
		organizerRowLL = (RelativeLayout) row
				.findViewById(R.id.organizerRowLL);

	}

	/**
	 * Always re-reads labs from the database. An empty result shows the add-lab image, and the
	 * adapter is then rebuilt.
	 */
	private void showLabs()
	{
		getAllLabs();

		if (!labs.isEmpty())
		{
			addLabIV.setVisibility(View.GONE);
		}
		else
		{
			addLabIV.setVisibility(View.VISIBLE);
		}
		setAdapter();

	}

}
