package com.melnovan.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnovan.app.util.model.MelnovanPrice;

import java.io.StringWriter;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Keeps two preference files: the terms-and-conditions flag, and the serialized MelnovanPrice as XML.
 */
public class SessionManager {
        
    // Sharedpref file name
    private static final String PREF_NAME = "MelnovanPricePref";
     
    // SharedPreferences term and condition File Name
    private static final String TERM_PREF_NAME = "termAndConditions";
    // Shared Preferences
    private SharedPreferences pref;
    private SharedPreferences termPref;
    
    // Editor for Shared preferences
    private SharedPreferences.Editor editor;
    private SharedPreferences.Editor termEditor;
    
    // Context
    private Context context;
    
    private String melnovanPriceData=""; 
        
    // Constructor
    public SessionManager(Context context){
        this.context = context; 
        this.pref = this.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE); 
        this.editor = pref.edit();
        
        this.termPref = this.context.getSharedPreferences(TERM_PREF_NAME, Context.MODE_PRIVATE); 
        this.termEditor = termPref.edit();
     }
    
    /**
     * A write failure is only printed; the caller then gets whatever partial XML was written,
     * possibly an empty string.
     */
    private String serializerData( MelnovanPrice melnovanPrice)
    {
    	Serializer serializer = new Persister();
        StringWriter sw = new StringWriter();
        try 
        {
			serializer.write(melnovanPrice, sw);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return sw.toString();
    }
    
    public void createTermAndConditionsSession(){
    	termEditor.putBoolean("isAgree", true);       
        // commit changes
    	termEditor.commit();
    }
    
    /**
     * False until createTermAndConditionsSession has run once.
     */
    public Boolean getTermAndConditionsDetails(){
    	return termPref.getBoolean("isAgree", false);
    }
    
    public void createMelnovanPriceSession( MelnovanPrice melnovanPrice)
    {
    	melnovanPriceData =  serializerData(melnovanPrice);
    	editor.putString("melnovanPrice", melnovanPriceData);
    	editor.commit();
    	
    }
    
    /**
     * Returns a fresh empty MelnovanPrice when nothing is stored or the XML cannot be read, since the
     * read exception is caught.
     */
    public MelnovanPrice getMelnovanPriceDetails(){
    	MelnovanPrice melnovanPrice = new MelnovanPrice();
    	Serializer serializer = new Persister();
    	try {
			melnovanPrice = serializer.read(MelnovanPrice.class, pref.getString("melnovanPrice", null));
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
    	return melnovanPrice;
    }
    
    /**
     * Clears only the price file; the terms agreement in termPref is kept.
     */
    public void clearSession(){
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();
    }
    
    
    
    
}
