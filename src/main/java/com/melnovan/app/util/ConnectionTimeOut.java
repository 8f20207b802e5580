/*
 * Starts a background thread that counts up to _splashTime, which is 15000 ms, in sleeps of 100
 * ms. The count stops early once _active is false or the thread is interrupted.
 */
package com.melnovan.app.util;

import android.content.Context;

import com.melnovan.app.util.model.MelnovanPrice;
import com.melnovan.app.util.model.UpdateApp;

public class ConnectionTimeOut {

	protected boolean _active = true;
	protected int _splashTime = 15000; // timeout in ms
	
	private Thread splashTread = null;
	private Context context = null;
	
	public ConnectionTimeOut(Context context) {
		
		this.context = context;
		this._splashTime = 15000;
		this._active = true;
	}
	
	
	public void startThread(final UpdateApp updateAppObj , final MelnovanPrice melnovanPrice){
		
        splashTread =  new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // waited grows only while _active holds, so a full run takes 150 sleeps of 100
                    // ms; clearing _active ends the loop at the next check.
                    while(_active && (waited < _splashTime)) {
                        sleep(100);
                        if(_active) {
                            waited += 100;
                        }
                    }
                } catch(InterruptedException e) {
                    // do nothing
                } 
            }
        };
        splashTread.start();
		
	}
}
