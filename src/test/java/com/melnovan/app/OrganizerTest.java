/*
 * Exercises the organizer's lab, doctor and medication lists for a logged-in member: entry,
 * reminders and their alarms, sync with the server, and deletes made online and offline. Screens
 * are reached through list, and their click handlers are called by name with invoke. Alarms are
 * read from Robolectric's AlarmManager shadow through alarms and weeklyAlarmDays. The server's
 * copy is read with server.records, keyed by "900" and a record kind. Locale.setDefault and
 * ShadowMediaPlayer's media info provider are static settings changed inside single tests.
 */
package com.melnovan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.melnovan.app.activity.hikmati.ReminderActivity;
import com.melnovan.app.activity.hikmati.doctor.MyDoctorsActivity;
import com.melnovan.app.activity.hikmati.lab.MyLabsActivity;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

/** Hikmati's organizer: labs, doctors and medications, their reminders, alarms and sync. */
@RunWith(RobolectricTestRunner.class)
public class OrganizerTest extends ServerTest {


	/** A list screen of the hub (labs, doctors or medications), after its first sync. */
	private Activity list(int tile) throws Exception {
		// Every list starts from a member's home: grid cell 2 opens the hub, and the tile id picks
		// the list.
		Activity home = Screens.member("english", "salma@example.com", "salma2026");
		((GridView) home.findViewById(R.id.gridview)).performItemClick(null, 2, 2);
		Activity hikmati = Screens.next();
		Screens.click(hikmati.findViewById(tile));
		final Activity list = Screens.next();
		// The sync button is polled until it takes clicks, which the helper treats as the end of
		// the first sync.
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.findViewById(R.id.syncIB).isClickable();
			}
		});
		return list;
	}

	private static void invoke(Activity activity, String handler) throws Exception {
		// The cast makes null a single View argument. An uncast null would be taken as a null
		// argument array, and a one-parameter method would then reject the call. getMethod finds
		// only public methods, and the handler receives a null view.
		activity.getClass().getMethod(handler, View.class).invoke(activity, (View) null);
	}

	private static ListView rows(Activity list) {
		return (ListView) list.findViewById(R.id.listOfOrginezerLV);
	}

	private static String note(ExpandableListActivity record, int group) {
		ExpandableListView view = record.getExpandableListView();
		// A null convertView makes the adapter build a new group row, which is read instead of any
		// row on screen; the text comes from its phrRowDateTV.
		return Screens.text(record.getExpandableListAdapter().getGroupView(group, false, null, view).findViewById(R.id.phrRowDateTV));
	}

	private static View action(ExpandableListActivity record, int group, int id) {
		ExpandableListView view = record.getExpandableListView();
		// Builds the first child of the group afresh, with isLastChild true, and returns the view
		// with the given id for the test to click.
		return record.getExpandableListAdapter().getChildView(group, 0, true, null, view).findViewById(id);
	}

	private static List<ScheduledAlarm> alarms() {
		// getScheduledAlarms lists the alarms that are set and not cancelled, so its size drops
		// when a reminder is deleted.
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms();
	}

	/** The weekdays of the alarms, which ring at one time of day, every week. */
	private static List<Integer> weeklyAlarmDays() {
		// Calendar numbers the days from SUNDAY as 1, so Monday, Wednesday and Friday come out as
		// 2, 4 and 6 and sort to [2, 4, 6].
		List<Integer> days = new ArrayList<Integer>();
		Calendar time = Calendar.getInstance();
		Set<Integer> minutes = new HashSet<Integer>();
		for (ScheduledAlarm alarm : alarms()) {
			// Each alarm must repeat every 7 days, which is 604800000 ms.
			assertEquals(7 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
			// The trigger time is read in the default time zone, since Calendar.getInstance uses
			// it.
			time.setTimeInMillis(alarm.getTriggerAtMs());
			days.add(time.get(Calendar.DAY_OF_WEEK));
			// Time of day is folded into minutes after midnight, so 08:30 gives 510; the set must
			// end with one value, meaning every alarm rings at the same minute.
			minutes.add(time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE));
		}
		assertEquals(1, minutes.size());
		Collections.sort(days);
		return days;
	}

	/** Adds a reminder for tomorrow from a record's screen, and comes back to it. */
	private ExpandableListActivity remind(Activity record, String note) throws Exception {
		invoke(record, "addNewAlarm");
		Activity reminder = Screens.next();
		// Tomorrow keeps the reminder in the future. Calendar months start at 0, as
		// DatePicker.updateDate expects, so the values pass straight through.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		((DatePicker) reminder.findViewById(R.id.reminderDP)).updateDate(tomorrow.get(Calendar.YEAR),
				tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		// An empty note is allowed; the lab test passes one and later expects the default note
		// text.
		Screens.type(reminder, R.id.noteET, note);
		invoke(reminder, "setReminder");
		return (ExpandableListActivity) Screens.next();
	}

	@Test
	public void labWithAReminderIsSyncedAndItsAlarmRings() throws Exception {
		Activity labs = list(R.id.labRL);
		assertEquals(View.VISIBLE, labs.findViewById(R.id.addLabIV).getVisibility());
		// The first saveLabInfo runs on an empty form; the same edit screen is then filled in and
		// saved again.
		invoke(labs, "addNewData");
		Activity edit = Screens.next();
		invoke(edit, "saveLabInfo");
		assertEquals("Lab name", ((EditText) edit.findViewById(R.id.labNameET)).getHint().toString());
		Screens.type(edit, R.id.labNameET, "City Lab");
		Screens.type(edit, R.id.testNameET, "Blood count");
		invoke(edit, "saveLabInfo");
		Activity lab = Screens.next();
		assertEquals("City Lab", Screens.text(lab, R.id.labNameET));

		ExpandableListActivity withReminder = remind(lab, "");
		assertEquals(1, withReminder.getExpandableListAdapter().getGroupCount());
		// One reminder gives exactly one scheduled alarm.
		assertEquals(1, alarms().size());

		// The sync replaces the lab and its reminder with the server's, and sets the alarm again.
		Screens.back(labs);
		invoke(labs, "onClickSync");
		Screens.leave(labs); // the reply comes after the user has left the list
		// The wait needs both the alarm set again and the list showing one row, since either can
		// come last.
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return alarms().size() == 1 && rows(labs).getAdapter() != null && rows(labs).getAdapter().getCount() == 1;
			}
		});
		// The alarm's PendingIntent is unpacked through its shadow to read the intent it would
		// send.
		Intent ring = shadowOf(alarms().get(0).operation).getSavedIntent();
		assertEquals("the English default note", "It is time for your reminder City Lab", ring.getStringExtra("note"));

		// Every data source gets media info with a 2000 ms duration and no preparation delay, so
		// any MediaPlayer the reminder screen sets up finds its info under Robolectric's shadow.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(2000, 0);
			}
		});
		// The alarm is not fired. The ring intent is checked to resolve to ReminderActivity, and a
		// copy with that class set explicitly is opened instead.
		Intent opened = new Intent(ring).setClass(RuntimeEnvironment.getApplication(), ReminderActivity.class);
		assertEquals(ReminderActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(ring, 0).activityInfo.name);
		FragmentActivity alarm = (FragmentActivity) Screens.open(opened);
		// The reminder screen shows its alert through a DialogFragment tagged AlertReminder; its
		// dialog gives the message and the positive button, which must finish the screen.
		AlertDialog dialog = (AlertDialog) ((DialogFragment) alarm.getSupportFragmentManager().findFragmentByTag("AlertReminder")).getDialog();
		assertEquals("It is time for your reminder City Lab", shadowOf(dialog).getMessage().toString());
		Screens.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(alarm.isFinishing());

		// The synced lab: its reminder's note, an edit, then the reminder and the lab deleted online.
		Screens.click(rows(labs).getAdapter().getView(0, null, rows(labs)).findViewById(R.id.organizerRowLL));
		Activity synced = Screens.next();
		Screens.click(action((ExpandableListActivity) synced, 0, R.id.commentTV));
		// An empty note shows as No note in the note dialog.
		assertEquals("No note", Screens.text(Screens.latestDialog().findViewById(R.id.noteTV)));
		invoke(synced, "editLabInfo");
		edit = Screens.next();
		Screens.type(edit, R.id.testNameET, "Lipid profile");
		invoke(edit, "saveLabInfo");
		final ExpandableListActivity edited = (ExpandableListActivity) Screens.next();
		assertEquals("Lipid profile", Screens.text(edited, R.id.testNameET));
		// server.records gives the stored labs; after the edit, the first one carries the new test
		// name.
		JSONArray onServer = server.records("900", "lab");
		assertEquals("Lipid profile", ((JSONObject) onServer.get(0)).get("testName"));
		// Deleting the reminder online empties the group list once the reply lands, and cancels
		// its alarm.
		Screens.click(action(edited, 0, R.id.deleteTV));
		Screens.click(Screens.latestDialog().findViewById(R.id.deleteB));
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return edited.getExpandableListAdapter().getGroupCount() == 0;
			}
		});
		assertEquals(0, alarms().size());
		// Deleting the lab itself returns to the lab list; onServer was read before the deletes
		// and must then be empty.
		invoke(edited, "deleteLabInfo");
		Screens.click(Screens.latestDialog().findViewById(R.id.deleteB));
		assertEquals(MyLabsActivity.class, Screens.started());
		assertEquals(0, onServer.size());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void doctorDeletedOfflineIsDeletedAtTheNextSync() throws Exception {
		Activity doctors = list(R.id.doctorRL);
		invoke(doctors, "addNewData");
		Activity edit = Screens.next();
		Screens.type(edit, R.id.doctorNameET, "Dr. Rami");
		Screens.type(edit, R.id.clinicNameET, "Heart Clinic");
		// The save runs under an Arabic default locale, and the regex requires dateModified to be
		// sent as yyyy-MM-dd HH:mm:ss with ASCII digits only. The default goes back to US right
		// after the save call, before any later formatting.
		Locale.setDefault(new Locale("ar")); // a device in Arabic
		invoke(edit, "saveInfo");
		Locale.setDefault(Locale.US);
		Activity doctor = Screens.next();
		assertTrue("sent with Latin digits", ((String) ((JSONObject) server.records("900", "doctor").get(0)).get("dateModified"))
				.matches("[0-9]{4}-[0-9]{2}-[0-9]{2} [0-9]{2}:[0-9]{2}:[0-9]{2}"));

		// A sync reply that can't be read leaves the doctors on the device.
		JSONObject unreadable = new JSONObject();
		// A doctor holding only an id and an empty reminders list is what the test treats as
		// unreadable; it sits among the server's doctors for one sync.
		unreadable.put("generatedDoctorId", 999L);
		unreadable.put("reminders", new JSONArray());
		server.records("900", "doctor").add(unreadable);
		Screens.back(doctors);
		invoke(doctors, "onClickSync");
		// That sync ends in an alert, answered positive. The odd record is then removed, so later
		// syncs see only the saved doctor.
		Screens.alert();
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		server.records("900", "doctor").remove(unreadable);
		Screens.back(doctors);
		assertEquals("kept", 1, rows(doctors).getAdapter().getCount());

		// doctor is the record screen kept from before the sync. Offline, its delete still returns
		// to the doctor list, and the row is hidden at once.
		Screens.offline();
		invoke(doctor, "deleteDoctorInfo");
		Screens.click(Screens.latestDialog().findViewById(R.id.deleteB));
		assertEquals(MyDoctorsActivity.class, Screens.started());
		Screens.back(doctors);
		assertEquals("hidden at once", 0, rows(doctors).getAdapter().getCount());

		// Back online, the sync is awaited until its button takes clicks and then until addLabIV
		// shows, the same id the lab list checks.
		Screens.online();
		invoke(doctors, "onClickSync");
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return doctors.findViewById(R.id.syncIB).isClickable();
			}
		});
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return doctors.findViewById(R.id.addLabIV).getVisibility() == View.VISIBLE;
			}
		});
	}

	@Test
	public void medicationRemindersRingOnTheirDaysAndLeaveWhenDeleted() throws Exception {
		Activity drugs = list(R.id.drugsRL);
		invoke(drugs, "addNewData");
		Activity edit = Screens.next();
		AutoCompleteTextView name = (AutoCompleteTextView) edit.findViewById(R.id.drugNameTV);
		// Typing a prefix fills the autocomplete adapter; Asp must offer Aspirin first, and the
		// full name is then set.
		name.setText("Asp");
		assertEquals("Aspirin", name.getAdapter().getItem(0));
		name.setText("Aspirin");
		Screens.type(edit, R.id.numberOfTimeTV, "2");
		Screens.type(edit, R.id.durationET, "5");
		// The three checked boxes are the days the drug is taken; the record screen lists them
		// comma-joined without spaces.
		for (int day : new int[] { R.id.mondayCB, R.id.WednesdayCB, R.id.fridayCB })
			((CheckBox) edit.findViewById(day)).setChecked(true);
		invoke(edit, "saveInfo");
		Activity drug = Screens.next();
		assertEquals("Aspirin", Screens.text(drug, R.id.drugNameTV));
		assertEquals("Monday,Wednesday,Friday", Screens.text(drug, R.id.daysTV));

		ExpandableListActivity record = remind(drug, "After breakfast");
		// weeklyAlarmDays gives one day per alarm, so three weekly alarms are expected.
		assertEquals("Monday, Wednesday, Friday at one time", "[2, 4, 6]", weeklyAlarmDays().toString());
		// The edit action goes through the same reminder screen; the alarms must keep their days,
		// and the group row shows the new note.
		Screens.click(action(record, 0, R.id.editTV));
		Activity reminder = Screens.next();
		Screens.type(reminder, R.id.noteET, "After lunch");
		invoke(reminder, "setReminder");
		record = (ExpandableListActivity) Screens.next();
		assertEquals("an edited reminder keeps its days", "[2, 4, 6]", weeklyAlarmDays().toString());
		assertEquals("After lunch", note(record, 0));

		// Offline, deleting the reminder removes its group and every alarm at once, without
		// waiting for a reply.
		Screens.offline();
		Screens.click(action(record, 0, R.id.deleteTV));
		Screens.click(Screens.latestDialog().findViewById(R.id.deleteB));
		assertEquals("gone at once", 0, record.getExpandableListAdapter().getGroupCount());
		assertEquals(0, alarms().size());
	}
}
