/*
 * Walks the symptom checker against the local server. Each test picks a gender from Home's grid,
 * touches fixed pixel points of the body and head images, ticks symptom rows, lists the matching
 * diseases and opens one disease's sections. Touches are single ACTION_DOWN events. Rows are
 * ticked through views built by each list's adapter. Screens that load from the server are polled
 * until their adapter is set. Chosen symptoms pile up in the list that the static
 * ItemSelected.getItems gives, so that list is emptied before every test.
 */
package com.melnovan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ExpandableListActivity;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.melnovan.app.activity.symptomCheckerActivity.GenderBodyActivity;
import com.melnovan.app.activity.symptomCheckerActivity.GenderHeadActivity;
import com.melnovan.app.activity.symptomCheckerActivity.SelectedBodyPartActivity;
import com.melnovan.app.activity.symptomCheckerActivity.SelectedSymptomsListActivity;
import com.melnovan.app.util.AppConstants;
import com.melnovan.app.util.model.Disease;
import com.melnovan.app.util.model.ItemSelected;
import com.melnovan.app.util.model.symptom.Symptom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** The symptom checker: gender, body and head, symptoms, potential diseases and their information. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SymptomTest extends ServerTest {

	/**
	 * Without this, symptoms picked in an earlier test would still be in the list, and the sizes
	 * of 3 and 8 asserted below would count them.
	 */
	@Before
	public void clearSelection() {
		ItemSelected.getItems().clear();
	}

	/** Home, the symptom checker's cell, and a gender. */
	private Activity body(int gender) throws Exception {
		Activity home = Screens.home("english");
		((GridView) home.findViewById(R.id.gridview)).performItemClick(null, 4, 4);
		// Grid position 4 is the symptom checker's cell. Its item click starts the gender screen,
		// and clicking the given gender view starts the body screen.
		Activity choose = Screens.next();
		Screens.click(choose.findViewById(gender));
		return Screens.next();
	}

	/**
	 * Only an ACTION_DOWN at view-relative x, y is sent, with no ACTION_UP. The body and head
	 * images must act on the down event alone.
	 */
	private static void touch(Activity activity, int id, int x, int y) {
		long now = SystemClock.uptimeMillis();
		activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private static Intent touched(Activity activity, int id, int x, int y) throws Exception {
		// The looper is not idled here, so only an activity started directly by the touch handler
		// is seen. getNextStartedActivity removes that intent from the queue, or gives null when
		// the touch started nothing.
		touch(activity, id, x, y);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static int part(Intent intent) {
		// getExtras is null for an intent that has no extras, so this reads only intents started
		// by a part touch or the skin button.
		return intent.getExtras().getInt("bodyPartId");
	}

	/** The symptoms screen of a body part, loaded. */
	private Activity symptoms(final Activity from, int x, int y) throws Exception {
		// The part screen's list gets its adapter only once the server's symptoms arrive. Rows
		// can't be ticked before that.
		touch(from, R.id.normalBodyIV, x, y);
		final Activity part = Screens.next();
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) part.findViewById(R.id.symptomLV)).getAdapter() != null;
			}
		});
		return part;
	}

	private static void tick(Activity part, int row) {
		// A row view is built with getView and no convertView, and its checkbox is checked. The
		// check listener set on that row is what adds the symptom to ItemSelected, as the size
		// assertions in the tests show.
		ListView list = (ListView) part.findViewById(R.id.symptomLV);
		((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.symptomCB)).setChecked(true);
	}

	@Test
	public void warningShowsUntilTheUserSaysNotAgain() throws Exception {
		Activity body = body(R.id.femaleLL);
		((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.dontShowAgainCB)).setChecked(true);
		Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.cancelB));
		// After the reset, getLatestDialog is null unless the reopened body screen shows a new
		// dialog. This proves the don't-show-again choice was kept.
		ShadowDialog.reset();
		Screens.open(body.getIntent());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void bodyAndHeadPartsOpenTheirSymptoms() throws Exception {
		Activity body = body(R.id.maleLL);
		// The points are pixel positions on the front body image: chest at (75, 95), stomach at
		// (75, 150), hands at (20, 100) and legs at (75, 280).
		assertEquals(AppConstants.chest_id, part(touched(body, R.id.normalBodyIV, 75, 95)));
		assertEquals(AppConstants.stomach_id, part(touched(body, R.id.normalBodyIV, 75, 150)));
		assertEquals(AppConstants.hands_id, part(touched(body, R.id.normalBodyIV, 20, 100)));
		assertEquals(AppConstants.legs_id, part(touched(body, R.id.normalBodyIV, 75, 280)));
		assertNull("outside the body", touched(body, R.id.normalBodyIV, 2, 290));
		// The skin has its own button rather than a region of the image. The click idles the
		// looper, so its start is already queued.
		Screens.click(body.findViewById(R.id.skinIB));
		assertEquals(AppConstants.skin_id, part(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));

		// Flipping shows the back, where the skin button is hidden and the same point (75, 95) now
		// maps to the back. The second flip below restores the front before the head is tested.
		Screens.click(body.findViewById(R.id.flipIB));
		assertEquals(View.GONE, body.findViewById(R.id.skinIB).getVisibility());
		assertEquals(AppConstants.back_id, part(touched(body, R.id.normalBodyIV, 75, 95)));
		assertEquals(AppConstants.back_neck_id, part(touched(body, R.id.normalBodyIV, 75, 55)));
		assertNull("no head from the back", touched(body, R.id.normalBodyIV, 75, 20));
		Screens.click(body.findViewById(R.id.flipIB));

		// On the front, the head region opens the head screen rather than a symptom screen. The
		// head screen maps its own points to eyes, ears, nose, mouth and head.
		touch(body, R.id.normalBodyIV, 75, 20);
		Activity head = Screens.next();
		assertTrue(head instanceof GenderHeadActivity);
		assertEquals(AppConstants.eyes_id, part(touched(head, R.id.normalHeadIV, 75, 55)));
		assertEquals(AppConstants.ears_id, part(touched(head, R.id.normalHeadIV, 5, 70)));
		assertEquals(AppConstants.nose_id, part(touched(head, R.id.normalHeadIV, 75, 80)));
		assertEquals(AppConstants.mouth_id, part(touched(head, R.id.normalHeadIV, 75, 110)));
		assertEquals(AppConstants.head_id, part(touched(head, R.id.normalHeadIV, 30, 20)));
	}

	@Test
	public void symptomsAreChosenUpToEight() throws Exception {
		Activity body = body(R.id.femaleLL);
		Activity chest = symptoms(body, 75, 95);
		Screens.click(chest.findViewById(R.id.findSelected));
		// Asking for results with nothing ticked must raise this alert. It is dismissed before any
		// row is ticked.
		assertEquals("Please choose at least one symptom", Screens.alert());
		Screens.answer(DialogInterface.BUTTON_POSITIVE);

		// With the female gender, the chest list has three rows, and all three are ticked, so the
		// list then holds 3 picks.
		assertEquals(3, ((ListView) chest.findViewById(R.id.symptomLV)).getAdapter().getCount());
		for (int row = 0; row < 3; row++)
			tick(chest, row);
		// The part again: a row recycled from a ticked one shows a chosen symptom not drawn before, ticked.
		ListView again = (ListView) symptoms(body, 75, 95).findViewById(R.id.symptomLV);
		((Symptom) again.getAdapter().getItem(1)).setSelected(false); // as for a row not drawn yet
		View recycled = again.getAdapter().getView(1, again.getAdapter().getView(0, null, again), again);
		assertTrue(((CheckBox) recycled.findViewById(R.id.symptomCB)).isChecked());
		// Opening the chest screen again and drawing its rows must not add the same symptoms
		// twice, so the count stays at the three picked.
		assertEquals(3, ItemSelected.getItems().size());
		Activity stomach = symptoms(body, 75, 150);
		for (int row = 0; row < 3; row++)
			tick(stomach, row);
		// The skin screen is opened by its button and not by a touch, so the symptoms helper can't
		// be used. Its adapter wait is written out here.
		Screens.click(body.findViewById(R.id.skinIB));
		final Activity skin = Screens.next();
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ListView) skin.findViewById(R.id.symptomLV)).getAdapter() != null;
			}
		});
		tick(skin, 0);
		tick(skin, 1);
		// 3 chest, 3 stomach and 2 skin picks make 8, which is the limit. The third skin tick must
		// be refused with an alert and leave the count at 8.
		assertEquals(8, ItemSelected.getItems().size());
		tick(skin, 2);
		assertEquals("You can choose at most 8 symptoms", Screens.alert());
		assertEquals(8, ItemSelected.getItems().size());
		Screens.answer(DialogInterface.BUTTON_POSITIVE);

		Screens.click(skin.findViewById(R.id.findSelected));
		Activity chosen = Screens.next();
		assertTrue(chosen instanceof SelectedSymptomsListActivity);
	}

	@Test
	public void chosenSymptomsLeadToTheirDiseasesAndInformation() throws Exception {
		Activity body = body(R.id.maleLL);
		Activity chest = symptoms(body, 75, 95);
		tick(chest, 0);
		tick(chest, 1);
		Screens.click(chest.findViewById(R.id.findSelected));
		Activity chosen = Screens.next();
		ListView rows = (ListView) chosen.findViewById(R.id.symtomViewList);
		// Two chest symptoms are ticked. Row 1 carries a warning label, and removing it leaves one
		// row, which is the symptom the disease search below uses.
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("إذا كان الألم شديدا اتصل بالطوارئ", Screens.text(rows.getAdapter().getView(1, null, rows).findViewById(R.id.warrninglabel)));
		Screens.click(rows.getAdapter().getView(1, null, rows).findViewById(R.id.removeSymptomImageButton));
		assertEquals(1, rows.getAdapter().getCount());
		Screens.click(chosen.findViewById(R.id.chooseAnotherSymptomsB));
		// Screens.started takes the intent without opening it, so the chosen-symptoms screen stays
		// current for the next click.
		assertEquals(GenderBodyActivity.class, Screens.started());

		Screens.click(chosen.findViewById(R.id.showDeseaseB));
		final ListActivity diseases = (ListActivity) Screens.next();
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return diseases.getListAdapter() != null;
			}
		});
		// In StubServer.diseases, both diseases match the one remaining symptom once. Ties are
		// ordered by term id, so Asthma comes first only if its id is the lower one.
		assertEquals("cough: asthma, then influenza", 2, diseases.getListAdapter().getCount());
		assertEquals("Asthma", ((Disease) diseases.getListAdapter().getItem(0)).getEnglishName());

		// A disease is added to the record once the visitor logs in.
		ListView list = diseases.getListView();
		// No member is logged in yet, so the add button asks for a login in a dialog instead of
		// adding at once.
		Screens.click(list.getAdapter().getView(0, null, list).findViewById(R.id.addDiseaseRowIB));
		Dialog login = Screens.latestDialog();
		((EditText) login.findViewById(R.id.loginEmailET)).setText("salma@example.com");
		((EditText) login.findViewById(R.id.loginPasswordET)).setText("salma2026");
		Screens.click(login.findViewById(R.id.loginB));
		// The test polls the first Disease item rather than a view, because getView builds a new
		// row on each call. The flag turns true only after login and saving have gone through the
		// server.
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((Disease) diseases.getListAdapter().getItem(0)).getIsPhr();
			}
		});
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.addDiseaseRowIB).getVisibility());
		assertEquals("Influenza is not in it", View.VISIBLE,
				list.getAdapter().getView(1, null, list).findViewById(R.id.addDiseaseRowIB).getVisibility());

		Screens.click(list.getAdapter().getView(0, null, list).findViewById(R.id.rowRL));
		// Going offline after the click and before Screens.next still takes effect. The term
		// screen is created only when next sets it up, so its first load finds no network and
		// shows the reload icon.
		Screens.offline();
		final ExpandableListActivity term = (ExpandableListActivity) Screens.next();
		View reload = term.findViewById(R.id.imageReloadIV);
		assertEquals("offline with nothing loaded", View.VISIBLE, reload.getVisibility());
		Screens.online();
		// Back online, the reload click loads the term again. The wait ends when its sections
		// adapter is set.
		Screens.click(reload);
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return term.getExpandableListAdapter() != null;
			}
		});
		assertEquals("Disease", Screens.text(term, R.id.sllidingTitleBarText));
		assertEquals("الربو", Screens.text(term, R.id.arabictermNameTV));
		assertEquals("description, causes, symptoms, treatment, prevention", 5,
				term.getExpandableListAdapter().getGroupCount());
		// Group 2 is the symptoms section. Its one child is the symptoms text with each symptom on
		// its own line.
		assertEquals("السعال\nالصفير\nضيق التنفس", term.getExpandableListAdapter().getChild(2, 0));
		term.getExpandableListView().expandGroup(0);
		term.getExpandableListView().expandGroup(3);
		// Expanding group 3 must collapse group 0, so only one section is open at a time.
		assertFalse(term.getExpandableListView().isGroupExpanded(0));
	}

}
