package com.melnovan.app.activity.hikmati.phr.phrEditActivity;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.melnovan.app.util.model.Disease;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.model.phr.HrElement;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for adding or editing one disease entry in the health record; it listens to both the
 * disease name field and the note field as a single TextWatcher, so every callback runs for either
 * field.
 */
public class PhrEditDiseaseActivity extends Activity implements TextWatcher {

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
    private int error = 0;
    private ArrayList<Disease> diseases = new ArrayList<Disease>();
    private String alertMinNumberPhrComment = "";
    private String alertMaxNumberPhrComment = "";
    /**
     * Static, so the limits read from resources in onCreate are shared by every instance of this
     * screen.
     */
    private static int maxNumberOfChar = 0;
    private static int minNumberOfChar = 0;
    private ArrayAdapter<String> adapter = null;
    private ArrayList<String> diseasesName = new ArrayList<String>();
    private RelativeLayout slidingTitleBar = null;
    private TextView titleBarText = null;
    private TextView diesaseNotePhrET = null;
    private RadioButton cuurentRB = null;
    private RadioButton PreviouslyRB = null;
    /**
     * Static, so the last typed disease name outlives this screen instance until getData
     * overwrites it.
     */
    private static String searchText = "";
    private AutoCompleteTextView diesaseAutoComplete = null;
    private View menu = null;
    private View editDiseaseRL = null;
    private RadioGroup diesasePhrRG = null;
    private ImageButton sliddingIB = null;
    private Spinner commonDiseaseSP = null;
    private XmlFileController xmlFileController = null;
    private String noDiaseseSelected = "";
    private ArrayList<CommonPhrElement> commonPhrElements = new ArrayList<CommonPhrElement>();
    private ArrayList<String> commonNames = new ArrayList<String>();
    private CommonPhrElement commonPhrElement = new CommonPhrElement();
    private String msg = "";
    /**
     * Position of the spinner entry whose id is 0; showData falls back to it when the stored term
     * matches no other common entry.
     */
    private int otherIndex = 0;
    private Boolean isFromSpinner = false;

