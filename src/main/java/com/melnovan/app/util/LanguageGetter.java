/*
 * Reads and changes which language is marked as selected in the local database, through
 * DataProvider.
 */
package com.melnovan.app.util;

import android.content.Context;

import com.melnovan.app.util.model.Language;
import com.melnovan.app.util.sqliteDb.DataProvider;

public class LanguageGetter 
{
	private DataProvider dataProvider=null;
	private Language selectedLanguage = null;
	
	public LanguageGetter(Context context) 
	{
		dataProvider=new DataProvider(context);
	}
	
	 
	 /*
     * get selected Language
     * @return selectedLanguage
     */
    public Language getSelectedLanguage()
    {
    	// Opens and closes the provider around each call, so no connection stays open between
    	// calls; the result also overwrites the field each time.
    	dataProvider.open();
    	selectedLanguage=dataProvider.getLanguageByIsSelected();
    	dataProvider.close();
    	return selectedLanguage;
    }
    
    /*
     * set selected Language
     * 
     */
    
    public void setSelectedLanguage(Language language)
    {
    	dataProvider.open();
    	dataProvider.updateSelectedLanguageByName(language);
    	dataProvider.close();
    	
    }

	
	
}
