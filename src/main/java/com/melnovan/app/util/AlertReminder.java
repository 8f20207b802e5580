/*
 * Shows an alarm dialog over the lock screen with the note given to setNote while a bundled
 * ringtone plays, and finishes the host activity when OK is pressed or the fragment is destroyed.
 * setNote has to be called before the dialog is created, because onCreateDialog copies note into
 * the message at that point.
 */
package com.melnovan.app.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.WindowManager;

import com.melnovan.app.R;

public class AlertReminder extends DialogFragment{

    private String note = "";
    private LanguageGetter languageGetter = null;
    private String alarmLabel = "";
    private String okLabel = "";
    private MediaPlayer music = null;
    public void setNote(String note){
        this.note = note;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        // These window flags let the dialog wake the screen and appear above the keyguard.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        languageGetter = new LanguageGetter(getActivity());
        // Both labels stay empty for any language other than arabic or english.
        if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
            alarmLabel = getString(R.string.alarm_label);
            okLabel = getString(R.string.ok_lable);
        }
        else if(languageGetter.getSelectedLanguage().getName().equals("english")){
            alarmLabel = getString(R.string.alarm_label_en);
            okLabel = getString(R.string.ok_lable_en);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(alarmLabel);
        alertDialogBuilder.setMessage(note);
        alertDialogBuilder.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
               getActivity().finish();
            }
        });
        // Playback starts before the dialog is built and lasts until onDestroy stops and releases
        // it.
        music = MediaPlayer.create(getActivity(),R.raw.ringtone);
        music.start();
        return  alertDialogBuilder.create();
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Stopping and releasing the player here ends the ringtone however the dialog goes away,
        // and the activity is finished here as well as from the OK button.
        music.stop();
        music.release();
        getActivity().finish();
    }
}
