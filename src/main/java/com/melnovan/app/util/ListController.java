/*
 * Shows symptoms as checkable rows by wrapping a new list of them in a CheckBoxAdapter and
 * attaching it to the ListView given at construction.
 */
package com.melnovan.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melnovan.app.util.adapter.CheckBoxAdapter;
import com.melnovan.app.util.model.symptom.Symptom;
import com.melnovan.app.util.model.symptom.Symptoms;

import java.util.ArrayList;

public class ListController 
{
	private static Symptoms symptoms=null;
	private static ArrayList<Symptom> item=new ArrayList<Symptom>();
	/**
	 * Public and static, so the adapter from the latest displaySymptomList call can be reached
	 * from anywhere, and each call replaces it.
	 */
	public static ArrayAdapter<Symptom> adapter=null;
	AssetManager assetManager;
	private Context context=null;
	private ListView symptomLV = null;
	
	
	public ListController(Context context,ListView listView) 
	{
		this.context=context;
		this.symptomLV = listView;
	}
	
	public void displaySymptomList(ArrayList<Symptom> symptoms,String genderType,String bodyPartName)
	{
		
		// The context must be an Activity, because it is cast before being passed to the adapter.
		adapter = new CheckBoxAdapter((Activity)context, addOtherToAnswer(symptoms),genderType,bodyPartName);
		symptomLV.setAdapter(adapter);
		
	}
	
	private ArrayList<Symptom> addOtherToAnswer(ArrayList<Symptom> symptoms)
	{
		// Returns a new list with the same Symptom objects in the same order, so the adapter does
		// not hold the caller's list; nothing else is added.
		ArrayList<Symptom> symptomsList=new ArrayList<Symptom>();
		symptomsList.clear();
		for (Symptom symptom : symptoms) 
		{
			symptomsList.add(symptom);
		}
		return symptomsList;
	}
	
}
