/*
 * Shows a tappable body figure for the gender chosen earlier and turns taps into navigation to
 * symptom screens. onCreate picks the gender layout, binds views, attaches the front touch
 * listener and may show a warning dialog. Each tap reads the same pixel from a color-coded image,
 * and its exact RGB value picks a body part. That part's id goes as the "bodyPartId" extra to
 * SelectedBodyPartActivity, or the tap opens GenderHeadActivity for the head. flipView swaps both
 * images and the listener between front and back, tracking the side in currentlyDisplayedDrawable,
 * while the warning's don't-show-again choice lives in static state and a marker file.
 */
package com.melnovan.app.activity.symptomCheckerActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melnovan.app.R;
import com.melnovan.app.util.AppConstants;
import com.melnovan.app.util.DialogCreator;
import com.melnovan.app.util.GenderHelp;
import com.melnovan.app.util.LanguageGetter;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.model.ItemSelected;
import com.melnovan.app.util.slide.SlideAnimation;
import com.melnovan.app.util.sqliteDb.DataProvider;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

public class GenderBodyActivity extends Activity {
	/**
	 * 0 marks the front side; flipView sets currentlyDisplayedDrawable to 1 for the back and back
	 * to 0 for the front, and onResume reads it to pick the flip icon.
	 */
	private static final int DISPLAY_IS_FRONT = 0; // if the value is equal 1 it
													// means the back displayed
													// not front;

	private static File flagFile;
	/**
	 * Rebuilt from flagFile's path on every write, so writeFlagtoFile relies on onCreate having
	 * assigned flagFile first.
	 */
	private static File warrningFile;
	/**
	 * Static, so once the box is ticked it stays true for later instances in the same process;
	 * onCreate skips the dialog while it is true even if the marker file is absent.
	 */
	private static Boolean dontShowAgainFlag = false;
	// listner for front display
	private OnTouchListener frontListener = null;

	// listner for back display
	private OnTouchListener backListener = null;

	// visible body image and its color-coded hotspot map
	private ImageView normal = null;
	/**
	 * Holds the color-coded map that getColor samples; flipView swaps its drawable together with
	 * normal's so the map always matches the visible side.
	 */
	private ImageView colored = null;

	// track the currently displayed Drawable
	private int currentlyDisplayedDrawable = DISPLAY_IS_FRONT;

	/**
	 * Built in setReferences as an anonymous subclass whose customizeView sizes the window and
	 * wires the warning's cancel button.
	 */
	private DialogCreator dialogCreator = null;
	/**
	 * Recreated on every onResume; onClickHome and onClickSlid call through it.
	 */
	private SlideAnimation slideManegerObject = null;

	/**
	 * Chosen in setResLayout and also handed to SlideAnimation in onResume.
	 */
	private int resLayoutId = 0;

	/**
	 * Together with menu, given to SlideAnimation, which animates between them.
	 */
	private View mainRL = null;
	private View menu = null;

	private LanguageGetter languageGetter = null;

	private DataProvider dataProvider = null;

	private RelativeLayout slidingTitleBar = null;
	private Button displaySymptomsSelectedButton = null;

	private TextView displaySymptomsSelectedTV = null;

	private ImageButton skinIB = null;
	private ImageButton flipIB = null;

	private TextView titleBarText = null;

	/**
	 * Stays 0 unless the language name is exactly "arabic" or "english".
	 */
	private int warringDialogLayoutRes = 0;

	/**
	 * Assigned when the dialog view is customized and read later by the cancel click handler.
	 */
	private CheckBox dontShowAgainCB = null;

	/**
	 * Sent as the label of every body-part and rotate analytics event from this screen.
	 */
	private String genderName = "";

