/*
 * Holds the names the SQLite layer uses: the database file names and versions, and the table and
 * column names grouped by table. Nothing here runs. Renaming a constant makes it stop matching
 * tables that were already created under the old name unless the schema is upgraded as well.
 */
package com.melnovan.app.util;

public class AppConstantsDB {

	/**
	 * Raising this number is what makes SQLiteOpenHelper run an upgrade of melnovan.db.
	 */
	public static final int DATABASE_VERSION = 1;
    /**
     * File name of the database whose schema DATABASE_VERSION versions.
     */
    public static final String DATABASE_NAME = "melnovan.db";

    /**
     * Name and folder of the bundled database file, kept apart from melnovan.db and versioned
     * separately by DB_FLIE_VERSION.
     */
    public static final String DB_FILE_NAME = "melnovan_dv_file.db";
    /**
     * The directory ends in a slash so it can be joined directly with DB_FILE_NAME: DB_FILE_PATH +
     * DB_FILE_NAME gives /data/data/com.melnovan.app/databases/melnovan_dv_file.db, which is the
     * private databases folder for that package.
     */
    public static final String DB_FILE_PATH = "/data/data/com.melnovan.app/databases/";
    public static final int DB_FLIE_VERSION = 1;
    
    /**
     * Several tables below use the same _id name, which Android's CursorAdapter requires in any
     * cursor it binds.
     */
    public static final String COLUMN_M_ID = "_id";


    /**
     * The language table's id column is also _id, so COLUMN_LANGUAGE_ID and COLUMN_M_ID hold the
     * same string.
     */
    public static final String TABLE_LANGUAGES = "languages";
    public static final String       COLUMN_LANGUAGE_ID = "_id";
    public static final String       COLUMN_LANGUAGE_NAME = "name";
    public static final String       COLUMN_LANGUAGE_IS_SELECTED = "is_selected";

    /**
     * Members use member_id rather than _id as their id column name.
     */
    public static final String TABLE_MEMBERS = "members";
    public static final String COLUMN_MEMBER_ID = "member_id";
    public static final String COLUMN_MEMBER_NAME = "name";
    public static final String COLUMN_MEMBER_PASSWORD = "password";
    public static final String COLUMN_MEMBER_EMAIL = "email";
    public static final String COLUMN_MEMBER_TYPE = "type";
    public static final String COLUMN_MEMBER_GENDER = "gender";
    /**
     * is_login is a column of the members table, so it is kept per member row.
     */
    public static final String COLUMN_IS_LOGIN = "is_login";


    /**
     * Diseases, allergies, symptoms and surgeries share one column layout: _id, an item id,
     * term_id, arabic_name, english_name, link and view_count. Only the item id column name and
     * the constant prefixes differ.
     */
    public static final String	TABLE_DISEASES = "diseases";
    public static final String COLUMN_DISEASE_ID = "_id";
    public static final String COLUMN_D_ID = "disease_id";
    public static final String	COLUMN_D_TERM_ID = "term_id";
    public static final String COLUMN_D_ARABIC_NAME = "arabic_name";
    public static final String COLUMN_D_ENGLISH_NAME = "english_name";
    public static final String	COLUMN_D_LINK = "link";
    public static final String COLUMN_D_VIEW_COUNT = "view_count";


    public static final String  TABLE_ALLERGIES = "allergies";
    public static final String COLUMN_ALLERGY_ID = "_id";
    /**
     * The allergies item id column is named disease_id, the same string as COLUMN_D_ID, so queries
     * on either table use that name.
     */
    public static final String COLUMN_ALLER_ID = "disease_id";
    public static final String COLUMN_ALLERGY_TERM_ID = "term_id";
    public static final String COLUMN_ALLERGY_ARABIC_NAME = "arabic_name";
    public static final String COLUMN_ALLERGY_ENGLISH_NAME = "english_name";
    public static final String COLUMN_ALLERGY_LINK = "link";
    public static final String COLUMN_ALLERGY_VIEW_COUNT = "view_count";


