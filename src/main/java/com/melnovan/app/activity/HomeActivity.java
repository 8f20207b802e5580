/*
 * Shows the home screen: a grid of cells whose labels come from a language-specific string array,
 * a search box with autocomplete, a price panel and a sliding menu. It sends each grid tap to
 * another screen and logs it to the analytics tracker. Nearly all wiring happens in onResume
 * rather than onCreate, so every time the screen returns, the views, helpers and logged-in member
 * are fetched again and the grid adapter is rebuilt, which picks up a language chosen elsewhere.
 * onCreate only reads an optional update request from the intent, which onStart turns into an
 * update dialog once. The back key asks for confirmation before finishing.
 */
package com.melnovan.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.activity.aboutUs.AboutUsTabActivity;
import com.melnovan.app.activity.contactUs.ContactUsActivity;
import com.melnovan.app.activity.drug.DrugsActivity;
import com.melnovan.app.activity.emergencyNumber.EmergencyNumberActivity;
import com.melnovan.app.activity.hikmati.HikmatiActivity;
import com.melnovan.app.activity.symptomCheckerActivity.ChooseGenderActivity;
import com.melnovan.app.activity.symptomCheckerActivity.GenderBodyActivity;
import com.melnovan.app.util.AppConstants;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.OptionMenuHandler;
import com.melnovan.app.util.SearchHandler;
import com.melnovan.app.util.SessionManager;
import com.melnovan.app.util.UpdateDialog;
import com.melnovan.app.util.model.MelnovanPrice;
import com.melnovan.app.util.model.ItemSelected;
import com.melnovan.app.util.model.Language;
import com.melnovan.app.util.model.UpdateApp;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

/**
 * Home activity of the application. show home view that allow to do some
 * options.
 * 
 */
public class HomeActivity extends Activity implements TextWatcher {
	private GridView mainGridView = null;
	private AutoCompleteTextView searchAutoACTV = null;
	private Language selectedLang = null;
	private LanguageGetter languageGetter = null;
	/**
	 * Static, so all instances share it; fillHomeList replaces it and the grid adapter reads it by
	 * position.
	 */
	private static String homeGridItems[]; // grid items
	private GridViewAdapter gridViewAdapter = null;
	private RelativeLayout slidingTitleBar = null;
	private ImageButton signInIB = null;
	private DataProvider dataProvider = null;
	private SearchHandler searchHandler = null;
	private OptionMenuHandler optionMenuHandler = null;
	/**
	 * These dialog texts stay empty until getSelectedLanguageToShowView sets them for a known
	 * language name.
	 */
	String alertMsg = "";
	String alertYesBLable = "";
	String alertNoBLable = "";
	public SlideAnimation slideManegerObject = null;
	private SessionManager sessionManager = null;
	private ConnectionDetector connectionDetector = null;
	private View menu = null;
	private View homeView = null;
	private Member member = null;
	/**
	 * Starts as a fresh instance so onStart has an object to check even when the intent carried no
	 * extras.
	 */
	private UpdateApp updateApp = new UpdateApp();
	private TextView thePriceNumberTV = null;
	private TextView persantageTV = null;
	private UpdateDialog updateDialog = null;
	private RelativeLayout poweredAltibbiV = null;
	private RelativeLayout melnovanPricrV = null;
	private TextView lastUpdate = null;
	private ImageView titleBarLogoB = null;
	private RelativeLayout poweredAltibbiVEN = null;

	// fill home items list
	private void fillHomeList(int resId) {
		// Replaces the shared array; an adapter built before this call keeps showing the array it
		// was given.
		homeGridItems = getResources().getStringArray(resId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_view);

		// Only read when extras exist; otherwise the default instance from the field is kept.
		if (getIntent().getExtras() != null)
			updateApp = (UpdateApp) getIntent().getSerializableExtra(
					"updateApp");
		EasyTracker.getInstance().setContext(this);
	}

	/**
	 * The three text views are only looked up in onResume, so this must run after those lookups.
	 */
	private void setMelnovanPrice(MelnovanPrice melnovanPrice) {

		thePriceNumberTV.setText(melnovanPrice.getPrice());
		persantageTV.setText(melnovanPrice.getPercentChange());
		lastUpdate.setText(melnovanPrice.getLastUpdate());
	}

