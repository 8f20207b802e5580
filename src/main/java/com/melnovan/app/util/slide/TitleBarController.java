/*
 * Builds and wires the slide-menu list. Menu labels are loaded for the selected language, paired
 * by position with a fixed icon array, and bound to a ListView through a CustomAdapter that adds a
 * direction arrow to each row. The menu-view constructor reads the logged-in member first, because
 * trimming the lists, the sign-in listener and the user name header all depend on login state.
 * Item clicks map list positions to analytics events and activities, so the label arrays, the icon
 * array and the switch cases must keep the same order. The one-argument constructor only creates
 * helpers and touches no views.
 */
package com.melnovan.app.util.slide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.activity.HomeActivity;
import com.melnovan.app.activity.LanguageChangeActivity;
import com.melnovan.app.activity.aboutUs.AboutUsTabActivity;
import com.melnovan.app.activity.contactUs.ContactUsActivity;
import com.melnovan.app.activity.drug.DrugsActivity;
import com.melnovan.app.activity.emergencyNumber.EmergencyNumberActivity;
import com.melnovan.app.activity.hikmati.HikmatiActivity;
import com.melnovan.app.activity.loginAndRegistration.LoginActivity;
import com.melnovan.app.activity.symptomCheckerActivity.ChooseGenderActivity;
import com.melnovan.app.activity.symptomCheckerActivity.GenderBodyActivity;
import com.melnovan.app.util.AppConstants;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.DialogManager;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.LoginValidate;
import com.melnovan.app.util.adapter.CustomAdapter;
import com.melnovan.app.util.model.ItemSelected;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.util.ArrayList;

public class TitleBarController {

	private String[] profileMenuTextArray;
	private String[] profileMenuTextArrayEn;
	private CustomAdapter<String> menuAdapter = null;
	private Activity mycontext;
	private DialogManager dialogManager = null;
	private DataProvider dataProvider = null;
	private Member member = new Member();
	private LanguageGetter languageGetter = null;
	private TextView menuUserETV = null;
	private ConnectionDetector connectionDetector = null;
	private TextView menuUserTV = null;
	private RelativeLayout userRLA = null;
	private RelativeLayout userRLE = null;
	private TextView menuSlidingTV = null;
	/**
	 * Icons indexed like the label arrays; index 7 is the log-out entry. It is dropped together
	 * with label 7 when no one is logged in.
	 */
	private Integer[] profileMenuImagesArray = { R.drawable.menu_drugs,
			R.drawable.menu_emergency, R.drawable.menu_hikmati,
			R.drawable.title_bar_icon_logo, R.drawable.menu_symptom,
			R.drawable.menu_contact, R.drawable.menu_settings,
			R.drawable.menu_log };

	private ListView profileMenuLV;
	private int rowresourceId = R.layout.menu_row;
	private ArrayList<String> profileMenueTextStrings = new ArrayList<String>();
	private LoginValidate loginValidate = null;
	private int textViewResourceId;
	private ArrayList<Integer> profileMenuImages = new ArrayList<Integer>();
	private View menu;

	public TitleBarController(Activity context) {
		this.mycontext = context;
		connectionDetector = new ConnectionDetector(mycontext);
		dataProvider = new DataProvider(context);
		dialogManager = new DialogManager(mycontext);
		// After a login check resumes, the override opens HikmatiActivity and clears any
		// activities above it.
		loginValidate = new LoginValidate(context) {

			@Override
			public void onResumeActivity() {
				Intent goToHikmatiActivity = new Intent(mycontext,
						HikmatiActivity.class);
				goToHikmatiActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mycontext.startActivity(goToHikmatiActivity);
			}
		};
		languageGetter = new LanguageGetter(mycontext);
	}

	public TitleBarController(Activity context, View menu, int textViewResourceId) {
		this.mycontext = context;
		connectionDetector = new ConnectionDetector(mycontext);
		this.textViewResourceId = textViewResourceId;
		this.menu = menu;
		dataProvider = new DataProvider(context);
		languageGetter = new LanguageGetter(mycontext);
		profileMenuLV = (ListView) this.menu.findViewById(R.id.profile_menu);
		menuUserTV = (TextView) this.menu.findViewById(R.id.menuUserTV);
		userRLE = (RelativeLayout) this.menu.findViewById(R.id.userRLE);
		userRLA = (RelativeLayout) this.menu.findViewById(R.id.userRLA);

		menuUserETV = (TextView) this.menu.findViewById(R.id.menuUserETV);
		dialogManager = new DialogManager(mycontext);
		menuSlidingTV = (TextView) this.menu.findViewById(R.id.menuSlidingTV);
		loginValidate = new LoginValidate(context) {

			@Override
			public void onResumeActivity() {
				Intent goToHikmatiActivity = new Intent(mycontext,
						HikmatiActivity.class);
				goToHikmatiActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mycontext.startActivity(goToHikmatiActivity);
			}
		};
		// Must come before the calls below, since each of them reads member.getIsLogin().
		member = getLoggedMember();
		onClickSignin(menu);
		fillProfileMenuImagesFromArray();
		fillProfileMenuList();
		onProfileMenuItemClicked();
	}

