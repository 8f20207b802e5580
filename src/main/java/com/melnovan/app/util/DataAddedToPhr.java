/*
 * Sends the selected symptoms and a disease id for the logged-in member as two requests, then lets
 * a subclass react in readJson with that disease id. addDiseaseAndSymptomsToPhr opens the
 * DataProvider and posts the symptoms request. It then posts the disease request, whose handler
 * shows a progress dialog, starts a ThreadManager and records failures in the shared isFailure
 * flag. The manager's onThreadStop callback shows the localized retry message when that flag or
 * its own flag is set.
 */
package com.melnovan.app.util;

import android.app.Activity;

import com.melnovan.app.R;
import com.melnovan.app.util.json.JsonReader;
import com.melnovan.app.util.model.ItemSelected;
import com.melnovan.app.util.sqliteDb.DataProvider;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataAddedToPhr {
    
	private DataProvider dataProvider = null;
    private JsonReader jsonReader = null;
    private DialogManager dialogManager = null;
    private LanguageGetter languageGetter = null;
    private String processSuccessMsg = "";
    private Boolean isFailure = false;
    private String msg = "";
    private ThreadManager threadManager = null;
    
    public abstract void readJson(int disease_id);
    
    public DataAddedToPhr(DataProvider dataProvider, Activity activity) {
		this.dataProvider = dataProvider;
		jsonReader = new JsonReader(activity);
		dialogManager = new DialogManager(activity);
		languageGetter = new LanguageGetter(activity);
		
		// Both messages stay empty when the language is neither arabic nor english.
		if(languageGetter.getSelectedLanguage().getName().equals("arabic")){
            processSuccessMsg = activity.getString(R.string.process_success);
		msg = activity.getResources().getString(R.string.please_try_later);
		}
		else if(languageGetter.getSelectedLanguage().getName().equals("english")){
			msg = activity.getResources().getString(R.string.please_try_later_en);
			processSuccessMsg = activity.getString(R.string.process_success_en);
		}
		
		
		isFailure = false;
		threadManager = new ThreadManager(activity) {
			
			@Override
			public void onThreadStop(Boolean flag) {
				// Unlike in the loader classes, this callback neither dismisses the progress
				// dialog nor stops a task; the disease handler's onFinish dismisses the dialog.
				if(isFailure || flag){
					
					dialogManager.showAlertDialog(msg);
					isFailure = false;
				}
			
			}
		};
	}
    
    
    public void addDiseaseAndSymptomsToPhr(final int disease_id){

        // open is called first because both requests read the logged member's id from
        // dataProvider.
        dataProvider.open();
        
        JSONObject jsonSymptomsObject = jsonReader.produceJsonObjToAddSymptomsToPhr(
				dataProvider.getLoggedMember().getId(), ItemSelected.getItems());
		
		// The symptoms request uses a bare handler, so its result drives neither the progress
		// dialog nor the failure alert.
		jsonReader.getData(jsonSymptomsObject,
				"https://www.healthportal.example/restapi/className/MemberHealthProfile/methodName/setMemberSymptomSch",
				new AsyncHttpResponseHandler());
		
		JSONObject jsonDiseaseObject = jsonReader.produceJsonObjToAddDiseaseToPhr(
				dataProvider.getLoggedMember().getId(), disease_id);
        
        // This request is sent straight after the symptoms request without waiting on it, and only
        // its outcome reaches readJson.
        jsonReader.getData(jsonDiseaseObject,
                "https://www.healthportal.example/restapi/className/MemberHealthProfile/methodName/setMemberDiseasesSch",
                new AsyncHttpResponseHandler(){

					@Override
					public void onStart() {
						
						isFailure = false;
						dialogManager.showProgressDialog();
						threadManager.startThread();
					}
                    
                    @Override
                    public void onSuccess(String responce) {
                        super.onSuccess(responce);
                        // A body that isn't valid JSON goes to onFailure, just like a network
                        // error.
                        try {
                            // only checks that the response is valid JSON
                            new JSONObject(responce);
                            readJson(disease_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            onFailure(null, responce);
                        }
                    }
                    
                    @Override
                    public void onFailure(Throwable throwable, String content) {
                        super.onFailure(throwable, content);
                        
                        isFailure = true;
						threadManager.threadInterrupt();
                        
                    }
                    
                    @Override
                    public void onFinish() {


						dialogManager.dismissProgressDialog();
						threadManager.threadInterrupt();
                    }
                });
	}
    
}
