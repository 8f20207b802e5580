/*
 * Contact-us screen that picks the Arabic or English layout and strings, validates the form in
 * send, and posts it as JSON through MelnovanJsonReader. dataLoader shows the server's reply in a
 * dialog. onCreate must set the content view before setReferences looks up the views. onResume
 * builds the SlideAnimation that onClickHome and onClickSlid use, so those handlers work only
 * after the first resume. The arabic flag, set once in onCreate, decides every layout, string and
 * reply language.
 */
package com.melnovan.app.activity.contactUs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.util.ActionDataLoader;
import com.melnovan.app.util.AppConstants;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.DialogManager;
import com.melnovan.app.util.InformationValidate;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.json.MelnovanJsonReader;
import com.melnovan.app.util.model.ContactUs;
import com.melnovan.app.util.slide.SlideAnimation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contact-us form: full name, email, category and message, sent to the server.
 */
public class ContactUsActivity extends Activity {

	private LanguageGetter languageGetter = null;
	private SlideAnimation slideManegerObject = null;
	private ConnectionDetector connectionDetector = null;
	private DialogManager dialogManager = null;
	private MelnovanJsonReader jsonReader = null;
	private ActionDataLoader dataLoader = null;
	private RelativeLayout slidingTitleBar = null;
	private View menu = null;
	private View infoDataRL = null;
	private EditText fullNameET = null, emailET = null, theMsgET = null;
	private Spinner categorySP = null;
	private String titleBarLable = "";
	/**
	 * The initial true is overwritten in onCreate before any read.
	 */
	private boolean arabic = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		languageGetter = new LanguageGetter(this);
		arabic = languageGetter.getSelectedLanguage().getName().equals("arabic");
		if (arabic) {
			setContentView(R.layout.contact_us_view);
			titleBarLable = getString(R.string.contact_us_lable);
		} else {
			setContentView(R.layout.contact_us_view_en);
			titleBarLable = getString(R.string.contact_us_lable_english);
		}
		// Must follow setContentView; before it, the lookups in setReferences would find no views.
		setReferences();
		EasyTracker.getInstance().setContext(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("ContactUsActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	private void setReferences() {
		connectionDetector = new ConnectionDetector(this);
		dialogManager = new DialogManager(this);
		jsonReader = new MelnovanJsonReader(this);
		slidingTitleBar = (RelativeLayout) findViewById(R.id.slidingTitleBar);
		menu = findViewById(R.id.menu);
		infoDataRL = findViewById(R.id.infoDataRL);
		fullNameET = (EditText) findViewById(R.id.fullNameET);
		emailET = (EditText) findViewById(R.id.emailET);
		theMsgET = (EditText) findViewById(R.id.theMsgET);
		categorySP = (Spinner) findViewById(R.id.categorySP);
		// The spinner's entries come from the array for the current language, and the selected
		// entry's text is what send puts in the category.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				arabic ? R.array.contact_us_category_arabic : R.array.contact_us_category_english,
				R.layout.spinner_item_view);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		categorySP.setAdapter(adapter);
		// The reply must hold a msg object with "arabic" and "english" keys and a success field. A
		// success value equal to AppConstants.SUCCESS_FLAG shows the report dialog; any other
		// value shows the alert dialog, and both show msg in the screen's language. A missing key
		// throws JSONException.
		dataLoader = new ActionDataLoader(this) {
			@Override
			public void readJson(JSONObject jsonObject) throws JSONException {
				String msg = jsonObject.getJSONObject("msg").getString(arabic ? "arabic" : "english");
				if (jsonObject.getString("success").equals(AppConstants.SUCCESS_FLAG))
					dialogManager.showReportAlertDialog(msg);
				else
					dialogManager.showAlertDialog(msg);
			}

			@Override
			public void stopTask() {
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilt on every resume, with the layout id that matches the language chosen in
		// onCreate.
		slideManegerObject = new SlideAnimation(this, menu, infoDataRL,
				arabic ? R.layout.contact_us_view : R.layout.contact_us_view_en);
		slidingTitleBar.setVisibility(View.VISIBLE);
		slideManegerObject.setBlackInvisible();
		((TextView) findViewById(R.id.sllidingTitleBarText)).setText(TextCaseManipulation.toCamelCase(titleBarLable));
	}

	/**
	 * Sends the message once the name, email and message are given; an empty or wrong field gets
	 * its hint in red instead.
	 */
	public void send(View view) {
		// All three checks run even after one fails, so every bad field gets its red hint in the
		// same tap.
		boolean valid = true;
		if (fullNameET.getText().toString().trim().isEmpty()) {
			setHintToView(fullNameET, arabic ? R.string.please_enter_full_name_lable : R.string.please_enter_full_name_lable_en);
			valid = false;
		}
		// The trimmed email must pass checkValidateEmail; if it fails, the field is cleared and
		// gets the hint, just as an empty name or message does.
		if (!new InformationValidate(this).checkValidateEmail(emailET.getText().toString().trim())) {
			setHintToView(emailET, arabic ? R.string.enter_your_email : R.string.enter_your_email_en);
			valid = false;
		}
		if (theMsgET.getText().toString().trim().isEmpty()) {
			setHintToView(theMsgET, arabic ? R.string.please_enter_msg_lable : R.string.please_enter_msg_lable_en);
			valid = false;
		}
		// Because of short-circuit evaluation, connectivity is checked only when all three fields
		// passed.
		if (valid && connectionDetector.isConnect()) {
			// Uses the English label as the event category whatever the screen language, so the
			// analytics events group under one name.
			EasyTracker.getTracker().sendEvent(getString(R.string.contact_us_lable_english), "click", "send", 1L);
			ContactUs contactUs = new ContactUs();
			contactUs.setFullName(fullNameET.getText().toString().trim());
			contactUs.setEmail(emailET.getText().toString().trim());
			// Sends the displayed text of the chosen entry, so the category is in the screen's
			// language and not a fixed code.
			contactUs.setCategory(categorySP.getSelectedItem().toString());
			contactUs.setMessage(theMsgET.getText().toString().trim());
			jsonReader.getData(jsonReader.produceJsonObjToSendContactUsData(contactUs), AppConstants.CONTACT_US_URL, dataLoader);
		}
	}

	private void setHintToView(EditText editText, int hint) {
		// Clears the text first because a hint is drawn only on an empty field; without this, the
		// red hint would stay hidden behind the rejected text.
		editText.setText("");
		editText.setHint(hint);
		editText.setHintTextColor(getResources().getColor(R.color.red));
	}

	public void onClickHome(View view) {
		slideManegerObject.getTitleBarControllerObj().onClickHome();
	}

	public void onClickSlid(View view) {
		slideManegerObject.startAnimation();
	}
}
