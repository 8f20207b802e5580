/*
 * Shows one term's details as an expandable list under a header that holds its names and image,
 * with the data fetched from the server. onCreate reads the term names and id from the intent,
 * inflates the header and wires up the reload image. onResume builds the sliding menu and title
 * bar, applies the language labels and calls getData. Online, getData posts a request, and the
 * loader's callback replaces term and groups, then calls showData, which builds a fresh adapter;
 * offline, it redraws the last loaded term or shows the reload image. Only one group stays
 * expanded at a time.
 */
package com.melnovan.app.activity;

import android.app.ExpandableListActivity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.DataLoader;
import com.melnovan.app.util.DialogManager;
import com.melnovan.app.util.GenderSelected;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.LoginValidate;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.adapter.CustmizeExpandableListAdapter;
import com.melnovan.app.util.imageLoader.CustomImageLoader;
import com.melnovan.app.util.json.JsonReader;
import com.melnovan.app.util.model.Group;
import com.melnovan.app.util.model.Term;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * include information for any Term In App , the term may be disease or tests ...etc
 * all data in this view read from Server 
 *
 */
public class TermActivity extends ExpandableListActivity
{
	/*************************************** ************************************************/
	/** Inner Fields **/
	private SlideAnimation slideManegerObject = null;
	private TextView titleBarText = null;
	private LanguageGetter languageGetter = null;
	private DataProvider dataProvider = null;
	private RelativeLayout slidingTitleBar = null;
	private GenderSelected genderSelected = null;
	private LoginValidate loginValidate = null;
	private ConnectionDetector connectionDetector = null;
	private ImageView imageReloadIV = null;
	private View termRL = null;
	private View menu = null;
	private JsonReader jsonReader = null;
	private JSONObject jsonSendObject = null;
	private DataLoader dataLoader = null;
	private LinearLayout progressLL = null;
	private DialogManager dialogManager = null;

	/**
	 * Starts empty, so the offline check in getData can tell whether anything has been loaded yet.
	 */
	private Term term = new Term();
	private int termId = 0;
	private ArrayList<Group> groups = new ArrayList<Group>();
	private ImageView termIV = null;
	private TextView englishTermNameTV = null;
	private TextView arabictermNameTV = null;
	private TextView noteNoEnglishTV = null;
	private CustmizeExpandableListAdapter custmizeExpandableListAdapter = null;
	private CustomImageLoader customImageLoader = null;

