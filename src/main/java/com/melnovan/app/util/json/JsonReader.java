/*
 * Builds the JSON request bodies this app sends to its server, hands those requests to a
 * JSONParser along with a caller-supplied AsyncHttpResponseHandler, and turns JSON responses back
 * into model objects: diseases, symptoms, drugs, health-record elements, profile health data and a
 * GPS country code. The disease-info, drug-info and health-record readers also rebuild a shared
 * list of Group sections, which callers read afterwards through getGroups. Each of those readers
 * clears the list and resets a shared counter before filling it again. A reader's groups must
 * therefore be fetched before the next reader call replaces them. An empty payload arrives as the
 * text "{}", and every reader checks for that text before it reads any fields.
 */
package com.melnovan.app.util.json;

import android.content.Context;

import com.melnovan.app.R;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.model.Date;
import com.melnovan.app.util.model.Disease;
import com.melnovan.app.util.model.Drug;
import com.melnovan.app.util.model.EmergencyNumber;
import com.melnovan.app.util.model.Group;
import com.melnovan.app.util.model.Term;
import com.melnovan.app.util.model.phr.BloodGroup;
import com.melnovan.app.util.model.phr.HrElement;
import com.melnovan.app.util.model.phr.ProfileHealthRecored;
import com.melnovan.app.util.model.symptom.Symptom;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonReader {
	/**
	 * Created once in the constructor. Every method that sends a request reaches the network only
	 * through this object.
	 */
	private JSONParser jsonParser = null;
	private Context context = null;
	/**
	 * Set once from the R.bool.isTablet resource: "tablet" when it is true, otherwise
	 * "smartPhone".
	 */
	private String deviceType = "";
	/**
	 * Shared output of readDiseaseInfo, readDrugnfo and readPHRElementData. Each of them clears
	 * this same list instance rather than replacing it, so a reference returned earlier by
	 * getGroups is emptied and refilled by the next such call.
	 */
	private ArrayList<Group> groups = new ArrayList<Group>();
	/**
	 * Running number of sections added during the current readDiseaseInfo or readDrugnfo call,
	 * reset to 0 at the start of each. Its parity picks the drawable for the section just added.
	 */
	private int count = 0;
	/**
	 * Set to true only by readPHRInformationData, when the "phr" object is "{}". Nothing in this
	 * class sets it back to false, so a true value persists across later reads unless a caller
	 * clears it through setIsEmptyFalg.
	 */
	private Boolean isEmptyFalg = false;

	private Boolean isTablet;

	/**
	 * The context must be non-null, because its resources are read right away to pick deviceType.
	 * The same context is also passed to every JSONParser call.
	 */
	public JsonReader(Context context) {
		jsonParser = new JSONParser();
		this.context = context;
		isTablet = context.getResources().getBoolean(
				R.bool.isTablet);

		if (isTablet) {
			deviceType = "tablet";
		} else {
			deviceType = "smartPhone";
		}

		groups = new ArrayList<Group>();

	}

	/**
	 * Returns nothing. Any response reaches the caller only through handler.
	 */
	public void getDataFromGPSURL(String url, AsyncHttpResponseHandler handler) {

		jsonParser.getJSONFromGPSURL(context, url, handler);

	}

	/**
	 * Prints the body to standard output before sending, so jsonSend must be non-null. It differs
	 * from getData only in which JSONParser method it calls.
	 */
	public void getDataWithoutAuth(JSONObject jsonSend, String url,
			AsyncHttpResponseHandler handler) {

		System.out.println("json send " + jsonSend.toString());

		jsonParser.getJSONFromUrlwithoutAuth(context, url, jsonSend, handler);

	}

	/**
	 * Forwards the body unchanged. The response comes back only through handler, and the caller
	 * then passes the parsed JSONObject to one of the read methods below.
	 */
	public void getData(JSONObject jsonSend, String url,
			AsyncHttpResponseHandler handler) {

		jsonParser.getJSONFromUrl(context, url, jsonSend, handler);

	}

	// ////////////////////////////////////////////////////////////////////
	// Method name .......readDiseases
	// Parameters .......JSONObject json
	// Return type ...... list of disease object
	// Description ...... this method get disease array from Json and build a
	// list of disease
	// ////////////////////////////////////////////////////////////////////
	public ArrayList<Disease> readDiseases(JSONObject json)
			throws JSONException {
		Disease disease = null;
		JSONArray diseasesJsonArray;
		JSONObject diseaseJsonObject;

		ArrayList<Disease> diseases = new ArrayList<Disease>();
		diseases.clear();
		// getString returns the value as text even when it is an array. When the server sends an
		// empty object instead of an array, the text is exactly "{}", and an empty list is
		// returned instead of letting getJSONArray throw.
		if (!json.getString("diseases").equals("{}")) {
			diseasesJsonArray = json.getJSONArray("diseases");
			for (int i = 0; i < diseasesJsonArray.length(); i++) {

				disease = new Disease();
				// Each array entry wraps its fields under a "disease" key, as in
				// [{"disease":{"id":5,...}}]. An entry without that key throws JSONException out
				// of this method.
				diseaseJsonObject = diseasesJsonArray.getJSONObject(i)
						.getJSONObject("disease");
				disease.setTermID(diseaseJsonObject.getInt("id"));
				disease.setArabicName(diseaseJsonObject
						.getString("arabicName"));

				// Only the English name goes through toCamelCase; the Arabic name is stored as
				// received.
				disease.setEnglishName(TextCaseManipulation
						.toCamelCase(diseaseJsonObject
								.getString("englishName")));
				disease.setIsPhr(checkDiseaseIsPhr(diseaseJsonObject));
				// With org.json, getString on a JSON null yields the text "null". Here that text
				// is turned into an empty description instead of being shown.
				if (!diseaseJsonObject.getString("description").equals("null"))
					disease.setDescription(diseaseJsonObject
							.getString("description"));
				else
					disease.setDescription("");

				diseases.add(disease);

			}
			return diseases;
		} else
			return diseases;
	}

	// ////////////////////////////////////////////////////////////////////
	// Method name .......readDiseaseInfo
	// Parameters .......JSONObject json
	// Return type ...... Term object
	// Description ...... this method get disease information from JSON into a
	// Term and build the groups to show on the information screen
	// ////////////////////////////////////////////////////////////////////
	public Term readDiseaseInfo(JSONObject json) throws JSONException {
		Term disease = new Term();
		// Clears the shared sections and resets the parity counter, so the groups left by a
		// previous disease or drug read are discarded.
		groups.clear();
		count = 0;

		JSONObject jresult = null;
		Group tempGroup = new Group();
		// Every key read below is required, because getString throws on a missing key. A missing
		// key ends the method with JSONException after some sections may already have been added
		// to groups.
		jresult = json.getJSONObject("content");
		disease.setImagePathMeduim(jresult.getString("imagePathMeduim"));
		disease.setIsPhr(checkDiseaseIsPhr(jresult));
		disease.setUrl(jresult.getString("link"));
		disease.setArabicTerm(jresult.getString("arabicName"));
		disease.setEnglishTerm(jresult.getString("englishName"));
		disease.setArabSynonyms(jresult.getString("arabSynonyms"));
		// Each text field follows the same steps: store it, and if it is non-empty, add a Group
		// whose heading is an Arabic label and whose only child is the whole text. For example, if
		// the Arabic synonyms are empty but the English ones are not, the English section becomes
		// count 1 (odd, red), and the next non-empty field gets count 2 (even, teal).
		if (!disease.getArabSynonyms().isEmpty()) {
			tempGroup = new Group();
			tempGroup.setRoot("مرادفات العربية");
			tempGroup.getChildren().add(disease.getArabSynonyms());
			count++;
			if (count % 2 == 0)
				tempGroup.setImageDrawable(R.drawable.arab_synonyms_teal);
			else
				tempGroup.setImageDrawable(R.drawable.arab_synonyms_red);
			groups.add(tempGroup);

		}
		// Sections are appended in the order the fields are read, so this order is the order shown
		// on screen.
		disease.setEnglishSynonyms(jresult.getString("englishSynonyms"));
		if (!disease.getEnglishSynonyms().isEmpty()) {

			tempGroup = new Group();
			tempGroup.setRoot("مرادفات انجليزية");
			tempGroup.getChildren().add(disease.getEnglishSynonyms());
			count++;
			if (count % 2 == 0)
				tempGroup.setImageDrawable(R.drawable.english_synonyms_teal);
			else
				tempGroup.setImageDrawable(R.drawable.english_synonyms_red);
			groups.add(tempGroup);

		}
		disease.setShortcuts(jresult.getString("shortcuts"));
		if (!disease.getShortcuts().isEmpty()) {
			tempGroup = new Group();
			tempGroup.setRoot("مختصرات");
			tempGroup.getChildren().add(disease.getShortcuts());
			count++;
			if (count % 2 == 0)
				tempGroup.setImageDrawable(R.drawable.shortcuts_teal);
			else
				tempGroup.setImageDrawable(R.drawable.shortcuts_red);
			groups.add(tempGroup);

		}

		// Unlike readDiseases, this method does not map the text "null" to an empty string. Any
		// non-empty text, including "null", therefore creates a section.
		disease.setDescription(jresult.getString("description"));
		if (!disease.getDescription().isEmpty()) {
			tempGroup = new Group();
			tempGroup.setRoot("معلومات عامة");
			tempGroup.getChildren().add(disease.getDescription());
			count++;
			if (count % 2 == 0)
				tempGroup.setImageDrawable(R.drawable.description_teal);
			else
				tempGroup.setImageDrawable(R.drawable.description_red);
			groups.add(tempGroup);

		}

		disease.setReasonsString(jresult.getString("reasons"));
		if (!disease.getReasonsString().isEmpty()) {

			tempGroup = new Group();
			tempGroup.setRoot("الاسباب");
			tempGroup.getChildren().add(disease.getReasonsString());
			count++;
			if (count % 2 == 0)
				tempGroup.setImageDrawable(R.drawable.reasons_string_teal);
			else
				tempGroup.setImageDrawable(R.drawable.reasons_string_red);
			groups.add(tempGroup);

		}

		disease.setSymptoms(jresult.getString("symptoms"));
		if (!disease.getSymptoms().isEmpty()) {
			tempGroup = new Group();
			tempGroup.setRoot("الاعراض");
			tempGroup.getChildren().add(disease.getSymptoms());
			count++;
			if (count % 2 == 0)
				tempGroup.setImageDrawable(R.drawable.symptom_term_teal);
			else
				tempGroup.setImageDrawable(R.drawable.symptom_term_red);
			groups.add(tempGroup);

		}

		disease.setDiagnosis(jresult.getString("diagnosis"));
		if (!disease.getDiagnosis().isEmpty()) {
			tempGroup = new Group();
			tempGroup.setRoot("التشخيص");
			tempGroup.getChildren().add(disease.getDiagnosis());
			count++;
			if (count % 2 == 0)
				tempGroup.setImageDrawable(R.drawable.diagnosis_teal);
			else
				tempGroup.setImageDrawable(R.drawable.diagnosis_red);
			groups.add(tempGroup);

		}

		disease.setTreatment(jresult.getString("treatment"));
		if (!disease.getTreatment().isEmpty()) {
			tempGroup = new Group();
			tempGroup.setRoot("علاج");
			tempGroup.getChildren().add(disease.getTreatment());
			count++;
			if (count % 2 == 0)
				tempGroup.setImageDrawable(R.drawable.treatment_teal);
			else
				tempGroup.setImageDrawable(R.drawable.treatment_red);
			groups.add(tempGroup);

		}
		disease.setMedicine(jresult.getString("medicine"));
		if (!disease.getMedicine().isEmpty()) {

			tempGroup = new Group();
			tempGroup.setRoot("الدواء");
			tempGroup.getChildren().add(disease.getMedicine());
			count++;
			if (count % 2 == 0)
				tempGroup.setImageDrawable(R.drawable.medicine_teal);
			else
				tempGroup.setImageDrawable(R.drawable.medicine_red);
			groups.add(tempGroup);

		}

		// This heading ends with a trailing space, and it is used exactly as written.
		disease.setCoexistence(jresult.getString("coexistence"));
		if (!disease.getCoexistence().isEmpty()) {
			tempGroup = new Group();
			tempGroup.setRoot("نصيحة ");
			tempGroup.getChildren().add(disease.getCoexistence());
			count++;
			if (count % 2 == 0)
				tempGroup.setImageDrawable(R.drawable.coexistence_teal);
			else
				tempGroup.setImageDrawable(R.drawable.coexistence_red);
			groups.add(tempGroup);

		}

		disease.setPreventionString(jresult.getString("prevention"));
		if (!disease.getPreventionString().isEmpty()) {
			tempGroup = new Group();
			tempGroup.setRoot("الوقاية");
			tempGroup.getChildren().add(disease.getPreventionString());
			count++;
			if (count % 2 == 0)
				tempGroup.setImageDrawable(R.drawable.prevention_string_teal);
			else
				tempGroup.setImageDrawable(R.drawable.prevention_string_red);
			groups.add(tempGroup);

		}

		disease.setComplications(jresult.getString("complications"));
		if (!disease.getComplications().isEmpty()) {
			tempGroup = new Group();
			tempGroup.setRoot("المضاعفات");
			tempGroup.getChildren().add(disease.getComplications());
			count++;
			if (count % 2 == 0)
				tempGroup.setImageDrawable(R.drawable.complications_teal);
			else
				tempGroup.setImageDrawable(R.drawable.complications_red);
			groups.add(tempGroup);

		}

		disease.setPredict(jresult.getString("predict"));
		if (!disease.getPredict().isEmpty()) {
			tempGroup = new Group();
			tempGroup.setRoot("التنبؤ");
			tempGroup.getChildren().add(disease.getPredict());
			count++;
			if (count % 2 == 0)
				tempGroup.setImageDrawable(R.drawable.predict_teal);
			else
				tempGroup.setImageDrawable(R.drawable.predict_red);
			groups.add(tempGroup);

		}

		disease.setPathophysiology(jresult.getString("pathophysiology"));
		if (!disease.getPathophysiology().isEmpty()) {
			tempGroup = new Group();
			tempGroup.setRoot("الفيزيولوجيا المرضية");
			tempGroup.getChildren().add(disease.getPathophysiology());
			count++;
			if (count % 2 == 0)
				tempGroup.setImageDrawable(R.drawable.pathophysiology_teal);
			else
				tempGroup.setImageDrawable(R.drawable.pathophysiology_red);
			groups.add(tempGroup);

		}

		// The returned Term holds every field read, including the empty ones. Only the non-empty
		// fields appear as sections in groups.
		return disease;
	}

	// ////////////////////////////////////////////////////////////////////
	// Method name .......readSymptoms
	// Parameters .......JSONObject json
	// Return type ...... array of symptom
	// Description ...... this method get symptoms from JSON and build an array
	// of symptom objects
	// ////////////////////////////////////////////////////////////////////
	public ArrayList<Symptom> readSymptoms(JSONObject json)
			throws JSONException {
		Symptom symptom = null;
		JSONArray symptomsJsonArray;
		JSONObject symptomJsonObject;

		ArrayList<Symptom> symptoms = new ArrayList<Symptom>();
		symptoms.clear();
		// Uses the same "{}" test as readDiseases: an empty-object payload gives an empty list.
		if (!json.getString("symptoms").equals("{}")) {
			symptomsJsonArray = json.getJSONArray("symptoms");
			for (int i = 0; i < symptomsJsonArray.length(); i++) {

				symptom = new Symptom();
				// Entries are wrapped under a "symptom" key, as in [{"symptom":{"id":2,...}}].
				symptomJsonObject = symptomsJsonArray.getJSONObject(i).getJSONObject(
						"symptom");

				// The Arabic name, the English name and the warning are all passed through
				// toCamelCase.
				symptom.setArabicName(TextCaseManipulation.toCamelCase(symptomJsonObject
						.getString("arabicName")));
				symptom.setEnglishName(TextCaseManipulation.toCamelCase(symptomJsonObject
						.getString("englishName")));
				symptom.setId(symptomJsonObject.getInt("id"));
				symptom.setWarning(TextCaseManipulation.toCamelCase(symptomJsonObject
						.getString("warning")));

				symptoms.add(symptom);

			}
			return symptoms;
		} else
			return symptoms;

	}

	// ////////////////////////////////////////////////////
	// Method Name : produceJsonObjToGetSymptoms
	// Return type : JSONObject
	// Parameters : bodyPartId, gender id
	// Description : produce Json from bodyPartId, gender id
	// ////////////////////////////////////////////////////
	public JSONObject produceJsonObjToGetSymptoms(int bodyPartId, int genderId) {

		// For body part 3 and gender 1, this produces {"bodyPartId":3,"gender":1}. The same text
		// is also printed to standard output.
		JSONObject jsonObjectSend = new JSONObject();

		try {
			jsonObjectSend.put("bodyPartId", bodyPartId);
			jsonObjectSend.put("gender", genderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		System.out.println("jsonObject  " + jsonObjectSend.toString());

		return jsonObjectSend;
	}

	// ////////////////////////////////////////////////////
	// Method Name : produceJsonObjToGetDiseases
	// Return type : JSONObject
	// Parameters : memberId, Symptoms list and gender id
	// Description : produce Json from memberId, Symptoms list and gender id
	// ////////////////////////////////////////////////////
	public JSONObject produceJsonObjToGetDiseases(String controlMemberId,
			ArrayList<Symptom> symptoms, int genderId) {
		JSONObject jsonSymptomObj;
		// For symptoms with ids 4 and 9, this array becomes [{"id":4},{"id":9}].
		JSONArray symptomsIdsJsonArray = new JSONArray();
		// Nothing is ever added to this array, so "answersIds" is always sent as [].
		JSONArray answersIdsJsonArray = new JSONArray();

		// Produce Symptoms list Json
		for (Symptom symptom : symptoms) {
			try {

				jsonSymptomObj = new JSONObject();
				jsonSymptomObj.put("id", symptom.getId());
				symptomsIdsJsonArray.put(jsonSymptomObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		JSONObject jsonObjectSend = new JSONObject();
		try {
			jsonObjectSend.put("symptomsIds", symptomsIdsJsonArray);
			jsonObjectSend.put("answersIds", answersIdsJsonArray);
			jsonObjectSend.put("gender", genderId);
			// The member id is sent as a string, while gender is sent as a number.
			jsonObjectSend.put("memberId", controlMemberId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObjectSend;
	}

	// ////////////////////////////////////////////////////
	// Method Name : produceJsonObjToGetDiseaseInfo
	// Return type : JSONObject
	// Parameters : disease id and memberId
	// Description : this method produce JSON object from disease id and
	// memberId
	// ////////////////////////////////////////////////////
	public JSONObject produceJsonObjToGetDiseaseInfo(int diseaseId,
			String memberId) {
		JSONObject jsonObjectSend = new JSONObject();

		try {
			// The body has the form {"memberId":"...","id":diseaseId}.
			jsonObjectSend.put("memberId", memberId);
			jsonObjectSend.put("id", diseaseId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObjectSend;
	}

	// ////////////////////////////////////////////////////
	// Method Name : produceJsonObjToAddDiseaseToPhr
	// Return type : JSONObject
	// Parameters : disease id to store in phr and memberId
	// Description : this method produce JSON object from disease id and
	// memberId
	// ////////////////////////////////////////////////////
	public JSONObject produceJsonObjToAddDiseaseToPhr(String memberId,
			int termId) {
		JSONObject jsonObjectSend = new JSONObject();

		try {
			jsonObjectSend.put("memberId", memberId);
			// Despite the plural key, a single numeric id is sent, not a list.
			jsonObjectSend.put("diseaseIds", termId);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObjectSend;
	}

	// ////////////////////////////////////////////////////
	// Method Name : produceJsonObjToAddSymptomsToPhr
	// Return type : JSONObject
	// Parameters : symptoms list to store in phr and memberId
	// Description : this method produce JSON object from symptoms list and
	// memberId
	// ////////////////////////////////////////////////////
	public JSONObject produceJsonObjToAddSymptomsToPhr(String memberId,
			ArrayList<Symptom> symptoms) {

		// Builds a comma-separated id string. Ids 4 and 9 give "4,9," and then, after the last
		// character is cut off, "4,9".
		String symptomsIds = "";
		for (Symptom symptom : symptoms) {
			symptomsIds = symptomsIds + String.valueOf(symptom.getId()) + ",";
		}
		// The list must be non-empty: with no symptoms the string is "", and substring(0, -1)
		// throws StringIndexOutOfBoundsException.
		symptomsIds = symptomsIds.substring(0, symptomsIds.length() - 1);

		JSONObject jsonObjectSend = new JSONObject();

		try {
			jsonObjectSend.put("memberId", memberId);
			jsonObjectSend.put("symptomIds", symptomsIds);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObjectSend;
	}

	/**
	 * Wraps the member id alone as {"memberId":"..."} and sends it through the same JSONParser
	 * path as getData.
	 */
	public void getMemberData(String memberId, String url,
			AsyncHttpResponseHandler handler) {

		JSONObject jsonSendObj = new JSONObject();

		try {

			jsonSendObj.put("memberId", memberId);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		jsonParser.getJSONFromUrl(context, url, jsonSendObj, handler);

	}

	/**
	 * Identifies the record only by its type and record id; no member id is included in this body.
	 */
	public void deleteHrElement(HrElement hrElement, String memberId,
			String url, AsyncHttpResponseHandler handler) {

		JSONObject jsonSendObj = new JSONObject();

		try {

			jsonSendObj.put("hrElementType", hrElement.getHrElementType());

			jsonSendObj.put("recordId", hrElement.getRecordId());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		jsonParser.getJSONFromUrl(context, url, jsonSendObj, handler);

	}

	// ////////////////////////////////////////////////////
	// Method Name : addPHRElement
	// Return type : void
	// Parameters : hrElement to store in phr, memberId, url and handler
	// Description : this method produce JSON object from hrElement and
	// memberId and send it to the url
	// ////////////////////////////////////////////////////
	public void addPHRElement(HrElement hrElement, String memberId, String url,
			AsyncHttpResponseHandler handler) {
		// Sends a nested body of the form
		// {"memberId":...,"hrElement":{"hrElementType","recordId","id","name","note","time":{"current","dateFrom":{day,month,year},"dateTo":{day,month,year}}}}.
		JSONObject jsonSendObj = new JSONObject();

		JSONObject jsonPhrObj = new JSONObject();

		JSONObject jsonDateFromObj = new JSONObject();

		JSONObject jsonDateToObj = new JSONObject();

		try {
			jsonSendObj.put("memberId", memberId);

			jsonPhrObj.put("hrElementType", hrElement.getHrElementType());

			jsonPhrObj.put("recordId", hrElement.getRecordId());

			jsonPhrObj.put("id", hrElement.getTermId());

			jsonPhrObj.put("name", hrElement.getName());

			jsonPhrObj.put("note", hrElement.getNote());

			JSONObject jsonTimeObj = new JSONObject();

			jsonTimeObj.put("current", hrElement.getCurrent());

			// Both getDateFrom() and getDateTo() must be non-null. A null date throws
			// NullPointerException, which the JSONException catch does not handle.
			jsonDateFromObj.put("day", hrElement.getDateFrom().getDay());

			jsonDateFromObj.put("month", hrElement.getDateFrom().getMonth());

			jsonDateFromObj.put("year", hrElement.getDateFrom().getYear());

			jsonTimeObj.put("dateFrom", jsonDateFromObj);

			jsonDateToObj.put("day", hrElement.getDateTo().getDay());

			jsonDateToObj.put("month", hrElement.getDateTo().getMonth());

			jsonDateToObj.put("year", hrElement.getDateTo().getYear());

			jsonTimeObj.put("dateTo", jsonDateToObj);

			jsonPhrObj.put("time", jsonTimeObj);
			jsonSendObj.put("hrElement", jsonPhrObj);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		jsonParser.getJSONFromUrl(context, url, jsonSendObj, handler);

	}

	// ////////////////////////////////////////////////////
	// Method Name : readGPSData
	// Return type : EmergencyNumber
	// Parameters : JSONObject
	// Description : this method get the country code of the last geoname
	// from JSON
	// ////////////////////////////////////////////////////
	public EmergencyNumber readGPSData(JSONObject json) {
		// If "geonames" is "{}", or if parsing throws, a fresh EmergencyNumber with no country
		// code set is returned.
		EmergencyNumber numObj = new EmergencyNumber();
		JSONArray jarray;
		JSONObject jobject;
		try {

			if (!json.getString("geonames").equals("{}")) {

				jarray = json.getJSONArray("geonames");

				// A new object is created on each pass, so only the country code of the last array
				// entry survives. For entries "EG" then "SA", the result holds "SA".
				for (int i = 0; i < jarray.length(); i++) {
					numObj = new EmergencyNumber();

					jobject = jarray.getJSONObject(i);

					numObj.setCountryCode(jobject.getString("countryCode"));

				}
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return numObj;
	}

	// ////////////////////////////////////////////////////////////////////
	// Method name .......readPHRElementData
	// Parameters .......JSONObject json
	// Return type ...... list of healthRecord object
	// Description ...... this method get healthRecord array from Json and
	// build a list of hrElements
	// ////////////////////////////////////////////////////////////////////
	public ArrayList<HrElement> readPHRElementData(JSONObject json) {
		// Returns one HrElement per array entry and rebuilds groups in parallel, with one Group
		// per element, so the two lists share the same indexes.
		HrElement hrElement = null;
		Group group;
		JSONArray hrElementssJsonArray;
		JSONObject hrElementJsonObject;
		JSONObject timeObj;

		ArrayList<HrElement> hrElements = new ArrayList<HrElement>();
		// Clears the shared sections before reading, so groups from an earlier disease or drug
		// read are gone even when the payload is empty.
		groups.clear();

		hrElements.clear();
		try {

			hrElements.clear();
			if (!json.getString("hrElements").equals("{}")) {
				hrElementssJsonArray = json.getJSONArray("hrElements");
				for (int i = 0; i < hrElementssJsonArray.length(); i++) {

					// Each group is keyed to its element: the heading is the camel-cased name and
					// the id is the term id.
					group = new Group();

					hrElementJsonObject = hrElementssJsonArray.getJSONObject(i)
							.getJSONObject("hrElement");

					hrElement = new HrElement();

					hrElement.setHrElementType(hrElementJsonObject
							.getString("hrElementType"));
					hrElement.setNote(hrElementJsonObject.getString("note"));
					hrElement.setName(TextCaseManipulation
							.toCamelCase(hrElementJsonObject.getString("name")));
					group.setRoot(hrElement.getName());
					hrElement
							.setTermId(hrElementJsonObject.getInt("id"));
					group.setId(hrElement.getTermId());
					hrElement.setRecordId(hrElementJsonObject
							.getInt("recordId"));
					timeObj = hrElementJsonObject.getJSONObject("time");

					// Both dates are required. readAllDate throws if a date object or any of its
					// day, month or year ints is missing.
					Date dateFrom = readAllDate(timeObj.getJSONObject("dateFrom"));
					hrElement.setDateFrom(dateFrom);

					Date dateTo = readAllDate(timeObj.getJSONObject("dateTo"));
					hrElement.setDateTo(dateTo);
					hrElement.setCurrent(timeObj.getInt("current"));

					// A single empty child gives each group one expandable row without any text.
					group.getChildren().add("");
					groups.add(group);
					hrElements.add(hrElement);

				}

				return hrElements;
			} else

				return hrElements;

		} catch (JSONException e) {

			// On a parse failure, the elements and groups added before the failing entry are kept
			// and returned, so the result may be a partial list.
			e.printStackTrace();
		}

		return hrElements;

	}

	// ////////////////////////////////////////////////////////////////////
	// Method name .......readAllDate
	// Parameters .......JSONObject jDate
	// Return type ...... object from date
	// Description ...... this method get date JSON Object and build From it
	// date type
	// ////////////////////////////////////////////////////////////////////
	private Date readAllDate(JSONObject jDate) throws JSONException {
		// Requires integer "day", "month" and "year" keys, as in {"day":1,"month":3,"year":2000}.
		// Any missing or non-integer value throws to the caller.
		Date date = new Date();
		date.setDay(jDate.getInt("day"));
		date.setMonth(jDate.getInt("month"));
		date.setYear(jDate.getInt("year"));
		return date;

	}

	// ////////////////////////////////////////////////
	// Method Name : checkDiseaseIsPhr
	// Return type : Boolean
	// Parameters : Disease JSON Object
	// Description : this method check if disease can be added to phr or not
	// ////////////////////////////////////////////////
	protected Boolean checkDiseaseIsPhr(JSONObject jDisease)
			throws JSONException {
		// Only 0 means false; any other integer, such as 1 or 2, means true. A missing or
		// non-integer "isPhr" throws.
		if (jDisease.getInt("isPhr") == 0)
			return false;
		else
			return true;
	}

	/**
	 * Returns the live shared list, not a copy. Its contents reflect only the most recent
	 * readDiseaseInfo, readDrugnfo or readPHRElementData call.
	 */
	public ArrayList<Group> getGroups() {
		return groups;
	}

	// ////////////////////////////////////////////
	// Method name : produceJsonObjToGetDrugInfo
	// Return type : JSONObject
	// Parameters : int id, int contentType
	// Description : this method produce jsonObject from parameters
	// ////////////////////////////////////////////
	public JSONObject produceJsonObjToGetDrugInfo(int id, int contentType) {
		// The body has the form {"id":id,"contentType":contentType}.
		JSONObject jsonObject = new JSONObject();

		try {

			jsonObject.put("id", id);
			jsonObject.put("contentType", contentType);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * Turns each semicolon into a line break, so "a;b" becomes "a\nb".
	 */
	private String setNewLine(String str) {
		return str.replace(";", "\n");
	}

	// ////////////////////////////////////////////
	// Method name : readDrugnfo
	// Return type : Drug
	// Parameters : JSONObject jsonObject, Drug drug
	// Description : this method read drug information from jsonObject into
	// drug and build the groups to show
	// ////////////////////////////////////////////
	public Drug readDrugnfo(JSONObject jsonObject, Drug drug) {

		JSONObject jsonDrugIbj;

		// Resets the shared sections and the counter, as readDiseaseInfo does.
		groups.clear();
		count = 0;
		try {
			// A missing "drug" key throws here and goes straight to the catch. An empty "{}"
			// object skips every field, so the caller's drug is returned unchanged and groups
			// stays empty.
			jsonDrugIbj = jsonObject.getJSONObject("drug");
			if (!jsonObject.getJSONObject("drug").toString().equals("{}")) {

				drug.setArabicName(jsonDrugIbj.getString("arabicName"));
				drug.setEnglishName(jsonDrugIbj.getString("englishName"));

				// The semicolon replacement happens before the emptiness test, so a value of just
				// ";" becomes "\n", which is non-empty and still creates a section.
				drug.setGenralInfo(setNewLine((jsonDrugIbj
						.getString("genralInfo"))));
				if (!drug.getGenralInfo().isEmpty()) {
					Group tempGroup = new Group();
					tempGroup.setRoot("معلومات عامة");
					tempGroup.getChildren().add(drug.getGenralInfo());
					count++;
					// Here an even count uses the "_teal" drawable and an odd count uses the plain
					// drawable. The first section, count 1, therefore gets the plain one.
					if (count % 2 == 0)
						tempGroup.setImageDrawable(R.drawable.general_info_teal);
					else
						tempGroup.setImageDrawable(R.drawable.general_info);

					groups.add(tempGroup);

				}

				drug.setUses(setNewLine((jsonDrugIbj.getString("uses"))));
				if (!drug.getUses().isEmpty()) {
					Group tempGroup = new Group();
					tempGroup.setRoot("الاستخدامات");
					tempGroup.getChildren().add(drug.getUses());
					count++;
					if (count % 2 == 0)
						tempGroup.setImageDrawable(R.drawable.usage_teal);
					else
						tempGroup.setImageDrawable(R.drawable.usage);

					groups.add(tempGroup);

				}

				drug.setContraindications(setNewLine((jsonDrugIbj
						.getString("contraindications"))));
				if (!drug.getContraindications().isEmpty()) {
					Group tempGroup = new Group();
					tempGroup.setRoot("موانع الاستعمال");
					tempGroup.getChildren().add(drug.getContraindications());
					count++;
					if (count % 2 == 0)
						tempGroup.setImageDrawable(R.drawable.mawane3_teal);
					else
						tempGroup.setImageDrawable(R.drawable.mawane3);

					groups.add(tempGroup);

				}

				drug.setPrecaution(setNewLine((jsonDrugIbj
						.getString("precaution"))));
				if (!drug.getPrecaution().isEmpty()) {
					Group tempGroup = new Group();
					tempGroup.setRoot("الاحتياطات");
					tempGroup.getChildren().add(drug.getPrecaution());
					count++;
					if (count % 2 == 0)
						tempGroup.setImageDrawable(R.drawable.precautions_teal);
					else
						tempGroup.setImageDrawable(R.drawable.precautions);

					groups.add(tempGroup);

				}

				drug.setSideEffect(setNewLine((jsonDrugIbj
						.getString("sideEffect"))));
				if (!drug.getSideEffect().isEmpty()) {
					Group tempGroup = new Group();
					tempGroup.setRoot("الاعراض الجانبية");
					tempGroup.getChildren().add(drug.getSideEffect());
					count++;
					if (count % 2 == 0)
						tempGroup
								.setImageDrawable(R.drawable.side_effects_teal);
					else
						tempGroup.setImageDrawable(R.drawable.side_effects);

					groups.add(tempGroup);

				}

				drug.setPatientInformation(setNewLine((jsonDrugIbj
						.getString("patientInformation"))));
				if (!drug.getPatientInformation().isEmpty()) {

					Group tempGroup = new Group();
					tempGroup.setRoot("معلومات المريض");
					tempGroup.getChildren().add(drug.getPatientInformation());
					count++;
					if (count % 2 == 0)
						tempGroup.setImageDrawable(R.drawable.patient_info_teal);
					else
						tempGroup.setImageDrawable(R.drawable.patient_info);

					groups.add(tempGroup);

				}

				drug.setHowToUse(setNewLine((jsonDrugIbj
						.getString("howToUse"))));
				if (!drug.getHowToUse().isEmpty()) {

					Group tempGroup = new Group();
					tempGroup.setRoot("طريقة الاستخدام");
					tempGroup.getChildren().add(drug.getHowToUse());
					count++;
					if (count % 2 == 0)
						tempGroup.setImageDrawable(R.drawable.how_to_teal);
					else
						tempGroup.setImageDrawable(R.drawable.how_to);

					groups.add(tempGroup);

				}

				drug.setShape(setNewLine((jsonDrugIbj.getString("shape"))));
				if (!drug.getShape().isEmpty()) {
					Group tempGroup = new Group();
					tempGroup.setRoot("الشكل الدوائي");
					tempGroup.getChildren().add(drug.getShape());
					count++;
					if (count % 2 == 0)
						tempGroup.setImageDrawable(R.drawable.shape_teal);
					else
						tempGroup.setImageDrawable(R.drawable.shape);

					groups.add(tempGroup);

				}

				drug.setInteractions(setNewLine((jsonDrugIbj
						.getString("interactions"))));
				if (!drug.getInteractions().isEmpty()) {

					Group tempGroup = new Group();
					tempGroup.setRoot("التفاعلات");
					tempGroup.getChildren().add(drug.getInteractions());
					count++;
					if (count % 2 == 0)
						tempGroup.setImageDrawable(R.drawable.tafa3olat_teal);
					else
						tempGroup.setImageDrawable(R.drawable.tafa3olat);

					groups.add(tempGroup);

				}

				drug.setStorage(setNewLine((jsonDrugIbj.getString("storage"))));
				if (!drug.getStorage().isEmpty()) {

					Group tempGroup = new Group();
					tempGroup.setRoot("طريقة التخزين");
					tempGroup.getChildren().add(drug.getStorage());
					count++;
					if (count % 2 == 0)
						tempGroup.setImageDrawable(R.drawable.storage_teal);
					else
						tempGroup.setImageDrawable(R.drawable.storage);

					groups.add(tempGroup);

				}

				// The link is stored on the drug but does not create a section.
				drug.setLink(jsonDrugIbj.getString("link"));

			}
		} catch (JSONException e) {

			e.printStackTrace();
			// On failure the return value is a fresh Drug, while the object the caller passed in
			// keeps any fields already set. groups also keeps every section added before the
			// failure.
			drug = new Drug();
		}
		return drug;
	}

	// ////////////////////////////////////////////////////////////////////
	// Method name .......readPHRInformationData
	// Parameters .......JSONObject json
	// Return type ...... phr Object
	// Description ...... this method get phr Information from Json and
	// build an object of phr
	// ////////////////////////////////////////////////////////////////////
	public ProfileHealthRecored readPHRInformationData(JSONObject json) {

		// Returns a default ProfileHealthRecored when "phr" is "{}" or parsing fails. In the
		// failure case, fields read before the error stay set.
		ProfileHealthRecored phrObj = new ProfileHealthRecored();
		try {

			JSONObject jsonPhrObj = json.getJSONObject("phr");

			System.out.println(" ======= " + jsonPhrObj.toString());

			// An empty object marks the profile as empty through isEmptyFalg; the default phrObj
			// is returned.
			if (!jsonPhrObj.toString().equals("{}")) {

				// Height and weight are read as strings, while smoke below is read as an int.
				phrObj.setHeight(jsonPhrObj.getString("height"));

				phrObj.setWeight(jsonPhrObj.getString("weight"));

				phrObj.setFamilyHealthHistory(jsonPhrObj
						.getString("familyHealthHistory"));

				phrObj.setSmoke(jsonPhrObj.getInt("smoke"));

				// The nested "bloodGroup" object is required here, but it may itself be "{}".
				BloodGroup bloodGroup = readBloodGroup(jsonPhrObj
						.getJSONObject("bloodGroup"));

				phrObj.setBloodGroup(bloodGroup);

			} else {
				setIsEmptyFalg(true);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return phrObj;

	}

	// ////////////////////////////////////////////////////////////////////
	// Method name .......readBloodGroup
	// Parameters .......JSONObject jObj
	// Return type ...... BloodGroup Object
	// Description ...... this method get Blood group from Json and build
	// a Blood group object
	// ////////////////////////////////////////////////////////////////////

	private BloodGroup readBloodGroup(JSONObject jObj) throws JSONException {

		// For "{}", a BloodGroup with its default id and name is returned. Otherwise both "id" and
		// "arabicName" are required.
		BloodGroup bloodGroup = new BloodGroup();

		if (!jObj.toString().equals("{}")) {

			bloodGroup.setId(jObj.getInt("id"));

			bloodGroup.setArabicName(jObj.getString("arabicName"));

		}

		return bloodGroup;
	}

	public Boolean getIsEmptyFalg() {
		return isEmptyFalg;
	}

	public void setIsEmptyFalg(Boolean isEmptyFalg) {
		this.isEmptyFalg = isEmptyFalg;
	}

	// ////////////////////////////////////////////////////
	// Method Name : sendPHRInformation
	// Return type : void
	// Parameters : phr Object , memberId , url , handler
	// Description : this method produce JSON object from phrObj and
	// memberId and send it to the url
	// ////////////////////////////////////////////////////
	public void sendPHRInformation(ProfileHealthRecored phrObj,
			String memberId, String url, AsyncHttpResponseHandler handler) {

		// Produces
		// {"memberId":...,"phr":{"smoke","height","weight","drinkingAlcohol","bloodGroup","familyHealthHistory"}}.
		JSONObject jsonSendObj = new JSONObject();
		JSONObject jsonPhrObj = new JSONObject();
		try {
			jsonSendObj.put("memberId", memberId);

			jsonPhrObj.put("smoke", phrObj.getSmoke());

			jsonPhrObj.put("height", phrObj.getHeight());

			jsonPhrObj.put("weight", phrObj.getWeight());

			jsonPhrObj.put("drinkingAlcohol",
					phrObj.getDrinkingAlcohol());

			// Only the blood group's id is sent, not the whole object, so getBloodGroup() must be
			// non-null.
			jsonPhrObj.put("bloodGroup", phrObj.getBloodGroup().getId());

			jsonPhrObj.put("familyHealthHistory",
					phrObj.getFamilyHealthHistory());

			jsonSendObj.put("phr", jsonPhrObj);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Sent through the same JSONParser method as getData; the result reaches the caller only
		// through handler.
		jsonParser.getJSONFromUrl(context, url, jsonSendObj, handler);

	}

}
