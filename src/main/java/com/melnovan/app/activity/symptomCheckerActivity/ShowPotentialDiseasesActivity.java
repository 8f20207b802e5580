/*
 * Fetches and lists the diseases that the server matches to the symptoms and gender held in
 * ItemSelected, and lets the user open a disease or add it to their health record. onStart calls
 * getData, which sends a JSON request through JsonReader; the DataLoader callback replaces the
 * diseases list and calls showData to rebuild the adapter. An add goes ahead at once only for a
 * logged-in member. Otherwise the disease is kept in the disease field and the login dialog is
 * shown, and the LoginValidate and GenderSelected callbacks check the member's gender before
 * finishing the add or offering a new diagnosis. When DataAddedToPhr reports an added disease, its
 * row is flagged so its add button is hidden.
 */
package com.melnovan.app.activity.symptomCheckerActivity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.activity.TermActivity;
import com.melnovan.app.util.AppConstants;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.DataAddedToPhr;
import com.melnovan.app.util.DataLoader;
import com.melnovan.app.util.GenderSelected;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.LoginValidate;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.adapter.CustomAdapter;
import com.melnovan.app.util.json.JsonReader;
import com.melnovan.app.util.model.Disease;
import com.melnovan.app.util.model.ItemSelected;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowPotentialDiseasesActivity extends ListActivity {

	private ConnectionDetector connectionDetector = null;

	private DataLoader dataLoader = null;

	private ImageView imageReloadIV = null;

	private LinearLayout progressLL = null;

	private View diseasesRL = null;

	private View menu = null;

	private LanguageGetter languageGetter = null;

	private DataProvider dataProvider = null;

	private RelativeLayout slidingTitleBar = null;

	private SlideAnimation slideManegerObject = null;

	// for the title liner
	private TextView titleBarText = null;

	private TextView warrningTV = null;

	private JsonReader jsonReader = null;
	
	private JSONObject jsonSendObject = null;

	/**
	 * Replaced wholesale by each server response; rows and click handlers look up entries by
	 * position, so this must stay the same list the adapter was built over.
	 */
	private ArrayList<Disease> diseases = new ArrayList<Disease>();

	private CustomAdapter<Disease> adapter = null;

	/**
	 * Overwritten each time a row is bound, so it holds whichever row's button was bound last, not
	 * a particular row's.
	 */
	private ImageButton addDiseaseIB = null;
	
	/**
	 * Disease picked while no member was logged in; the login and gender callbacks add this one
	 * once the member is accepted.
	 */
	private Disease disease = new Disease();
	
	/**
	 * Row index found by the DataAddedToPhr callback for the disease just added.
	 */
	private int pos = 0;

	private LoginValidate loginValidate = null;

	private GenderSelected genderSelected = null;

	private String warningMsg = "";

	private String loggedFromAnotherAccountButtonLable = "";

	private String newDiagnosisLable = "";

	private String loggedFromAnotherAccountLable = "";

	private DataAddedToPhr dataAddedToPhr = null;



	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.diseases_view);

		//get references
		setReferences();

		//handle data coming from server
		dataLoader = new DataLoader(progressLL,this) {

			@Override
			public void readJson(JSONObject jo) throws JSONException {

				diseases.clear();

				// The reader's result replaces the list reference, and showData builds a fresh
				// adapter over it.
				diseases =  jsonReader.readDiseases(jo);

				showData();
			}

			@Override
			public void stopTask() {

				// Showing the reload image lets the user retry; its click hides it again and
				// repeats getData.
				imageReloadIV.setVisibility(View.VISIBLE);
			}
		};


		//on press tap to reload
		imageReloadIV.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				imageReloadIV.setVisibility(View.GONE);		

				getData();
			}
		});
		
        EasyTracker.getInstance().setContext(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		EasyTracker.getInstance().activityStart(this);
        EasyTracker.getTracker().sendView("ShowPotentialDiseasesActivity");
		
		// The request runs on every onStart, so coming back to this activity fetches the list
		// again.
		getData();
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	private void setReferences() {

		menu = findViewById(R.id.menu);

		diseasesRL = findViewById(R.id.diseasesRL);

		dataProvider = new DataProvider(this);

		languageGetter = new LanguageGetter(this);

		slidingTitleBar = (RelativeLayout) findViewById(R.id.slidingTitleBar);

		connectionDetector = new ConnectionDetector(this);

		imageReloadIV = (ImageView) findViewById(R.id.imageReloadIV);

		progressLL = (LinearLayout) findViewById(R.id.progressLL);
		
		dataProvider = new DataProvider(this);
		
		jsonReader = new JsonReader(this);

		loginValidate = new LoginValidate(this, true) {
			
			@Override
			public void onResumeActivity() {
				
				// After login the member's gender is compared with the selected one: a match
				// finishes the pending add, an unspecified gender opens the gender dialog, and any
				// other gender shows the mismatch dialog.
				dataProvider.open();

				//check if the logged in member has the same gender
				if(dataProvider.getLoggedMember().getGender() == ItemSelected.getGenderSelected()){

					//from Guest = false 
					AppConstants.fromGuest = false;

					// Runs onResume again to rebuild the sliding menu, title and warning text
					// before the pending disease is added.
					onResume();

					onAddDiseaseAndSymptomsToPhr(disease);

				}else if(dataProvider.getLoggedMember().getGender() == AppConstants.NOT_SPECIFIED_GENDER_MEMBER_GENDER){

					genderSelected.showGenderDialog(dataProvider.getLoggedMember());

				}else{

					showGenderDoesNotMatchDialog();
				}

				dataProvider.close();

			}
			

		};

		genderSelected = new GenderSelected(this) {
			
			@Override
			public void onSelectedGender(Member m) {
				
				// The chosen gender is saved first, and the check below then reads the logged
				// member again from the provider.
				genderSelected.editDbAndSession(m); 

				dataProvider.open();

				//check if the logged in member has the same gender
				if(dataProvider.getLoggedMember().getGender() == ItemSelected.getGenderSelected()){

					//from Guest = false 
					AppConstants.fromGuest = false;

					onResume();

					onAddDiseaseAndSymptomsToPhr(disease);

				}else{

					showGenderDoesNotMatchDialog();
				}

				dataProvider.close();

			}
		};

		warrningTV = (TextView)findViewById(R.id.warrningTV);

		dataAddedToPhr = new DataAddedToPhr(dataProvider,this) {

			@Override
			public void readJson(int diseaseId) {

				// Linear search for the row whose term id matches the added one; with term ids 5,
				// 9, 12 and diseaseId 9 the loop breaks with pos 1, that row is flagged and
				// showData hides its add button.
				pos = 0;

				for (Disease disease : diseases) {

					if(disease.getTermID() == diseaseId){

						break;
					}

					pos++;

				}

				diseases.get(pos).setIsPhr(true);

				showData();
			}
		};
	}

	
	private void showGenderDoesNotMatchDialog() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		// Not cancelable, so the user must pick either a new diagnosis or another account.
		alertDialog.setCancelable(false);

		alertDialog.setMessage(loggedFromAnotherAccountLable);

		alertDialog.setPositiveButton(newDiagnosisLable, 
				new DialogInterface.OnClickListener(){

			public void onClick(DialogInterface dialog, int which) {

				// A new diagnosis drops the guest flag, clears the selected symptoms and returns
				// to GenderBodyActivity, finishing this activity.
				AppConstants.fromGuest = false;

				ItemSelected.getItems().clear();

				Intent goToSelectedGenderActivity = new Intent(ShowPotentialDiseasesActivity.this,
						GenderBodyActivity.class);

				goToSelectedGenderActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(goToSelectedGenderActivity);

				finish();

				dialog.cancel();
			}
		});

		alertDialog.setNegativeButton(loggedFromAnotherAccountButtonLable,
				new DialogInterface.OnClickListener(){

			public void onClick(DialogInterface dialog, int which) {

				//logout the current member
				loginValidate.logoutMember();
				//show the login dialog
				loginValidate.showLoginDialog();
				//cancel this dialog
				dialog.cancel();

			}
		});

		alertDialog.create();

		alertDialog.show();
	}

	private void getData(){

		if(connectionDetector.isConnect()){
			// Sent as the member id when no member is logged in.
			String id = "0";

			dataProvider.open();

			//check if any member loggedIn 
			if(dataProvider.getLoggedMember().getIsLogin()){

				//if so get its id
				id = dataProvider.getLoggedMember().getId();
			}

			dataProvider.close();

			//put data in Json object ready to send to server
			jsonSendObject = jsonReader.produceJsonObjToGetDiseases(id,ItemSelected.getItems(),ItemSelected.getGenderSelected());

			//call method in jsonReader to download data after put it in json object
			jsonReader.getData(jsonSendObject,
					"https://www.medapi.example/restapi/className/SymptomChecker/methodName/getdisease",dataLoader);

		}else{

			// Offline, no request is made; the reload image lets the user retry later.
			imageReloadIV.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Change the lang of UI
	 */
	private void changeLables() {

		// Only "arabic" and "english" are handled; for any other name the title and warningMsg
		// keep their earlier values.
		if (languageGetter.getSelectedLanguage().getName()
				.equals("arabic")) {

			//set title for activity
			titleBarText.setText(getString(R.string.potential_diseases_activity_lable));

			warningMsg = getString(R.string.warning_lable);

		} else if(languageGetter.getSelectedLanguage().getName()
				.equals("english")) {

			//set title for activity
			titleBarText.setText(TextCaseManipulation.toCamelCase(getString(R.string.potential_diseases_activity_lable_en)));

			warningMsg = getString(R.string.warning_lable_en);
		} 
	}

	public Drawable changeImageScale(int resId) {

		Drawable img = getResources().getDrawable(resId);

		// Bounds are set to half the intrinsic size, e.g. a 40x40 image gets 20x20;
		// setCompoundDrawables draws it at these bounds.
		img.setBounds(0, 0, (int) (img.getIntrinsicWidth() * 0.5),(int) (img.getIntrinsicHeight() * 0.5));

		ScaleDrawable sd = new ScaleDrawable(img, 0, 20, 20);

		return sd.getDrawable();
	}

	/**
	 * Showing data
	 */
	private void showData(){

		adapter = new CustomAdapter<Disease>(this,
				R.layout.diseases_view,
				R.layout.posible_disease_row_view,
				diseases){

			@Override
			public void customizeRow(View convertView, final int position) 
			{

				TextView diseasedescriptionTextView = (TextView) convertView.findViewById(R.id.diseaseDescriptionTV);

				RelativeLayout rowRL = (RelativeLayout)convertView.findViewById(R.id.rowRL);

				addDiseaseIB = (ImageButton)convertView.findViewById(R.id.addDiseaseRowIB);

				Disease dis = diseases.get(position);

				diseasedescriptionTextView.setText(dis.getDescription());

				TextView diseaseArabicTitleTV = (TextView) convertView.findViewById(R.id.diseaseArabicTitleTV);

				diseaseArabicTitleTV.setCompoundDrawables(null, null, 
						changeImageScale(R.drawable.heart), null);

				diseaseArabicTitleTV.setText(" "+dis.getArabicName());

				TextView diseaseEnglishTitleTV = (TextView) convertView.findViewById(R.id.diseaseEnglishTitleTV);

				diseaseEnglishTitleTV.setText(dis.getEnglishName());

				//if gender is child
				if(ItemSelected.getGenderSelected() == AppConstants.child_activity_selected_flag){

					addDiseaseIB.setVisibility(View.GONE);

				}else{ //male gender or female gender

					if(diseases.get(position).getIsPhr()){

						addDiseaseIB.setVisibility(View.GONE);

					}else{

						addDiseaseIB.setVisibility(View.VISIBLE);
					}
				}

				rowRL.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						
						// Opens TermActivity only when connected, passing the term id and the
						// fixed disease labels in both languages.
						if(connectionDetector.isConnect()){

							Intent target = new Intent(ShowPotentialDiseasesActivity.this,
									TermActivity.class); 

							//put term id, Arabic name & English name in the intent
							target.putExtra("id", diseases.get(position).getTermID());

							target.putExtra("arabicName", getString(R.string.disease_lable));

							target.putExtra("englishName", getString(R.string.disease_lable_en));

							target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

							startActivity(target);
						}
						
					}
				});

				addDiseaseIB.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						// A logged-in member's disease is added directly; otherwise it is kept in
						// the disease field and the login dialog takes over, with onResumeActivity
						// finishing the add.
						if(connectionDetector.isConnect()){

							dataProvider.open();

							if(dataProvider.getLoggedMember().getIsLogin()){

								onAddDiseaseAndSymptomsToPhr(diseases.get(position));

							}else{

								disease = diseases.get(position);
								
								loginValidate.showLoginDialog();

							}
							dataProvider.close();
						}

					}
				});

			}

		};

		setListAdapter(adapter);
	}

	/**
	 * The term id goes to DataAddedToPhr, whose readJson callback then flags the matching row.
	 */
	private void onAddDiseaseAndSymptomsToPhr(Disease disease){

		System.out.println("disease  " +disease.getTermID());
		
		dataAddedToPhr.addDiseaseAndSymptomsToPhr(disease.getTermID());
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Rebuilt on each resume over the menu and the diseases layout, so the slide and home
		// handlers use the current views.
		slideManegerObject = new SlideAnimation(
				this,
				menu, 
				diseasesRL,
				R.layout.diseases_view);

		slidingTitleBar.setVisibility(View.VISIBLE);

		slideManegerObject.setBlackInvisible();

		titleBarText = (TextView)findViewById(R.id.sllidingTitleBarText);

		changeLables();

		warrningTV.setText(warningMsg);

	}

	public void onClickHome(View v) {
		
		// Each home click is logged as an analytics event before the title bar controller handles
		// it.
		EasyTracker.getTracker().sendEvent("Medora Logo", "click",
				"ShowPotentialDiseasesActivity" , 1L);
		
		slideManegerObject.getTitleBarControllerObj().onClickHome();
	}

	public void onClickSlid(View v){

		// Uses the slide animation that onResume created, so this handler relies on onResume
		// having run first.
		slideManegerObject.startAnimation();
	}

}
