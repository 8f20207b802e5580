/*
 * Shows the login screen in the layout that matches the stored language ("arabic" or "english")
 * and routes its buttons. Login goes to LoginValidate. Registration, when online, opens a dialog
 * that starts doctor or member registration. Forgot-password opens a dialog whose send button
 * checks the email and posts it through RegistrationJsonReader. The reply reaches the inner
 * SendEmail handler, which shows the server message or a retry alert and closes the progress
 * dialog opened by the send button. Each of the two DialogCreator instances overrides
 * customizeView to wire the buttons of its own layout.
 */
package com.melnovan.app.activity.loginAndRegistration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.activity.HomeActivity;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.DialogCreator;
import com.melnovan.app.util.DialogManager;
import com.melnovan.app.util.InformationValidate;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.LoginValidate;
import com.melnovan.app.util.json.RegistrationJsonReader;
import com.melnovan.app.util.model.Language;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity{

	private ImageButton sliddingIB = null;
	/**
	 * Builds the registration dialog; its customizeView hook wires the doctor and member buttons.
	 */
	private DialogCreator dialogCreatorObj = null;
	private LanguageGetter languageGetter = null;
	private Language selectedLanguage = null;
	private EditText emailET = null;
	private TextView titleBarTV = null;
	private EditText passwordET = null;
	private CheckBox savePasswordCB = null;
	private LoginValidate loginValidateObj = null;
	/**
	 * Builds the forgot-password dialog, kept apart from dialogCreatorObj because each instance
	 * binds customizeView to a different layout's buttons.
	 */
	private DialogCreator dialogCreator = null;
	private InformationValidate informationValidate = null;
	private DialogManager dialogManager = null;
	private RegistrationJsonReader registrationJsonReader = null;
	private ConnectionDetector connectionDetectorObj;
	/**
	 * Title chosen in onCreate from the language name; it stays empty if that name matches neither
	 * branch.
	 */
	private String titleBar = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		//check the selected language
		languageGetter = new LanguageGetter(this);
		selectedLanguage = languageGetter.getSelectedLanguage();
		// The language name picks both the layout and the title string, and every later language
		// branch repeats the same two-way test.
		if(selectedLanguage.getName().equals("arabic"))
		{
			setContentView(R.layout.login_view);
			titleBar = getString(R.string.login_label);
		}
		else if(selectedLanguage.getName().equals("english"))
		{
			setContentView(R.layout.login_view_en);
			titleBar = getString(R.string.login_label_en);
		}
		
		// set references
		setReferences();
		
		titleBarTV.setText(titleBar);
		// The sliding-menu button of the shared title bar is hidden on this screen.
		sliddingIB.setVisibility(View.GONE);
		// Gives EasyTracker a context before onStart calls activityStart and the click handlers
		// send events.
		EasyTracker.getInstance().setContext(this);
		
	}	


	private void setReferences()
	{
		sliddingIB = (ImageButton)findViewById(R.id.sliddingIB);
		// showDialog relies on customizeView(Dialog) to wire the inflated dialog; the overload
		// taking a message has an empty body here.
		dialogCreatorObj = new DialogCreator(this){

			@Override
			public void customizeView(Dialog dialog) {
				customizeRegistrationDialogView(dialog);
			}

			@Override
			public void customizeView(Dialog dialog, String msg) {
				
			}
		};		
		emailET = (EditText) findViewById(R.id.loginEmailET);
		passwordET = (EditText) findViewById(R.id.loginPasswordET);
		savePasswordCB = (CheckBox) findViewById(R.id.savePasswordCB);
		titleBarTV = (TextView)findViewById(R.id.sllidingTitleBarText);
		
		// The login form's three input views go to LoginValidate, which does the actual login; its
		// onResumeActivity hook is left empty.
		loginValidateObj = new LoginValidate(this, emailET, passwordET, savePasswordCB, false) {
			
			@Override
			public void onResumeActivity() {
				
			}
		};
		connectionDetectorObj = new ConnectionDetector(this);
		
		
		dialogCreator = new DialogCreator(this) {
			
			@Override
			public void customizeView(Dialog dialog) {
				customizeForgetPasswordDialogView(dialog);
			}
			
			@Override
			public void customizeView(Dialog dialog, String msg) {
				
			}	
		};
		informationValidate = new InformationValidate(this);
		dialogManager = new DialogManager(this);

		registrationJsonReader = new RegistrationJsonReader(this);
	}
	
	/**
	 * Public with a single View parameter, the signature Android needs for an android:onClick
	 * handler declared in the layout.
	 */
	public void login(View view)
	{
		EasyTracker.getTracker().sendEvent("log-in button", "click", "header", 1L);
		loginValidateObj.login();
	}

	public void RegistrationForm(View v)
	{	
		EasyTracker.getTracker().sendEvent("Register", "click", "header", 1L);
		// Offline, the press does nothing and no dialog appears.
		if (connectionDetectorObj.isConnect())
		{
			if(selectedLanguage.getName().equals("arabic"))
			{
				dialogCreatorObj.showDialog(R.layout.registration_dialog);

			}
			else if(selectedLanguage.getName().equals("english"))
			{
				dialogCreatorObj.showDialog(R.layout.registration_dialog_en);

			}
		}
		
	}

	private void customizeRegistrationDialogView(final Dialog dialog)
	{
		Button doctor = (Button) dialog.findViewById(R.id.doctorRegB);
		Button member = (Button) dialog.findViewById(R.id.userRegB);


		// Each button logs its own event, opens its registration activity and then dismisses the
		// chooser dialog.
		doctor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				EasyTracker.getTracker().sendEvent("Doctor registration", "click", "header", 1L);
				Intent goToDoctorRigesterActivity = new Intent(LoginActivity.this, DoctorRegistrationActivity.class);
				startActivity(goToDoctorRigesterActivity);
				dialog.dismiss();
			}
		});
		member.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EasyTracker.getTracker().sendEvent("Member registration", "click", "header", 1L);
				Intent goToMemberRigesterActivity = new Intent(LoginActivity.this, MemberRegistrationActivity.class);
				startActivity(goToMemberRigesterActivity);
				dialog.dismiss();
			}
		});
	}

	public void forgetPassword(View v)
	{
		if(selectedLanguage.getName().equals("arabic"))
		{
			dialogCreator.showDialog(R.layout.forget_password_dialog);

		}
		else if(selectedLanguage.getName().equals("english"))
		{
			dialogCreator.showDialog(R.layout.forget_password_dialog_en);

		}
	}

	private void customizeForgetPasswordDialogView(final Dialog dialog)
	{
		// This local emailET shadows the field of the same name; it is the input inside the
		// dialog, not the login form's field.
		final EditText emailET = (EditText) dialog.findViewById(R.id.forgetPasswordET);
		Button cancel = (Button) dialog.findViewById(R.id.cancelB);
		Button sendEmail = (Button) dialog.findViewById(R.id.sendEmailB);

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();

			}
		});

		sendEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String 	email =	emailET.getText().toString();
				// An invalid email clears the field and shows a red hint. A valid email while
				// offline does nothing at all.
				if(informationValidate.checkValidateEmail(email))
				{
					if(connectionDetectorObj.isConnect())
					{
						// The progress dialog opened here is closed by SendEmail, in onSuccess and
						// again in onFinish.
						dialogManager.showProgressDialog();
						SendEmail 	sendEmail = new SendEmail(dialog);
						registrationJsonReader.getForgetPassword(LoginActivity.this,  email, sendEmail);
					}
				}
				else
				{
					if(selectedLanguage.getName().equals("arabic"))
					{
						setHintToView(emailET,  getResources().getString(R.string.enter_your_email));
					}
					else if(selectedLanguage.getName().equals("english"))
					{
						setHintToView(emailET, getResources().getString(R.string.enter_your_email_en));
					}

				}
			}
		});
	}
	
	/*******************************************To Send Email********************************************************/
	private class SendEmail extends AsyncHttpResponseHandler{

		/**
		 * Forgot-password dialog to close once the server answers with a message.
		 */
		private Dialog dialog = null;

		public SendEmail(Dialog dialog)
		{
			this.dialog = dialog;
		}
		
		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			try
			{
				// Expects a JSON object with a string "msg". For example, {"msg":"..."} closes the
				// input dialog and shows that text in an alert. If parsing fails, only the stack
				// trace is printed and the input dialog stays open.
				JSONObject jsonResponse = new JSONObject(content);
				String 	msg =	jsonResponse.getString("msg");
				dialog.dismiss();
				dialogManager.showAlertDialog(msg);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
			// Runs whether or not parsing succeeded.
			dialogManager.dismissProgressDialog();

		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			// A failed request shows the retry text in the current language; the progress dialog
			// is left for onFinish to close.
			if(selectedLanguage.getName().equals("arabic"))
			{
				dialogManager.showAlertDialog( getString(R.string.please_try_later));

			}
			else if(selectedLanguage.getName().equals("english"))
			{
				dialogManager.showAlertDialog( getString(R.string.please_try_later_en));
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// AsyncHttpResponseHandler calls onFinish after either outcome, so the spinner is
			// cleared on both paths.
			dialogManager.dismissProgressDialog();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so EasyTracker tracks when this screen is visible.
		EasyTracker.getInstance().activityStart(this); 
		EasyTracker.getTracker().sendView("Login Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	private void setHintToView(EditText editText , String hint)
	{
		// The text is cleared first because a hint is shown only in an empty field.
		editText.setText("");
		editText.setHint(hint);
		editText.setHintTextColor(getResources().getColor(R.color.red));
	}
	public void onClickHome(View view)
	{
		Intent goToHome = new Intent(this,HomeActivity.class);
		// If HomeActivity is already in the back stack, the activities above it are removed, and
		// finish() also closes this one.
		goToHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(goToHome);
		finish();
	}
}
