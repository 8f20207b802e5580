/*
 * Drives the account screens through Robolectric against the server object from ServerTest: the
 * login screen reached from Home's menu, member and doctor registration, wrong and right logins,
 * login from the Hikmati dialog, forgot password, logout, and the gender choice before the symptom
 * checker. Each test starts from Home in English and moves between screens with Screens.next.
 * Outcomes are checked three ways: on screen, in the server's member records, and in the local
 * member row that loggedMember reads through DataProvider.
 */
package com.melnovan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.melnovan.app.activity.HomeActivity;
import com.melnovan.app.activity.TermAndConditionActivity;
import com.melnovan.app.activity.hikmati.lab.MyLabsActivity;
import com.melnovan.app.activity.loginAndRegistration.LoginActivity;
import com.melnovan.app.activity.symptomCheckerActivity.ChooseGenderActivity;
import com.melnovan.app.activity.symptomCheckerActivity.GenderBodyActivity;
import com.melnovan.app.util.LoginValidate;
import com.melnovan.app.util.model.ItemSelected;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.sqliteDb.DataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Login, registration of members and doctors, forgot password, logout and the gender dialog. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {


	/** Home, then the login screen from the side menu's user box. */
	private Activity loginScreen(String language) throws Exception {
		Activity home = Screens.home(language);
		Screens.click(home.findViewById(R.id.menu));
		return Screens.next();
	}

	/**
	 * Opens the registration choice dialog and taps the button given, R.id.userRegB for a member
	 * or R.id.doctorRegB for a doctor, then returns the form activity that tap started.
	 */
	private Activity register(Activity login, int button) throws Exception {
		Screens.click(login.findViewById(R.id.registrationB));
		Screens.click(Screens.latestDialog().findViewById(button));
		return Screens.next();
	}

	/**
	 * Polls until the spinner has an adapter with exactly count entries; reading the adapter any
	 * earlier could find it null or not yet filled.
	 */
	private static void waitForItems(final Spinner spinner, final int count) throws Exception {
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return spinner.getAdapter() != null && spinner.getAdapter().getCount() == count;
			}
		});
	}

	/**
	 * Opens a fresh DataProvider, reads the logged member and closes it again, so each call sees
	 * the current database row.
	 */
	private static Member loggedMember(Activity activity) {
		DataProvider dataProvider = new DataProvider(activity);
		dataProvider.open();
		Member member = dataProvider.getLoggedMember();
		dataProvider.close();
		return member;
	}

	/** Logs in on the login screen and comes to Home. */
	private Activity logIn(Activity login, String email, String password, boolean save) throws Exception {
		// save sets the savePasswordCB checkbox; the login test checks its effect by reading the
		// stored password.
		Screens.type(login, R.id.loginEmailET, email);
		Screens.type(login, R.id.loginPasswordET, password);
		((CheckBox) login.findViewById(R.id.savePasswordCB)).setChecked(save);
		Screens.click(login.findViewById(R.id.loginB));
		return Screens.next();
	}

	@Test
	public void memberRegistersOnceWithTheChosenCountry() throws Exception {
		Activity form = register(loginScreen("english"), R.id.userRegB);
		Spinner country = (Spinner) form.findViewById(R.id.countrySpinner);
		// Five entries must be present before anything is typed.
		waitForItems(country, 5);

		// Submitting the empty form first must not register anyone; it raises the terms dialog,
		// which is closed before the form is filled.
		Screens.click(form.findViewById(R.id.memberRegistrationB));
		assertEquals("Enter your first name", ((EditText) form.findViewById(R.id.firstNameET)).getHint().toString());
		assertEquals("Please accept the terms of use",
				Screens.text(Screens.latestDialog().findViewById(R.id.termAlreatTV)));
		Screens.click(Screens.latestDialog().findViewById(R.id.termOkB));

		Screens.type(form, R.id.firstNameET, "Omar");
		Screens.type(form, R.id.lastNameET, "Khalil");
		Screens.type(form, R.id.nickNameET, "Abu Ali");
		Screens.type(form, R.id.memberEmailET, "omar@example.com");
		Screens.type(form, R.id.passwordET, "secret123");
		Screens.type(form, R.id.confirmPasswordET, "secret123");
		// Selection 1 is the first real country, so the server record must later hold country 1.
		country.setSelection(1);
		((CheckBox) form.findViewById(R.id.termOfServiceCB)).setChecked(true);
		Screens.click(form.findViewById(R.id.memberRegistrationB));
		assertEquals("You are registered, you can log in now", Screens.alert());
		Screens.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(LoginActivity.class, Screens.started());
		// The server stores the country as a long, hence 1L.
		assertEquals("Jordan, the first country", 1L, server.member("omar@example.com").get("country"));

		// Submitting the same filled form again must fail with the duplicate-email message, so
		// registration happens only once.
		Screens.click(form.findViewById(R.id.memberRegistrationB));
		assertTrue(Screens.alert().endsWith("This email is already registered"));
		Screens.answer(DialogInterface.BUTTON_POSITIVE);

		// The terms open from the form; a second form lists each country once.
		Screens.click(form.findViewById(R.id.termOfServiceTV));
		assertEquals(TermAndConditionActivity.class, Screens.started());
		Activity again = Screens.open(form.getIntent());
		// Expecting 5 again, not more, catches a country list that grows each time the form opens.
		waitForItems((Spinner) again.findViewById(R.id.countrySpinner), 5);
	}

	@Test
	public void doctorRegistersWithTheServersLists() throws Exception {
		Activity form = register(loginScreen("english"), R.id.doctorRegB);
		// The doctor form waits for three lists filled from the server: country and specialty with
		// 3 entries each, and city with 2.
		waitForItems((Spinner) form.findViewById(R.id.doctor_country_spinner), 3);
		waitForItems((Spinner) form.findViewById(R.id.specility_Spinner), 3);
		Spinner city = (Spinner) form.findViewById(R.id.doctorCitySpinner);
		waitForItems(city, 2);
		assertEquals("Amman", city.getAdapter().getItem(0));

		Screens.type(form, R.id.doctor_arabic__nameET, "ليلى سالم");
		Screens.type(form, R.id.doctor_English__nameET, "Layla Salem");
		Screens.type(form, R.id.doctorEmailET, "layla@example.com");
		Screens.type(form, R.id.doctorPasswordET, "clinic2026");
		Screens.type(form, R.id.doctorPasswordConfirmET, "clinic2026");
		Screens.type(form, R.id.mobile_numberET, "0791234567");
		Screens.type(form, R.id.work_numbr_ET, "55123");
		((DatePicker) form.findViewById(R.id.doctorBirthDatePicker)).updateDate(1980, 4, 12);
		((CheckBox) form.findViewById(R.id.termOfServiceCB)).setChecked(true);
		Screens.click(form.findViewById(R.id.memberRegistrationB));
		assertEquals("You are registered, you can log in now", Screens.alert());
		// memberType is stored as the string "2" for this doctor, while country and gender are
		// numbers.
		assertEquals("2", server.member("layla@example.com").get("memberType"));
	}

	@Test
	public void loginChecksThePasswordThenShowsTheMemberInTheMenu() throws Exception {
		Activity login = loginScreen("english");
		Screens.type(login, R.id.loginEmailET, "salma@example.com");
		Screens.type(login, R.id.loginPasswordET, "wrong-password");
		// A wrong password must raise the error alert and leave the login screen open for the
		// second try.
		Screens.click(login.findViewById(R.id.loginB));
		assertTrue(Screens.alert().endsWith("Wrong email or password"));
		Screens.answer(DialogInterface.BUTTON_POSITIVE);

		// save is true here, so the password must be kept in the local member row.
		Activity home = logIn(login, "salma@example.com", "salma2026", true);
		assertTrue(home instanceof HomeActivity);
		assertEquals("salma2026", loggedMember(home).getPassword());
		assertEquals("Salma Haddad", Screens.text(home, R.id.menuUserETV));
		ListView rows = (ListView) home.findViewById(R.id.profile_menu);
		// Once a member is logged in, row 7 of the side menu is Log out; the logout test clicks
		// that same position.
		assertEquals("Log out", rows.getAdapter().getItem(7));

		// A login from a member record, with no form or dialog and so no checkbox, logs in too.
		Member stored = new Member();
		stored.setEmail("salma@example.com");
		stored.setPassword("salma2026");
		// onResumeActivity is left empty because this login runs outside any screen; a
		// HomeActivity start and isLogin true show that it still succeeded.
		new LoginValidate(home) {
			public void onResumeActivity() {
			}
		}.login(stored);
		assertEquals(HomeActivity.class, Screens.started());
		assertTrue(loggedMember(home).getIsLogin());
	}

	@Test
	public void loginDialogOpensTheHikmatiScreen() throws Exception {
		Activity home = Screens.home("english");
		((GridView) home.findViewById(R.id.gridview)).performItemClick(null, 2, 2);
		Activity hikmati = Screens.next();
		Screens.click(hikmati.findViewById(R.id.labRL));
		Dialog dialog = Screens.latestDialog();
		((EditText) dialog.findViewById(R.id.loginEmailET)).setText("salma@example.com");
		((EditText) dialog.findViewById(R.id.loginPasswordET)).setText("salma2026");
		Screens.click(dialog.findViewById(R.id.loginB));
		// The dialog login completes asynchronously, so the test polls the local database until
		// isLogin turns true.
		Screens.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return loggedMember(hikmati).getIsLogin();
			}
		});
		assertEquals(MyLabsActivity.class, Screens.started());
		// The dialog has no save checkbox, so the stored password stays null.
		assertNull("not saved", loggedMember(hikmati).getPassword());
	}

	@Test
	public void forgotPasswordAnswersKnownAndUnknownEmails() throws Exception {
		Activity login = loginScreen("english");
		Screens.click(login.findViewById(R.id.forgetPasswordB));
		Dialog dialog = Screens.latestDialog();
		((EditText) dialog.findViewById(R.id.forgetPasswordET)).setText("nobody@example.com");
		Screens.click(dialog.findViewById(R.id.sendEmailB));
		// An unknown email gets an error alert; the button is then pressed again for a fresh
		// dialog before a known email is tried.
		assertTrue(Screens.alert().endsWith("No member has this email"));
		Screens.answer(DialogInterface.BUTTON_POSITIVE);

		Screens.click(login.findViewById(R.id.forgetPasswordB));
		dialog = Screens.latestDialog();
		((EditText) dialog.findViewById(R.id.forgetPasswordET)).setText("salma@example.com");
		Screens.click(dialog.findViewById(R.id.sendEmailB));
		assertTrue(Screens.alert().endsWith("A new password has been sent to your email"));
		// A known email also closes the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void logoutEndsTheSessionWithoutAnAlert() throws Exception {
		Activity home = logIn(loginScreen("english"), "salma@example.com", "salma2026", false);
		ListView rows = (ListView) home.findViewById(R.id.profile_menu);
		// Row 7 is the Log out row seen in the login test.
		rows.performItemClick(null, 7, 7);
		assertEquals(HomeActivity.class, Screens.started());
		assertFalse(loggedMember(home).getIsLogin());
		// Idling the main looper for 500 ms lets a delayed alert appear before the check; a
		// ProgressDialog left showing does not count as an alert.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse("no alert after a logout", ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
	}

	@Test
	public void memberWithoutGenderChoosesItBeforeTheSymptomChecker() throws Exception {
		Activity home = logIn(loginScreen("english"), "salma@example.com", "salma2026", false);
		ItemSelected.setGenderSelected(0); // as after a restart of the app
		((GridView) home.findViewById(R.id.gridview)).performItemClick(null, 4, 4);
		Activity choose = Screens.next();
		assertTrue(choose instanceof ChooseGenderActivity);
		Screens.click(Screens.latestDialog().findViewById(R.id.femaleDialogB));
		assertEquals(GenderBodyActivity.class, Screens.started());
		// The server stores female as 1, while the local member keeps 0; both values are asserted
		// as they stand.
		assertEquals("female on the server", 1L, server.member("salma@example.com").get("gender"));
		assertEquals("female in the app", 0, loggedMember(home).getGender());

		// With the gender stored, the side menu opens the symptom checker on the body.
		Screens.back(home);
		ItemSelected.setGenderSelected(-1); // none chosen in this session
		((ListView) home.findViewById(R.id.profile_menu)).performItemClick(null, 4, 4);
		assertEquals(GenderBodyActivity.class, Screens.started());
	}
}
