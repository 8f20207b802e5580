/*
 * Builds the JSON request bodies that send lab, doctor and drug records with their reminders to a
 * server, and turns the server's JSON responses back into model objects. Outgoing bodies come from
 * public produce methods. These share private per-record builders, so the single-send, sync-all
 * and nested reminder forms use the same keys. Incoming data goes through read methods: list
 * readers walk an array of wrapper objects and hand each item to a record reader, which calls
 * readRemindersInfo for nested reminders. Every public produce method catches JSONException,
 * prints it and still returns the object as filled so far, while the read methods let the
 * exception propagate to the caller. Requests go out through one JSONParser with the stored
 * Context, and results come back only through the caller's AsyncHttpResponseHandler.
 */
package com.melnovan.app.util.json;

import android.content.Context;

import com.melnovan.app.R;
import com.melnovan.app.util.model.ContactUs;
import com.melnovan.app.util.model.Doctor;
import com.melnovan.app.util.model.MelnovanPrice;
import com.melnovan.app.util.model.Lab;
import com.melnovan.app.util.model.MyDrug;
import com.melnovan.app.util.model.Reminder;
import com.melnovan.app.util.model.UpdateApp;
import com.melnovan.app.util.model.member.Member;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MelnovanJsonReader {
	/**
	 * The only network helper here; both getData overloads and checkAppUpdate send through it.
	 */
	private JSONParser jsonParser = null;
	/**
	 * Captured once and passed to JSONParser by both getData overloads; checkAppUpdate ignores it
	 * and uses its own Context parameter.
	 */
	private Context context = null;
	private String deviceType = "";
	private Boolean isTablet;

	/**
	 * The device type is worked out from the isTablet resource.
	 */
	public MelnovanJsonReader(Context context) {
		jsonParser = new JSONParser();
		this.context = context;
		isTablet = context.getResources().getBoolean(
				R.bool.isTablet);

		if (isTablet)
			deviceType = "tablet";
		else
			deviceType = "smartPhone";
	}

	/**
	 * Get Json data from url
	 * 
	 * @param jsonSend
	 * @param url
	 * @param handler
	 */
	public void getData(JSONObject jsonSend, String url,
			AsyncHttpResponseHandler handler) {
		// Returns nothing, so the caller can only see the response through the handler it passes
		// in.
		jsonParser.getJSONFromUrl(context, url, jsonSend, handler);
	}

	public void getData(String url, AsyncHttpResponseHandler handler) {
		// Overload with no request body; the response is still delivered only through the handler.
		jsonParser.getJSONFromUrl(context, url, handler);
	}

	// Hikmat Info
	public JSONObject produceJsonObjToGetHikmatiInfo(String memberId,
			String phrType) {
		// Only memberId and phrType are sent, both taken unchanged from the arguments.
		JSONObject json = new JSONObject();
		try {
			json.put("memberId", memberId);
			json.put("phrType", phrType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	// Lab Info
	public JSONObject produceJsonObjToSendLabInfo(Lab lab) {
		// The top level carries phrType "lab" and the member id read from the Lab itself. The body
		// comes from the same helper the sync builder uses, so a single upload and a sync describe
		// a lab identically.
		JSONObject json = new JSONObject();
		try {
			json.put("phrType", "lab");
			json.put("memberId", lab.getMemberId());
			json.put("lab", produceJsonObjLabInfo(lab));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Throws instead of catching, so the public caller's catch decides what is returned; a failure
	 * part-way skips every later put, including the reminders array.
	 */
	private JSONObject produceJsonObjLabInfo(Lab lab) throws JSONException {
		JSONObject jsonLabObj = new JSONObject();
		jsonLabObj.put("labName", lab.getName());
		jsonLabObj.put("testName", lab.getTestName());
		jsonLabObj.put("telephone",
				lab.getTelephone());
		jsonLabObj.put("note", lab.getNote());
		jsonLabObj.put("address", lab.getAddress());
		jsonLabObj.put("id", lab.getId());
		jsonLabObj.put("generatedLabId",
				lab.getGeneratedId());
		jsonLabObj.put("dateModified",
				lab.getDateModified());
		jsonLabObj.put("updateFalg",
				lab.getUpdateFalg());

		// Get Lab Reminders
		JSONArray jsonArray = new JSONArray();
		// Each reminder is wrapped as {"reminder": {...}}, the shape readRemindersInfo expects
		// back. It is tagged with phrType "lab" and the lab's generated id as phrContentId; a lab
		// whose generated id is 42 with two reminders yields two wrappers, both with phrContentId
		// 42.
		for (Reminder reminder : lab.getReminders()) {
			JSONObject json = new JSONObject();
			json.put("reminder",
					produceJsonObjReminderInfo(reminder,
							"lab",
							lab.getGeneratedId()));
			jsonArray.put(json);
		}
		jsonLabObj.put("reminders", jsonArray);
		return jsonLabObj;
	}

	/**
	 * Produces {memberId, phrType "lab", labs: [{"lab": {...}}, ...]} with the member id from the
	 * Member argument; an empty list gives an empty labs array.
	 */
	public JSONObject produceJsonObjToSyncLabInfo(ArrayList<Lab> labs,
			Member member) {
		JSONObject json = new JSONObject();
		JSONArray jsonArray = new JSONArray();

		try {
			json.put("memberId", member.getId());
			json.put("phrType",
					"lab");

			JSONObject jObject;
			for (Lab lab : labs) {
				jObject = new JSONObject();
				jObject.put("lab",
						produceJsonObjLabInfo(lab));
				jsonArray.put(jObject);
			}
			// Put only after the loop completes, so a JSONException on any lab leaves the payload
			// with memberId and phrType but no labs key at all.
			json.put("labs", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	// Reminder Info
	public JSONObject produceJsonObjToSendReminderInfo(String memberId,
			Reminder reminder, String phrType, long fkId) {
		// No top-level phrType is written; the phrType and fkId arguments end up only inside the
		// reminder body.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("memberId", memberId);
			jsonObject.put("reminder",
					produceJsonObjReminderInfo(reminder, phrType, fkId));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	// //////////////doctor
	public JSONObject produceJsonObjToSyncDoctorInfo(ArrayList<Doctor> doctors,
			Member member) {
		// Same shape as the lab sync, with phrType "doctor" and a doctors array of {"doctor":
		// {...}} wrappers built by produceJsonObjDoctorInfo.
		JSONObject json = new JSONObject();
		JSONArray jsonArray = new JSONArray();

		try {
			json.put("memberId", member.getId());
			json.put("phrType",
					"doctor");

			JSONObject jObject;
			for (Doctor doctor : doctors) {
				jObject = new JSONObject();
				jObject.put("doctor",
						produceJsonObjDoctorInfo(doctor));
				jsonArray.put(jObject);
			}
			json.put("doctors", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private JSONObject produceJsonObjReminderInfo(Reminder reminder,
			String phrType, long fkId) throws JSONException {
		// Reminder body shared by every record type. The caller supplies phrType and fkId, and the
		// record builders pass their own generated id as fkId.
		JSONObject jsonReminderObj = new JSONObject();
		jsonReminderObj.put("reminderBefore",
				reminder.getReminderBeforeValue());
		jsonReminderObj.put("note", reminder.getNote());
		jsonReminderObj.put("time", reminder.getTime());
		jsonReminderObj.put("reminderBefore",
				reminder.getReminderBeforeValue());
		jsonReminderObj.put("phrContentId", fkId);
		jsonReminderObj.put("id", reminder.getId());
		jsonReminderObj.put("phrType", phrType);
		jsonReminderObj.put("generatedReminderId",
				reminder.getGeneratedId());
		jsonReminderObj.put("dateModified",
				reminder.getDateModified());
		jsonReminderObj.put("updateFalg",
				reminder.getUpdateFalg());
		return jsonReminderObj;
	}

	// /////////// read//
	// labs info
	public ArrayList<Lab> readMyLabsInfo(JSONObject jsonResponce)
			throws JSONException {
		ArrayList<Lab> labs = new ArrayList<Lab>();
		// getString renders the labs value as text, and only the exact text "{}" counts as no
		// labs. An empty array "[]" passes the check and the loop runs zero times, so both cases
		// give an empty list. A missing labs key, or a value that is neither "{}" nor an array,
		// throws JSONException.
		if (!jsonResponce.getString("labs").equals("{}")) {

			// The parent array
			JSONArray jsonArray = jsonResponce
					.getJSONArray("labs");

			// Loop through the array
			for (int index = 0; index < jsonArray.length(); index++) {
				System.out.println(" jsonArray.getJSONObject(index) "
						+ ".getJSONObject(AppConstants.LAB_KEY) "
						+ "    "
						+ jsonArray.getJSONObject(index).getJSONObject(
								"lab"));
				// Every element must be a {"lab": {...}} wrapper, the same layout
				// produceJsonObjToSyncLabInfo sends.
				JSONObject jsonObj = jsonArray.getJSONObject(index)
						.getJSONObject("lab");
				labs.add(readMyLabInfoAndReminderInfo(jsonObj));
			}
			return labs;
		} else {
			return labs;
		}
	}

	/**
	 * Takes the bare lab object rather than the wrapper. It does not read id or updateFalg from
	 * the JSON, and the object must also contain a reminders key, otherwise readRemindersInfo
	 * throws.
	 */
	public Lab readMyLabInfoAndReminderInfo(JSONObject jsonObj)
			throws JSONException {

		Lab lab = new Lab();

		lab.setName(jsonObj.getString("labName"));
		lab.setNote(jsonObj.getString("note"));
		lab.setAddress(jsonObj.getString("address"));
		lab.setTelephone(jsonObj
				.getString("telephone"));
		lab.setDateModified(jsonObj
				.getString("dateModified"));
		lab.setTestName(jsonObj.getString("testName"));

		lab.setGeneratedId(jsonObj
				.getLong("generatedLabId"));
		// Records built from server data are always flagged "u" here, whatever flag the server
		// sent; the doctor reader and readReminderInfo do the same.
		lab.setUpdateFalg("u");

		lab.setReminders(readRemindersInfo(jsonObj));
		return lab;
	}

	/**
	 * Doctor counterpart of readMyLabInfoAndReminderInfo. It expects the doctorName and clinicName
	 * keys that produceJsonObjDoctorInfo writes, and a reminders key.
	 */
	public Doctor readMyDoctorInfoAndReminderInfo(JSONObject jsonObj)
			throws JSONException {

		Doctor doctor = new Doctor();

		doctor.setName(jsonObj.getString("doctorName"));
		doctor.setNote(jsonObj.getString("note"));
		doctor.setAddress(jsonObj.getString("address"));
		doctor.setTelephone(jsonObj
				.getString("telephone"));
		doctor.setDateModified(jsonObj
				.getString("dateModified"));
		doctor.setCliniciName(jsonObj
				.getString("clinicName"));

		doctor.setGeneratedId(jsonObj
				.getLong("generatedDoctorId"));
		doctor.setUpdateFalg("u");

		doctor.setReminders(readRemindersInfo(jsonObj));
		return doctor;
	}

	/**
	 * Mirrors produceJsonObjLabInfo: each nested reminder is tagged phrType "doctor" with the
	 * doctor's generated id as phrContentId.
	 */
	private JSONObject produceJsonObjDoctorInfo(Doctor doctor)
			throws JSONException {
		JSONObject jsonDoctorObj = new JSONObject();
		jsonDoctorObj.put("doctorName", doctor.getName());
		jsonDoctorObj.put("clinicName",
				doctor.getCliniciName());
		jsonDoctorObj.put("telephone",
				doctor.getTelephone());
		jsonDoctorObj.put("note", doctor.getNote());
		jsonDoctorObj.put("address", doctor.getAddress());
		jsonDoctorObj.put("id", doctor.getId());
		jsonDoctorObj.put("generatedDoctorId",
				doctor.getGeneratedId());
		jsonDoctorObj.put("dateModified",
				doctor.getDateModified());
		jsonDoctorObj.put("updateFalg",
				doctor.getUpdateFalg());

		JSONArray jsonArray = new JSONArray();
		for (Reminder reminder : doctor.getReminders()) {
			JSONObject json = new JSONObject();
			json.put("reminder",
					produceJsonObjReminderInfo(reminder,
							"doctor",
							doctor.getGeneratedId()));
			jsonArray.put(json);
		}
		jsonDoctorObj.put("reminders", jsonArray);
		return jsonDoctorObj;
	}

	/**
	 * Unlike readMyLabInfoAndReminderInfo, this expects the {"lab": {...}} wrapper, reads no
	 * reminders and leaves the update flag as new Lab() set it.
	 */
	public Lab readMyLabInfo(JSONObject jsonObj) throws JSONException {
		Lab lab = new Lab();

		JSONObject labJsonObject = jsonObj.getJSONObject("lab");
		lab.setName(labJsonObject.getString("labName"));
		lab.setNote(labJsonObject.getString("note"));
		lab.setAddress(labJsonObject.getString("address"));
		lab.setTelephone(labJsonObject
				.getString("telephone"));
		lab.setDateModified(labJsonObject
				.getString("dateModified"));
		lab.setTestName(labJsonObject
				.getString("testName"));

		lab.setGeneratedId(labJsonObject
				.getLong("generatedLabId"));
		return lab;
	}

	/**
	 * Changes only the generated id on the Lab passed in and returns that same instance; every
	 * other field keeps its local value.
	 */
	public Lab readMyLabGeneratedId(JSONObject jsonObj, Lab lab)
			throws JSONException {
		JSONObject labJsonObject = jsonObj.getJSONObject("lab");
		lab.setGeneratedId(labJsonObject
				.getLong("generatedLabId"));
		return lab;
	}

	// reminders info
	public ArrayList<Reminder> readRemindersInfo(JSONObject jsonResponce)
			throws JSONException {
		ArrayList<Reminder> reminders = new ArrayList<Reminder>();
		// Same "{}"-or-array rule as readMyLabsInfo. Because the record readers call this on each
		// record object, any record without a reminders key makes the whole read fail.
		if (!jsonResponce.getString("reminders").equals("{}")) {

			// The parent array
			JSONArray jsonArray = jsonResponce
					.getJSONArray("reminders");

			// Loop through the array
			for (int index = 0; index < jsonArray.length(); index++) {
				// Each element must be a {"reminder": {...}} wrapper, which readReminderInfo
				// unwraps.
				reminders.add(readReminderInfo(jsonArray.getJSONObject(index)));
			}
			return reminders;
		} else {
			return reminders;
		}
	}

	/**
	 * Of the keys produceJsonObjReminderInfo writes, only note, time, generatedReminderId,
	 * reminderBefore and dateModified are read. For example,
	 * {"reminder":{"note":"x","time":"08:00","generatedReminderId":7,"reminderBefore":15,"dateModified":"d"}}
	 * gives reminder id 7, reminderBefore 15 and flag "u".
	 */
	public Reminder readReminderInfo(JSONObject jsonResponce)
			throws JSONException {
		Reminder reminder = new Reminder();
		JSONObject jsonObj = jsonResponce
				.getJSONObject("reminder");
		reminder.setNote(jsonObj.getString("note"));
		reminder.setTime(jsonObj.getString("time"));
		// The server's "generatedReminderId" is read as a long into setReminderId, which the
		// database insert stores as generated_reminder_id.
		reminder.setReminderId(jsonObj.getLong("generatedReminderId"));
		reminder.setReminderBeforeValue(jsonObj
				.getInt("reminderBefore"));
		reminder.setDateModified(jsonObj.getString("dateModified"));
		reminder.setUpdateFalg("u");
		return reminder;
	}

	/**
	 * Reads the same generatedReminderId key as readReminderInfo but stores it with
	 * setGeneratedId, changing only that field on the Reminder passed in.
	 */
	public Reminder readReminderGeneratedIdInfo(JSONObject jsonResponce,
			Reminder reminder) throws JSONException {
		JSONObject jsonObj = jsonResponce
				.getJSONObject("reminder");
		System.out.println(" AppConstants.GENERATED_REMINDER_KEY "
				+  jsonObj.toString());
		reminder.setGeneratedId(jsonObj
				.getLong("generatedReminderId"));
		return reminder;
	}

	// Delete
	public JSONObject produceJsonObjToDeleteReminder(String memberId,
			Reminder reminder, String phrType) {
		// The reminder is identified by its generated id and dateModified; its local id is not
		// sent.
		JSONObject json = new JSONObject();
		try {
			json.put("memberId", memberId);
			json.put("generatedReminderId",
					reminder.getGeneratedId());
			json.put("dateModified",
					reminder.getDateModified());
			json.put("phrType", phrType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public JSONObject produceJsonObjToDeleteLab(String memberId, Lab lab,
			String phrType) {
		// Same delete layout as for reminders, keyed by generatedLabId.
		JSONObject json = new JSONObject();
		try {
			json.put("memberId", memberId);
			json.put("generatedLabId",
					lab.getGeneratedId());
			json.put("dateModified",
					lab.getDateModified());
			json.put("phrType", phrType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public ArrayList<Doctor> readMyDoctorsInfo(JSONObject jsonResponce)
			throws JSONException {
		ArrayList<Doctor> doctors = new ArrayList<Doctor>();
		// Same "{}"-or-array rule as readMyLabsInfo, with each element a {"doctor": {...}}
		// wrapper.
		if (!jsonResponce.getString("doctors").equals("{}")) {
			// The parent array
			JSONArray jsonArray = jsonResponce
					.getJSONArray("doctors");

			// Loop through the array
			for (int index = 0; index < jsonArray.length(); index++) {
				JSONObject jsonObj = jsonArray.getJSONObject(index)
						.getJSONObject("doctor");
				doctors.add(readMyDoctorInfoAndReminderInfo(jsonObj));
			}
			return doctors;
		} else {
			return doctors;
		}
	}

	/**
	 * Like readMyLabInfo, this expects the {"doctor": {...}} wrapper, reads no reminders and sets
	 * no update flag.
	 */
	public Doctor readMyDoctorInfo(JSONObject jsonObj) throws JSONException {
		Doctor doctor = new Doctor();

		JSONObject doctorJsonObject = jsonObj.getJSONObject("doctor");
		doctor.setName(doctorJsonObject
				.getString("doctorName"));
		doctor.setNote(doctorJsonObject.getString("note"));
		doctor.setAddress(doctorJsonObject
				.getString("address"));
		doctor.setTelephone(doctorJsonObject
				.getString("telephone"));
		doctor.setDateModified(doctorJsonObject
				.getString("dateModified"));
		doctor.setCliniciName(doctorJsonObject
				.getString("clinicName"));

		doctor.setGeneratedId(doctorJsonObject
				.getLong("generatedDoctorId"));
		return doctor;
	}

	/**
	 * Changes only the generated id on the Doctor passed in and returns that same instance.
	 */
	public Doctor readGeneratedDoctorId(JSONObject jsonObj, Doctor doctor)
			throws JSONException {
		JSONObject doctorJsonObject = jsonObj.getJSONObject("doctor");
		doctor.setGeneratedId(doctorJsonObject
				.getLong("generatedDoctorId"));
		return doctor;
	}

	/**
	 * Builds the doctor body inline instead of through produceJsonObjDoctorInfo. It carries the
	 * same record keys but no reminders array, unlike the doctor sync payload.
	 */
	public JSONObject produceJsonObjToSendDoctorInfo(Doctor doctor) {
		JSONObject json = new JSONObject();
		JSONObject jsonDoctorObj = new JSONObject();

		try {
			json.put("phrType",
					"doctor");
			json.put("memberId", doctor.getMemberId());

			jsonDoctorObj.put("doctorName",
					doctor.getName());
			jsonDoctorObj.put("clinicName",
					doctor.getCliniciName());
			jsonDoctorObj.put("telephone",
					doctor.getTelephone());
			jsonDoctorObj.put("note", doctor.getNote());
			jsonDoctorObj.put("address", doctor.getAddress());
			jsonDoctorObj.put("id", doctor.getId());
			jsonDoctorObj.put("generatedDoctorId",
					doctor.getGeneratedId());
			jsonDoctorObj.put("dateModified",
					doctor.getDateModified());
			jsonDoctorObj.put("updateFalg",
					doctor.getUpdateFalg());

			json.put("doctor", jsonDoctorObj);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public JSONObject produceJsonObjToDeleteDoctor(String memberId,
			Doctor doctor, String phrType) {
		// Same delete layout as for labs, keyed by generatedDoctorId.
		JSONObject json = new JSONObject();
		try {
			json.put("memberId", memberId);
			json.put("generatedDoctorId",
					doctor.getGeneratedId());
			json.put("dateModified",
					doctor.getDateModified());
			json.put("phrType", phrType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public ArrayList<MyDrug> readMyDrugsInfo(JSONObject jsonResponce)
			throws JSONException {
		ArrayList<MyDrug> myDrugs = new ArrayList<MyDrug>();
		// Same "{}"-or-array rule, with each element a {"drug": {...}} wrapper.
		if (!jsonResponce.getString("drugs").equals("{}")) {

			// The parent array
			JSONArray jsonArray = jsonResponce
					.getJSONArray("drugs");

			// Loop through the array
			for (int index = 0; index < jsonArray.length(); index++) {
				JSONObject jsonObj = jsonArray.getJSONObject(index)
						.getJSONObject("drug");
				myDrugs.add(readMyDrugInfoAndReminderInfo(jsonObj));
			}
			return myDrugs;
		} else {
			return myDrugs;
		}
	}

	/**
	 * Takes the bare drug object. Unit fields are read as longs, while count, stock and duration
	 * are read as strings. Both days and reminders keys must be present, and unlike the lab and
	 * doctor readers no update flag is set.
	 */
	public MyDrug readMyDrugInfoAndReminderInfo(JSONObject jsonObj)
			throws JSONException {
		MyDrug myDrug = new MyDrug();
		myDrug.setName(jsonObj.getString("name"));
		myDrug.setNote(jsonObj.getString("note"));
		myDrug.setNumberOfTime(jsonObj
				.getString("numberOfTime"));
		myDrug.setNumberOfTimeUnit(jsonObj
				.getLong("numberOfTimeUnit"));
		myDrug.setDateModified(jsonObj
				.getString("dateModified"));
		myDrug.setStockNumber(jsonObj
				.getString("stockNumber"));
		myDrug.setStockNumberUnit(jsonObj
				.getLong("stockNumberUnit"));
		myDrug.setDuration(jsonObj.getString("duration"));
		myDrug.setDurationUnit(jsonObj
				.getLong("durationUnit"));
		myDrug.setStartDay(jsonObj.getString("startDay"));

		myDrug.setDaysValue(readDays(jsonObj));

		myDrug.setGeneratedDrugId(jsonObj
				.getLong("generatedDrugId"));

		myDrug.setReminders(readRemindersInfo(jsonObj));

		return myDrug;
	}

	/**
	 * Same fields as readMyDrugInfoAndReminderInfo without reminders. It takes the bare object,
	 * whereas readMyLabInfo and readMyDoctorInfo unwrap a record key first.
	 */
	public MyDrug readMyDrugInfo(JSONObject jsonObj) throws JSONException {
		MyDrug myDrug = new MyDrug();
		myDrug.setName(jsonObj.getString("name"));
		myDrug.setNote(jsonObj.getString("note"));
		myDrug.setNumberOfTime(jsonObj
				.getString("numberOfTime"));
		myDrug.setNumberOfTimeUnit(jsonObj
				.getLong("numberOfTimeUnit"));
		myDrug.setDateModified(jsonObj
				.getString("dateModified"));
		myDrug.setStockNumber(jsonObj
				.getString("stockNumber"));
		myDrug.setStockNumberUnit(jsonObj
				.getLong("stockNumberUnit"));
		myDrug.setDuration(jsonObj.getString("duration"));
		myDrug.setDurationUnit(jsonObj
				.getLong("durationUnit"));
		myDrug.setStartDay(jsonObj.getString("startDay"));

		myDrug.setDaysValue(readDays(jsonObj));

		myDrug.setGeneratedDrugId(jsonObj
				.getLong("generatedDrugId"));

		return myDrug;
	}

	public MyDrug readMyDrugGeneratedId(JSONObject jsonObj, MyDrug myDrug)
			throws JSONException {
		// Unlike readMyDrugInfo, this one unwraps the {"drug": {...}} wrapper before reading the
		// id.
		JSONObject drugJsonObject = jsonObj.getJSONObject("drug");
		myDrug.setGeneratedDrugId(drugJsonObject
				.getLong("generatedDrugId"));
		return myDrug;
	}

	/**
	 * Days travel as an array of {"day": ...} objects, as produceJsonObjMyDrugInfo writes them;
	 * for example, [{"day":"Mon"},{"day":"Wed"}] gives the list ["Mon", "Wed"].
	 */
	public ArrayList<String> readDays(JSONObject jsonResponce)
			throws JSONException {
		ArrayList<String> days = new ArrayList<String>();
		// Same "{}"-or-array rule as the record lists; a missing days key throws.
		if (!jsonResponce.getString("days").equals("{}")) {

			// The parent array
			JSONArray jsonArray = jsonResponce
					.getJSONArray("days");

			// Loop through the array
			for (int index = 0; index < jsonArray.length(); index++) {
				days.add(jsonArray.getJSONObject(index).getString(
						"day"));
			}
			return days;
		} else {
			return days;
		}
	}

	// sync MyDrug
	public JSONObject produceJsonObjToSyncMyDrugInfo(
			ArrayList<MyDrug> myDrugs, Member member) {
		// Same sync shape as labs and doctors, with phrType "drug" and a drugs array of {"drug":
		// {...}} wrappers.
		JSONObject json = new JSONObject();
		JSONArray jsonArray = new JSONArray();

		try {
			json.put("memberId", member.getId());
			json.put("phrType",
					"drug");

			JSONObject jObject;
			for (MyDrug myDrug : myDrugs) {
				jObject = new JSONObject();
				jObject.put("drug",
						produceJsonObjMyDrugInfo(myDrug));
				jsonArray.put(jObject);
			}
			// As with labs, this is put only after every drug has been built, so one failure
			// leaves out the drugs key entirely.
			json.put("drugs", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	// MyDrug Info
	private JSONObject produceJsonObjMyDrugInfo(MyDrug myDrug)
			throws JSONException {
		// The drug body also carries drugId, which none of the drug readers here read back.
		JSONObject jsonMyDrugObj = new JSONObject();
		jsonMyDrugObj.put("drugId", myDrug.getDrugId());
		jsonMyDrugObj.put("name", myDrug.getName());
		jsonMyDrugObj.put("numberOfTime",
				myDrug.getNumberOfTime());
		jsonMyDrugObj.put("numberOfTimeUnit",
				myDrug.getNumberOfTimeUnit());
		jsonMyDrugObj.put("note", myDrug.getNote());
		jsonMyDrugObj.put("stockNumber",
				myDrug.getStockNumber());
		jsonMyDrugObj.put("stockNumberUnit",
				myDrug.getStockNumberUnit());
		jsonMyDrugObj.put("duration", myDrug.getDuration());
		jsonMyDrugObj.put("durationUnit",
				myDrug.getDurationUnit());
		jsonMyDrugObj.put("startDay", myDrug.getStartDay());
		jsonMyDrugObj.put("id", myDrug.getId());
		jsonMyDrugObj.put("generatedDrugId",
				myDrug.getGeneratedDrugId());
		jsonMyDrugObj.put("dateModified",
				myDrug.getDateModified());
		jsonMyDrugObj.put("updateFalg",
				myDrug.getUpdateFalg());

		// Get MyDrug Days
		JSONArray jsonArrayDays = new JSONArray();
		// Each day string is wrapped in its own object, matching what readDays unpacks.
		for (String day : myDrug.getDaysValue()) {
			JSONObject json = new JSONObject();
			json.put("day", day);
			jsonArrayDays.put(json);
		}
		jsonMyDrugObj.put("days", jsonArrayDays);

		JSONArray jsonArray = new JSONArray();
		// Reminders are tagged phrType "drug" and keyed to the drug's generated id, the drug
		// counterpart of the lab and doctor loops.
		for (Reminder reminder : myDrug.getReminders()) {
			JSONObject json = new JSONObject();
			json.put("reminder",
					produceJsonObjReminderInfo(reminder,
							"drug",
							myDrug.getGeneratedDrugId()));
			jsonArray.put(json);
		}
		jsonMyDrugObj.put("reminders", jsonArray);

		return jsonMyDrugObj;
	}

	public JSONObject produceJsonObjToDeleteMyDrug(String memberId,
			MyDrug myDrug, String phrType) {
		// Same delete layout as for the other records, keyed by generatedDrugId.
		JSONObject json = new JSONObject();
		try {
			json.put("memberId", memberId);
			json.put("generatedDrugId",
					myDrug.getGeneratedDrugId());
			json.put("dateModified",
					myDrug.getDateModified());
			json.put("phrType", phrType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Because this reuses produceJsonObjMyDrugInfo, a single drug upload includes days and
	 * reminders, unlike the single doctor upload.
	 */
	public JSONObject produceJsonObjToSendMyDrugInfo(MyDrug myDrug) {
		JSONObject json = new JSONObject();
		try {
			json.put("memberId", myDrug.getMemberId());
			json.put("phrType",
					"drug");
			json.put("drug",
					produceJsonObjMyDrugInfo(myDrug));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	// Contact Us

	public JSONObject produceJsonObjToSendContactUsData(ContactUs contactUs) {
		// The contact payload carries no member id, only the four form fields.
		JSONObject json = new JSONObject();
		try {
			json.put("category", contactUs.getCategory());
			json.put("email", contactUs.getEmail());
			json.put("fullName", contactUs.getFullName());
			json.put("message", contactUs.getMessage());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	// Melnovan Price

	public MelnovanPrice readMelnovanPrice(JSONObject jsonObj) throws JSONException {
		MelnovanPrice melnovanPrice = new MelnovanPrice();
		// An empty response object leaves every field of the returned MelnovanPrice unset instead of
		// throwing; any non-empty object must carry all three keys.
		if(!jsonObj.toString().equals("{}")){
			melnovanPrice.setPercentChange(jsonObj.getString("percentChange"));
			melnovanPrice.setPrice(jsonObj.getString("price"));
			melnovanPrice.setLastUpdate(jsonObj.getString("lastUpdate"));
		}
		return melnovanPrice;
	}

	public void checkAppUpdate(Context context, int versionCode,
			String appName, AsyncHttpResponseHandler responseHandler) {
		// The request body is versionCode, a fixed "OS" value of "android", and appName. If a put
		// fails, the request is still sent with the partial body.
		JSONObject jsonSendObj = new JSONObject();
		try {
			jsonSendObj.put("versionCode", versionCode);
			jsonSendObj.put("OS", "android");
			jsonSendObj.put("appName", appName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Posts to a fixed endpoint using the Context passed to this method rather than the stored
		// one.
		jsonParser.getJSONFromUrl(context,
				"https://www.api.example/restapi/className/ApiUpdate/methodName/checkApiVersion",
				jsonSendObj, responseHandler);
	}

	
	/**
	 * The server sends isCancelable and isUpdate as integers, which getBoolean converts. A missing
	 * key, or a value getInt cannot read as a number, throws JSONException.
	 */
	public UpdateApp readUpdateAppInfo(JSONObject jsonResponce) throws JSONException {
		UpdateApp updateAppObj = new UpdateApp();
		updateAppObj.setIsCancelable(getBoolean(jsonResponce.getInt("isCancelable")));
		System.out.println(" ==== update "+ getBoolean(jsonResponce.getInt("isUpdate")));
		updateAppObj.setIsUpdate(getBoolean(jsonResponce.getInt("isUpdate")));
		updateAppObj.setMelnovanAppUrl(jsonResponce.getString("melnovanAppUrl"));
		return updateAppObj;
	}
	
	/**
	 * Any non-zero value counts as true: 0 gives false, while 1 or -1 gives true. The result is a
	 * boxed Boolean.
	 */
	public Boolean getBoolean(int value){
		if(value == 0){
			return false;
		}else{
			return true;
		}
	}
}
