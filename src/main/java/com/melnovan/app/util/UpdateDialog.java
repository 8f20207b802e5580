/*
 * Shows an app update prompt in Arabic or English, with labels read from string resources once in
 * the constructor according to the selected language. showUpdateDialog picks either a compulsory
 * dialog with only an update button or a cancelable one that adds a cancel button. Both build
 * their view through an anonymous DialogCreator whose customizeView sets the labels and click
 * handlers. Update logs an analytics event, opens the given URL with an ACTION_VIEW intent and
 * dismisses the dialog; cancel logs its own event and only dismisses.
 */
package com.melnovan.app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;

public class UpdateDialog 
{	
	private Context context = null;
	
	private Button updateDialogB = null;
	private Button cancleDialogB = null;
	private TextView updateDialogTV = null;
	private LanguageGetter languageGetter = null; 
	private DialogCreator dialogCreator = null;
	private TextView atentionTV = null;
	
	private String cancleLable = "";
	private String updateLable = "";
	private String updateTextLable = "";
	private String alertLable = "";
	
	/**
	 * Any language other than arabic or english leaves every label empty.
	 */
	public UpdateDialog(final Context context) 
	{
		this.context = context;
		this.languageGetter = new LanguageGetter(context);
		
		// Matching is exact and case-sensitive against "arabic" and "english".
		if(languageGetter.getSelectedLanguage().getName().equals("arabic"))
		{
			cancleLable = context.getResources().getString(R.string.cancel);
			updateLable = context.getResources().getString(R.string.update_lable);
			updateTextLable = context.getResources().getString(R.string.please_update_app_lable);
			alertLable = context.getResources().getString(R.string.aleart_lable);
		}
		else if(languageGetter.getSelectedLanguage().getName().equals("english"))
		{
			cancleLable = context.getResources().getString(R.string.cancel_en);
			updateLable = context.getResources().getString(R.string.update_lable_en);
			updateTextLable = context.getResources().getString(R.string.please_update_app_lable_en);
			alertLable = context.getResources().getString(R.string.aleart_lable_en);
		}
	}
		
	public void showUpdateDialog(Boolean isCancelable, String updateUrl)
	{
		// false gives the compulsory layout with no cancel button; true gives the layout that adds
		// one.
		if(isCancelable==false)
		{
			showUpdateCompulsoryDialog(updateUrl);
		}
		else {
			showUpdateCancelableDialog(updateUrl);
		}
		
	}
	
	private void showUpdateCompulsoryDialog(final String updateUrl)
	{
		// A fresh DialogCreator is made on each call; the view fields are overwritten each time,
		// so they refer to the dialog shown last.
		dialogCreator = new DialogCreator(context)
		{

			@Override
			public void customizeView(Dialog dialog, String msg) {	
			}

			@Override
			public void customizeView(final Dialog dialog) 
			{
				// With cancelable off, back presses and outside taps cannot close it, so the
				// update button is the only way out.
				dialog.setCancelable(false);
				updateDialogTV = (TextView) dialog.findViewById(R.id.updateTV);
				atentionTV = (TextView) dialog.findViewById(R.id.atentionTV);
				atentionTV.setText(alertLable);
				updateDialogTV.setText(updateTextLable);
				updateDialogB = (Button) dialog.findViewById(R.id.updateDialogB);
				updateDialogB.setText(updateLable);		
				
				updateDialogB.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
						//Tracking							
						EasyTracker.getTracker().sendEvent("New Update",
									"click",
									"update",
									1L);
								
						// The URL is opened before dismiss; since the dialog cannot be cancelled,
						// this dismiss is what closes it.
						updateApp(updateUrl);
						dialog.dismiss();
					}
				});
				
			}
		};
		dialogCreator.showDialog(R.layout.update_dialog_view);
		
	}
	
	private void showUpdateCancelableDialog(final String updateUrl)
	{
		dialogCreator = new DialogCreator(context) {
			
			@Override
			public void customizeView(Dialog dialog, String msg) {
				
			}
			
			@Override
			public void customizeView(final Dialog dialog) {
				// Even this variant ignores the back key; the cancel button below is the only way
				// to close it without updating.
				dialog.setCancelable(false);
				updateDialogTV = (TextView) dialog.findViewById(R.id.updateTV);
				atentionTV = (TextView) dialog.findViewById(R.id.atentionTV);
				atentionTV.setText(alertLable);
				updateDialogTV.setText(updateTextLable);
				updateDialogB = (Button) dialog.findViewById(R.id.updateDialogB);
				updateDialogB.setText(updateLable);
				
				updateDialogB.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						EasyTracker.getTracker().sendEvent("New Update",
								"click",
								"update",
								1L);
					
						updateApp(updateUrl);
						dialog.dismiss();
						
					}
				});
				
				cancleDialogB = (Button) dialog.findViewById(R.id.cancleDialogB);
				cancleDialogB.setText(cancleLable);
				
				cancleDialogB.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{	
						//Tracking							
						EasyTracker.getTracker().sendEvent("New Update",
									"click",
									"cancel",
									1L);
						
						dialog.dismiss();
					}
				});
				
			}
		};
		dialogCreator.showDialog(R.layout.update_cancelable_dialog_view);
	}
	
	private void updateApp(String updateUrl)
	{
		goToUrl(updateUrl);
	}
	
	private void goToUrl ( String url ) {
	    // Any app that handles ACTION_VIEW for this URI opens it, typically a browser for an http
	    // or https URL.
	    Uri uriUrl = Uri.parse( url );
	    Intent launchBrowser = new Intent( Intent.ACTION_VIEW, uriUrl );
	    context.startActivity( launchBrowser );
	}
	
	
}
