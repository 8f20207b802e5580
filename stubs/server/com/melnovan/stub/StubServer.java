package com.melnovan.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's server, which is not available: the JDK's HTTP server on a free local
 * port. It keeps what the app sends in memory and computes each answer from that and from its
 * data file, stub-data.json. Calls are routed by the path /restapi/className/Class/methodName/method;
 * it also answers the geonames place lookup and serves the news RSS feed.
 */
public class StubServer {

	private final HttpServer server;
	/** The content the server answers from: prices, versions, terms, drugs, symptoms, places. */
	private final JSONObject data;

	private StubServer() throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
			data = (JSONObject) JSONValue.parse(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts a server on a free local port. */
	public static StubServer start() throws IOException {
		return new StubServer();
	}

	/** The base the app's melnovan.server setting points at. */
	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public JSONObject data() {
		return data;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String reply;
		String type = "application/json; charset=utf-8";
		try {
			if (path.contains("/methodName/")) {
				JSONObject body = (JSONObject) JSONValue.parse(read(exchange.getRequestBody()));
				JSONObject bodyData = body != null && body.get("bodyData") instanceof JSONObject
						? (JSONObject) body.get("bodyData") : body;
				reply = call(path.substring(path.lastIndexOf('/') + 1), bodyData == null ? new JSONObject() : bodyData)
						.toJSONString();
			} else if (path.endsWith("/findNearbyPlaceNameJSON")) {
				reply = nearbyPlace(exchange.getRequestURI().getQuery()).toJSONString();
			} else if (path.startsWith("/rss/")) {
				reply = rss();
				type = "application/rss+xml; charset=utf-8";
			} else {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
			return;
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		return out.toString("UTF-8");
	}

	/** Answers one call of the app's API. */
	@SuppressWarnings("unchecked")
	private synchronized JSONObject call(String method, JSONObject in) {
		JSONObject out = new JSONObject();
		switch (method) {
		case "getSharePrice":
			out.putAll((JSONObject) data.get("sharePrice"));
			break;
		case "checkApiVersion": {
			JSONObject app = (JSONObject) data.get("app");
			boolean update = number(in.get("versionCode")) < number(app.get("latestVersionCode"));
			out.put("isUpdate", update ? 1 : 0);
			out.put("isCancelable", Boolean.TRUE.equals(app.get("cancelable")) ? 1 : 0);
			out.put("melnovanAppUrl", app.get("url"));
			break;
		}
		case "registrationmobile":
			return register((JSONObject) in.get("member"), "1");
		case "doctorregistermobile":
			return register((JSONObject) in.get("doctor"), "2");
		case "membermobilelogin":
			return login(in);
		case "forgotpassword": {
			boolean known = member(String.valueOf(in.get("email"))) != null;
			out.put("msg", known ? "أرسلنا كلمة مرور جديدة إلى بريدك الإلكتروني - A new password has been sent to your email"
					: "لا يوجد عضو بهذا البريد الإلكتروني - No member has this email");
			break;
		}
		case "membermobilelogout":
			out.put("success", loggedIn.remove(String.valueOf(in.get("memberId"))) ? "1" : "0");
			break;
		case "setGender":
			memberById(String.valueOf(in.get("memberId"))).put("gender", number(in.get("gender")));
			out.put("success", "1");
			break;
		case "getdoctorcountries":
			return list("countries", "country", (JSONArray) data.get("countries"), null);
		case "getcitiesofcountry":
			return list("cities", "city", (JSONArray) data.get("cities"), in.get("countryId"));
		case "getMelnovanDrugInfo": {
			JSONObject drug = (JSONObject) ((JSONObject) data.get("drugs")).get(String.valueOf(in.get("id")));
			out.put("drug", drug == null ? new JSONObject() : drug);
			break;
		}
		case "getsymptoms": {
			JSONArray symptoms = new JSONArray();
			for (Object entry : (JSONArray) data.get("symptoms")) {
				JSONObject symptom = (JSONObject) entry;
				if (number(symptom.get("bodyPartId")) == number(in.get("bodyPartId")) && forGender(symptom, in.get("gender")))
					symptoms.add(wrap("symptom", symptom, "id", "arabicName", "englishName", "warning"));
			}
			out.put("symptoms", symptoms);
			break;
		}
		case "getdisease":
			out.put("diseases", diseases((JSONArray) in.get("symptomsIds"), in.get("gender"), String.valueOf(in.get("memberId"))));
			break;
		case "getTermInfo":
			out.put("content", term(String.valueOf(in.get("id")), String.valueOf(in.get("memberId"))));
			break;
		case "contactUs":
			messages.add(in);
			out.put("success", "1");
			out.put("msg", message("شكرا لك، وصلتنا رسالتك", "Thank you, we have received your message"));
			break;
		case "getmemberhealthinfo": {
			JSONObject profile = profiles.get(String.valueOf(in.get("memberId")));
			out.put("phr", profile == null ? new JSONObject() : profile);
			break;
		}
		case "setmemberhealthinfo":
			profiles.put(String.valueOf(in.get("memberId")), profile((JSONObject) in.get("phr")));
			return saved();
		case "getmemberallergies":
		case "getmemberdiseases":
		case "getmembersurgeries":
		case "getmembersymptoms":
			out.put("hrElements", elements(String.valueOf(in.get("memberId")), TYPES.get(method)));
			break;
		case "setmemberallergy":
		case "setmemberdisease":
		case "setmembersurgery":
		case "setmembersymptom":
			saveElement(String.valueOf(in.get("memberId")), TYPES.get(method), (JSONObject) in.get("hrElement"));
			return saved();
		case "setMemberDiseasesSch":
			addTerm(String.valueOf(in.get("memberId")), "disease", number(in.get("diseaseIds")),
					(JSONObject) ((JSONObject) data.get("terms")).get(String.valueOf(in.get("diseaseIds"))));
			return saved();
		case "setMemberSymptomSch":
			for (String id : String.valueOf(in.get("symptomIds")).split(","))
				for (Object symptom : (JSONArray) data.get("symptoms"))
					if (String.valueOf(((JSONObject) symptom).get("id")).equals(id))
						addTerm(String.valueOf(in.get("memberId")), "symptom", Long.parseLong(id), (JSONObject) symptom);
			return saved();
		case "deleteMemberPhrElement":
			elements.removeIf(e -> number(((JSONObject) e).get("recordId")) == number(in.get("recordId")));
			return saved();
		case "phrSync":
			return sync(String.valueOf(in.get("memberId")), (String) in.get("phrType"), in);
		case "addPhrElement":
		case "updatePhrElement":
		case "setmemberdrug": {
			String type = (String) in.get("phrType");
			long id = saveRecord(String.valueOf(in.get("memberId")), type, (JSONObject) in.get(type));
			out = saved();
			JSONObject generated = new JSONObject();
			generated.put(KEYS.get(type)[1], id);
			out.put(type, generated);
			return out;
		}
		case "addReminder": {
			JSONObject reminder = (JSONObject) in.get("reminder");
			JSONObject record = record(String.valueOf(in.get("memberId")), (String) reminder.get("phrType"),
					number(reminder.get("phrContentId")));
			long id = saveReminder(record == null ? new JSONArray() : (JSONArray) record.get("reminders"), reminder);
			out = saved();
			JSONObject generated = new JSONObject();
			generated.put("generatedReminderId", id);
			out.put("reminder", generated);
			return out;
		}
		case "deleteReminder":
			for (Object record : records(String.valueOf(in.get("memberId")), (String) in.get("phrType")))
				((JSONArray) ((JSONObject) record).get("reminders"))
						.removeIf(r -> number(((JSONObject) r).get("generatedReminderId")) == number(in.get("generatedReminderId")));
			return saved();
		case "deletePhrElement": {
			String type = (String) in.get("phrType");
			records(String.valueOf(in.get("memberId")), type)
					.removeIf(r -> number(((JSONObject) r).get(KEYS.get(type)[1])) == number(in.get(KEYS.get(type)[1])));
			return saved();
		}
		case "getdoctorspecialties":
			return list("specialties", "specialty", (JSONArray) data.get("specialties"), null);
		default:
			throw new IllegalArgumentException("no such method: " + method);
		}
		return out;
	}

	/** The messages sent from the contact form. */
	public final JSONArray messages = new JSONArray();

	/** The geonames lookup: the place of the data file nearest to lat and lng. */
	@SuppressWarnings("unchecked")
	private JSONObject nearbyPlace(String query) {
		double lat = 0, lng = 0;
		for (String pair : query.split("&")) {
			String[] kv = pair.split("=");
			if (kv[0].equals("lat"))
				lat = Double.parseDouble(kv[1]);
			else if (kv[0].equals("lng"))
				lng = Double.parseDouble(kv[1]);
		}
		JSONObject nearest = null;
		double best = Double.MAX_VALUE;
		for (Object entry : (JSONArray) data.get("places")) {
			JSONObject place = (JSONObject) entry;
			double dLat = ((Number) place.get("lat")).doubleValue() - lat, dLng = ((Number) place.get("lng")).doubleValue() - lng;
			if (dLat * dLat + dLng * dLng < best) {
				best = dLat * dLat + dLng * dLng;
				nearest = place;
			}
		}
		JSONArray geonames = new JSONArray();
		geonames.add(nearest);
		JSONObject out = new JSONObject();
		out.put("geonames", geonames);
		return out;
	}

	/** The news feed, RSS 2.0, from the data file's news. */
	private String rss() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><rss version=\"2.0\"><channel><title>News</title>");
		for (Object entry : (JSONArray) data.get("news")) {
			JSONObject item = (JSONObject) entry;
			xml.append("<item>");
			for (String key : new String[] { "title", "description", "link", "pubDate" })
				xml.append('<').append(key).append('>').append(escape(String.valueOf(item.get(key)))).append("</").append(key).append('>');
			xml.append("</item>");
		}
		return xml.append("</channel></rss>").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// Symptom checker and terms.

	private static boolean forGender(JSONObject entry, Object gender) {
		JSONArray genders = (JSONArray) entry.get("genders");
		if (genders == null)
			return true;
		for (Object g : genders)
			if (number(g) == number(gender))
				return true;
		return false;
	}

	/** An entry's fields under its wrapper key, as the app's lists read them. */
	@SuppressWarnings("unchecked")
	private static JSONObject wrap(String wrapper, JSONObject entry, String... keys) {
		JSONObject item = new JSONObject();
		for (String key : keys)
			item.put(key, entry.get(key));
		JSONObject wrapped = new JSONObject();
		wrapped.put(wrapper, item);
		return wrapped;
	}

	/** The diseases with any of the symptoms for that gender, the most matching symptoms first. */
	@SuppressWarnings("unchecked")
	private JSONArray diseases(JSONArray symptomIds, Object gender, String memberId) {
		Set<Long> chosen = new HashSet<Long>();
		for (Object id : symptomIds)
			chosen.add(number(((JSONObject) id).get("id")));
		List<Object[]> found = new ArrayList<Object[]>();
		JSONObject terms = (JSONObject) data.get("terms");
		for (Object key : terms.keySet()) {
			JSONObject term = (JSONObject) terms.get(key);
			if (term.get("symptomIds") == null || !forGender(term, gender))
				continue;
			int matches = 0;
			for (Object id : (JSONArray) term.get("symptomIds"))
				if (chosen.contains(number(id)))
					matches++;
			if (matches > 0)
				found.add(new Object[] { matches, Long.valueOf(key.toString()), term });
		}
		found.sort((a, b) -> (Integer) a[0] - (Integer) b[0] != 0 ? (Integer) b[0] - (Integer) a[0]
				: ((Long) a[1]).compareTo((Long) b[1]));
		JSONArray diseases = new JSONArray();
		for (Object[] f : found) {
			JSONObject term = (JSONObject) f[2];
			JSONObject disease = new JSONObject();
			disease.put("id", f[1]);
			disease.put("arabicName", term.get("arabicName"));
			disease.put("englishName", term.get("englishName"));
			disease.put("description", term.get("description"));
			disease.put("isPhr", inRecord(memberId, (Long) f[1]) ? 1 : 0);
			JSONObject wrapped = new JSONObject();
			wrapped.put("disease", disease);
			diseases.add(wrapped);
		}
		return diseases;
	}

	private static final String[] SECTIONS = { "arabSynonyms", "englishSynonyms", "shortcuts", "description", "reasons",
			"symptoms", "diagnosis", "treatment", "medicine", "coexistence", "prevention", "complications", "predict",
			"pathophysiology" };

	/** A term's information: its names and its sections, empty where the data file has none. */
	@SuppressWarnings("unchecked")
	private JSONObject term(String id, String memberId) {
		JSONObject term = (JSONObject) ((JSONObject) data.get("terms")).get(id);
		JSONObject content = new JSONObject();
		content.put("imagePathMeduim", "");
		content.put("isPhr", inRecord(memberId, Long.valueOf(id)) ? 1 : 0);
		content.put("link", "http://www.company.example/term/" + id);
		content.put("arabicName", term.get("arabicName"));
		content.put("englishName", term.get("englishName"));
		for (String section : SECTIONS)
			content.put(section, term.containsKey(section) ? term.get(section) : "");
		return content;
	}

	/** Whether the member's health record holds that term. */
	private boolean inRecord(String memberId, long termId) {
		for (Object e : elements)
			if (((JSONObject) e).get("memberId").equals(memberId) && number(((JSONObject) e).get("id")) == termId)
				return true;
		return false;
	}

	// Organizer: each member's labs, doctors and medications, with their reminders.

	/** Per type of record: the list key, the generated-id key. */
	private static final Map<String, String[]> KEYS = new HashMap<String, String[]>();
	static {
		KEYS.put("lab", new String[] { "labs", "generatedLabId" });
		KEYS.put("doctor", new String[] { "doctors", "generatedDoctorId" });
		KEYS.put("drug", new String[] { "drugs", "generatedDrugId" });
	}

	private final Map<String, JSONArray> records = new HashMap<String, JSONArray>();
	private long lastGeneratedId = 0;

	/** A member's records of a type: lab, doctor or drug. */
	public JSONArray records(String memberId, String type) {
		String key = memberId + "/" + type;
		if (!records.containsKey(key))
			records.put(key, new JSONArray());
		return records.get(key);
	}

	private JSONObject record(String memberId, String type, long generatedId) {
		for (Object record : records(memberId, type))
			if (generatedId != 0 && number(((JSONObject) record).get(KEYS.get(type)[1])) == generatedId)
				return (JSONObject) record;
		return null;
	}

	/**
	 * A record with no generated id is created with one; one with an id replaces the stored
	 * fields. Returns its generated id, 0 for an id the server does not have.
	 */
	@SuppressWarnings("unchecked")
	private long saveRecord(String memberId, String type, JSONObject sent) {
		JSONObject record = record(memberId, type, number(sent.get(KEYS.get(type)[1])));
		if (record == null) {
			if (number(sent.get(KEYS.get(type)[1])) != 0)
				return 0;
			record = new JSONObject();
			record.put(KEYS.get(type)[1], ++lastGeneratedId);
			record.put("reminders", new JSONArray());
			records(memberId, type).add(record);
		}
		for (Object key : sent.keySet())
			if (!key.equals("id") && !key.equals("updateFalg") && !key.equals("reminders") && !key.equals(KEYS.get(type)[1]))
				record.put(key, sent.get(key));
		return number(record.get(KEYS.get(type)[1]));
	}

	/** A reminder with no generated id is added to the list; one with an id is updated. */
	@SuppressWarnings("unchecked")
	private long saveReminder(JSONArray reminders, JSONObject sent) {
		JSONObject reminder = null;
		for (Object r : reminders)
			if (number(sent.get("generatedReminderId")) != 0
					&& number(((JSONObject) r).get("generatedReminderId")) == number(sent.get("generatedReminderId")))
				reminder = (JSONObject) r;
		if (reminder == null) {
			reminder = new JSONObject();
			reminder.put("generatedReminderId", ++lastGeneratedId);
			reminders.add(reminder);
		}
		for (String key : new String[] { "note", "time", "reminderBefore", "dateModified" })
			reminder.put(key, sent.get(key));
		return number(reminder.get("generatedReminderId"));
	}

	/**
	 * Applies what the app sends, each record and reminder by its flag ("d" deleted, else added or
	 * updated), and answers the member's whole list of that type.
	 */
	@SuppressWarnings("unchecked")
	private JSONObject sync(String memberId, String type, JSONObject in) {
		String[] keys = KEYS.get(type);
		for (Object entry : (JSONArray) in.get(keys[0])) {
			JSONObject sent = (JSONObject) ((JSONObject) entry).get(type);
			if ("d".equals(sent.get("updateFalg"))) {
				records(memberId, type).removeIf(r -> number(((JSONObject) r).get(keys[1])) == number(sent.get(keys[1])));
				continue;
			}
			long id = saveRecord(memberId, type, sent);
			JSONObject record = id == 0 ? null : record(memberId, type, id);
			if (record == null)
				continue;
			JSONArray reminders = (JSONArray) record.get("reminders");
			for (Object r : (JSONArray) sent.get("reminders")) {
				JSONObject reminder = (JSONObject) ((JSONObject) r).get("reminder");
				if ("d".equals(reminder.get("updateFalg")))
					reminders.removeIf(x -> number(((JSONObject) x).get("generatedReminderId")) == number(reminder.get("generatedReminderId")));
				else
					saveReminder(reminders, reminder);
			}
		}
		JSONArray list = new JSONArray();
		for (Object record : records(memberId, type)) {
			JSONObject copy = new JSONObject((JSONObject) record);
			JSONArray reminders = new JSONArray();
			for (Object r : (JSONArray) copy.get("reminders")) {
				JSONObject wrapped = new JSONObject();
				wrapped.put("reminder", r);
				reminders.add(wrapped);
			}
			copy.put("reminders", reminders);
			JSONObject wrapped = new JSONObject();
			wrapped.put(type, copy);
			list.add(wrapped);
		}
		JSONObject out = new JSONObject();
		out.put(keys[0], list);
		return out;
	}

	// Health record: each member's profile and elements (allergies, diseases, surgeries, symptoms).

	private static final Map<String, String> TYPES = new HashMap<String, String>();
	static {
		for (String[] t : new String[][] { { "allergies", "allergy" }, { "diseases", "disease" }, { "surgeries", "surgery" },
				{ "symptoms", "symptom" } }) {
			TYPES.put("getmember" + t[0], t[1]);
			TYPES.put("setmember" + t[1], t[1]);
		}
	}

	private final Map<String, JSONObject> profiles = new HashMap<String, JSONObject>();
	private final JSONArray elements = new JSONArray();
	private long lastRecordId = 0;

	/** A profile as the app reads it: the blood group sent by id comes back with its name. */
	@SuppressWarnings("unchecked")
	private JSONObject profile(JSONObject sent) {
		JSONObject profile = new JSONObject();
		for (String key : new String[] { "height", "weight", "familyHealthHistory", "smoke" })
			profile.put(key, sent.get(key));
		JSONObject bloodGroup = new JSONObject();
		int id = (int) number(sent.get("bloodGroup"));
		if (id != 0) {
			bloodGroup.put("id", id);
			bloodGroup.put("arabicName", ((JSONArray) data.get("bloodGroups")).get(id));
		}
		profile.put("bloodGroup", bloodGroup);
		return profile;
	}

	@SuppressWarnings("unchecked")
	private JSONArray elements(String memberId, String type) {
		JSONArray list = new JSONArray();
		for (Object entry : elements) {
			JSONObject e = (JSONObject) entry;
			if (e.get("memberId").equals(memberId) && e.get("hrElementType").equals(type))
				list.add(wrap("hrElement", e, "hrElementType", "note", "name", "id", "recordId", "time"));
		}
		return list;
	}

	/** A new element gets the next record id; one with a record id replaces it. */
	@SuppressWarnings("unchecked")
	private void saveElement(String memberId, String type, JSONObject sent) {
		long recordId = number(sent.get("recordId"));
		int place = elements.size();
		if (recordId == 0)
			recordId = ++lastRecordId;
		else
			for (int i = 0; i < elements.size(); i++)
				if (number(((JSONObject) elements.get(i)).get("recordId")) == recordId)
					place = i;
		JSONObject e = new JSONObject(sent);
		e.put("memberId", memberId);
		e.put("hrElementType", type);
		e.put("recordId", recordId);
		if (place < elements.size())
			elements.set(place, e); // an edit keeps its place
		else
			elements.add(e);
	}

	/** A term from the symptom checker, put in the member's record as current from today unless it is there. */
	@SuppressWarnings("unchecked")
	private void addTerm(String memberId, String type, long id, JSONObject term) {
		if (inRecord(memberId, id))
			return;
		Calendar today = Calendar.getInstance();
		JSONObject date = new JSONObject();
		date.put("day", today.get(Calendar.DAY_OF_MONTH));
		date.put("month", today.get(Calendar.MONTH));
		date.put("year", today.get(Calendar.YEAR));
		JSONObject time = new JSONObject();
		time.put("dateFrom", date);
		time.put("dateTo", date);
		time.put("current", 1);
		JSONObject e = new JSONObject();
		e.put("id", id);
		e.put("name", term.get("arabicName"));
		e.put("note", "");
		e.put("time", time);
		saveElement(memberId, type, e);
	}

	/** The reply of a write call. */
	@SuppressWarnings("unchecked")
	private static JSONObject saved() {
		JSONObject out = new JSONObject();
		out.put("success", "1");
		out.put("msg", message("تم الحفظ", "Saved"));
		return out;
	}

	// Members: registered ones, and those of the data file; a login opens a session.

	private final JSONArray members = new JSONArray();
	private final Set<String> loggedIn = new HashSet<String>();

	@SuppressWarnings("unchecked")
	private JSONObject register(JSONObject form, String memberType) {
		JSONObject out = new JSONObject();
		String email = String.valueOf(form.get("email")).trim().toLowerCase();
		if (member(email) != null) {
			out.put("success", "0");
			out.put("msg", "هذا البريد الإلكتروني مسجل مسبقا - This email is already registered");
			return out;
		}
		JSONObject member = new JSONObject();
		member.put("memberId", String.valueOf(1000 + members.size()));
		member.put("memberType", memberType);
		member.put("email", email);
		member.put("passwordSha1", sha1(String.valueOf(form.get("password"))));
		member.put("memberName", memberType.equals("1") ? form.get("firstName") + " " + form.get("lastName")
				: form.get("englishName"));
		member.put("gender", number(form.get("gender")));
		member.put("country", number(form.get("country")));
		members.add(member);
		out.put("success", "1");
		out.put("msg", message("تم تسجيلك بنجاح، يمكنك الآن تسجيل الدخول", "You are registered, you can log in now"));
		return out;
	}

	@SuppressWarnings("unchecked")
	private JSONObject login(JSONObject in) {
		JSONObject out = new JSONObject();
		JSONObject member = member(String.valueOf(in.get("email")));
		if (member == null || !member.get("passwordSha1").equals(in.get("password"))) {
			out.put("success", "0");
			out.put("msg", "البريد الإلكتروني أو كلمة المرور غير صحيحة - Wrong email or password");
			return out;
		}
		loggedIn.add((String) member.get("memberId"));
		JSONObject data = new JSONObject();
		for (String key : new String[] { "memberId", "memberType", "memberName", "gender" })
			data.put(key, member.get(key));
		data.put("imagePathSmall", "");
		out.put("success", "1");
		out.put("member", data);
		return out;
	}

	/** The member with that email, registered or from the data file; null if none. */
	public JSONObject member(String email) {
		for (Object member : allMembers())
			if (((JSONObject) member).get("email").equals(email.trim().toLowerCase()))
				return (JSONObject) member;
		return null;
	}

	private JSONObject memberById(String id) {
		for (Object member : allMembers())
			if (((JSONObject) member).get("memberId").equals(id))
				return (JSONObject) member;
		throw new IllegalArgumentException("no member " + id);
	}

	@SuppressWarnings("unchecked")
	private JSONArray allMembers() {
		JSONArray all = new JSONArray();
		all.addAll((JSONArray) data.get("members"));
		all.addAll(members);
		return all;
	}

	/** A reply list of the data file's entries, each under its wrapper key, of one parent if given. */
	@SuppressWarnings("unchecked")
	private static JSONObject list(String key, String wrapper, JSONArray entries, Object parent) {
		JSONArray items = new JSONArray();
		for (Object entry : entries) {
			JSONObject e = (JSONObject) entry;
			if (parent != null && number(e.get("parentId")) != number(parent))
				continue;
			items.add(wrap(wrapper, e, "id", "arabicName", "englishName"));
		}
		JSONObject out = new JSONObject();
		out.put(key, items);
		return out;
	}

	/** A message in both languages, as the app reads "msg". */
	@SuppressWarnings("unchecked")
	static JSONObject message(String arabic, String english) {
		JSONObject msg = new JSONObject();
		msg.put("arabic", arabic);
		msg.put("english", english);
		return msg;
	}

	static String sha1(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static long number(Object value) {
		return value == null ? 0 : Long.parseLong(value.toString());
	}
}
