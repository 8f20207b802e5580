/*
 * Shows a head diagram for the gender chosen earlier and turns touches on it into navigation to
 * the symptom screen for one head part. setResLayout picks the layout from the shared ItemSelected
 * gender flag and records AppConstants.selectedGender; setReferences must run after it, because
 * every view lookup depends on that layout. A touch on the visible image is resolved by reading
 * the pixel at the same coordinates in a second, colored image, and an exact RGB match starts
 * SelectedBodyPartActivity with that part's id. onResume rebuilds the sliding menu helper and the
 * language-dependent texts, and onRestart refreshes whether the chosen-symptoms button or the hint
 * text shows.
 */
package com.melnovan.app.activity.symptomCheckerActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.util.AppConstants;
import com.melnovan.app.util.GenderHelp;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.model.ItemSelected;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

public class GenderHeadActivity extends Activity {

	private View.OnTouchListener headListener = null;
	private ImageView normal = null;
	private ImageView colored = null;
	private SlideAnimation slideManegerObject = null;
	/**
	 * Set by setResLayout and handed to SlideAnimation on every onResume, so it must describe the
	 * layout actually in use.
	 */
	private int resLayoutId = 0;
	private View mainHeadRL = null;
	private View menu = null;
	private LanguageGetter languageGetter = null;
	private DataProvider dataProvider = null;
	private RelativeLayout slidingTitleBar = null;
	private Button displaySymptomsSelectedButton = null;
	private TextView displaySymptomsSelectedTV = null;
	private TextView titleBarText = null;
	/**
	 * Used as the label of the analytics click events sent from the touch listener.
	 */
	private String genderName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView happens inside setResLayout, so it must come first; the findViewById
		// calls in setReferences would otherwise find nothing.
		setResLayout();
		setReferences();
		// Needs the button and text view found by setReferences.
		visibilityForDisplaySymptomsSelectedButtonAndTextView();
		initAndAttachHeadtListener();
		// The tracker context is set here so that it is ready before onStart calls activityStart.
		EasyTracker.getInstance().setContext(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		EasyTracker.getTracker().sendView("GenderHeadActivity");
	}
	
	private void setResLayout() {
		// Compared against three flags in turn, and only the first match sets the layout, the
		// gender key and the analytics label.
		if (ItemSelected.getGenderSelected() == AppConstants.female_activity_selected_flag) {
			AppConstants.selectedGender = AppConstants.female_activity_selected_key;
			resLayoutId = R.layout.female_head_view;
			genderName = "Female";
		} else if (ItemSelected.getGenderSelected() == AppConstants.male_activity_selected_flag) {
			AppConstants.selectedGender = AppConstants.male_activity_selected_key;
			resLayoutId = R.layout.male_head_view;
			genderName = "Male";
		} else if (ItemSelected.getGenderSelected() == AppConstants.child_activity_selected_flag) {
			AppConstants.selectedGender = AppConstants.child_activity_selected_key;
			resLayoutId = R.layout.child_head_view;
			genderName = "Child";
		}
		setContentView(resLayoutId);
	}

