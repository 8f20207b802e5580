/*
 * Lists the logged-in member's surgeries as an expandable list, one group per surgery, whose child
 * row offers comment, edit, definition and delete actions. onCreate sets the language-specific
 * layout and helpers, reads the member from the local database and requests the surgeries. The
 * DataLoader's readJson override stores the reply in the static hrElements list and builds the
 * adapter. Deleting goes through a confirmation dialog and a second loader, which reloads the list
 * on success or shows the server's message. On later resumes, once data has arrived, the layout
 * and helpers are rebuilt from the cached list without a new request.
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
import com.melnovan.app.activity.hikmati.phr.phrEditActivity.PhrEditSurgeryActivity;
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

public class PhrSurgeryActivity extends ExpandableListActivity {
	/**
	 * Static, so the list outlives this instance and is shared by all instances; onResume relies
	 * on it still holding the last loaded surgeries. Group positions index into it, so it must
	 * match the adapter's groups one to one.
	 */
	private static ArrayList<HrElement> hrElements = new ArrayList<HrElement>();
	//JsonReader object to read JSON data
	private JsonReader jsonReader = null;
	private DataLoader dataLoader  = null;
	private ActionDataLoader deleteDataLoader = null;
	private String[] phrActions;
	private DataProvider dataProvider = null;
	/**
	 * -1 means no group has been expanded yet.
	 */
	private int previousGroup = -1;
	/**
	 * Scratch field reused for every group row; it holds only the year text drawn last.
	 */
	private String dateFrom = "";
	private Member member = new Member();
	private LanguageGetter languageGetter = null;
	/**
	 * The surgery chosen by the last delete tap. The confirm dialog's delete button reads it, so
	 * it must be set before that dialog is shown.
	 */
	private HrElement hrElement = new HrElement();
	private LinearLayout progressLL = null;
	private ImageView pleaseAddDataIV = null;
	private CustmizeExpandableListAdapter adapter = null;
	private DialogManager dialogManager = null;
	private DialogCreator dialogCreator = null;
	private TextView noteTV = null;
	private Button okB = null;
	private String okLable = "";
	/**
	 * Placeholder image for an empty list, chosen with the layout so that its language matches.
	 */
	private int imageRes = 0;
	/**
	 * Becomes true once a reply has been parsed; until then onResume leaves the screen as onCreate
	 * built it.
	 */
	private Boolean isGetData = false;
	private String msg = "";
	private ImageView reloadIV = null;
	private ConnectionDetector connectionDetector = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		languageGetter = new LanguageGetter(this);
		//Set the context of the analytics tracker
		EasyTracker.getInstance().setContext(this);
		// Order matters: the layout must exist before views are looked up, the helpers before the
		// member is read, and the member id before the request is sent.
		setContentViewBySelectedLanguage();
		setReferences();
		getLoggedMember();
		getData();
		onClickOnReload();
	}
	@Override
    protected void onStart() {
        super.onStart();
        //Send a screen view.
	    EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("PhrSurgeryActivity");
    }

	@Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
	/**
	 * setContentViewBySelectedLanguage()
	 * this method set the view of the activity by the selected language
	 */
	private void setContentViewBySelectedLanguage(){
		if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
			setContentView(R.layout.phr_view);
			// Only "arabic" and "english" select a layout and placeholder image.
			imageRes = R.drawable.phr_surgery_arabic;
		}
		else if(languageGetter.getSelectedLanguage().getName().equals("english")){
			setContentView(R.layout.phr_view_en);
			imageRes = R.drawable.phr_surgery_english;
		}
	}
	private void getData(){
		if(connectionDetector.isConnect()){
			jsonReader.getMemberData(member.getId(), "https://www.health-portal.example/restapi/className/MemberHealthProfile/methodName/getmembersurgeries", dataLoader);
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
	/**
	 * onGroupExpand(int groupPosition) Method<br>
	 * This Method implemented to handle the case when a group expanded,<br>
	 * the other group collapsed
	 */
	@Override
	public void onGroupExpand(int groupPosition) {
		super.onGroupExpand(groupPosition);
		// Keeps at most one group open. For example, expanding group 2 and then group 5 collapses
		// 2 and records 5; expanding the same group again skips the collapse.
		if (groupPosition != previousGroup){
			getExpandableListView().collapseGroup(previousGroup);
		}
		previousGroup = groupPosition;
	}
	/**
	 * This method get the logged member from the local data base
	 */
	private void getLoggedMember(){
		dataProvider.open();
		member = dataProvider.getLoggedMember();
		dataProvider.close();
	}
	/**
	 * setReferences()
	 * this method set all ui elements attributes by its references
	 */
	private void setReferences(){
		reloadIV = (ImageView) findViewById(R.id.reloadIV);
		connectionDetector = new ConnectionDetector(this);
		progressLL = (LinearLayout) findViewById(R.id.progressLL);
		pleaseAddDataIV = (ImageView) findViewById(R.id.pleaseAddDataIV);
		jsonReader = new JsonReader(this);
		dataProvider = new DataProvider(this);
		languageGetter = new LanguageGetter(this);
		dataLoader = new DataLoader(progressLL, this) {
			@Override
			public void stopTask() {
				// When the loader stops, the reload icon is shown so the user can request the list
				// again.
				reloadIV.setVisibility(View.VISIBLE);
			}
			@Override
			public void readJson(JSONObject jsonObject) throws JSONException {
				isGetData = true;
				// Empties the old list object before the reference is replaced with the newly
				// parsed one.
				hrElements.clear();
				hrElements = jsonReader.readPHRElementData(jsonObject);
				// The adapter is rebuilt in both branches, so an empty result also replaces any
				// rows shown before.
				if(hrElements.size() != 0){
					pleaseAddDataIV.setVisibility(View.GONE);
					setAdapter();
				}
				else{
					pleaseAddDataIV.setImageResource(imageRes);
					pleaseAddDataIV.setVisibility(View.VISIBLE);
					setAdapter();
				}
			}
		};
		dialogManager = new DialogManager(this);
		deleteDataLoader = new ActionDataLoader(this) {
			@Override
			public void stopTask() {}
			@Override
			public void readJson(JSONObject jsonObject) throws JSONException {
				try {
					// The message is read in the selected language before the outcome is checked,
					// so both branches can use it. A missing key lands in the catch, and that
					// reply is dropped.
					JSONObject msgJsonObject = jsonObject.getJSONObject("msg");
					if(languageGetter.getSelectedLanguage().getName().equals("arabic"))
						msg = msgJsonObject.getString("arabic");
					else if(languageGetter.getSelectedLanguage().getName().equals("english"))
						msg = msgJsonObject.getString("english");
					// A "success" value of "1" reloads the list from the server; any other value
					// shows the message in an alert.
					if(jsonObject.getString("success").equals("1"))
						getData();
					else
						dialogManager.showAlertDialog(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		dialogCreator = new DialogCreator(this) {
			@Override
			public void customizeView(final Dialog dialog, String msg){
				noteTV = (TextView) dialog.findViewById(R.id.noteTV);
				noteTV.setText(msg);
				okB = (Button) dialog.findViewById(R.id.okB);
				if(languageGetter.getSelectedLanguage().getName().equals("arabic"))
					okLable = getString(R.string.ok_lable);
				else if(languageGetter.getSelectedLanguage().getName().equals("english"))
					okLable = getString(R.string.ok_lable_en);
				okB.setText(okLable);
				okB.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			};
			@Override
			public void customizeView(final Dialog dialog){
				Button cancelB = (Button) dialog.findViewById(R.id.cancelB);
				Button deleteB = (Button) dialog.findViewById(R.id.deleteB);
				cancelB.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				deleteB.setOnClickListener(new View.OnClickListener() {
							
					@Override
					public void onClick(View v) {
						deleteSurgery(hrElement);
						dialog.dismiss();
					}
				});
			};
		};
	}
	private void deleteSurgery(HrElement hrElement){
		// Sends the chosen surgery together with the member id; the reply is handled by
		// deleteDataLoader's readJson.
		jsonReader.deleteHrElement(hrElement, member.getId(),
				"https://www.health-portal.example/restapi/className/MemberHealthProfile/methodName/deleteMemberPhrElement", deleteDataLoader);
	}
	/**
	 * SurgeryActivity Adapter
	 */
	private void setAdapter(){
		// Groups come from jsonReader.getGroups(), while dates and actions read hrElements at the
		// same position, so both must list the surgeries in the same order.
		adapter = new CustmizeExpandableListAdapter(this, jsonReader.getGroups(), R.layout.phr_expandable_row,
				R.layout.phr_expandable_child_row) {
			@Override
			public void convertGroupView(View convertView, Group group, final int groupPosition) {
				//Set the name of the group when the view created
				TextView phrRowNameTV = (TextView) convertView.findViewById(R.id.phrRowNameTV);
				TextView phrRowDateTV = (TextView) convertView.findViewById(R.id.phrRowDateTV);
				//Add space between drawables and name
				phrRowNameTV.setText(" " + group.getRoot());
				phrRowNameTV.setCompoundDrawables(null, null,
						changeImageScale(R.drawable.phr_row_icon), null);
				// Appending "" turns the year returned by getYear() into text.
				dateFrom = hrElements.get(groupPosition).getDateFrom().getYear()+"";
				phrRowDateTV.setText(dateFrom);
			}
			/**
			 * convertChildView(View convertView, String children, int groupPosition)
			 * This method implemented to handle the child view<br>
			 * We need to initialize the child view references only here<br>
			 * and we set one reference for all Children views<br>
			 * specially the customized child views
			 */
			@Override
			public void convertChildView(View convertView, String children, final int groupPosition) {
				TextView commentTV = (TextView) convertView.findViewById(R.id.commentTV);
				// Action labels come from an array that needs at least four entries: index 0 is
				// comment, 1 is edit, 2 is definition and 3 is delete.
				commentTV.setText(getPhrActions()[0]);
				commentTV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EasyTracker.getTracker().sendEvent("Comment", "click", "Surgery", 1L);
						String note = hrElements.get(groupPosition).getNote();
						// An empty note, or the literal string "null", is replaced by the
						// no-comment label of the selected language.
						if(note.isEmpty() || note.equals("null")){
							if(languageGetter.getSelectedLanguage().getName().equals("arabic"))
								note = getString(R.string.no_comment_lable);
							else if(languageGetter.getSelectedLanguage().getName().equals("english"))
								note = getString(R.string.no_comment_lable_en);
						}
						dialogCreator.showDialog(R.layout.note_dialog, note);
					}
				});
				TextView editTV = (TextView) convertView.findViewById(R.id.editTV);
				editTV.setText(getPhrActions()[1]);
				editTV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(connectionDetector.isConnect()){
							EasyTracker.getTracker().sendEvent("Edit", "click", "Surgery", 1L);
							Intent goToEdit = new Intent(PhrSurgeryActivity.this, PhrEditSurgeryActivity.class);
							// The surgery itself goes to the editor so it opens filled in.
							// currentTab comes from the extras of the intent that started this
							// screen, and those extras must be present.
							goToEdit.putExtra("hrElement", hrElements.get(groupPosition));
							goToEdit.putExtra("currentTab", getIntent().getExtras().getInt("currentTab"));
							goToEdit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(goToEdit);
						}
					}
				});
				TextView definitionTV = (TextView) convertView.findViewById(R.id.definitionTV);
				definitionTV.setText(getPhrActions()[2]);
				definitionTV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A term id of 0 means there is no definition. The click checks this along
						// with the connection, and the lines below hide the action for such rows.
						if(hrElements.get(groupPosition).getTermId() != 0 && connectionDetector.isConnect()){
							EasyTracker.getTracker().sendEvent("Definition", "click", "Surgery", 1L);
							Intent target = new Intent(PhrSurgeryActivity.this, TermActivity.class);
							target.putExtra("id", hrElements.get(groupPosition).getTermId());
							target.putExtra("arabicName", getString(R.string.surgery_lable));
							target.putExtra("englishName", getString(R.string.surgery_lable_en));
							target.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(target);
						}
					}
				});
				if(hrElements.get(groupPosition).getTermId() == 0)
					definitionTV.setVisibility(View.GONE);
				else
					definitionTV.setVisibility(View.VISIBLE);
				TextView deleteTV = (TextView) convertView.findViewById(R.id.deleteTV);
				deleteTV.setText(getPhrActions()[3]);
				deleteTV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(connectionDetector.isConnect()){
							EasyTracker.getTracker().sendEvent("Delete", "click", "Surgery", 1L);
							// Stores the tapped surgery before showing the dialog, because the
							// dialog's delete button reads hrElement.
							hrElement = hrElements.get(groupPosition);
							if(languageGetter.getSelectedLanguage().getName().equals("arabic"))
								dialogCreator.showDialog(R.layout.confirm_delete_dialog);
							else if(languageGetter.getSelectedLanguage().getName().equals("english"))
								dialogCreator.showDialog(R.layout.confirm_delete_dialog_en);
						}
					}
				});
				// Arabic places the icons on the right; English places them on the left and
				// left-aligns the text.
				if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
					definitionTV.setCompoundDrawables(null, null, changeChildImageScale(R.drawable.define), null);
					deleteTV.setCompoundDrawables(null, null, changeChildImageScale(R.drawable.phr_delete), null);
					editTV.setCompoundDrawables(null, null, changeChildImageScale(R.drawable.modify), null);
					commentTV.setCompoundDrawables(null, null, changeChildImageScale(R.drawable.comment), null);
				}
				else if(languageGetter.getSelectedLanguage().getName().equals("english")){
					definitionTV.setCompoundDrawables(changeChildImageScale(R.drawable.define), null, null, null);
					definitionTV.setGravity(Gravity.LEFT);
					deleteTV.setCompoundDrawables(changeChildImageScale(R.drawable.phr_delete), null, null, null);
					deleteTV.setGravity(Gravity.LEFT);
					editTV.setCompoundDrawables(changeChildImageScale(R.drawable.modify), null, null, null);
					editTV.setGravity(Gravity.LEFT);
					commentTV.setCompoundDrawables(changeChildImageScale(R.drawable.comment), null, null, null);
					commentTV.setGravity(Gravity.LEFT);
				}
			}
		};
		//Set the adapter of the ExpandableListView
		setListAdapter(adapter);
	}
	private String[] getPhrActions(){
		// Reloaded on every call, which means once per label per row. With any other language the
		// previously stored array is returned.
		if(languageGetter.getSelectedLanguage().getName().equals("arabic"))
			phrActions = getResources().getStringArray(R.array.phr_array);
		else if(languageGetter.getSelectedLanguage().getName().equals("english"))
			phrActions = getResources().getStringArray(R.array.phr_array_en);
		return  phrActions;
	}
	/**
	 * add(View v) 
	 * that a button's onclick action
	 * and open new activity for add new Surgery Element
	 * @param v to get the clicked element
	 */
	public void add(View v) {
		if(connectionDetector.isConnect()){
			EasyTracker.getTracker().sendEvent("Add", "click", "Surgery", 1L);
			// Unlike the edit action, no hrElement extra is attached, so the editor receives only
			// currentTab.
			Intent goToEdit = new Intent(this, PhrEditSurgeryActivity.class);
			goToEdit.putExtra("currentTab", getIntent().getExtras().getInt("currentTab"));
			goToEdit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(goToEdit);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs only after a load has completed: the views are rebuilt and the placeholder is set
		// from the cached static list, with no new request and no new adapter.
		if(isGetData){
			setContentViewBySelectedLanguage();
			setReferences();
			onClickOnReload();
			if(hrElements.size() != 0)
				pleaseAddDataIV.setVisibility(View.GONE);
			else{
				pleaseAddDataIV.setImageResource(imageRes);
				pleaseAddDataIV.setVisibility(View.VISIBLE);
			}
		}
	}
}
