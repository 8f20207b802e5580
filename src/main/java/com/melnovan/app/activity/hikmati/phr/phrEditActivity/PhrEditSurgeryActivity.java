/*
 * Lets the user add or edit one surgery entry of a health record through a spinner of common
 * surgeries read from an XML file, a free-text auto-complete backed by a local database prefix
 * search, a date picker showing only the year, and a note. An "hrElement" intent extra switches
 * the screen to edit mode: it pre-fills the form and picks the edit title. On save, getData copies
 * the form into hrElement and counts validation failures in error, and only an error-free element
 * is sent through jsonReader. The server reply comes back through phrDataLoader.readJson. The
 * selected language ("arabic" or "english") picks the layout, the alert strings and which name is
 * shown or stored, and one TextWatcher serves both text fields.
 */
package com.melnovan.app.activity.hikmati.phr.phrEditActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.activity.hikmati.phr.PhrTabActivity;
import com.melnovan.app.util.ActionDataLoader;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.DialogManager;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.XmlFileController;
import com.melnovan.app.util.json.JsonReader;
import com.melnovan.app.util.model.CommonPhrElement;
import com.melnovan.app.util.model.Date;
import com.melnovan.app.util.model.Surgery;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.model.phr.HrElement;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edit Activity for surgery
 */

