/*
 * Creates or edits one lab record for the logged-in member, using an Arabic or English layout
 * chosen at creation. When the intent carries a Lab, its fields fill the form. On save, the form
 * is read back into that Lab and written to the local database: an update is tried first, and an
 * insert follows when no row matched. The Lab is then posted to the server's add or update
 * endpoint. One of two loader callbacks reads the reply and, on success, opens LabActivity for the
 * lab; without a connection, a dialog carrying the same LabActivity intent is shown instead.
 */
package com.melnovan.app.activity.hikmati.lab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.util.ActionDataLoader;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.DialogManager;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.json.MelnovanJsonReader;
import com.melnovan.app.util.model.Lab;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LabEditActivity extends Activity
{
	  
	/**
	 * Title text picked by language in setContentViewBySelectedLanguage and shown in the title bar
	 * on each resume.
	 */
	private String titleBarLable = "";
	/**
	 * Language-specific text passed both to the offline dialog and to the two loaders.
	 */
	private String msg = "";

	private SlideAnimation slideManegerObject = null;
	private TextView titleBarText = null;
	private View menu = null;
	private View editLabRL = null;

	private LanguageGetter languageGetter = null;
	private DataProvider dataProvider = null;
	private RelativeLayout slidingTitleBar = null;
	
	private EditText labNameET = null;
	private EditText testNameET = null;
	private EditText addressET = null;
	private EditText telephoneET = null;
	private EditText commentsET = null;

	/**
	 * Replaced by the logged member on every resume; its id is stamped onto the lab at save time.
	 */
	private Member member = new Member();
	/**
	 * The record being edited: an empty Lab for a new entry, or the one passed as the "lab" extra.
	 */
	private Lab lab = new Lab();
	private ActionDataLoader dataLoader = null;
	private MelnovanJsonReader jsonReader = null;
	
	private ConnectionDetector connectionDetector = null;
	private DialogManager dialogManager = null;
	private ActionDataLoader updateDataLoader = null;
	private String updateMsg = "";
	private ImageButton sliddingIB = null;
	/**
	 * Number of invalid fields found by the latest getData; saving goes ahead only when it is 0.
	 */
	private int error = 0;
	private String labNameHint = "";
	
	/**
	 * Set only by showData, so it is true only when a Lab came in the intent; it picks which
	 * analytics event a save sends.
	 */
	private Boolean isEdit = false;
	  
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		languageGetter = new LanguageGetter(this);

		// The layout must be inflated before setReferences, because every findViewById there reads
		// from it.
		setContentViewBySelectedLanguage();

		setReferences();
		EasyTracker.getInstance().setContext(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("LabEditActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	private void getLoggedMember()
	{
		// The database is opened and closed around this one query, so nothing here holds a
		// connection across the screen's life.
		dataProvider.open();
		member = dataProvider.getLoggedMember();
		dataProvider.close();
	}

	private void setContentViewBySelectedLanguage()
	{
		// Only the names "arabic" and "english" choose a layout and strings; the same two-way
		// choice appears in checkInsertSuccess and checkUpdateSuccess.
		if (languageGetter.getSelectedLanguage().getName()
				.equals("arabic"))
		{
			setContentView(R.layout.lab_edit_view);
			titleBarLable = getString(R.string.my_labs_lable);
			msg= getString(R.string.when_connect_sync_data);
			labNameHint=getString(R.string.lab_name_hint_lable);
			
		}
		else if (languageGetter.getSelectedLanguage().getName()
				.equals("english"))
		{
			setContentView(R.layout.lab_edit_view_en);
			titleBarLable = getString(R.string.my_labs_lable_en);
			msg=getString(R.string.when_connect_sync_data_en);
			labNameHint=getString(R.string.lab_name_hint_lable_en);
		}

	}

	private void setReferences()
	{
		dataProvider = new DataProvider(this);

		menu = findViewById(R.id.menu);
		editLabRL = findViewById(R.id.editLabRL);
		slidingTitleBar = (RelativeLayout) findViewById(R.id.slidingTitleBar);
		labNameET=(EditText) findViewById(R.id.labNameET);
		testNameET=(EditText) findViewById(R.id.testNameET);
		addressET=(EditText) findViewById(R.id.addressET);
		telephoneET=(EditText) findViewById(R.id.telephoneET);
		commentsET=(EditText) findViewById(R.id.commentsET);
		// A passed Lab is copied into the fields now, so a later getData overwrites only what the
		// user changed.
		if(getIntent().getSerializableExtra("lab") != null)
		{
			lab= (Lab) getIntent().getSerializableExtra("lab");
			showData();
		}
		
		sliddingIB = (ImageButton) findViewById(R.id.sliddingIB);
		
		connectionDetector =new ConnectionDetector(this);
		jsonReader =new MelnovanJsonReader(this);
		dialogManager =new DialogManager(this);

	}

	/**
	 * Expects a reply with a "msg" object holding "arabic" and "english" texts plus a "success"
	 * string. A reply without "msg" throws JSONException before success is checked. On "1", the
	 * server-generated id is read into lab and saved locally before LabActivity opens.
	 */
	private void checkInsertSuccess(JSONObject json) throws JSONException {
		JSONObject jsonObj = json.getJSONObject("msg");
		if (languageGetter.getSelectedLanguage().getName()
				.equals("arabic"))
		{
			updateMsg=jsonObj.getString("arabic");
		}
		else if (languageGetter.getSelectedLanguage().getName()
				.equals("english"))
		{
			updateMsg=jsonObj.getString("english");
		}
		
		if (json.getString("success").equals("1"))
		{			
			lab=jsonReader.readMyLabGeneratedId(json, lab);
			updateLabToDB(lab);
			startActivity(goToLabActivity(lab));	
		}
		else
		{
			dialogManager.showAlertDialog(updateMsg);
		}

	}

	/**
	 * Same reply handling as checkInsertSuccess, except that no generated id is stored, because
	 * this path runs only for a lab whose row already existed.
	 */
	private void checkUpdateSuccess(JSONObject json) throws JSONException
	{
		JSONObject jsonObj = json.getJSONObject("msg");
		if (languageGetter.getSelectedLanguage().getName()
				.equals("arabic"))
		{
			updateMsg=jsonObj.getString("arabic");
		}
		else if (languageGetter.getSelectedLanguage().getName()
				.equals("english"))
		{
			updateMsg=jsonObj.getString("english");
			
		}
		if (json.getString("success").equals("1"))
		{		
			startActivity(goToLabActivity(lab));
		}
		else
		{
			
			dialogManager.showAlertDialog(updateMsg);
		}
	}

	
	
	private void updateLabToDB(Lab lab )
	{		
		dataProvider.open();
		dataProvider.updateGeneratedLabIdById(lab);
		dataProvider.close();
	}

	/**
	 * Built from the lab's id at the moment of the call; FLAG_ACTIVITY_CLEAR_TOP returns to an
	 * existing LabActivity instead of stacking another on top.
	 */
	private Intent goToLabActivity(Lab lab){
		Intent goToMyLabActivity = new Intent(this, LabActivity.class);
		goToMyLabActivity.putExtra("id", lab.getId());
		goToMyLabActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return goToMyLabActivity;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		getLoggedMember();

		slideManegerObject = new SlideAnimation(this, menu, editLabRL,
				R.layout.lab_edit_view);
		slidingTitleBar.setVisibility(View.VISIBLE);
		slideManegerObject.setBlackInvisible();
		titleBarText = (TextView) findViewById(R.id.sllidingTitleBarText);
		// The sync button is hidden because this screen has no sync action.
		sliddingIB.setVisibility(View.GONE);
		titleBarText.setText(TextCaseManipulation.toCamelCase(titleBarLable));

	}

	public void onClickHome(View view)
	{
		EasyTracker.getTracker().sendEvent("Melnovan Logo", "click", "LabEditActivity", 1L);
		slideManegerObject.getTitleBarControllerObj().onClickHome();
	}

	public void onClickSlid(View v)
	{
		slideManegerObject.startAnimation();
	}
 
	/**
	 * Each loader receives a LabActivity intent built right now, so it captures lab's id at this
	 * moment; saveLabInfo calls this again after an insert so that the loaders carry the new id.
	 */
	private void setReferencesForLoader() {
		dataLoader = new ActionDataLoader(this, msg,goToLabActivity(lab)) {

			@Override
			public void stopTask() {

			}

			@Override
			public void readJson(JSONObject json) throws JSONException
			{
				checkInsertSuccess(json);
			}

		};

		updateDataLoader= new ActionDataLoader(this, msg,goToLabActivity(lab)) {

			@Override
			public void stopTask() {

			}

			@Override
			public void readJson(JSONObject json) throws JSONException
			{
				checkUpdateSuccess(json);
			}

		};

	}
	
	
/**
 * Click handler for saving. Nothing is stored or sent while getData reports an empty name.
 */
public void saveLabInfo(View v)
{
	getData();		
	if(error==0){
		if(isEdit)
		{
			EasyTracker.getTracker().sendEvent("Save Edit", "click", "Medical Tests", 1L);
		}
		else{
			EasyTracker.getTracker().sendEvent("Save", "click", "Medical Tests", 1L);
		}
	lab.setMemberId(member.getId());
	// Timestamps look like "yyyy-MM-dd HH:mm:ss"; Locale.US keeps the digits ASCII whatever the
	// device locale is.
	SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.US);
	String date = dateFormat.format(new Date());
	lab.setDateModified(date);
	setReferencesForLoader();
	// getNumOfUpdatedRow already writes the lab when its row exists. A count of 0 means there is
	// no stored row yet, so the lab is inserted instead.
	if (getNumOfUpdatedRow() == 0)
	{
		dataProvider.open();
		// The row id returned by insertLab becomes the lab's id, which goToLabActivity and the
		// rebuilt loaders then use.
		lab.setId(dataProvider.insertLab(lab));
		dataProvider.close();
		setReferencesForLoader();

		if (connectionDetector.isConntectWithoutDialog())
		{

			JSONObject jsonObject=jsonReader.produceJsonObjToSendLabInfo(lab);
			// The reply for an insert goes to dataLoader, whose readJson calls checkInsertSuccess.
			jsonReader.getData(jsonObject,"https://www.healthportal.example/restapi/className/MemberHealthProfile/methodName/addPhrElement", dataLoader);
		}
		else
		{
			// Offline, the lab stays only in the local database, and the dialog offers the
			// LabActivity intent.
			dialogManager.showAlertDialog(msg,	goToLabActivity(lab));	
		}

	}
	else {
		if (connectionDetector.isConntectWithoutDialog())
		{
			JSONObject jsonObject=jsonReader.produceJsonObjToSendLabInfo(lab);
			// An existing lab is posted to the update endpoint, and its reply goes to
			// checkUpdateSuccess through updateDataLoader.
			jsonReader.getData(jsonObject,"https://www.healthportal.example/restapi/className/MemberHealthProfile/methodName/updatePhrElement", updateDataLoader);
		}
		else {
			dialogManager.showAlertDialog(msg,	goToLabActivity(lab));
		}
	}
	}
}

	/**
	 * Not a pure count: it writes lab to the database as a side effect and returns the number of
	 * rows that the update matched.
	 */
	private int getNumOfUpdatedRow()
	{		
		dataProvider.open();
		int num=	dataProvider.updateLabById(lab);	
		dataProvider.close();
		return num;

	}
	private void showData()
	{
		isEdit=true;
		addressET.setText(lab.getAddress());
		labNameET.setText(lab.getName());
		commentsET.setText(lab.getNote());
		telephoneET.setText(lab.getTelephone());
		testNameET.setText(lab.getTestName());
	}

	/**
	 * Resets error and copies the trimmed field texts into lab. An empty name adds one error,
	 * shows the red hint, and leaves lab's old name in place.
	 */
	private void getData() {
		error = 0;
		lab.setAddress(addressET.getText().toString().trim());

		if(!labNameET.getText().toString().trim().isEmpty() ||!labNameET.getText().toString().trim().equals("")){
			lab.setName(labNameET.getText().toString().trim());
		}
		else
		{
			error++;
			setHintToView(labNameET, labNameHint);
		}
		lab.setNote(commentsET.getText().toString().trim());
		// A telephone of exactly "0" after trimming (" 0 " included) is not copied, so lab keeps
		// its earlier telephone value.
		if(!telephoneET.getText().toString().trim().equals("0"))
		{
			lab.setTelephone(telephoneET.getText().toString().trim());
		}
		lab.setTestName(testNameET.getText().toString().trim());
	}

	private void setHintToView(EditText view, String hint)
	{
		// The text is cleared so that the hint becomes visible.
		view.setText("");
		view.setHint(hint);
		view.setHintTextColor(getResources().getColor(R.color.red));
	}
}
