/*
 * Shows a list of letter strings and paints the one at selectionPosition red and the rest gray.
 */
package com.melnovan.app.util.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melnovan.app.R;

import java.util.ArrayList;

public class LettersListAdapter extends ArrayAdapter<String>
{
    private ArrayList<String> items = null;
    private Context           context= null;
    /**
     * Starts at 0, so the first letter is red until a caller sets another position.
     */
    private int selectionPosition = 0;
    
    
    public LettersListAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// A fresh row is inflated on every call and convertView is not reused, so each row is
    	// built anew.
    	View row = ((Activity) context).getLayoutInflater().inflate(R.layout.term_letters_list_row_view, parent, false);
    	TextView tv = (TextView) row.findViewById(R.id.letterTV);
    	tv.setText(items.get(position));
    	if(this.getSelectionPosition() == position)
    		tv.setTextColor(context.getResources().getColor(R.color.red));
    	else
    		tv.setTextColor(context.getResources().getColor(R.color.hint_text_gray));
    	
        return row;
    }

	public int getSelectionPosition() {
		return selectionPosition;
	}

	/**
	 * Only stores the index; rows change color when getView runs again for them, such as after the
	 * list is refreshed.
	 */
	public void setSelectionPosition(int selectionPosition) {
		this.selectionPosition = selectionPosition;
	}
}
