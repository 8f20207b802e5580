/*
 * Shows one news item, a FeedMessage passed as a serializable extra, with its trimmed title and
 * its description. It also sets up the sliding menu title bar. On each resume it loads the logged
 * member, builds a new SlideAnimation and stores the "currentAboutTab" extra in
 * AppConstants.CURRENT_ABOUT_TAB.
 */
package com.melnovan.app.activity.aboutUs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.util.AppConstants;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.rss.FeedMessage;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

public class MelnovanNewsActivity extends Activity{

	public SlideAnimation slideManegerObject 		= null;
	private TextView melnovanNewsTV							= null;
	private TextView newsTitleTV							= null;
	private FeedMessage feedMessage 						= new FeedMessage();
	private DataProvider dataProvider       				= null;
	private RelativeLayout slidingTitleBar 					= null;
	private View menu 										= null;
	private Member member									= new Member();
	private View tabRootLL									= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.melnovan_news_view);
		// Needs the "feedMessage" extra; if it is missing, the getTitle() call two lines down
		// throws.
		feedMessage = (FeedMessage) getIntent().getSerializableExtra("feedMessage");
		melnovanNewsTV = (TextView)findViewById(R.id.melnovanNewsTV);
		newsTitleTV = (TextView)findViewById(R.id.newsTitleTV);
		newsTitleTV.setText(feedMessage.getTitle().trim());
		melnovanNewsTV.setText(feedMessage.getDescription());
		// Runs after the text is set and before onResume, which needs dataProvider, menu and
		// tabRootLL.
		setReferences();
		//Analytics 
		EasyTracker.getInstance().setContext(this);
	
	}

//Analytics 
	@Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
        EasyTracker.getTracker().sendView("MelnovanNewsActivity");
    }

	@Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
	private void setReferences()
	{
		dataProvider = new DataProvider(this);
    	slidingTitleBar = (RelativeLayout)findViewById(R.id.slidingTitleBar);
    	menu = findViewById(R.id.menu);
    	// The root is looked up by the homeRootLL id, while the SlideAnimation is given the
    	// tab_view layout id.
    	tabRootLL  = findViewById(R.id.homeRootLL);

	}
	@Override
	protected void onResume() {
	super.onResume();
		// Loads the member before the menu is built, using the same open, query and close steps as
		// the tab screen.
		getMamberLogged();
		slideManegerObject = new SlideAnimation(this, menu,tabRootLL ,R.layout.tab_view);
		// Requires the "currentAboutTab" extra; it is written back so the tab screen reopens on
		// the same tab; after the SlideAnimation, which resets it.
		AppConstants.CURRENT_ABOUT_TAB = getIntent().getExtras().getInt("currentAboutTab");
		System.out.println(" ========== "+AppConstants.CURRENT_ABOUT_TAB);
		slidingTitleBar.setVisibility(View.VISIBLE);
		slideManegerObject.setBlackInvisible();
	}
	
/**
 * Keeps the database open only for the query.
 */
private void getMamberLogged() 
{
	dataProvider.open();
	member = dataProvider.getLoggedMember();
	dataProvider.close();

}
	/**
	 * Depends on slideManegerObject, which is only created in onResume.
	 */
	public void onClickSlid (View v) 
	{  
	   slideManegerObject.startAnimation();
	}
	public void onClickHome (View view) {

		slideManegerObject.getTitleBarControllerObj().onClickHome();
	}

}
