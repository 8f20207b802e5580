/*
 * Looks up drugs whose English or Arabic name starts with the typed text, lists their names in an
 * autocomplete drop-down, and opens the drug screen when the search key is pressed on an exact
 * name. fillTermsList fills the shared druges and drugsName lists from the database, setAdapter
 * shows drugsName, and the search listener later scans druges, so a lookup must run before a
 * search can find anything.
 */
package com.melnovan.app.util;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.activity.drug.DrugActivity;
import com.melnovan.app.util.model.Drug;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.util.ArrayList;

public class SearchHandler 
{
	private DataProvider dataProvider = null;
	private ArrayList<Drug> druges = new ArrayList<Drug>();
	/**
	 * Drop-down text, one entry per drug in druges and in the same order; English names are
	 * camel-cased, Arabic names are kept as stored.
	 */
	private ArrayList<String> drugsName = new ArrayList<String>();
	private ArrayAdapter<String> adapter = null;

	private Activity activity = null;
	
	public SearchHandler(Activity activity)
	{
		this.activity =activity;
		dataProvider = new DataProvider(activity); 
	}
	
	public void fillTermsList(String searchText)
	{
		druges.clear();
		// The database is opened and closed on every call, even for empty text, where no query
		// runs and druges stays empty.
		dataProvider.openDBFile();
		if(!searchText.isEmpty())
		{
			druges.addAll(dataProvider.getAllDrugsByPrefixsAndColumn("name_en", searchText));
			drugsName.clear();
			for(Drug drug : druges)
				drugsName.add(TextCaseManipulation.toCamelCase(drug.getEnglishName()));
			// Fall back to Arabic names when no English name matches
			if(druges.isEmpty())
			{
				// Reached only when the English query found nothing, so druges never mixes English
				// and Arabic matches.
				druges.addAll(dataProvider.getAllDrugsByPrefixsAndColumn("name_ar", searchText));
				for(Drug drug : druges)
					drugsName.add(drug.getArabicName());
			}
		}
		dataProvider.closeDBFile();
			
	}
	
	public void setAdapter(AutoCompleteTextView drugAutoComplete)
	{
		adapter = new ArrayAdapter<String>(activity, R.layout.drop_down_list, drugsName);
		drugAutoComplete.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	public ArrayList<Drug> getDruges() {
		return druges;
	}

	public void setDruges(ArrayList<Drug> druges) {
		this.druges = druges;
	}
	
	public void onClickOnSearchButton(final AutoCompleteTextView searchAutoACTV)
	{
		searchAutoACTV.setOnEditorActionListener(new TextView.OnEditorActionListener() 
		{
			@Override
			public boolean onEditorAction(TextView text, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					for(Drug drug : getDruges())
					{
						// Exact match only: a camel-cased suggestion opens a drug only if it
						// equals the stored English name, and the break keeps the first match.
						if(drug.getArabicName().equals(text.getText().toString()) || drug.getEnglishName().equals(text.getText().toString()))
						{
							//Tracking							
							EasyTracker.getTracker().sendEvent("Search ",
										"click",
										text.getText().toString(),
										1L);
							
						    Intent goToDrugByDiseasesActivity = new Intent(activity, DrugActivity.class);
						    goToDrugByDiseasesActivity.putExtra("drug", drug);
						    goToDrugByDiseasesActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
						    activity.startActivity(goToDrugByDiseasesActivity);
						    break;
						}
					}
				}			
				// Returning false leaves the action unconsumed, so the default handling of the
				// search key still runs.
				return false;
			}
		});
		
	}
}
