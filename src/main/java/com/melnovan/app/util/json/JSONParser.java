/*
 * Sends JSON requests over HTTP with the loopj AsyncHttpClient, each call building a fresh client
 * with a 30-second timeout and passing the caller's response handler straight through. Every
 * public method first runs its URL through toServer, so one system property can redirect all
 * requests. The authenticated POST wraps the body with an app name and an auth value, a SHA-1 over
 * a fixed secret plus the body fields; the other methods send the body alone, only the app name
 * and auth, or a plain GET. Errors while building a request go to the handler's onFailure before
 * anything is sent.
 */
package com.melnovan.app.util.json;

import android.content.Context;

import com.melnovan.app.util.HashText;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.simple.JSONValue;

public class JSONParser {

	static InputStream is;
	static JSONObject jObj;
	static String json;
	/**
	 * Milliseconds handed to setTimeout on each new client, here 30 000.
	 */
	private int timeOut = 30 * 1000;

	// constructor
	public JSONParser() {
		// These fields are static, so constructing any instance resets them for every instance.
		jObj = null;
		is = null;
		json = "";
	}

	/**
	 * With the system property melnovan.server set (a base such as http://127.0.0.1:8080), every
	 * request goes to that server with its own path and query kept; unset, the URL is used as it is.
	 */
	private static String toServer(String url) {
		String server = System.getProperty("melnovan.server");
		return server == null ? url : url.replaceFirst("^[a-z]+://[^/]+", server);
	}

	public void getJSONFromUrlwithoutAuth(Context context, String url, JSONObject jsonObj, AsyncHttpResponseHandler handler) {
		url = toServer(url);
		try {
			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.setTimeout(timeOut);
			StringEntity dataSend = new StringEntity(jsonObj.toString(), "UTF-8");
			asyncHttpClient.post(context, url, dataSend, "application/json", handler);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// The handler still gets a callback even though no request went out.
			handler.onFailure(e, "");
		}
	}

	public void getJSONFromUrl(Context context, String url, JSONObject jsonObj, AsyncHttpResponseHandler handler) {
		url = toServer(url);
		try {
			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.setTimeout(timeOut);
			JSONObject jsonObjToSend = new JSONObject();
			// The caller's object is nested whole under bodyData, next to the appName and auth
			// fields.
			jsonObjToSend.put("bodyData", jsonObj);
			jsonObjToSend.put("appName", "exampleApp");
			// The auth value hashes the secret-prefixed copy of the body, so adding, removing or
			// reordering body keys changes it.
			jsonObjToSend.put("auth", HashText.sha1(addSecretKeyToJsonObject(jsonObj)));
			StringEntity dataSend = new StringEntity(jsonObjToSend.toString(), "UTF-8");
			asyncHttpClient.post(context, url, dataSend, "application/json", handler);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			handler.onFailure(e, "");
		} catch (JSONException e) {
			e.printStackTrace();
			handler.onFailure(e, "");
		} catch (NoSuchAlgorithmException e) {
			handler.onFailure(e, "");
		}
	}

	private String addSecretKeyToJsonObject(JSONObject jsonObj) {
		Map mapObj = new LinkedHashMap();
		// A LinkedHashMap keeps insertion order, so "secret" is always written first and the body
		// keys follow in the order keys() returns them.
		mapObj.put("secret", "SECRET_KEY_PLACEHOLDER");
		Iterator iteratorObj = jsonObj.keys();
		while (iteratorObj.hasNext()) {
			try {
				String key = iteratorObj.next().toString();
				mapObj.put(key, jsonObj.get(key));
			} catch (JSONException e) {
				// A key whose value can't be read is skipped, and the hash is still built from the
				// remaining keys.
				e.printStackTrace();
			}
		}
		StringWriter writer = new StringWriter();
		try {
			JSONValue.writeJSONString(mapObj, writer);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// If writing fails, whatever text was written so far is returned and hashed.
		return writer.toString();
	}

	public void getJSONFromUrl(Context context, String url, AsyncHttpResponseHandler handler) {
		url = toServer(url);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("appName", "exampleApp");
			// With no body, the auth value is the SHA-1 of the secret string alone.
			jsonObject.put("auth", HashText.sha1("SECRET_KEY_PLACEHOLDER"));
			StringEntity dataSend = new StringEntity(jsonObject.toString(), "UTF-8");
			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.setTimeout(timeOut);
			asyncHttpClient.post(context, url, dataSend, "application/json", handler);
		} catch (JSONException e) {
			e.printStackTrace();
			handler.onFailure(e, "");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			handler.onFailure(e, "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			handler.onFailure(e, "");
		}
	}

	public void getJSONFromGPSURL(Context context, String url, AsyncHttpResponseHandler handler) {
		url = toServer(url);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setTimeout(timeOut);
		// A plain GET with no body, no app name and no auth value.
		asyncHttpClient.get(context, url, handler);
	}
}