	// set references
	private void setReferences() {
		// Runs on every resume, so each helper is a new instance; member is reset to an empty
		// Member until the database lookup later in onResume replaces it.
		connectionDetector = new ConnectionDetector(this);
		sessionManager = new SessionManager(this);
		melnovanPricrV = (RelativeLayout) findViewById(R.id.melnovanPricrV);
		poweredAltibbiVEN = (RelativeLayout) findViewById(R.id.poweredAltibbiVEN);
		poweredAltibbiV = (RelativeLayout) findViewById(R.id.poweredAltibbiV);
		languageGetter = new LanguageGetter(this);
		searchHandler = new SearchHandler(this);
		selectedLang = new Language();
		mainGridView = (GridView) findViewById(R.id.gridview);
		searchAutoACTV = (AutoCompleteTextView) findViewById(R.id.searchAutoACTV);
		slidingTitleBar = (RelativeLayout) findViewById(R.id.slidingTitleBar);
		dataProvider = new DataProvider(this);
		menu = findViewById(R.id.menu);
		homeView = findViewById(R.id.homeRootLL);
		member = new Member();
	}

	// Detect click events that has been happened on the main grid items and
	// execute the related execution
	private void setOnItemGridClickListener() {
		// Each case index must match the icon order in GridViewAdapter.getView, for example
		// position 0 shows the drugs icon and opens DrugsActivity. Every branch sets
		// FLAG_ACTIVITY_CLEAR_TOP, so if the target is already in the task, the activities above
		// it are closed instead of a new copy being stacked.
		mainGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent goTo = null;
				switch (position) {
				case 0:
					EasyTracker.getTracker().sendEvent("Melnovan Drugs", "click",
							"HomePage", 1L);
					goTo = new Intent(HomeActivity.this, DrugsActivity.class);
					goTo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(goTo);
					break;
				case 1:
					EasyTracker.getTracker()
							.sendEvent(
									HomeActivity.this
											.getString(R.string.emergency_number_lable_en),
									"click", "HomePage", 1L);
					goTo = new Intent(HomeActivity.this,
							EmergencyNumberActivity.class);
					goTo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(goTo);
					break;
				case 2:
					EasyTracker.getTracker().sendEvent(
							HomeActivity.this
									.getString(R.string.hikmati_lable_en),
							"click", "HomePage", 1L);
					goTo = new Intent(HomeActivity.this, HikmatiActivity.class);
					goTo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(goTo);
					break;
				case 3:
					EasyTracker.getTracker().sendEvent(
							HomeActivity.this
									.getString(R.string.about_us_lable_en),
							"click", "HomePage", 1L);

					goTo = new Intent(HomeActivity.this,
							AboutUsTabActivity.class);
					goTo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(goTo);
					break;
				case 4:
					EasyTracker.getTracker()
							.sendEvent(HomeActivity.this
									.getString(R.string.symptom_checker_en),
									"click", "HomePage", 1L);
					// A logged-in member with a gender goes straight to the body screen, with the
					// stored gender copied from the member. Otherwise, with no connection and no
					// gender chosen yet, only the connection dialog is shown. In every other case
					// the user picks a gender first.
					if ((member.getIsLogin())
							&& (member.getGender() != AppConstants.NOT_SPECIFIED_GENDER_MEMBER_GENDER)) {

						// Sets the shared selected gender from the member before opening the body
						// screen.
						ItemSelected.setGenderSelected(member.getGender());
						goTo = new Intent(HomeActivity.this,
								GenderBodyActivity.class);
						goTo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(goTo);
					} else if ((!connectionDetector
							.isConntectWithoutDialog() && (ItemSelected
							.getGenderSelected() == AppConstants.NOT_SPECIFIED_GENDER_MEMBER_GENDER)))
						connectionDetector.isConnect();
					else {
						goTo = new Intent(HomeActivity.this,
								ChooseGenderActivity.class);
						goTo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(goTo);
					}
					break;
				case 5:
					EasyTracker.getTracker().sendEvent(
							HomeActivity.this
									.getString(R.string.contact_us_lable_english),
							"click", "HomePage", 1L);
					goTo = new Intent(HomeActivity.this,
							ContactUsActivity.class);
					goTo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(goTo);
					break;
				default:
				}
			}
		});
	}

	// when button back key of mobile is cliked
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the default back handling does not finish the
		// activity; the confirmation dialog decides instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitByBackKey();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	// show alert dialog when user click back key
	protected void exitByBackKey() {
		// Only the positive button finishes the activity; the negative button just lets the dialog
		// dismiss.
		new AlertDialog.Builder(this)
				.setMessage(alertMsg)
				.setPositiveButton(alertYesBLable,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								HomeActivity.this.finish();

							}
						})
				.setNegativeButton(alertNoBLable,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	// get the selected language from the "Language Dialog" to change the view
	// of home activity
	private void getSelectedLanguageToShowView() {
		selectedLang = languageGetter.getSelectedLanguage();

		// Any name other than these two leaves the Arabic list that onResume filled and the
		// previous dialog texts unchanged. The shared about-tab index gets the same values that
		// LanguageChangeActivity sets.
		if (selectedLang.getName().equals("arabic")) {
			AppConstants.CURRENT_ABOUT_TAB = 2;
			fillHomeList(R.array.home_items_ar);
			setHintToView(searchAutoACTV,
					getResources().getString(
							R.string.search_box_hint));
			alertMsg = getString(R.string.are_you_want_to_exit);
			alertNoBLable = getString(R.string.no_lable);
			alertYesBLable = getString(R.string.yes_lable);
		} else if (selectedLang.getName().equals("english")) {
			AppConstants.CURRENT_ABOUT_TAB = 0;
			fillHomeList(R.array.home_items_en);
			setHintToView(
					searchAutoACTV,
					getResources().getString(
							R.string.search_box_hint_en));

			alertMsg = getString(R.string.are_you_want_to_exit_en);
			alertNoBLable = getString(R.string.no_lable_en);
			alertYesBLable = getString(R.string.yes_lable_en);

		}
	}

	private void setHintToView(AutoCompleteTextView searchAutoACTV, String hint) {
		// Clearing the text also fires afterTextChanged, because onResume registers this activity
		// as a watcher before calling this, so the search terms are refilled for an empty string.
		searchAutoACTV.setText("");
		searchAutoACTV.setHint(hint);
		searchAutoACTV.setHintTextColor(getResources()
				.getColor(R.color.hint_text_gray));

	}

	private void changeLayoutBySelectedLanguage() {
		// The panel is shown here first; onResume may hide it again right after, depending on
		// connection and stored price.
		melnovanPricrV.setVisibility(View.VISIBLE);
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
			poweredAltibbiVEN.setVisibility(View.GONE);
			poweredAltibbiV.setVisibility(View.VISIBLE);
		} else if (languageGetter.getSelectedLanguage().getName()
				.equals("english")) {

			poweredAltibbiVEN.setVisibility(View.VISIBLE);
			poweredAltibbiV.setVisibility(View.GONE);
		}
	}

	// set values to the items in home activity when this activity is resumed
	@Override
	protected void onResume() {
		super.onResume();
		setReferences();
		fillHomeList(R.array.home_items_ar); // default fill the home items with
												// AR language , then as user
												// choose the language dialog
												// , then the list will be
												// filled by the appropriate
												// language .
		setOnItemGridClickListener();
		searchAutoACTV.addTextChangedListener(this);
		searchHandler.onClickOnSearchButton(searchAutoACTV);
		getSelectedLanguageToShowView();
		changeLayoutBySelectedLanguage();
		persantageTV = (TextView) findViewById(R.id.persantageTV);
		thePriceNumberTV = (TextView) findViewById(R.id.thePriceNumberTV);
		lastUpdate = (TextView) findViewById(R.id.lastUpdateTV);
		// Hidden, keeping its space, when there is no connection or the stored price string is
		// empty; otherwise the stored price, change and update time are shown.
		if ((!connectionDetector.isConntectWithoutDialog())
				|| (sessionManager.getMelnovanPriceDetails().getPrice().isEmpty()))
			melnovanPricrV.setVisibility(View.INVISIBLE);
		else
			setMelnovanPrice(sessionManager.getMelnovanPriceDetails());
		// The database is open only around the member lookup and is closed again below; the grid
		// click listener later reads the member fetched here.
		dataProvider.open();
		member = dataProvider.getLoggedMember();
		// Built on every resume around the menu and home views; the menu starts hidden and the
		// title-bar logo is removed.
		slideManegerObject = new SlideAnimation(HomeActivity.this, menu,
				homeView, R.layout.home_view);
		slidingTitleBar.setVisibility(View.VISIBLE);
		slideManegerObject.setBlackInvisible();
		menu.setVisibility(View.GONE);
		titleBarLogoB = (ImageView) findViewById(R.id.titleBarLogoB);
		titleBarLogoB.setVisibility(View.GONE);
		dataProvider.close();
		// Created last, so it captures the array as set by the language step.
		gridViewAdapter = new GridViewAdapter();// set adapter
		mainGridView.setAdapter(gridViewAdapter);
	}

	/**
	 * Relies on slideManegerObject, which exists only after onResume has run.
	 */
	public void onClickSlid(View v) {
		slideManegerObject.startAnimation();
	}

	public void onClickHome(View view) {

	}

	// private adapter class for home grid view
	private class GridViewAdapter extends ArrayAdapter<String> {
		public GridViewAdapter() {
			// Rows come from the overridden getView, which inflates its own cell layout and reuses
			// convertView when one is given.
			super(HomeActivity.this, R.layout.home_view, homeGridItems);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row;
			LayoutInflater inflater = getLayoutInflater();

			if (convertView == null) {
				row = inflater.inflate(R.layout.grid_cell_view, parent, false);
			} else
				row = convertView;

			TextView cellText = (TextView) row.findViewById(R.id.cellText);
			ImageView cellImage = (ImageView) row.findViewById(R.id.cellImage);

			// Positions outside 0 to 5 get no icon or label set.
			switch (position) {
			case 0:
				cellImage.setBackgroundResource(R.drawable.drugs);
				cellText.setText(homeGridItems[position]);
				break;
			case 1:
				cellImage.setBackgroundResource(R.drawable.emergency);
				cellText.setText(homeGridItems[position]);
				break;
			case 2:
				cellImage.setBackgroundResource(R.drawable.hikmaty);
				cellText.setText(homeGridItems[position]);
				break;
			case 3:
				cellImage.setBackgroundResource(R.drawable.about_us);
				cellText.setText(homeGridItems[position]);
				break;
			case 4:
				cellImage.setBackgroundResource(R.drawable.symptom);
				cellText.setText(homeGridItems[position]);
				break;
			case 5:
				cellImage.setBackgroundResource(R.drawable.contact_us);
				cellText.setText(homeGridItems[position]);
				break;
			default:
			}
			return row;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		searchHandler.fillTermsList(s.toString());
		searchHandler.setAdapter(searchAutoACTV);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("Home Activity");
		updateDialog = new UpdateDialog(this);
		// The flag is cleared after showing, and the same object is checked on later starts, so
		// the dialog appears at most once per request.
		if (updateApp.getIsUpdate()) {
			updateDialog.showUpdateDialog(updateApp.getIsCancelable(),
					updateApp.getMelnovanAppUrl());
			updateApp.setIsUpdate(false);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.option_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// A new handler is created for each selection.
		optionMenuHandler = new OptionMenuHandler(this);
		return optionMenuHandler.onOptionMenuSelected(item);

	}

	/**
	 * Logs the click and opens the web page in whatever app handles ACTION_VIEW for that address.
	 */
	public void goToAltibbi(View v) {
		EasyTracker.getTracker().sendEvent("Altibbi website", "click",
				"Altibbi ", 1L);
		Uri uri = Uri.parse("http://www.altibbi.com/");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);

	}
}
