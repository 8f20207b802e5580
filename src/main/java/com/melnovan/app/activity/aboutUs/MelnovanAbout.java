/*
 * Shows the about page with a layout chosen by the selected language, then wires three rows: one
 * opens the company website, one opens the evolution image and one opens the map. onCreate sets no
 * content view. Each onResume sets the layout, looks up the rows and binds their listeners again.
 * The tab index received as "currentAboutTab" is passed on, so the about tab screen can reopen on
 * this tab.
 */
package com.melnovan.app.activity.aboutUs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.util.AppConstants;
import com.melnovan.app.util.LanguageGetter;

public class MelnovanAbout extends Activity{

	private LanguageGetter languageGetter 					= null;
	private String titleBarLable							= "";
	private RelativeLayout goToTheEvolution 				= null;
	private RelativeLayout goToMelnovanMapRL 					= null;
	private RelativeLayout goToMelnovanSiteRL 					= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		//Analytics:
		 EasyTracker.getInstance().setContext(this);
	}

	//Analytics:
	@Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
        EasyTracker.getTracker().sendView("MelnovanAboutActivity");
    }

	@Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
	/**
	 * Only "arabic" and "english" set a layout; with any other name no view is set, and the
	 * findViewById calls in onResume return null.
	 */
	private void setContentViewBySelectedLanguage() {
		if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
			setContentView(R.layout.melnovan_about_view);
		}else if (languageGetter.getSelectedLanguage().getName().equals("english")){
			setContentView(R.layout.melnovan_about_view_en);
		}
	}

	@Override
protected void onResume() {
		super.onResume();
		// Made on each resume so that a language changed elsewhere is picked up.
		languageGetter = new LanguageGetter(this);
		setContentViewBySelectedLanguage();
		goToTheEvolution = (RelativeLayout)findViewById(R.id.goToMelnovanEvolutionRL);
		goToMelnovanMapRL = (RelativeLayout)findViewById(R.id.goToMelnovanMapRL);
		goToMelnovanSiteRL  = (RelativeLayout)findViewById(R.id.goToMelnovanSiteRL);
		goToMelnovanSiteRL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The browser does not write the tab index, so it is stored here before the site
				// opens; the other two rows pass it as an extra, and their activities store it.
				AppConstants.CURRENT_ABOUT_TAB = getIntent().getExtras().getInt("currentAboutTab");
				Uri uri = Uri.parse("http://www.company.example");  
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		
		goToTheEvolution.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent goToTheEvolution = new Intent(MelnovanAbout.this, BrowseEvuloutionActivity.class);
				// Forwards this activity's own "currentAboutTab" extra, which
				// BrowseEvuloutionActivity reads in onCreate.
				goToTheEvolution.putExtra("currentAboutTab",getIntent().getExtras().getInt("currentAboutTab"));
				startActivity(goToTheEvolution);
			}
		});
		
		goToMelnovanMapRL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent goToTheMap = new Intent(MelnovanAbout.this, BrowseMapActivity.class);
				// Passes the same tab index on to BrowseMapActivity.
				goToTheMap.putExtra("currentAboutTab",getIntent().getExtras().getInt("currentAboutTab"));
				startActivity(goToTheMap);
			}
		});

	}
	
}
