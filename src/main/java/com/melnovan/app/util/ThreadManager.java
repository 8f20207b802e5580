/*
 * Watches network connectivity on a background thread, polling every 100 ms for up to 20000 ms,
 * and reports once on the UI thread through the abstract onThreadStop. connectionLost is true when
 * the connection dropped or time ran out; an interrupt reports the last polled state.
 */
package com.melnovan.app.util;

import android.app.Activity;

public abstract class ThreadManager {
    protected boolean _active = true;
    protected int _timeOut = 20000;
    
	private Thread splashThread = null;
	private Activity activity = null;
	/**
	 * Static, so every instance shares the last polled state.
	 */
	private static Boolean isConnect = true;
	private ConnectionDetector connectionDetector = null;
	
	public ThreadManager(Activity activity)
	{
		this.activity = activity;
		_active = true;
        _timeOut = 20000;
		connectionDetector = new ConnectionDetector(activity);
	}
    public void startThread(){
    	
    	_active = true;
    	_timeOut = 20000;

		splashThread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// Poll the connection until it drops or the timeout is reached
					while (waited < _timeOut) {
						if (connectionDetector.isConntectWithoutDialog() == false) {
							isConnect = false;
							runActivityOnUiThread();
							break;	
							
						}	
						else
						{
							isConnect = true;
						}		
						sleep(100);
						waited += 100;
						
					}

					// Reached only when the loop ends without a break, after 200 polls of 100 ms,
					// so a drop never causes a second callback.
					if(waited >= _timeOut)
					{
						isConnect = false;
						runActivityOnUiThread();
						
					}
					
				} catch (InterruptedException e) {

					  runActivityOnUiThread(); 
				} 
			}
		};
		splashThread.start();

    }

	private void runActivityOnUiThread() 
	{
		activity.runOnUiThread(new Runnable() {  
		        @Override  
		        public void run() { 
		        	onThreadStop(!isConnect);
		        } 
		});    
	}
	
	public abstract void onThreadStop(Boolean connectionLost); 
    
    public void threadInterrupt()
    {
    	splashThread.interrupt();
    }
}
