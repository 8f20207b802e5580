/*
 * Builds and shows modal alerts and a progress dialog for one context, with the OK label and the
 * fixed messages picked once in the constructor from the selected language. Each alert method
 * makes a fresh builder in the shared alertDialog field, turns off cancelling, and gives it a
 * single OK button that closes the dialog, sometimes after starting an activity or finishing the
 * current one. The progress dialog is held in a field between calls, so showProgressDialog must
 * run before dismissProgressDialog.
 */
package com.melnovan.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;

import com.melnovan.app.R;
import com.melnovan.app.activity.symptomCheckerActivity.GenderBodyActivity;

/**
 * @DialogManager  : Class to manage about dialogs
 */

public class DialogManager {

	// 1/ Attributes:
	// 1.1/ Fields:

	private Context context = null;
	/**
	 * Used only by the constructor to look up the localized strings.
	 */
	private Resources res = null;

	// dialogs:
	private AlertDialog.Builder alertDialog;
	/**
	 * Stays null until showProgressDialog runs; dismissProgressDialog reads it without a check.
	 */
	private ProgressDialog progressDialog = null;

	// languages Field:
	private LanguageGetter languageGetter = null;

	// labels
	private String okBLable = "";
	/**
	 * Set once in the constructor and reused by the progress dialog and the two fixed symptom
	 * alerts.
	 */
	private String progressDialogMsg = "";
	private String alertMaxNumberMsg = "";
	private String  alertChooseAtLeastOneSymptom = "";
	
	//2/ Constructor:
	public DialogManager(Context context) {
		super();
		this.context = context;
		
		this.res = this.context.getResources();
		languageGetter = new LanguageGetter(this.context);
		
		// Only the names "arabic" and "english" are matched; any other language keeps every label
		// at its initial value.
		if (languageGetter.getSelectedLanguage().getName().equals("arabic")) {
			
			 okBLable = res.getString(R.string.ok_lable);
			 progressDialogMsg = res.getString(R.string.please_wait_msg_lable);
			 alertMaxNumberMsg = res.getString(R.string.alert_max_8_symptom);
			 alertChooseAtLeastOneSymptom = res.getString(R.string.alert_chose_at_least_one_symptom_from_CB);

		} else if (languageGetter.getSelectedLanguage().getName().equals("english")) {

			 okBLable = res.getString(R.string.ok_lable_en);
			 progressDialogMsg = res.getString(R.string.please_wait_msg_lable_en);
			 alertMaxNumberMsg = res.getString(R.string.alert_max_8_symptom_en);
			 alertChooseAtLeastOneSymptom = res.getString(R.string.alert_chose_at_least_one_symptom_from_CB_en);

		}
		
	}
	
	// 3/ Methods:
	// 3.1/ dialogs Methods:
	
	// dialogs:

	public void showAlertDialog(String message) {

		// A new builder is made on every call, so the field only ever holds the latest one.
		alertDialog = new AlertDialog.Builder(this.context);
		alertDialog.setTitle("");
		alertDialog.setMessage(message);
		// With cancelling off, the back key and outside taps do not close the alert, so OK is the
		// only way out.
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton(okBLable,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();

					}

				});

		alertDialog.show();
	}

	public void showAlertDialog(String title, String message) {

		alertDialog = new AlertDialog.Builder(this.context);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton(okBLable,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();
					}
				});

		alertDialog.show();
	}

	/**
	 * @param message:
	 *            the message to show on the dialog.
	 * @param intent:
	 *            the activity to call on OK button pressed.
	 */
	public void showAlertDialog(String message, final Intent intent) {

		alertDialog = new AlertDialog.Builder(this.context);
		alertDialog.setTitle("");
		alertDialog.setMessage(message);
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton(okBLable,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The intent is started before the dialog is cancelled, so the new
						// activity opens over the current screen.
						context.startActivity(intent);
						dialog.cancel();
					}
				});

		alertDialog.show();
	}

	/**
	 * Unlike the general alerts, this one sets no title.
	 */
	public void showAlertMaxNumberSymptoms() {

		alertDialog = new AlertDialog.Builder(this.context);
		alertDialog.setCancelable(false);
		alertDialog.setMessage(alertMaxNumberMsg);

		alertDialog.setPositiveButton(okBLable,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alertDialog.show();
	}
	
	/**
	 * @param goToGenderBodyActivityFlag: if true, GenderBodyActivity is started on button OK pressed 
	 *        on dialog. it could be true or false.
	 */
	public void showAlertChooseAtLeastOneSymptom(final Boolean goToGenderBodyActivityFlag) {  

		alertDialog = new AlertDialog.Builder(this.context);
		alertDialog.setCancelable(false);
		alertDialog.setMessage(alertChooseAtLeastOneSymptom);

		alertDialog.setPositiveButton(okBLable,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						if (goToGenderBodyActivityFlag) {
							Intent goToGenderBodyActivity = new Intent(context,
									GenderBodyActivity.class );
							// CLEAR_TOP brings an existing GenderBodyActivity in the task to the
							// front and removes the activities above it, instead of adding another
							// copy.
							goToGenderBodyActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							
							context.startActivity(goToGenderBodyActivity); 
						}

						dialog.dismiss();
					}
				});

		alertDialog.show();
	}
	
	//   alert dialog after report, closes the activity on OK 
	//-------------------------------------------------------------------------------
	public void showReportAlertDialog(String message) {

			alertDialog = new AlertDialog.Builder(this.context);
			alertDialog.setTitle("");
			alertDialog.setMessage(message);
			alertDialog.setCancelable(false);
			alertDialog.setPositiveButton(okBLable,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							((Activity) context).finish();

							// The cast above needs this manager to have been built with an
							// Activity; finish() runs before the dialog is cancelled.
							dialog.cancel();
						}
					});

			alertDialog.show();
		}
	
	//   password dialog 
	//-------------------------------------------------------------------------------
	public void showPasswordAlertDialog(String message) {

		// Builds the same untitled, OK-only alert as the one-argument showAlertDialog.
		alertDialog = new AlertDialog.Builder(this.context);
		alertDialog.setTitle("");
		alertDialog.setMessage(message);
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton(okBLable,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();
					}
				});

		alertDialog.show();
	}


	public void showProgressDialog() {

		// The progress dialog has an empty title and the localized wait message, and it is not
		// indeterminate. Cancelling is turned off afterwards, so only dismissProgressDialog closes
		// it.
		progressDialog = ProgressDialog.show(this.context, "",
				progressDialogMsg, false);
		progressDialog.setCancelable(false);
	}

	public void dismissProgressDialog() {
		// Acts on the dialog from the latest showProgressDialog call, so two shows followed by one
		// dismiss leave the first dialog open.
		this.progressDialog.dismiss();
	}
}
