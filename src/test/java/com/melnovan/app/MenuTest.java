/*
 * Checks the home screen's slide-out menu, the language switch, the exit prompt on Back and the
 * update dialog, each starting from Screens.home. The menu test steps the main looper by 300 ms
 * with idleFor so the open and close slides can finish before visibility is read. The update test
 * edits the app entry of server.data before the home screen starts, so the values are in place
 * when home reads them.
 */
package com.melnovan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;

import com.melnovan.app.activity.HomeActivity;
import com.melnovan.app.activity.LanguageChangeActivity;
import com.melnovan.app.activity.aboutUs.AboutUsTabActivity;
import com.melnovan.app.activity.contactUs.ContactUsActivity;
import com.melnovan.app.activity.drug.DrugsActivity;
import com.melnovan.app.activity.emergencyNumber.EmergencyNumberActivity;
import com.melnovan.app.activity.hikmati.HikmatiActivity;
import com.melnovan.app.activity.loginAndRegistration.LoginActivity;
import com.melnovan.app.activity.symptomCheckerActivity.ChooseGenderActivity;

import org.json.simple.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The side menu, the title bar, the language change, the update and exit dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends ServerTest {


	@Test
	public void menuOpensEachScreenAndClosesOnTheCover() throws Exception {
		Activity home = Screens.home("english");
		View menu = home.findViewById(R.id.menu);
		Screens.click(home.findViewById(R.id.sliddingIB));
		// idleFor runs everything posted to the main looper within the next 300 ms, the time the
		// test allows for the opening slide.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(View.VISIBLE, menu.getVisibility());

		ListView rows = (ListView) menu.findViewById(R.id.profile_menu);
		// The 7 rows are matched one to one, in order, with the screens array below.
		assertEquals("no logout while nobody is logged in", 7, rows.getAdapter().getCount());
		Class<?>[] screens = { DrugsActivity.class, EmergencyNumberActivity.class, HikmatiActivity.class,
				AboutUsTabActivity.class, ChooseGenderActivity.class, ContactUsActivity.class,
				LanguageChangeActivity.class };
		// Screens.started is checked after each row click, so a wrong order fails at the first row
		// that is out of place.
		for (int row = 0; row < screens.length; row++) {
			rows.performItemClick(null, row, row);
			assertEquals(screens[row], Screens.started());
		}
		// A click on the menu panel itself, outside its rows, starts LoginActivity, and the
		// menuSlidingTV text starts HomeActivity.
		Screens.click(menu);
		assertEquals(LoginActivity.class, Screens.started());
		Screens.click(menu.findViewById(R.id.menuSlidingTV));
		assertEquals(HomeActivity.class, Screens.started());

		long now = SystemClock.uptimeMillis();
		View cover = home.findViewById(R.id.blackBackground);
		// MotionEvent.obtain takes down time, event time, action, x, y and meta state; the gesture
		// moves 2 px to the right between down and up.
		cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The animation that the down event sets on the root layout is kept, so the move and up
		// events can be checked against it.
		Animation closing = home.findViewById(R.id.homeRootLL).getAnimation();
		cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 12, 10, 0));
		cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 12, 10, 0));
		assertSame("one slide for the whole touch", closing, home.findViewById(R.id.homeRootLL).getAnimation());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void languageChangeRedrawsHome() throws Exception {
		Activity home = Screens.home("arabic");
		// The settingM item of the options menu opens the language screen, whose choices are in a
		// dialog; tapping English must finish that screen.
		shadowOf(home).clickMenuItem(R.id.settingM);
		Activity change = Screens.next();
		Screens.click(Screens.latestDialog().findViewById(R.id.englishB));
		assertTrue(change.isFinishing());
		// After coming back, the home grid, the search hint and the two views checked last must
		// show English without home being restarted.
		Screens.back(home);

		GridView grid = (GridView) home.findViewById(R.id.gridview);
		assertEquals("Drugs", grid.getAdapter().getItem(0));
		assertEquals("Search for a drug", ((AutoCompleteTextView) home.findViewById(R.id.searchAutoACTV)).getHint());
		// Of the two views that differ by language, the one whose id ends in VEN shows and the
		// other is GONE.
		assertEquals(View.VISIBLE, home.findViewById(R.id.poweredAltibbiVEN).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.poweredAltibbiV).getVisibility());
	}

	@Test
	public void backKeyAsksBeforeExit() throws Exception {
		Activity home = Screens.home("english");
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// getLatestAlertDialog returns the AlertDialog shown last, so after the second Back press
		// the dialog is fetched again rather than reusing exit.
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit?", shadowOf(exit).getMessage());
		// The negative button closes the prompt and leaves home running.
		Screens.click(exit.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screens.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(home.isFinishing());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void newerVersionShowsTheUpdateDialog() throws Exception {
		// The app entry is edited before Screens.home, so the check made when home starts sees
		// latestVersionCode 2 and cancelable false.
		JSONObject app = (JSONObject) server.data().get("app");
		app.put("latestVersionCode", 2);
		app.put("cancelable", false);
		Activity home = Screens.home("english");
		Dialog update = Screens.latestDialog();
		assertEquals("Update", Screens.text(update.findViewById(R.id.updateDialogB)));
		// With cancelable false the dialog has no cancel button at all, and Back leaves it
		// showing.
		assertTrue(update.findViewById(R.id.cancleDialogB) == null);
		update.onBackPressed();
		assertTrue("not cancelable", update.isShowing());
		// The update button starts an ACTION_VIEW intent for the url held in the same app entry.
		Screens.click(update.findViewById(R.id.updateDialogB));
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(app.get("url"), browser.getDataString());

		// The first home is finished and the app launched again, so a second check reads
		// cancelable true; this time the cancel button exists and closes the dialog.
		home.finish();
		app.put("cancelable", true);
		Screens.launch();
		Screens.next();
		update = Screens.latestDialog();
		Screens.click(update.findViewById(R.id.cancleDialogB));
		assertFalse(update.isShowing());
	}
}
