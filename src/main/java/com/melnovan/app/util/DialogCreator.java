/*
 * Builds and shows a dialog with no title from a layout resource, letting a subclass fill in its
 * views through customizeView before it appears. Each show method creates a new Dialog with the
 * noTitleDialog style, gives it a transparent window background and keeps it in the dialog field.
 * As a result, getDialog returns the latest dialog, or null before any show call.
 */
package com.melnovan.app.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.melnovan.app.R;

public abstract class DialogCreator {

    private Context mContext = null;
    private Dialog dialog;

    public DialogCreator(Context context) {
        mContext = context;
    }

    public void showDialog(int layoutId) {
        dialog = new Dialog(mContext,R.style.noTitleDialog);
        dialog.setContentView(layoutId);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        // customizeView runs after setContentView, so the layout's views exist, and before show,
        // so they are set up by the time the dialog becomes visible.
        customizeView(dialog);
        dialog.show();
    }
    
    public Dialog getDialog() {
		return dialog;
	}

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	public void showDialogFillScreen(int layoutId) {
        dialog = new Dialog(mContext,R.style.noTitleDialog);
        dialog.setContentView(layoutId);
        
        // setLayout runs after setContentView and makes the window as wide as the screen, while
        // its height follows the content.
        dialog.getWindow().setLayout(
                android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        customizeView(dialog);
        dialog.show();
    }

    public abstract void customizeView(Dialog d);

    public void showDialog(int layoutId, String flag) {
        dialog = new Dialog(mContext,R.style.noTitleDialog);
        dialog.setContentView(layoutId);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        customizeView(dialog, flag);
        dialog.show();
    }

    public abstract void customizeView(Dialog d, String flag);
    
    
}
