package com.melnovan.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.activity.symptomCheckerActivity.GenderBodyActivity;
import com.melnovan.app.util.json.RegistrationJsonReader;
import com.melnovan.app.util.model.ItemSelected;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.sqliteDb.DataProvider;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @myMelnovanLib @ GenderSelected: this class to get logged in Member gender.
 * @Notes1: on select gender, change it on current session,
 *          and on DataBase. 
 */

public abstract class GenderSelected {

	// 1/ Attributes :
	// 1.1/ Fields :

	private Activity activity = null;

	// static Member:
	private static Member memberObj = new Member();

	// json Reader to request json from server:
	private RegistrationJsonReader registrationJsonReader = null;

	// DataBase Field:
	private DataProvider dataSource = null;

	// Dialogs:
	private DialogManager dialogManager = null;
	private ThreadManager threadManager = null;
	/**
	 * Set by DataLoader.onFailure and read by the thread's onThreadStop, which reports the failure
	 * and then resets it.
	 */
	private Boolean isFailure = false;
	private DialogCreator dialogCreator = null;
	private String msg = "";

	// language
	private LanguageGetter languageGetter = null;

	// 2/ Constructor :
	public GenderSelected(Activity activity) {
		super();

		// initialization fields:
		this.activity = activity;
		registrationJsonReader = new RegistrationJsonReader(this.activity);

		dataSource = new DataProvider(this.activity);
		dialogManager = new DialogManager(this.activity);

		languageGetter = new LanguageGetter(this.activity);
		isFailure = false;

		// get language data:
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {

			// Only "arabic" and "english" set the retry message; other languages leave it empty.
			msg = activity.getResources().getString(R.string.please_try_later);

		} else if (languageGetter.getSelectedLanguage().getName()
				.equals("english")) {

			msg = activity.getResources().getString(R.string.please_try_later_en);
		}

		// failure msg to user when request fail
		threadManager = new ThreadManager(this.activity) {

			@Override
			public void onThreadStop(Boolean flag) {

				// Runs when the watch thread stops; the alert shows only after a request failure
				// or when the thread passes true.
				if (isFailure || flag) {
					dialogManager.dismissProgressDialog();

					dialogManager.showAlertDialog(msg);
					isFailure = false;
				}
			}
		};

	}

	public void showGenderDialog(final Member member) { 
		// Reset so no gender counts as chosen until a button is pressed.
		ItemSelected.setGenderSelected(AppConstants.NOT_SPECIFIED_GENDER_MEMBER_GENDER);

		dialogCreator = new DialogCreator(activity) {

			@Override
			public void customizeView(Dialog dialog, String msg) {
				// nothing here
			}

			@Override
			public void customizeView(final Dialog dialog) {
				AppConstants.fromGuest = false;
				// Stored statically so the success handler can pass this member to
				// onSelectedGender after the request returns.
				memberObj = member;
				member.setGender(AppConstants.NOT_SPECIFIED_GENDER_MEMBER_GENDER);    
				ItemSelected.setGenderSelected(AppConstants.NOT_SPECIFIED_GENDER_MEMBER_GENDER);
				 
				// The dialog cannot be dismissed with back, so a gender must be picked.
				dialog.setCancelable(false);
				
				Button femaleB = (Button) dialog.findViewById(R.id.femaleDialogB);
				Button maleB = (Button) dialog.findViewById(R.id.maleDialogB);
				
				femaleB.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EasyTracker.getTracker().sendEvent(
								"Select Gender (logged in members)", "click",
						"Female", 1L);
						// 1 means female and 0 means male, the same values editDbAndSession
						// checks.
						member.setGender(1); 
						ItemSelected.setGenderSelected(AppConstants.female_activity_selected_flag);

						// A new handler per request; its callbacks drive the progress dialog and
						// the failure alert.
						registrationJsonReader.setMemberGender(member, new DataLoader());

						dialog.cancel();
					}
				});
				maleB.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EasyTracker.getTracker().sendEvent(
								"Select Gender (logged in members)", "click",
						"Male", 1L);
						member.setGender(0); 
						ItemSelected.setGenderSelected(AppConstants.male_activity_selected_flag);

						registrationJsonReader.setMemberGender(member, new DataLoader());

						dialog.cancel();
					}
				});
			}
		};
		dialogCreator.showDialog(R.layout.choose_gender_dialog);
	}

	public abstract void onSelectedGender(Member member);

	private class DataLoader extends AsyncHttpResponseHandler {

		@Override
		public void onStart() {

			super.onStart();

			// The progress dialog must be shown before any dismiss, since dismissProgressDialog
			// needs it already created.
			dialogManager.showProgressDialog();
			threadManager.startThread();
		}

		@Override
		public void onSuccess(String responce) {

			super.onSuccess(responce);

			try {
				// The response is only parsed to check it is valid JSON; the parsed object is
				// dropped.
				new JSONObject(responce);

			} catch (JSONException e) {
				e.printStackTrace();

				// A body that is not valid JSON is handled as a failure, and onSelectedGender is
				// not called.
				onFailure(null, responce);
				return;
			}

			onSelectedGender(memberObj);

		}

		@Override
		public void onFailure(Throwable error, String content) {

			super.onFailure(error, content);

			isFailure = true;
			threadManager.threadInterrupt();
		}

		@Override
		public void onFinish() {

			super.onFinish();
			// onFinish also runs after failure, so the progress dialog may be dismissed twice,
			// once here and once in onThreadStop.
			dialogManager.dismissProgressDialog();
			threadManager.threadInterrupt();
		}
	}

	/**
	 * @param member:
	 *            to change it's gender it Db then returns it back.
	 * @return member.
	 */
	public Member editDbAndSession(Member memberObj) {
		dataSource.open();
		// Turns the gender sent to the server (1 female, 0 male) into the app's code, which the
		// login stores the same way (0 female, 1 male), and makes it the session's gender; any
		// other value leaves the database unchanged.
		if (memberObj.getGender() == 1) { // female is selected
			memberObj.setGender(0); // the app's female
			dataSource.updateGenderByMemberId(memberObj); 
			ItemSelected
					.setGenderSelected(AppConstants.female_activity_selected_flag);

		} else if (memberObj.getGender() == 0) { // male is selected
			memberObj.setGender(1); // the app's male 
			dataSource.updateGenderByMemberId(memberObj); 
			ItemSelected
					.setGenderSelected(AppConstants.male_activity_selected_flag);
		}
		// Closed on both branches; an exception in the update would skip this close.
		dataSource.close();
		return memberObj;
	}

	/**
	 * @param member:
	 *            starts GenderBodyActivity and finishes the current activity.
	 */
	public void goToSelectedGenderActivity(Member memberObj) {

		Intent goToSelectedGenderActivity = new Intent(this.activity,
				GenderBodyActivity.class);
		AppConstants.fromGuest = false;
		goToSelectedGenderActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivity(goToSelectedGenderActivity); 
		// The current activity is finished after starting the body screen, so back does not return
		// to it.
		this.activity.finish();
	}
}