    public static final String  TABLE_SYMPTOMS = "symptoms";
    public static final String COLUMN_SYMPTOM_ID = "_id";
    public static final String COLUMN_S_ID = "symptom_id";
    public static final String COLUMN_S_TERM_ID = "term_id";
    public static final String COLUMN_S_ARABIC_NAME = "arabic_name";
    public static final String COLUMN_S_ENGLISH_NAME = "english_name";
    public static final String COLUMN_S_LINK = "link";
    public static final String COLUMN_S_VIEW_COUNT = "view_count";


    public static final String  TABLE_SURGERY = "surgeries";
    public static final String COLUMN_SURGERY_ID = "_id";
    public static final String COLUMN_SUR_ID = "surgery_id";
    public static final String COLUMN_SURGERY_TERM_ID = "term_id";
    public static final String COLUMN_SURGERY_ARABIC_NAME = "arabic_name";
    public static final String COLUMN_SURGERY_ENGLISH_NAME = "english_name";
    public static final String COLUMN_SURGERY_LINK = "link";
    public static final String COLUMN_SURGERY_VIEW_COUNT = "view_count";


    public static final String TABLE_DOCTORS = "doctors";
    public static final String COLUMN_DOCTOR_ID = "_id";
    /**
     * Doctors store their generated id in a column named generated_lab_id, the same string as
     * COLUMN_LAB_GENERATED_ID.
     */
    public static final String COLUMN_DOCTOR_GENERATED_ID = "generated_lab_id";
    public static final String COLUMN_DOCTOR_NAME = "name";
    public static final String COLUMN_DOCTOR_TELEPHONE = "telephone";
    public static final String COLUMN_DOCTOR_ADDRESS = "address";
    public static final String COLUMN_DOCTOR_CLINICI_NAME = "clinici_name";
    public static final String COLUMN_DOCTOR_NOTE = "note";
    /**
     * Doctors, labs, my drugs and all three reminder tables each have date_modified and
     * update_flag columns under the same names.
     */
    public static final String COLUMN_DOCTOR_DATE_MODIFIED = "date_modified";
    public static final String COLUMN_DOCTOR_UPDATE_FLAG = "update_flag";


    /**
     * The doctor, lab and drug reminder tables share one layout: _id, generated_reminder_id, time,
     * remind_before, note, date_modified and update_flag.
     */
    public static final String TABLE_DOCTORS_REMINDER = "doctorReminders";
    public static final String COLUMN_DOCTOR_REMINDER_ID = "_id";
    public static final String COLUMN_DOCTOR_REMINDER_GENERATED_ID = "generated_reminder_id";
    public static final String COLUMN_DOCTOR_REMINDER_Time = "time";
    public static final String COLUMN_DOCTOR_REMINDER_BEFORE = "remind_before";
    public static final String COLUMN_DOCTOR_REMINDER_NOTE = "note";
    public static final String COLUMN_DOCTOR_REMINDER_DATE_MODIFIED = "date_modified";
    public static final String COLUMN_DOCTOR_REMINDER_UPDATE_FLAG = "update_flag";


    public static final String TABLE_LABS = "labs";
    public static final String COLUMN_LAB_ID = "_id";
    public static final String COLUMN_LAB_GENERATED_ID = "generated_lab_id";
    public static final String COLUMN_LAB_NAME = "name";
    public static final String COLUMN_LAB_TELEPHONE = "telephone";
    public static final String COLUMN_LAB_ADDRESS = "address";
    public static final String COLUMN_LAB_TEST_NAME = "test_name";
    public static final String COLUMN_LAB_NOTE = "note";
    public static final String COLUMN_LAB_DATE_MODIFIED = "date_modified";
    public static final String COLUMN_LAB_UPDATE_FLAG = "update_flag";


