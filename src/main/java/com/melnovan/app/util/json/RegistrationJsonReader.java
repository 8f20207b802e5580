/*
 * Builds the JSON bodies for member and doctor registration, login, logout, country, city and
 * specialty lookups, password reset, update checks and gender changes, then hands each one and the
 * caller's handler to JSONParser's authenticated POST. The constructor reads a tablet flag from
 * resources once and stores "tablet" or "smartPhone", which registration and login send as
 * deviceType. Several methods write their payload into the shared jsonSendObj field, so each call
 * replaces the object from the call before. No response is read here; results reach the caller
 * only through the handler.
 */
package com.melnovan.app.util.json;

import android.content.Context;

import com.melnovan.app.R;
import com.melnovan.app.util.HashText;
import com.melnovan.app.util.model.member.Location;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.model.member.User;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationJsonReader {
	private JSONParser jsonParser = null;
	private String deviceType = "";
	/**
	 * Read once from R.bool.isTablet in the constructor; it decides which device type string is
	 * sent.
	 */
	private Boolean isTablet;
	/**
	 * Replaced by each method that uses it, so it only ever holds the most recent payload.
	 */
	private JSONObject jsonSendObj;
	Context context;
	
	public RegistrationJsonReader(Context context) {
		jsonParser = new JSONParser();
		this.context=context;
		isTablet = context.getResources().getBoolean(
				R.bool.isTablet);
		if (isTablet) {
			deviceType = "tablet";
		} else {
			deviceType = "smartPhone";
		}
	}

	public void memberRegistration(User userObj,
			AsyncHttpResponseHandler handler) {
		try {
			JSONObject jsonObj = new JSONObject();
			// The birth date goes in as a nested object; the member's city is sent by name, its
			// country by id.
			JSONObject jsonBirthDay = sendBirthdate(userObj);
			jsonObj.put("firstName", userObj.getFirstName());
			jsonObj.put("lastName", userObj.getLastName());
			jsonObj.put("nickName", userObj.getNickName());
			jsonObj.put("email", userObj.getEmail());
			jsonObj.put("password", userObj.getPassword());
			jsonObj.put("gender", userObj.getGender());
			jsonObj.put("date", jsonBirthDay);
			jsonObj.put("city", userObj.getCity().getName());
			jsonObj.put("country", userObj.getCountry().getId());
			jsonSendObj = new JSONObject();
			jsonSendObj.put("member", jsonObj);
			jsonSendObj.put("OS", "android");
			jsonSendObj.put("deviceType", deviceType);
			jsonParser
					.getJSONFromUrl(
							context,
							"https://www.medical-portal.example/restapi/className/Member/methodName/registrationmobile",
							jsonSendObj, handler);
		} catch (JSONException e) {
			// A failed put ends the method before the request, and the handler gets no callback.
			e.printStackTrace();
		}
	}

	public void doctorRegistration(Location doctorObj,
			AsyncHttpResponseHandler handler) {
		try {

			JSONObject jsonObj = new JSONObject();
			JSONObject jsonBirthDay = sendBirthdate(doctorObj);
			jsonObj.put("arabicName", doctorObj.getFullArabicName());
			jsonObj.put("englishName", doctorObj.getFullEnglishName());
			jsonObj.put("email", doctorObj.getEmail());
			jsonObj.put("password", doctorObj.getPassword());
			jsonObj.put("gender", doctorObj.getGender());
			jsonObj.put("date", jsonBirthDay);
			// Unlike member registration, the doctor's city is sent by id, alongside the country
			// and specialty ids.
			jsonObj.put("city", doctorObj.getCity().getId());
			jsonObj.put("country", doctorObj.getCountry().getId());
			jsonObj.put("phoneNumber", doctorObj.getMobileNumber());
			jsonObj.put("workPermissionNumber", doctorObj.getWorkNumber());
			jsonObj.put("specialty", doctorObj.getSpecialty().getId());
			jsonSendObj = new JSONObject();
			jsonSendObj.put("doctor", jsonObj);
			jsonSendObj.put("OS", "android");
			jsonSendObj.put("deviceType", deviceType);
			jsonParser
					.getJSONFromUrl(
							context,
							"https://www.medical-portal.example/restapi/className/Member/methodName/doctorregistermobile",
							jsonSendObj, handler);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void loginRequest(String email, String password,
			String registrationID, AsyncHttpResponseHandler handler) {
		try {
			jsonSendObj = new JSONObject();
			jsonSendObj.put("email", email);
			// The password is sent as HashText.sha1 of the given text; registrationID and
			// deviceType go with it.
			jsonSendObj.put("password", HashText.sha1(password));
			jsonSendObj.put("registrationID", registrationID);
			jsonSendObj.put("OS", "android");
			jsonSendObj.put("deviceType", deviceType);
			jsonParser
					.getJSONFromUrl(
							context,
							"https://www.medical-portal.example/restapi/className/Member/methodName/membermobilelogin",
							jsonSendObj, handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			// On either exception no request is sent and the handler is not called.
			e.printStackTrace();
		}
	}

	/**
	 * Takes a Member, so it accepts both the User and the Location passed by the two registration
	 * methods, and returns an object with year, month and day keys.
	 */
	public static JSONObject sendBirthdate(Member memberObj)
			throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("year", memberObj.getBirthYear());
		jsonObj.put("month", memberObj.getBirthMonth());
		jsonObj.put("day", memberObj.getBirthDay());
		return jsonObj;
	}

	/**
	 * Uses the bodyless overload, so only the app name and the secret-only auth value are posted.
	 */
	public void getCountry(AsyncHttpResponseHandler handler) {
		jsonParser
				.getJSONFromUrl(
						context,
						"https://www.medical-portal.example/restapi/className/Member/methodName/getdoctorcountries",
						handler);
	}

	public void getCities(int countryId, AsyncHttpResponseHandler handler) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("countryId", countryId);

		} catch (JSONException e) {
			// Unlike registration, a failed put is only printed and the request is still sent with
			// whatever the object holds, possibly nothing.
			e.printStackTrace();
		}
		jsonParser
				.getJSONFromUrl(
						context,
						"https://www.medical-portal.example/restapi/className/Member/methodName/getcitiesofcountry",
						jsonObj, handler);
	}

	public void getSpecility(AsyncHttpResponseHandler handler) {
		jsonParser
				.getJSONFromUrl(
						context,
						"https://www.medical-portal.example/restapi/className/Member/methodName/getdoctorspecialties",
						handler);
	}

	/**
	 * The context argument shadows the field, so this request uses the caller's context instead of
	 * the constructor's; sendLogOut and checkAppUpdate do the same.
	 */
	public void getForgetPassword(Context context, String email,
			AsyncHttpResponseHandler handler) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("email", email);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonParser
				.getJSONFromUrl(
						context,
						"https://www.medical-portal.example/restapi/className/Member/methodName/forgotpassword",
						jsonObj, handler);
	}

	public void sendLogOut(Context context, String memberId,
			String registrationID, AsyncHttpResponseHandler handler) {
		jsonSendObj = new JSONObject();
		try {
			jsonSendObj.put("memberId", memberId);
			jsonSendObj.put("registrationID", registrationID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonParser
				.getJSONFromUrl(
						context,
						"https://www.medical-portal.example/restapi/className/Member/methodName/membermobilelogout",
						jsonSendObj, handler);
	}

	public void checkAppUpdate(Context context, int versionCode,
			String appName, AsyncHttpResponseHandler handler) {
		jsonSendObj = new JSONObject();
		try {
			jsonSendObj.put("versionCode", versionCode);
			jsonSendObj.put("OS", "android");
			// This appName is a body field; JSONParser adds its own appName outside bodyData.
			jsonSendObj.put("appName", appName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonParser
				.getJSONFromUrl(
						context,
						"https://www.medical-portal.example/restapi/className/ApiUpdate/methodName/checkApiVersion",
						jsonSendObj, handler);
	}

	/**
	 * Zero maps to false, and every other value, negative ones included, maps to true.
	 */
	public Boolean getBoolean(int value) {
		if (value == 0) {
			return false;
		} else {
			return true;
		}
	}

	public void setMemberGender(Member member, AsyncHttpResponseHandler handler) {
		JSONObject jsonObject = new JSONObject();

		try {
			// Debug output to standard out of the member type here and of the full payload below.
			System.out.println(" member.getMemberType() " + member.getMemberType());
			jsonObject.put("memberId", member.getId());
			jsonObject.put("memberType", member.getMemberType());
			jsonObject.put("gender", member.getGender());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println(" =========== "+jsonObject.toString());

		jsonParser.getJSONFromUrl(
				context,
				"https://www.medical-portal.example/restapi/className/Member/methodName/setGender",
				jsonObject, handler);
	}

}
