/*
 * Adds or edits one allergy entry of a health record. The user either picks a common allergy from
 * a spinner loaded from common_allergies.xml or, via the entry with id 0, types a name that
 * autocompletes against the local database. An HrElement passed in the "hrElement" extra switches
 * the screen to edit mode and pre-fills the fields. On save, getData validates input into the
 * shared HrElement and counts errors; with none, the element is posted with the member id, and a
 * success reply returns to PhrTabActivity at the "currentTab" this screen was given.
 */
package com.melnovan.app.activity.hikmati.phr.phrEditActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import com.melnovan.app.util.model.Allergy;
import com.melnovan.app.util.model.CommonPhrElement;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.model.phr.HrElement;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PhrEditAllergyActivity extends Activity implements TextWatcher {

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
	 * Number of validation failures from the last getData call; saveAllergyChange posts only when
	 * it is 0.
	 */
	private int error = 0;
	
	private String alertMinNumberPhrComment = "";
	private String alertMaxNumberPhrComment = "";
	
	/**
	 * Static and reset from string resources in each onCreate. The maximum is compared with the
	 * trimmed note length in onTextChanged, and the minimum is checked in getData.
	 */
	private static int maxNumberOfChar = 0;
	private static int minNumberOfChar = 0;

	private ArrayAdapter<String> adapter = null;

	private ArrayList<String> allergiesName = new ArrayList<String>();
	
	private RelativeLayout slidingTitleBar = null;
	private TextView titleBarText = null;
	private TextView allergyNotePhrET = null;
	private AutoCompleteTextView allergyAutoComplete = null;
	private View menu = null;
	private View editAllergyRL = null;
	private ImageButton sliddingIB = null;
	
	private Spinner commonAllergySP = null;
	private XmlFileController xmlFileController = null;
	private ArrayList<CommonPhrElement> commonPhrElements = new ArrayList<>();
	private ArrayList<String> commonNames = new ArrayList<>();
	
	/**
	 * Last spinner choice; its id decides the getData path. Id 0 means a typed name, -1 means no
	 * name, and any other value is used directly as the term id.
	 */
	private CommonPhrElement commonPhrElement = new CommonPhrElement();
	
	private String noAllergySelected = "";
	
	/**
	 * Static, so this value and the allergies list below are shared by every instance of this
	 * activity.
	 */
	private static String searchText = "";
	/**
	 * Suggestions from the latest prefix query; getData searches it for an exact name to find the
	 * term id.
	 */
	private static ArrayList<Allergy> allergies = new ArrayList<Allergy>();
	
	/**
	 * Position of the spinner entry with id 0, found by showData; isFromSpinner records that the
	 * edited element matched a common entry.
	 */
	private int otherIndex = 0;
	private Boolean isFromSpinner = false;
	
	private String msg = "";
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		languageGetter = new LanguageGetter(this);
		
		setContentViewBySelectedLanguage();
		
		commonAllergySP = (Spinner)findViewById(R.id.commonAllergySP);
		
		xmlFileController = new XmlFileController(this);
		// The common list must be loaded and the spinner filled before setReferences, because
		// showData, which it may call, reads both.
		commonPhrElements = xmlFileController.getCommonPhrElements("common_allergies.xml");
		
		for (CommonPhrElement commonPhrElement : commonPhrElements) {
			if (languageGetter.getSelectedLanguage().getName().equals("arabic"))
				commonNames.add(commonPhrElement.getArabicName());
			else if(languageGetter.getSelectedLanguage().getName().equals("english"))
				commonNames.add(commonPhrElement.getEnglishName());
		}
		
		setSpinnerAdapter(commonAllergySP,commonNames);
		
		setReferences();
		
		// Integer.valueOf throws NumberFormatException unless these resources hold plain integers.
		maxNumberOfChar = Integer.valueOf(getString(R.string.max_number_of_char_200));
		minNumberOfChar = Integer.valueOf(getString(R.string.min_number_of_char_4));
		
		// Both fields share this activity as their TextWatcher; the callbacks tell them apart by
		// comparing Editable identity.
		allergyAutoComplete.addTextChangedListener(this);
		allergyNotePhrET.addTextChangedListener(this);
		
		EasyTracker.getInstance().setContext(this);
		
		onItemSelected();
		
	}

	private void setTitleLable() {
		// Uses the edit title when an element was passed in, and the add title otherwise.
		if (getIntent().getSerializableExtra("hrElement") != null) {
			if (languageGetter.getSelectedLanguage().getName().equals("arabic"))
				titleBarLable = getString(R.string.edit_phr_allergy_lable);
			else if (languageGetter.getSelectedLanguage().getName().equals("english"))
				titleBarLable = getString(R.string.edit_phr_allergy_lable_en);
		} else {
			if (languageGetter.getSelectedLanguage().getName().equals("arabic"))
				titleBarLable = getString(R.string.add_phr_allergy_lable);
			else if (languageGetter.getSelectedLanguage().getName().equals("english"))
				titleBarLable = getString(R.string.add_phr_allergy_lable_en);
		}
	}

	private void onItemSelected() {
		commonAllergySP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				commonPhrElement = commonPhrElements.get(pos);

				// Id 0 only enables typing, so any text already in the field is kept.
				if (commonPhrElements.get(pos).getId() == 0) {
					allergyAutoComplete.setEnabled(true);
				} else if (commonPhrElements.get(pos).getId() == -1) {
					// Id -1 also empties the element's name, so getData then finds no name and
					// shows noAllergySelected.
					allergyAutoComplete.setText("");
					allergyAutoComplete.setEnabled(false);
					hrElement.setName("");
				} else {
					allergyAutoComplete.setText("");
					allergyAutoComplete.setEnabled(false);
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	
	private void setSpinnerAdapter(Spinner sP,ArrayList<String> array) {
		adapter = new ArrayAdapter<String>(this,R.layout.spinner_item_view,array);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		sP.setAdapter(adapter);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("PhrEditAllergyActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	private void setContentViewBySelectedLanguage() {
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
			setContentView(R.layout.phr_edit_allergy_view);
			
			alertMinNumberPhrComment = getString(R.string.alert_min_number_of_phr_comment);
			alertMaxNumberPhrComment = getString(R.string.alert_max_number_of_phr_comment);
			
			noAllergySelected = getString(R.string.no_allergy_lable);
		} else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
			setContentView(R.layout.phr_edit_allergy_view_en);
			
			alertMinNumberPhrComment = getString(R.string.alert_min_number_of_phr_comment_en);
			alertMaxNumberPhrComment = getString(R.string.alert_max_number_of_phr_comment_en);
			
			noAllergySelected = getString(R.string.no_allergy_lable_en);
		}
	}
	
	private void setReferences() {
		allergyNotePhrET = (TextView)findViewById(R.id.allergyNotePhrET);
		allergyAutoComplete = (AutoCompleteTextView)findViewById(R.id.allergyAutoComplete);
		menu = findViewById(R.id.menu);
		sliddingIB = (ImageButton)findViewById(R.id.sliddingIB);
		editAllergyRL = findViewById(R.id.editAllergyRL);
		
		dataProvider = new DataProvider(this);
		
		slidingTitleBar = (RelativeLayout)findViewById(R.id.slidingTitleBar);
		
		connectionDetector = new ConnectionDetector(this);
		
		// hrElement must be set before showData, which reads its note, term id and name.
		if (getIntent().getSerializableExtra("hrElement") != null)
		{
			hrElement = (HrElement) getIntent().getSerializableExtra("hrElement");
			
			showData();
		}
		
		dialogManager = new DialogManager(this);
		 
		jsonReader = new JsonReader(this);
		
		// readJson parses the server reply: a per-language message under "msg" and a "success"
		// flag, where "1" means saved.
		phrDataLoader = new ActionDataLoader(this) {

			@Override
			public void stopTask() {
			}

			@Override
			public void readJson(JSONObject jsonObject) throws JSONException {
				try {

					JSONObject msgJson = jsonObject.getJSONObject("msg");

					if (languageGetter.getSelectedLanguage().getName()
							.equals("arabic"))
						msg = msgJson.getString("arabic");
					else if (languageGetter.getSelectedLanguage().getName()
							.equals("english"))
						msg = msgJson.getString("english");

					String success = jsonObject.getString("success");

					if (success.equals("1")) {
						Intent goToRecord = new Intent(PhrEditAllergyActivity.this, PhrTabActivity.class);
						// getExtras() must be non-null here. FLAG_ACTIVITY_CLEAR_TOP finishes the
						// activities above an existing PhrTabActivity in the task.
						goToRecord.putExtra("currentTab", getIntent().getExtras().getInt("currentTab"));
						goToRecord.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(goToRecord);
					} else {
						// On failure, the server message is shown and the user stays on this
						// screen with the input intact.
						dialogManager.showAlertDialog(msg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		};
		
	}
	
	private void fillTermsList(String s) {
		// Empty input leaves both lists as the text callbacks already cleared them.
		if (!s.isEmpty()) {
			// The English-prefix query runs first. The Arabic query runs only when it returned
			// nothing, so the suggestions hold one language at a time.
			allergies.addAll(dataProvider.getAllergiesWithPrefix("english_name",s));
	    	allergiesName.clear();
			
	    	for (Allergy allergy : allergies)
	    		allergiesName.add(TextCaseManipulation.toCamelCase(allergy.getEnglishName()));
	    	
	    	if (allergies.isEmpty()) {
	    		allergies.addAll(dataProvider.getAllergiesWithPrefix("arabic_name", s));
	    		
	    		for (Allergy allergy : allergies)
	    			allergiesName.add(allergy.getArabicName());
	    	} 
		}
	}
	
	private void getData() {
		error = 0;
		
		// The emptiness test uses the untrimmed text, so a whitespace-only note is stored as ""
		// and skips the minimum-length check.
		if (!allergyNotePhrET.getText().toString().isEmpty())
			hrElement.setNote(allergyNotePhrET.getText().toString().trim());
		else 
			hrElement.setNote("");
		
		searchText = allergyAutoComplete.getText().toString();
		
		if (commonPhrElement.getId() == 0) {
			
			// The term id is looked up again only when the typed text differs from the stored
			// name, so an unchanged name in edit mode keeps its id. A name matching no suggestion
			// keeps term id 0.
			if (!hrElement.getName().equals(searchText)) {
				
				hrElement.setTermId(0);
				
				for (Allergy allergy : allergies)
					if (allergy.getArabicName().equals(searchText) || allergy.getEnglishName().equals(searchText)) {
						hrElement.setTermId(allergy.getTermId());
						break;
					}
				
				hrElement.setName(searchText);
			}
			
			
		} else if (commonPhrElement.getId() != -1) {
			// For id -1 nothing is set in this method; the spinner listener already emptied the
			// name.
			hrElement.setTermId(commonPhrElement.getId());
			
			if (languageGetter.getSelectedLanguage().getName().equals("arabic"))
				hrElement.setName(commonPhrElement.getArabicName());
			else if (languageGetter.getSelectedLanguage().getName().equals("english"))
				hrElement.setName(commonPhrElement.getEnglishName());
		}
		
		// Both checks can fail at once, raising error to 2 and showing two dialogs. For example,
		// with a minimum of 4, a 2-character note fails while an empty note passes.
		if (hrElement.getName().isEmpty()) {
			error = error + 1;
			dialogManager.showAlertDialog(noAllergySelected);
		}
		
		if (!hrElement.getNote().isEmpty() &&  hrElement.getNote().length() < minNumberOfChar) {		
			error = error + 1;
			dialogManager.showAlertDialog(alertMinNumberPhrComment);
		}
	}

	private void showData() {
		allergyNotePhrET.setText(hrElement.getNote());
		
		// One pass finds both the index of the id-0 entry and any common entry whose id equals the
		// stored term id. Id 0 is excluded, so a typed name never selects the id-0 entry through
		// this match.
		for (int i = 0; i < commonPhrElements.size(); i++) {
			
			if (commonPhrElements.get(i).getId() == 0)
				otherIndex = i;
			
			if (commonPhrElements.get(i).getId() == hrElement.getTermId() && commonPhrElements.get(i).getId() != 0) {
				commonAllergySP.setSelection(i);
				allergyAutoComplete.setEnabled(false);
				isFromSpinner = true;
			} 
			
		}
		
		// With no common match, the id-0 entry is selected and the saved name goes into the
		// autocomplete field for further editing.
		if (!isFromSpinner) {
			commonAllergySP.setSelection(otherIndex);	
			allergyAutoComplete.setText(hrElement.getName());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Paired with closeDBFile in onPause.
		dataProvider.openDBFile();
		
		
		// Reloaded on every resume; saveAllergyChange sends this member's id with the element.
		getLoggedMember();
		
		slideManegerObject = new SlideAnimation(this,menu,editAllergyRL,R.layout.phr_edit_allergy_view);
		slidingTitleBar.setVisibility(View.VISIBLE);
		slideManegerObject.setBlackInvisible();
		// The slide menu button is hidden on this screen while the title bar itself stays visible.
		sliddingIB.setVisibility(View.GONE);
		titleBarText = (TextView)findViewById(R.id.sllidingTitleBarText);
		setTitleLable();
		titleBarText.setText(TextCaseManipulation.toCamelCase(titleBarLable));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		dataProvider.closeDBFile();
	}
	
	public void onClickHome(View view) {
		EasyTracker.getTracker().sendEvent("Brand Logo", "click", "PhrEditAllergyActivity", 1L);
		slideManegerObject.getTitleBarControllerObj().onClickHome();
	}
	
	public void onClickSlid(View v) {
		slideManegerObject.startAnimation();
	}
	
	private void getLoggedMember() {
		dataProvider.open();
		member = dataProvider.getLoggedMember();
		dataProvider.close();
	}

	///// Auto Complete Allergy Method /////////
	@Override
	public void afterTextChanged(Editable s) {
		if (s != allergyAutoComplete.getText()) return; // the note's text suggests nothing
		// onTextChanged has already cleared allergiesName. allergies is cleared here so
		// fillTermsList starts empty, and a fresh adapter over the rebuilt names is attached on
		// every change.
		allergies.clear();
		fillTermsList(s.toString());
		adapter = new ArrayAdapter<String> (this, android.R.layout.simple_dropdown_item_1line, allergiesName);
		allergyAutoComplete.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Clears the suggestion names on a change to either field, including the note.
		allergiesName.clear();
		
		// The alert fires only when the trimmed length equals the maximum exactly. For example,
		// with a maximum of 200 it shows on the change that reaches 200, not at 199 or 201.
		if (s == allergyNotePhrET.getText() && allergyNotePhrET.getText().toString().trim().length() == maxNumberOfChar)
			dialogManager.showAlertDialog(alertMaxNumberPhrComment);
	}

	public void saveAllergyChange(View v) {
		EasyTracker.getTracker().sendEvent("Save", "click", "Allergies", 1L);
		
		// Without a connection, nothing is validated or sent and no message is shown.
		if (connectionDetector.isConnect()) {
			getData();
			// Posts only when getData counted no errors, passing phrDataLoader, whose readJson
			// handles the success and msg reply.
			if (error == 0)
				jsonReader.addPHRElement(hrElement, member.getId(),"https://www.medical-portal.example/restapi/className/MemberHealthProfile/methodName/setmemberallergy",phrDataLoader);
				
		}
		
	}

	
}
