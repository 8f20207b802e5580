/*
 * Shows one drug's details: a header with its names and image, and an expandable list of
 * information groups fetched from a server. onCreate builds helpers and resolves views through
 * setReferences, adds the header and prepares the image loader. onResume rebuilds the slide
 * animation, sets the title for the chosen language and calls getData. getData sends a request
 * through JsonReader with the DataLoader callback, whose readJson merges the reply into the drug
 * field and calls showData to fill the header and set the list adapter. When there is no
 * connection, a reload image appears, and tapping it retries getData.
 */
package com.melnovan.app.activity.drug;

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
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.adapter.CustmizeExpandableListAdapter;
import com.melnovan.app.util.imageLoader.CustomImageLoader;
import com.melnovan.app.util.json.JsonReader;
import com.melnovan.app.util.model.Disease;
import com.melnovan.app.util.model.Drug;
import com.melnovan.app.util.model.Group;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class DrugActivity extends ExpandableListActivity
{


	private SlideAnimation slideManegerObject = null;
	private TextView titleBarText = null;
	private LanguageGetter languageGetter = null;
	private DataProvider dataProvider = null;
	private RelativeLayout slidingTitleBar = null;
	private ConnectionDetector connectionDetector = null;
	private ImageView imageReloadIV = null;
	private View diseaseRL = null;
	private View menu = null;
	private JsonReader jsonReader = null;
	private JSONObject jsonSendObject = null;
	private DataLoader dataLoader = null;
	private LinearLayout progressLL = null;
	private DialogManager dialogManager = null;
	/**
	 * Starts as an empty Drug so getData always has an object; setReferences replaces it with the
	 * intent extra, and each server reply replaces it again through readDrugnfo.
	 */
	private Drug drug = new Drug();
	private LayoutInflater inflater = null;
	private ImageView termIV = null;
	private TextView englishTermNameTV = null;
	private TextView arabictermNameTV = null;
	private CustmizeExpandableListAdapter custmizeExpandableListAdapter = null;
	private CustomImageLoader customImageLoader = null;
	private String titleArabicName = "";
	private String titleEnglishName = "";
	/**
	 * -1 means no group has been expanded yet; onGroupExpand uses this value to collapse the old
	 * group, so at most one group stays open.
	 */
	private int previousGroup = -1;
	private View headerView = null;
	private TextView noteNoEnglishTV = null;


	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.term_view);
		// Must run before addHeader and the image loader calls, because it creates the inflater
		// and customImageLoader that they use.
		setReferences();
		addHeader();

		/*
		 * initialize the image loader.
		 */
		customImageLoader.initImageLoader(this);

		/*
		 * clear the old cache.
		 */
		customImageLoader.clearCache();

		/*
		 * register click listener to the image reload ,if there is a problem on
		 * network.
		 */
		imageReloadIV.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The image is hidden before retrying; getData shows it again if the device is
				// still offline.
				imageReloadIV.setVisibility(View.GONE);
				getData();
			}
		});

		EasyTracker.getInstance().setContext(this);

	}

	@Override
	protected void onStart()
	{
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("DrugActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	private void setReferencesToHeader(View v)
	{
		termIV = (ImageView) v.findViewById(R.id.termImageIV);
		arabictermNameTV = (TextView) v.findViewById(R.id.arabictermNameTV);
		englishTermNameTV = (TextView) v.findViewById(R.id.englishTermNameTV);
		noteNoEnglishTV = (TextView) v.findViewById(R.id.noteNoEnglishTV);

	}

	private void addHeader()
	{
		/*
		 * inflate header view into drug activity.
		 */
		headerView = inflater.inflate(R.layout.term_header_view, null);

		/*
		 * set references to the views in the header view.
		 */
		setReferencesToHeader(headerView);
		// The header is added as not selectable, before showData sets any adapter, because
		// ListView on older platform versions needs headers added before setAdapter.
		getExpandableListView().addHeaderView(headerView, null, false);
	}

	/**
	 * this method will make changes to labels according to selected language.
	 */
	private void changeLables()
	{

		/*
		 * check the selected language.
		 */
		if (languageGetter.getSelectedLanguage().getName().equals("arabic"))
		{
			// Arabic hides the note and English shows it; any other language name leaves both the
			// title and the note unchanged.
			titleBarText.setText(TextCaseManipulation
					.toCamelCase(titleArabicName));
			noteNoEnglishTV.setVisibility(View.GONE);

		} else if (languageGetter.getSelectedLanguage().getName()
				.equals("english"))
		{
			titleBarText.setText(TextCaseManipulation
					.toCamelCase(titleEnglishName));
			noteNoEnglishTV.setVisibility(View.VISIBLE);

		}

	}

	

	
	@Override
	public void onGroupExpand(int groupPosition)
	{
		super.onGroupExpand(groupPosition);
		// Example: expanding group 2 and then group 5 collapses 2 and stores 5; re-expanding 5
		// itself skips the collapse; the first expansion passes -1.
		if (groupPosition != previousGroup)
			getExpandableListView().collapseGroup(previousGroup);
		previousGroup = groupPosition;

	}

	/**
	 * this method will call connection detector to check if there is any
	 * connection , and then will call jsonReader to read data , and calling a
	 * method to show the data.
	 */
	private void getData()
	{
		// getData runs on every onResume, so coming back to this screen fetches the drug again.
		if (connectionDetector.isConnect())
		{
			/*
			 * get a json object to send data to jsonReader object.
			 */
			jsonSendObject = jsonReader.produceJsonObjToGetDrugInfo(
					(int) drug.get_id(),drug.getType());

			/*
			 * request the drug info from the server.
			 */
			jsonReader
					.getData(
							jsonSendObject,
							"https://www.medical-portal.example/restapi/className/Content/methodName/getMelnovanDrugInfo",
							dataLoader);
		} else
		// if the phone doesn't have a connection then show the reload image.
		{
			// No request is made offline; the reload image's click listener is the only retry
			// path.
			imageReloadIV.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * initialize the object ,and set references to view in system view
	 */
	private void setReferences()
	{
		inflater = getLayoutInflater();
		customImageLoader = new CustomImageLoader();
		menu = findViewById(R.id.menu);
		diseaseRL = findViewById(R.id.termRL);
		dataProvider = new DataProvider(this);
		languageGetter = new LanguageGetter(this);
		slidingTitleBar = (RelativeLayout) findViewById(R.id.slidingTitleBar);
		connectionDetector = new ConnectionDetector(this);
		imageReloadIV = (ImageView) findViewById(R.id.imageReloadIV);
		progressLL = (LinearLayout) findViewById(R.id.progressLL);
		dataProvider = new DataProvider(this);
		jsonReader = new JsonReader(this);
		dialogManager = new DialogManager(this);
		// readJson replaces drug with the parsed reply and then rebuilds the views; showData
		// relies on readDrugnfo having filled the groups of this same jsonReader.
		dataLoader = new DataLoader(progressLL, this)
		{

			@Override
			public void readJson(JSONObject jssonObject) throws JSONException
			{
				drug = jsonReader.readDrugnfo(jssonObject, drug);
				showData();

			}

			@Override
			public void stopTask()
			{
			}

		};
		// The titles come from the drug passed in the intent, not from the fetched one, so later
		// replies do not change the title bar text.
		if (getIntent().getSerializableExtra("drug") != null)
		{
			drug = (Drug) getIntent().getSerializableExtra("drug");
			titleArabicName = drug.getArabicName();
			titleEnglishName = drug.getEnglishName();

		}

	}

	

	private void showData()
	{
		// An empty name keeps whatever text the header layout already holds.
		if (!drug.getArabicName().isEmpty())
		{
			arabictermNameTV.setText(drug.getArabicName());
		}

		

		// A new adapter is built for each reply, from the groups that jsonReader parsed in
		// readJson just before.
		custmizeExpandableListAdapter = new CustmizeExpandableListAdapter(this,
				jsonReader.getGroups(), R.layout.expandple_list_row,
				R.layout.child_expandple_list_row)
		{
			@Override
			public void convertGroupView(View convertView, Group group,
					int groupPosition)
			{
				TextView rowNameTV = (TextView) convertView
						.findViewById(R.id.rowNameTV);
				rowNameTV.setText(" " + group.getRoot());
				rowNameTV.setCompoundDrawables(null, null,
						changeImageScale(group.getImageDrawable()), null);

			}

			@Override
			public void convertChildView(View convertView, String children,
					int childPosition)
			{
				TextView text = (TextView) convertView
						.findViewById(R.id.rowDataTV);
				text.setText(children);
			}
		};

		setListAdapter(custmizeExpandableListAdapter);

		if (!drug.getEnglishName().isEmpty())
		{
			englishTermNameTV.setText(TextCaseManipulation
					.toSentenceCase(drug.getEnglishName()));
		}

		// Without a medium image path, the image view is hidden rather than left empty.
		if (!drug.getImagePathMeduim().isEmpty())
		{
			/*
			 * load image of drug by using drug path.
			 */

			customImageLoader.loadImage(drug.getImagePathMeduim(), termIV);
		} else
		{
			termIV.setVisibility(View.GONE);
		}

	}

	

	private void onAddDiseaseAndSymptomsToPhr(Disease disease)
	{
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		/*
		 * create an instance of slide manager to make slide manager animation.
		 */
		slideManegerObject = new SlideAnimation(this, menu, diseaseRL,
				R.layout.diseases_view);
		slidingTitleBar.setVisibility(View.VISIBLE);
		slideManegerObject.setBlackInvisible();
		// Looked up here, just before changeLables, which writes the title into it.
		titleBarText = (TextView) findViewById(R.id.sllidingTitleBarText);
		changeLables();
	
		getData();
	}

	public void onClickHome(View view)
	{
		EasyTracker.getTracker().sendEvent("Melnovan Logo", "click", "DrugActivity", 1L);
		slideManegerObject.getTitleBarControllerObj().onClickHome();
	}

	public void onClickSlid(View v)
	{
		slideManegerObject.startAnimation();
	}

}
