/*
 * Hosts five health-record sections as tabs, each opening its own activity through an intent that
 * carries the tab's position under "currentTab". Each onResume rebuilds the screen. It reads the
 * selected language, picks the starting tab from the launch extras or a language default, and
 * orders the tabs: Arabic from surgery to info, English from info to surgery. It then creates the
 * tabs, colours the selected one, scrolls the strip after a delay, loads the logged member and
 * rebuilds the sliding menu and title bar. Only the language names "arabic" and "english" are
 * matched.
 */
package com.melnovan.app.activity.hikmati.phr;

import android.app.TabActivity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.TabInfo;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.model.Language;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.util.ArrayList;
import java.util.List;

public class PhrTabActivity extends TabActivity {

	private LanguageGetter languageGetter = null;
	private Language selectedLanguage = null;
	private String titleBarLable = ""; 
	private TabHost tabHost = null;
	private RelativeLayout slidingTitleBar = null;
	private TextView titleBarText = null;
	/**
	 * Replaced on every onResume, so it holds the sliding menu of the views shown.
	 */
	public SlideAnimation slideManegerObject = null;
	private View menu = null;
	private View tabRootLL = null;
	
	/**
	 * Rebuilt in each onResume and cleared first, so tabs from an earlier resume are not appended
	 * a second time.
	 */
	private ArrayList<TabInfo> phrTabsInfo = new ArrayList<TabInfo>();
	
	HorizontalScrollView horScrollView = null;
	
	private DataProvider dataProvider = null;
	private Member member = new Member();
	
	/**
	 * HorizontalScrollView focus constant for the delayed full scroll: FOCUS_RIGHT for Arabic,
	 * FOCUS_LEFT for English, and 0 until a language has been matched.
	 */
	int direction = 0;
	
	/**
	 * Filled from a language-specific string array; onResume reads entries 0 to 4, so the array
	 * must hold at least five labels.
	 */
	private String[] phrTabLable;
	
	/**
	 * Index handed to TabHost.setCurrentTab, taken from the "currentTab" extra or from a language
	 * default.
	 */
	private int currentTab;
	
	private void setPhrTabLable(int arrayId) {
		phrTabLable = getResources().getStringArray(arrayId);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_view);
		
		languageGetter = new LanguageGetter(this);
		EasyTracker.getInstance().setContext(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("HealthRecordTabActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	private void createTabs(List<TabInfo> tabsInfo) {
		final TabHost tabHost = getTabHost();
		// Drops the tabs from a previous resume, so each call leaves exactly one tab per TabInfo
		// in the list.
		tabHost.clearAllTabs();

		String tabTag;
		String tabLable;
		
		for (TabInfo tabInfo : tabsInfo) {

			tabTag = tabInfo.getTabTag();
			tabLable = tabInfo.getTabLable();

			View tabview = createTabView(tabHost.getContext(),tabLable);

			// Each tab's intent carries its own index under "currentTab", the same key onResume
			// reads back from the launch extras.
			TabHost.TabSpec tabSpec = tabHost
					.newTabSpec(tabTag)
					.setIndicator(tabview)
					.setContent(
							tabInfo.createTabIntent(this,"currentTab",
									tabInfo.getTabIndex()));

			tabHost.addTab(tabSpec);
		}
		// Applied only after every tab has been added.
		tabHost.setCurrentTab(currentTab);
	}
	
	/**
	 * Inflates tabs_bg as a custom indicator view and writes the label into its tabsText view.
	 */
	private static View createTabView(final Context context, final String text) {
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(text);
		return view;
	}
	
	private void setReferences() {
		dataProvider = new DataProvider(this);
		tabHost = getTabHost();
		slidingTitleBar = (RelativeLayout)findViewById(R.id.slidingTitleBar);
		horScrollView = (HorizontalScrollView)findViewById(R.id.horScrollView);
		menu = findViewById(R.id.menu);
		tabRootLL = findViewById(R.id.tabRootLL);
	}
	
	/**
	 * Each pass marks child i unselected and then marks the current tab selected again. After the
	 * loop, only the current tab has the selected background, even when it is child 0 and gets
	 * reset on the first pass.
	 */
	protected void setTabColors(TabHost tabhost) {
		for (int i=0;i<tabhost.getTabWidget().getChildCount();i++)
        {
            tabhost.getTabWidget().getChildAt(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_bg_unselected)); //unselected
            tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_bg_selected)); // current tab selected
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		phrTabsInfo.clear();
		
		selectedLanguage = languageGetter.getSelectedLanguage();

		// Extras without a "currentTab" key make getInt return 0. With no extras, both defaults
		// land on the info tab: index 4 in the Arabic order and index 0 in the English order.
		if(getIntent().getExtras() != null)
		{
			currentTab = getIntent().getExtras().getInt("currentTab");
		}
		else
		{
			if (selectedLanguage.getName().equals("arabic"))
				currentTab = 4;
			else if(selectedLanguage.getName().equals("english"))
				currentTab = 0;
		}
		
	
		if (selectedLanguage.getName().equals("arabic")) {	
			titleBarLable = getString(R.string.health_recored_lable);
			setPhrTabLable(R.array.phr_tab_array);
		} else if(selectedLanguage.getName().equals("english")) {
			titleBarLable = getString(R.string.health_recored_lable_en);
			setPhrTabLable(R.array.phr_tab_array_en);
		}
		