	/**
	 * setResLayout must run before setReferences, since findViewById only finds views after
	 * setContentView; setReferences also creates languageGetter and dialogCreator, which the
	 * language check and dialog call below need.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResLayout();
		setReferences();
		visibilityForDisplaySymptomsSelectedButtonAndTextView();
		initAndAttachFrontListener();

		EasyTracker.getInstance().setContext(this);

		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
			warringDialogLayoutRes = R.layout.warrning_symptom_checker_dialog;
		} else if (languageGetter.getSelectedLanguage().getName()
				.equals("english")) {
			warringDialogLayoutRes = R.layout.warrning_symptom_checker_dialog_en;
		}

		// getFileStreamPath resolves the name inside the app's private files directory; only the
		// file's existence matters here, its contents are not read.
		flagFile = this.getBaseContext().getFileStreamPath("warrningDialog");
		// The warning appears only when neither the marker file nor the static flag says to hide
		// it.
		if (!(flagFile.exists()) && !dontShowAgainFlag)
			dialogCreator.showDialog(warringDialogLayoutRes);

	}

	/**
	 * Writes the current dontShowAgainFlag as text plus a newline; from the cancel handler that is
	 * "true". I/O errors are only printed, and the method returns true in every case.
	 */
	public static Boolean writeFlagtoFile() {
		try {
			warrningFile = new File(flagFile.toString());
			warrningFile.createNewFile();
			BufferedWriter output = new BufferedWriter(
					new FileWriter(warrningFile));
			output.write(Boolean.toString(dontShowAgainFlag));
			output.newLine();
			output.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return true;

	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		// Records this screen under a fixed name rather than the gender label.
		EasyTracker.getTracker().sendView("GenderBodyActivity");
	}

	/**
	 * Maps ItemSelected's gender flag to a layout, an analytics label and the gender key stored in
	 * the shared AppConstants.selectedGender; an unmatched flag leaves resLayoutId at 0.
	 */
	private void setResLayout() {
		if (ItemSelected
				.getGenderSelected() == (AppConstants.female_activity_selected_flag)) {
			AppConstants.selectedGender = AppConstants.female_activity_selected_key;
			resLayoutId = R.layout.female_view;
			genderName = "Female";
		} else if (ItemSelected
				.getGenderSelected() == (AppConstants.male_activity_selected_flag)) {
			AppConstants.selectedGender = AppConstants.male_activity_selected_key;
			resLayoutId = R.layout.male_view;
			genderName = "Male";
		} else if (ItemSelected
				.getGenderSelected() == (AppConstants.child_activity_selected_flag)) {
			AppConstants.selectedGender = AppConstants.child_activity_selected_key;
			resLayoutId = R.layout.child_view;
			genderName = "Child";
		}
		setContentView(resLayoutId);

	}

	/**
	 * Reads titleBarText, which onResume looks up, so this runs only after that lookup.
	 */
	private void changeLable() {
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
			displaySymptomsSelectedTV
					.setText(getString(R.string.press_any_body_part));
			displaySymptomsSelectedButton
					.setText(getString(R.string.press_here_to_show_chosen_symptom));
			titleBarText.setText(TextCaseManipulation
					.toCamelCase(getString(R.string.symptom_checker)));
		} else if (languageGetter.getSelectedLanguage().getName()
				.equals("english")) {
			displaySymptomsSelectedTV
					.setText(getString(R.string.press_any_body_part_en));
			displaySymptomsSelectedButton
					.setText(getString(R.string.press_here_to_show_chosen_symptom_en));
			titleBarText.setText(TextCaseManipulation
					.toCamelCase(getString(R.string.symptom_checker_en)));
		}
	}

	private void setReferences() {
		dialogCreator = new DialogCreator(this) {

			// Stretches the dialog window to full width with wrapped height, then wires its
			// controls; the message overload below does nothing on this screen.
			@Override
			public void customizeView(Dialog dialog) {
				dialog.getWindow()
						.setLayout(LayoutParams.FILL_PARENT,
								LayoutParams.WRAP_CONTENT);
				customizeWarrningDialogView(dialog);

			}

			@Override
			public void customizeView(Dialog dialog, String msg) {

			}
		};

		// These lookups depend on the content view set by setResLayout.
		menu = findViewById(R.id.menu);
		mainRL = findViewById(R.id.mainBodyRL);

		dataProvider = new DataProvider(this);

		languageGetter = new LanguageGetter(this);

		slidingTitleBar = (RelativeLayout) findViewById(R.id.slidingTitleBar);

		displaySymptomsSelectedButton = (Button) findViewById(R.id.displaySymptomsSelectedButton);

		displaySymptomsSelectedTV = (TextView) findViewById(R.id.displaySymptomsSelectedTV);

		normal = (ImageView) findViewById(R.id.normalBodyIV);
		colored = (ImageView) findViewById(R.id.bodyColoredIV);

		skinIB = (ImageButton) findViewById(R.id.skinIB);
		flipIB = (ImageButton) findViewById(R.id.flipIB);
	}

