/*
 * Walks a logged-in member through the hub tiles and the five tabs of the health record, adding,
 * editing and deleting entries and reading back what each tab row shows. record reaches the tabs
 * from the home grid, and loaded waits for a tab's list. save calls an edit screen's save handler
 * by name and returns the tabs. row and action read views that the list adapter builds afresh.
 * deleteOfflineThenReload ends the allergy, disease, surgery and symptom checks: it deletes the
 * only row while the connection drops and then reloads online.
 */
package com.melnovan.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ExpandableListActivity;
import android.app.TabActivity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.melnovan.app.activity.TermActivity;
import com.melnovan.app.activity.hikmati.doctor.MyDoctorsActivity;
import com.melnovan.app.activity.hikmati.lab.MyLabsActivity;
import com.melnovan.app.activity.hikmati.myDrug.MyDrugsActivity;
import com.melnovan.app.activity.hikmati.phr.PhrTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Hikmati's hub and the health record: my info, allergies, diseases, surgeries and symptoms. */
@RunWith(RobolectricTestRunner.class)
public class PhrTest extends ServerTest {


	/** The health record's tabs of a logged-in member, from the Hikmati hub. */
	private TabActivity record() throws Exception {
		// Grid cell 2 opens the hub, and the phrRL tile opens the record as a TabActivity.
		Activity home = Screens.member("english", "salma@example.com", "salma2026");
		((GridView) home.findViewById(R.id.gridview)).performItemClick(null, 2, 2);
		Activity hikmati = Screens.next();
		Screens.click(hikmati.findViewById(R.id.phrRL));
		return (TabActivity) Screens.next();
	}