		// Needs the content view set in onCreate; it also creates a new DataProvider on every
		// resume.
		setReferences();
		
		
		TabInfo mySurgeryActivity = new TabInfo();
		mySurgeryActivity.setTabTag("mySurgeryActivity");
		mySurgeryActivity.setTabLable(phrTabLable[0]);
		mySurgeryActivity.setActivityClass(PhrSurgeryActivity.class);
		
		TabInfo myAllergyActivity = new TabInfo();
		myAllergyActivity.setTabTag("myAllergyActivity");
		myAllergyActivity.setTabLable(phrTabLable[1]);
		myAllergyActivity.setActivityClass(PhrAllergyActivity.class);
		
		TabInfo myDieseaseActivity = new TabInfo();
		myDieseaseActivity.setTabTag("myDieseaseActivity");
		myDieseaseActivity.setTabLable(phrTabLable[2]);
		myDieseaseActivity.setActivityClass(PhrDiseasesActivity.class);
		
		TabInfo mySymptomsActivity = new TabInfo();
		mySymptomsActivity.setTabTag("mySymptomsActivity");
		mySymptomsActivity.setTabLable(phrTabLable[3]);
		mySymptomsActivity.setActivityClass(PhrSymptomActivity.class);
		
		TabInfo myInfoActivity = new TabInfo();
		myInfoActivity.setTabTag("myInfoActivity");
		myInfoActivity.setTabLable(phrTabLable[4]);
		myInfoActivity.setActivityClass(PhrMyInfoActivity.class);
		
		
		
		// The same five TabInfo objects are added in opposite orders, with each tab index equal to
		// its list position. For example, myInfoActivity is index 4 in Arabic and 0 in English.
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
			mySurgeryActivity.setTabIndex(0);
			phrTabsInfo.add(mySurgeryActivity);
			
			myAllergyActivity.setTabIndex(1);
			phrTabsInfo.add(myAllergyActivity);
			
			myDieseaseActivity.setTabIndex(2);
			phrTabsInfo.add(myDieseaseActivity);
			
			mySymptomsActivity.setTabIndex(3);
			phrTabsInfo.add(mySymptomsActivity);
			
			myInfoActivity.setTabIndex(4);
			phrTabsInfo.add(myInfoActivity);

			direction = HorizontalScrollView.FOCUS_RIGHT;
		} else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
			myInfoActivity.setTabIndex(0);
			phrTabsInfo.add(myInfoActivity);
			
			mySymptomsActivity.setTabIndex(1);
			phrTabsInfo.add(mySymptomsActivity);
			
			myDieseaseActivity.setTabIndex(2);
			phrTabsInfo.add(myDieseaseActivity);
			
			myAllergyActivity.setTabIndex(3);
			phrTabsInfo.add(myAllergyActivity);
			
			mySurgeryActivity.setTabIndex(4);
			phrTabsInfo.add(mySurgeryActivity);
	
			direction = HorizontalScrollView.FOCUS_LEFT;
		}
		
		createTabs(phrTabsInfo);
		
		// The change listener is attached only after this call, so the starting tab is coloured
		// here and later switches are coloured by the listener.
		setTabColors(tabHost);
		
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
	        @Override
	        public void onTabChanged(String tabId) {
	            setTabColors(tabHost);
	        }
	    });
		
		// Scroll the tab strip towards the side where the first tab of the selected language sits
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
			new Handler().postDelayed(new Runnable() { public void run() {
				// Runs 1200 ms after onResume on a Handler created on the main thread; below
				// Honeycomb no scroll happens.
				horScrollView.fullScroll(direction);
			} }, 1200);
		
		// Reads the logged-in member from the local database, opening and closing the provider
		// around the single query.
		getMamberLogged();
		
		// Built over the menu view and tabRootLL, and needs setReferences to have found both
		// views.
		slideManegerObject = new SlideAnimation(this,menu,tabRootLL,R.layout.tab_view);
		
		slidingTitleBar.setVisibility(View.VISIBLE);
		slideManegerObject.setBlackInvisible();
		
		titleBarText = (TextView)findViewById(R.id.sllidingTitleBarText);
		// Label was picked by language above; it stays empty if neither language name matched.
		titleBarText.setText(TextCaseManipulation.toCamelCase(titleBarLable));
	}

	private void getMamberLogged() {
		dataProvider.open();
		member = dataProvider.getLoggedMember();
		dataProvider.close();
		
	}

	/**
	 * Public with a single View argument, the form Android uses for onClick handlers named in
	 * layout XML; toggles the sliding menu.
	 */
	public void onClickSlid(View v) {
		slideManegerObject.startAnimation();
	}
	
	/**
	 * Sends an analytics event, then passes the home action to the title bar controller; onResume
	 * must have run so slideManegerObject is set.
	 */
	public void onClickHome(View view) {
		EasyTracker.getTracker().sendEvent("Brand Logo", "click",
				"HealthRecordTabActivity", 1L);
		slideManegerObject.getTitleBarControllerObj().onClickHome();
	}

}
