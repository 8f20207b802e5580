package com.melnovan.app.activity.hikmati.myDrug;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.util.ActionDataLoader;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.DialogManager;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.SearchHandler;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.XmlFileController;
import com.melnovan.app.util.json.MelnovanJsonReader;
import com.melnovan.app.util.model.Drug;
import com.melnovan.app.util.model.MyDrug;
import com.melnovan.app.util.model.Unit;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity to be responsible for adding new drug to user's drugs or edit an exist
 * drug.
 */
@SuppressLint("NewApi")
public class DrugEditActivity extends Activity implements TextWatcher {

    /**
     * Temp string to be used as title.
     */
    private String titleBarLable = "";
    /**
     * Temp string to be used as no network error.
     */
    private String msg = "";
    /**
     * Sliding view manager.
     */
    private SlideAnimation slideManegerObject = null;
    /**
     * Sliding view title.
     */
    private TextView titleBarText = null;
    /**
     * menu view.
     */
    private View menu = null;
    /**
     * Drug edit view.
     */
    private View editdrugRL = null;
    /**
     * To know which language is used.
     */
    private LanguageGetter languageGetter = null;
    /**
     * Sqlite database provider.
     */
    private DataProvider dataProvider = null;
    /**
     * Sliding title bar.
     */
    private RelativeLayout slidingTitleBar = null;
    /**
     * Drug name text view.
     */
    private AutoCompleteTextView drugNameTV = null;
    /**
     * Number of time text view.
     */
    private EditText numberOfTimeTV = null;
    /**
     * Number of time spinner.
     */
    private Spinner numberOfTimeSP = null;
    /**
     * Date picker for start day.
     */
    private DatePicker startDateDP = null;
    /**
     * Duration of treatment text view.
     */
    private EditText durationET = null;
    /**
     * Comments text view.
     */
    private EditText commentsET = null;
    /**
     * Spinner for duration unit.
     */
    private Spinner durationSP = null;
    /**
     * Number of drug items on stock.
     */
    private EditText stockNumberET = null;
    /**
     * Spinner for stock number unit.
     */
    private Spinner stockNumberSP = null;
    /**
     * Sunday day.
     */
    private CheckBox sundayCB = null;
    /**
     * Monday day.
     */
    private CheckBox mondayCB = null;
    /**
     * Tuesday day.
     */
    private CheckBox tuesdayCB = null;
    /**
     * Wednesday day.
     */
    private CheckBox WednesdayCB = null;
    /**
     * Thursday day.
     */
    private CheckBox thursdayCB = null;
    /**
     * Friday day.
     */
    private CheckBox fridayCB = null;
    /**
     * Saturday day.
     */
    private CheckBox saturdayCB = null;
    /**
     * Logged member object.
     */
    private Member member = new Member();
    /**
     * Current My Drug object.
     */
    private MyDrug myDrug = new MyDrug();
    /**
     * To get server response.
     */
    private ActionDataLoader dataLoader = null;
    /**
     * To read server response.
     */
    private MelnovanJsonReader jsonReader = null;
    /**
     * To test the connection.
     */
    private ConnectionDetector connectionDetector = null;
    /**
     * To handle server response alert messages.
     */
    private DialogManager dialogManager = null;
    /**
     * To get server response.
     */
    private ActionDataLoader updateDataLoader = null;
    /**
     * Message returned by the server in the selected language.
     */
    private String updateMsg = "";
    /**
     * Time and date formatter.
     */
    private SimpleDateFormat dateFormat = null;
    /**
     * Spinners adapter.
     */
    private ArrayAdapter<String> adapter = null;
    /**
     * All stock number units names.
     */
    private ArrayList<String> stockNumberUnitsName = new ArrayList<String>();
    /**
     * To get Xml files as objects.
     */
    private XmlFileController xmlFileController = null;
    /**
     * All units.
     */
    private ArrayList<Unit> units = new ArrayList<Unit>();
    /**
     * All duration units.
     */
    private ArrayList<Unit> durationUnits = new ArrayList<Unit>();
    /**
     * All stock number units.
     */
    private ArrayList<Unit> stockNumberUnits = new ArrayList<Unit>();
    /**
     * To get all drugs and filter it.
     */
    private SearchHandler searchHandler = null;
    /**
     * Number of errors.
     */
    private int error = 0;
    /**
     * Temp string to be used as drug name hint.
     */
    private String drugNameHint = "";
    /**
     * Sliding image button.
     */
    private ImageButton sliddingIB = null;
    /**
     * Boolean object for updating action.
     */
    private Boolean isEdit = false;

