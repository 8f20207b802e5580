/*
 * Logs a member in against the web service, records the session in the local database, and then
 * either sends the user home or calls the subclass's onResumeActivity hook. Credentials come from
 * a Member, from fields the caller supplies, or from a login dialog built by dialogCreator. login
 * checks them, shows a progress dialog and sends the request with a LoginRequest handler, which
 * runs a ThreadManager beside it. The shared isFailure flag decides whether that manager's stop
 * callback shows a try-later alert. checkIsLoginSuccess parses the reply and stores the member,
 * and logoutMember sends the matching logout request.
 */
package com.melnovan.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.activity.HomeActivity;
import com.melnovan.app.activity.loginAndRegistration.DoctorRegistrationActivity;
import com.melnovan.app.activity.loginAndRegistration.MemberRegistrationActivity;
import com.melnovan.app.util.json.RegistrationJsonReader;
import com.melnovan.app.util.model.ItemSelected;
import com.melnovan.app.util.model.Language;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.sqliteDb.DataProvider;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LoginValidate {

	/**
	 * Shake animation played on a field whose input was rejected; only the second and third
	 * constructors load it.
	 */
	private Animation shake;
	private DialogManager dialogManager;
	private InformationValidate informationValidate;
	private ThreadManager threadManager = null;
	/**
	 * Set by LoginRequest.onFailure and read by the ThreadManager stop callback, which shows the
	 * try-later alert and then clears the flag.
	 */
	private Boolean isFailure = false;

	private RegistrationJsonReader registrationControllerObj = null;
	private ConnectionDetector connectionDetectorObj;
	private EditText emailET = null, passwordET = null;
	/**
	 * Credentials of the login in progress; checkIsLoginSuccess reads them back once the reply
	 * arrives to fill the saved Member.
	 */
	private String email = "", password = "";
	private String memberType = "";
	private DialogCreator dialogCreator = null;

	private Activity context = null;
	/**
	 * False sends the user to HomeActivity after login; true dismisses the login dialog before the
	 * request and calls onResumeActivity afterwards.
	 */
	private Boolean fromLoginDialog = false;
	private LanguageGetter languageGetter = null;

	private String passwordHint = "", emailHint = "";
	/**
	 * Captured once at construction; login and the alert use it to choose between Arabic and
	 * English string resources.
	 */
	private Language selectedLanguage = null;
	private DataProvider dataProvider = null;
	private CheckBox savePasswordCB = null;
	/**
	 * True only when a save-password checkbox exists and is ticked; it decides whether the
	 * password is kept in the local database.
	 */
	private Boolean savePasswordFlag = false;
	/**
	 * Assigned only in customizeLoginDialog, so login() with fromLoginDialog true relies on the
	 * dialog having been shown through showLoginDialog first.
	 */
	private Dialog loginDialog = null;
	private Button loginB = null, doctorB = null, memberB = null;
	private TextView forgetPasswordB = null;

	private LogoutMemberHandler logoutMemberHandler = null;

	/**
	 * Context-only setup used by login(Member), showLoginDialog and logoutMember; it loads no
	 * shake animation or InformationValidate, and the input fields come from the dialog once it is
	 * built.
	 */
	public LoginValidate(Activity context) {
		super();
		this.context = context;
		this.registrationControllerObj = new RegistrationJsonReader(this.context);
		this.dialogManager = new DialogManager(this.context);
		this.connectionDetectorObj = new ConnectionDetector(this.context);
		this.languageGetter = new LanguageGetter(this.context);
		selectedLanguage = this.languageGetter.getSelectedLanguage();
		this.dataProvider = new DataProvider(this.context);
		// The one-argument customizeView wires the login dialog; the variant that takes a flag is
		// left empty.
		this.dialogCreator = new DialogCreator(this.context) {

			@Override
			public void customizeView(Dialog dialog, String flag) {
			}

			@Override
			public void customizeView(Dialog dialog) {
				customizeLoginDialog(dialog);
			}
		};

		this.isFailure = false;
		// On a failure or a killed thread, the stop callback replaces the progress dialog with a
		// try-later alert in the current language, then clears isFailure for the next request.
		this.threadManager = new ThreadManager(this.context) {
			@Override
			public void onThreadStop(Boolean isKillThread) {
				if (isFailure || isKillThread) {
					dialogManager.dismissProgressDialog();
					if (getSelectedLanguage().getName().equals("arabic")) {
						dialogManager.showAlertDialog(LoginValidate.this.context.getString(R.string.please_try_later));
					} else {
						dialogManager
								.showAlertDialog(LoginValidate.this.context.getString(R.string.please_try_later_en));
					}
					isFailure = false;
				}
			}
		};
	}

	/**
	 * Setup for a screen that owns its email and password fields and an optional save-password
	 * checkbox; no dialogCreator is made, so this form cannot build the login dialog.
	 */
	public LoginValidate(Activity context, EditText emailET, EditText passwordET, CheckBox savePasswordCB,
			Boolean fromLoginDialog) {
		super();
		this.context = context;
		this.savePasswordCB = savePasswordCB;
		this.shake = AnimationUtils.loadAnimation(this.context, R.anim.shake);
		this.dialogManager = new DialogManager(this.context);
		this.informationValidate = new InformationValidate(this.context);
		this.registrationControllerObj = new RegistrationJsonReader(this.context);
		this.emailET = emailET;
		this.passwordET = passwordET;
		this.connectionDetectorObj = new ConnectionDetector(this.context);
		this.fromLoginDialog = fromLoginDialog;
		this.languageGetter = new LanguageGetter(this.context);
		selectedLanguage = this.languageGetter.getSelectedLanguage();
		this.dataProvider = new DataProvider(this.context);
		this.isFailure = false;
		this.threadManager = new ThreadManager(this.context) {
			@Override
			public void onThreadStop(Boolean isKillThread) {
				if (isFailure || isKillThread) {
					dialogManager.dismissProgressDialog();
					if (getSelectedLanguage().getName().equals("arabic")) {
						dialogManager.showAlertDialog(LoginValidate.this.context.getString(R.string.please_try_later));
					} else {
						dialogManager
								.showAlertDialog(LoginValidate.this.context.getString(R.string.please_try_later_en));
					}
					isFailure = false;
				}

			}

		};
	}

	/**
	 * Setup for the dialog-driven flow; the email, password and checkbox fields stay null until
	 * customizeLoginDialog fills them from the dialog's layout.
	 */
	public LoginValidate(Activity context, Boolean fromLoginDialog) {
		super();
		this.context = context;
		this.shake = AnimationUtils.loadAnimation(this.context, R.anim.shake);
		this.dialogManager = new DialogManager(this.context);
		this.informationValidate = new InformationValidate(this.context);
		this.registrationControllerObj = new RegistrationJsonReader(this.context);
		this.connectionDetectorObj = new ConnectionDetector(this.context);
		this.fromLoginDialog = fromLoginDialog;
		this.languageGetter = new LanguageGetter(this.context);
		selectedLanguage = this.languageGetter.getSelectedLanguage();
		this.dataProvider = new DataProvider(this.context);
		this.dialogCreator = new DialogCreator(this.context) {
			@Override
			public void customizeView(Dialog dialog, String msg) {
			}

			@Override
			public void customizeView(Dialog dialog) {
				customizeLoginDialog(dialog);
			}
		};
		this.isFailure = false;
		this.threadManager = new ThreadManager(this.context) {
			@Override
			public void onThreadStop(Boolean isKillThread) {
				if (isFailure || isKillThread) {
					dialogManager.dismissProgressDialog();
					if (getSelectedLanguage().getName().equals("arabic")) {
						dialogManager.showAlertDialog(LoginValidate.this.context.getString(R.string.please_try_later));
					} else {
						dialogManager
								.showAlertDialog(LoginValidate.this.context.getString(R.string.please_try_later_en));
					}
					isFailure = false;
				}

			}

		};
	}

	/**
	 * Logs in with credentials already held in a Member and skips the input checks; with no
	 * connection nothing is sent and no message is shown.
	 */
	public void login(Member member) {
		email = member.getEmail();
		password = member.getPassword();
		if (connectionDetectorObj.isConnect()) {
			dialogManager.showProgressDialog();
			LoginRequest loginRequest = new LoginRequest();
			// AppConstants.regId is sent with the credentials and later saved on the member as its
			// registration id.
			registrationControllerObj.loginRequest(email, password, AppConstants.regId, loginRequest);
		}

	}

	/**
	 * Checks the typed credentials before sending them. With no connection it does nothing, an
	 * email that fails checkValidateEmail clears and shakes both fields with red hints, and an
	 * empty password clears and shakes only the password field.
	 */
	public void login() {

		// Any language name other than arabic gets the English hint strings.
		if (getSelectedLanguage().getName().equals("arabic")) {
			passwordHint = context.getResources().getString(R.string.enter_your_password);
			emailHint = context.getResources().getString(R.string.enter_your_email);
		} else {
			passwordHint = context.getResources().getString(R.string.enter_your_password_en);
			emailHint = context.getResources().getString(R.string.enter_your_email_en);
		}

		email = emailET.getText().toString();
		password = passwordET.getText().toString();
		if (connectionDetectorObj.isConnect()) {
			if (informationValidate.checkValidateEmail(email)) {
				if (!password.isEmpty()) {

					if (fromLoginDialog) {
						// The dialog is closed first, so only the progress dialog is on screen
						// while the request runs.
						loginDialog.dismiss();
					}
					dialogManager.showProgressDialog();
					LoginRequest loginRequest = new LoginRequest();
					registrationControllerObj.loginRequest(email, password, AppConstants.regId, loginRequest);
				} else {
					setHintToView(passwordET, passwordHint);
					passwordET.startAnimation(shake);

				}
			} else {
				setHintToView(passwordET, passwordHint);
				passwordET.startAnimation(shake);
				setHintToView(emailET, emailHint);
				emailET.startAnimation(shake);

			}
		}

	}

	/**
	 * Response handler for one login request; it starts and stops the ThreadManager and sets the
	 * isFailure flag that the stop callback reads.
	 */
	private class LoginRequest extends AsyncHttpResponseHandler {

		public void onStart() {
			super.onStart();
			// Reset at the start so a failure left over from an earlier request cannot trigger the
			// alert for this one.
			isFailure = false;
			threadManager.startThread();
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			JSONObject jsonSendLoginData = null;
			try {
				jsonSendLoginData = new JSONObject(content);

			} catch (JSONException e) {
				e.printStackTrace();
				// A body that is not JSON is treated as a failed request, so the try-later alert
				// appears; the return keeps checkIsLoginSuccess from running on a null object.
				onFailure(null, content);
				return;
			}

			checkIsLoginSuccess(jsonSendLoginData);
		}

		public void onFailure(Throwable e, String content) {
			super.onFailure(e, content);
			// Set before the interrupt so that the stop callback, which checks isFailure, shows
			// the alert.
			isFailure = true;
			threadManager.threadInterrupt();
		}

		public void onFinish() {
			super.onFinish();
			// Runs after both success and failure, so the progress dialog closes in either case.
			dialogManager.dismissProgressDialog();
			threadManager.threadInterrupt();

		}
	}

	/**
	 * Handles the response of the login web-service.
	 */
	private void checkIsLoginSuccess(JSONObject jsonSendLoginData) {

		// Success means the string 1 in the success field; any other value shows the server's msg
		// text as an alert. A JSONException, such as one from a missing key, is only printed, so
		// the progress dialog closes with no message.
		try {

			if (jsonSendLoginData.getString("success").equals("1")) {
				JSONObject jsonObj = jsonSendLoginData.getJSONObject("member");
				memberType = jsonObj.getString("memberType");
				memberObj = new Member();
				memberObj.setMemberType(memberType);
				memberObj.setEmail(email);
				memberObj.setId(jsonObj.getString("memberId"));

				Log.e("jsonObj.getString(AppConstants.MEMBER_NAME) ", jsonObj.getString("memberName"));
				memberObj.setName(jsonObj.getString("memberName"));
				memberObj.setImagePathSmall(jsonObj.getString("imagePathSmall"));
				memberObj.setPassword(password);
				memberObj.setIsLogin(true);
				memberObj.setRegId(AppConstants.regId);

				// this is normal Member
				AppConstants.fromGuest = false;

				// Server gender is mapped to the local encoding: 1 becomes 0, 0 becomes 1, and any
				// other number becomes NOT_SPECIFIED_GENDER_MEMBER_GENDER, so a reply gender of 2
				// stores the not-specified value.
				if (jsonObj.getInt("gender") == 1) {
					memberObj.setGender(0);
				} else if (jsonObj.getInt("gender") == 0) {
					memberObj.setGender(1);
				} else {
					memberObj.setGender(AppConstants.NOT_SPECIFIED_GENDER_MEMBER_GENDER);
				}

				// The mapped gender is also published to ItemSelected.
				ItemSelected.setGenderSelected(memberObj.getGender());

				dataProvider.open();
				savePasswordFlag = savePasswordCB != null && savePasswordCB.isChecked();
				// First you must update the member
				// if this function return zero count
				// that mean this member is first login.
				if (dataProvider.updateIsLoginByMemberId(memberObj.getId(), 1L) == 0) {
					dataProvider.createMember(memberObj, 1L, savePasswordFlag);

				} else {
					// An existing row gets fresh member data, and its stored password becomes the
					// typed one when saving is chosen or an empty string otherwise, so an unticked
					// box clears a password saved earlier.
					dataProvider.updateMemberDataByMemberId(memberObj, savePasswordFlag);
					if (savePasswordFlag) {
						dataProvider.updatePassword(memberObj.getId(), password);
					} else {
						dataProvider.updatePassword(memberObj.getId(), "");

					}

				}

				// Each successful login opens and closes the database once, before the next screen
				// is chosen.
				dataProvider.close();
				if (!fromLoginDialog) {
					// Send user to home activity
					Intent goToHomeActivity = new Intent(context, HomeActivity.class);
					// CLEAR_TOP drops any activities above an existing HomeActivity, and finish
					// removes the login screen from the back stack.
					goToHomeActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(goToHomeActivity);
					context.finish();
				} else {
					// A login from the dialog stays on the current screen and lets the subclass
					// refresh it.
					onResumeActivity();
				}

			} else {
				String msg = jsonSendLoginData.getString("msg");
				dialogManager.showAlertDialog(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Member built from the latest successful reply and written to the database before the next
	 * screen opens.
	 */
	private Member memberObj = null;

	/**
	 * Hook called after a successful dialog login; the member is already saved locally by then.
	 */
	public abstract void onResumeActivity();

	/**
	 * Clearing the text lets the hint show, and the red hint color marks the field as rejected.
	 */
	private void setHintToView(EditText edt, String msg) {
		edt.setText("");
		edt.setHint(msg);
		edt.setHintTextColor(context.getResources().getColor(R.color.red));
	}

	public Language getSelectedLanguage() {
		return selectedLanguage;
	}

	/**
	 * Changes the language used by later hints and alerts; showLoginDialog reads the language from
	 * LanguageGetter instead.
	 */
	public void setSelectedLanguage(Language selectedLanguage) {
		this.selectedLanguage = selectedLanguage;
	}

	/**
	 * Shows the dialog only when connected, using the Arabic layout for arabic and the English
	 * layout for english; any other language name shows nothing. It needs dialogCreator, which
	 * only the first and third constructors create.
	 */
	public void showLoginDialog() {
		if (connectionDetectorObj.isConnect()) {

			if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
				dialogCreator.showDialog(R.layout.login_dialog_view);
			} else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
				dialogCreator.showDialog(R.layout.login_dialog_view_en);
			}

		}

	}

	/**
	 * Called by dialogCreator with the inflated dialog. It looks up the views, keeps the dialog so
	 * login() can dismiss it, hides the forget-password link and wires the three buttons.
	 */
	private void customizeLoginDialog(final Dialog loginDialog) {
		setReferences(loginDialog);
		this.loginDialog = loginDialog;
		forgetPasswordB.setVisibility(View.GONE);

		loginB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each button sends an analytics event before it acts.
				EasyTracker.getTracker().sendEvent("log-in button", "click", "Hikmati", 1L);
				login();
			}
		});

		memberB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EasyTracker.getTracker().sendEvent("Member registration", "click", "Hikmati", 1L);
				Intent goToMemberRigesterActivity = new Intent(context, MemberRegistrationActivity.class);
				// Both registration buttons open their screen with CLEAR_TOP and then dismiss the
				// login dialog.
				goToMemberRigesterActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(goToMemberRigesterActivity);
				loginDialog.dismiss();
			}
		});

		doctorB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EasyTracker.getTracker().sendEvent("Doctor registration", "click", "Hikmati", 1L);
				Intent goToDoctorRigesterActivity = new Intent(context, DoctorRegistrationActivity.class);
				goToDoctorRigesterActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(goToDoctorRigesterActivity);
				loginDialog.dismiss();
			}
		});

	}

	/**
	 * Set the references of views inside login dialog.
	 */
	private void setReferences(Dialog loginDialog) {
		// These ids must exist in both login dialog layouts, because either layout may be shown.
		emailET = (EditText) loginDialog.findViewById(R.id.loginEmailET);
		passwordET = (EditText) loginDialog.findViewById(R.id.loginPasswordET);
		loginB = (Button) loginDialog.findViewById(R.id.loginB);
		forgetPasswordB = (TextView) loginDialog.findViewById(R.id.forgetPasswordB);
		doctorB = (Button) loginDialog.findViewById(R.id.doctorB);
		memberB = (Button) loginDialog.findViewById(R.id.memberB);
		// Replaces any checkbox passed to a constructor, so the dialog's checkbox decides whether
		// the password is saved.
		savePasswordCB = (CheckBox) loginDialog.findViewById(R.id.savePasswordCB);

	}

	/**
	 * Sends a logout request for the member marked as logged in. The database opened here stays
	 * open until logoutUser runs on a successful reply, which sets the member's login flag to 0
	 * and sends the user to HomeActivity.
	 */
	public void logoutMember() {
		dataProvider.open();
		final Member memberObj = dataProvider.getLoggedMember();
		logoutMemberHandler = new LogoutMemberHandler(dialogManager, context) {
			@Override
			public void logoutUser() {
				dataProvider.updateIsLoginByMemberId(memberObj.getId(), 0L);
				dataProvider.close();
				Intent goTo = new Intent(context, HomeActivity.class);
				goTo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(goTo);
				context.finish();

			}
		};
		// Sends the registration id stored on the member, not the current AppConstants.regId.
		registrationControllerObj.sendLogOut(context, memberObj.getId(), memberObj.getRegId(), logoutMemberHandler);

	}
}
