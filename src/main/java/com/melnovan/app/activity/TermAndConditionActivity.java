/*
 * Shows the terms of use and privacy texts, read from asset files in the selected language, and
 * records acceptance when reached from the splash screen. If no language has been chosen yet, a
 * dialog with Arabic and English buttons opens first and cannot be cancelled; a choice saves the
 * language and shows the texts. The update record and the isFromSplash flag come from intent
 * extras. From the splash screen, agreeing saves acceptance in the session and opens HomeActivity
 * with the passed update record; otherwise agreeing just closes this screen.
 */
package com.melnovan.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovan.app.R;
import com.melnovan.app.util.DialogCreator;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.SessionManager;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.model.Language;
import com.melnovan.app.util.model.UpdateApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TermAndConditionActivity extends Activity
{	
	private TextView termAndCondotionsTV = null;
	private LanguageGetter languageGetter = null;
	private InputStream file = null;
	private ImageButton sliddingIB = null;
	private Button agreeB = null;
	private TextView termAndCondotionsTitleTV = null;
	/**
	 * Set from the extras; without extras it stays false and agree only closes the screen.
	 */
	private Boolean isFromSplash = false;
	
	/**
	 * Arabic file names are the defaults until a language branch overwrites them.
	 */
	private String termsOfUseFileName = "termsOfUse_a.txt";
	private String previcyFileName = "previcy_a.txt";
	private String termsOfUseTitleLabel = "";
	private String previcyTitleLabel = "";
	private String agreeLabel = "";
	private DialogCreator dialogCreator = null;
	private Language selectedLang  = null;
	private UpdateApp updateApp = null;
	private SessionManager  sessionManager= null;
	private String titleBarLabel ="";
	private TextView titleBarText = null;
	private TextView previcyTitleTV = null;
	private TextView previcyTV = null;
	/**
	 * Alignment for all four text views: RIGHT for Arabic, LEFT for English, 0 until a language
	 * branch sets it.
	 */
	private int gravity = 0; 

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.term_and_conditions_view);
		setReferences();
		sliddingIB.setVisibility(View.GONE);
		titleBarText.setVisibility(View.VISIBLE);
		getSelectedLanguageToShowView();
		
		// With extras, as the splash screen sends, the update record and the isFromSplash flag are
		// kept and the agree button is shown.
		if (getIntent().getExtras() != null) 
		{
			updateApp = (UpdateApp) getIntent().getSerializableExtra("updateApp");
			isFromSplash = getIntent().getExtras().getBoolean("isFromSplash");
			agreeB.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * change the language of text label
	 */
	private void changeLabelBySelectedLanguage()
	{
		// A name other than arabic or english keeps the previous file names, labels and gravity,
		// and still reads and shows the files.
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) 
		{
			termsOfUseFileName = "termsOfUse_a.txt";
			titleBarLabel = getString(R.string.term_and_conditions_label);
			agreeLabel = getString(R.string.agree_b_label);
			termsOfUseTitleLabel = getString(R.string.terms_of_use_label);
			previcyTitleLabel = getString(R.string.previcy_label);
			previcyFileName = "previcy_a.txt";
			gravity = Gravity.RIGHT;
		}else if (languageGetter.getSelectedLanguage().getName().equals("english")) 
		{
			termsOfUseFileName = "termsOfUse_e.txt";
			titleBarLabel = getString(R.string.term_and_conditions_label_en);
			agreeLabel = getString(R.string.agree_b_label_en);
			termsOfUseTitleLabel =  TextCaseManipulation.toCamelCase(getString(R.string.terms_of_use_label_en));
			previcyTitleLabel  = TextCaseManipulation.toCamelCase(getString(R.string.previcy_label_en));
			previcyFileName = "previcy_e.txt";
			gravity = Gravity.LEFT;
		}
		// Each text view gets the current gravity, so titles and bodies align with the language
		// direction.
		termAndCondotionsTV.setText(readTextFile(termsOfUseFileName));
		setTExtGravity(termAndCondotionsTitleTV);
		setTExtGravity(termAndCondotionsTV);
		termAndCondotionsTitleTV.setText(termsOfUseTitleLabel);
		previcyTV.setText(readTextFile(previcyFileName));
		previcyTitleTV.setText(previcyTitleLabel);
		setTExtGravity(previcyTitleTV);
		setTExtGravity(previcyTV);
		agreeB.setText(agreeLabel);
		titleBarText.setText(TextCaseManipulation.toCamelCase(titleBarLabel));
	}
	
	
	private void setTExtGravity(TextView textView) 
	{
		textView.setGravity(gravity);
	}
	/**
	 * set all references
	 */
	private void setReferences() 
	{
		sessionManager = new SessionManager(this);
		sliddingIB = (ImageButton) findViewById(R.id.sliddingIB);
		agreeB = (Button) findViewById(R.id.agreeB);
		termAndCondotionsTitleTV = (TextView)findViewById(R.id.termAndCondotionsTitleTV);
		termAndCondotionsTV = (TextView) findViewById(R.id.termAndCondotionsTV);
		languageGetter = new LanguageGetter(this);
		titleBarText = (TextView)findViewById(R.id.sllidingTitleBarText);
		selectedLang = new Language();
		previcyTitleTV = (TextView) findViewById(R.id.previcyTitleTV);
		previcyTV = (TextView) findViewById(R.id.previcyTV);
		// The one-argument customizeView sets up the language dialog; the variant that takes a
		// message does nothing here.
		dialogCreator = new DialogCreator(this) 
		{
			
			@Override
			public void customizeView(Dialog dialog) {
				customizeSelectLanguageDialogView(dialog);
			}
			
			@Override
			public void customizeView(Dialog dialog, String msg) {
				
			}
		};
	}

	/**
	 * Read text file from assets
	 * @param fileName
	 * @return the file text, or an empty string on read error
	 */
	private String readTextFile(String fileName) 
	{
		BufferedReader in = null;
		try {
			file = getAssets().open(fileName);
			in = new BufferedReader(new InputStreamReader(file, "UTF-8"));
			StringBuilder buffer = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null) {
			    // Every line, the last one included, is followed by the system line separator, so
			    // a file holding "a" and "b" on two lines returns "a", separator, "b", separator.
			    buffer.append(line).append(System.getProperty("line.separator"));
			}
			return buffer.toString();
		} catch (IOException e) 
		{

		}finally
		{
			try {
				in.close();
			} catch (IOException e) {}
		}
		// Reached only after an IOException.
		return "";
	}
	/**
	 * Home click has no action in this view
	 * @param view
	 */
	public void onClickHome(View view) 
	{

	}
	
	/**
	 * agree button , go to Home View
	 * @param view
	 */
	public void agree(View view) 
	{
		if (isFromSplash) 
		{
			// Acceptance is saved before HomeActivity starts, so the splash screen goes straight
			// to home next time.
			sessionManager.createTermAndConditionsSession();
			 Intent goTo = new Intent(this , HomeActivity.class);
			 // Forwards the update record received from the splash screen.
			 goTo.putExtra("updateApp", updateApp);
			 startActivity(goTo);
			 finish();
		}else
		{
			finish();
		}
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
	}
	
	
	/**
	 * show dialog that contain all language of application
	 * @see com.melnovan.app.util.DialogCreator
	 */
	private void showSelectLanguageDialog() 
	{
		dialogCreator.showDialogFillScreen(R.layout.select_language_with_image_dialog);
	}
	
	/**
	 * customize the select language dialog view
	 * 
	 * @param dialog
	 */
	private void customizeSelectLanguageDialogView(final Dialog dialog) 
	{
		// Cannot be cancelled, so the dialog closes only through one of the two language buttons.
		dialog.setCancelable(false);
		Button arabicB = (Button) dialog.findViewById(R.id.arabicB);
		Button englishB = (Button) dialog.findViewById(R.id.englishB);
		ImageView changelanguageIV = (ImageView) dialog.findViewById(R.id.changelanguageIV);
		changelanguageIV.setVisibility(View.VISIBLE);
		
		arabicB.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				onClickItemFromLanguageDialog("arabic");
				dialog.cancel();
			}
		});
		
		englishB.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				onClickItemFromLanguageDialog("english");
				dialog.cancel();
			}
		});
	}
	
	/**
	 * on Click Item From Language Dialog
	 */
	private void onClickItemFromLanguageDialog(String langName) 
	{
		// The same Language object is reused for each choice; it is marked as used, named, then
		// saved through languageGetter.
		selectedLang.setIsUsed(true);
		selectedLang.setName(langName);
		languageGetter.setSelectedLanguage(selectedLang);
		// Checks the saved language again, which now shows the texts in the chosen language.
		getSelectedLanguageToShowView();
	}

	/**
	 * Get the language Selected in app to init his language to Views
	 */
	private void getSelectedLanguageToShowView() 
	{
		// An empty name means no language has been chosen yet.
		if (languageGetter.getSelectedLanguage().getName().equals("")) 
		{
			showSelectLanguageDialog();
		}else
		{
			changeLabelBySelectedLanguage();
		}
	}
}
