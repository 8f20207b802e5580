/*
 * Shows a language-choice dialog over its own activity, stores the choice, and finishes as soon as
 * the dialog closes in any way. onCreate creates the LanguageGetter before showing the dialog
 * because the button handlers save through it. Picking Arabic or English sets the shared about-tab
 * index to 2 or 0, saves a Language marked as used with that name, then cancels the dialog and
 * finishes.
 */
package com.melnovan.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.util.AppConstants;
import com.melnovan.app.util.DialogCreator;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.model.Language;

/**
 * this activity responsible to change language of application.
 * 
 */
public class LanguageChangeActivity extends Activity {

	private DialogCreator dialogCreator = null;
	private LanguageGetter languageGetter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setReferences();
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD); // dismiss
																	// the
																	// keyguard
																	// while
																	// the
																	// dialog
																	// shows
		showChangeLangDialog(this);
		// Finishing on both cancel and dismiss means no empty activity is left behind however the
		// dialog closes.
		dialogCreator.getDialog().setOnCancelListener(
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				});
		dialogCreator.getDialog().setOnDismissListener(
				new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						finish();
					}
				});
		EasyTracker.getInstance().setContext(this);
	}

	// set references
	private void setReferences() {
		languageGetter = new LanguageGetter(this);

	}

	// show change language dialog
	private void showChangeLangDialog(Context context) {

		// Only the one-argument customizeView does any work here; it wires the two buttons.
		dialogCreator = new DialogCreator(context) {
			@Override
			public void customizeView(Dialog dialog) {

				// customize the view.
				customizeSelectLanguageDialogView(dialog);
			}

			@Override
			public void customizeView(Dialog dialog, String cause) {
			}
		};
		dialogCreator.showDialog(R.layout.select_language_dialog);
	}

	// make action for the buttons in "Language Dialog"
	private void customizeSelectLanguageDialogView(final Dialog dialog) {
		Button arabicB = (Button) dialog.findViewById(R.id.arabicB);
		Button englishB = (Button) dialog.findViewById(R.id.englishB);

		arabicB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EasyTracker.getTracker().sendEvent("change language", "click",
						"arabic", 1L);
				AppConstants.CURRENT_ABOUT_TAB = 2;
				onClickItemFromLanguageDialog("arabic");
				dialog.cancel();
				finish();
			}
		});

		englishB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EasyTracker.getTracker().sendEvent("change language", "click",
						"english", 1L);
				AppConstants.CURRENT_ABOUT_TAB = 0;
				onClickItemFromLanguageDialog("english");
				dialog.cancel();
				finish();

			}
		});
	}

	// store the selected language to be used by the application.
	private void onClickItemFromLanguageDialog(String selectedLangName) {
		// The stored name must be exactly "arabic" or "english", the strings HomeActivity compares
		// against.
		Language selectedLang = new Language();
		selectedLang.setIsUsed(true);
		selectedLang.setName(selectedLangName);
		languageGetter.setSelectedLanguage(selectedLang);
	}

	// when button back key of mobile is cliked
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity directly without saving any language.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