    /**
     * To set the content view and initialize the data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

	/*
         * Get the selected language
	 */
        languageGetter = new LanguageGetter(this);

	/*
         * Set the content view by the language
	 */
        setContentViewBySelectedLanguage();

	/*
         * Initialize the variables
	 */
        setReferences();

	/*
         * Hide the calendar view of the date picker
	 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // setCalendarViewShown exists only from Honeycomb on, so the call is guarded by the
            // SDK check.
            startDateDP.setCalendarViewShown(false);
        }

	/*
         * Fill the number of time spinner by the units
	 */
        units = getUnits("numberUnits.xml");
        setSpinnerAdapter(numberOfTimeSP, getUnitsNames(units));

	/*
         * Fill the duration of treatment spinner by the units
	 */
        durationUnits = getUnits("duration_of_treatment_units.xml");
        setSpinnerAdapter(durationSP, getUnitsNames(durationUnits));

	/*
         * Fill the stock number spinner units
	 */
        getStockNumberUnits();
        setSpinnerAdapter(stockNumberSP, stockNumberUnitsName);
        // This must run after the three spinners are filled, because showData looks up the stored
        // unit values in units, durationUnits and stockNumberUnits to pick the selected positions.
        if (getIntent().getSerializableExtra("drug") != null) {
            /*
             * Set My Drug object with passed object to this activity.
	     */
            myDrug = (MyDrug) getIntent().getSerializableExtra("drug");
            showData();
        }
        // This also runs when no drug was passed in, in which case it reads the days of the
        // freshly created MyDrug.
        checkedCheckBox();
        drugNameTV.addTextChangedListener(this);
        /*
         * Tracking Activity
	 */
        EasyTracker.getInstance().setContext(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
        EasyTracker.getTracker().sendView("MyDrugEditActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
    /**
     * To check the check boxes of the drug's stored days.
     */
    private void checkedCheckBox() {

        // The result of this call is not used; the loop below reads the list again.
        myDrug.getDaysValue();
        for (int counter = 0; counter < myDrug.getDaysValue().size(); counter++) {
            // Day values run from "1" for Sunday to "7" for Saturday, the same encoding
            // getCheckedDays produces; any other number is ignored, and a non-numeric value
            // throws NumberFormatException.
            switch (Integer.parseInt(myDrug.getDaysValue().get(counter))) {
                case 1:
                    sundayCB.setChecked(true);
                    break;
                case 2:
                    mondayCB.setChecked(true);
                    break;
                case 3:
                    tuesdayCB.setChecked(true);
                    break;
                case 4:
                    WednesdayCB.setChecked(true);
                    break;
                case 5:
                    thursdayCB.setChecked(true);
                    break;
                case 6:
                    fridayCB.setChecked(true);
                    break;
                case 7:
                    saturdayCB.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * To get logged Member object from sqlite database.
     */
    private void getLoggedMember() {
        /*
         * Open sqlite database
         */
        dataProvider.open();

	/*
	 * Get the logged user and set it as a member object.
	 */
        member = dataProvider.getLoggedMember();

	/*
         * Close sqlite database
	 */
        dataProvider.close();
    }

    /**
     * To set the content view by the language
     */
    private void setContentViewBySelectedLanguage() {

	/*
	 * Check the name of the selected language
	 */
        if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
            // The layout and all language-dependent strings are chosen together, so the field ids
            // in setReferences must exist in both layouts.
            setContentView(R.layout.drug_hikmati_edit_view);
            titleBarLable = getString(R.string.my_medications);
            msg = getString(R.string.when_connect_sync_data);
            drugNameHint = getString(R.string.medication_name_hint_lable);

        } else if (languageGetter.getSelectedLanguage().getName().equals("english")) {

            setContentView(R.layout.drug_hikmati_edit_view_en);
            titleBarLable = getString(R.string.my_medications_en);
            msg = getString(R.string.when_connect_sync_data_en);
            drugNameHint = getString(R.string.medication_name_hint_lable_en);
        }
    }

    /**
     * To set the spinner adapter.
     *
     * @param spinner            related spinner.
     * @param spinnerDateAdapter related array list that we want to set to the
     *                           spinner.
     */
    private void setSpinnerAdapter(Spinner spinner, ArrayList<String> spinnerDateAdapter) {
        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, spinnerDateAdapter);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
    }

    /**
     * To initialize the variables.
     */
    private void setReferences() {

        sliddingIB = (ImageButton) findViewById(R.id.sliddingIB);
        /*
         * Create sqlite provider object
	 */
        dataProvider = new DataProvider(this);
        /*
         * Create Xml file controller object
	 */
        xmlFileController = new XmlFileController(this);
        menu = findViewById(R.id.menu);
        editdrugRL = findViewById(R.id.editdrugRL);
        slidingTitleBar = (RelativeLayout) findViewById(R.id.slidingTitleBar);
        drugNameTV = (AutoCompleteTextView) findViewById(R.id.drugNameTV);
        numberOfTimeTV = (EditText) findViewById(R.id.numberOfTimeTV);
        durationET = (EditText) findViewById(R.id.durationET);
        commentsET = (EditText) findViewById(R.id.commentsET);
        numberOfTimeSP = (Spinner) findViewById(R.id.numberOfTimeSP);
        startDateDP = (DatePicker) findViewById(R.id.startDateDP);
        durationSP = (Spinner) findViewById(R.id.durationSP);
        stockNumberET = (EditText) findViewById(R.id.stockNumberET);
        stockNumberSP = (Spinner) findViewById(R.id.stockNumberSP);
        sundayCB = (CheckBox) findViewById(R.id.sundayCB);
        mondayCB = (CheckBox) findViewById(R.id.mondayCB);
        tuesdayCB = (CheckBox) findViewById(R.id.tuesdayCB);
        WednesdayCB = (CheckBox) findViewById(R.id.WednesdayCB);
        thursdayCB = (CheckBox) findViewById(R.id.thursdayCB);
        fridayCB = (CheckBox) findViewById(R.id.fridayCB);
        saturdayCB = (CheckBox) findViewById(R.id.saturdayCB);
        searchHandler = new SearchHandler(this);

        connectionDetector = new ConnectionDetector(this);
        jsonReader = new MelnovanJsonReader(this);
        dialogManager = new DialogManager(this);
    }

    /**
     * This method approve that the adding action was succeed.
     *
     * @param json server response.
     * @throws JSONException if the response is malformed.
     */
    private void checkInsertSuccess(JSONObject json) throws JSONException {
        // A missing "msg" or language key makes getJSONObject or getString throw JSONException,
        // which leaves this method before success is checked.
        JSONObject msgJsonObject = new JSONObject();

        /*
         * Get the message object
	 */
        msgJsonObject = json.getJSONObject("msg");

	/*
         * To get the user language
	 */
        if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
            /*
             * Get the arabic message
	     */
            updateMsg = msgJsonObject.getString("arabic");
        } else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
            /*
             * Get the english message
	     */
            updateMsg = msgJsonObject.getString("english");
        }

	/*
         * Check whether the server reports that the adding action was success
	 */
        if (json.getString("success").equals("1")) {
            /*
             * Set myDrug generated id coming from json.
	     */
            myDrug = jsonReader.readMyDrugGeneratedId(json, myDrug);
            // The id generated by the server is saved to the local row before leaving, so later
            // edits of this drug refer to the same server record.
            updateMyDrugToDB(myDrug);
            // Reached only when the server reports success as "1"; the message read above is shown
            // only on failure.
            startActivity(goToMyDrugActivity(myDrug));
        } else {
            /*
             * Show alert dialog with error title
	     */
            dialogManager.showAlertDialog(updateMsg);
        }
    }

    /**
     * This method approve that the updating action was succeed.
     *
     * @param json server response.
     * @throws JSONException if the response is malformed.
     */
    private void checkUpdateSuccess(JSONObject json) throws JSONException {
        // A missing "msg" or language key makes getJSONObject or getString throw JSONException,
        // which leaves this method before success is checked.
        JSONObject msgJsonObject = new JSONObject();
        /*
         * Get the message object
	 */
        msgJsonObject = json.getJSONObject("msg");

	/*
         * To get the user language
	 */
        if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
            /*
             * Get the arabic message
	     */
            updateMsg = msgJsonObject.getString("arabic");
        } else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
            /*
             * Get the english message
	     */
            updateMsg = msgJsonObject.getString("english");
        }

