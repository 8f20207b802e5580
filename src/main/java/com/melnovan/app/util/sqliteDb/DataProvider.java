/*
 * Data-access layer over two SQLite databases: a writable one from MySQLiteHelper that holds
 * languages, members, and each member's labs, doctors, personal drugs and their reminders, and a
 * second handle from DatabaseFilesUtilities that the drug, disease, symptom, surgery and allergy
 * prefix searches read. Callers must call open() before any method that uses database, and
 * openDBFile() before the prefix searches, then release them with close() and closeDBFile(). Each
 * read runs a query, walks the cursor from the first row to past the last, maps rows through a
 * cursorTo* helper whose column indices follow the matching allColumnsFor* array, and closes the
 * cursor. Writes build ContentValues and tag rows with an update_flag text; listing queries skip
 * rows flagged "d", while the *ToSync reads return every row together with its reminders. Each
 * reminder-list read also rebuilds the shared groups list, one Group per reminder time.
 */
package com.melnovan.app.util.sqliteDb;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.melnovan.app.util.AppConstants;
import com.melnovan.app.util.TextCaseManipulation;
import com.melnovan.app.util.model.Allergy;
import com.melnovan.app.util.model.Disease;
import com.melnovan.app.util.model.Doctor;
import com.melnovan.app.util.model.Drug;
import com.melnovan.app.util.model.Group;
import com.melnovan.app.util.model.Lab;
import com.melnovan.app.util.model.Language;
import com.melnovan.app.util.model.MyDrug;
import com.melnovan.app.util.model.Reminder;
import com.melnovan.app.util.model.Surgery;
import com.melnovan.app.util.model.member.Member;
import com.melnovan.app.util.model.symptom.Symptom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The DefaultLocale lint suppression covers the whole class; prefix.toLowerCase() in the search
 * methods uses the device's default locale, so the second LIKE pattern is lower-cased by that
 * locale's rules.
 */
@SuppressLint("DefaultLocale")
public class DataProvider {

	/**
	 * Created in the constructor; open() takes the writable database from it.
	 */
	private MySQLiteHelper dbHelper;
	/**
	 * Null until open() runs, so any method that touches SQL without being a prefix search throws
	 * NullPointerException if called before open().
	 */
	private SQLiteDatabase database;
	/**
	 * Set by openDBFile(); only the five prefix searches read from this handle, and they throw
	 * NullPointerException if it was never opened.
	 */
	private SQLiteDatabase databaseFile;
	/**
	 * Scratch ContentValues that many writers replace with a fresh instance before filling it; the
	 * member writers use a local variable instead. Because it is a field, the last writer's values
	 * stay referenced until the next writer replaces them.
	 */
	private ContentValues values = null;
	/**
	 * Shared with callers through getGroups(); each reminder-list read clears it and refills it,
	 * so it reflects only the most recent such read.
	 */
	private ArrayList<Group> groups = new ArrayList<Group>();

	/**
	 * Column order matters: cursorToLanguage reads name at index 0 and is_selected at index 1.
	 */
	private String[] allColumnsForLanguagesTable = {
			"name", "is_selected" };

	/**
	 * cursorToMember reads these by position, from name at index 0 to password at index 6.
	 */
	private String[] allColumnsForMembersTable = { "name",
			"member_id", "email",
			"type", "gender",
			"is_login", "password" };

	/**
	 * Used only by getAllDrugSortedByColumn, which reads _id, p_id, name_ar, name_en and type at
	 * indices 0 to 4.
	 */
	private String[] allColumnsForDrugsTable = { "_id",
			"p_id", "name_ar",
			"name_en", "type" };

	/**
	 * cursorToLab reads indices 0 to 8; member_id at index 9 is fetched but not copied into the
	 * Lab.
	 */
	private String[] allColumnsForLabsTable = { "_id",
			"name", "test_name",
			"address", "note",
			"telephone",
			"generated_lab_id",
			"date_modified",
			"update_flag",
			"member_id" };

	/**
	 * Same layout as the doctor and my-drug reminder arrays except the last column, which is why
	 * one cursorToReminder serves all three tables with the owner id at index 7.
	 */
	private String[] allColumnsForLabReminderTable = {
			"_id", "generated_reminder_id",
			"note", "time",
			"remind_before",
			"date_modified",
			"update_flag", "lab_id" };

	/**
	 * Doctors store their generated id in a column named generated_lab_id; cursorToDoctor reads it
	 * at index 6.
	 */
	private String[] allColumnsForDoctorsTable = { "_id",
			"name", "clinici_name",
			"address", "note",
			"telephone",
			"generated_lab_id",
			"date_modified",
			"update_flag",
			"member_id" };

	private String[] allColumnsForDoctorRemindersTable = {
			"_id", "generated_reminder_id",
			"note", "time",
			"remind_before",
			"date_modified",
			"update_flag", "doctor_id" };

	/**
	 * cursorToMyDrug reads by position: days at index 11 holds a comma-joined list, and
	 * melnovan_drug_id at index 14 goes to setDrugId; member_id at index 15 is not read back.
	 */
	private String[] allColumnsForMyDrugsTable = { "_id",
			"name", "number_of_time",
			"number_of_time_unit",
			"stock_number",
			"stock_number_unit",
			"duration", "duration_unit",
			"note", "start_day",
			"generated_drug_id",
			"days", "date_modified",
			"update_flag",
			"melnovan_drug_id", "member_id" };

	/**
	 * Read through cursorToReminder, so its order must stay aligned with the other two reminder
	 * arrays.
	 */
	private String[] allColumnsForMyDrugReminderTable = {
			"_id", "generated_reminder_id",
			"note", "time",
			"remind_before",
			"date_modified",
			"update_flag", "my_drug_id " };