	private String titleArabicName = "";
	private String titleEnglishName = "";
	/**
	 * -1 means no group has been expanded yet.
	 */
	private int previousGroup =-1;
	private View header = null;
	private LayoutInflater inflater = null;
	
	
	/*************************************** Inner Methods ************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.term_view);
		setReferences();
		addHeader();
		// init Custom Image Loader
		customImageLoader.initImageLoader(this);
		customImageLoader.clearCache();
		
		// onClick To get Data
		imageReloadIV.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				imageReloadIV.setVisibility(View.GONE);
				getData();
			}
		});
		
		// The tracker gets its context here, before onStart reports the view.
		EasyTracker.getInstance().setContext(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	    EasyTracker.getInstance().activityStart(this);
	    // The reported view name is the English title from the intent followed by " Activity".
	    EasyTracker.getTracker().sendView(titleEnglishName + " Activity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	/**
	 * change the text label by selected language 
	 */
	private void changeLables()
	{		
		// Only the names arabic and english change anything; any other name leaves the labels as
		// they are. The note under the English name is shown only for English.
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) 
		{
			titleBarText.setText(titleArabicName);
			imageReloadIV.setImageResource(R.drawable.click_here_a);
			noteNoEnglishTV.setVisibility(View.GONE);
		}else if (languageGetter.getSelectedLanguage().getName().equals("english")) 
		{
			titleBarText.setText(TextCaseManipulation.toCamelCase(titleEnglishName));
			imageReloadIV.setImageResource(R.drawable.click_here_e);
			noteNoEnglishTV.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Collapse the previous group if you want to open new group
	 */
	@Override
	public void onGroupExpand(int groupPosition) 
	{
		super.onGroupExpand(groupPosition);
		// Collapses the group that was open last. Example: with group 0 open, expanding group 2
		// collapses 0 and sets previousGroup to 2; expanding the same group again skips the
		// collapse.
		if (groupPosition != previousGroup)
			getExpandableListView().collapseGroup(previousGroup);
		this.previousGroup = groupPosition;
	}
	
	/**
	 * add header view to ListView
	 */
	private void addHeader()
	{
		// Must run before onResume, because changeLables uses noteNoEnglishTV from this header,
		// and before showData sets the list adapter.
		header = inflater.inflate(R.layout.term_header_view, null);
		setReferencesToHeader(header);
		// Passing false makes the header unselectable in the list.
		getExpandableListView().addHeaderView(header, null, false);
	}
	
	/**
	 * Set All References Into Header
	 * @param v , the header view
	 */
	private void setReferencesToHeader(View v) 
	{
		termIV = (ImageView) v.findViewById(R.id.termImageIV);
		arabictermNameTV = (TextView) v.findViewById(R.id.arabictermNameTV);
		englishTermNameTV = (TextView)v.findViewById(R.id.englishTermNameTV);
		noteNoEnglishTV = (TextView)v.findViewById(R.id.noteNoEnglishTV);
	}
	
	/**
	 * Get Data FROM SERVER IF INTERNET CONNECTED
	 * OR show the data already loaded
	 */
	private void getData()
	{
		if (connectionDetector.isConnect()) 
		{	
			// A member who is not logged in is sent as "0".
			String memberId = "0";
			dataProvider.open();
			if (dataProvider.getLoggedMember().getIsLogin()) 
			{
				memberId = dataProvider.getLoggedMember().getId();
			}
			dataProvider.close();
			jsonSendObject = jsonReader.produceJsonObjToGetDiseaseInfo(termId, memberId);
			jsonReader.getData( jsonSendObject, 
			"https://www.medinfo.example/restapi/className/Content/methodName/getTermInfo", dataLoader);
		}else if (term.getArabicTerm().isEmpty() && term.getEnglishTerm().isEmpty()) 
		{
			imageReloadIV.setVisibility(View.VISIBLE);
		}else
		{
			// Offline after a load has succeeded, the last term and groups are drawn again.
			showData();
		}
	}

	/**
	 * set all references and what comes from previous activity
	 */
	private void setReferences() 
	{
		inflater = getLayoutInflater(); 
		customImageLoader = new CustomImageLoader();
		menu = findViewById(R.id.menu);
		termRL = findViewById(R.id.termRL);
		dataProvider = new DataProvider(this);
		languageGetter = new LanguageGetter(this);	
		slidingTitleBar = (RelativeLayout) findViewById(R.id.slidingTitleBar);
		connectionDetector = new ConnectionDetector(this);
		imageReloadIV = (ImageView)findViewById(R.id.imageReloadIV);
		progressLL = (LinearLayout) findViewById(R.id.progressLL);
		dataProvider = new DataProvider(this);
		jsonReader = new JsonReader(this);
		dialogManager = new DialogManager(this);
		// The loader receives the progress layout; readJson handles the parsed response, and
		// stopTask shows the reload image so the user can try again.
		dataLoader = new DataLoader(progressLL , this)
		{
			
			@Override
			public void readJson(JSONObject jsonObject) throws JSONException 
			{
				System.out.println("readDiseaseInfo  " + jsonObject.toString());
				// Groups are cleared, then replaced by the list the reader built while parsing the
				// term; the intent's id is copied onto the parsed term.
				groups.clear();
				term = jsonReader.readDiseaseInfo(jsonObject);
				term.setTermID(termId);
				groups = jsonReader.getGroups();
				showData();
			}
			
			@Override
			public void stopTask() {
				imageReloadIV.setVisibility(View.VISIBLE);
			}
		};
		// get Term Name from previous view
		titleArabicName = getIntent().getExtras().getString("arabicName");
		titleEnglishName = getIntent().getExtras().getString("englishName");
		// get ID from previous view
		if (getIntent().getSerializableExtra("id")!= null) 
		{
			termId = getIntent().getExtras().getInt("id");
		}
	}

	/**
	 * Show all Data 
	 */
	private void showData() 
	{
		// An empty name leaves its header text view unchanged.
		if (!term.getArabicTerm().isEmpty()) 
		{
			arabictermNameTV.setText(term.getArabicTerm());
		}
		// A new adapter is built on every call, so each redraw shows the current groups list.
		custmizeExpandableListAdapter = new CustmizeExpandableListAdapter( this , 
				groups,
				R.layout.expandple_list_row,
				R.layout.child_expandple_list_row){
			
			@Override
			public void convertGroupView(View convertView, Group group,
					int groupPosition)
			{
				TextView rowNameTV = (TextView) convertView.findViewById(R.id.rowNameTV);
				// Each group title gets a leading space and shows its drawable on the right, after
				// changeImageScale.
				rowNameTV.setText(" "+group.getRoot());
				rowNameTV.setCompoundDrawables(null, null, changeImageScale(group.getImageDrawable()), null);
			}

			@Override
			public void convertChildView(View convertView, String children,
					int childPosition) 
			{
				TextView text = (TextView) convertView.findViewById(R.id.rowDataTV);
				text.setText(children);
			}
		};
		setListAdapter(custmizeExpandableListAdapter);
		if (!term.getEnglishTerm().isEmpty()) 
		{
			englishTermNameTV.setText(TextCaseManipulation.toCamelCase(term.getEnglishTerm()));
		}
		// Without a medium image path, the image view is hidden.
		if (!term.getImagePathMeduim().isEmpty()) 
		{
			customImageLoader.loadImage(term.getImagePathMeduim(), termIV);
		}else
		{
			termIV.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		//** set up references for slide lab
		slideManegerObject = new SlideAnimation(this, menu, termRL,R.layout.term_view);
		//** make title bar visible **//
		slidingTitleBar.setVisibility(View.VISIBLE);
		// get reference of Text View at title bar
		titleBarText = (TextView) findViewById(R.id.sllidingTitleBarText);
		slideManegerObject.setBlackInvisible();
		changeLables();
		// Each resume fetches again, so returning to this screen refreshes the term.
		getData();
	}
	
	/**
	 * go to Home View
	 * @param view
	 */
	public void onClickHome(View view) {
		EasyTracker.getTracker().sendEvent("Melnovan Logo", "click", titleEnglishName + " Activity", 1L);
		slideManegerObject.getTitleBarControllerObj().onClickHome();
	}	
	
	/**
	 * onClick listener to start sliding
	 * @param v
	 */
	public void onClickSlid(View v) 
	{
		slideManegerObject.startAnimation();
	}
}
