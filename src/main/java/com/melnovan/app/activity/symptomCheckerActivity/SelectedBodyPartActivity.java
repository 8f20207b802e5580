/*
 * Shows the symptoms for one body part whose 1-based id arrives as the "bodyPartId" extra. A
 * highlighted body image is picked by that id from a per-gender drawable list, and the symptom
 * list is fetched remotely and shown through ListController. onCreate fills the drawable list and
 * gender label, wires the views and the DataLoader callbacks, then requests data. Having no
 * connection, or a task that stops, reveals a reload image that retries the request. The confirm
 * button moves on to the selected-symptoms list only when ItemSelected holds at least one item;
 * otherwise it shows an alert. onResume rebuilds the slide menu helper and applies the
 * language-specific title, button text and reload image.
 */
package com.melnovan.app.activity.symptomCheckerActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.util.AppConstants;
import com.melnovan.app.util.ConnectionDetector;
import com.melnovan.app.util.DataLoader;
import com.melnovan.app.util.DialogManager;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.ListController;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.imageLoader.CustomImageLoader;
import com.melnovan.app.util.json.JsonReader;
import com.melnovan.app.util.model.ItemSelected;
import com.melnovan.app.util.slide.SlideAnimation;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectedBodyPartActivity extends Activity {

	private SlideAnimation slideManegerObject = null;
	/**
	 * A 1-based id, used minus one as an index into the name arrays and the drawable list. For
	 * example, id 3 reads bodyEnglishNames[2] and bodyDrwableIdsList.get(2).
	 */
	private int bodyPartId = 0;
	/**
	 * Sent as the analytics label and passed to the list controller along with the symptoms.
	 */
	private String genderName = "";

	private ImageView bodyPartHighlightedIV;
	private String bodyPartName;
	private JsonReader jsonReader = null;
	private DataLoader dataLoader = null;
	/**
	 * Holds the request body built by the latest getData call.
	 */
	private JSONObject jsonSendObj = null;
	/**
	 * setReferences replaces it on every onCreate.
	 */
	private ListController listController = null;
	// a list view that shows the symptoms of the selected body part
	private ListView symptomLV;
	private LinearLayout altibbiProgressLL = null;
	private ImageView imageReloadIV = null;
	private ConnectionDetector connectionDetector = null;
	private CustomImageLoader imageLoader = null;
	private LanguageGetter languageGetter = null;
	private Button findSelected = null;
	private TextView titleBarText = null;
	private View menu = null;
	private View selectedBodyRL = null;
	private DialogManager dialogManager = null;

	/**
	 * Filled in gender order from one of three AppConstants arrays, so position id-1 holds the
	 * image for body part id.
	 */
	private ArrayList<Integer> bodyDrwableIdsList = new ArrayList<Integer>();

	private void fillTheBodyDrawableList() {
		// Cleared first so that calling this method again replaces the entries instead of
		// appending a second copy.
		bodyDrwableIdsList.clear();
		// fill the list with the image id`s
		if (ItemSelected.getGenderSelected() == AppConstants.male_activity_selected_flag) {
			for (Integer image : AppConstants.manBodyDrawableID) {
				bodyDrwableIdsList.add(image);
			}
			genderName = "Male";
		} else if (ItemSelected.getGenderSelected() == AppConstants.female_activity_selected_flag) {
			for (Integer image : AppConstants.femaleBodyDrawableID) {
				bodyDrwableIdsList.add(image);
			}
			genderName = "Female";
		} else if (ItemSelected.getGenderSelected() == AppConstants.child_activity_selected_flag) {
			for (Integer image : AppConstants.childBodyDrawableID) {
				bodyDrwableIdsList.add(image);
			}
			genderName = "Child";
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gender_symptoms_view);
		// The drawable list must be filled before setBodyPartHighlightedImage reads it, and
		// setReferences must run before getData, which uses the connection detector, the reader
		// and the loader.
		fillTheBodyDrawableList();
		setReferences();
		bodyPartId = getIntent().getExtras().getInt("bodyPartId");
		imageReloadIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The reload image is hidden before retrying; getData or stopTask show it again if
				// this attempt fails too.
				imageReloadIV.setVisibility(View.GONE);
				getData();
			}
		});
		getData();
		// The highlighted image is loaded once, here, and not again on resume.
		setBodyPartHighlightedImage(bodyPartId);
		EasyTracker.getInstance().setContext(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("SelectedBodyPartActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
	
	private void changeLable() {
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
			// Precondition: bodyPartId is between 1 and the length of the name array. For example,
			// id 1 reads index 0.
			titleBarText.setText(TextCaseManipulation.toCamelCase(AppConstants.bodyArabicNames[bodyPartId - 1]));// set the title bar text
			findSelected.setText(getString(R.string.symptomSure));// the button name
		} else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
			titleBarText.setText(TextCaseManipulation.toCamelCase(AppConstants.bodyEnglishNames[bodyPartId - 1]));// set the title bar text
			findSelected.setText(getString(R.string.symptomSure_en));// the button name
		}
	}

	private void setReferences() {
		// A fresh loader is created and its cache cleared on each onCreate.
		imageLoader = new CustomImageLoader();
		imageLoader.initImageLoader(this);
		imageLoader.clearCache();

		menu = findViewById(R.id.menu);
		selectedBodyRL = findViewById(R.id.selectedBodyRL);
		// Precondition: the starting intent carries extras. getInt returns 0 when "bodyPartId" is
		// absent, and no switch case handles 0.
		bodyPartId = getIntent().getExtras().getInt("bodyPartId");
		bodyPartHighlightedIV = (ImageView) findViewById(R.id.bodyPartHighlightedIV);
		symptomLV = (ListView) findViewById(R.id.symptomLV);
		altibbiProgressLL = (LinearLayout) findViewById(R.id.progressLL);
		imageReloadIV = (ImageView) findViewById(R.id.imageReloadIV);
		findSelected = (Button) findViewById(R.id.findSelected);
		titleBarText = (TextView) findViewById(R.id.sllidingTitleBarText);

		listController = new ListController(this, symptomLV);

		jsonReader = new JsonReader(this);
		// readJson passes the server response to showSymptoms. stopTask reveals the reload image
		// so the user can retry. The progress layout is passed in.
		dataLoader = new DataLoader(altibbiProgressLL, this) {

			@Override
			public void readJson(JSONObject jsonObject) throws JSONException {
				showSymptoms(jsonObject);
			}

			@Override
			public void stopTask() {
				imageReloadIV.setVisibility(View.VISIBLE);
			}
		};
		connectionDetector = new ConnectionDetector(this);
		languageGetter = new LanguageGetter(this);
		dialogManager = new DialogManager(this);

	}

	private void getData() {
		// When offline no request is sent; the reload image is shown at once instead.
		if (connectionDetector.isConnect()) {
			// The request is keyed by the body part id and the shared gender flag.
			jsonSendObj = jsonReader.produceJsonObjToGetSymptoms(bodyPartId,
					ItemSelected.getGenderSelected());

			jsonReader
					.getDataWithoutAuth(
							jsonSendObj,
							"https://www.medical-portal.example/restapi/className/SymptomChecker/methodName/getsymptoms",
							dataLoader);
		} else {
			imageReloadIV.setVisibility(View.VISIBLE);
		}

	}

	private void setBodyPartHighlightedImage(int podyPartHighlightedID) {

		// Cases 1 to 15 all do the same thing, loading list entry id-1. For example, id 4 loads
		// entry 3. Any other id falls through with no match and leaves the image unchanged.
		switch (podyPartHighlightedID) {

		case 1:
			// Options are set from the same drawable id before the load call on the next
			// statement.
			imageLoader.displayImageOptions(bodyDrwableIdsList
					.get(podyPartHighlightedID - 1));
			imageLoader.loadImage(
					bodyDrwableIdsList.get(podyPartHighlightedID - 1),
					bodyPartHighlightedIV);

			break;
		case 2:
			imageLoader.displayImageOptions(bodyDrwableIdsList
					.get(podyPartHighlightedID - 1));
			imageLoader.loadImage(
					bodyDrwableIdsList.get(podyPartHighlightedID - 1),
					bodyPartHighlightedIV);

			break;

		case 3:
			imageLoader.displayImageOptions(bodyDrwableIdsList
					.get(podyPartHighlightedID - 1));
			imageLoader.loadImage(
					bodyDrwableIdsList.get(podyPartHighlightedID - 1),
					bodyPartHighlightedIV);

			break;
		case 4:
			imageLoader.displayImageOptions(bodyDrwableIdsList
					.get(podyPartHighlightedID - 1));
			imageLoader.loadImage(
					bodyDrwableIdsList.get(podyPartHighlightedID - 1),
					bodyPartHighlightedIV);

			break;
		case 5:
			imageLoader.displayImageOptions(bodyDrwableIdsList
					.get(podyPartHighlightedID - 1));
			imageLoader.loadImage(
					bodyDrwableIdsList.get(podyPartHighlightedID - 1),
					bodyPartHighlightedIV);

			break;
		case 6:
			imageLoader.displayImageOptions(bodyDrwableIdsList
					.get(podyPartHighlightedID - 1));
			imageLoader.loadImage(
					bodyDrwableIdsList.get(podyPartHighlightedID - 1),
					bodyPartHighlightedIV);

			break;
		case 7:
			imageLoader.displayImageOptions(bodyDrwableIdsList
					.get(podyPartHighlightedID - 1));
			imageLoader.loadImage(
					bodyDrwableIdsList.get(podyPartHighlightedID - 1),
					bodyPartHighlightedIV);

			break;
		case 8:
			imageLoader.displayImageOptions(bodyDrwableIdsList
					.get(podyPartHighlightedID - 1));
			imageLoader.loadImage(
					bodyDrwableIdsList.get(podyPartHighlightedID - 1),
					bodyPartHighlightedIV);

			break;
		case 9:
			imageLoader.displayImageOptions(bodyDrwableIdsList
					.get(podyPartHighlightedID - 1));
			imageLoader.loadImage(
					bodyDrwableIdsList.get(podyPartHighlightedID - 1),
					bodyPartHighlightedIV);

			break;

		case 10:
			imageLoader.displayImageOptions(bodyDrwableIdsList
					.get(podyPartHighlightedID - 1));
			imageLoader.loadImage(
					bodyDrwableIdsList.get(podyPartHighlightedID - 1),
					bodyPartHighlightedIV);

			break;
		case 11:
			imageLoader.displayImageOptions(bodyDrwableIdsList
					.get(podyPartHighlightedID - 1));
			imageLoader.loadImage(
					bodyDrwableIdsList.get(podyPartHighlightedID - 1),
					bodyPartHighlightedIV);

			break;
		case 12:
			imageLoader.displayImageOptions(bodyDrwableIdsList
					.get(podyPartHighlightedID - 1));
			imageLoader.loadImage(
					bodyDrwableIdsList.get(podyPartHighlightedID - 1),
					bodyPartHighlightedIV);

			break;
		case 13:
			imageLoader.displayImageOptions(bodyDrwableIdsList
					.get(podyPartHighlightedID - 1));
			imageLoader.loadImage(
					bodyDrwableIdsList.get(podyPartHighlightedID - 1),
					bodyPartHighlightedIV);

			break;
		case 14:
			imageLoader.displayImageOptions(bodyDrwableIdsList
					.get(podyPartHighlightedID - 1));
			imageLoader.loadImage(
					bodyDrwableIdsList.get(podyPartHighlightedID - 1),
					bodyPartHighlightedIV);

			break;

		case 15:
			imageLoader.displayImageOptions(bodyDrwableIdsList
					.get(podyPartHighlightedID - 1));
			imageLoader.loadImage(
					bodyDrwableIdsList.get(podyPartHighlightedID - 1),
					bodyPartHighlightedIV);

			break;

		}
	}

	public void confirmSelectedSymptoms(View v) {
		EasyTracker.getTracker().sendEvent("Select Symptoms", "click",
				genderName, 1L);
		// With nothing chosen the user stays here and sees an alert.
		if (ItemSelected.getItems().isEmpty()) {
			showDialog();
		} else {
			Intent goToChosenSymptomListActivity = new Intent(this,
					SelectedSymptomsListActivity.class);
			goToChosenSymptomListActivity
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(goToChosenSymptomListActivity);
			// This screen is finished after starting the list, so Back from the list does not
			// return here.
			finish();
		}
	}

	private void showDialog() {
		dialogManager.showAlertChooseAtLeastOneSymptom(false);
	}

	private void showSymptoms(JSONObject jsonObject) throws JSONException {
		// jsonReader parses the response into symptoms. A JSONException is thrown on to the
		// DataLoader that called readJson.
		listController.displaySymptomList(
				jsonReader.readSymptoms(jsonObject), genderName, bodyPartName);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back closes this screen directly. Every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recreated on every resume; onClickHome and onClickSlid use this instance.
		slideManegerObject = new SlideAnimation(this, menu, selectedBodyRL,
				R.layout.gender_symptoms_view);
		slideManegerObject.setBlackInvisible();
		// The image cache is cleared again each time the screen resumes.
		imageLoader.clearCache();
		// Only "arabic" and "english" choose a reload image; any other language leaves the one
		// from the layout.
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
			imageReloadIV.setImageResource(R.drawable.click_here_a);
		} else if (languageGetter.getSelectedLanguage().getName()
				.equals("english")) {
			imageReloadIV.setImageResource(R.drawable.click_here_e);
		}
		// titleBarText was found in setReferences, so the title can be set here, and it is set
		// again after each resume.
		changeLable();
	}

	public void onClickHome(View v) {
		EasyTracker.getTracker().sendEvent(
				"Medora Logo", "click", "SelectedBodyPartActivity", 1L);
		// Relies on the SlideAnimation built in onResume.
		slideManegerObject.getTitleBarControllerObj().onClickHome();

	}

	public void onClickSlid(View v) {
		// Delegates the menu slide to the helper created in onResume.
		slideManegerObject.startAnimation();
	}
}
