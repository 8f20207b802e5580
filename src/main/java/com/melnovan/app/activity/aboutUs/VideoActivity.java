package com.melnovan.app.activity.aboutUs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.util.AppConstants;

/**
 * Video tab content: its button opens the company's video in the browser or video app.
 */
public class VideoActivity extends Activity {

	private static final String VIDEO_URL = "http://www.company.example/video";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_view);
		findViewById(R.id.videoIB).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stores the tab index before leaving so the tab screen reopens on this tab.
				AppConstants.CURRENT_ABOUT_TAB = getIntent().getExtras().getInt("currentAboutTab");
				// The event label is the video's URL.
				EasyTracker.getTracker().sendEvent("VideoActivity", "click", VIDEO_URL, 1L);
				// ACTION_VIEW lets the system pick the browser or app that handles this URL.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(VIDEO_URL)));
			}
		});
		// Set before onStart, because activityStart there relies on this context.
		EasyTracker.getInstance().setContext(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("VideoActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