public class PhrEditSurgeryActivity extends Activity implements TextWatcher {
	/**
	 * Static, so shared by every instance; onCreate reloads both limits from string resources,
	 * which must parse as integers or Integer.valueOf throws NumberFormatException.
	 */
	private static int maxNumberOfChar;
	private static int minNumberOfChar;
	private static String searchText = "";
	private SlideAnimation slideManegerObject = null;
	private String titleBarLable = "";
	private LanguageGetter languageGetter = null;
	private DataProvider dataProvider = null;
	private Member member = new Member();
	private JsonReader jsonReader = null;
	private ConnectionDetector connectionDetector = null;
	private ActionDataLoader phrDataLoader = null;
	private DialogManager dialogManager = null;
	private HrElement hrElement = new HrElement();
	/**
	 * Number of failed checks from the last getData call; saveSurgeryChange sends only when it
	 * stays 0.
	 */
	private int error = 0;
	private String alertMinNumberPhrComment = "";
	private String alertMaxNumberPhrComment = "";
	private ArrayAdapter<String> adapter = null;
	private ArrayList<String> surgeriesName = new ArrayList<String>();
	private ArrayList<Surgery> surgeries = new ArrayList<Surgery>();
	private RelativeLayout slidingTitleBar = null;
	private TextView titleBarText = null;
	private TextView surgeryNotePhrET = null;
	private AutoCompleteTextView surgeryAutoComplete = null;
	private View menu = null;
	private View editSurgeryRL = null;
	private DatePicker surgeryDateSP = null;
	private ImageButton sliddingIB = null;
	private Spinner commonSurgerySP = null;
	private XmlFileController xmlFileController = null;
	private String noSurgerySelected = "";
	private ArrayList<CommonPhrElement> commonPhrElements = new ArrayList<CommonPhrElement>();
	private ArrayList<String> commonNames = new ArrayList<String>();
	/**
	 * Spinner entry chosen last: id 0 means free text from the auto-complete, -1 means no surgery,
	 * and any other id is a predefined surgery used as the term id.
	 */
	private CommonPhrElement commonPhrElement = new CommonPhrElement();
	private String msg = "";
	/**
	 * Position of the id-0 entry, which showData selects when the stored term matches no
	 * predefined entry.
	 */
	private int otherIndex = 0;
	/**
	 * Set by showData when the edited record's term id equals a non-zero common entry.
	 */
	private Boolean isFromSpinner = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		languageGetter = new LanguageGetter(this);
		// Must run before any findViewById, because it sets the layout those lookups search.
		setContentViewBySelectedLanguage();
		xmlFileController = new XmlFileController(this);
		commonSurgerySP = (Spinner) findViewById(R.id.commonSurgerySP);
		// Loaded before setReferences, because showData, reached from setReferences in edit mode,
		// walks this list to choose the spinner position.
		commonPhrElements = xmlFileController
				.getCommonPhrElements("common_surgeries.xml");
		for (CommonPhrElement commonPhrElement : commonPhrElements) {
			if (languageGetter.getSelectedLanguage().getName()
					.equals("arabic"))
				commonNames.add(commonPhrElement.getArabicName());
			else if (languageGetter.getSelectedLanguage().getName()
					.equals("english"))
				commonNames.add(commonPhrElement.getEnglishName());
		}
		// Spinner positions line up with commonPhrElements indexes, which the selection listener
		// relies on when it calls get(pos).
		setSpinnerAdapter(commonSurgerySP, commonNames);
		setReferences();
		maxNumberOfChar = Integer
				.valueOf(getString(R.string.max_number_of_char_200));
		minNumberOfChar = Integer
				.valueOf(getString(R.string.min_number_of_char_4));
		// The watchers are attached after setReferences, so showData's setText calls while filling
		// the form trigger no search.
		surgeryAutoComplete.addTextChangedListener(this);
		surgeryNotePhrET.addTextChangedListener(this);
		// setCalendarViewShown exists only from Honeycomb onward, hence the version guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			surgeryDateSP.setCalendarViewShown(false);
		}

		EasyTracker.getInstance().setContext(this);
		// The listener is attached after showData has already set the spinner selection.
		onItemSelected();
		hide(surgeryDateSP);
	}

	private void setSpinnerAdapter(Spinner spinner, ArrayList<String> names) {
		adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_view,
				names);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	private void setTitleLable() {
		// The intent extra that decides edit mode in setReferences also decides the title here,
		// edit versus add.
		if (getIntent().getSerializableExtra("hrElement") != null) {
			if (languageGetter.getSelectedLanguage().getName()
					.equals("arabic"))
				titleBarLable = getString(R.string.edit_phr_surgery_lable);
			else if (languageGetter.getSelectedLanguage().getName()
					.equals("english"))
				titleBarLable = getString(R.string.edit_phr_surgery_lable_en);
		} else {
			if (languageGetter.getSelectedLanguage().getName()
					.equals("arabic"))
				titleBarLable = getString(R.string.add_phr_surgery_lable);
			else if (languageGetter.getSelectedLanguage().getName()
					.equals("english"))
				titleBarLable = getString(R.string.add_phr_surgery_lable_en);
		}
	}

	/**
	 * hide the day and month fields of the date picker so only the year is
	 * shown
	 */
	private void hide(DatePicker datePicker) {
		// Looks up the picker's private fields by name through reflection; if no declared field
		// has these names, nothing is hidden and the full date stays visible.
		try {
			Field[] datePickerFields = datePicker.getClass()
					.getDeclaredFields();

			// getDeclaredFields returns only fields declared on the picker's own runtime class, so
			// fields inherited from a superclass are never matched.
			for (Field datePickerField : datePickerFields) {
				if (datePickerField.getName().equals("mDaySpinner")
						|| datePickerField.getName().equals("mDayPicker")) {
					datePickerField.setAccessible(true);
					Object dayPicker = datePickerField.get(datePicker);
					((View) dayPicker).setVisibility(View.GONE);
				}
				if (datePickerField.getName().equals("mMonthPicker")
						|| datePickerField.getName().equals("mMonthSpinner")) {
					datePickerField.setAccessible(true);
					Object monthPicker = datePickerField.get(datePicker);
					((View) monthPicker).setVisibility(View.GONE);
				}
			}

		} catch (SecurityException e) {
			// Failures are only logged, so the screen still opens with the day and month fields
			// visible.
			Log.d("ERROR", e.getMessage());
		} catch (IllegalArgumentException e) {
			Log.d("ERROR", e.getMessage());
		} catch (IllegalAccessException e) {
			Log.d("ERROR", e.getMessage());
		}
	}

	private void onItemSelected() {
		commonSurgerySP
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int pos, long id) {
						// Kept so that getData can later read the chosen entry's id and names.
						commonPhrElement = commonPhrElements.get(pos);
						// The free-text entry enables typing and leaves any existing text as it
						// is.
						if (commonPhrElements.get(pos).getId() == 0) {
							surgeryAutoComplete.setEnabled(true);
						} else if (commonPhrElements.get(pos).getId() == -1) {
							surgeryAutoComplete.setText("");
							surgeryAutoComplete.setEnabled(false);
							hrElement.setName("");
						} else {
							surgeryAutoComplete.setText("");
							surgeryAutoComplete.setEnabled(false);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("PhrEditSurgeryActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * set the proper content view according to selected language
	 */
	private void setContentViewBySelectedLanguage() {
		// A language other than these two sets no layout, leaving every later findViewById with
		// nothing to find.
		if (languageGetter.getSelectedLanguage().getName()
				.equals("arabic")) {
			setContentView(R.layout.phr_edit_surgery_view);
			alertMinNumberPhrComment = getString(R.string.alert_min_number_of_phr_comment);
			alertMaxNumberPhrComment = getString(R.string.alert_max_number_of_phr_comment);
			noSurgerySelected = getString(R.string.no_surgery_lable);

		} else if (languageGetter.getSelectedLanguage().getName()
				.equals("english")) {
			setContentView(R.layout.phr_edit_surgery_view_en);
			alertMinNumberPhrComment = getString(R.string.alert_min_number_of_phr_comment_en);
			alertMaxNumberPhrComment = getString(R.string.alert_max_number_of_phr_comment_en);
			noSurgerySelected = getString(R.string.no_surgery_lable_en);
		}
	}

	/**
	 * set references
	 */
	private void setReferences() {
		surgeryDateSP = (DatePicker) findViewById(R.id.surgeryDateSP);
		surgeryNotePhrET = (TextView) findViewById(R.id.surgeryNotePhrET);
		surgeryAutoComplete = (AutoCompleteTextView) findViewById(R.id.surgeryAutoComplete);
		menu = findViewById(R.id.menu);
		sliddingIB = (ImageButton) findViewById(R.id.sliddingIB);
		editSurgeryRL = findViewById(R.id.editSurgeryRL);
		dataProvider = new DataProvider(PhrEditSurgeryActivity.this);
		slidingTitleBar = (RelativeLayout) findViewById(R.id.slidingTitleBar);
		connectionDetector = new ConnectionDetector(
				PhrEditSurgeryActivity.this);
		// In edit mode the passed element replaces the blank HrElement, so its term id, name and
		// dates carry into the save.
		if (getIntent().getSerializableExtra("hrElement") != null) {
			hrElement = (HrElement) getIntent().getSerializableExtra(
					"hrElement");
			showData();
		}
		dialogManager = new DialogManager(PhrEditSurgeryActivity.this);
		jsonReader = new JsonReader(PhrEditSurgeryActivity.this);
		// Handles the server reply to addPHRElement; stopTask is left empty.
		phrDataLoader = new ActionDataLoader(PhrEditSurgeryActivity.this) {

			// check the response from the server
			@Override
			public void readJson(JSONObject object) throws JSONException {

				System.out.println(" ----- surgery " + object.toString());

				try {
					// The reply must hold a "msg" object with "arabic" and "english" strings; if
					// it is missing, the JSONException is caught below and neither navigation nor
					// an alert happens.
					JSONObject jObj = object.getJSONObject("msg");
					if (languageGetter.getSelectedLanguage().getName()
							.equals("arabic"))
						msg = jObj.getString("arabic");
					else if (languageGetter.getSelectedLanguage().getName()
							.equals("english"))
						msg = jObj.getString("english");

					// Only the string "1" counts as success; any other value shows the server
					// message in a dialog.
					if (object.getString("success").equals("1")) {
						Intent goTo = new Intent(PhrEditSurgeryActivity.this,
								PhrTabActivity.class);
						// Returns to the tab this screen was opened from; this requires the
						// starting intent to carry extras.
						goTo.putExtra("currentTab", getIntent().getExtras()
								.getInt("currentTab"));
						goTo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(goTo);
					} else
						dialogManager.showAlertDialog(msg);

				} catch (JSONException e) {

					e.printStackTrace();
				}
			}

			@Override
			public void stopTask() {
			}
		};

	}

	/**
	 * fill the surgeries list with the matches of word entered
	 * 
	 * @param word
	 *            to search for in the surgeries dataBase
	 */
	private void fillTermsList(String word) {
		// An empty word does no search, so the lists stay as the watcher methods cleared them and
		// the dropdown becomes empty.
		if (!(word.isEmpty())) {
			surgeries.addAll(dataProvider.getSurgeriesWithPrefix(
					"english_name", word)); // search english name first
			surgeriesName.clear();
			for (Surgery surgery : surgeries) {
				surgeriesName.add(TextCaseManipulation.toCamelCase(surgery
						.getEnglishName()));
			}

			// The Arabic search runs only when the English prefix search found nothing, so the
			// dropdown never mixes both languages.
			if (surgeries.isEmpty()) {
				surgeries.addAll(dataProvider.getSurgeriesWithPrefix(
						"arabic_name", word)); // search arabic name
				for (Surgery surgery : surgeries) {
					surgeriesName.add(surgery.getArabicName());
				}
			}
		}

	}

	/**
	 * collect the entered data into hrElement and validate it
	 */
	private void getData() {
		// Reset here too, so each validation pass counts from zero.
		error = 0;
		if (!surgeryNotePhrET.getText().toString().isEmpty())
			hrElement.setNote(surgeryNotePhrET.getText().toString().trim());
		else
			hrElement.setNote("");
		getDate(surgeryDateSP);
		hrElement.setDateFrom(getDate(surgeryDateSP));

		// For free text, the term id is recomputed only when the typed text differs from the
		// current name, so an untouched edited record keeps its term id.
		if (commonPhrElement.getId() == 0) {
			searchText = surgeryAutoComplete.getText().toString();
			if (!(hrElement.getName().equals(searchText))) {
				hrElement.setTermId(0);
				// Takes the term id from the last search results by exact, case-sensitive equality
				// with either stored name; with no match, the id stays 0 and the typed text is
				// saved as the name. For example, typing text equal to a result's English name
				// gives that result's term id.
				for (Surgery s : surgeries) {
					if (s.getArabicName().equals(searchText)
							|| s.getEnglishName().equals(searchText)) {
						hrElement.setTermId(s.getTermId());
						break;
					}
				}
				hrElement.setName(searchText);
			}
		} else if (commonPhrElement.getId() != -1) {
			hrElement.setTermId(commonPhrElement.getId());
			if (languageGetter.getSelectedLanguage().getName()
					.equals("arabic"))
				hrElement.setName(commonPhrElement.getArabicName());
			else if (languageGetter.getSelectedLanguage().getName()
					.equals("english"))
				hrElement.setName(commonPhrElement.getEnglishName());

		}
		// Both checks can fail together, giving error 2 and two dialogs.
		if (hrElement.getName().isEmpty()) {
			error += 1;
			dialogManager.showAlertDialog(noSurgerySelected);
		}
		// An empty note is allowed; a non-empty one shorter than the minimum fails, so with a
		// minimum of 4 the note "abc" raises the alert.
		if (!hrElement.getNote().isEmpty()
				&& hrElement.getNote().length() < minNumberOfChar) {
			error += 1;
			dialogManager.showAlertDialog(alertMinNumberPhrComment);
		}
	}

	/**
	 * show the data of the hrElement passed in the intent
	 */
	private void showData() {
		// Scans every entry, so otherIndex ends as the last id-0 position and the last matching
		// entry is the one selected.
		for (int i = 0; i < commonPhrElements.size(); i++) {
			if (commonPhrElements.get(i).getId() == 0)
				otherIndex = i;
			if (commonPhrElements.get(i).getId() == hrElement.getTermId()
					&& commonPhrElements.get(i).getId() != 0) {
				commonSurgerySP.setSelection(i);
				surgeryAutoComplete.setEnabled(false);
				isFromSpinner = true;
			}
		}
		// A term id that matches no predefined entry, including a free-text id of 0, is shown
		// under the free-text entry.
		if (!isFromSpinner) {
			commonSurgerySP.setSelection(otherIndex);
			surgeryAutoComplete.setText(hrElement.getName());
		}
		surgeryNotePhrET.setText(hrElement.getNote());
		// Sets the name again in both cases, so even a spinner-matched record shows its name in
		// the disabled field.
		surgeryAutoComplete.setText(hrElement.getName());
		setDate(surgeryDateSP, hrElement.getDateFrom());
	}

	/**
	 * get the date (year,month,day) from a datePicker
	 * 
	 * @returns the entered date
	 */
	private Date getDate(DatePicker datePickerObj) {
		// The month is Android's zero-based DatePicker month and is stored unchanged; setDate
		// passes it back the same way, so a round trip keeps the date.
		Date dateObj = new Date();
		dateObj.setDay(datePickerObj.getDayOfMonth());
		dateObj.setMonth(datePickerObj.getMonth());
		dateObj.setYear(datePickerObj.getYear());
		return dateObj;
	}

	/**
	 * set the date (year,month,day) to a datePicker
	 * 
	 */
	private void setDate(DatePicker datePickerObj, Date dateObj) {
		// Restores day and month as well, even though those fields may be hidden.
		datePickerObj.updateDate(dateObj.getYear(), dateObj.getMonth(),
				dateObj.getDay());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The search database is open only between onResume and onPause, which is when the text
		// watcher can query it.
		dataProvider.openDBFile();
		getLoggedMember();
		slideManegerObject = new SlideAnimation(PhrEditSurgeryActivity.this,
				menu, editSurgeryRL, R.layout.phr_edit_surgery_view);
		slidingTitleBar.setVisibility(View.VISIBLE);
		slideManegerObject.setBlackInvisible();
		sliddingIB.setVisibility(View.GONE);
		titleBarText = (TextView) findViewById(R.id.sllidingTitleBarText);
		setTitleLable();
		titleBarText.setText(TextCaseManipulation.toCamelCase(titleBarLable));
	}

	@Override
	protected void onPause() {
		super.onPause();
		dataProvider.closeDBFile();
	}

	/**
	 * go to home activity when click on logo
	 */
	public void onClickHome(View v) {
		EasyTracker.getTracker().sendEvent("Melnovan Logo", "click",
				"PhrEditSurgeryActivity", 1L);
		slideManegerObject.getTitleBarControllerObj().onClickHome();
	}

	/**
	 * slide the menu button when clicked
	 */
	public void onClickSlid(View v) {
		slideManegerObject.startAnimation();
	}

	/**
	 * get logged member
	 */
	private void getLoggedMember() {
		// Uses open and close separately from openDBFile; the member's id is what
		// saveSurgeryChange sends with the element.
		dataProvider.open();
		member = dataProvider.getLoggedMember();
		dataProvider.close();
	}

	/**
	 * call after the text was changed to set the search list for the
	 * surgeryAutoComplete
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (s != surgeryAutoComplete.getText()) return; // the note's text suggests nothing
		// onTextChanged has already cleared surgeriesName, so both result lists start empty before
		// fillTermsList refills them.
		surgeries.clear();
		fillTermsList(s.toString());
		// A new adapter is bound on every change because surgeriesName is refilled in place for
		// each keystroke.
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, surgeriesName);
		surgeryAutoComplete.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * call when the text changes to reset surgeries name and alert the user
	 * when max number of char was entered
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This listener is shared by the auto-complete and the note fields, so it runs for either
		// one; the note length is checked only for the note. The alert fires only when the
		// trimmed note is exactly at the maximum, not beyond it.
		surgeriesName.clear();
		if (s == surgeryNotePhrET.getText() && surgeryNotePhrET.getText().toString().trim().length() == maxNumberOfChar) {
			dialogManager.showAlertDialog(alertMaxNumberPhrComment);
		}
	}

	/**
	 * call when save button was clicked
	 */
	public void saveSurgeryChange(View v) {
		error = 0;
		// Without a connection nothing is validated or sent, and no message is shown.
		if (connectionDetector.isConnect()) {
			EasyTracker.getTracker().sendEvent("Save", "click", "Surgery",
					1L);
			getData();
			// Any alert raised in getData blocks the request, so the user stays on the form to
			// correct it.
			if (error == 0)
				jsonReader
						.addPHRElement(
								hrElement,
								member.getId(),
								"https://api.example/restapi/className/MemberHealthProfile/methodName/setmembersurgery",
								phrDataLoader);
		}
	}
}
