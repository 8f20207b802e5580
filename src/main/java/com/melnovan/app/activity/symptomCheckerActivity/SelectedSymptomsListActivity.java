package com.melnovan.app.activity.symptomCheckerActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.util.AppConstants;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.DialogManager;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.adapter.CustomAdapter;
import com.melnovan.app.util.model.ItemSelected;
import com.melnovan.app.util.model.symptom.Symptom;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

/**
 * Screen listing the symptoms picked so far, backed by the static list in ItemSelected, so changes
 * made here are seen by every other screen that reads that list.
 */
public class SelectedSymptomsListActivity extends Activity {

	public final static String URL_XML = "urlToParse";

	private ItemSelected itemSelected;

	//references to reuse
	private View menu = null;

	private View symptomsView = null;

	private ListView selectedSymptomsList = null;

	private Button chooseAnotherSymptomsB = null;

	private Button showDeseaseB = null;
	
	private RelativeLayout slidingTitleBar = null;

	/**
	 * Rebuilt in every onResume, so it always points at the views shown.
	 */
	private SlideAnimation slideManegerObject = null;

	private DataProvider dataProvider = null;

	//Maximum number of symptoms can be selected
	private static final int maxNumOfSelectedSymptom = 8;

	//adapter for the selected symptoms
	private CustomAdapter<Symptom> symptomsArrayAdapter = null;

	private DialogManager dialogManager = null;

	private LanguageGetter languageGetter = null;

	// for the title liner
	private TextView titleBarText = null;

	// store row layout resource according to selected language
	private int resRow = 0;

	// store title bar label according to selected language
	private String titleBarLable ="";
	
	private String genderName = null;