	private void changeLable() {
		// Only the exact names "arabic" and "english" are handled; any other name leaves the texts
		// as the layout defines them.
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
			displaySymptomsSelectedTV.setText(getString(R.string.press_any_body_part));
			displaySymptomsSelectedButton.setText(getString(R.string.press_here_to_show_chosen_symptom));
			// titleBarText is only looked up in onResume, so this method may run only after that
			// lookup.
			titleBarText.setText(getString(R.string.symptom_checker));
		} else if (languageGetter.getSelectedLanguage().getName().equals("english")) {
			displaySymptomsSelectedTV.setText(getString(R.string.press_any_body_part_en));
			displaySymptomsSelectedButton.setText(getString(R.string.press_here_to_show_chosen_symptom_en));
			titleBarText.setText(getString(R.string.symptom_checker_en));

		}
	}

	private void setReferences() {
		menu = findViewById(R.id.menu);
		mainHeadRL = findViewById(R.id.mainHeadRL);
		dataProvider = new DataProvider(this);
		languageGetter = new LanguageGetter(this);
		slidingTitleBar = (RelativeLayout) findViewById(R.id.slidingTitleBar);
		displaySymptomsSelectedButton = (Button) findViewById(R.id.displaySymptomsSelectedButton);
		displaySymptomsSelectedTV = (TextView) findViewById(R.id.displaySymptomsSelectedTV);
		normal = (ImageView) findViewById(R.id.normalHeadIV);
		colored = (ImageView) findViewById(R.id.headColoredIV);
	}
	
	private void initAndAttachHeadtListener() {
		headListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Set on every touch, even one that hits no part.
				GenderHelp.dontShowFlag = true;
				// the colored hotspot image maps each head part to a fixed color
				int clickedColor = getColor((int) (event.getX()), (int) (event
						.getY()), colored);
				// The channels must match exactly, so blended edge pixels between two parts match
				// no branch and the touch does nothing. For example, a pixel with red 0, green 255
				// and blue 0 selects the ears.
				int red = Color.red(clickedColor);
				int green = Color.green(clickedColor);
				int blue = Color.blue(clickedColor);
				if ((red == 255) && (green == 255) && (blue == 0)) {

					EasyTracker.getTracker().sendEvent(
							"Eyes", "click", genderName, 1L);
					Intent bodyPartIntent = new Intent(GenderHeadActivity.this,
							SelectedBodyPartActivity.class);
					// If SelectedBodyPartActivity is already in the task, the activities above it
					// are cleared instead of a second copy being stacked.
					bodyPartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					bodyPartIntent.putExtra("bodyPartId", AppConstants.eyes_id);
					startActivity(bodyPartIntent);
				} else if ((red == 0) && (green == 255) && (blue == 0)) {
					EasyTracker.getTracker().sendEvent(
							"Ears", "click", genderName, 1L);
					Intent bodyPartIntent = new Intent(GenderHeadActivity.this,
							SelectedBodyPartActivity.class);
					bodyPartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					bodyPartIntent.putExtra("bodyPartId", AppConstants.ears_id);
					startActivity(bodyPartIntent);
				} else if ((red == 255) && (green == 0) && (blue == 0)) {
					EasyTracker.getTracker().sendEvent(
							"Nose", "click", genderName, 1L);
					Intent bodyPartIntent = new Intent(GenderHeadActivity.this,
							SelectedBodyPartActivity.class);
					bodyPartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					bodyPartIntent.putExtra("bodyPartId", AppConstants.nose_id);
					startActivity(bodyPartIntent);
				} else if ((red == 255) && (green == 0) && (blue == 255)) {
					EasyTracker.getTracker().sendEvent(
							"Mouth", "click", genderName, 1L);
					Intent bodyPartIntent = new Intent(GenderHeadActivity.this,
							SelectedBodyPartActivity.class);
					bodyPartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					bodyPartIntent.putExtra("bodyPartId", AppConstants.mouth_id);
					startActivity(bodyPartIntent);
				} else if ((red == 0) && (green == 0) && (blue == 255)) {
					EasyTracker.getTracker().sendEvent(
							"Head", "click", genderName, 1L);
					Intent bodyPartIntent = new Intent(GenderHeadActivity.this,
							SelectedBodyPartActivity.class);
					bodyPartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					bodyPartIntent.putExtra("bodyPartId", AppConstants.head_id);
					startActivity(bodyPartIntent);
				}
				// Returning false leaves the event to the view itself, so the listener does not
				// claim the gesture.
				return false;
			}
		};
		normal.setOnTouchListener(headListener);
	}

	/**
	 * The coordinates come from the normal image's touch event but are read from the colored
	 * image. The two views therefore need the same size and position for a touch to land on the
	 * matching hotspot. On OutOfMemoryError it returns 0, whose red, green and blue are all 0, so
	 * no branch matches and the touch is ignored.
	 */
	private int getColor(int x, int y, ImageView imageView) {
		int imagePixel = 0;
		imageView.setDrawingCacheEnabled(true);
		try {
			// A copy is taken because disabling the drawing cache on the next line releases the
			// cached bitmap.
			Bitmap hotspots = Bitmap.createBitmap(imageView.getDrawingCache());
			imageView.setDrawingCacheEnabled(false);
			imagePixel = hotspots.getPixel(x, y);
			hotspots.recycle();
		} catch (OutOfMemoryError e) {
			unbindDrawables(imageView);
			return imagePixel;
		}
		// The ImageView is not a ViewGroup, so this only detaches its background's callback.
		unbindDrawables(imageView);
		return imagePixel;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back closes this screen directly. Every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	public void displaySymptomsSelected(View v) {
		// Opens the chosen-symptom list with CLEAR_TOP, so an existing instance of that screen is
		// reused.
		SymptomsSelected();
	}

	public void SymptomsSelected() {
		Intent goToChosenSymptomListActivity = new Intent(this,
				SelectedSymptomsListActivity.class);
		goToChosenSymptomListActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(goToChosenSymptomListActivity);

	}

	private void visibilityForDisplaySymptomsSelectedButtonAndTextView() {
		// The button shows when at least one symptom is chosen; otherwise the hint text shows in
		// its place.
		if (ItemSelected.getItems().isEmpty() == false) {
			displaySymptomsSelectedButton.setVisibility(View.VISIBLE);
			displaySymptomsSelectedTV.setVisibility(View.GONE);
		} else {
			displaySymptomsSelectedButton.setVisibility(View.GONE);
			displaySymptomsSelectedTV.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The chosen items may have changed on another screen, so visibility is recomputed when
		// returning here.
		visibilityForDisplaySymptomsSelectedButtonAndTextView();
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
		// Detaches the background callbacks of both images when the screen is no longer visible.
		unbindDrawables(colored);
		unbindDrawables(normal);
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recreated on each resume from the views and layout id set in onCreate; onClickHome and
		// onClickSlid use this instance.
		slideManegerObject = new SlideAnimation(this, menu, mainHeadRL,
				resLayoutId);
		slidingTitleBar.setVisibility(View.VISIBLE);
		slideManegerObject.setBlackInvisible();
		// Looked up here rather than in setReferences; changeLable, called next, depends on it.
		titleBarText = (TextView) findViewById(R.id.sllidingTitleBarText);
		changeLable();

	}

	public void onClickHome(View v) {
		EasyTracker.getTracker().sendEvent(
				"Medora Logo", "click", "GenderHeadActivity", 1L);
		// Relies on the SlideAnimation built in onResume, so it only works once the screen has
		// resumed.
		slideManegerObject.getTitleBarControllerObj().onClickHome();

	}

	/**
	 * Recursively walks a view tree, clearing each background's callback and emptying every
	 * ViewGroup after visiting its children.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	public void onClickSlid(View v) {
		// Delegates the menu slide to the helper created in onResume.
		slideManegerObject.startAnimation();
	}
}