	/**
	 * Ensures the database file exists before anything opens it, but opens no handle itself;
	 * callers still have to call open() and openDBFile().
	 */
	public DataProvider(Context context) {
		dbHelper = new MySQLiteHelper(context);
		try {
			// A failed copy throws IOException, which is only printed, so the object is still
			// constructed and the failure surfaces later when openDBFile() or a prefix search
			// runs.
			DatabaseFilesUtilities.createDatabaseIfNotExists(context);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must be called before any language, member, lab, doctor, my-drug or reminder method;
	 * getWritableDatabase throws SQLException when the database cannot be opened for writing.
	 */
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Must be called before the prefix searches; the handle comes from DatabaseFilesUtilities,
	 * separate from the helper-managed database.
	 */
	public void openDBFile() throws SQLException {
		databaseFile = DatabaseFilesUtilities.getDatabase();
	}

	/**
	 * Throws NullPointerException if openDBFile() was never called.
	 */
	public void closeDBFile() {
		databaseFile.close();
	}

	/**
	 * Throws NullPointerException if open() was never called; afterwards every method using
	 * database fails until open() runs again.
	 */
	public void close() {
		database.close();
	}

	/**
	 * Inserts without checking for an existing row of the same name, and the returned row id is
	 * discarded, so a failed insert (-1) goes unnoticed here.
	 */
	public void createLanguage(Language language) {
		values = new ContentValues();
		values.put("name", language.getName());
		values.put("is_selected", language.getIsSelected());
		database.insert("languages", null, values);
	}

	/**
	 * Two separate updates: the named row gets the selected flag, then every other row gets the
	 * not-selected flag. If the name is not in the table, the first update changes nothing and the
	 * second marks all rows not selected.
	 */
	public void updateSelectedLanguageByName(Language language) {
		values = new ContentValues();
		values.put("is_selected", AppConstants.SELECTED_LANGUAGE_FLAG);
		database.update("languages", values,
				"name =?",
				new String[] { language.getName() });

		values = new ContentValues();
		values.put("is_selected", AppConstants.NOT_SELECTED_LANGUAGE_FLAG);
		database.update("languages", values,
				"name !=?",
				new String[] { language.getName() });
	}

	/**
	 * The loop overwrites language on each row, so with duplicates the last row wins; with no
	 * match the freshly built empty Language is returned, never null.
	 */
	public Language getLanguageByName(String langName) {
		Language language = new Language();
		Cursor cursor = database.query("languages",
				allColumnsForLanguagesTable, "name=?",
				new String[] { langName }, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			language = cursorToLanguage(cursor);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return language;
	}

	/**
	 * Matches the stored text "1"; if several rows carry it, the last row read wins, and with none
	 * an empty Language comes back.
	 */
	public Language getLanguageByIsSelected() {
		Language language = new Language();
		Cursor cursor = database.query("languages",
				allColumnsForLanguagesTable,
				"is_selected=?",
				new String[] { "1" }, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			language = cursorToLanguage(cursor);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return language;
	}

	/**
	 * No orderBy is passed, so the list follows whatever order SQLite returns the rows in.
	 */
	public ArrayList<Language> getAllLanguages() {
		ArrayList<Language> languages = new ArrayList<Language>();

		Cursor cursor = database.query("languages",
				allColumnsForLanguagesTable, null, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Language language = cursorToLanguage(cursor);
			languages.add(language);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return languages;
	}

	/**
	 * Only a stored value of exactly 1 counts as used; 0, 2 or any other number gives false.
	 */
	private Language cursorToLanguage(Cursor cursor) {
		Language language = new Language();
		language.setName(cursor.getString(0));
		if (cursor.getLong(1) == 1)
			language.setIsUsed(true);
		else
			language.setIsUsed(false);

		return language;
	}

	/**
	 * The password column is filled only when savePasswordFalg is true; otherwise it is left out
	 * of the insert and takes the table's default. A null flag throws NullPointerException on
	 * unboxing. Gender is stored as a Long built from the member's gender.
	 */
	public void createMember(Member member, long isLogin, Boolean savePasswordFalg) {

		ContentValues values = new ContentValues();
		values.put("name", member.getName());
		values.put("member_id", member.getId());
		values.put("email", member.getEmail());
		values.put("type", member.getMemberType());
		if (savePasswordFalg)
			values.put("password", member.getPassword());

		values.put("gender", Long.valueOf(member.getGender()));
		values.put("is_login", isLogin);
		database.insert("members", null, values);
	}

	/**
	 * Changes only the password; matching is by member_id text, and no row changes when the id is
	 * unknown.
	 */
	public void updatePassword(String memberId, String password) {
		ContentValues values = new ContentValues();
		values.put("password", password);
		database.update("members", values,
				"member_id =?",
				new String[] { memberId });
	}

	/**
	 * Returns the number of rows updated, 0 when no member has this id.
	 */
	public int updateIsLoginByMemberId(String id, long isLogin) {
		ContentValues values = new ContentValues();
		values.put("is_login", isLogin);

		return database.update("members", values,
				"member_id =?", new String[] { id });
	}

	/**
	 * Touches only the gender column of the matching member.
	 */
	public void updateGenderByMemberId(Member member) {
		ContentValues values = new ContentValues();
		values.put("gender", member.getGender());

		database.update("members", values,
				"member_id =?",
				new String[] { member.getId() });
	}

	/**
	 * gender is put twice; the second put replaces the first under the same key, so the Long form
	 * is what gets written. type and is_login are not changed, and the password is written only
	 * when savePasswordFalg is true.
	 */
	public void updateMemberDataByMemberId(Member member, Boolean savePasswordFalg) {
		ContentValues values = new ContentValues();
		values.put("gender", member.getGender());
		values.put("name", member.getName());
		values.put("member_id", member.getId());
		values.put("email", member.getEmail());
		if (savePasswordFalg)
			values.put("password", member.getPassword());

		values.put("gender", Long.valueOf(member.getGender()));

		database.update("members", values,
				"member_id =?",
				new String[] { member.getId() });
	}

	/**
	 * Looks for is_login stored as 1; if several members match, the last row read wins, and with
	 * none an empty Member is returned, never null.
	 */
	public Member getLoggedMember() {
		Member member = new Member();
		Cursor cursor = database.query("members",
				allColumnsForMembersTable,
				"is_login=?",
				new String[] { String.valueOf(1) }, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			member = cursorToMember(cursor);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return member;
	}
	
	public String getPasswordByMemberEmail(){
		
		
		return "";
	}

	/**
	 * The name is passed through toCamelCase on the way out; is_login counts as true for any
	 * nonzero value, so 2 also gives true.
	 */
	private Member cursorToMember(Cursor cursor) {
		Member member = new Member();
		member.setName(TextCaseManipulation.toCamelCase(cursor.getString(0)));
		member.setId(cursor.getString(1));
		member.setEmail(cursor.getString(2));
		member.setMemberType(cursor.getString(3));
		member.setGender((int) cursor.getLong(4));
		member.setIsLogin(((int) cursor.getLong(5)) != 0);
		member.setPassword(cursor.getString(6));
		return member;
	}

	/**
	 * columName is appended to the orderBy text, so "name_en" yields "name_en ASC"; it must be a
	 * column of drug. This reads from database, not from databaseFile like the drug prefix search.
	 */
	public ArrayList<Drug> getAllDrugSortedByColumn(String columName) {
		ArrayList<Drug> drugs = new ArrayList<Drug>();

		Cursor cursor = database.query("drug",
				allColumnsForDrugsTable, null, null, null, null, columName
						+ " ASC");

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Drug drug = new Drug();
			drug.setDbID(cursor.getInt(0));
			drug.set_id(cursor.getInt(1));
			drug.setArabicName(cursor.getString(2));
			drug.setEnglishName(TextCaseManipulation
					.toCamelCase(cursor.getString(3)));
			drug.setType(cursor.getInt(4));
			drugs.add(drug);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return drugs;
	}

	/**
	 * Rows are read by position from SELECT *, so indices 0 to 4 must match the first five columns
	 * of the drug table.
	 */
	public ArrayList<Drug> getAllDrugsByPrefixsAndColumn(String ColumnName,
			String prefix) {
		ArrayList<Drug> drugs = new ArrayList<Drug>();
		
		// ColumnName is placed into the SQL text as is and must be a column name; only the prefix
		// goes in through bound arguments. Results are ordered by that column without regard to
		// case.
		String query = "SELECT * FROM drug WHERE " + ColumnName + " LIKE ? OR "
				+ ColumnName + " LIKE ? ORDER BY " + ColumnName
				+ " COLLATE NOCASE";
		
		// Two patterns are bound: prefix "Par" gives "Par%" and "par%", so a row matching either
		// form is returned once.
		Cursor cursor = databaseFile.rawQuery(query, new String[] {
				prefix + "%", prefix.toLowerCase() + "%" });

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Drug drug = new Drug();
			drug.setDbID(cursor.getInt(0));
			drug.set_id(cursor.getInt(1));
			drug.setArabicName(cursor.getString(2));
			drug.setEnglishName(TextCaseManipulation
					.toCamelCase(cursor.getString(3)));
			drug.setType(cursor.getInt(4));
			drugs.add(drug);
			cursor.moveToNext();
		}

		cursor.close();
		return drugs;
	}

	/**
	 * Same two-pattern search as the drug search but with no ORDER BY, so rows come back in
	 * SQLite's order; indices 0 to 6 follow the diseases table's column order.
	 */
	public ArrayList<Disease> getDiseasesWithPrefix(String ColumnName,
			String prefix) {
		ArrayList<Disease> diseases = new ArrayList<Disease>();
		String query = "SELECT * FROM diseases WHERE " + ColumnName + " LIKE ? OR "
				+ ColumnName + " LIKE ?";

		Cursor cursor = databaseFile.rawQuery(query, new String[] {
				prefix + "%", prefix.toLowerCase() + "%" });

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Disease d = new Disease();
			d.setDbID(cursor.getInt(0));
			d.setDiseaseID(cursor.getInt(1));
			d.setArabicName(cursor.getString(2));
			d.setEnglishName(TextCaseManipulation.toCamelCase(cursor
					.getString(3)));
			d.setUrl(cursor.getString(4));
			d.setMostViewed(cursor.getInt(5));
			d.setTermID(cursor.getInt(6));
			diseases.add(d);
			cursor.moveToNext();
		}
		cursor.close();
		return diseases;
	}

	/**
	 * Same pattern as the disease search: SELECT * read by position, indices 0 to 6, no ORDER BY.
	 */
	public ArrayList<Symptom> getSymptomsWithPrefix(String ColumnName,
			String prefix) {
		ArrayList<Symptom> symptoms = new ArrayList<Symptom>();

		String query = "SELECT * FROM symptoms WHERE " + ColumnName + " LIKE ? OR "
				+ ColumnName + " LIKE ?";

		Cursor cursor = databaseFile.rawQuery(query, new String[] {
				prefix + "%", prefix.toLowerCase() + "%" });

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Symptom s = new Symptom();
			s.setDbId(cursor.getInt(0));

			s.setSymptom_ID(cursor.getInt(1));

			s.setArabicName(cursor.getString(2));

			s.setEnglishName(TextCaseManipulation.toCamelCase(cursor
					.getString(3)));

			s.setLink(cursor.getString(4));

			s.setMostViewed(cursor.getInt(5));

			s.setTermId(cursor.getInt(6));

			symptoms.add(s);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();

		return symptoms;
	}

	/**
	 * Same pattern as the disease and symptom searches, reading surgeries columns 0 to 6 by
	 * position.
	 */
	public ArrayList<Surgery> getSurgeriesWithPrefix(String ColumnName,
			String prefix) {

		ArrayList<Surgery> surgeries = new ArrayList<Surgery>();

		String query = "SELECT * FROM surgeries WHERE " + ColumnName
				+ " LIKE ? OR " + ColumnName + " LIKE ?";

		Cursor cursor = databaseFile.rawQuery(query, new String[] {
				prefix + "%", prefix.toLowerCase() + "%" });

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Surgery s = new Surgery();
			s.setDbID(cursor.getInt(0));

			s.setSurgery_ID(cursor.getInt(1));

			s.setArabicName(cursor.getString(2));

			s.setEnglishName(TextCaseManipulation.toCamelCase(cursor
					.getString(3)));

			s.setLink(cursor.getString(4));

			s.setMostViewed(cursor.getInt(5));

			s.setTermId(cursor.getInt(6));

			surgeries.add(s);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();

		return surgeries;
	}

	/**
	 * Same two-pattern search over allergies, but the index mapping below differs from the
	 * disease, symptom and surgery readers and must match the allergies table's own column
	 * positions.
	 */
	public ArrayList<Allergy> getAllergiesWithPrefix(String ColumnName,
			String prefix) {

		ArrayList<Allergy> allergies = new ArrayList<Allergy>();

		String query = "SELECT * FROM allergies WHERE " + ColumnName
				+ " LIKE ? OR " + ColumnName + " LIKE ?";

		Cursor cursor = databaseFile.rawQuery(query, new String[] {
				prefix + "%", prefix.toLowerCase() + "%" });

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Allergy allergy = new Allergy();
			allergy.setDbID(cursor.getInt(0));

			// Allergy id comes from index 6 and term id from index 1, with the link at 2 and the
			// names at 3 and 4; reordering the table's columns would silently swap these fields.
			allergy.setAllergyID(cursor.getInt(6));

			allergy.setArabicName(cursor.getString(3));

			allergy.setEnglishName(TextCaseManipulation.toCamelCase(cursor
					.getString(4)));

			allergy.setLink(cursor.getString(2));

			allergy.setMostViewed(cursor.getInt(5));

			allergy.setTermId(cursor.getInt(1));

			allergies.add(allergy);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();

		return allergies;
	}

	/**
	 * Skips labs whose update_flag is "d" and runs one extra reminder query per lab to set
	 * hasAlarm.
	 */
	public ArrayList<Lab> getAllLabsByMemberId(Member member) {
		ArrayList<Lab> labs = new ArrayList<Lab>();

		Cursor cursor = database.query("labs",
				allColumnsForLabsTable,
				"member_id=? AND update_flag !=?",
				new String[] { member.getId(), "d" }, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Lab lab = cursorToLab(cursor);
			lab.setHasAlarm(isLabHasReminder(lab));
			
			labs.add(lab);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return labs;
	}

	/**
	 * No update_flag filter here, so rows flagged "d" are included. Each lab's reminder read also
	 * clears and refills groups, so afterwards groups holds only the last lab's reminders.
	 */
	public ArrayList<Lab> getAllLabsAndRemindersByMemberIdToSync(Member member) {
		ArrayList<Lab> labs = new ArrayList<Lab>();

		Cursor cursor = database.query("labs",
				allColumnsForLabsTable,
				"member_id=? ",
				new String[] { member.getId() }, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Lab lab = cursorToLab(cursor);
			lab.setReminders(getAllLabRemindersByLabIdToSync(lab));

			labs.add(lab);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return labs;
	}

	/**
	 * Returns every reminder of the lab whatever its flag, and rebuilds groups from their times.
	 */
	public ArrayList<Reminder> getAllLabRemindersByLabIdToSync(Lab lab) {
		groups.clear();
		ArrayList<Reminder> reminders = new ArrayList<Reminder>();

		Cursor cursor = database.query("labReminders",
				allColumnsForLabReminderTable, "lab_id=? ",
				new String[] { String.valueOf(lab.getId()) },
				null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Reminder reminder = cursorToReminder(cursor);
			addDataToGroups(reminder.getTime());
			reminders.add(reminder);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return reminders;
	}

	/**
	 * Like the lab sync read: all doctors of the member regardless of flag, each with all of its
	 * reminders; groups ends up holding the last doctor's reminder times.
	 */
	public ArrayList<Doctor> getAllDoctorsAndRemindersByMemberIdToSync(Member member) {
		ArrayList<Doctor> doctors = new ArrayList<Doctor>();

		Cursor cursor = database.query("doctors",
				allColumnsForDoctorsTable,
				"member_id=? ",
				new String[] { member.getId() }, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Doctor doctor = cursorToDoctor(cursor);
			doctor.setReminders(getAllDoctorRemindersByDoctorIdToSync(doctor));	
			doctors.add(doctor);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return doctors;
	}

	/**
	 * No flag filter; clears and refills groups from these reminders' times.
	 */
	public ArrayList<Reminder> getAllDoctorRemindersByDoctorIdToSync(Doctor doctor) {
		groups.clear();
		ArrayList<Reminder> reminders = new ArrayList<Reminder>();

		Cursor cursor = database.query(
				"doctorReminders",
				allColumnsForDoctorRemindersTable, "doctor_id=? ",
				new String[] { String.valueOf(doctor.getId())
						}, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Reminder reminder = cursorToReminder(cursor);
			addDataToGroups(reminder.getTime());
			reminders.add(reminder);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return reminders;
	}

	/**
	 * True when at least one reminder of the lab is not flagged "d"; moveToFirst returns false on
	 * an empty cursor.
	 */
	private Boolean isLabHasReminder(Lab lab) {
		Cursor cursor = database.query(
				"labReminders",
				allColumnsForLabReminderTable,
				"lab_id=? AND update_flag !=?",
				new String[] { String.valueOf(lab.getId()), "d" }, null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			cursor.close();
			return true;
		} else {
			cursor.close();
			return false;
		}

	}

	/**
	 * Returns an empty Lab rather than null when no row has this _id.
	 */
	public Lab getLabById(long labId) {
		Lab lab = new Lab();
		Cursor cursor = database.query("labs",
				allColumnsForLabsTable, "_id=?",
				new String[] { String.valueOf(labId) }, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			lab = cursorToLab(cursor);
			cursor.moveToNext();
		}
		cursor.close();
		return lab;
	}

	/**
	 * The name goes through toCamelCase, so what is shown may differ in case from what is stored.
	 */
	private Lab cursorToLab(Cursor cursor) {
		Lab lab = new Lab();
		lab.setId(cursor.getLong(0));
		lab.setName(TextCaseManipulation.toCamelCase(cursor.getString(1)));
		lab.setTestName(cursor.getString(2));
		lab.setAddress(cursor.getString(3));
		lab.setNote(cursor.getString(4));
		lab.setTelephone(cursor.getString(5));
		lab.setGeneratedId(cursor.getLong(6));
		lab.setDateModified(cursor.getString(7));
		lab.setUpdateFalg(cursor.getString(8));

		return lab;
	}

	/**
	 * Stores the flag carried by the Lab as given; returns the new row id, or -1 if SQLite rejects
	 * the insert.
	 */
	public long insertLab(Lab lab) {

		values = new ContentValues();
		values.put("name", lab.getName());
		values.put("test_name", lab.getTestName());
		values.put("note", lab.getNote());
		values.put("address", lab.getAddress());
		values.put("telephone", lab.getTelephone());
		values.put("member_id", lab.getMemberId());
		values.put("date_modified", lab.getDateModified());
		values.put("update_flag", lab.getUpdateFalg());
		values.put("generated_lab_id", lab.getGeneratedId());

		return database.insert("labs", null, values);
	}

	/**
	 * member_id and date_modified are not rewritten here. update_flag becomes "u" only when the
	 * generated id is nonzero; with 0 the row keeps its current flag.
	 */
	public int updateLabById(Lab lab) {

		values = new ContentValues();
		values.put("name", lab.getName());
		values.put("test_name", lab.getTestName());
		values.put("note", lab.getNote());
		values.put("address", lab.getAddress());
		values.put("telephone", lab.getTelephone());
		values.put("generated_lab_id", lab.getGeneratedId());
		if (lab.getGeneratedId() != 0) {
			values.put("update_flag", "u");
		}
		return database.update("labs", values,
				"_id =?",
				new String[] { String.valueOf(lab.getId()) });
	}

	/**
	 * Writes only generated_lab_id; the update flag is left as it was.
	 */
	public int updateGeneratedLabIdById(Lab lab) {
		values = new ContentValues();
		values.put("generated_lab_id", lab.getGeneratedId());
		return database.update("labs", values,
				"_id =?",
				new String[] { String.valueOf(lab.getId()) });
	}

	/**
	 * Reminders are removed first, then the lab row itself.
	 */
	public void deleteLabById(Lab lab) {
		deleteLabReminderByLabId(lab);
		database.delete("labs", "_id =?",
				new String[] { String.valueOf(lab.getId()) });
	}

	/**
	 * Removes only lab rows; their reminder rows in labReminders are not deleted here.
	 */
	public void deleteAllLabsByMemberId(Member member) {
		database.delete("labs",
				"member_id =?",
				new String[] { member.getId() });
	}

	/**
	 * Same query as the lab sync read but skips reminders flagged "d"; clears and refills groups.
	 */
	public ArrayList<Reminder> getAllLabReminderByLabId(Lab lab) {
		groups.clear();
		ArrayList<Reminder> reminders = new ArrayList<Reminder>();
		Cursor cursor = database.query("labReminders",
				allColumnsForLabReminderTable, "lab_id=? AND update_flag !=?",
				new String[] { String.valueOf(lab.getId()), "d" }, null, null,
				null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Reminder reminder = cursorToReminder(cursor);
			addDataToGroups(reminder.getTime());
			reminders.add(reminder);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return reminders;
	}

	/**
	 * Chooses the table by phrType: "lab", "doctor" or "drug". Any other value inserts nothing and
	 * returns 0, while a failed insert returns -1; a null phrType throws NullPointerException.
	 */
	public long insertReminder(Reminder reminder, String phrType) {
		long reminderId = 0;
		if (phrType.equals("lab"))
			reminderId = insertLabReminder(reminder);
		else if (phrType.equals("doctor"))
			reminderId = insertDoctorReminder(reminder);
		else if (phrType.equals("drug"))
			reminderId = insertMyDrugReminder(reminder);

		return reminderId;

	}

	/**
	 * generated_reminder_id is taken from getReminderId() here, while the reminder update methods
	 * write getGeneratedId(). getFkId() becomes lab_id.
	 */
	private long insertLabReminder(Reminder reminder) {
		values = new ContentValues();
		values.put("note", reminder.getNote());
		values.put("time", reminder.getTime());
		values.put("generated_reminder_id", Long.valueOf(reminder.getReminderId()));
		values.put("lab_id", reminder.getFkId());
		values.put("remind_before",
				reminder.getReminderBeforeValue());
		values.put("date_modified",
				reminder.getDateModified());
		values.put("update_flag", reminder.getUpdateFalg());
		return database.insert("labReminders", null,
				values);
	}

	/**
	 * Rewrites all fields, including the owning lab and generated id.
	 */
	private int updateLabReminderById(Reminder reminder) {
		System.out.println(" ======== Reminder up " + reminder.getGeneratedId());
		values = new ContentValues();
		values.put("note", reminder.getNote());
		values.put("time", reminder.getTime());
		values.put("generated_reminder_id", reminder.getGeneratedId());
		values.put("lab_id", reminder.getFkId());
		values.put("remind_before",
				reminder.getReminderBeforeValue());
		values.put("date_modified",
				reminder.getDateModified());
		// The flag is first set to "n" and then replaced by "u" when the generated id is nonzero:
		// generated id 0 stores "n", 42 stores "u". The doctor and drug versions leave the flag
		// untouched when it is 0.
		values.put("update_flag", "n");
		if (reminder.getGeneratedId() != 0) {
			values.put("update_flag", "u");
		}

		return database.update("labReminders", values,
				"_id =?",
				new String[] { String.valueOf(reminder.getId()) });
	}

	/**
	 * Same dispatch as insertReminder; returns the number of rows updated, or 0 for an unknown
	 * phrType.
	 */
	public int updateReminder(Reminder reminder, String phrType) {
		int updateReminderId = 0;
		if (phrType.equals("lab"))
			updateReminderId = updateLabReminderById(reminder);
		else if (phrType.equals("doctor"))
			updateReminderId = updateDoctorReminderById(reminder);
		else if (phrType.equals("drug"))
			updateReminderId = updateMyDrugReminderById(reminder);

		return updateReminderId;

	}

	/**
	 * Index 7 is lab_id, doctor_id or my_drug_id depending on which reminder table the cursor came
	 * from; all three become the reminder's fkId.
	 */
	private Reminder cursorToReminder(Cursor cursor) {
		Reminder reminder = new Reminder();
		reminder.setId(cursor.getLong(0));
		reminder.setGeneratedId(cursor.getLong(1));
		reminder.setNote(cursor.getString(2));
		reminder.setTime(cursor.getString(3));
		reminder.setReminderBeforeValue(cursor.getLong(4));
		reminder.setDateModified(cursor.getString(5));
		reminder.setUpdateFalg(cursor.getString(6));
		reminder.setFkId(cursor.getLong(7));
		return reminder;
	}

	/**
	 * Dispatches on phrType like insertReminder and returns rows updated, 0 for an unknown type.
	 */
	public int updateGeneratedReminderIdById(Reminder reminder, String phrType) {
		int generatedId = 0;
		System.out.println(" reminder gen " + reminder.getGeneratedId());
		if (phrType.equals("lab"))
			generatedId = updateGeneratedLabReminderIdById(reminder);
		else if (phrType.equals("doctor"))
			generatedId = updateGeneratedDoctorReminderIdById(reminder);
		else if (phrType.equals("drug"))
			generatedId = updateGeneratedMyDrugReminderIdById(reminder);

		return generatedId;
	}

	/**
	 * Writes only generated_reminder_id; the row's update flag is untouched.
	 */
	private int updateGeneratedMyDrugReminderIdById(Reminder reminder) {
		values = new ContentValues();
		values.put("generated_reminder_id", reminder.getGeneratedId());
		return database.update("myDrugReminders", values,
				"_id =?",
				new String[] { String.valueOf(reminder.getId()) });
	}

	/**
	 * Writes only generated_reminder_id in doctorReminders.
	 */
	private int updateGeneratedDoctorReminderIdById(Reminder reminder) {
		values = new ContentValues();
		values.put("generated_reminder_id", reminder.getGeneratedId());
		return database.update("doctorReminders", values,
				"_id =?",
				new String[] { String.valueOf(reminder.getId()) });
	}

	/**
	 * Writes only generated_reminder_id in labReminders.
	 */
	private int updateGeneratedLabReminderIdById(Reminder reminder) {
		System.out.println(" generated " + reminder.getGeneratedId());
		values = new ContentValues();
		values.put("generated_reminder_id", reminder.getGeneratedId());
		return database.update("labReminders", values,
				"_id =?",
				new String[] { String.valueOf(reminder.getId()) });
	}

	/**
	 * Each reminder time becomes a group root with a single empty-string child; groups are
	 * appended in cursor order.
	 */
	private void addDataToGroups(String root) {
		Group group = new Group();
		group.setRoot(root);
		group.getChildren().add("");
		groups.add(group);
	}

	/**
	 * Returns the live list, not a copy, so the caller sees it cleared and refilled by the next
	 * reminder read.
	 */
	public ArrayList<Group> getGroups() {
		return groups;
	}

	/**
	 * Replaces the reference; the next reminder-list read calls clear() on the list passed in
	 * here.
	 */
	public void setGroups(ArrayList<Group> groups) {
		this.groups = groups;
	}

	/**
	 * Hard delete by row _id, bypassing the "d" flag.
	 */
	public void deleteLabReminderById(Reminder reminder) {
		database.delete("labReminders",
				"_id =?",
				new String[] { String.valueOf(reminder.getId()) });
	}

	/**
	 * Removes every reminder of the lab, whatever its flag.
	 */
	public void deleteLabReminderByLabId(Lab lab) {
		database.delete("labReminders",
				"lab_id =?",
				new String[] { String.valueOf(lab.getId()) });
	}

	/**
	 * Removes every reminder of the doctor, whatever its flag.
	 */
	public void deleteDoctorReminderByDoctorId(Doctor doctor) {
		database.delete("doctorReminders",
				"doctor_id =?",
				new String[] { String.valueOf(doctor.getId()) });
	}

	/**
	 * Copies the flag held in the Reminder object to its row.
	 */
	public int updateFlagLabReimnderById(Reminder reminder) {
		values = new ContentValues();
		values.put("update_flag", reminder.getUpdateFalg());
		return database.update("labReminders", values,
				"_id =?",
				new String[] { String.valueOf(reminder.getId()) });
	}

	/**
	 * Same as the lab version but on myDrugReminders.
	 */
	public int updateFlagMyDrugReimnderById(Reminder reminder) {
		values = new ContentValues();
		values.put("update_flag", reminder.getUpdateFalg());
		return database.update("myDrugReminders",
				values, "_id =?",
				new String[] { String.valueOf(reminder.getId()) });
	}

	/**
	 * Same as the lab version but on doctorReminders.
	 */
	public int updateFlagDoctorReimnderById(Reminder reminder) {
		values = new ContentValues();
		values.put("update_flag", reminder.getUpdateFalg());
		return database.update("doctorReminders",
				values, "_id =?",
				new String[] { String.valueOf(reminder.getId()) });
	}

	/**
	 * Every reminder of the lab receives the Lab object's current in-memory flag, not a fixed
	 * value.
	 */
	public int updateFlagAllReimndersByLabID(Lab lab) {
		values = new ContentValues();
		values.put("update_flag", lab.getUpdateFalg());
		return database.update("labReminders", values,
				"lab_id =?",
				new String[] { String.valueOf(lab.getId()) });
	}

	/**
	 * Reminders get the Lab's own flag before the lab row is set to "d". If the Lab carries "d",
	 * its reminders are hidden from listings too; with any other flag they still appear in
	 * reminder listings while the lab does not.
	 */
	public int updateFlagLabById(Lab lab) {
		updateFlagAllReimndersByLabID(lab);
		values = new ContentValues();
		values.put("update_flag", "d");
		return database.update("labs", values,
				"_id =?",
				new String[] { String.valueOf(lab.getId()) });
	}

	/**
	 * Skips doctors flagged "d" and runs one extra reminder query per doctor to set hasAlarm.
	 */
	public ArrayList<Doctor> getAllDoctorsByMemberId(Member member) {
		ArrayList<Doctor> doctors = new ArrayList<Doctor>();

		Cursor cursor = database.query("doctors",
				allColumnsForDoctorsTable,
				"member_id=? AND update_flag !=?",
				new String[] { member.getId(), "d" }, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Doctor doctor = cursorToDoctor(cursor);
			doctor.setHasAlarm(isDoctorHasReminder(doctor));
			doctors.add(doctor);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return doctors;
	}

	/**
	 * True when at least one reminder of the doctor is not flagged "d".
	 */
	private Boolean isDoctorHasReminder(Doctor doctor) {
		Cursor cursor = database.query(
				"doctorReminders",
				allColumnsForDoctorRemindersTable,
				"doctor_id=? AND update_flag !=?",
				new String[] { String.valueOf(doctor.getId()), "d" }, null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			cursor.close();
			return true;
		} else {
			cursor.close();
			return false;
		}

	}

	/**
	 * Returns an empty Doctor rather than null when no row has this _id.
	 */
	public Doctor getDoctorById(long doctorId) {
		Doctor doctor = new Doctor();
		Cursor cursor = database.query("doctors",
				allColumnsForDoctorsTable, "_id=?",
				new String[] { String.valueOf(doctorId) }, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			doctor = cursorToDoctor(cursor);
			cursor.moveToNext();
		}
		cursor.close();
		return doctor;
	}

	/**
	 * The generated id comes from the generated_lab_id column at index 6; member_id at index 9 is
	 * not copied.
	 */
	private Doctor cursorToDoctor(Cursor cursor) {
		Doctor doctor = new Doctor();
		doctor.setId(cursor.getLong(0));
		doctor.setName(TextCaseManipulation.toCamelCase(cursor.getString(1)));
		doctor.setCliniciName(cursor.getString(2));
		doctor.setAddress(cursor.getString(3));
		doctor.setNote(cursor.getString(4));
		doctor.setTelephone(cursor.getString(5));
		doctor.setGeneratedId(cursor.getLong(6));
		doctor.setDateModified(cursor.getString(7));
		doctor.setUpdateFalg(cursor.getString(8));

		return doctor;
	}

	/**
	 * Stores the Doctor's own flag; returns the new row id or -1.
	 */
	public long insertDoctor(Doctor doctor) {

		values = new ContentValues();
		values.put("name", doctor.getName());
		values.put("clinici_name", doctor.getCliniciName());
		values.put("note", doctor.getNote());
		values.put("address", doctor.getAddress());
		values.put("telephone", doctor.getTelephone());
		values.put("member_id", doctor.getMemberId());
		values.put("date_modified", doctor.getDateModified());
		values.put("update_flag", doctor.getUpdateFalg());
		values.put("generated_lab_id", doctor.getGeneratedId());
		return database.insert("doctors", null, values);
	}

	/**
	 * Unlike updateLabById, this always writes a flag: "n" when the generated id is 0, "u"
	 * otherwise. member_id and date_modified are rewritten too.
	 */
	public int updateDoctorById(Doctor doctor) {
		values = new ContentValues();
		values.put("note", doctor.getNote());
		values.put("address", doctor.getAddress());
		values.put("telephone", doctor.getTelephone());
		values.put("member_id", doctor.getMemberId());
		values.put("date_modified", doctor.getDateModified());
		values.put("generated_lab_id", doctor.getGeneratedId());
		values.put("clinici_name", doctor.getCliniciName());
		values.put("name", doctor.getName());
		
		if (doctor.getGeneratedId() == 0) {
			values.put("update_flag", "n");
		} else {
			values.put("update_flag", "u");
		}
		
		return database.update("doctors", values,
				"_id =?",
				new String[] { String.valueOf(doctor.getId()) });
	}

	/**
	 * Writes only the generated id column, generated_lab_id, for this doctor.
	 */
	public int updateGeneratedDoctorIdById(Doctor doctor) {
		values = new ContentValues();
		values.put("generated_lab_id", doctor.getGeneratedId());
		return database.update("doctors", values,
				"_id =?",
				new String[] { String.valueOf(doctor.getId()) });
	}

	/**
	 * Reminders go first, then the doctor row.
	 */
	public void deleteDoctorById(Doctor doctor) {
		deleteDoctorReminderByDoctorId(doctor);
		database.delete("doctors", "_id =?",
				new String[] { String.valueOf(doctor.getId()) });
	}

	/**
	 * Hard delete of a single doctor reminder by _id.
	 */
	public void deleteDoctorReminderById(Reminder reminder) {
		database.delete("doctorReminders",
				"_id =?",
				new String[] { String.valueOf(reminder.getId()) });
	}

	/**
	 * Removes only doctor rows; their reminders stay in doctorReminders.
	 */
	public void deleteAllDoctorsByMemberId(Member member) {
		database.delete("doctors",
				"member_id =?",
				new String[] { member.getId() });
	}

	/**
	 * Skips reminders flagged "d"; clears and refills groups from the remaining times.
	 */
	public ArrayList<Reminder> getAllDoctorReminderByDoctorId(Doctor doctor) {
		groups.clear();
		ArrayList<Reminder> reminders = new ArrayList<Reminder>();
		Cursor cursor = database.query(
				"doctorReminders",
				allColumnsForDoctorRemindersTable,
				"doctor_id=? AND update_flag !=?",
				new String[] { String.valueOf(doctor.getId()), "d" }, null,
				null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Reminder reminder = cursorToReminder(cursor);
			addDataToGroups(reminder.getTime());
			reminders.add(reminder);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return reminders;
	}

	/**
	 * Same order as the lab version: reminders receive the Doctor's in-memory flag, then the
	 * doctor row is set to "d".
	 */
	public int updateFlagDoctorById(Doctor doctor) {
		updateFlagAllReimndersByDoctorID(doctor);
		values = new ContentValues();
		values.put("update_flag", "d");
		return database.update("doctors", values,
				"_id =?",
				new String[] { String.valueOf(doctor.getId()) });
	}

	/**
	 * All reminders of the doctor get the Doctor object's current flag.
	 */
	public int updateFlagAllReimndersByDoctorID(Doctor doctor) {
		values = new ContentValues();
		values.put("update_flag", doctor.getUpdateFalg());
		return database.update("doctorReminders", values,
				"doctor_id =?",
				new String[] { String.valueOf(doctor.getId()) });
	}

	/**
	 * generated_reminder_id comes from getReminderId(), and getFkId() becomes doctor_id.
	 */
	private long insertDoctorReminder(Reminder reminder) {
		values = new ContentValues();
		values.put("note", reminder.getNote());
		values.put("time", reminder.getTime());
		values.put("generated_reminder_id", Long.valueOf(reminder.getReminderId()));
		values.put("doctor_id", reminder.getFkId());
		values.put("remind_before",
				reminder.getReminderBeforeValue());
		values.put("date_modified",
				reminder.getDateModified());
		values.put("update_flag", reminder.getUpdateFalg());
		return database.insert("doctorReminders", null,
				values);
	}

	/**
	 * With a generated id of 0 the update flag is not written, so the row keeps whatever flag it
	 * had.
	 */
	private int updateDoctorReminderById(Reminder reminder) {
		values = new ContentValues();
		values.put("note", reminder.getNote());
		values.put("time", reminder.getTime());
		values.put("generated_reminder_id", reminder.getGeneratedId());
		values.put("doctor_id", reminder.getFkId());
		values.put("remind_before",
				reminder.getReminderBeforeValue());
		values.put("date_modified",
				reminder.getDateModified());
		if(reminder.getGeneratedId() != 0){
			 values.put("update_flag", "u");
		}
		return database.update("doctorReminders", values,
				"_id =?",
				new String[] { String.valueOf(reminder.getId()) });
	}

	/**
	 * Skips drugs flagged "d" and runs one extra reminder query per drug to set hasAlarm.
	 */
	public ArrayList<MyDrug> getAllMyDrugsByMemberId(Member member) {
		ArrayList<MyDrug> myDrugs = new ArrayList<MyDrug>();

		Cursor cursor = database.query("myDrugs",
				allColumnsForMyDrugsTable,
				"member_id=? AND update_flag !=?",
				new String[] { member.getId(), "d" }, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			MyDrug myDrug = cursorToMyDrug(cursor);
			myDrug.setHasAlarm(isMuDrugHasReminder(myDrug));
			myDrugs.add(myDrug);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return myDrugs;
	}

	/**
	 * True when at least one reminder of the drug is not flagged "d"; the cursor is closed only
	 * when it is not null.
	 */
	private Boolean isMuDrugHasReminder(MyDrug myDrug) {
		Cursor cursor = database.query(
				"myDrugReminders",
				allColumnsForMyDrugReminderTable,
				 "my_drug_id =? AND update_flag !=?",
				new String[] { String.valueOf(myDrug.getId()), "d" }, null, null,
				null);
		boolean hasReminder = cursor != null && cursor.moveToFirst();
		if (cursor != null) {
			cursor.close();
		}
		return hasReminder;

	}

	/**
	 * Columns are read by position in allColumnsForMyDrugsTable order, and the name goes through
	 * toCamelCase.
	 */
	private MyDrug cursorToMyDrug(Cursor cursor) {

		MyDrug myDrug = new MyDrug();
		myDrug.setId(cursor.getLong(0));
		myDrug.setName(TextCaseManipulation.toCamelCase(cursor.getString(1)));
		myDrug.setNumberOfTime(cursor.getString(2));
		myDrug.setNumberOfTimeUnit(cursor.getLong(3));
		myDrug.setStockNumber(cursor.getString(4));
		myDrug.setStockNumberUnit(cursor.getLong(5));
		myDrug.setDuration(cursor.getString(6));
		myDrug.setDurationUnit(cursor.getLong(7));
		myDrug.setNote(cursor.getString(8));
		myDrug.setStartDay(cursor.getString(9));
		myDrug.setGeneratedDrugId(cursor.getLong(10));

		ArrayList<String> daysVaule = new ArrayList<String>();
		// An empty days string gives an empty list instead of one empty entry. Otherwise commas
		// with surrounding spaces split the text, so "Mon , Wed" becomes ["Mon", "Wed"].
		if (!cursor.getString(11).isEmpty()) {
			List<String> days = Arrays.asList(cursor.getString(11).split(
					"\\s*,\\s*"));
			for (int i = 0; i < days.size(); i++) {
				daysVaule.add(days.get(i));
			}
		}
		myDrug.setDaysValue(daysVaule);

		myDrug.setDateModified(cursor.getString(12));
		myDrug.setUpdateFalg(cursor.getString(13));
		// melnovan_drug_id is what becomes the drug id; the local _id was set above.
		myDrug.setDrugId(cursor.getLong(14));

		return myDrug;
	}

	/**
	 * Always stores the flag "n", ignoring any flag in the MyDrug object; returns the new row id
	 * or -1.
	 */
	public long insertMyDrug(MyDrug myDrug) {

		values = new ContentValues();
		values.put("melnovan_drug_id", myDrug.getDrugId());
		values.put("name", myDrug.getName());
		values.put("number_of_time", myDrug.getNumberOfTime());
		values.put("number_of_time_unit", myDrug.getNumberOfTimeUnit());
		values.put("note", myDrug.getNote());
		values.put("stock_number", myDrug.getStockNumber());
		values.put("stock_number_unit", myDrug.getStockNumberUnit());
		values.put("duration", myDrug.getDuration());
		values.put("duration_unit", myDrug.getDurationUnit());
		values.put("start_day", myDrug.getStartDay());
		values.put("member_id", myDrug.getMemberId());
		values.put("date_modified", myDrug.getDateModified());
		values.put("update_flag", "n");
		values.put("generated_drug_id", myDrug.getGeneratedDrugId());

		// Joins days with commas and cuts the trailing one: ["Mon", "Wed"] gives "Mon,Wed,", then
		// "Mon,Wed"; an empty list stores "", which cursorToMyDrug reads back as an empty list.
		String daysString = "";
		for (String value : myDrug.getDaysValue()) {
			daysString += value + ",";
		}
		if (!daysString.equals(""))
			daysString = daysString.substring(0, daysString.length() - 1);
		values.put("days", daysString);
		return database.insert("myDrugs", null, values);
	}

	/**
	 * generated_reminder_id comes from getReminderId(), and getFkId() becomes the drug owner
	 * column.
	 */
	private long insertMyDrugReminder(Reminder reminder) {
		values = new ContentValues();
		values.put("note", reminder.getNote());
		values.put("time", reminder.getTime());
		values.put("generated_reminder_id", Long.valueOf(reminder.getReminderId()));
		values.put("my_drug_id ", reminder.getFkId());
		values.put("remind_before",
				reminder.getReminderBeforeValue());
		values.put("date_modified",
				reminder.getDateModified());
		values.put("update_flag", reminder.getUpdateFalg());
		return database.insert("myDrugReminders",
				null, values);
	}

	/**
	 * With a generated id of 0 the update flag is left as it was; otherwise it becomes "u".
	 */
	private int updateMyDrugReminderById(Reminder reminder) {
		values = new ContentValues();
		values.put("note", reminder.getNote());
		values.put("time", reminder.getTime());
		values.put("generated_reminder_id", reminder.getGeneratedId());
		values.put("my_drug_id ", reminder.getFkId());
		values.put("remind_before",
				reminder.getReminderBeforeValue());
		values.put("date_modified",
				reminder.getDateModified());
		if(reminder.getGeneratedId() != 0){
			values.put("update_flag", "u");
		}
		return database.update("myDrugReminders",
				values, "_id =?",
				new String[] { String.valueOf(reminder.getId()) });
	}

	/**
	 * Rewrites every column, member_id included; update_flag becomes "u" only when the generated
	 * drug id is nonzero, otherwise the stored flag stays.
	 */
	public int updateMyDrugById(MyDrug myDrug) {
		values = new ContentValues();
		values.put("melnovan_drug_id", myDrug.getDrugId());
		values.put("name", myDrug.getName());
		values.put("number_of_time", myDrug.getNumberOfTime());
		values.put("number_of_time_unit", myDrug.getNumberOfTimeUnit());
		values.put("note", myDrug.getNote());
		values.put("stock_number", myDrug.getStockNumber());
		values.put("stock_number_unit", myDrug.getStockNumberUnit());
		values.put("duration", myDrug.getDuration());
		values.put("duration_unit", myDrug.getDurationUnit());
		values.put("start_day", myDrug.getStartDay());
		values.put("member_id", myDrug.getMemberId());
		values.put("date_modified", myDrug.getDateModified());
		values.put("generated_drug_id", myDrug.getGeneratedDrugId());
		
		if(myDrug.getGeneratedDrugId() != 0){
			 values.put("update_flag", "u");
		}
		
		// Same comma join as insertMyDrug, so the stored format matches what cursorToMyDrug
		// splits.
		String daysString = "";
		for (String value : myDrug.getDaysValue()) {
			daysString += value + ",";
		}
		if (!daysString.equals(""))
			daysString = daysString.substring(0, daysString.length() - 1);
		values.put("days", daysString);
		return database.update("myDrugs", values,
				"_id =?", new String[] { String.valueOf(myDrug.getId()) });
	}

	/**
	 * All drugs of the member regardless of flag, each with all of its reminders; groups ends up
	 * with the last drug's reminder times.
	 */
	public ArrayList<MyDrug> getAllMyDrugsAndRemindersByMemberIdToSync(Member member) {
		ArrayList<MyDrug> myDrugs = new ArrayList<MyDrug>();

		Cursor cursor = database.query("myDrugs",
				allColumnsForMyDrugsTable,
				"member_id=? ",
				new String[] { member.getId() }, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			MyDrug myDrug = cursorToMyDrug(cursor);
			myDrug.setReminders(getAllMyDrugRemindersByMyDrugIdToSync(myDrug));
			
		
			myDrugs.add(myDrug);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return myDrugs;
	}

	/**
	 * No flag filter; clears and refills groups.
	 */
	public ArrayList<Reminder> getAllMyDrugRemindersByMyDrugIdToSync(MyDrug myDrug) {
		groups.clear();
		ArrayList<Reminder> reminders = new ArrayList<Reminder>();

		Cursor cursor = database.query(
				"myDrugReminders",
				allColumnsForMyDrugReminderTable, 
				"my_drug_id "
						+ "=? ",
				new String[] { String.valueOf(myDrug.getId()) },
				null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Reminder reminder = cursorToReminder(cursor);
			addDataToGroups(reminder.getTime());
			reminders.add(reminder);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return reminders;
	}

	/**
	 * Removes every reminder of the drug, whatever its flag.
	 */
	public void deleteMyDrugReminderByMyDrugId(MyDrug myDrug) {
		database.delete("myDrugReminders",
				"my_drug_id  =?",
				new String[] { String.valueOf(myDrug.getId()) });
	}
	

	/**
	 * Removes only myDrugs rows; their reminders are not deleted here.
	 */
	public void deleteAllMyDrugsByMemberId(Member member) {
		database.delete("myDrugs",
				"member_id =?",
				new String[] { member.getId() });
	}

	/**
	 * Skips reminders flagged "d"; clears and refills groups.
	 */
	public ArrayList<Reminder> getAllMyDrugRemindersByMyDrugId(MyDrug myDrug) {
		groups.clear();
		ArrayList<Reminder> reminders = new ArrayList<Reminder>();
		Cursor cursor = database.query("myDrugReminders",
				allColumnsForMyDrugReminderTable, "my_drug_id "
						+ "=? AND update_flag !=?",
				new String[] { String.valueOf(myDrug.getId()), "d" }, null, null,
				null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Reminder reminder = cursorToReminder(cursor);
			addDataToGroups(reminder.getTime());
			reminders.add(reminder);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return reminders;
	}

	/**
	 * Returns an empty MyDrug rather than null when no row has this _id.
	 */
	public MyDrug getMyDrugById(long myDrugId) {
		MyDrug myDrug = new MyDrug();
		Cursor cursor = database.query("myDrugs",
				allColumnsForMyDrugsTable, "_id=?",
				new String[] { String.valueOf(myDrugId) }, null, null, null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			myDrug = cursorToMyDrug(cursor);
			cursor.moveToNext();
		}
		cursor.close();
		return myDrug;
	}

	/**
	 * Reminders get the MyDrug's in-memory flag first, then the drug row is set to "d".
	 */
	public int updateFlagMyDrugById(MyDrug myDrug) {
		updateFlagAllReimndersByMyDrugID(myDrug);
		values = new ContentValues();
		values.put("update_flag", "d");
		return database.update("myDrugs", values,
				"_id =?", new String[] { String.valueOf(myDrug.getId()) });
	}

	/**
	 * Every reminder of the drug receives the MyDrug object's current flag.
	 */
	public int updateFlagAllReimndersByMyDrugID(MyDrug myDrug) {
		values = new ContentValues();
		values.put("update_flag", myDrug.getUpdateFalg());
		return database.update("myDrugReminders", values,
				"my_drug_id  =?",
				new String[] { String.valueOf(myDrug.getId() ) });
	}

	/**
	 * Reminders go first, then the drug row.
	 */
	public void deleteMyDrugById(MyDrug myDrug) {
		deleteMyDrugReminderByMyDrugId(myDrug);
		database.delete("myDrugs", "_id =?",
				new String[] { String.valueOf(myDrug.getId()) });
	}

	/**
	 * Hard delete of a single drug reminder by _id.
	 */
	public void deleteMyDrugReminderById(Reminder reminder) {
		database.delete("myDrugReminders", "_id =?",
				new String[] { String.valueOf(reminder.getId()) });
		
	}

	/**
	 * Writes only generated_drug_id; the update flag is untouched.
	 */
	public int updateGeneratedMyDrugIdById(MyDrug myDrug) {
		values = new ContentValues();
		values.put("generated_drug_id", myDrug.getGeneratedDrugId());
		return database.update("myDrugs", values,
				"_id =?",
				new String[] { String.valueOf(myDrug.getId()) });
		
	}

}
