/*
 * Shows the map image, picked by the selected language, in a zoomable TouchImageView on the map
 * background colour. It records the tab index passed by the caller in
 * AppConstants.CURRENT_ABOUT_TAB, so that the about tab screen reopens on the same tab.
 */
package com.melnovan.app.activity.aboutUs;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.util.AppConstants;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.imageLoader.CustomImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class BrowseMapActivity extends Activity{


	TouchImageView img = null;
	private LanguageGetter languageGetter = null;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = null;
	private CustomImageLoader imageLoader	= null;
	private RelativeLayout mapRL = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_view);
		languageGetter = new LanguageGetter(this);
		img = (TouchImageView) findViewById(R.id.imageViewColored);
		mapRL = (RelativeLayout)findViewById(R.id.mapRL);
		mapRL.setBackgroundColor(getResources().getColor(R.color.map_background));
		// Needs the "currentAboutTab" extra that MelnovanAbout puts on the intent; with no extras,
		// getExtras() returns null and this line throws.
		AppConstants.CURRENT_ABOUT_TAB = getIntent().getExtras().getInt("currentAboutTab");
		// Prints the stored tab index to standard output.
		System.out.println(" ========== "+AppConstants.CURRENT_ABOUT_TAB);
		//Analytics 
		EasyTracker.getInstance().setContext(this);
		
		
	}
	
   
	//Analytics 
	@Override
	  protected void onStart() {
		  super.onStart();
		  EasyTracker.getInstance().activityStart(this);
		  EasyTracker.getTracker().sendView("BrowseMapActivity");
	    }

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	public int getColor(float x, float y)    
    {
           Bitmap hotspots = null;
           int defaultcolor = 0;
           int hotspotcolor = 0;
           int xCoor = (int) x;
           int yCoor = (int) y;

           try
           {
                 defaultcolor = hotspots.getPixel(xCoor, yCoor);
                 hotspotcolor = defaultcolor;
                 hotspots.recycle();
           }
           catch (OutOfMemoryError e)
           { }
           return hotspotcolor;
    }
	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() {
		super.onResume();
		// The bitmap is decoded again on every resume. For a language other than arabic or
		// english, no new image is set, but the view is still made visible and capped.
		if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
		    img.setImageDrawable(getDrawableImage(R.drawable.map_a));
		}else if (languageGetter.getSelectedLanguage().getName().equals("english")){
		    img.setImageDrawable(getDrawableImage(R.drawable.map_e));
		}
				    img.setVisibility(View.VISIBLE);
				    // Zoom is limited to twice the fitted size.
				    img.setMaxZoom(2f);    	}
	
	/**
	 * Decodes the resource at default options, which loads the full image, and wraps it with the
	 * system Resources, whose display metrics set the drawable's density.
	 */
	private Drawable getDrawableImage(int drawable) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap myBitmap = BitmapFactory.decodeResource(getResources(), drawable
				, options);
		return new BitmapDrawable(Resources.getSystem(), myBitmap);
	}

}
