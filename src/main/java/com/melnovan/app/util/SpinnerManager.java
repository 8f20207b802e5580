/*
 * Fills a spinner from a list of names and, on each pick, turns an autocomplete field on or clears
 * and locks it according to the picked element's id. The picked element is kept in
 * commonPhrElement.
 */
package com.melnovan.app.util;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.melnovan.app.R;
import com.melnovan.app.util.model.CommonPhrElement;
import com.melnovan.app.util.model.phr.HrElement;

import java.util.ArrayList;

public class SpinnerManager 
{
	private ArrayAdapter<String> adapter = null; 
	private Spinner commonAllergySP = null; 
	private XmlFileController xmlFileController = null;
	private AutoCompleteTextView autoComplete = null;
	
	private ArrayList<String> commonNames = new ArrayList<String>();
	private CommonPhrElement commonPhrElement = new CommonPhrElement();
	
	private HrElement hrElement = new HrElement();
	
	private Context context = null;
	
	private SpinnerManager(AutoCompleteTextView autoComplete, Context context)
	{
		this.context = context;
		this.autoComplete = autoComplete;
	}
	
	public void onItemSelected(final ArrayList<CommonPhrElement> commonPhrElements)
	{
		commonAllergySP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	    
	 		 @Override
	 		 public void onItemSelected(AdapterView<?> adapterView, View view, int pos,long id) 
	 		 {
	 			// pos indexes commonPhrElements directly, so that list must be in the same order
	 			// as the names given to the spinner adapter.
	 			commonPhrElement = commonPhrElements.get(pos);
	 			// Id 0 enables typing; id -1 clears and disables the field and also blanks
	 			// hrElement's name; any other id clears and disables the field without touching
	 			// hrElement.
	 			if(commonPhrElements.get(pos).getId()==0)
	 				autoComplete.setEnabled(true);
				else if (commonPhrElements.get(pos).getId()==-1) {
					autoComplete.setText("");
					autoComplete.setEnabled(false);
					hrElement.setName("");
				}
	 			else
				{
					autoComplete.setText("");
					autoComplete.setEnabled(false);
				}
	 		 }
	 		 @Override
	 		 public void onNothingSelected(AdapterView<?> adapterView) {
	 		 }
	 		});
		
	}
	
	private void setSpinnerAdapter(Context context, Spinner spinner, ArrayList<String> names)
	{
		// The item layout draws the closed spinner, and the drop-down layout draws each row of the
		// open list.
		adapter = new ArrayAdapter<String>(context, R.layout.spinner_item_view, names);
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}
}