	private ConnectionDetector connectionDetector = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.symptom_list_view);

		setReferences();

		//set gender name
		if(ItemSelected.getGenderSelected() == AppConstants.female_activity_selected_flag){

			genderName = "Female";
		}else if(ItemSelected.getGenderSelected() == AppConstants.male_activity_selected_flag){

			genderName = "Male";
		}else{

			genderName = "Child";
		}
		
        EasyTracker.getInstance().setContext(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

	    EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("SelectedSymptomsListActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * Change the lang of UI
	 */
	private void changeLable() {

		if (languageGetter.getSelectedLanguage().getName()
				.equals("arabic")) {

			//set text to the arabic strings
			showDeseaseB.setText(getString(R.string.press_here_to_show_potential_disease));

			chooseAnotherSymptomsB.setText(getString(R.string.press_here_to_choose_another_symptom));
			
			//set title for activity
			titleBarLable = getString(R.string.selected_symptoms_list_activity_lable);

			resRow = R.layout.selected_symptom_view_row;

		} else if(languageGetter.getSelectedLanguage().getName()
				.equals("english")) {

			//set text to the english strings
			showDeseaseB.setText(getString(R.string.press_here_to_show_potential_disease_en));

			chooseAnotherSymptomsB.setText(getString(R.string.press_here_to_choose_another_symptom_en));

			//set title for activity
			titleBarLable = getString(R.string.selected_symptoms_list_activity_lable_en);

			resRow = R.layout.selected_symptom_view_row_en;

		} 

	}

	//get references
	private void setReferences() {

		itemSelected = new ItemSelected();

		selectedSymptomsList = (ListView) findViewById(R.id.symtomViewList);

		menu = findViewById(R.id.menu);

		symptomsView = findViewById(R.id.symptomsView);
		
		slidingTitleBar = (RelativeLayout) findViewById(R.id.slidingTitleBar);

		languageGetter = new LanguageGetter(this);

		dialogManager = new DialogManager(this);

		dataProvider = new DataProvider(this);

		chooseAnotherSymptomsB = (Button) findViewById(R.id.chooseAnotherSymptomsB);

		showDeseaseB = (Button) findViewById(R.id.showDeseaseB);

		connectionDetector = new ConnectionDetector(this);
	}

	//show the selected symptoms
	private void showSelectedSymptoms(){

		symptomsArrayAdapter = new CustomAdapter<Symptom>(this,
				R.layout.symptom_list_view,
				resRow,
				ItemSelected.getItems()){

			@Override
			public void customizeRow(View convertView, int position) {

				//get remove button this button remove any symptom from selected array list
				ImageButton image = (ImageButton)convertView.findViewById(R.id.removeSymptomImageButton); 

				image.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						//remove from specialties array list
						itemSelected.removeItem(ItemSelected.getItems().get(position));

						//notify adapter that an array list was changed
						symptomsArrayAdapter.notifyDataSetChanged();
					}
				});

				//get symptom name
				TextView symptomName = (TextView) convertView.findViewById(R.id.symptomNameTV);

				if(languageGetter.getSelectedLanguage().getName()
						.equals("arabic")) {
					
					symptomName.setText(ItemSelected.getItems().get(position).getArabicName());

				}else if(languageGetter.getSelectedLanguage().getName()
						.equals("english")) {
					
					symptomName.setText(ItemSelected.getItems().get(position).getEnglishName());

				}

				// getTag only reads a value and the result is dropped, so this line has no effect
				// on the row.
				symptomName.getTag(ItemSelected.getItems().get(position).getId());

				//get warning of the symptom
				TextView warrning = (TextView) convertView.findViewById(R.id.warrninglabel);

				warrning.setText(ItemSelected.getItems().get(position).getWarning());
			}
		};

		selectedSymptomsList.setAdapter(symptomsArrayAdapter);
	}

	//on click slide the menu
	public void onClickSlid(View v) {

		slideManegerObject.startAnimation();
	}

	public void onClickHome(View v) {
		
		EasyTracker.getTracker().sendEvent("Medora Logo", "click",
				"SelectedSymptomsListActivity" , 1L);
		
		slideManegerObject.getTitleBarControllerObj().onClickHome();
	}

	/**
	 * move to show potential disease activity when user click on show disease button
	 * @param v
	 */
	public void ShowDisease(View v) {

		if(ItemSelected.getItems().isEmpty()){

			dialogManager.showAlertChooseAtLeastOneSymptom(true);

		}else{

			if(connectionDetector.isConnect()){
				
				EasyTracker.getTracker().sendEvent("View Diagnosis", "click", 
						genderName , 1L);
				
				Intent target = new Intent(this,
						ShowPotentialDiseasesActivity.class); 

				target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(target);
			}

		}
	}

	/**
	 * When user click on add symptom button go to gender body activity
	 * @param v
	 */
	public void onClickAdd(View v) 
	{
		EasyTracker.getTracker().sendEvent("Select more symptoms", "click"
				, genderName, 1L);
		
		// Same as size < 8: with 7 symptoms the user may still add one, with 8 the max-number
		// alert is shown instead.
		if(ItemSelected.getItems().size() <= maxNumOfSelectedSymptom - 1){

			goToGenderBodyActivity();

		}else{

			dialogManager.showAlertMaxNumberSymptoms();
		}

	}


	public void goToGenderBodyActivity(){

		Intent goToGenderBodyActivity = new Intent(this, GenderBodyActivity.class);

		goToGenderBodyActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(goToGenderBodyActivity);

	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Handle the back button
		if ((keyCode == KeyEvent.KEYCODE_BACK))

		{
			if(ItemSelected.getItems().size() <= maxNumOfSelectedSymptom - 1){

				goToGenderBodyActivity();

			}else{

				dialogManager.showAlertMaxNumberSymptoms();
			}

			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		
		// Rebuilt on each resume so the slide menu and the home button act on this screen's
		// current views.
		slideManegerObject = new SlideAnimation(
				this,
				menu, 
				symptomsView,
				R.layout.symptom_list_view);
		
		slidingTitleBar.setVisibility(View.VISIBLE);
		
		slideManegerObject.setBlackInvisible();
		
		// set title liner text 
		titleBarText = (TextView)findViewById(R.id.sllidingTitleBarText);

		//change lable to selected language
		changeLable();

		// Rebuilt on each resume so the list shows changes made to the shared symptom list on
		// other screens.
		showSelectedSymptoms();

		// show title text on title liner 
		titleBarText.setText(titleBarLable);

	}

}