    public static final String TABLE_LABS_REMINDER = "labReminders";
    public static final String COLUMN_LAB_REMINDER_ID = "_id";
    public static final String COLUMN_LAB_REMINDER_GENERATED_ID = "generated_reminder_id";
    public static final String COLUMN_LAB_REMINDER_Time = "time";
    public static final String COLUMN_LAB_REMINDER_BEFORE = "remind_before";
    public static final String COLUMN_LAB_REMINDER_NOTE = "note";
    public static final String COLUMN_LAB_REMINDER_DATE_MODIFIED = "date_modified";
    public static final String COLUMN_LAB_REMINDER_UPDATE_FLAG = "update_flag";


    /**
     * Besides its own generated id, a my-drug row has a melnovan_drug_id column and unit columns
     * paired with number_of_time, stock_number and duration.
     */
    public static final String  TABLE_MY_DRUGS = "myDrugs";
    public static final String  COLUMN_MY_DRUG_ID = "_id";
    public static final String  COLUMN_MY_DRUG_MELNOVAN_DRUG_ID = "melnovan_drug_id";
    public static final String  COLUMN_MY_DRUG_GENERATED_ID = "generated_drug_id";
    public static final String 	COLUMN_MY_DRUG_NAME = "name";
    public static final String  COLUMN_MY_DRUG_NOTE = "note";
    public static final String 	COLUMN_MY_DRUG_START_DAY = "start_day";
    public static final String  COLUMN_MY_DRUG_NUMBER_OF_TIME = "number_of_time";
    public static final String  COLUMN_MY_DRUG_STOCK_NUMBER = "stock_number";
    public static final String  COLUMN_MY_DRUG_NUMBER_OF_TIME_UNIT = "number_of_time_unit";
    public static final String  COLUMN_MY_DRUG_STOCK_NUMBER_UNIT = "stock_number_unit";
    public static final String  COLUMN_MY_DRUG_DAYS = "days";
    public static final String  COLUMN_MY_DRUG_DURATION = "duration";
    public static final String  COLUMN_MY_DRUG_DURATION_UNIT = "duration_unit";
    public static final String  COLUMN_MY_DRUG_DATE_MODIFIED = "date_modified";
    public static final String COLUMN_MY_DRUG_UPDATE_FLAG = "update_flag";


    public static final String  TABLE_MY_DRUGS_REMINDER = "myDrugReminders";
    public static final String  COLUMN_MY_DRUG_REMINDER_ID = "_id";
    public static final String COLUMN_MY_DRUG_REMINDER_GENERATED_ID = "generated_reminder_id";
    public static final String  COLUMN_MY_DRUG_REMINDER_Time = "time";
    public static final String 	COLUMN_MY_DRUG_REMINDER_BEFORE = "remind_before";
    public static final String 	COLUMN_MY_DRUG_REMINDER_NOTE = "note";
    public static final String  COLUMN_MY_DRUG_REMINDER_DATE_MODIFIED = "date_modified";
    public static final String  COLUMN_MY_DRUG_REMINDER_UPDATE_FLAG = "update_flag";


    /**
     * The drug table names its localized columns name_ar and name_en, unlike the arabic_name and
     * english_name used by the tables above.
     */
    public static final String  TABLE_DRUG = "drug";
    public static final String  COLUMN_DRUG_ID = "_id";
    public static final String 	COLUMN_DRUG_ARABIC_NAME = "name_ar";
    public static final String 	COLUMN_DRUG_ENGLISH_NAME = "name_en";
    public static final String 	COLUMN_DRUG_PID = "p_id";
    public static final String 	COLUMN_DRUG_TYPE = "type";


    /**
     * Unlike the blocks above, these three column names have no table constant of their own.
     */
    public static final String COLUMN_REMINDER_MY_DRUG_ID="my_drug_id ";
    public static final String COLUMN_REMINDER_DOCTOR_ID="doctor_id";
    public static final String COLUMN_REMINDER_LAB_ID="lab_id";



}
