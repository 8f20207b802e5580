/*
 * Shows the logged-in member's disease health-record entries as an expandable list fetched from a
 * remote endpoint, with one group per entry and a child row of comment, edit, definition and
 * delete actions. onCreate picks a language-specific layout, wires views and loaders, reads the
 * member from the local database and starts the fetch. The dataLoader callback replaces the static
 * hrElements list and rebuilds the adapter, and group positions index that list. A delete goes
 * through a confirm dialog to deleteDisease and then deleteDataLoader, which refetches the list on
 * success. Only one group stays expanded at a time.
 */
package com.melnovan.app.activity.hikmati.phr;

import android.app.Dialog;
import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.activity.TermActivity;
import com.melnovan.app.activity.hikmati.phr.phrEditActivity.PhrEditDiseaseActivity;
import com.melnovan.app.util.ActionDataLoader;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.DataLoader;
import com.melnovan.app.util.DialogCreator;
import com.melnovan.app.util.DialogManager;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.adapter.CustmizeExpandableListAdapter;
import com.melnovan.app.util.json.JsonReader;
import com.melnovan.app.util.model.Group;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.model.phr.HrElement;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
*Display  a diseases HR
*/
public class PhrDiseasesActivity extends ExpandableListActivity{
	
	/**
	 * Static, so every instance shares this list and it outlives the activity; onResume relies on
	 * it to decide whether to show the empty-data image. It is replaced, not only cleared, on each
	 * load.
	 */
	private static ArrayList<HrElement> hrElements = new ArrayList<HrElement>();
	private JsonReader jsonReader = null;
	private DataLoader dataLoader = null;
	private ActionDataLoader deleteDataLoader = null;
	private DataProvider dataProvider = null;
	/**
	 * Position of the last expanded group; -1 until the first expansion.
	 */
	private int previousGroup = -1;
	private String dateFrom = "";
	private Member member = new Member();
	private String[] phrActions;
	private LanguageGetter languageGetter = null;
	/**
	 * Entry chosen by the last delete click; the confirm dialog's delete button reads it, so the
	 * click must set it before the dialog opens.
	 */
	private HrElement hrElement = new HrElement();
	private LinearLayout progressLL = null;
	private ImageView pleaseAddDataIV = null;
	private CustmizeExpandableListAdapter adapter = null;
	private DialogManager dialogManager = null;
	private DialogCreator dialogCreator = null;
	private TextView noteTV = null;
	private Button okB = null;
	private String okLable ="";
	private int imageRes = 0;
	/**
	 * Becomes true on the first loaded response and gates the view rebuild in onResume.
	 */
	private Boolean isGetData = false;
	private String msg = "";
	private ImageView reloadIV = null;
	private ConnectionDetector connectionDetector = null;
	TextView phrRowNameTV = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: languageGetter must exist before the layout is chosen, and
		// setReferences needs the layout (findViewById) and creates the dataProvider and
		// connectionDetector used by getLoggedMember and getData.
		super.onCreate(savedInstanceState);
		languageGetter = new LanguageGetter(this);
		setContentViewBySelectedLanguage();
		setReferences();
		getLoggedMember();
		getData();
		
		EasyTracker.getInstance().setContext(this);

