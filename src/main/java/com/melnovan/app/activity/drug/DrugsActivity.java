package com.melnovan.app.activity.drug;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.LettersAlphabetical;
import com.melnovan.app.util.SearchHandler;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.adapter.CustomAdapter;
import com.melnovan.app.util.adapter.LettersListAdapter;
import com.melnovan.app.util.model.Drug;
import com.melnovan.app.util.model.Language;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.util.ArrayList;

/**
 * <p>
 * this activity for drugs , it will fill the terms list with letters according
 * to selected language order and listening to events.
 * <p>
 * 1- fill letters list.
 * <p>
 * 2- fill drugs list according to selected letter.
 * <p>
 * 3- listening to orders changes(arabic or english).
 * <p>
 * 4- open animation to change the language.
 * <p>
 * 5- searching in it.
 */
public class DrugsActivity extends Activity implements TextWatcher
{

	/**
	 * The language order is static and so is shared across instances of this activity. Each fill
	 * and language switch reassigns the fields.
	 */
	private ListView lettersList = null;
	private ConnectionDetector connectionDetector;
	private ListView drugsLV = null;
	private AutoCompleteTextView searchAutoACTV = null;
	private TextView noTermsTV = null;
	private Language selectedLanguage = null;
	private LanguageGetter languageGetter = null;
	private LettersAlphabetical lettersAlphabetical = null;
	private int selectionPosition = 0;
	private LettersListAdapter lettersListAdapter = null;
	/**
	 * Replaced by each query in fillDrugsViewByLettersType. Item clicks index into it, so it must
	 * match the adapter currently shown.
	 */
	private ArrayList<Drug> drugsList = new ArrayList<Drug>();
	private DataProvider dataProvider = null;
	private LinearLayout arabicDrugsListLL = null;
	private LinearLayout englishDrugsListLL = null;
	private RelativeLayout slidingTitleBar = null;
	private String titleBar = "";
	private TextView titleBarTV = null;
	private View menu = null;
	private View drugRl = null;
	private CustomAdapter<Drug> adapter = null;
	private SearchHandler searchHandler = null;
	private int customRowID = R.layout.term_row_view;
	// this flag inform's the program if the language order is arabic or
	// english.
	private static String FLAG_ORDER_SELECTED = "arabic";
	public SlideAnimation slideManegerObject = null;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drugs_list_view);
		languageGetter = new LanguageGetter(this);
		selectedLanguage = new Language();
		// Runs first and binds the Arabic views by default; the English branch below rebinds them
		// when English is selected.
		setReferences();

		/*
		 * check which language order is it select , English or Arabic.
		 */
		if (languageGetter.getSelectedLanguage().getName().equals("english"))
		{
			drugsLV = (ListView) findViewById(R.id.englishDrugsLV);
			lettersList = (ListView) findViewById(R.id.englishLettersList);
			noTermsTV = (TextView) findViewById(R.id.englishNoTermsTV);
			arabicDrugsListLL.setVisibility(View.GONE);
			englishDrugsListLL.setVisibility(View.VISIBLE);
			FLAG_ORDER_SELECTED = "english";
			fillLattersList("english");
			/*
			 * fill the drugs list view with drugs and by setting an index of
			 * letters array list to specify the starting letter , i set the
			 * start to be character number (0) in english list (index 0).
			 */
			fillDrugsViewByLettersType("name_en",
					lettersAlphabetical.getLettersArrayList().get(0));

		} else if (languageGetter.getSelectedLanguage().getName()
				.equals("arabic"))
		{
			drugsLV = (ListView) findViewById(R.id.arabicDrugsLV);
			lettersList = (ListView) findViewById(R.id.arabicLettersList);
			noTermsTV = (TextView) findViewById(R.id.arabicNoTermsTV);
			arabicDrugsListLL.setVisibility(View.VISIBLE);
			englishDrugsListLL.setVisibility(View.GONE);
			FLAG_ORDER_SELECTED = "arabic";
			fillLattersList("arabic");
			/*
			 * fill the drugs list view with drugs and by setting an index of
			 * letters array list to specify the starting letter , i set the
			 * start to be character number (0) in arabic list (index 0).
			 */
			fillDrugsViewByLettersType("name_ar",
					lettersAlphabetical.getLettersArrayList().get(0));

		}

		/*
		 * set a listener to handle any changes on text view
		 */
		searchAutoACTV.addTextChangedListener(this);

		/*
		 * set listener on click to the search list.
		 */
		searchHandler.onClickOnSearchButton(searchAutoACTV);
		
		EasyTracker.getInstance().setContext(this);

	}

	
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("DrugsActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	private void setHintToView(AutoCompleteTextView autoComplete, String hint)
	{
		// Clearing the text also fires afterTextChanged, which refreshes the search suggestions
		// with an empty query.
		autoComplete.setText("");
		autoComplete.setHint(hint);
		autoComplete
				.setHintTextColor(getResources().getColor(R.color.hint_text_gray));
	}

	private void chengeView()
	{
		/*
		 * check which language is selected (Arabic or English).
		 */
		selectedLanguage = languageGetter.getSelectedLanguage();

		if (selectedLanguage.getName().equals("arabic"))
		{
			// set the title of selected language.
			titleBar = getString(R.string.medication);
			// The same view id is used in both languages; only the hint and the title differ.
			searchAutoACTV = (AutoCompleteTextView) findViewById(R.id.searchAutoACTV);

			/*
			 * set hint to the search view with its color and language.
			 */
			setHintToView(searchAutoACTV, getResources().getString(
					R.string.search_box_hint));

		} else if (selectedLanguage.getName().equals("english"))
		{
			// set the title of selected language.
			titleBar = getString(R.string.medication_en);
			searchAutoACTV = (AutoCompleteTextView) findViewById(R.id.searchAutoACTV);
			setHintToView(searchAutoACTV, getResources().getString(
					R.string.search_box_hint_en));
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Runs on every resume, so a language change made elsewhere updates the title and hint
		// when the user returns.
		chengeView();

		/*
		 * create an instance of slide manager to make slide manager animation.
		 */
		slideManegerObject = new SlideAnimation(this, menu, drugRl,
				R.layout.drugs_list_view);
		slidingTitleBar.setVisibility(View.VISIBLE);
		slideManegerObject.setBlackInvisible();
		titleBarTV = (TextView) findViewById(R.id.sllidingTitleBarText);
		titleBarTV.setText(TextCaseManipulation.toCamelCase(titleBar));

	}

	/**
	 * create instances of: <br>
	 * ConnectionDetector <br>
	 * LettersAlphabetical <br>
	 * DataProvider <br>
	 * SearchHandler.
	 * <p>
	 * and get references to the objects in the UI(user interface).
	 */
	private void setReferences()
	{
		connectionDetector = new ConnectionDetector(this);
		lettersAlphabetical = new LettersAlphabetical();
		lettersList = (ListView) findViewById(R.id.arabicLettersList);
		drugsLV = (ListView) findViewById(R.id.arabicDrugsLV);
		noTermsTV = (TextView) findViewById(R.id.arabicNoTermsTV);
		dataProvider = new DataProvider(this);
		searchAutoACTV = (AutoCompleteTextView) findViewById(R.id.searchAutoACTV);
		arabicDrugsListLL = (LinearLayout) findViewById(R.id.arabicDrugsListLL);
		englishDrugsListLL = (LinearLayout) findViewById(R.id.englishDrugsListLL);
		slidingTitleBar = (RelativeLayout) findViewById(R.id.slidingTitleBar);
		menu = findViewById(R.id.menu);
		drugRl = findViewById(R.id.drugRl);
		searchHandler = new SearchHandler(this);

	}

	/**
	 * this method fills the letters list with letters , using letters adapter
	 * and check which language the user choose , in order to fill the list with
	 * appropriate language , for selection an order for list.
	 * 
	 * @param language
	 */
	private void fillLattersList(String language)
	{

		// The alphabet is filled only when the list is empty. changeLanguageOrder clears it first
		// so that the other language's letters get loaded.
		if (lettersAlphabetical.getLettersArrayList().isEmpty())
		{
			lettersAlphabetical.fillArrayListOfLetters(language);
		}
		lettersListAdapter = new LettersListAdapter(this,
				R.layout.drugs_list_view,
				lettersAlphabetical.getLettersArrayList());

		// mark the currently selected letter.
		lettersListAdapter.setSelectionPosition(selectionPosition);

		lettersList.setAdapter(lettersListAdapter);

	}

	/**
	 * fill the terms list view by drugs , according to selected letter. <br>
	 * by getting drugs from the data base by given column and prefix
	 * <p>
	 * the first argument is the parameter name , like (name_ar) , so we must
	 * define the parameter name according to needs . <br>
	 * the next argument is the value of parameter .
	 * 
	 * @param parameterName
	 * @param value
	 */
	private void fillDrugsViewByLettersType(String parameterName, String value)
	{
		/*
		 * open the data base file.
		 */
		dataProvider.openDBFile();
		// The list is cleared and then replaced by a new list from the query. When the result is
		// empty, the list shows no rows and only the "no terms" note is shown.
		drugsList.clear();
		drugsList = dataProvider
				.getAllDrugsByPrefixsAndColumn(parameterName, value);

		/*
		 * check if the selected language is arabic or english , in order to
		 * display the appropriate rows in terms view.
		 */
		if (FLAG_ORDER_SELECTED.equals("arabic"))
		{
			// The row layout follows the displayed order: Arabic rows or English rows.
			customRowID = R.layout.term_row_view;
		} else if (FLAG_ORDER_SELECTED.equals("english"))
		{
			customRowID = R.layout.term_row_view_en;
		}

		/*
		 * check if the drugs list is empty , then will display a tool-tip
		 * that inform the user that there is no drugs in this letter.
		 */
		if (drugsList.isEmpty() && drugsList.size() == 0)
		{

			noTermsTV.setVisibility(View.VISIBLE);
			drugsLV.setAdapter(null);

		} else
		{
			noTermsTV.setVisibility(View.GONE);

			adapter = new CustomAdapter<Drug>(this, R.layout.drugs_list_view,
					customRowID, drugsList)
			{

				@Override
				public void customizeRow(View convertView, int position)
				{
					TextView termRowTV = (TextView) convertView
							.findViewById(R.id.termRowTV);

					/*
					 * check if the selected language is arabic or english , in
					 * order to display the appropriate rows in terms view.
					 */
					if (FLAG_ORDER_SELECTED.equals("arabic"))
					{
						termRowTV.setText(drugsList.get(position)
								.getArabicName());
					} else if (FLAG_ORDER_SELECTED.equals("english"))
					{
						// English names are shown in sentence case; Arabic names are shown
						// unchanged.
						termRowTV.setText(TextCaseManipulation
								.toSentenceCase(drugsList.get(position)
										.getEnglishName()));
					}

				}
			};

			drugsLV.setAdapter(adapter);

		}
		/*
		 * close the data base file.
		 */
		dataProvider.closeDBFile();
		/*
		 * register on click listener to the drugs views row.
		 */
		OnDrugClicked();

		/*
		 * register on click listener to the letters view rows.
		 */
		onLettersRowClicked();

	}

	/**
	 * this method try to switch the language , by displaying a new list for
	 * different language ,the old list will be hidden.
	 * 
	 * @param v
	 */
	public void changeLanguageOrder(View v)
	{

		EasyTracker.getTracker().sendEvent("Change drug list", "click", "DrugsActivity", 1L);
		// Resets the letter selection and clears the alphabet, so the new language starts on its
		// first letter with a freshly filled list.
		selectionPosition = 0;
		lettersAlphabetical.getLettersArrayList().clear();
		/*
		 * if the current displayed drugs list language is arabic , will switch
		 * to display list of drugs in english.
		 */
		if (FLAG_ORDER_SELECTED.equals("arabic"))
		{

			drugsLV = (ListView) findViewById(R.id.englishDrugsLV);
			lettersList = (ListView) findViewById(R.id.englishLettersList);
			noTermsTV = (TextView) findViewById(R.id.englishNoTermsTV);
			arabicDrugsListLL.setVisibility(View.GONE);
			englishDrugsListLL.setVisibility(View.VISIBLE);
			// The flag must be set before the fill calls, because they read it to choose the row
			// layout and the name to display.
			FLAG_ORDER_SELECTED = "english";
			fillLattersList("english");
			fillDrugsViewByLettersType("name_en",
					lettersAlphabetical.getLettersArrayList().get(0));
			EasyTracker.getTracker().sendEvent("Change drug list", "click", "english", 1L);
		} else
		/*
		 * if the current displayed drugs list language is english , will switch
		 * to display list of drugs in arabic.
		 */
		if (FLAG_ORDER_SELECTED.equals("english"))
		{

			drugsLV = (ListView) findViewById(R.id.arabicDrugsLV);
			lettersList = (ListView) findViewById(R.id.arabicLettersList);
			noTermsTV = (TextView) findViewById(R.id.arabicNoTermsTV);
			arabicDrugsListLL.setVisibility(View.VISIBLE);
			englishDrugsListLL.setVisibility(View.GONE);
			FLAG_ORDER_SELECTED = "arabic";
			fillLattersList("arabic");
			fillDrugsViewByLettersType("name_ar",
					lettersAlphabetical.getLettersArrayList().get(0));
			EasyTracker.getTracker().sendEvent("Change drug list", "click", "arabic", 1L);

		}

	}

	private void OnDrugClicked()
	{
		/*
		 * listener to drugs items in drugs list.
		 */
		drugsLV.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id)
			{
				/*
				 * check if there is a connection.
				 */
				if (connectionDetector.isConnect())
				{
					/*
					 * creating an object from the intent class. used to begin
					 * drugActivity , and pass the drug that was clicked in
					 * order to get some data like drug id.
					 */
					Intent goToDrugByDiseasesActivity = new Intent(
							DrugsActivity.this, DrugActivity.class);

					/*
					 * pass the clicked drug.
					 */
					goToDrugByDiseasesActivity.putExtra("drug",
							drugsList.get(position));
					
					// CLEAR_TOP brings an existing DrugActivity in the task to the top instead of
					// stacking another copy.
					goToDrugByDiseasesActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					/*
					 * start the drug activity.
					 */
					DrugsActivity.this
							.startActivity(goToDrugByDiseasesActivity);
				}
			}
		});
	}

	/**
	 * listener to letters items in letters list.
	 */
	private void onLettersRowClicked()
	{
		lettersList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{

				// Stores the position so the highlight survives a later fill of the letters list;
				// a language switch resets it to 0.
				selectionPosition = position;

				lettersListAdapter.setSelectionPosition(selectionPosition);
				lettersListAdapter.notifyDataSetChanged();
				// The clicked position indexes the same letters list that fills the adapter, so it
				// maps directly to a prefix.
				if (FLAG_ORDER_SELECTED.equals("arabic"))
				{
					fillDrugsViewByLettersType("name_ar", lettersAlphabetical
							.getLettersArrayList().get(position));
				} else if (FLAG_ORDER_SELECTED.equals("english"))
				{
					fillDrugsViewByLettersType("name_en", lettersAlphabetical
							.getLettersArrayList().get(position));
				}

			}
		});
	}

	

	public void onClickHome(View view)
	{
		EasyTracker.getTracker().sendEvent("Melnovan Logo", "click", "DrugsActivity", 1L);
		slideManegerObject.getTitleBarControllerObj().onClickHome();
	}

	
	public void onClickSlid(View v)
	{
		slideManegerObject.startAnimation();
	}

	
	/******************** AutoCompleteTextView *******************/
	@Override
	public void afterTextChanged(Editable s)
	{
		// Refreshes the suggestions after every edit, including the clearing done by
		// setHintToView.
		searchHandler.fillTermsList(s.toString());
		searchHandler.setAdapter(searchAutoACTV);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{

	}

}