    /**
     * make a general method of array adapter that can receive any spinner that
     * contain any array list of type string
     * and set the array adapter of the given spinner
     *
     * @param spinner   the spinner {@link Spinner} the spinner that will hold the array adapter
     * @param spinnerAr the array list {@link ArrayList} that contains the string entry the spinner
     *                  will show
     */
    private void setSpinnerAdapter(Spinner spinner, ArrayList<String> spinnerAr) {
        // Replaces the shared adapter field; afterTextChanged later overwrites the same field with
        // the autocomplete adapter.
        adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_view, spinnerAr);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Override the on create lifecycle method
     * This method is called when activity is created
     * From it we call the methods which create and fill the activity elements
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        languageGetter = new LanguageGetter(this);
        // Must run before any findViewById call, because the layout chosen here supplies every
        // view used below.
        setContentViewBySelectedLanguage();
        xmlFileController = new XmlFileController(this);
        commonDiseaseSP = (Spinner) findViewById(R.id.commonDiseaseSP);
        commonPhrElements = xmlFileController.getCommonPhrElements("common_diseases.xml");
        // A language other than arabic or english adds no names, so the spinner can end up shorter
        // than commonPhrElements and positions would no longer line up.
        for (CommonPhrElement commonPhrElement : commonPhrElements) {
            if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
                commonNames.add(commonPhrElement.getArabicName());
            } else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
                commonNames.add(commonPhrElement.getEnglishName());
            }
        }

        setSpinnerAdapter(commonDiseaseSP, commonNames);
        // Runs after the spinner has its adapter, because showData, reached from here when
        // editing, selects spinner positions.
        setReferences();
        // Both limits come from string resources, so those resources must parse as integers or
        // onCreate throws NumberFormatException.
        maxNumberOfChar = Integer.valueOf(getString(R.string.max_number_of_char_200));
        minNumberOfChar = Integer.valueOf(getString(R.string.min_number_of_char_4));

        /** add this TextWatcher to enable our TextView to know each time user enter a character and show the completion meanwhile */
        diesaseAutoComplete.addTextChangedListener(this);
        diesaseNotePhrET.addTextChangedListener(this);

        /** Google Analytics */
        EasyTracker.getInstance().setContext(this);

        /**
         * On spinner selection changed
         */
       onItemSelected();
    }

    /**
     * Spinner rule: id 0 means a free-text name typed into the autocomplete field, id -1 means no
     * disease (name cleared), and any other id is a common disease used directly as the term id.
     */
    private void onItemSelected() {
         commonDiseaseSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Stored so getData knows which of the three spinner cases applies at save time.
                commonPhrElement = commonPhrElements.get(pos);
                if (commonPhrElements.get(pos).getId() == 0) {
                    diesaseAutoComplete.setEnabled(true);
                } else if(commonPhrElements.get(pos).getId() == -1){
                    diesaseAutoComplete.setText("");
                    diesaseAutoComplete.setEnabled(false);
                    // Clearing the name makes getData's empty-name check show the no-disease alert
                    // if the user saves with this entry chosen.
                    hrElement.setName("");
                }
                else {
                    diesaseAutoComplete.setText("");
                    diesaseAutoComplete.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Override the on start lifecycle method
     * This method responsible for starting the Google Analytics
     */
    @Override
    protected void onStart() {
        super.onStart();
        /** starting the Google Analytics */
        EasyTracker.getInstance().activityStart(this);
        EasyTracker.getTracker().sendView("PhrEditDiseaseActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    /**
     * This method is responsible for setting activity content according to chosen language
     */
    private void setContentViewBySelectedLanguage() {
        if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
            /** Get the context selected by user if is Arabic */
            setContentView(R.layout.phr_edit_disease_view);
            alertMinNumberPhrComment = getString(R.string.alert_min_number_of_phr_comment);
            alertMaxNumberPhrComment = getString(R.string.alert_max_number_of_phr_comment);
            noDiaseseSelected = getString(R.string.no_disease_lable);
        } else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
            /** Get the context selected by user if is English */
            setContentView(R.layout.phr_edit_disease_view_en);
            alertMinNumberPhrComment = getString(R.string.alert_min_number_of_phr_comment_en);
            alertMaxNumberPhrComment = getString(R.string.alert_max_number_of_phr_comment_en);
            noDiaseseSelected = getString(R.string.no_disease_lable_en);
        }
    }

    /**
     * This method is responsible for setting the titleLabel
     */
    private void setTitleLable() {
        /** checks if we should add new disease or update an existing one */
        if (getIntent().getSerializableExtra("hrElement") != null) {
            if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
                titleBarLable = getString(R.string.edit_phr_disease_lable);

            } else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
                titleBarLable = getString(R.string.edit_phr_disease_lable_en);
            }

        } else {
            if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
                titleBarLable = getString(R.string.add_phr_disease_lable);

            } else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
                titleBarLable = getString(R.string.add_phr_disease_lable_en);
            }
        }
    }

    /**
     * This method is responsible for setting the references of the different activity elements
     * Also it responsible for create and object from each Data Members
     */
    private void setReferences() {
        sliddingIB = (ImageButton) findViewById(R.id.sliddingIB);
        diesasePhrRG = (RadioGroup) findViewById(R.id.diesasePhrRG);
        diesaseNotePhrET = (TextView) findViewById(R.id.diesaseNotePhrET);
        PreviouslyRB = (RadioButton) findViewById(R.id.PreviouslyRB);
        cuurentRB = (RadioButton) findViewById(R.id.cuurentRB);
        diesaseAutoComplete = (AutoCompleteTextView) findViewById(R.id.diesaseAutoComplete);
        menu = findViewById(R.id.menu);
        editDiseaseRL = findViewById(R.id.editDiseaseRL);
        dataProvider = new DataProvider(this);
        slidingTitleBar = (RelativeLayout) findViewById(R.id.slidingTitleBar);
        connectionDetector = new ConnectionDetector(this);
        // An incoming hrElement extra means editing an existing entry; without it the fields start
        // empty and a new entry is added.
        if (getIntent().getSerializableExtra("hrElement") != null) {
            hrElement = (HrElement) getIntent().getSerializableExtra("hrElement");
            showData();
        }

        dialogManager = new DialogManager(this);
        jsonReader = new JsonReader(this);

        phrDataLoader = new ActionDataLoader(this) {

            @Override
            public void readJson(JSONObject jsonResult) throws JSONException {
                try {
                    JSONObject jsonObject = jsonResult.getJSONObject("msg");
                    if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
                        msg = jsonObject.getString("arabic");
                    } else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
                        msg = jsonObject.getString("english");
                    }
                    if (jsonResult.getString("success").equals("1")) {
                        Intent goTo = new Intent(PhrEditDiseaseActivity.this, PhrTabActivity.class);
                        // Assumes the launching intent carries extras; without them getExtras()
                        // returns null and this line throws.
                        goTo.putExtra("currentTab" , getIntent().getExtras().getInt("currentTab"));
                        // Returns to an existing tab screen instead of stacking a new one on top
                        // of this editor.
                        goTo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(goTo);
                    } else {
                        dialogManager.showAlertDialog(msg);
                    }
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
     * Fills diseasesName from the database by prefix, trying English names first and Arabic names
     * only when no English match exists; an empty term leaves both lists untouched.
     */
    private void fillTermsList(String term) {
        if (!term.isEmpty()) {
            // addAll appends, so callers must clear diseases first, as afterTextChanged does, or
            // earlier matches pile up.
            diseases.addAll(dataProvider.getDiseasesWithPrefix("english_name",
                    term));
            diseasesName.clear();
            for (Disease disease : diseases) {
                diseasesName.add(TextCaseManipulation.toCamelCase(disease
                        .getEnglishName()));
            }
            if (diseases.isEmpty()) {
                diseases.addAll(dataProvider.getDiseasesWithPrefix(
                        "arabic_name", term));
                for (Disease disease : diseases) {
                    diseasesName.add(disease.getArabicName());
                }
            }
        }
    }

    /**
     * This method is responsible for get the data entered by user in the editText Feild
     * Also it response for checking data's range
     */
    private void getData() {
        int checkedRadioButtonId;
        // Reset on each save attempt; each failed check below adds one, and saving only proceeds
        // when it stays 0.
        error = 0;
        if (!diesaseNotePhrET.getText().toString().isEmpty()) {
            // Emptiness is checked before trimming, so a note of only spaces is stored as an empty
            // string and skips the length check.
            hrElement.setNote(diesaseNotePhrET.getText().toString().trim());
        } else {
            hrElement.setNote("");
        }
        checkedRadioButtonId = diesasePhrRG.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.cuurentRB) {
            hrElement.setCurrent(1);
        } else if (checkedRadioButtonId == R.id.PreviouslyRB) {
            hrElement.setCurrent(0);
        }
        if (commonPhrElement.getId() == 0) {
            searchText = diesaseAutoComplete.getText().toString();
            // An unchanged name keeps its existing term id; a changed one is looked up again and
            // gets term id 0 when nothing in the current suggestion list matches exactly.
            if (!hrElement.getName().equals(searchText)) {
                hrElement.setTermId(0);
                for (Disease disease : diseases) {
                    if (disease.getArabicName().equals(searchText) || disease.getEnglishName().equals(searchText)) {
                        hrElement.setTermId(disease.getTermID());
                        break;
                    }
                }
                hrElement.setName(searchText);
            }
        } else {
            // For id -1 nothing is set here; the spinner listener has already cleared the name, so
            // the empty-name check below catches it.
            if(commonPhrElement.getId()!=-1) {
                hrElement.setTermId(commonPhrElement.getId());
                if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
                    hrElement.setName(commonPhrElement.getArabicName());
                } else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
                    hrElement.setName(commonPhrElement.getEnglishName());
                }
            }
        }

        if (hrElement.getName().isEmpty()) {
            error++;
            dialogManager.showAlertDialog(noDiaseseSelected);
        }
        if (!hrElement.getNote().isEmpty()) {
            // With a minimum of 4, a trimmed note of "abc" (length 3) fails, while an empty note
            // is allowed.
            if (hrElement.getNote().length() < minNumberOfChar) {
                error++;
                dialogManager.showAlertDialog(alertMinNumberPhrComment);
            }
        }
    }

    /**
     * This method is responsible for showing the data of the disease the user wants to edit
     */
    private void showData() {
        // Scans the whole list: otherIndex ends at the last entry with id 0, and a stored term id
        // equal to a nonzero common id selects that spinner entry.
        for(int i = 0 ; i < commonPhrElements.size() ; i++){
            if(commonPhrElements.get(i).getId() == 0){
                otherIndex = i;
            }
            if(commonPhrElements.get(i).getId() == hrElement.getTermId()){
                if(commonPhrElements.get(i).getId() != 0) {
                    commonDiseaseSP.setSelection(i);
                    diesaseAutoComplete.setEnabled(false);
                    isFromSpinner = true;
                }
            }
        }
        if(!isFromSpinner) {
            commonDiseaseSP.setSelection(otherIndex);
            diesaseAutoComplete.setText(hrElement.getName());
        }
        diesaseNotePhrET.setText(hrElement.getNote());
        if (hrElement.getCurrent() == 1) {
            cuurentRB.setChecked(true);
        } else {
            PreviouslyRB.setChecked(true);
        }
    }

    /**
     * Override the on resume lifecycle method
     * This method opens the DB file, loads the logged member and sets up the sliding title bar
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Opened here and closed in onPause, so database lookups from the text watcher only work
        // while the screen is in the foreground.
        dataProvider.openDBFile();
        /** responsible to get the current logged member */
        getLoggedMember();
        /** create an new slide animation object to for sliding action */
        slideManegerObject = new SlideAnimation(this, menu, editDiseaseRL, R.layout.phr_edit_disease_view);
        slidingTitleBar.setVisibility(View.VISIBLE);
        slideManegerObject.setBlackInvisible();
        sliddingIB.setVisibility(View.GONE);
        titleBarText = (TextView) findViewById(R.id.sllidingTitleBarText);
        setTitleLable();
        titleBarText.setText(TextCaseManipulation.toCamelCase(titleBarLable));

    }

    /**
     * Override the on pause lifecycle method
     * This method is responsible for closing the DB file
     */
    @Override
    protected void onPause() {
        super.onPause();
        dataProvider.closeDBFile();
    }

    /**
     * This method is responsible for handling the click on the home logo and move to current user home page
     *
     * @param view {@link View}
     */
    public void onClickHome(View view) {
        EasyTracker.getTracker().sendEvent("Melnovan Logo", "click", "PhrEditDiseaseActivity", 1L);
        slideManegerObject.getTitleBarControllerObj().onClickHome();
    }

    /**
     * This method is responsible for handling the click on the settings icon which change the visibility of the
     * menu left side bar
     *
     * @param v {@link View}
     */
    public void onClickSlid(View v) {

        slideManegerObject.startAnimation();
    }

    /**
     * This method is responsible for getting an instant from the current logged member
     */
    private void getLoggedMember() {
        dataProvider.open();
        member = dataProvider.getLoggedMember();
        dataProvider.close();
    }

    /**
     * This method is responsible for making auto complete to the disease name according to it's known first latter
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s != diesaseAutoComplete.getText()) return; // the note's text suggests nothing
        // Cleared before fillTermsList because it only appends.
        diseases.clear();
        fillTermsList(s.toString());
        // A fresh adapter is built on every edit of the name field.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, diseasesName);
        diesaseAutoComplete.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * This method is responsible for checking data's range
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs before afterTextChanged, which refills the list for the new text.
        diseasesName.clear();
        // Equality, not >=, so the alert fires only when the trimmed note reaches exactly the
        // maximum, e.g. the 200th character, and not on every later keystroke.
        if (s == diesaseNotePhrET.getText() && diesaseNotePhrET.getText().toString().trim().length() == maxNumberOfChar) {
            dialogManager.showAlertDialog(alertMaxNumberPhrComment);
        }
    }

    /**
     * This Method is responsible for saving the edited or new disease to the PHR web service
     * @param v {@link View}
     * */
    public void saveDiseaseChange(View v) {
        /** Google Analytics */
        EasyTracker.getTracker().sendEvent("Save", "click", "Diseases", 1L);

        // With no connection nothing happens: no validation and no message.
        if (connectionDetector.isConnect()) {
            getData();
            if (error == 0) {
                jsonReader.addPHRElement(hrElement, member.getId(),
                        "https://www.health-portal.example/restapi/className/MemberHealthProfile/methodName/setmemberdisease",
                        phrDataLoader);
            }
        }
    }

}
