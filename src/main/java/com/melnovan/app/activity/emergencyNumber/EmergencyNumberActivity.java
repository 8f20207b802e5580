/*
 * Shows the police, ambulance and fire numbers for one country and dials the chosen one. The
 * country list is read from a local XML file into emergencyNumbers, and a parallel list of display
 * names, in the selected language, fills the spinner. When there is a network connection and GPS
 * can give a location, a GeoNames lookup is requested, and its JSON result is matched by country
 * code against the list and shown. Picking a spinner row shows that row's numbers. onResume
 * rebuilds the layout, view references, listeners and slide menu each time, so view fields always
 * point at the current layout.
 */
package com.melnovan.app.activity.emergencyNumber;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.util.ActionDataLoader;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.XmlFileController;
import com.melnovan.app.util.json.JsonReader;
import com.melnovan.app.util.model.EmergencyNumber;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EmergencyNumberActivity extends Activity {
    private LanguageGetter languageGetter = null;
    private String titleBarLable= null;
    private SlideAnimation slideManegerObject = null;
    private Member member = new Member();
    private DataProvider dataProvider = null;
    private ConnectionDetector connectionDetector = null;
    private RelativeLayout slidingTitleBar = null;
    private View emrgencyNumberRL = null;
    private View menu = null;
    private TextView titleBarText = null;
    private Spinner countrySP = null ;
    private ArrayList<String> names = new ArrayList<String>();
    /**
     * Spinner position of the last country picked by the user, reapplied when onResume builds a
     * new adapter; 0 means no preselection.
     */
    private int countryIndex = 0;
    private ArrayAdapter<String> adapter = null;
    private JsonReader jsonReader =null;
    private ActionDataLoader dataLoader = null;
    private XmlFileController xmlFileController = null;
    /**
     * Same order as names, so a spinner position indexes both lists.
     */
    private ArrayList<EmergencyNumber> emergencyNumbers = new ArrayList<EmergencyNumber>();
    private EmergencyNumber emergencyNumber = null;
    private TextView policeTV = null, medicalTV=null, fireTV=null;
    private ImageView firerowIV = null, medicalrowIV = null, policerowIV = null;
    private LinearLayout numbersBoxRL = null;
    private RelativeLayout policeRL = null, medicalRL = null, fireRL = null;
    GPSTracker gps;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before the layout is chosen, since the language picks the layout and title.
        languageGetter = new LanguageGetter(this);
        EasyTracker.getInstance().setContext(this);
        setContentViewBySelectedLanguage();

        // Creates the connection detector, JSON reader and data loader that getLocatein uses, so
        // it must run before that call.
        setReferences();
        // The numbers box stays hidden until a country other than the first spinner row is chosen.
        numbersBoxRL.setVisibility(View.GONE);
        getLocatein();
        getData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
        EasyTracker.getTracker().sendView("EmergencyNumberActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    /**
     * Does nothing without a connection. Otherwise it reads the GPS position and asks GeoNames for
     * the nearest place; for example lat 24.7 and lng 46.7 give
     * "...?lat=24.7&lng=46.7&username=...". The JSON reply is passed to dataLoader.readJson.
     */
    private void getLocatein(){
        if (connectionDetector.isConntectWithoutDialog()) {
            gps = new GPSTracker(this);
            // check if GPS enabled
            if (gps.canGetLocation()) {
                double latitude = gps.getLatitude();
                double longitude = gps.getLongitude();
                String url = "https://ws.geonames.org/findNearbyPlaceNameJSON?lat=" + latitude + "&lng=" + longitude + "&username=YOUR_GEONAMES_USERNAME";
                jsonReader.getDataFromGPSURL(url, dataLoader);
            } else {
                // Without a location fix, the user is asked to turn on location settings, and no
                // lookup is made.
                gps.showSettingsAlert();
            }
        }
    }
    /**
     * Only "arabic" and "english" are handled; for any other name, neither the layout nor the
     * title label is set.
     */
    private void setContentViewBySelectedLanguage() {
                if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
                    setContentView(R.layout.emergency_number_view);
                    titleBarLable = getString(R.string.emergency_number_lable);
                } else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
                    setContentView(R.layout.emergency_number_view_en);
                    titleBarLable = getString(R.string.emergency_number_lable_en);
                }
    }

    private void setReferences() {
        connectionDetector = new ConnectionDetector(this);
        dataProvider = new DataProvider(this);
        jsonReader = new JsonReader(this);
        slidingTitleBar = (RelativeLayout) findViewById(R.id.slidingTitleBar);
        menu = findViewById(R.id.menu);
        emrgencyNumberRL = findViewById(R.id.emrgencyNumberRL);
        countrySP = (Spinner) findViewById(R.id.countrySP);
        xmlFileController = new XmlFileController(this);
        // Callback for the GPS lookup: it turns the reply into an EmergencyNumber, swaps in the
        // matching entry from the XML list when one exists, and shows it.
        dataLoader = new ActionDataLoader(this) {
            @Override
            public void readJson(JSONObject jsonObject) throws JSONException {
                emergencyNumber = jsonReader.readGPSData(jsonObject);
                showData(getSelectedCoutryData(emergencyNumber));
            }

            @Override
            public void stopTask() {

            }


        };
        numbersBoxRL = (LinearLayout) findViewById(R.id.numbersBoxRL);
        policeTV = (TextView) findViewById(R.id.policeTV);
        medicalTV = (TextView) findViewById(R.id.medicalTV);
        fireTV = (TextView) findViewById(R.id.fireTV);
        policeRL = (RelativeLayout) findViewById(R.id.policeRL);
        medicalRL = (RelativeLayout) findViewById(R.id.medicalRL);
        fireRL = (RelativeLayout) findViewById(R.id.fireRL);
        firerowIV = (ImageView) findViewById(R.id.firerowIV);
        medicalrowIV = (ImageView) findViewById(R.id.medicalrowIV);
        policerowIV = (ImageView) findViewById(R.id.policerowIV);
    }

    /**
     * Returns the XML entry with the same country code as the GPS result. If none matches, or the
     * list is empty, the GPS result itself is returned. The first match in list order wins.
     */
    private EmergencyNumber getSelectedCoutryData(EmergencyNumber emergencyNumber){
        for (EmergencyNumber emerNumber: emergencyNumbers){
            if (emerNumber.getCountryCode().equals(emergencyNumber.getCountryCode())){
                return emerNumber;
            }
        }
        return emergencyNumber;
    }

    /**
     * Fills the three number texts and hides each row's icon when its number is blank. INVISIBLE
     * rather than GONE keeps the row layout unchanged.
     */
    private void showData(EmergencyNumber emergencyNumber){
        policeTV.setText(emergencyNumber.getPolice());
        medicalTV.setText(emergencyNumber.getMedical());
        fireTV.setText(emergencyNumber.getFire());
        if (emergencyNumber.getPolice().trim().isEmpty()){
            policerowIV.setVisibility(View.INVISIBLE);
        } else {
            policerowIV.setVisibility(View.VISIBLE);
        }
        if (emergencyNumber.getFire().trim().isEmpty()){
            firerowIV.setVisibility(View.INVISIBLE);
        } else {
            firerowIV.setVisibility(View.VISIBLE);
        }
        if (emergencyNumber.getMedical().trim().isEmpty()){
            medicalrowIV.setVisibility(View.INVISIBLE);
        } else {
            medicalrowIV.setVisibility(View.VISIBLE);
        }
        // Moves the spinner to the first row with the same country code, so the spinner agrees
        // with the numbers shown. No match leaves the selection as it was.
        for ( int index = 0 ; index < emergencyNumbers.size() ; index++){
            if ( emergencyNumbers.get(index).getCountryCode().equals(emergencyNumber.getCountryCode()) ){
                countrySP.setSelection(index);
                break;
            }
        }
    }
    /**
     * Replaces the list with the entries parsed from emergency_number.xml and clears the
     * remembered position, so the next adapter starts at the first row.
     */
    private void getData(){
        emergencyNumbers.clear();
        emergencyNumbers = xmlFileController.getEmargencyNumber("emergency_number.xml");
        countryIndex = 0;
    }
    /**
     * Rebuilds names in the same order as emergencyNumbers, using the Arabic or English name. For
     * any other language, names stays empty.
     */
    private void setCountry(){
        names.clear();
        for (EmergencyNumber emergencyNumber: emergencyNumbers){
            if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
                names.add(emergencyNumber.getArabicName());
            }else if (languageGetter.getSelectedLanguage().getName().equals("english")){
                names.add(emergencyNumber.getEnglishName());
            }
        }
    }

    private void setSpinnerAdapter(Spinner spinner, ArrayList<String> names){
        adapter = new ArrayAdapter<String>(this,R.layout.spinner_item_view, names);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Only a country the user has picked is reapplied; position 0 keeps the adapter's default
        // first row.
        if(countryIndex!=0){
            spinner.setSelection(countryIndex);
        }
    }

    private void getLoggedMember() {
        dataProvider.open();
        member = dataProvider.getLoggedMember();
        dataProvider.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setContentViewBySelectedLanguage();
        // Runs again after the new setContentView, because findViewById must point at the views of
        // the new layout. It also builds a new data loader.
        setReferences();
        // The listeners are attached to the new row views, because the earlier ones belonged to
        // the replaced layout.
        setOnclickPhone(policeTV , policeRL);
        setOnclickPhone(medicalTV , medicalRL);
        setOnclickPhone(fireTV , fireRL);
        setCountry();
        setSpinnerAdapter(countrySP, names);
        countrySP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 is treated as no country and hides the numbers box. Any other
                // position uses the same index in names and emergencyNumbers.
                if (pos != 0) {
                    numbersBoxRL.setVisibility(View.VISIBLE);
                    EasyTracker.getTracker().sendEvent(getString(R.string.emergency_number_lable_en), "Drop-down", names.get(pos), 1L);
                    emergencyNumber = emergencyNumbers.get(pos);
                    // Saved so that the next onResume, which builds a new adapter, reselects this
                    // country.
                    countryIndex = pos;
                    showData(emergencyNumber);

                } else {
                    numbersBoxRL.setVisibility(View.GONE);
                }
            }@Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        getLoggedMember();
        // The slide menu gets the layout id that matches the language that onResume set.
        if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
            slideManegerObject = new SlideAnimation(this, menu, emrgencyNumberRL, R.layout.emergency_number_view);
        }else if (languageGetter.getSelectedLanguage().getName().equals("english")){
            slideManegerObject = new SlideAnimation(this, menu, emrgencyNumberRL, R.layout.emergency_number_view_en);
        }
        slidingTitleBar.setVisibility(View.VISIBLE);
        titleBarText = (TextView)findViewById(R.id.sllidingTitleBarText);
        slideManegerObject.setBlackInvisible();
        // The label chosen by setContentViewBySelectedLanguage is shown in camel case on the
        // sliding title bar.
        titleBarText.setText(TextCaseManipulation.toCamelCase(titleBarLable));
    }

    public void onClickHome( View view ){
        EasyTracker.getTracker().sendEvent("Melnovan Logo", "click", "EmergencyNumberActivity", 1L);
        slideManegerObject.getTitleBarControllerObj().onClickHome();
    }

    public void onClickSlid(View v) {
        slideManegerObject.startAnimation();
    }

    /**
     * Makes a whole row dial the number currently shown in its TextView. A blank number makes the
     * click do nothing. The analytics event is named after the row and labelled with the country
     * at the spinner's current position.
     */
    private void setOnclickPhone(final TextView phone, RelativeLayout phoneRL) {
        phoneRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!phone.getText().toString().trim().isEmpty()) {
                    if (phone.getId() == R.id.policeTV) {
                        EasyTracker.getTracker().sendEvent("Police", "call", names.get(countrySP.getSelectedItemPosition()), 1L);
                    } else if (phone.getId() == R.id.medicalTV) {
                        EasyTracker.getTracker().sendEvent("Ambulance", "call", names.get(countrySP.getSelectedItemPosition()), 1L);
                    } else if (phone.getId() == R.id.fireTV) {
                        EasyTracker.getTracker().sendEvent("Fire truck", "call", names.get(countrySP.getSelectedItemPosition()), 1L);
                    }
                    // ACTION_CALL places the call directly instead of opening the dialer, which on
                    // Android needs the CALL_PHONE permission.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    // The stored number is dialed as it is; for example "999" is dialed as tel:999.
                    callIntent.setData(Uri.parse("tel:"+phone.getText().toString().trim()));
                    EmergencyNumberActivity.this.startActivity(callIntent);
                }
            }
        });
    }

}