	private void fillHomeList() {
		profileMenuTextArray = mycontext.getResources().getStringArray(
				R.array.slide_menu_items_ar);
		profileMenuTextArrayEn = mycontext.getResources().getStringArray(
				R.array.slide_menu_items_en);
	}

	private void fillProfileMenuImagesFromArray() {
		fillHomeList();
		profileMenuImages.clear();
		profileMenueTextStrings.clear();
		for (Integer image : profileMenuImagesArray) {
			profileMenuImages.add(image);
		}
		// The Arabic labels are loaded as a default. They are replaced only when the language name
		// is exactly "english"; any other name keeps them.
		for (String string : profileMenuTextArray) {
			profileMenueTextStrings.add(string);
		}
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
			profileMenueTextStrings.clear();
			for (String string : profileMenuTextArray) {
				profileMenueTextStrings.add(string);
			}

		} else if (languageGetter.getSelectedLanguage().getName()
				.equals("english")) {
			profileMenueTextStrings.clear();
			for (String string : profileMenuTextArrayEn) {
				profileMenueTextStrings.add(string);
			}

		}
		// A logged-out user gets 7 rows instead of 8, so position 7 (log-out) can't be clicked.
		// Both arrays need at least 8 entries, or remove(7) throws.
		if (!member.getIsLogin()) {
			profileMenueTextStrings.remove(7);
			profileMenuImages.remove(7);
		}

	}

	/**
	 * The listener is attached to the whole menu view and only when logged out, so a tap on the
	 * menu outside the list opens the login screen.
	 */
	private void onClickSignin(View view) {
		if (!member.getIsLogin())
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EasyTracker.getTracker().sendEvent("Log-in ", "open",
							"Menu", 1L);
					Intent goToLoginActivity = new Intent(mycontext, LoginActivity.class);
					mycontext.startActivity(goToLoginActivity);
				}
			});
	}

	/**
	 * Opens the database just for this one query and closes it right after.
	 */
	private Member getLoggedMember() {
		dataProvider.open();
		Member member = dataProvider.getLoggedMember();
		dataProvider.close();
		return member;
	}

	/**
	 * setCompoundDrawables uses the drawable's bounds as given, so the arrow is drawn at 30% of
	 * its size (for example, 40x40 becomes 12x12). The ScaleDrawable returns the same inner
	 * drawable, so its scale levels have no effect here.
	 */
	public Drawable changeImageScale(int resID) {
		Drawable drawable = mycontext.getResources().getDrawable(resID);

		drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.3),
				(int) (drawable.getIntrinsicHeight() * 0.3)); // Set bounds of the
												// image

		ScaleDrawable sd = new ScaleDrawable(drawable, 0, 20, 20);
		return sd.getDrawable();
	}

	private void onClickOnHikmah() {
		menuSlidingTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickHome();
			}
		});
	}

	/**
	 * Language picks the row layout, which user header is visible, the title text, and the
	 * AppConstants.CURRENT_ABOUT_TAB value (2 for Arabic, 0 for English). Any other language name
	 * changes none of these.
	 */
	private void fillProfileMenuList() {
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
			rowresourceId = R.layout.menu_row;
			userRLE.setVisibility(View.GONE);
			userRLA.setVisibility(View.VISIBLE);
			menuSlidingTV.setText(mycontext.getResources().getString(
					R.string.melnovan_lable));
			AppConstants.CURRENT_ABOUT_TAB = 2;
		} else if (languageGetter.getSelectedLanguage().getName()
				.equals("english")) {
			rowresourceId = R.layout.menu_row_en;
			userRLE.setVisibility(View.VISIBLE);
			userRLA.setVisibility(View.GONE);
			menuSlidingTV.setText(mycontext.getResources().getString(
					R.string.melnovan_lable_en));
			AppConstants.CURRENT_ABOUT_TAB = 0;
		}
		if (member.getIsLogin()) {
			menuUserTV.setText(member.getName());
			menuUserETV.setText(member.getName());
		}
		onClickOnHikmah();
		// Rows come from profileMenueTextStrings, and customizeRow reads profileMenuImages at the
		// same position. The two lists must stay the same length and order.
		menuAdapter = new CustomAdapter<String>(mycontext, textViewResourceId,
				rowresourceId, profileMenueTextStrings) {

			@Override
			public void customizeRow(View convertView, int position) {
				ImageView image = (ImageView) convertView
						.findViewById(R.id.menuRowImageIV);
				TextView menuRowTV = (TextView) convertView
						.findViewById(R.id.menuRowTV);
				if (languageGetter.getSelectedLanguage().getName()
						.equals("arabic")) {
					menuRowTV.setCompoundDrawables(
							changeImageScale(R.drawable.leftarrow_white), null,
							null, null);
				} else if (languageGetter.getSelectedLanguage().getName()
						.equals("english")) {
					menuRowTV.setCompoundDrawables(null, null,
							changeImageScale(R.drawable.rightarrow_white), null);
				}
				menuRowTV.setText(profileMenueTextStrings.get(position));
				image.setBackgroundResource(profileMenuImages.get(position));
			}
		};
		profileMenuLV.setAdapter(menuAdapter);
	}

	private void onProfileMenuItemClicked() {
		profileMenuLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Captured once at listener creation; this is the activity the menu was built for.
			private Context context = mycontext;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				Intent goIntent = null;
				// Position equals list row: 0 drugs, 1 emergency numbers, 2 Hikmati, 3 about us, 4
				// symptom checker, 5 contact us, 6 language, 7 log-out. This matches the icon
				// order.
				switch (pos) {
				case 0:
					EasyTracker.getTracker().sendEvent("Drugs", "click",
							"Menu", 1L);
					// use intent for drugs page
					goIntent = new Intent(context, DrugsActivity.class);
					goIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(goIntent);
					break;
				case 1:
					EasyTracker.getTracker().sendEvent(
							mycontext
									.getString(R.string.emergency_number_lable_en),
							"click", "Menu", 1L);
					// use intent for emergency numbers page
					Intent goToEmergencyNumberActivity = new Intent(context,
							EmergencyNumberActivity.class);
					goToEmergencyNumberActivity
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(goToEmergencyNumberActivity);
					break;
				case 2:
					EasyTracker.getTracker().sendEvent(
							mycontext.getString(R.string.hikmati_lable_en),
							"click", "Menu", 1L);

					// use intent for hikmati page
					Intent goToHikmatiActivity = new Intent(context,
							HikmatiActivity.class);
					goToHikmatiActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(goToHikmatiActivity);
					break;
				case 3:
					EasyTracker.getTracker().sendEvent(
							mycontext.getString(R.string.about_us_lable_en),
							"click", "Menu", 1L);
					// use intent for AboutUs tabs
					goIntent = new Intent(context, AboutUsTabActivity.class);
					goIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(goIntent);
					break;
				case 4:
					EasyTracker.getTracker().sendEvent(
							mycontext.getString(R.string.symptom_checker_en),
							"click", "Menu", 1L);
					// use intent for symptoms page
					if (member.getIsLogin()
							&& member.getGender() != AppConstants.NOT_SPECIFIED_GENDER_MEMBER_GENDER) {
						ItemSelected.setGenderSelected(member.getGender());
						Intent goToSymptomChecker = new Intent(context,
								GenderBodyActivity.class);
						goToSymptomChecker.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(goToSymptomChecker);
					} else {
						if (connectionDetector.isConntectWithoutDialog()
								|| ItemSelected.getGenderSelected() != AppConstants.NOT_SPECIFIED_GENDER_MEMBER_GENDER) {
							goIntent = new Intent(context,
									ChooseGenderActivity.class);
							goIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(goIntent);
						} else
							connectionDetector.isConnect();
					}
					// use member.getIsLogin() to know
					// if the member is logged in or
					// not

					break;
				case 5:EasyTracker.getTracker().sendEvent(
						mycontext.getString(R.string.contact_us_lable_english),
						"click", "Menu", 1L);
				// use intent for contact us page
				Intent goToContactUs = new Intent(context, ContactUsActivity.class);
				goToContactUs.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(goToContactUs);
				
					break;
				case 6:
					EasyTracker.getTracker().sendEvent("change language",
							"click", "Menu", 1L);
					// use intent for change language
					// page to select between English and
					// Arabic
					Intent goToLanguageChangeActivity = new Intent(context,
							LanguageChangeActivity.class);
					goToLanguageChangeActivity
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(goToLanguageChangeActivity);
					break;
				case 7:
					EasyTracker.getTracker().sendEvent("Log-out", "click",
							"Menu", 1L);
					// Log-out is attempted only when isConnect() reports a connection.
					if (connectionDetector.isConnect())
						loginValidate.logoutMember();
					break;
				default:
					break;
				}
			}
		});
	}

	public ListView getMenuList() {
		return profileMenuLV;
	}

	/**
	 * Offers the link as plain text through the system chooser. The new-task flags allow the
	 * chooser to start from this context.
	 */
	public void onClickShare(String link) {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, link);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		mycontext.startActivity(Intent.createChooser(shareIntent,
				"Share via"));
	}

	public void onClickHome() {
		// Clears the shared selection before going home. The calling activity is then finished so
		// Back doesn't return to it.
		ItemSelected.getItems().clear();
		Intent goToHome = new Intent(mycontext, HomeActivity.class);
		goToHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mycontext.startActivity(goToHome);
		mycontext.finish();
	}
}
