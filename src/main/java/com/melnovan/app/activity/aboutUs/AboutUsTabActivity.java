/*
 * Shows an about screen as three tabs (About, News, Video) whose labels and title follow the
 * selected language, arabic or english. onCreate wires up the views and a listener that repaints
 * tab backgrounds on each change. Each onResume rebuilds the tab list from scratch, builds the
 * slide menu and title bar, and loads the logged member. The tab order is mirrored between the two
 * languages. The screen reopens on AppConstants.CURRENT_ABOUT_TAB, which the child activities
 * write from the index this class hands them.
 */
package com.melnovan.app.activity.aboutUs;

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
import com.melnovan.app.util.AppConstants;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.TabInfo;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.model.Language;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.util.ArrayList;
import java.util.List;

public class AboutUsTabActivity extends TabActivity {

	private LanguageGetter languageGetter 					= null;
	private Language selectedLanguage 						= null;
	private String titleBarLable							= "";
	private TabHost tabHost 							    = null;
	private RelativeLayout slidingTitleBar				    = null;
	private TextView titleBarText							= null;
	private View menu  										= null;
	private View tabRootLL  								= null;
	HorizontalScrollView horScrollView 						= null;
	public SlideAnimation slideManegerObject 		= null;
	private DataProvider dataProvider 					    = null;
	private Member member								    = new Member();
	private ArrayList<TabInfo> tabInfoList 				    = new ArrayList<TabInfo>();
	/**
	 * Labels read from a string array: index 0 is the video tab, 1 the about tab and 2 the news
	 * tab, as onResume uses them.
	 */
	private String[] aboutUsTabLable;
	
	
	
	private void setAboutUsTabLable(int arrayLable) {

		this.aboutUsTabLable = getResources().getStringArray(arrayLable);
		
	}



	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_view);
		
		// Created before setReferences and before any language check, since changeLable and
		// onResume read the language through it.
		languageGetter = new LanguageGetter(this);
		setReferences();
		
		// No tabs exist yet at this point, so nothing is painted here; the listener below keeps
		// the colours in step once onResume adds the tabs.
		setTabColors(tabHost);
		tabHost.getTabWidget().setStripEnabled(false);
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				setTabColors(tabHost);
			}
		});
        // On API 11 and later, scrolls the tab strip to its right edge after 450 ms, so the
        // rightmost tabs are in view once layout has run.
        if (Build.VERSION.SDK_INT >= 11) {
          new Handler().postDelayed(new Runnable() {
        	  
  			@Override
  			public void run() {
  		    	horScrollView.fullScroll(View.FOCUS_RIGHT);
  				
  			}
  		}, 450);
        	}
        
		
		//Analytics
        EasyTracker.getInstance().setContext(this);
		}
	
	
	/**
	 * Sets the title and tab labels for "arabic" or "english" only; any other language name leaves
	 * the earlier values unchanged.
	 */
	private void changeLable() {
		selectedLanguage = languageGetter.getSelectedLanguage();
		if(selectedLanguage.getName().equals("arabic")){
			this.titleBarLable = getString(R.string.about_us_lable);
			setAboutUsTabLable(R.array.about_tab_array);
		}else if (selectedLanguage.getName().equals("english")){
			this.titleBarLable = getString(R.string.about_us_lable_en);
			setAboutUsTabLable(R.array.about_tab_array_en);
		}
	}

	/** Method that creates the tabs with every activity needed. */
	private void createTabs(List<TabInfo> tabsInfo) {
		
		// Resets to tab 0 and then removes every tab, so each resume starts from an empty host
		// before the list is added again.
		final TabHost tabHost = getTabHost();
        tabHost.setCurrentTab(0);
        tabHost.clearAllTabs();
        
       for(TabInfo tai : tabsInfo) {

            View tabview = createTabView(tabHost.getContext(), tai.getTabLable());
            // The tab's intent carries its index under "currentAboutTab"; the child activity
            // copies that back into AppConstants.CURRENT_ABOUT_TAB.
            TabHost.TabSpec spec = tabHost.newTabSpec(tai.getTabTag()).setIndicator(tabview).setContent(tai.createTabIntent(this,"currentAboutTab",tai.getTabIndex()));
            tabHost.addTab(spec);
            
        }
       System.out.println(" ========= CURRENT_ABOUT_TAB "+AppConstants.CURRENT_ABOUT_TAB);
       // Reopens the last recorded tab: in english order, a child opened from the About tab stored
       // 0, so About is shown again.
       tabHost.setCurrentTab(AppConstants.CURRENT_ABOUT_TAB);
    }

	/** Method that create the view of what will be on each tab. */
    private static View createTabView(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
        TextView tv = (TextView) view.findViewById(R.id.tabsText);
        tv.setText(text);
        return view;
    }
    