		// Must run after setReferences, which assigns reloadIV.
		onClickOnReload();
		
	}
	
	@Override
	protected void onStart() {
	        super.onStart();
	        EasyTracker.getInstance().activityStart(this);  
	        EasyTracker.getTracker().sendView("PhrDiseasesActivity");
	}

	@Override
	protected void onStop() {
	        super.onStop();
	        EasyTracker.getInstance().activityStop(this);
	}
	
	
	private void setContentViewBySelectedLanguage(){
		// Only the names "arabic" and "english" pick a layout; imageRes becomes the empty-data
		// picture for that language.
		if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
			setContentView(R.layout.phr_view);
			imageRes=R.drawable.phr_diseases_arabic;
		}else if(languageGetter.getSelectedLanguage().getName().equals("english")){
			setContentView(R.layout.phr_view_en);
			imageRes=R.drawable.phr_diseases_english;
		}
	}
	
	
	private void getData(){
		// When offline, nothing is requested and the reload image lets the user retry; its
		// listener hides it again and calls getData.
		if(connectionDetector.isConnect()){
			jsonReader.getMemberData(member.getId(), "https://www.medportal.example/restapi/className/MemberHealthProfile/methodName/getmemberdiseases", dataLoader);	
		}else{
			 reloadIV.setVisibility(View.VISIBLE);
		}
		
	}
	
	private void onClickOnReload(){
		reloadIV.setOnClickListener(new View.OnClickListener() {
	    	
	    	@Override
	    	public void onClick(View v) {
	    		reloadIV.setVisibility(View.GONE);
	    		getData();
	    	}
		});
	}
	
    @Override
    public void onGroupExpand(int groupPosition) {
    	super.onGroupExpand(groupPosition);
    	
		// Collapses the previously open group so a single group stays expanded; expanding the same
		// group again collapses nothing.
		if(groupPosition!=previousGroup){
	    	getExpandableListView().collapseGroup(previousGroup);
	    }
	    previousGroup = groupPosition;
    }
    
    
	/**
	*Get logged member data 
	*/
	private void getLoggedMember(){
		// The database is opened only for this read and closed right after.
		dataProvider.open();
		member = dataProvider.getLoggedMember();
		dataProvider.close();
	}
	
	private void setReferences(){
		connectionDetector = new ConnectionDetector(this);
		reloadIV = (ImageView)findViewById(R.id.reloadIV);
		progressLL = (LinearLayout) findViewById(R.id.progressLL);
		pleaseAddDataIV = (ImageView)findViewById(R.id.pleaseAddDataIV);
		
		jsonReader = new JsonReader(this);
		dataProvider = new DataProvider(this);
		languageGetter = new LanguageGetter(this);
		// The progress layout is handed to the loader; readJson receives the parsed response and
		// stopTask shows the reload image so the user can retry.
		dataLoader = new DataLoader(progressLL, this){

			@Override
			public void readJson(JSONObject jsonObject) throws JSONException {
				isGetData =true;
				hrElements.clear();
				// The reader returns a new list, so the clear above only empties the old one. Both
				// branches build the adapter, so an empty response still replaces the old rows,
				// and the placeholder image is shown for it.
				hrElements = jsonReader.readPHRElementData(jsonObject);
				
				 if(hrElements.size()!=0){
					 pleaseAddDataIV.setVisibility(View.GONE);
					 setAdapter();
				 }else{
					 pleaseAddDataIV.setImageResource(imageRes);
					 pleaseAddDataIV.setVisibility(View.VISIBLE);
					 setAdapter();
				 }
				 
			}

			@Override
			public void stopTask() {
				reloadIV.setVisibility(View.VISIBLE);
			}

		};
		
		
		dialogManager = new DialogManager(this);
		// Handles the delete response: the message is taken in the selected language from the
		// "msg" object, and a "success" value of "1" triggers a fresh getData so the list drops
		// the removed entry; any other value shows that message in an alert.
		deleteDataLoader = new ActionDataLoader(this){
			@Override
			public void readJson(JSONObject jsonObject) throws JSONException {
				
				try {
					JSONObject msgJsonObject =  jsonObject.getJSONObject("msg");
					
					 if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
						 msg= msgJsonObject.getString("arabic");
					 }else if(languageGetter.getSelectedLanguage().getName().equals("english")){
						 msg= msgJsonObject.getString("english");
					 }

					 if(jsonObject.getString("success").equals("1")){
						 getData();
					 }else{
						 dialogManager.showAlertDialog(msg); 
					 }
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
			}

			@Override
			public void stopTask() {
				
			}
		};
		
		// The one-argument customizeView wires the confirm-delete dialog and the two-argument one
		// wires the note dialog, which shows the given text and an OK label in the selected
		// language.
		dialogCreator = new DialogCreator(this){

			@Override
			public void customizeView(final Dialog dialog) {
				Button cancelB = (Button) dialog.findViewById(R.id.cancelB);
				Button deleteB = (Button)dialog.findViewById(R.id.deleteB);
				cancelB.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				
				deleteB.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Deletes the entry stored in the hrElement field, not the row's current
						// position, so the field set by the delete click decides what is removed.
						deleteDisease(hrElement);
						dialog.dismiss();
					}
				});
				
			}

			@Override
			public void customizeView(final Dialog dialog, String msg) {
				noteTV = (TextView)dialog.findViewById(R.id.noteTV);
				noteTV.setText(msg);
				okB = (Button) dialog.findViewById(R.id.okB);
				if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
					okLable = getString(R.string.ok_lable);
				}else if(languageGetter.getSelectedLanguage().getName().equals("english")){
					okLable = getString(R.string.ok_lable_en);
				}
				okB.setText(okLable);
				okB.setOnClickListener(new View.OnClickListener() {
		    		
		    		@Override
		    		public void onClick(View v) {
		    			dialog.dismiss();
		    		}
		    	});	
				
			}
			
		};
	}
	
	
	private void deleteDisease(HrElement hrElement){
		jsonReader.deleteHrElement(hrElement, member.getId(), "https://www.medportal.example/restapi/className/MemberHealthProfile/methodName/deleteMemberPhrElement", deleteDataLoader);
	}
	
	/**
	 * Set adapter
	 */
	private void setAdapter() {
		// Groups come from jsonReader.getGroups() while positions index hrElements, so both must
		// be in the same order and of the same length.
		adapter = new CustmizeExpandableListAdapter(this, jsonReader.getGroups(),R.layout.phr_expandable_row,R.layout.phr_expandable_child_row){

			@Override
			public void convertGroupView(View convertView, Group group, final int groupPosition) {
				
				 phrRowNameTV = (TextView)convertView.findViewById(R.id.phrRowNameTV);
				TextView phrRowDateTV = (TextView)convertView.findViewById(R.id.phrRowDateTV);
				phrRowNameTV.setText(" "+group.getRoot());
				phrRowNameTV.setCompoundDrawables(null, null, changeImageScale(R.drawable.phr_row_icon), null);
				// dateFrom is always overwritten below. getCurrent() equal to 1 gets the "current"
				// label, and any other value gets "previously".
				phrRowDateTV.setText(dateFrom);
				System.out.println("========= hrElements.get(groupPosition).getCurrent() "+hrElements.get(groupPosition).getCurrent());
				if(hrElements.get(groupPosition).getCurrent() == 1){
					phrRowDateTV.setText(getString(languageGetter.getSelectedLanguage().getName().equals("english") ? R.string.current_time_phr_lable_en : R.string.current_time_phr_lable));
				}else{
					phrRowDateTV.setText(getString(languageGetter.getSelectedLanguage().getName().equals("english") ? R.string.previously_lable_en : R.string.previously_lable));
				}
				
			}

			@Override
			public void convertChildView(View convertView, String children,	final int groupPosition) {
				TextView commentTV = (TextView)convertView.findViewById(R.id.commentTV);
				// The action labels array is indexed 0 to 3 as comment, edit, definition and
				// delete, so it needs at least four entries.
				commentTV.setText(getPhrActions()[0]);
				commentTV.setOnClickListener(new View.OnClickListener() {
		    		
		    		@Override
		    		public void onClick(View v) {
		    			EasyTracker.getTracker().sendEvent("Comment", "click", "Diseases", 1L);
		    			String note = hrElements.get(groupPosition).getNote();
		    			// An empty note or the literal text "null" is shown as the localized "no
		    			// comment" label.
		    			if(note.isEmpty() ||note.equals("null")){
		    				if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
		    					note = getString(R.string.no_comment_lable);
		    				}else if(languageGetter.getSelectedLanguage().getName().equals("english")){
		    					note = getString(R.string.no_comment_lable_en);
		    				}
		    			}
		    			dialogCreator.showDialog(R.layout.note_dialog ,note);
		    		}
		    	});	
				
				
				TextView editTV = (TextView)convertView.findViewById(R.id.editTV);
				editTV.setText(getPhrActions()[1]);
				editTV.setOnClickListener(new View.OnClickListener() {
		    		
		    		@Override
		    		public void onClick(View v) {
		    			if(connectionDetector.isConnect()){
		    				EasyTracker.getTracker().sendEvent("Edit", "click", "Diseases", 1L);
			    			Intent goToEdit = new Intent(PhrDiseasesActivity.this,PhrEditDiseaseActivity.class);
			    			goToEdit.putExtra("hrElement", hrElements.get(groupPosition));
			    			// Requires the launching intent to carry extras; the "currentTab"
			    			// value is passed on so the editor can return to the same tab.
			    			goToEdit.putExtra("currentTab", getIntent().getExtras().getInt("currentTab"));
			    			goToEdit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    			startActivity(goToEdit);
		    			}
		    		}
		    	});
				
				
				
				TextView definitionTV = (TextView)convertView.findViewById(R.id.definitionTV);
				definitionTV.setText(getPhrActions()[2]);
				definitionTV.setOnClickListener(new View.OnClickListener() {
		    		
		    		@Override
		    		public void onClick(View v) {
		    			// Opens the definition only for entries with a non-zero term id and a
		    			// connection. The button is also hidden below when the id is 0.
		    			if((hrElements.get(groupPosition).getTermId()!=0)&&connectionDetector.isConnect()){
		    			EasyTracker.getTracker().sendEvent("Definition", "click", "Diseases", 1L);
		    			Intent target = new Intent(PhrDiseasesActivity.this, TermActivity.class);
		    			target.putExtra("id", hrElements.get(groupPosition).getTermId());
		    			target.putExtra("arabicName", getString(R.string.disease_lable));
		    			target.putExtra("englishName", getString(R.string.disease_lable_en));
		    			target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(target);
		    			}
		    		}
		    	});	
				
				 if(hrElements.get(groupPosition).getTermId()==0){
					 definitionTV.setVisibility(View.GONE);
				 }else{
					 definitionTV.setVisibility(View.VISIBLE);
				 }
				
				TextView deleteTV = (TextView)convertView.findViewById(R.id.deleteTV);
				deleteTV.setText(getPhrActions()[3]);
				deleteTV.setOnClickListener(new View.OnClickListener() {
		    		
		    		@Override
		    		public void onClick(View v) {
		    			if(connectionDetector.isConnect()){
		    				EasyTracker.getTracker().sendEvent("Delete", "click", "Diseases", 1L);
		    				// Remembers the chosen entry before opening the confirm dialog, whose
		    				// delete button acts on it.
		    				hrElement = hrElements.get(groupPosition);
		    				if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
		     					dialogCreator.showDialog(R.layout.confirm_delete_dialog);
		     				}else if(languageGetter.getSelectedLanguage().getName().equals("english")){
		     					dialogCreator.showDialog(R.layout.confirm_delete_dialog_en);
		     				}
		    			}
		    		}
		    	});	
				
				
				// Arabic places the icons at the right end of each action. English places them at
				// the left and left-aligns the text.
				if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
					definitionTV.setCompoundDrawables(null, null, changeChildImageScale(R.drawable.define), null);
					deleteTV.setCompoundDrawables(null, null, changeChildImageScale(R.drawable.phr_delete), null);
					editTV.setCompoundDrawables(null, null, changeChildImageScale(R.drawable.modify), null);
					commentTV.setCompoundDrawables(null, null, changeChildImageScale(R.drawable.comment), null);
				}else if(languageGetter.getSelectedLanguage().getName().equals("english")){
					definitionTV.setCompoundDrawables(changeChildImageScale(R.drawable.define), null,null, null);
					definitionTV.setGravity(Gravity.LEFT);
					deleteTV.setCompoundDrawables(changeChildImageScale(R.drawable.phr_delete), null,null, null);
					deleteTV.setGravity(Gravity.LEFT);
					editTV.setCompoundDrawables(changeChildImageScale(R.drawable.modify), null, null,null);
					editTV.setGravity(Gravity.LEFT);
					commentTV.setCompoundDrawables(changeChildImageScale(R.drawable.comment), null,null, null);
					commentTV.setGravity(Gravity.LEFT);
				}
				
				
			}
			
		};
		
		setListAdapter(adapter);
	}
	

	/**
	 * Get PHR actions name
	 */
	private String[] getPhrActions(){
		// Re-read on every call so a language change is picked up. With any other language name,
		// the last array is returned, which is null before the first successful call.
		if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
			phrActions = getResources().getStringArray(R.array.phr_array);
		}else if(languageGetter.getSelectedLanguage().getName().equals("english")){
			phrActions = getResources().getStringArray(R.array.phr_array_en);
		}
		
		return phrActions;
	}
	
	/**
	 * Opens the same editor as the edit action but without an "hrElement" extra, and only when
	 * connected; like edit, it needs "currentTab" in the launching intent's extras.
	 */
	public void add(View v){
		if(connectionDetector.isConnect()){
			EasyTracker.getTracker().sendEvent("Add", "click", "Diseases", 1L);
			Intent goToEdit = new Intent(PhrDiseasesActivity.this,PhrEditDiseaseActivity.class);
			goToEdit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			goToEdit.putExtra("currentTab", getIntent().getExtras().getInt("currentTab"));
			startActivity(goToEdit);
		}
		
	}
	
	protected void onResume() {
		super.onResume();
		// After the first load, returning to the activity sets the layout again and rebuilds all
		// references, loaders and listeners against the new views. Only the placeholder is
		// refreshed from the static list; no new fetch or adapter is made here.
		if(isGetData){
			setContentViewBySelectedLanguage();
			setReferences();
			onClickOnReload();
			 if(hrElements.size()!=0){
				 pleaseAddDataIV.setVisibility(View.GONE);
			 }else{
				 pleaseAddDataIV.setImageResource(imageRes);
				 pleaseAddDataIV.setVisibility(View.VISIBLE);
			 }
		}
		
	}
	

}