	/*
         * Check whether the server reports that the update action was success
	 */
        if (json.getString("success").equals("1")) {
            // Reached only when the server reports success as "1"; the local row was already
            // updated before the request was sent.
            startActivity(goToMyDrugActivity(myDrug));
        } else {
            /*
             * Show alert dialog with error title
	     */
            dialogManager.showAlertDialog(updateMsg);
        }
    }

    /**
     * Update generated my drug online id.
     *
     * @param myDrug drug holding the generated id.
     */
    private void updateMyDrugToDB(MyDrug myDrug) {
	/*
         * Open sqlite database
	 */
        dataProvider.open();
        /*
         * Set myDrug user generated id in db.
	 */
        dataProvider.updateGeneratedMyDrugIdById(myDrug);
        /*
         * Close sqlite database
	 */
        dataProvider.close();
    }

    /**
     * To go to drug activity.
     *
     * @param myDrug related drug.
     * @return intent to open my drug activity.
     */
    private Intent goToMyDrugActivity(MyDrug myDrug) {
        Intent intent = new Intent(this, MyDrugActivity.class);
        /*
         * Put the drug id to the intent.
	 */
        intent.putExtra("id", myDrug.getId());
        // CLEAR_TOP closes the activities above an existing MyDrugActivity, this edit screen among
        // them, so Back does not return to the form after saving.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * To set sliding view and variables.
     */
    @Override
    protected void onResume() {
        super.onResume();

        /*
         * Get the logged member object
	 */
        getLoggedMember();
        /*
         * Create slide Animation object
	 */
        slideManegerObject = new SlideAnimation(this, menu, editdrugRL,
                R.layout.drug_hikmati_edit_view);

	/*
         * Make the title bar visible
	 */
        slidingTitleBar.setVisibility(View.VISIBLE);

        /*
         * Hide the black overlay
	 */
        slideManegerObject.setBlackInvisible();
	/*
	 * Set the title bar title and image button
	 */
        titleBarText = (TextView) findViewById(R.id.sllidingTitleBarText);
        // The sliding button is hidden on this screen every time it resumes.
        sliddingIB.setVisibility(View.GONE);

        /*
         * Change the title bar text
	 */
        titleBarText.setText(TextCaseManipulation
                .toCamelCase(titleBarLable));
    }

    /**
     * Go to home page.
     *
     * @param view clicked view.
     */
    public void onClickHome(View view) {

        EasyTracker.getTracker().sendEvent("Melnovan Logo", "click", "MyDrugEditActivity", 1L);

        slideManegerObject.getTitleBarControllerObj().onClickHome();
    }

    /**
     * Slide the current activity back and forth.
     *
     * @param v current view.
     */
    public void onClickSlid(View v) {

	/*
     	 * Sliding the view
	 */
        slideManegerObject.startAnimation();
    }

    /**
     * To set references for AsynchronousLoader
     */
    private void setREferencesForLoader() {
        /*
         * It is an ActionDataLoader object to make the adding action without thread hang up.
	 */
        dataLoader = new ActionDataLoader(this, msg, goToMyDrugActivity(myDrug)) {
            @Override
            public void readJson(JSONObject jsonObject) throws JSONException {
                checkInsertSuccess(jsonObject);
            }

            @Override
            public void stopTask() {
            }
        };
        /*
         * It is an ActionDataLoader object to make the updating action without thread hang up.
	 */
        updateDataLoader = new ActionDataLoader(this, msg, goToMyDrugActivity(myDrug)) {
            @Override
            public void readJson(JSONObject jsonObject) throws JSONException {
                checkUpdateSuccess(jsonObject);
            }

            @Override
            public void stopTask() {
            }
        };
    }

    /**
     * The First step of saving the entered info to the db.
     *
     * @param view clicked view.
     */
    public void saveInfo(View view) {

	/*
     	 * gets all info.
	 */
        getData();

	/*
     	 * checks if there is no empty filed
	 */
        if (error == 0) {
	    /*
	     * Tracking the click
	     */
            if (isEdit) {
                EasyTracker.getTracker().sendEvent("Save Edits", "click", "My Drugs", 1L);
            } else {
                EasyTracker.getTracker().sendEvent("Save New Drug", "click", "My Drugs", 1L);
            }

            /*
             * Set myDrug user id.
	     */
            myDrug.setMemberId(member.getId());

            /*
             * Set the date format
	     */
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            /*
             * Get the current date and time
	     */
            String date = dateFormat.format(new Date());
            /*
             * Set the updated date
	     */
            myDrug.setDateModified(date);

            /*
             * Initialize the variables
	     */
            setREferencesForLoader();

            // This call already writes the edited drug to the local database; a result of zero
            // means no row had its id, so the drug is new and is inserted below, otherwise it
            // existed and only the server update is left.
            if (getNumOfUpdatedRow() == 0) {
                /*
                 * Open sqlite database
	         */
                dataProvider.open();

                /*
			     * Insert drug to db
			     */
                myDrug.setId(dataProvider.insertMyDrug(myDrug));

                dataProvider.close();
                // The loaders are built again here because each one stores the intent from
                // goToMyDrugActivity at creation time, and only now does myDrug hold the id
                // returned by the local insert.
                setREferencesForLoader();

                /*
                 * To check if there any active internet connection
	         */
                if (connectionDetector.isConntectWithoutDialog()) {
                    /*
                     * Create Json object to send it to the server url.
				     */
                    JSONObject myDrugJsonObject = jsonReader
                            .produceJsonObjToSendMyDrugInfo(myDrug);
                    /*
                     * Send the json object to the server url
				     */
                    jsonReader
                            .getData(
                                    myDrugJsonObject,
                                    "https://api.clinic-app.example/restapi/className/MemberHealthProfile/methodName/setmemberdrug",
                                    dataLoader);

                } else {
                    /*
                     * Show the no internet connection dialog
				     */
                    dialogManager.showAlertDialog(msg, goToMyDrugActivity(myDrug));
                }
            } else {
                /*
                 * To check if there any active internet connection
	         */
                if (connectionDetector.isConntectWithoutDialog()) {
                    /*
                     * Create Json object to send it to the server url.
				     */
                    JSONObject myDrugJsonObject = jsonReader
                            .produceJsonObjToSendMyDrugInfo(myDrug);
                    /*
                     * Send the json object to the server url
				     */
                    jsonReader
                            .getData(
                                    myDrugJsonObject,
                                    "https://api.clinic-app.example/restapi/className/MemberHealthProfile/methodName/setmemberdrug",
                                    updateDataLoader);

                } else {
                    /*
                     * Show the no internet connection dialog
				     */
                    dialogManager.showAlertDialog(msg, goToMyDrugActivity(myDrug));
                }
            }
        }
    }

    /**
     * To get Units from xml files.
     *
     * @param xmlName units xml file name.
     * @return array list of units.
     */
    private ArrayList<Unit> getUnits(String xmlName) {
        return xmlFileController.getUnits(xmlName);
    }

    /**
     * To get units/duration of treatment units.
     *
     * @param units given list of units.
     * @return array list of names.
     */
    private ArrayList<String> getUnitsNames(ArrayList<Unit> units) {
        ArrayList<String> unitsName = new ArrayList<String>();
        // The list is new, so clearing it has no effect.
        unitsName.clear();
        for (Unit unit : units) {
	    /*
	     * Get the user selected language
	     */
            if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
                unitsName.add(unit.getArabicName());
            } else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
                unitsName.add(unit.getEnglishName());
            }
        }
        return unitsName;
    }

    /**
     * To get stock units.
     */
    private void getStockNumberUnits() {
        // Clearing first keeps the names from doubling if this method runs more than once.
        stockNumberUnitsName.clear();
        stockNumberUnits = xmlFileController
                .getUnits("stockNumberUnits.xml");
        for (Unit unit : stockNumberUnits) {
	    /*
	     * Get the user selected language
	     */
            if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
                stockNumberUnitsName.add(unit.getArabicName());
            } else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
                stockNumberUnitsName.add(unit.getEnglishName());
            }
        }
    }
    /**
     * This method to know the number of updated row.
     * @return number of updated rows.
     */
    private int getNumOfUpdatedRow() {

        /*
         * Open sqlite database
	 */
        dataProvider.open();

        /*
	 * Update drug in sqlite database
	 */
        int row = dataProvider.updateMyDrugById(myDrug);

        /*
         * Close sqlite database
	 */
        dataProvider.close();
        return row;
    }
    /**
     * To get and show my drug data in view.
     */
    private void showData() {
        // This flag only decides which tracking event saveInfo sends; the insert-or-update choice
        // is made by the database result.
        isEdit = true;
        commentsET.setText(myDrug.getNote());
        durationET.setText(myDrug.getDuration());
        numberOfTimeTV.setText(myDrug.getNumberOfTime());
        drugNameTV.setText(myDrug.getName());
        stockNumberET.setText(myDrug.getStockNumber());

        for (int counter = 0; counter < durationUnits.size(); counter++) {
            // If no unit matches the stored value, the spinner keeps its default first position.
            if (myDrug.getDurationUnit() == durationUnits.get(counter).getValue()) {
                durationSP.setSelection(counter);
                break;
            }
        }

        for (int counter = 0; counter < units.size(); counter++) {
            if (myDrug.getNumberOfTimeUnit() == units.get(counter).getValue()) {
                numberOfTimeSP.setSelection(counter);
                break;
            }
        }

        for (int counter = 0; counter < stockNumberUnits.size(); counter++) {
            if (myDrug.getStockNumberUnit() == stockNumberUnits.get(counter)
                    .getValue()) {
                stockNumberSP.setSelection(counter);
                break;
            }
        }

        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = new Date();
        try {
            // If the stored start day cannot be parsed as "yyyy-MM-dd", the date stays at the
            // current time, so the picker shows today.
            date = dateFormat.parse(myDrug.getStartDay());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);

        // Calendar.MONTH and DatePicker both count months from zero, so the value is passed
        // unchanged; March is 2 in both.
        startDateDP.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));

    }
    /**
     * To get and check all entered data.
     */
    private void getData() {

        // The counter is reset on every save so errors from an earlier attempt do not block this
        // one.
        error = 0;
        /*
         * Check the drug name is empty
   	 */
        if (drugNameTV.getText().toString().trim().isEmpty()
                && drugNameTV.getText().toString().trim().equals("")) {
            error += 1;

            /*
             * Change the drug name hint to red
             */
            setHintToView(drugNameTV, drugNameHint);
        } else {
            /*
             * Set drug name
	     */
            myDrug.setName(drugNameTV.getText().toString().trim());
        }

        /*
         * Set date format
	 */
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // DatePicker.getMonth is zero-based, as GregorianCalendar expects, so no adjustment is
        // needed.
        GregorianCalendar calendar = new GregorianCalendar(
                startDateDP.getYear(), startDateDP.getMonth(),
                startDateDP.getDayOfMonth());
        /*
         * Set the start day
	 */
        myDrug.setStartDay(dateFormat.format(calendar.getTime()));
        /*
         * Set duration
	 */
        myDrug.setDuration(durationET.getText().toString().trim());
        /*
         * Set number of time
	 */
        myDrug.setNumberOfTime(numberOfTimeTV.getText().toString().trim());
        /*
         * Set stock number
	 */
        myDrug.setStockNumber(stockNumberET.getText().toString().trim());
        /*
         * set duration unit
	 */
        myDrug.setDurationUnit(durationUnits.get(durationSP.getSelectedItemPosition()).getValue());
        /*
         * set number of time unit
	 */
        myDrug.setNumberOfTimeUnit(units.get(numberOfTimeSP
                .getSelectedItemPosition()).getValue());
        /*
         * Set stock number unit
	 */
        myDrug.setStockNumberUnit(stockNumberUnits.get(
                stockNumberSP.getSelectedItemPosition()).getValue());
        /*
         * Set comment
	 */
        myDrug.setNote(commentsET.getText().toString().trim());
        /*
         * Set days that checked in.
	 */
        myDrug.setDaysValue(getCheckedDays());
        // The drug id is set only when the typed name equals a known Arabic or English drug name
        // exactly after trimming; otherwise myDrug keeps the drug id it already had.
        for (Drug n : searchHandler.getDruges()) {

            // The comparison is case-sensitive, so a name typed in a different case does not match
            // a known drug.
            if (n.getArabicName().equals(drugNameTV.getText().toString().trim()) || n.getEnglishName().equals(drugNameTV.getText().toString().trim())) {
                myDrug.setDrugId(n.getDbID());
                break;
            }
        }
    }

    /**
     * To get the checked days status.
     *
     * @return array of checked days.
     */
    private ArrayList<String> getCheckedDays() {
        // The days are added in order from Sunday to Saturday, so the list is always sorted by day
        // value, and it is empty if no box is checked.
        ArrayList<String> daysValue = new ArrayList<String>();
        if (sundayCB.isChecked()) {
            daysValue.add("1");
        }

        if (mondayCB.isChecked()) {
            daysValue.add("2");
        }

        if (tuesdayCB.isChecked()) {
            daysValue.add("3");
        }

        if (WednesdayCB.isChecked()) {
            daysValue.add("4");
        }

        if (thursdayCB.isChecked()) {
            daysValue.add("5");
        }

        if (fridayCB.isChecked()) {
            daysValue.add("6");
        }

        if (saturdayCB.isChecked()) {
            daysValue.add("7");
        }

        return daysValue;
    }

    /**
     * Only afterTextChanged is used; the other two TextWatcher methods are required by the
     * interface and left empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The suggestion list is rebuilt after every edit of the drug name, so the adapter always
        // reflects the current text.
        searchHandler.fillTermsList(s.toString());
        searchHandler.setAdapter(drugNameTV);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * To set the hint to view.
     *
     * @param view related view {@link EditText}
     * @param hint to be set {@link String}
     */
    private void setHintToView(EditText view, String hint) {
        /*
         * Empty EditText View
	 */
        view.setText("");
        /*
         * Set hint for EditText View
	 */
        view.setHint(hint);
        /*
         * Set Hint Text Color
	 */
        view.setHintTextColor(getResources().getColor(R.color.red));
    }

}