	/** A tab's list, once loaded. */
	private static ExpandableListActivity loaded(final Activity tab) throws Exception {
		// A tab counts as loaded only when both hold: its progress panel is GONE and its list has
		// an adapter.
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return tab.findViewById(R.id.progressLL).getVisibility() == View.GONE
						&& ((ExpandableListActivity) tab).getExpandableListAdapter() != null;
			}
		});
		return (ExpandableListActivity) tab;
	}

	private static String row(ExpandableListActivity list, int group, int id) {
		ExpandableListView view = list.getExpandableListView();
		// Row text is trimmed, so spaces around the adapter's strings don't affect the compare.
		return Screens.text(list.getExpandableListAdapter().getGroupView(group, false, null, view).findViewById(id)).trim();
	}

	private static View action(ExpandableListActivity list, int group, int id) {
		ExpandableListView view = list.getExpandableListView();
		return list.getExpandableListAdapter().getChildView(group, 0, true, null, view).findViewById(id);
	}

	/** Saves an edit screen and comes back to the tabs. */
	private TabActivity save(Activity edit, String handler) throws Exception {
		// (View) null passes one null argument; an uncast null would be read as no arguments. The
		// handler must return to the tabs, which Screens.next gives back.
		edit.getClass().getMethod(handler, View.class).invoke(edit, (View) null);
		return (TabActivity) Screens.next();
	}

	@Test
	public void hubTilesOpenTheirScreensForAMember() throws Exception {
		Activity home = Screens.member("english", "salma@example.com", "salma2026");
		((GridView) home.findViewById(R.id.gridview)).performItemClick(null, 2, 2);
		Activity hikmati = Screens.next();
		// tiles and screens are paired by index, so both arrays must keep the same length and
		// order.
		int[] tiles = { R.id.phrRL, R.id.labRL, R.id.doctorRL, R.id.drugsRL };
		Class<?>[] screens = { PhrTabActivity.class, MyLabsActivity.class, MyDoctorsActivity.class, MyDrugsActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			Screens.click(hikmati.findViewById(tiles[i]));
			assertEquals(screens[i], Screens.started());
		}
	}

	@Test
	public void myInfoIsAddedThenShown() throws Exception {
		TabActivity tabs = record();
		assertEquals("My info, Symptoms, Diseases, Allergies, Surgeries", 5, tabs.getTabWidget().getTabCount());
		// No tab is set here, so the first tab is the one read. Its empty state is the
		// noteNoPhrInfoIV image, with the button reading Add.
		final Activity info = Screens.tab(tabs);
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return info.findViewById(R.id.noteNoPhrInfoIV).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("Add", Screens.text(info, R.id.addDieseasePhrB));

		Screens.click(info.findViewById(R.id.addDieseasePhrB));
		Activity edit = Screens.next();
		assertEquals("no slide menu here", View.GONE, edit.findViewById(R.id.sliddingIB).getVisibility());
		// Height 165 and weight 60 are typed; blood group position 7 must come back as O+, and
		// smoke position 1 as Yes.
		Screens.type(edit, R.id.lenghtET, "165");
		Screens.type(edit, R.id.weightET, "60");
		((Spinner) edit.findViewById(R.id.bloodGroupS)).setSelection(7);
		((Spinner) edit.findViewById(R.id.smokeS)).setSelection(1);
		Screens.type(edit, R.id.familyHealthHistoryET, "Diabetes");
		// The saved values reach the info tab some time after it opens, so the test polls for the
		// blood type before reading the rest.
		final Activity shown = Screens.tab(save(edit, "saveInformation"));
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Screens.text(shown, R.id.userbloodTypeTV).equals("O+");
			}
		});
		assertEquals("165", Screens.text(shown, R.id.userLengthTV));
		assertEquals("Yes", Screens.text(shown, R.id.userSmokerTV));
		// Once info exists, the button reads Edit instead of Add.
		assertEquals("Edit", Screens.text(shown, R.id.addDieseasePhrB));
	}

	@Test
	public void allergyIsAddedEditedDefinedAndDeleted() throws Exception {
		TabActivity tabs = record();
		tabs.getTabHost().setCurrentTab(3);
		// Tab index 3 holds allergies; its empty list shows pleaseAddDataIV.
		ExpandableListActivity allergies = loaded(Screens.tab(tabs));
		assertEquals(View.VISIBLE, allergies.findViewById(R.id.pleaseAddDataIV).getVisibility());

		// The tab's public add handler is called with a null view.
		allergies.getClass().getMethod("add", View.class).invoke(allergies, (View) null);
		Activity edit = Screens.next();
		Spinner common = (Spinner) edit.findViewById(R.id.commonAllergySP);
		// Common allergy position 4 is picked and the spinner clicked. The name is then chosen
		// through the autocomplete, whose first match for Pea is Peanut Allergy.
		common.setSelection(4);
		Screens.click(common);
		AutoCompleteTextView name = (AutoCompleteTextView) edit.findViewById(R.id.allergyAutoComplete);
		name.setText("Pea");
		assertEquals("Peanut Allergy", name.getAdapter().getItem(0));
		name.setText("Peanut Allergy");
		Screens.type(edit, R.id.allergyNotePhrET, "Since childhood"); // the picked name keeps its term
		tabs = save(edit, "saveAllergyChange");
		assertEquals("back on the allergies tab", 3, tabs.getTabHost().getCurrentTab());
		allergies = loaded(Screens.tab(tabs));
		assertEquals("Peanut Allergy", row(allergies, 0, R.id.phrRowNameTV));

		// The comment action shows the note in a dialog, and the definition action starts
		// TermActivity.
		Screens.click(action(allergies, 0, R.id.commentTV));
		assertEquals("Since childhood", Screens.text(Screens.latestDialog().findViewById(R.id.noteTV)));
		Screens.click(action(allergies, 0, R.id.definitionTV));
		assertEquals(TermActivity.class, Screens.started());

		// The edit changes only the note, then the shared delete steps run on tab 3.
		Screens.click(action(allergies, 0, R.id.editTV));
		edit = Screens.next();
		Screens.type(edit, R.id.allergyNotePhrET, "Since the age of five");
		tabs = save(edit, "saveAllergyChange");
		assertEquals("back on the allergies tab after an edit", 3, tabs.getTabHost().getCurrentTab());
		deleteOfflineThenReload(tabs, 3);
	}

	/** A loaded tab, another tab and back; then its only row is deleted and the list fetched again offline. */
	private static void deleteOfflineThenReload(TabActivity tabs, int tab) throws Exception {
		// emptied is taken before the switch to tab 0 and back, so the clicks that follow go to
		// that same activity.
		tabs.getTabHost().setCurrentTab(tab);
		final ExpandableListActivity emptied = loaded(Screens.tab(tabs));
		tabs.getTabHost().setCurrentTab(0);
		tabs.getTabHost().setCurrentTab(tab);
		// Only row 0 is deleted, so the tab must hold exactly one row when this runs.
		Screens.click(action(emptied, 0, R.id.deleteTV));
		// The reply is handled on the main looper, which runs again only after the connection is lost.
		Screens.latestDialog().findViewById(R.id.deleteB).performClick();
		// The test expects the reload icon to appear once the reply is handled without a
		// connection.
		Screens.offline();
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return emptied.findViewById(R.id.reloadIV).getVisibility() == View.VISIBLE;
			}
		});
		// Back online, reload fetches the list again; the empty state must show, with zero groups.
		Screens.online();
		Screens.click(emptied.findViewById(R.id.reloadIV));
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return emptied.findViewById(R.id.pleaseAddDataIV).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("no row left", 0, emptied.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void diseaseSurgeryAndSymptomShowTheirTimes() throws Exception {
		TabActivity tabs = record();
		// Tab 2 is diseases. Common disease position 3 is Asthma, and the Current radio makes the
		// row's date text read Current.
		tabs.getTabHost().setCurrentTab(2);
		Activity diseases = loaded(Screens.tab(tabs));
		diseases.getClass().getMethod("add", View.class).invoke(diseases, (View) null);
		Activity edit = Screens.next();
		Spinner common = (Spinner) edit.findViewById(R.id.commonDiseaseSP);
		common.setSelection(3);
		Screens.click(common);
		((RadioButton) edit.findViewById(R.id.cuurentRB)).setChecked(true);
		tabs = save(edit, "saveDiseaseChange");
		ExpandableListActivity list = loaded(Screens.tab(tabs));
		assertEquals("Asthma", row(list, 0, R.id.phrRowNameTV));
		assertEquals("Current", row(list, 0, R.id.phrRowDateTV));

		// Tab 4 is surgeries. DatePicker months start at 0, so month index 6 is July, and the row
		// shows only the year.
		tabs.getTabHost().setCurrentTab(4);
		Activity surgeries = loaded(Screens.tab(tabs));
		surgeries.getClass().getMethod("add", View.class).invoke(surgeries, (View) null);
		edit = Screens.next();
		common = (Spinner) edit.findViewById(R.id.commonSurgerySP);
		common.setSelection(1);
		Screens.click(common);
		((DatePicker) edit.findViewById(R.id.surgeryDateSP)).updateDate(2015, 6, 1);
		tabs = save(edit, "saveSurgeryChange");
		assertEquals("2015", row(loaded(Screens.tab(tabs)), 0, R.id.phrRowDateTV));

		// Tab 1 is symptoms. A start month index of 2 shows as 3 in the row, and a checked Current
		// box appends Current after a dash.
		tabs.getTabHost().setCurrentTab(1);
		Activity symptoms = loaded(Screens.tab(tabs));
		symptoms.getClass().getMethod("add", View.class).invoke(symptoms, (View) null);
		edit = Screens.next();
		common = (Spinner) edit.findViewById(R.id.commonSymptomSP);
		common.setSelection(2);
		Screens.click(common);
		((DatePicker) edit.findViewById(R.id.symptomStartTimeDP)).updateDate(2026, 2, 5);
		((CheckBox) edit.findViewById(R.id.symptomCurrentCB)).setChecked(true);
		tabs = save(edit, "saveSymptomChange");
		assertEquals("March, the month picked", "2026/3/5 - Current", row(loaded(Screens.tab(tabs)), 0, R.id.phrRowDateTV));

		// Each of these three tabs was given one row, so deleteOfflineThenReload can remove it and
		// expect an empty list.
		for (int tab : new int[] { 1, 2, 4 })
			deleteOfflineThenReload(tabs, tab);
	}
}