	/**
	 * Front map colors: pure green head, red neck, blue chest, yellow stomach, cyan pelvis,
	 * magenta legs, white hands. Matching is exact, so any other shade, such as an edge pixel of
	 * 0xFF00FE00, triggers nothing.
	 */
	private void initAndAttachFrontListener() {
		frontListener = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// read the touched pixel of the color-coded image to find
				// which body part was pressed

				GenderHelp.dontShowFlag = true;

				// Touch coordinates are relative to normal but sampled from colored, so the two
				// images have to line up pixel for pixel for the right part to be found.
				int clickedColor = getColor((int) event.getX(),
						(int) event.getY(), colored);

				// Example: a pixel 0xFF00FF00 splits into r 0, g 255, b 0 and opens the head
				// screen; alpha is ignored. When getColor returns 0 after running out of memory,
				// all three are 0 and no branch matches.
				int r = Color.red(clickedColor);
				int g = Color.green(clickedColor);
				int b = Color.blue(clickedColor);

				// Head
				if (r == 0 && g == 255 && b == 0) {
					// if its back nothing happen
					if (currentlyDisplayedDrawable == DISPLAY_IS_FRONT) {
						EasyTracker.getTracker().sendEvent("Head", "click",
								genderName, 1L);

						// The head has its own activity instead of SelectedBodyPartActivity with
						// an id.
						Intent goToHeadActivity = new Intent(
								GenderBodyActivity.this,
								GenderHeadActivity.class);
						goToHeadActivity
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(goToHeadActivity);
					}

				} else if (r == 255 && g == 0 && b == 0) // neck
				{
					EasyTracker.getTracker().sendEvent("neck", "click",
							genderName, 1L);

					Intent bodyPartIntent = new Intent(GenderBodyActivity.this,
							SelectedBodyPartActivity.class);
					// With CLEAR_TOP, if the target already sits in the task, the activities above
					// it are closed instead of another copy being stacked.
					bodyPartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					bodyPartIntent.putExtra("bodyPartId",
							AppConstants.neck_id);
					startActivity(bodyPartIntent);
				} else if (r == 0 && g == 0 && b == 255) // chest
				{
					EasyTracker.getTracker().sendEvent("Chest", "click",
							genderName, 1L);
					Intent bodyPartIntent = new Intent(GenderBodyActivity.this,
							SelectedBodyPartActivity.class);
					bodyPartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					bodyPartIntent.putExtra("bodyPartId",
							AppConstants.chest_id);
					startActivity(bodyPartIntent);
				} else if (r == 255 && g == 255 && b == 0) // stomach
				{
					EasyTracker.getTracker().sendEvent("Stomch", "click",
							genderName, 1L);
					Intent bodyPartIntent = new Intent(GenderBodyActivity.this,
							SelectedBodyPartActivity.class);
					bodyPartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					bodyPartIntent.putExtra("bodyPartId",
							AppConstants.stomach_id);
					startActivity(bodyPartIntent);
				} else if (r == 0 && g == 255 && b == 255) // pelvis
				{
					EasyTracker.getTracker().sendEvent("Pelvis", "click",
							genderName, 1L);
					Intent bodyPartIntent = new Intent(GenderBodyActivity.this,
							SelectedBodyPartActivity.class);
					bodyPartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					bodyPartIntent.putExtra("bodyPartId",
							AppConstants.pelvis_id);
					startActivity(bodyPartIntent);
				} else if (r == 255 && g == 0 && b == 255) // legs
				{
					EasyTracker.getTracker().sendEvent("legs", "click",
							genderName, 1L);
					Intent bodyPartIntent = new Intent(GenderBodyActivity.this,
							SelectedBodyPartActivity.class);
					bodyPartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					bodyPartIntent.putExtra("bodyPartId",
							AppConstants.legs_id);
					startActivity(bodyPartIntent);
				} else if (r == 255 && g == 255 && b == 255) // hands
				{
					EasyTracker.getTracker().sendEvent("Hands", "click",
							genderName, 1L);
					Intent bodyPartIntent = new Intent(GenderBodyActivity.this,
							SelectedBodyPartActivity.class);
					bodyPartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					bodyPartIntent.putExtra("bodyPartId",
							AppConstants.hands_id);
					startActivity(bodyPartIntent);
				}

				// Returning false leaves the event unconsumed.
				return false;
			}
		};
		normal.setOnTouchListener(frontListener);

	}

	private void removeFrontListener() {
		normal.setOnTouchListener(null);
	}

	/**
	 * Back map uses three colors: red, yellow and cyan mean back neck, back and back pelvis, the
	 * same colors that mean neck, stomach and pelvis on the front, so the attached listener must
	 * match the displayed side. The checks are separate ifs, but the colors differ, so at most one
	 * fires per event.
	 */
	private void initAndAttachBacktListener() {
		backListener = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// read the touched pixel of the color-coded image to find
				// which body part was pressed

				GenderHelp.dontShowFlag = true;

				int clickedColor = getColor((int) event.getX(),
						(int) event.getY(), colored);

				int r = Color.red(clickedColor);
				int g = Color.green(clickedColor);
				int b = Color.blue(clickedColor);

				// back neck
				if (r == 255 && g == 0 && b == 0) {
					EasyTracker.getTracker().sendEvent("Back Neck", "click",
							genderName, 1L);

					Intent bodyPartIntent = new Intent(GenderBodyActivity.this,
							SelectedBodyPartActivity.class);
					bodyPartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					bodyPartIntent.putExtra("bodyPartId",
							AppConstants.back_neck_id);
					startActivity(bodyPartIntent);

				}
				// back back
				if (r == 255 && g == 255 && b == 0) {
					EasyTracker.getTracker().sendEvent("Back Back", "click",
							genderName, 1L);

					Intent bodyPartIntent = new Intent(GenderBodyActivity.this,
							SelectedBodyPartActivity.class);
					bodyPartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					bodyPartIntent.putExtra("bodyPartId",
							AppConstants.back_id);
					startActivity(bodyPartIntent);
				}
				// back pelvis
				if (r == 0 && g == 255 && b == 255) {
					EasyTracker.getTracker().sendEvent("Back Pelvis", "click",
							genderName, 1L);

					Intent bodyPartIntent = new Intent(GenderBodyActivity.this,
							SelectedBodyPartActivity.class);
					bodyPartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					bodyPartIntent.putExtra("bodyPartId",
							AppConstants.back_pelvis_id);
					startActivity(bodyPartIntent);
				}

				return false;
			}
		};
		// setOnTouchListener replaces whatever listener normal had, so only one side's color table
		// is active at a time.
		normal.setOnTouchListener(backListener);
	}

	private void removeBackListener() {
		normal.setOnTouchListener(null);
	}

	/**
	 * Going to the back hides the skin button, shows the front_flip icon, loads back images and
	 * attaches the back listener; going to the front reverses each step. Images and listener
	 * change together so the sampled map and the color table describe the same side.
	 */
	public void flipView(View v) {
		EasyTracker.getTracker().sendEvent("Rotate Body", "click",
				genderName, 1L);

		GenderHelp.dontShowFlag = true;
		if (currentlyDisplayedDrawable == DISPLAY_IS_FRONT) {
			skinIB.setVisibility(View.GONE);

			if (languageGetter.getSelectedLanguage().getName().equals("arabic"))
				flipIB.setBackgroundResource(R.drawable.front_flip);
			else if (languageGetter.getSelectedLanguage().getName()
					.equals("english"))
				flipIB.setBackgroundResource(R.drawable.front_flip_e);

			if (ItemSelected
					.getGenderSelected() == (AppConstants.female_activity_selected_flag)) {
				AppConstants.selectedGender = AppConstants.female_activity_selected_key;
				normal.setImageDrawable(getResources().getDrawable(
						R.drawable.female_back));
				colored.setImageDrawable(getResources().getDrawable(
						R.drawable.female_back_colored));
			} else if (ItemSelected
					.getGenderSelected() == (AppConstants.male_activity_selected_flag)) {
				AppConstants.selectedGender = AppConstants.male_activity_selected_key;
				normal.setImageDrawable(getResources()
						.getDrawable(R.drawable.nb));
				colored.setImageDrawable(getResources().getDrawable(
						R.drawable.cb));
			} else if (ItemSelected
					.getGenderSelected() == (AppConstants.child_activity_selected_flag)) {
				AppConstants.selectedGender = AppConstants.child_activity_selected_key;
				normal.setImageDrawable(getResources().getDrawable(
						R.drawable.child_bodyback));
				colored.setImageDrawable(getResources().getDrawable(
						R.drawable.child_back_colored));
			}

			// Marks the back side for the next flip and for onResume's icon choice.
			currentlyDisplayedDrawable = 1;
			removeFrontListener();
			initAndAttachBacktListener();

		} else {
			skinIB.setVisibility(View.VISIBLE);
			if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
				flipIB.setBackgroundResource(R.drawable.flip);
				skinIB.setBackgroundResource(R.drawable.skin_button);
			} else if (languageGetter.getSelectedLanguage().getName()
					.equals("english")) {
				flipIB.setBackgroundResource(R.drawable.flip_e);
				skinIB.setBackgroundResource(R.drawable.skin_button_e);
			}

			if (ItemSelected
					.getGenderSelected() == (AppConstants.female_activity_selected_flag)) {
				AppConstants.selectedGender = AppConstants.female_activity_selected_key;
				normal.setImageDrawable(getResources().getDrawable(
						R.drawable.female_n));
				colored.setImageDrawable(getResources().getDrawable(
						R.drawable.female_c));
			} else if (ItemSelected
					.getGenderSelected() == (AppConstants.male_activity_selected_flag)) {
				AppConstants.selectedGender = AppConstants.male_activity_selected_key;
				normal.setImageDrawable(getResources()
						.getDrawable(R.drawable.n));
				colored.setImageDrawable(getResources().getDrawable(
						R.drawable.c));
			} else if (ItemSelected
					.getGenderSelected() == (AppConstants.child_activity_selected_flag)) {
				AppConstants.selectedGender = AppConstants.child_activity_selected_key;
				normal.setImageDrawable(getResources().getDrawable(
						R.drawable.child_body_front));
				colored.setImageDrawable(getResources().getDrawable(
						R.drawable.child_colored));
			}

			currentlyDisplayedDrawable = 0;
			removeBackListener();

			initAndAttachFrontListener();

		}

	}

	/**
	 * Enables colored's drawing cache, copies it into a new bitmap, disables the cache, reads the
	 * ARGB pixel at (x, y) and frees the copy. If the copy runs out of memory the result stays 0,
	 * transparent black, which matches no body part.
	 */
	private int getColor(int x, int y, ImageView imageView) {
		int imagePixel = 0;

		imageView.setDrawingCacheEnabled(true);

		try {
			Bitmap hotspots = Bitmap.createBitmap(imageView.getDrawingCache());

			imageView.setDrawingCacheEnabled(false);

			imagePixel = hotspots.getPixel(x, y);

			hotspots.recycle();

		} catch (OutOfMemoryError e) {
			// For an ImageView this only clears its background's callback, since it is not a
			// ViewGroup.
			unbindDrawables(imageView);
			return imagePixel;
		}
		unbindDrawables(imageView);

		return imagePixel;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears selected symptoms so a new session starts empty, sends guests to
		// ChooseGenderActivity, then finishes; returning true keeps the default back handling from
		// also running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ItemSelected.getItems().clear();

			System.out.println("AppConstants.fromGuest "
					+ AppConstants.fromGuest);

			if (AppConstants.fromGuest == true) {
				Intent goToActivity = new Intent(this,
						ChooseGenderActivity.class);
				goToActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(goToActivity);
			}

			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Takes a View so it can serve as a click handler; it only forwards to SymptomsSelected.
	 */
	public void displaySymptomsSelected(View v) {
		SymptomsSelected();
	}

	/**
	 * Skin has no color on the map, so it is reached through this button with skin_id; flipView
	 * hides the button while the back is shown.
	 */
	public void SkinActivity(View v) {
		GenderHelp.dontShowFlag = true;
		Intent skinActivity = new Intent(GenderBodyActivity.this,
				SelectedBodyPartActivity.class);
		skinActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		skinActivity.putExtra("bodyPartId",
				AppConstants.skin_id);
		startActivity(skinActivity);
	}

	public void SymptomsSelected() {
		Intent goToChosenSymptomListActivity = new Intent(
				GenderBodyActivity.this, SelectedSymptomsListActivity.class);
		goToChosenSymptomListActivity
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(goToChosenSymptomListActivity);
	}

	/**
	 * Shows the button when at least one symptom is selected and the hint text otherwise, so
	 * exactly one of the two is visible.
	 */
	private void visibilityForDisplaySymptomsSelectedButtonAndTextView() {
		if (!ItemSelected.getItems().isEmpty()) {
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
		// Selections live in the static ItemSelected list and may change on other screens while
		// this one is stopped, so visibility is refreshed on return.
		visibilityForDisplaySymptomsSelectedButtonAndTextView();
	}

	/**
	 * Cancel always dismisses; a ticked box first sets the static flag and writes the marker file
	 * so later onCreate calls skip the dialog.
	 */
	private void customizeWarrningDialogView(final Dialog dialog) {
		Button cancel = (Button) dialog.findViewById(R.id.cancelB);

		dontShowAgainCB = (CheckBox) dialog.findViewById(R.id.dontShowAgainCB);

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (dontShowAgainCB.isChecked()) {
					dontShowAgainFlag = true;
					writeFlagtoFile();
				}
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
		// Clears the background drawable callbacks of both image views, then asks the VM to
		// collect garbage.
		unbindDrawables(colored);
		unbindDrawables(normal);
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A new SlideAnimation is made on each resume from the menu, main layout and layout id.
		slideManegerObject = new SlideAnimation(this, menu, mainRL, resLayoutId);
		slidingTitleBar.setVisibility(View.VISIBLE);

		slideManegerObject.setBlackInvisible();

		// Looked up here before changeLable, which sets its text.
		titleBarText = (TextView) findViewById(R.id.sllidingTitleBarText);
		changeLable();

		// The flip icon follows the current side so a resumed screen keeps the icon that matches
		// the shown figure; the skin icon is reset per language.
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
			flipIB.setBackgroundResource(currentlyDisplayedDrawable == DISPLAY_IS_FRONT ? R.drawable.flip : R.drawable.front_flip);
			skinIB.setBackgroundResource(R.drawable.skin_button);
		} else if (languageGetter.getSelectedLanguage().getName()
				.equals("english")) {
			flipIB.setBackgroundResource(currentlyDisplayedDrawable == DISPLAY_IS_FRONT ? R.drawable.flip_e : R.drawable.front_flip_e);
			skinIB.setBackgroundResource(R.drawable.skin_button_e);
		}

	}

	/**
	 * Logs the logo tap, then hands navigation to the title bar controller inside
	 * slideManegerObject.
	 */
	public void onClickHome(View v) {
		EasyTracker.getTracker().sendEvent("Melnovan Logo", "click",
				"GenderBodyActivity", 1L);

		slideManegerObject.getTitleBarControllerObj().onClickHome();
	}

	/**
	 * Clears the background's callback so the drawable no longer refers back to the view; for a
	 * ViewGroup it recurses into each child first and then removes all children.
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

	/**
	 * Click handler that runs the sliding menu animation owned by slideManegerObject.
	 */
	public void onClickSlid(View v) {
		slideManegerObject.startAnimation();
	}

}
