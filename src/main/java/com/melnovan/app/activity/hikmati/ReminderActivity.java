/*
 * Shows a reminder note in an AlertReminder dialog, with window flags that let it appear over the
 * lock screen and wake the screen. The note comes from the starting intent's "note" extra.
 */
package com.melnovan.app.activity.hikmati;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.melnovan.app.util.AlertReminder;

public class ReminderActivity extends FragmentActivity{

    private String note = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|
        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // The starting intent must carry extras; without any, getExtras() returns null and this
        // line throws.
        note = getIntent().getExtras().getString("note");


        AlertReminder alert = new AlertReminder();

        alert.setNote(note);

        alert.show(getSupportFragmentManager(), "AlertReminder");




    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls finish() again on the activity that is already being destroyed.
        finish();
    }



}