private void setReferences() 
{
	    dataProvider = new DataProvider(this);
        tabHost = getTabHost();
        horScrollView = (HorizontalScrollView)findViewById(R.id.horScrollView);
        slidingTitleBar = (RelativeLayout)findViewById(R.id.slidingTitleBar);
        menu = findViewById(R.id.menu);
    	tabRootLL  = findViewById(R.id.tabRootLL);
}

    /** Method that will set Tabs Colors. */
	protected void setTabColors(TabHost tabHost) 
	{
		// In each pass, child i is painted unselected and then the current tab is painted selected
		// again, so afterwards only the current tab shows the selected background.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			tabHost.getTabWidget().getChildAt(i)
			.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_bg_unselected)); // unselected
			tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_bg_selected)); // selected
			}
	}

	
	@Override
protected void onPause() {

    super.onPause();
	// The list is emptied here and again at the start of onResume, so tabs are never added twice.
	tabInfoList.clear();
}

	@SuppressWarnings("deprecation")
	@Override
protected void onResume() 
	{
		super.onResume();
		tabInfoList.clear();
		
		// Must run before the TabInfo objects are built, because it fills aboutUsTabLable, which
		// they index.
		changeLable();
		TabInfo melnovanVideoActivity = new TabInfo();
		melnovanVideoActivity.setTabTag("melnovanVideo"); 					melnovanVideoActivity.setTabLable(aboutUsTabLable[0]);     			melnovanVideoActivity.setActivityClass(VideoActivity.class);
		TabInfo melnovanNewsActivity = new TabInfo();
		melnovanNewsActivity.setTabTag("myDieseaseActivity"); 			    melnovanNewsActivity.setTabLable(aboutUsTabLable[2]);     				melnovanNewsActivity.setActivityClass(MelnovanNewsListActivity.class);
		TabInfo melnovanAboutActivity = new TabInfo();
		melnovanAboutActivity.setTabTag("about");            melnovanAboutActivity.setTabLable(aboutUsTabLable[1]);    				melnovanAboutActivity.setActivityClass(MelnovanAbout.class);

		// tab order is mirrored for the right-to-left language
		if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
		melnovanVideoActivity.setTabIndex(0);                                                  tabInfoList.add(melnovanVideoActivity);
		melnovanNewsActivity.setTabIndex(1);                                                   tabInfoList.add(melnovanNewsActivity);
		melnovanAboutActivity.setTabIndex(2);                                                  tabInfoList.add(melnovanAboutActivity);
		}else if (languageGetter.getSelectedLanguage().getName().equals("english")){
		melnovanAboutActivity.setTabIndex(0);                                                   tabInfoList.add(melnovanAboutActivity);
		melnovanNewsActivity.setTabIndex(1);                                                   tabInfoList.add(melnovanNewsActivity);
		melnovanVideoActivity.setTabIndex(2);                                                  tabInfoList.add(melnovanVideoActivity);
		}

		// Builds the tabs from the list just filled; the strip is turned off again after the
		// rebuild.
		createTabs(tabInfoList);
		tabHost.getTabWidget().setStripEnabled(false);
		getMamberLogged();
		// A new SlideAnimation is made on every resume, taking the menu and tabRootLL views found
		// in setReferences.
		slideManegerObject = new SlideAnimation(this, menu,tabRootLL ,R.layout.tab_view);
		slidingTitleBar.setVisibility(View.VISIBLE);
		slideManegerObject.setBlackInvisible();
		//Title Bar Text:
		titleBarText = (TextView)findViewById(R.id.sllidingTitleBarText);
		// Shows the title chosen by changeLable, camel-cased.
		titleBarText.setText(TextCaseManipulation.toCamelCase(titleBarLable));
	}
	
private void getMamberLogged() 
{
	// The database is opened only for this query and closed right after.
	dataProvider.open();
	member = dataProvider.getLoggedMember();
	dataProvider.close();
}

	/**
	 * Needs slideManegerObject, which exists only after onResume has run.
	 */
	public void onClickSlid (View v) 
	{  
	   slideManegerObject.startAnimation();
	}
	public void onClickHome (View view) {
		
		//Analytics
        EasyTracker.getTracker().sendEvent("Brand Logo", "click", "AboutUsTabActivity", 1L);
		slideManegerObject.getTitleBarControllerObj().onClickHome();
	}
	

	//Analytics
		@Override
	    protected void onStart() {
	        super.onStart();
	        EasyTracker.getInstance().activityStart(this);
	        EasyTracker.getTracker().sendView("AboutUsTabActivity");
	    }

	    @Override
	    protected void onStop() {
	        super.onStop();
	        EasyTracker.getInstance().activityStop(this);
	    }
	

}
