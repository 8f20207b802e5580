package com.melnovan.app.activity.hikmati.phr.phrEditActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.melnovan.app.util.json.JsonReader;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.model.phr.BloodGroup;
import com.melnovan.app.util.model.phr.ProfileHealthRecored;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edit the PHR information of the user
 */
public class PhrEditMyInfoActivity extends Activity {

    private SlideAnimation slideManegerObject = null;
    private String titleBarLable = "";
    private LanguageGetter languageGetter = null;
    private DataProvider dataProvider = null;
    private Member member = new Member();
    private ProfileHealthRecored phrObj = new ProfileHealthRecored();
    private JsonReader jsonReader = null;
    private ConnectionDetector connectionDetector = null;
    private ActionDataLoader phrDataLoader = null;
    private DialogManager dialogManager = null;
    private RelativeLayout slidingTitleBar = null;
    private TextView titleBarText = null;
    private View editPhrInfoRL = null;
    private View menu = null;
    private EditText lenghtET = null;
    private EditText weightET = null;
    private Spinner bloodGroupS = null;
    private Spinner smokeS = null;
    private EditText familyHealthHistoryET = null;
    private ImageButton sliddingIB = null;
    private String msg = "";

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
        setContentViewBySelectedLanguage();
        setReferences();
        /** responsible to get the current logged Member */
        getLoggedMember();
        /** call the method the show the PHR of the user */
        showData();
        /** Google Analytics */
        EasyTracker.getInstance().setContext(this);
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
        EasyTracker.getTracker().sendView("PhrEditMyInfoActivity");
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
            setContentView(R.layout.edit_my_phr_info);
            titleBarLable = getString(R.string.edit_my_info_lable);
        } else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
            /** Get the context selected by user if is English */
            setContentView(R.layout.edit_my_phr_info_en);
            titleBarLable = getString(R.string.edit_my_info_lable_en);
        }
    }

    /**
     * This method is responsible for setting the references of the different activity elements
     * Also it responsible for create and object from each Data Members
     */
    private void setReferences() {
        sliddingIB = (ImageButton) findViewById(R.id.sliddingIB);
        slidingTitleBar = (RelativeLayout) findViewById(R.id.slidingTitleBar);
        lenghtET = (EditText) findViewById(R.id.lenghtET);
        weightET = (EditText) findViewById(R.id.weightET);
        // Spinner positions double as stored values: showData selects the position equal to the
        // blood group id and smoke value, and getData saves the selected positions back, so the
        // spinner entry order must match those ids.
        bloodGroupS = (Spinner) findViewById(R.id.bloodGroupS);
        smokeS = (Spinner) findViewById(R.id.smokeS);
        familyHealthHistoryET = (EditText) findViewById(R.id.familyHealthHistoryET);
        dataProvider = new DataProvider(this);
        menu = findViewById(R.id.menu);
        editPhrInfoRL = findViewById(R.id.editPhrInfoRL);
        dialogManager = new DialogManager(this);
        jsonReader = new JsonReader(this);
        // Assumes extras exist; getExtras() returning null would throw here. Without a "phr"
        // extra, the empty record created at field declaration is shown.
        if (getIntent().getExtras().getSerializable("phr") != null) {
            phrObj = (ProfileHealthRecored) getIntent().getExtras().getSerializable("phr");
        }
        connectionDetector = new ConnectionDetector(this);
        phrDataLoader = new ActionDataLoader(this) {
            /** responsible for reading the JSON result of saving the PHR data entered by user
             *  Check to ensure that the Main page can be accessed only if saved (success)
             * @param jsonResult {@link JSONObject}
             */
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
                        Intent goToPHRActivity = new Intent(PhrEditMyInfoActivity.this, PhrTabActivity.class);
                        /**
                         *  Pass the tab to open inside the PHR tabs
                         * */
                        goToPHRActivity.putExtra("currentTab", getIntent().getExtras().getInt("currentTab"));
                        // Clears screens above an existing PhrTabActivity instead of adding a
                        // second copy.
                        goToPHRActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(goToPHRActivity);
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
     * This method is responsible for saving the changes to any of PHR info if save successful to
     * the PHR Web service
     *
     * @param v {@link View}
     */
    public void saveInformation(View v) {
        EasyTracker.getTracker().sendEvent("Save", "click", "About Me", 1L);
        if (connectionDetector.isConnect()) {
            getData();
            jsonReader.sendPHRInformation(phrObj, member.getId(),
                    "https://www.health-portal.example/restapi/className/MemberHealthProfile/methodName/setmemberhealthinfo",
                    phrDataLoader);
        }
    }

    /**
     * This method is responsible for show to the user any data related to the PHR
     */
    private void showData() {
        lenghtET.setText(phrObj.getHeight());
        weightET.setText(phrObj.getWeight());
        familyHealthHistoryET.setText(phrObj.getFamilyHealthHistory());
        smokeS.setSelection(phrObj.getSmoke());
        // Throws if the record has no blood group, and setSelection needs the id to be a valid
        // spinner position.
        bloodGroupS.setSelection(phrObj.getBloodGroup().getId());
    }

    /**
     * This method is responsible for retrieving the Data entered by the user for each PHR info
     */
    private void getData() {
        phrObj.setFamilyHealthHistory(familyHealthHistoryET.getText().toString());
        phrObj.setHeight(lenghtET.getText().toString());
        phrObj.setWeight(weightET.getText().toString());
        BloodGroup bloodGroup = new BloodGroup();
        bloodGroup.setId(bloodGroupS.getSelectedItemPosition());
        phrObj.setBloodGroup(bloodGroup);
        // Always sends 0 for drinking alcohol, since this screen has no field for it.
        phrObj.setDrinkingAlcohol(0);
        phrObj.setSmoke(smokeS.getSelectedItemPosition());
    }

    /**
     * Override the on resume lifecycle method
     * This method is responsible for setting up the sliding title bar
     */
    @Override
    protected void onResume() {
        super.onResume();
        /** create a new slide animation object for the sliding action */
        slideManegerObject = new SlideAnimation(this, menu, editPhrInfoRL, R.layout.diseases_view);
        slidingTitleBar.setVisibility(View.VISIBLE);
        sliddingIB.setVisibility(View.GONE);
        slideManegerObject.setBlackInvisible();
        titleBarText = (TextView) findViewById(R.id.sllidingTitleBarText);
        titleBarText.setText(TextCaseManipulation.toCamelCase(titleBarLable));

    }


    /**
     * This method is responsible for handling the click on the home logo and move to current user home page
     *
     * @param view {@link View}
     */
    public void onClickHome(View view) {
        EasyTracker.getTracker().sendEvent("Melnovan Logo", "click", "PhrEditMyInfoActivity", 1L);
        slideManegerObject.getTitleBarControllerObj().onClickHome();
    }

    /**
     * This method is responsible for getting instant from the current logged member
     */
    private void getLoggedMember() {
        dataProvider.open();
        member = dataProvider.getLoggedMember();
        dataProvider.close();
    }

}
