package com.melnovan.app.util.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Base adapter that inflates customRowID rows and hands each one to customizeRow.
 */
public  abstract class CustomAdapter<T> extends ArrayAdapter<T> {
	private Context context;
	private int customRowID;
	private ArrayList<T> itemsList = new ArrayList<T>();
	

	
	public CustomAdapter(Context context,int parentLayoutId,int customRowID,ArrayList<T> items) {
		super(context, parentLayoutId, items);
		this.context = context;
		// Keeps its own copy of the items, so later changes to the caller's list do not reach
		// itemsList.
		itemsList.addAll(items);
		System.out.println( "itemsList " +  itemsList.size());
		this.customRowID = customRowID;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View row = convertView;
		// A recycled row is reused as is, so customizeRow must reset every field it sets.
		if (row == null)
		    row = inflater.inflate(customRowID, parent, false);
		
		customizeRow(row, position);
		return row;
	}
	
	
	/**
	 * this method take a row (a view) and a position of the item in the list to make your customization for your rows
	 * @param view
	 * @param position
	 */
	public abstract void customizeRow(View view, int position);
	
}
