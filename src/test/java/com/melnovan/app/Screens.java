package com.melnovan.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melnovan.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Drives the app as a user would under Robolectric: starts it from the manifest's launcher with the
 * stand-in server, follows the activities it starts, and waits for its requests.
 */
public class Screens {

	/**
	 * Filled by open and never emptied. leave and back look the controller up here, so they throw
	 * NullPointerException for an activity not opened through open.
	 */
	private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

	/** Starts the stand-in server and points the app's server setting at it. */
	public static StubServer startServer() throws IOException {
		StubServer server = StubServer.start();
		// Set this before launching, so that the app's requests go to this server.
		System.setProperty("melnovan.server", server.base());
		return server;
	}

	/** Starts the activity the manifest names as launcher. */
	public static Activity launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return open(intent);
	}

	/** A first run in the given language up to Home: launcher, terms, language, agree. */
	public static Activity home(String language) throws Exception {
		launch();
		Activity terms = next();
		// Relies on the language dialog being the latest dialog once the terms screen is open. Any
		// language but "arabic" picks English.
		click(latestDialog().findViewById(language.equals("arabic") ? R.id.arabicB : R.id.englishB));
		click(terms.findViewById(R.id.agreeB));
		return next();
	}

	/** Home with a member logged in through the login screen of the side menu. */
	public static Activity member(String language, String email, String password) throws Exception {
		Screens.click(home(language).findViewById(R.id.menu));
		Activity login = next();
		type(login, R.id.loginEmailET, email);
		type(login, R.id.loginPasswordET, password);
		click(login.findViewById(R.id.loginB));
		return next();
	}

	/** The activity of a tab screen's current tab. */
	public static Activity tab(Activity tabs) {
		// Throws ClassCastException for an activity that is not an ActivityGroup.
		return ((android.app.ActivityGroup) tabs).getLocalActivityManager().getCurrentActivity();
	}

	/** Creates, starts and resumes the activity an intent names. */
	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) throws Exception {
		// The intent needs an explicit component. An intent naming only an action gives a
		// NullPointerException here.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		controllers.put(controller.get(), controller);
		return controller.get();
	}

	/** The user leaves an activity for another. */
	public static void leave(Activity activity) {
		controllers.get(activity).pause().stop();
	}

	/** The user comes back to an activity from the one it started. */
	public static void back(Activity activity) {
		// Runs the full stop and restart cycle a return goes through. Idling then runs what
		// onResume posted.
		controllers.get(activity).pause().stop().restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the next activity the app starts, and opens it. */
	public static Activity next() throws Exception {
		return open(nextIntent());
	}

	/** Waits for the next activity the app starts, and gives its class without opening it. */
	public static Class<?> started() throws Exception {
		return Class.forName(nextIntent().getComponent().getClassName());
	}

	private static Intent nextIntent() throws Exception {
		final Intent[] started = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedActivity removes the intent it returns, so each call gives each
				// start only once.
				started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return started[0] != null;
			}
		});
		return started[0];
	}

	/** Runs the main looper until the condition holds, for at most 30 s. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Uses wall-clock time because the server answers on its own threads, which the looper
		// does not run.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			// The condition is checked before the timeout, so a condition that holds on the last
			// pass still passes.
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
		}
	}

	/** Every network of the device disconnected. */
	public static void offline() {
		network(NetworkInfo.State.DISCONNECTED);
	}

	public static void online() {
		network(NetworkInfo.State.CONNECTED);
	}

	private static void network(NetworkInfo.State state) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Each network keeps its type, with subtype 0 and marked available. valueOf takes the
		// DetailedState of the same name, which exists for CONNECTED and DISCONNECTED.
		for (NetworkInfo info : connectivity.getAllNetworkInfo())
			shadowOf(connectivity).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.valueOf(state.name()), info.getType(), 0, true, state));
	}

	/** Waits for an alert other than a progress dialog to show, and returns its message. */
	public static String alert() throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
				// ProgressDialog is an AlertDialog, so it has to be ruled out here. A latest alert
				// that was dismissed does not count.
				return alert != null && !(alert instanceof ProgressDialog) && alert.isShowing();
			}
		});
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Presses a button of the alert that shows. */
	public static void answer(int button) {
		// button is a DialogInterface constant such as BUTTON_POSITIVE.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
	}

	public static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Clicks a view and runs what the click posts. */
	public static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String text(Activity activity, int id) {
		return text(activity.findViewById(id));
	}

	/**
	 * Sets the text directly, with no key events and no looper idle.
	 */
	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
