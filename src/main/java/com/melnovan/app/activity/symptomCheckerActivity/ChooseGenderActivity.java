package com.melnovan.app.activity.symptomCheckerActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.util.AppConstants;
import com.melnovan.app.util.GenderSelected;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.model.ItemSelected;
import com.melnovan.app.util.model.Language;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.slide.TitleBarController;
import com.melnovan.app.util.sqliteDb.DataProvider;

/**
 * <p>
 * asking the user about his gender
 * </p>
 * <ul>
 * <li>selecting female, child or male stores the choice and goes to
 * {@link com.melnovan.app.activity.symptomCheckerActivity.GenderBodyActivity GenderBodyActivity}</li>
 * </ul>
 */
public class ChooseGenderActivity extends Activity {

	private DataProvider dataProvider = null;
	private GenderSelected genderSelected = null;
	private String titleBar = "";
	private TextView titleBarTV = null;
	private Language selectedLanguage = null;
	private LanguageGetter languageGetter = null;
	private com.melnovan.app.util.slide.TitleBarController titleBarController = null;
    private com.melnovan.app.util.slide.SlideAnimation slideManegerObject = null; 
    private View selectGenderLL = null;
	private View menu = null;
	
	private RelativeLayout femaleLL = null;
	private RelativeLayout childLL = null;
	private RelativeLayout maleLL = null;
	/**
	 * Called when the activity is first created.
	 * This method creates the language getter and sets the analytics context.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		languageGetter = new LanguageGetter(this);
		// Placeholder until onResume reads the selected language from the language getter.
		selectedLanguage = new Language();
		
		// The context is set before onStart so activityStart and sendView have a context to report
		// with.
		EasyTracker.getInstance().setContext(this);
	}

	private void setContentViewBySelectedLanguage(){
		selectedLanguage = languageGetter.getSelectedLanguage();
		// Only "arabic" and "english" set a layout and title; any other name leaves no content
		// view, and the findViewById calls below then return null.
		if ((selectedLanguage.getName().equals("arabic"))) {
			titleBar = getString(R.string.symptom_checker);
			setContentView(R.layout.select_gender_view);
		} else if (selectedLanguage.getName().equals("english")) {
			titleBar = getString(R.string.symptom_checker_en);
			setContentView(R.layout.select_gender_view_en);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	    EasyTracker.getInstance().activityStart(this);
	    EasyTracker.getTracker().sendView("ChooseGenderActivity");

	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * Sets the click listener of the female item.
	 * Sends the event to google analytic, stores the female selection and
	 * goes to {@link com.melnovan.app.activity.symptomCheckerActivity.GenderBodyActivity GenderBodyActivity}.
	 */
	public void onClickfemaleActivity() {

		femaleLL.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				EasyTracker.getTracker().sendEvent("Select Gender", "click",
						"Female", 1L);

				// The flag is stored statically before starting the next screen, which reads the
				// selection rather than receiving it in the intent.
				ItemSelected
						.setGenderSelected(AppConstants.female_activity_selected_flag);
				goToGenderBodyActivity();
			}

		});
	}
	/**
	 * Sets the click listener of the child item.
	 * Sends the event to google analytic, stores the child selection and
	 * goes to {@link com.melnovan.app.activity.symptomCheckerActivity.GenderBodyActivity GenderBodyActivity}.
	 */
	public void onClickChildActivity() {

		childLL.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				EasyTracker.getTracker().sendEvent("Select Gender", "click",
						"child", 1L);

				ItemSelected
						.setGenderSelected(AppConstants.child_activity_selected_flag);
				goToGenderBodyActivity();
			}

		});
	}
	
	/**
	 * Sets the click listener of the male item.
	 * Sends the event to google analytic, stores the male selection and
	 * goes to {@link com.melnovan.app.activity.symptomCheckerActivity.GenderBodyActivity GenderBodyActivity}.
	 */
	public void onClickMaleActivity() {

		maleLL.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				EasyTracker.getTracker().sendEvent("Select Gender", "click",
						"Male", 1L);

				ItemSelected
						.setGenderSelected(AppConstants.male_activity_selected_flag);
				goToGenderBodyActivity();
			}

		});
	}

	/**
	 * Here to start make intent type to go from this class to {@link com.melnovan.app.activity.symptomCheckerActivity.GenderBodyActivity GenderBodyActivity}
	 */
	private void goToGenderBodyActivity(){
		Intent goToGenderBodyActivity = new Intent(this, GenderBodyActivity.class);
		// CLEAR_TOP reuses an existing GenderBodyActivity in the back stack instead of stacking a
		// second copy.
		goToGenderBodyActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(goToGenderBodyActivity);
		
	}
	
	public void onClickHome(View v){
		EasyTracker.getTracker().sendEvent("Melnovan Logo", "click",
				"ChooseGenderActivity", 1L);
		titleBarController.onClickHome();
	}
	

	/**
	 * Here to show the screen with which language we select.
	 * Initialize the relative layout.
	 * Initialize the sliding view {@link com.melnovan.app.util.slide.SlideAnimation SlideAnimation}.
	 * Open the data base.
	 * Implements the pop-up window.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// The layout is chosen here on every resume so a language change made elsewhere takes
		// effect on return; all view lookups below depend on this running first.
		setContentViewBySelectedLanguage();

		femaleLL = (RelativeLayout) findViewById(R.id.femaleLL);
		childLL = (RelativeLayout) findViewById(R.id.childLL);
		maleLL = (RelativeLayout) findViewById(R.id.maleLL);
		selectGenderLL = findViewById(R.id.selectGenderLL);
		menu = findViewById(R.id.menu);
		titleBarTV = (TextView) findViewById(R.id.sllidingTitleBarText);
		titleBarTV.setText(titleBar);
		
		// Set on every resume, so this screen always marks the flow as started from the guest
		// path.
		AppConstants.fromGuest = true;
		titleBarController = new TitleBarController(this);

		dataProvider = new DataProvider(this);
		genderSelected = new GenderSelected(this) {

			// The dialog's choice updates the database and session for the member, and the
			// returned result selects the next screen.
			public void onSelectedGender(Member loggedMember) {
				genderSelected.goToSelectedGenderActivity(genderSelected
						.editDbAndSession(loggedMember));

			}
		};

			// The logged member is read twice while the database is open; it must be closed after
			// both reads, so the order of open, query and close matters.
			dataProvider.open();
			// Only a logged-in member gets the gender dialog; guests choose by tapping the three
			// items.
			if (dataProvider.getLoggedMember().getIsLogin())
				genderSelected.showGenderDialog(dataProvider.getLoggedMember());
			dataProvider.close();
		
		// Listeners are attached after the layout is inflated in onResume, since each resume
		// replaces the views and the old listeners go with them.
		onClickfemaleActivity();
		onClickChildActivity();
		onClickMaleActivity();

		
		// Built after the views are found because it needs the menu and content views of the
		// current layout.
		slideManegerObject = new SlideAnimation(this, menu, selectGenderLL, R.layout.select_gender_view);
		slideManegerObject.setBlackInvisible();

	}
	
	public void onClickSlid(View v) {
		slideManegerObject.startAnimation();
	}
	
}
