/*
 * Shows the logged-in member's health profile (height, weight, blood group, smoking answer and
 * family history) fetched over the network, and lets the member open an edit screen for it. Each
 * onResume rebuilds the whole screen: it picks the layout by language, looks up views and helpers,
 * reads the logged member from the local database, then requests the profile. The DataLoader's
 * readJson override parses the reply into phrObj, relabels the button, and either fills the fields
 * or shows the no-data image. When offline, a reload icon appears and retries the same request.
 */
package com.melnovan.app.activity.hikmati.phr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.activity.hikmati.phr.phrEditActivity.PhrEditMyInfoActivity;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.DataLoader;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.json.JsonReader;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.model.phr.ProfileHealthRecored;
import com.melnovan.app.util.sqliteDb.DataProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class PhrMyInfoActivity extends Activity {
	//member fields
	private LanguageGetter languageGetter = null;
	private DataProvider dataProvider = null;
	/**
	 * Placeholder until getLoggedMember replaces it; its id is what getData sends with the
	 * request.
	 */
	private Member member = new Member();
	private JsonReader jsonReader = null;
	private DataLoader dataLoader  = null;
	/**
	 * Starts as an empty record so add() has something to pass before any reply arrives; readJson
	 * overwrites it with the parsed profile.
	 */
	private ProfileHealthRecored phrObj = new ProfileHealthRecored();
	/**
	 * Labels for the smoking answer, loaded together with the layout; showData indexes it with
	 * getSmoke().
	 */
	private String[] confirmArray;
	private LinearLayout progressLL = null;
	private Button addDieseasePhrB = null;
	private TextView userLengthTV = null;
	private RelativeLayout lengthRL = null;
	private ImageView noteNoPhrInfoIV = null;
	private RelativeLayout weightRL = null;
	private TextView userweightTV = null;
	private RelativeLayout bloodTypeRL = null;
	private TextView userbloodTypeTV = null;
	private TextView userSmokerTV = null;
	private RelativeLayout familyHistoryRL = null;
	private TextView userFamilyHistoryTV = null;
	private ImageView reloadIV = null;
	private ConnectionDetector connectionDetector = null;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		languageGetter = new LanguageGetter(this);
		//Set the context of the analytics tracker
		EasyTracker.getInstance().setContext(this);
	}
	@Override
    protected void onStart() {
        super.onStart();
        //Send a screen view.
	    EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("PhrMyInfoActivity");
    }

	@Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
	/**
	 *setContentViewBySelectedLanguage()
	 *this method set the view of the activity by the selected language
	 */
	private void setContentViewBySelectedLanguage(){
		// Only the names "arabic" and "english" select a layout and label array. The layout must
		// be set here before setReferences calls findViewById.
		if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
			setContentView(R.layout.phr_my_info_view);
			confirmArray = getResources().getStringArray(R.array.confirm_array);
		}
		else if(languageGetter.getSelectedLanguage().getName().equals("english")){
			setContentView(R.layout.phr_my_info_view_en);
			confirmArray = getResources().getStringArray(R.array.confirm_array_en);
		}
	}
	/**
	 * setReferences()
	 * this method set all ui elements attributes by its references
	 */
	private void setReferences(){
		reloadIV = (ImageView) findViewById(R.id.reloadIV);
		connectionDetector = new ConnectionDetector(this);
		progressLL = (LinearLayout) findViewById(R.id.progressLL);
		addDieseasePhrB = (Button) findViewById(R.id.addDieseasePhrB);
		noteNoPhrInfoIV = (ImageView) findViewById(R.id.noteNoPhrInfoIV);
		userLengthTV = (TextView) findViewById(R.id.userLengthTV);
		lengthRL = (RelativeLayout) findViewById(R.id.lengthRL);
		weightRL = (RelativeLayout) findViewById(R.id.weightRL);
		userweightTV = (TextView) findViewById(R.id.userweightTV);
		bloodTypeRL = (RelativeLayout) findViewById(R.id.bloodTypeRL);
		userbloodTypeTV = (TextView) findViewById(R.id.userbloodTypeTV);
		userSmokerTV = (TextView) findViewById(R.id.userSmokerTV);
		familyHistoryRL = (RelativeLayout) findViewById(R.id.familyHistoryRL);
		userFamilyHistoryTV = (TextView) findViewById(R.id.userFamilyHistoryTV);
		dataProvider = new DataProvider(this);
		jsonReader = new JsonReader(this);
		dataLoader = new DataLoader(progressLL, this) {
			@Override
			public void stopTask() {}
			@Override
			public void readJson(JSONObject jsonObject) throws JSONException {
				// The parse comes first because getIsEmptyFalg reports on the data just read, and
				// that flag drives both the button label and whether fields are shown.
				phrObj = jsonReader.readPHRInformationData(jsonObject);
				changeEditButtonView(jsonReader.getIsEmptyFalg(), addDieseasePhrB);
				if(!jsonReader.getIsEmptyFalg())
					showData();
				else
					noteNoPhrInfoIV.setVisibility(View.VISIBLE);
			}
			
		};
	}
	/**
	 * This method shows data in the views 
	 */
	private void showData(){
		// Hides the no-data image in case an earlier load had shown it.
		noteNoPhrInfoIV.setVisibility(View.GONE);
		// An empty height, weight or family history, or a blood group with id 0, leaves that
		// view's existing text untouched instead of clearing it.
		if(!phrObj.getHeight().isEmpty())
			userLengthTV.setText(phrObj.getHeight());
		if(!phrObj.getWeight().isEmpty())
			userweightTV.setText(phrObj.getWeight());
		if(phrObj.getBloodGroup().getId() != 0)
			userbloodTypeTV.setText(phrObj.getBloodGroup().getArabicName());
		if(!phrObj.getFamilyHealthHistory().isEmpty())
			userFamilyHistoryTV.setText(phrObj.getFamilyHealthHistory());
		// getSmoke() is used directly as an index, so a value of 1 picks confirmArray[1]; it must
		// lie within the array's length.
		userSmokerTV.setText(confirmArray[phrObj.getSmoke()]);
	}
	
	/**
	 * With no saved profile the button reads as add, otherwise as edit, in the selected language.
	 */
	private void changeEditButtonView(Boolean isEmpty, Button editB){
		if(isEmpty){
			if(languageGetter.getSelectedLanguage().getName().equals("arabic"))
				editB.setText(getString(R.string.add_lable));
			else if(languageGetter.getSelectedLanguage().getName().equals("english"))
				editB.setText(getString(R.string.add_lable_en));
		}else{
			if(languageGetter.getSelectedLanguage().getName().equals("arabic"))
				editB.setText(getString(R.string.edit_lable));
			else if(languageGetter.getSelectedLanguage().getName().equals("english"))
				editB.setText(getString(R.string.edit_lable_en));
		}
	}
	private void getData(){
		// Without a connection no request is sent; the reload icon lets the user retry.
		if(connectionDetector.isConnect()){
			jsonReader.getMemberData(member.getId(), "https://www.health-portal.example/restapi/className/MemberHealthProfile/methodName/getmemberhealthinfo", dataLoader);
		}else{
			reloadIV.setVisibility(View.VISIBLE);
		}
	}
	private void onClickOnReload(){
		reloadIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reloadIV.setVisibility(View.GONE);
				getData();
			}
		});
	}
	/**
	 * This method get the logged member from the local data base
	 */
	private void getLoggedMember(){
		// The provider is opened just for this one query and closed right after, so no handle
		// stays open between resumes.
		dataProvider.open();
		member = dataProvider.getLoggedMember();
		dataProvider.close();
	}
	/**
	 * add(View v) method
	 * that a button's onclick action
	 * and open new activity for edit phr information
	 */
	public void add(View v) {
		// Does nothing when offline. The launching intent must carry extras, since currentTab is
		// read from them and forwarded.
		if(connectionDetector.isConnect()){
			EasyTracker.getTracker().sendEvent("Edit", "click", "About Me", 1L);
			Intent goTo = new Intent(this, PhrEditMyInfoActivity.class);
			goTo.putExtra("phr", phrObj);
			goTo.putExtra("currentTab", getIntent().getExtras().getInt("currentTab"));
			startActivity(goTo);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Order matters: the layout must exist before setReferences looks up views, the helpers
		// before the member is read, and the member id before getData sends it.
		setContentViewBySelectedLanguage();
		setReferences();
		getLoggedMember();
		getData();
		onClickOnReload();
	}
}
