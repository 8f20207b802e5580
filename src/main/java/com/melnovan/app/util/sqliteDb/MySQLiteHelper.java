/*
 * Defines the SQLite schema for members, languages, and three record kinds (labs, doctors, drugs),
 * each with its own reminder table, and creates that schema through SQLiteOpenHelper. Android
 * calls onCreate once, when the database does not exist yet, and it runs the eight create
 * statements in a fixed order. Members own labs, doctors and drugs through their text member_id,
 * and each reminder row points at its parent row's _id.
 */
package com.melnovan.app.util.sqliteDb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melnovan.app.util.AppConstantsDB;

public class MySQLiteHelper extends SQLiteOpenHelper {

	/**
	 * member_id is unique because the labs, doctors and myDrugs tables reference it as a foreign
	 * key, and SQLite requires a referenced parent column to be unique or the primary key. gender
	 * and is_login are not null and have no default, so every insert must supply them.
	 */
	private static final String MEMBERS_TABLE_CREATE = "create table members(_id integer primary key autoincrement, name text not null , member_id text unique not null , email text , password text , type text , gender integer not null , is_login integer not null  );";

	private static final String LANGUAGES_TABLE_CREATE = "create table languages(_id integer primary key autoincrement, name text not null , is_selected integer not null  );";

	/**
	 * A column with DEFAULT CURRENT_TIMESTAMP gets SQLite's UTC text in the form "YYYY-MM-DD
	 * HH:MM:SS" when an insert leaves it out. update_flag has no default and is not null, so every
	 * insert must give it.
	 */
	private static final String LABS_TABLE_CREATE = "create table labs(_id integer primary key autoincrement, generated_lab_id integer , name text not null , test_name text not null ,telephone text not null ,note text not null ,address text not null ,update_flag text not null ,date_modified TIMESTAMP DEFAULT CURRENT_TIMESTAMP , member_id text,  FOREIGN KEY (member_id) REFERENCES members (member_id));";

	/**
	 * A reminder links to its parent by the parent's integer _id, not by member_id, so each
	 * reminder row belongs to exactly one labs row.
	 */
	private static final String LAB_REMINDER_TABLE_CREATE = "create table labReminders(_id integer primary key autoincrement, generated_reminder_id integer , date_modified TIMESTAMP DEFAULT CURRENT_TIMESTAMP , note text , update_flag text not null ,time TIMESTAMP DEFAULT CURRENT_TIMESTAMP , remind_before integer not null ,lab_id integer not null , FOREIGN KEY (lab_id) REFERENCES labs (_id));";

	private static final String DOCTORS_TABLE_CREATE = "create table doctors(_id integer primary key autoincrement, generated_lab_id integer , name text not null , clinici_name text ,telephone text ,note text ,address text ,update_flag text not null ,date_modified TIMESTAMP DEFAULT CURRENT_TIMESTAMP , member_id text,  FOREIGN KEY (member_id) REFERENCES members (member_id));";

	private static final String DOCTOR_REMINDER_TABLE_CREATE = "create table doctorReminders(_id integer primary key autoincrement, generated_reminder_id integer , date_modified TIMESTAMP DEFAULT CURRENT_TIMESTAMP , note text , update_flag text not null ,time TIMESTAMP DEFAULT CURRENT_TIMESTAMP , remind_before integer not null ,doctor_id integer not null , FOREIGN KEY (doctor_id) REFERENCES doctors (_id));";

	private static final String MY_DRUGS_TABLE_CREATE = "create table myDrugs(_id integer primary key autoincrement, generated_drug_id integer , name text not null , stock_number text ,stock_number_unit integer ,note text ,number_of_time text ,number_of_time_unit integer ,duration text ,duration_unit integer ,update_flag text not null ,days text ,melnovan_drug_id integer ,start_day TIMESTAMP DEFAULT CURRENT_TIMESTAMP , date_modified TIMESTAMP DEFAULT CURRENT_TIMESTAMP , member_id text,  FOREIGN KEY (member_id) REFERENCES members (member_id));";

	private static final String MY_DRUG_REMINDER_TABLE_CREATE = "create table myDrugReminders(_id integer primary key autoincrement, generated_reminder_id integer , date_modified TIMESTAMP DEFAULT CURRENT_TIMESTAMP , note text , update_flag text not null ,time TIMESTAMP DEFAULT CURRENT_TIMESTAMP , remind_before integer not null ,my_drug_id  integer not null , FOREIGN KEY (my_drug_id ) REFERENCES myDrugs (_id));";

	public MySQLiteHelper(Context context) {
		// The file name and version fix the schema. onCreate runs only when "melnovan.db" does not
		// exist yet, so a change to any create string reaches existing installs only if the
		// version is raised.
		super(context, AppConstantsDB.DATABASE_NAME, null, AppConstantsDB.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// Each referenced table is created before any table that references it: members comes
		// before labs, doctors and myDrugs, and each of those comes before its reminder table.
		database.execSQL(LANGUAGES_TABLE_CREATE);
		database.execSQL(MEMBERS_TABLE_CREATE);
		database.execSQL(LABS_TABLE_CREATE);
		database.execSQL(LAB_REMINDER_TABLE_CREATE);
		database.execSQL(DOCTORS_TABLE_CREATE);
		database.execSQL(DOCTOR_REMINDER_TABLE_CREATE);
		database.execSQL(MY_DRUGS_TABLE_CREATE);
		database.execSQL(MY_DRUG_REMINDER_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
