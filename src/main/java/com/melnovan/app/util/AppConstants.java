/*
 * Central holder of shared names and values, grouped by comment headers: JSON or map key strings,
 * endpoint URLs built by appending a path to one private base address, two regular-expression
 * patterns, numeric and string flags, and parallel arrays describing fifteen body parts. Every
 * member is static, so code reads them through the class name without an instance. The final
 * String fields built only from literals are compile-time constants, which the Java compiler
 * copies into each class that uses them. The non-final static fields can be reassigned at runtime
 * by any code in the process and act as shared global state, not as constants.
 */
package com.melnovan.app.util;

import com.melnovan.app.R;

/**
 * There is no explicit constructor, so the implicit public one still lets the class be
 * instantiated, although an instance has no state of its own.
 */
public class AppConstants {
    public static final String SECRET_KEY = "secret";
    /* Constants */
    public static final String EMERGENCY_NUMBER_URL = "http://ws.geonames.org/findNearbyPlaceNameJSON?lat=";
    /**
     * Its value starts with '&', so it only works when appended after the latitude value that
     * follows EMERGENCY_NUMBER_URL; it is not a language code.
     */
    public static final String LANG = "&lng=";
    /**
     * Also starts with '&' and carries its own value, so it goes last in the request built from
     * EMERGENCY_NUMBER_URL with nothing appended after it.
     */
    public static final String USER_NAME_KEY = "&username=YOUR_GEONAMES_USERNAME";

    /**
     * These three keys name fields in the JSON reply to the request built from
     * EMERGENCY_NUMBER_URL, one for the result collection and two for per-entry fields.
     */
    public static final String GEONAMES_KEY = "geonames";
    public static final String GEONAMES_COUNTRY_NAME_KEY = "countryName";
    public static final String GEONAMES_COUNTRY_CODE_KEY = "countryCode";
    /* Keys */
    public static final String SECREET_AUTH_KEY = "YOUR_AUTH_SECRET";
    /**
     * With whole-string matching such as String.matches, the pattern requires exactly one
     * character of any kind and then a digit at the second position: "a1bc" matches, while "1abc"
     * and "ab1" do not.
     */
    public static final String NUMERECI = ".[0-9].*";
    /**
     * The leading and trailing ".*" mean a string matches as soon as any one of its characters is
     * in the bracketed set; the set includes a space and commas, so "ab cd" and "a,b" match while
     * "abcd" does not.
     */
    public static final String SPECIAL_CHARATERS = ".*[!,#, ,$,%,^,&,*,?,~,/,(,),|,+,',{,},[,],',<,>,;,=,,].*";
    public static final String DOT = ".";
    public static final String TABLET = "tablet";
    public static final String ERROR = "error";
    /**
     * The error and success flags are Strings, not ints, so code that checks them has to compare
     * strings with equals, not numbers.
     */
    public static final String ERROR_FLAG = "2";
    public static final String SUCCESS_KEY = "success";
    public static final String SUCCESS_FLAG = "1";
    public static final int ZERO_KEY = 0;
    public static final String MESSAGE_KEY = "msg";
   
    public static final String FOREIGN_KEY = "fk";
    public static final String AUTH_KEY = "auth";
    public static final int numOfPasswordChar = 6;
    public static final String SMART_PHONE_KEY = "smartPhone";
    public static final String UPDATE_APP_KEY = "updateApp";
    public static final String IS_UPDATE_KEY = "isUpdate";
    public static final String VERSION_CODE_KEY = "versionCode";
    /* Date Picker Keys */
    public static final String DATE_PICKER_YEAR_SPINNER_KEY = "mYearSpinner";
    public static final String DATE_PICKER_MONTH_SPINNER_KEY = "mMonthSpinner";
    public static final String DATE_PICKER_DAY_SPINNER_KEY = "mDaySpinner";
    public static final String DATE_PICKER_MONTH_PICKER_KEY = "mMonthPicker";
    public static final String DATE_PICKER_DAY_PICKER_KEY = "mDayPicker";
    /**
     * Holds the same value as DATE_PICKER_YEAR_SPINNER_KEY, so both constants name the same thing,
     * and changing one does not update the other.
     */
    public static final String DATE_PICKER_YEAR_KEY = "mYearSpinner";
    /* Map Keys */
    public static final String KEY_COUNTRIES = "countries";
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_CITIES = "cities";
    public static final String KEY_CITY = "city";
    public static final String KEY_COUNTRY_ID = "countryId";
    /**
     * Many constants in this class share the value "id" (city, specialty, symptom, drug, lab, term
     * and others), so at runtime they are interchangeable strings even though each is a separate
     * constant.
     */
    public static final String KEY_COUNTRY__ID = "id";
    public static final String KEY_COUNTRY_ARABIC_NAME = "arabicName";
    public static final String KEY_CITY_ID = "id";
    /**
     * The city name key resolves to "arabicName", the same string used for country, specialty,
     * blood group and disease names.
     */
    public static final String KEY_CITY_NAME = "arabicName";
    public static final String KEY_SPECILITIES = "specialties";
    public static final String KEY_SPECILITY_ID = "id";
    public static final String KEY_SPECILITY_ARABIC_NAME = "arabicName";
    public static final String KEY_DAY = "day";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_Login_COUNTER = "loginCounter";
    public static final String KEY_PASSWORD = "password";
    /* Constants */
    public static final String ARABIC_KEY = "arabic";
    public static final String ENGLISH_KEY = "english";
    /**
     * These language flags are long values 0 and 1, unlike most flags here, which are ints or
     * Strings.
     */
    public static final long NOT_SELECTED_LANGUAGE_FLAG = 0;
    public static final long SELECTED_LANGUAGE_FLAG = 1;
    public static final String IS_FROM_SPLASH_KEY = "isFromSplash";
    /**
     * A date-time pattern in the form used by java.text.SimpleDateFormat; MM is the month and mm
     * the minutes, and HH gives a 24-hour clock, so swapping letter case changes which field is
     * parsed.
     */
    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    /* Contact Us */
    public static final String CONTACT_US_FULL_NAME_KEY = "fullName";
    public static final String CONTACT_US_EMAIL = "email";
    public static final String CONTACT_US_CATEGORY_KEY = "category";
    public static final String CONTACT_US_MESSAGE_KEY = "message";
    
    public static final String DRUG_TYPE_KEY = "drugType";
    /**
     * Plain drug type is 0 and commercial drug type is 1, the values sent or compared under
     * DRUG_TYPE_KEY.
     */
    public static final int DRUG_TYPE_VALUE = 0;
    public static final int DRUG_TYPE_COMMERCIAL_VALUE = 1;
    
    public static final String IS_AGREE_KEY = "isAgree";
    public static final String IS_CANCELABLE_KEY = "isCancelable";
    
    
    public static final String FEED_MSG_KEY = "feedMessage";
 
	/**
	 * From here the fields drop final, so they are process-wide state that any code can overwrite.
	 * IS_SCROLL is a boxed Boolean, so auto-unboxing it would throw if it were ever set to null.
	 */
	public static  Boolean IS_SCROLL = false;
	public static  int CURRENT_ABOUT_TAB = 2;
	/**
	 * Female, male and child are 0, 1 and 2, each paired with a key string below; since none are
	 * final, reassigning one can make two flags equal.
	 */
	public static  int female_activity_selected_flag = 0;
	public static  int male_activity_selected_flag = 1;
	public static  int child_activity_selected_flag = 2;
	public static  String female_activity_selected_key = "female";
	public static  String male_activity_selected_key = "male";
	public static  String child_activity_selected_key = "child";
	public static  Boolean fromGuest =false;
	/**
	 * The selected gender starts empty rather than null, and the guest flag starts false.
	 */
	public static  String selectedGender ="";
	/**
	 * regId has no initializer, so it stays null until something assigns it.
	 */
	public static  String regId;
	
	
	/**
	 * Body part ids run from 1 to 15 in the same order as the entries of the three drawable arrays
	 * and the two name arrays below, so part id n maps to array index n - 1. For example, legs_id
	 * 12 gives index 11, which is new_man_legs_hl in the man array and "legs" in the English name
	 * array. These ids are not final, so reassigning one would break that mapping.
	 */
	public static int head_id = 1;
	public static int eyes_id = 2;
	public static int ears_id = 3;
	public static int nose_id = 4;
	public static int mouth_id = 5;
	public static int back_neck_id = 6;
	public static int neck_id = 7;
	public static int chest_id = 8;
	public static int stomach_id = 9;
	public static int back_id = 10;
	public static int pelvis_id = 11;
	public static int legs_id =12;
	public static int hands_id = 13;
	public static int back_pelvis_id = 14;
	public static int skin_id = 15;
	
	
	/**
	 * Each drawable array holds exactly fifteen boxed Integer resource ids in body part id order.
	 * The array reference is final but its elements can still be replaced, and reordering them
	 * would pair a part id with the wrong image.
	 */
	public static final Integer[] manBodyDrawableID = {R.drawable.new_man_head_hl, R.drawable.new_man_eyes_hl,
			R.drawable.new_man_ears_hl , R.drawable.new_man_nose_hl,R.drawable.new_man_mouth_hl,
			R.drawable.new_man_backneck_hl ,R.drawable.new_man_neck_hl,R.drawable.new_man_chest_hl,
			R.drawable.new_man_stomch_hl, R.drawable.new_man_back_hl,R.drawable.new_man_pelvis_hl,
			R.drawable.new_man_legs_hl, R.drawable.new_man_hands_hl,R.drawable.new_man_backpelvis_hl,
			R.drawable.new_man_skin_hl};
	
	public static final Integer[] femaleBodyDrawableID = {R.drawable.new_female_bighead_hl, R.drawable.new_female_eyes_hl,
		R.drawable.new_female_ears_hl , R.drawable.new_female_nose_hl,R.drawable.new_female_mouth_hl,
		R.drawable.new_female_backneck_hl ,R.drawable.new_female_neck_hl,R.drawable.new_female_chest_hl,
		R.drawable.new_female_stomch_hl, R.drawable.new_female_back_hl,R.drawable.new_female_pelvis_hl,
		R.drawable.new_female_legs_hl, R.drawable.new_female_hands_hl,R.drawable.new_female_backpelvis_hl,
		R.drawable.new_female_skin_hl};
	
	public static final Integer[] childBodyDrawableID = {R.drawable.child_head_hl, R.drawable.child_eyes_hl,
		R.drawable.child_ears_hl , R.drawable.child_nose_hl,R.drawable.child_mouth_hl,
		R.drawable.child_backneck_hl ,R.drawable.child_neck_hl,R.drawable.child_chest_hl,
		R.drawable.child_stomch_hl, R.drawable.child_back_hl,R.drawable.child_pelvis_hl,
		R.drawable.child_legs_hl, R.drawable.child_hands_hl,R.drawable.child_backpelvis_hl,
		R.drawable.child_skin_hl};
	/**
	 * The Arabic and English name arrays have fifteen entries each in the same body part order as
	 * the drawable arrays, so one index reads the image and both names for the same part.
	 */
	public static final String bodyArabicNames []= {"راس","عيون","اذن","انف","فم","خلف العنق","العنق","صدر",
		"معدة","ظهر","حوض","الساقين","ذراعين","الحوض الخلفي", "جلد"};
	
	public static final String bodyEnglishNames []= {"head","eyes","ears","nose","mouth","back neck","neck",
			"chest","stomach","back","pelvis","legs","hands","back pelvis", "skin"};
	
	/**
	 * The visitor member id is the String "0", and the visitor display name is an Arabic string;
	 * both are non-final.
	 */
	public static String VISITOR_MEMBER_ID = "0";
	public static String VISITOR_MEMBER_NAME = "حساب ضيف";
	/**
	 * Visitor gender is -2 and unspecified gender is -1. Both are negative, so they cannot equal
	 * the 0, 1 and 2 values that the activity flags start with.
	 */
	public static int VISITOR_MEMBER_GENDER = -2;
	public static int NOT_SPECIFIED_GENDER_MEMBER_GENDER = -1;
	
	public static final String USER_KEY = "user";
	public static final String EMERGENCY_NUMBERS_XML_FILE = "emergency_number.xml";
  public static final String UNITS_XML_FILE = "numberUnits.xml";
  
  /* Login */
    public static final String ANDROID_KEY = "android";
    public static final String DEVICE_TYPE_KEY = "deviceType";
    public static final String OS_KEY = "OS";
    /**
     * The base address is private, so other classes reach the API only through the constants built
     * from it, each formed as URL plus "/<group>/methodName/<action>".
     */
    private static final String URL = "https://www.health-api.example/restapi/className";
    public static final String REMINDER_BEFORE_KEY = "reminderBefore";
   
    /**
     * Concatenating two compile-time constant Strings yields another compile-time constant, so a
     * change to URL takes effect only after the classes that use these constants are recompiled.
     */
    public static final String MEMBER_REGISTRATION_URL = URL + "/Member/methodName/registrationmobile";
    /**
     * The news feed address is written out in full and does not depend on URL.
     */
    public static final String RSS_NEWS_URL = "http://www.pharma-news.example/rss/mobile-news-and-press-releases.aspx";
    public static final String LOGIN_URL = URL + "/Member/methodName/membermobilelogin";
    public static final String LOGOUT_URL = URL + "/Member/methodName/membermobilelogout";
    public static final String FORGET_PASSWORD_URL = URL + "/Member/methodName/forgotpassword";
    public static final String SET_MEMBER_GENDER_URL = URL + "/Member/methodName/setGender";
   
   //   Doctor Registration
    public static final String DOCTOR_CLINIC_NAME_KEY = "clinicName";
    public static final String DOCTOR_ARABIC_NAME = "arabicName";
    public static final String DOCTOR_ENGLISH_NAME = "englishName";
    public static final String DOCTOR_SPECIALTY = "specialty";
    public static final String DOCTOR_GENDER = "gender";
    public static final String DOCTOR_EMAIL = "email";
    public static final String DOCTOR_COUNTRY = "country";
    public static final String DOCTOR_CITY = "city";
    public static final String DOCTOR_PHONE_NUMBER = "phoneNumber";
    public static final String DOCTOR_WORK_NUMBER = "workPermissionNumber";
    public static final String DOCTOR_DATE = "date";
    public static final  String DOCTOR_PASSWORD ="password";
    public static final String DOCTOR_REGISTRATION_URL = URL + "/Member/methodName/doctorregistermobile";
    public static final String DOCTOR_SEPCILITY_URL = URL + "/Member/methodName/getdoctorspecialties";
    public static final String DOCTOR_COUNTRY_URL  = URL + "/Member/methodName/getdoctorcountries";
    public static final String DOCTOR_CITY_URL = URL + "/Member/methodName/getcitiesofcountry";
    /* Content */
    public static final String GET_Disease_INFO_URL = URL + "/Content/methodName/getTermInfo";
    
    /**
     * Health-profile endpoints all share the "/MemberHealthProfile/methodName/" group after the
     * base URL and differ only in the final action name.
     */
    public static final String SYNC_HIKMATI_URL = URL + "/MemberHealthProfile/methodName/phrSync";
    public static final String ADD_HIKMATI_URL = URL + "/MemberHealthProfile/methodName/addPhrElement";
    public static final String UPDATE_HIKMATI_URL = URL + "/MemberHealthProfile/methodName/updatePhrElement";
    public static final String GET_HIKMATI_URL = URL + "/MemberHealthProfile/methodName/getPhrElement";
    public static final String DELETE_HIKMATI_URL = URL + "/MemberHealthProfile/methodName/deletePhrElement";
    public static final String GET_PHR_MEMBER_HEALTH_INFO_URL = URL + "/MemberHealthProfile/methodName/getmemberhealthinfo";
    public static final String SET_MEMBER_HEALTH_INFO_URL = URL + "/MemberHealthProfile/methodName/setmemberhealthinfo";
    public static final String ADD_HIKMATI_DRUG_URL = URL + "/MemberHealthProfile/methodName/setmemberdrug";
    
    public static final String ADD_REMINDER_URL = URL + "/MemberHealthProfile/methodName/addReminder";
    public static final String DELETE_REMINDER_URL = URL + "/MemberHealthProfile/methodName/deleteReminder";
    
    public static final String ADD_DISEASE_TO_PHR = URL + "/MemberHealthProfile/methodName/setMemberDiseasesSch";
    public static final String ADD_SYMPTOM_TO_PHR = URL + "/MemberHealthProfile/methodName/setMemberSymptomSch";
    
    public static final String SET_MEMBER_ALLERGIES_URL = URL + "/MemberHealthProfile/methodName/setmemberallergy";
    public static final String SET_MEMBER_DISEASES_URL = URL + "/MemberHealthProfile/methodName/setmemberdisease";
    public static final String SET_MEMBER_SYMPTOMS_URL = URL + "/MemberHealthProfile/methodName/setmembersymptom";
    public static final String SET_MEMBER_SURGERIES_URL = URL + "/MemberHealthProfile/methodName/setmembersurgery";
    public static final String GET_MEMBER_ALLERGIES_URL = URL + "/MemberHealthProfile/methodName/getmemberallergies";
    public static final String GET_MEMBER_DISEASES_URL = URL + "/MemberHealthProfile/methodName/getmemberdiseases";
    public static final String GET_MEMBER_SYMPTOMS_URL = URL + "/MemberHealthProfile/methodName/getmembersymptoms";
    public static final String GET_MEMBER_SURGERIES_URL = URL + "/MemberHealthProfile/methodName/getmembersurgeries";
    public static final String DELETE_MEMBER_PHR_ELEMENTS_URL = URL + "/MemberHealthProfile/methodName/deleteMemberPhrElement";
    
    public static final String GET_DRUG_INFO = URL + "/Content/methodName/getMelnovanDrugInfo";
    /* MelnovanPHR Sync Actions*/
    public static final String DELETE_UPDATE_FLAG_KEY = "d";
    public static final String UPDATE_UPDATE_FLAG_KEY = "u";
    public static final String INSERT_UPDATE_FLAG_KEY = "n";
    /* PHR Keys */
    public static final String PHR_KEY  = "phr";
    public static final String PHR_TYPE_KEY  = "phrType";
    public static final String CONTENT_KEY  = "content";
    public static final String NOTE_KEY  = "note";
    public static final String PHR_CONTENT_ID_KEY  = "phrContentId";
    public static final String DISEASES_KEY  = "diseases";
    public static final String DISEASE_KEY  = "disease";
    public static final String ANSWERS_IDS_KEY  = "answersIds";
    public static final String DISEASE_ID_KEY  = "diseaseID";
    public static final String DRUGS_KEY  = "drugs";
    public static final String DRUG_KEY  = "drug";
    public static final String SYMPTOMS_KEY  = "symptoms";
    public static final String SYMPTOM_KEY  = "symptom";
    public static final String SYMPTOM_IDS_KEY  = "symptomIds";
    public static final String SYMPTOM_ID_KEY  = "id";
    /**
     * The drug and doctor PHR type values equal DRUG_KEY and DOCTOR_KEY ("drug" and "doctor"), so
     * string comparison cannot tell a type value from a key of the same text.
     */
    public static final String DRUG_PHR_TYPE_KEY = "drug";
    public static final String DOCTRO_PHR_TYPE_KEY = "doctor";
    public static final String LAB_PHR_TYPE_KEY = "lab";
    public static final String DATE_MODIFIED_KEY  = "dateModified";
    public static final String DRUG_ID_KEY  = "id";
    public static final String DRUG_NAME_KEY  = "name";
    public static final String NUMBER_OF_TIME_KEY  = "numberOfTime";
    public static final String NUMBER_OF_TIME_UNIT_KEY  = "numberOfTimeUnit";
    public static final String DAYS_KEY  = "days";
    public static final String HR_ELEMENTS_KEY  = "hrElements";
    public static final String HR_ELEMENT_KEY  = "hrElement";
    public static final String HR_ELEMENT_ID_KEY  = "id";
    public static final String HR_ELEMENT_TYPE_KEY  = "hrElementType";
    public static final String DOCTOR_KEY = "doctor";
    public static final String DOCTORS_KEY = "doctors";
    public static final String DOCTOR_ID_KEY = "doctorId";
    public static final String LAB_NAME_KEY = "labName";
    public static final String LABS_KEY = "labs";
    public static final String LAB_KEY = "lab";
    public static final String LAB_ID_KEY = "id";
    public static final String LAB_TEST_NAME_KEY  = "testName";
    public static final String DRUG_ARABIC_NAME_KEY = "arabicName";
    public static final String DRUG_ENGLISH_NAME_KEY = "englishName";
    public static final String TELEPHONE_KEY = "telephone";
    public static final String ADDRESS_KEY = "address";
    public static final String DOCTOR_NAME_KEY = "doctorName";
    public static final String DOCTOR_MAILING_ADDRESS_KEY = "mailingAddress";
    public static final String DOCTOR_TELEPHONE_KEY = "telephone";
    public static final String DOCTOR_POSTCODE_KEY = "postcode";
    public static final String TIME_KEY = "time";
   
    public static final String SPECILITY_KEY = "specialty";
    public static final String DATE_KEY = "date";
    public static final String DATE_FROM_KEY = "dateFrom";
    public static final String DATE_TO_KEY = "dateTo";
    public static final String DAY_KEY = "day";
    public static final String MONTH_KEY = "month";
    public static final String YEAR_KEY = "year";
    public static final String ID_KEY = "id";
    
    public static final String HIKMATI_DOCTOR_ID_KEY = "id";
    /**
     * The doctor, lab and drug type values are the Strings "2", "1" and "3". "2" and "1" also
     * appear as ERROR_FLAG, SUCCESS_FLAG and the member-type values, so a bare comparison cannot
     * tell which meaning is meant.
     */
    public static final String HIKMATI_DOCTOR_VALUE = "2";
    public static final String HIKMATI_LAB_VALUE = "1";
    public static final String HIKMATI_MY_DRUG_VALUE = "3";
    
    public static final String SMOKE_KEY = "smoke";
    public static final String DRINKING_ALCOHOL_KEY = "drinkingAlcohol";
    
    public static final String OFFSET_KEY = "offset";
    public static final String RECORED_ID_KEY = "recordId";
    public static final String REMINDERS_KEY = "reminders";
    public static final String REMINDER_KEY = "reminder";
    public static final String REMINDER_ID_KEY = "id";
    public static final String START_DAY_KEY = "startDay";
    public static final int REMIND_ME_BEFORE_AT_TIME_VALUE = 1;
    public static final String REMINDER_TIME_KEY = "time";
    public static final String LOCATION_DESCRIPTION_KEY = "description";
    public static final String LOCATION_WEBSITE_KEY = "website";
    public static final String LOCATION_PHONE_NUMBER_ONE_KEY = "phoneNumber1";
    public static final String LOCATION_PHONE_NUMBER_TWO_KEY = "phoneNumber2";
    public static final String LOCATION_PHONE_NUMBER_THREE_KEY = "phoneNumber3";
    public static final String LOCATION_PHONE_NUMBER_FOUR_KEY = "phoneNumber4";
    public static final String LOCATION_MOBILE_KEY = "mobile";
    public static final String LOCATION_ADDRESS_ONE_KEY = "address1";
    public static final String LOCATION_ADDRESS_TWO_KEY = "address2";
    public static final String LOCATION_AREA_KEY = "area";
    public static final String LOCATION_VIEW_COUNT_KEY = "viewCount";
    public static final String LOCATION_FAX_KEY = "fax";
    public static final String LOCATION_ID_KEY = "locationId";
    public static final String BLOOD_GROUP_KEY = "bloodGroup";
    public static final String BLOOD_GROUP_ID_KEY = "id";
    public static final String BLOOD_GROUP_NAME_KEY = "arabicName";
    public static final String CHECK_PASSWROD_KEY = "checkPassword";
    
    public static final String MEMBER = "member";
    public static final String MEMBER_ID_KEY = "memberId";
    public static final String MEMBER_FISRT_NAME = "firstName";
    public static final String MEMBER_LAST_NAME = "lastName";
    public static final String MEMBER_NICK_NAME = "nickName";
    public static final String MEMBER_NAME = "memberName";
    public static final String MEMBER_AGE = "age";
    public static final String MEMBER_GENDER = "gender";
    public static final String MEMBER_EMAIL = "email";
    public static final String MEMBER_PASSWORD = "password";
    public static final String MEMBER_TYPE = "memberType";
    /**
     * Member types are the Strings "2" for doctor and "1" for user, compared as text under
     * MEMBER_TYPE.
     */
    public static final String MEMBER_TYPE_IS_DOCTOR = "2";
    public static final String MEMBER_TYPE_IS_USER = "1";
    public static final String MEMBER_VISITED = "visitedMember";
    public static final String CHECK_IS_EXIST_KEY = "isExist";
    public static final String MEMBER_COUNTRY = "country";
    public static final String MEMBER_CITY = "city";
    public static final String IS_LOGIN_KEY = "isLoggedIn";
    /* Contact Us */
    public static final String CONTACT_US_URL = URL + "/MemberHealthProfile/methodName/contactUs";
    
    /** Disease Detail Keys */
    public static final String Disease_REASONS_KEY = "reasons";
    public static final String Disease_SYMPTOMS_KEY = "symptoms";
    public static final String Disease_COMPLICATIONS_KEY = "complications";
    public static final String Disease_TREATMENT_KEY = "treatment";
    public static final String Disease_MEDICINE_KEY = "medicine";
    public static final String Disease_PREVENTION_KEY = "prevention";
    public static final String Disease_DIAGNOSIS_KEY = "diagnosis";
    public static final String Disease_PATHOPHYSIOLOGY_KEY = "pathophysiology";
    public static final String Disease_PREDICT_KEY = "predict";
    public static final String Disease_LINK_KEY = "link";
    public static final String Disease_SHORTCUTS_KEY = "shortcuts";
    public static final String Disease_ARABIC_NAME_KEY = "arabicName";
    public static final String Disease_ENGLISH_NAME_KEY = "englishName";
    public static final String Disease_ARABIC_SYNONYMS_KEY = "arabSynonyms";
    public static final String Disease_ENGLISH_SYNONYMS_KEY = "englishSynonyms";
    public static final String Disease_DESCRIPTION_KEY = "description";
    public static final String Disease_COEXISTENCE_KEY = "coexistence";
    public static final String Disease_IMAGE_PATH_MEDUIM_KEY = "imagePathMeduim";
    public static final String Disease_IS_PHR_KEY = "isPhr";
    public static final String IMAGE_PATH_SMALL_KEY = "imagePathSmall";
    /**
     * The term id key is also "id", like the other id keys above.
     */
    public static final String TERM_ID_KEY = "id";
    /* Symptom Checker */
    public static final String GET_SYMPTOMS_URL = URL + "/SymptomChecker/methodName/getsymptoms";
    public static final String GET_ALL_DISEASES_URL = URL + "/SymptomChecker/methodName/getdisease";
    
    public static final String ARABIC_NAME_KEY = "arabicName";
    public static final String ENGLISH_NAME_KEY = "englishName";
    /**
     * Each Arabic label from here down pairs with one of the Disease_ keys above. This first one
     * ends with a trailing space, so an exact equality check must include that space.
     */
    public static final String COEXISTENCE_ARABIC_KEY = "نصيحة ";
    public static final String REASONS_ARABIC_KEY = "الاسباب";
    public static final String COMPLICATIONS_ARABIC_KEY = "المضاعفات";
    public static final String MEDICINE_ARABIC_KEY = "الدواء";
    public static final String PREVENTION_ARABIC_KEY = "الوقاية";
    public static final String PREDICT_ARABIC_KEY = "التنبؤ";
    public static final String ARABIC_SYNONYMS_ARABIC_KEY = "مرادفات العربية";
    public static final String ENGLISH_SYNONYMS_ARABIC_KEY = "مرادفات انجليزية";
    public static final String PATHOPHYSIOLOGY_ARABIC_KEY = "الفيزيولوجيا المرضية";
    public static final String TREATMENT_ARABIC_KEY = "علاج";
    public static final String SYMPTOMS_ARABIC_KEY = "الاعراض";
    public static final String DIAGNOSIS_ARABIC_KEY = "التشخيص";
    public static final String SHORTCUTS_ARABIC_KEY = "مختصرات";
    /**
     * The description label holds the same Arabic text as GENRAL_INFO_ARABIC_KEY further down, so
     * equality on the text cannot tell the two sections apart.
     */
    public static final String DESCRIPTION_ARABIC_KEY = "معلومات عامة";
    
    /* Drug Details*/
    public static final String DRUG_GENRAL_INFO_KEY  = "genralInfo";
    public static final String DRUG_COMMERCIAL_KEY  = "drugCommercial";
    public static final String DRUG_LINK_KEY  = "link";
    public static final String DRUG_SHAPE_KEY  = "shape";
    public static final String DRUG_USES_KEY  = "uses";
    public static final String DRUG_STORAGE_KEY  = "storage";
    public static final String DRUG_CONTRAINDICATIONS_KEY  = "contraindications";
    public static final String DRUG_SIDE_EFFECT_KEY  = "sideEffect";
    public static final String DRUG_INTERACTIONS_KEY  = "interactions";
    public static final String DRUG_PATIENT_INFORMATION_KEY  = "patientInformation";
    public static final String DRUG_PRECAUTION_KEY  = "precaution";
    public static final String DRUG_HOW_TO_USE_KEY  = "howToUse";
    /**
     * Each Arabic label from here down pairs with one of the DRUG_ keys just above, one label per
     * drug detail section.
     */
    public static final String GENRAL_INFO_ARABIC_KEY = "معلومات عامة"; 
    public static final String SHAPE_ARABIC_KEY = "الشكل الدوائي"; 
    public static final String USES_ATABIC_KEY = "الاستخدامات"; 
    public static final String STORAGE_ARABIC_KEY = "طريقة التخزين"; 
    public static final String CONTRAINDICATIONS_ARABIC_KEY = "موانع الاستعمال"; 
    public static final String SIDE_EFFECT_ARABIC_KEY = "الاعراض الجانبية"; 
    public static final String INTERACTIONS_ARABIC_KEY = "التفاعلات";
    public static final String PATIENT_INFORMATION_ARABIC_KEY = "معلومات المريض";
    public static final String PRECAUTION_ARABIC_KEY = "الاحتياطات";
    public static final String HOW_TO_USE_ARABIC_KEY = "طريقة الاستخدام";
    /**
     * These three key values are spelled "Falg", and any lookup must use that exact spelling or
     * the map or JSON key will not be found.
     */
    public static final String UPDATE_FLAG_KEY = "updateFalg";
    public static final String HIKMATI_FLAG = "hikmatiFalg";
    public static final String HIKMATI_TYPE_FLAG = "hikmatiTypeFalg";
    
    /**
     * The current flag is an int, 1 for true and 0 for false, stored under the "current" key.
     */
    public static final int CURRENT_FLAG_TRUE = 1;
    public static final int CURRENT_FLAG_FALSE = 0;
    /* Current Flag Key */
    public static final String CURRENT_FLAG_KEY = "current";
    public static final String LAST_UPDATE_KEY = "lastUpdate";
    
    public static final String DURATION_KEY = "duration";
    public static final String DURATION_UNIT_KEY = "durationUnit";
    public static final String STOCK_NUMBER_KEY = "stockNumber";
    public static final String STOCK_NUMBER_UNIT_KEY = "stockNumberUnit";
    public static final String STOCK_NUMBER_XML_FILE = "stockNumberUnits.xml";
    public static final String WARNING_KEY = "warning";
    public static final String HEIGHT_KEY = "height";
    public static final String WEIGHT_KEY = "weight";
    public static final String FAMILY_HEALTH_HISTORY_KEY = "familyHealthHistory";
    /** Drug Info keys*/
    public static final String NAME_KEY = "name";
    public static final String PRICE_KEY = "price";
    public static final String PERCENT_CHENGE_KEY = "percentChange";
    
    public static final String CONTENT_TYPE_KEY = "contentType";
    
    
    //Lab
    public static final String GENERATED_LAB_ID_KEY = "generatedLabId";
    //Doctor
       public static final String GENERATED_DOCTOR_ID_KEY = "generatedDoctorId";
        //Drug
       public static final String GENERATED_DRUG_ID_KEY  ="generatedDrugId";
       public static final String GENERATED_REMINDER_KEY = "generatedReminderId";
       
       
    //MelnovanPhr PriceKeys
       public static final String MELNOVAN_APP_URL_KEY  ="melnovanAppUrl";
       public static final String SYMPTOMCHEKER_APP_URL_KEY  ="symptomAppUrl";
       public static final String ALTIBBI_APP_URL_KEY  ="altibbiAppUrl";
       public static final String APP_NAME_KEY = "appName";
       public static final String CURRENT_TAB_KEY = "currentTab";
       public static final String CURRENT_ABOUT_TAB_KEY= "currentAboutTab";
       public static final String ALTIBBI_DB_USER_NAME_KEY  ="YOUR_DB_USER";
       public static final String ALTIBBI_DB_PASSWORD_KEY  ="YOUR_DB_PASSWORD";
       public static final String MELNOVAN_PRICE_KEY = "melnovanPrice";
       /**
        * The price URL and the update-check URL below spell out the same prefix as the private URL
        * instead of building on it, so changing URL leaves both unchanged.
        */
       public static final String MELNOVAN_PRICE_URL= "https://www.health-api.example/restapi/className/MemberHealthProfile/methodName/getSharePrice";
       
       
       public static final String KEY_REGISTRATION_ID = "registrationID";
       
       public static final String MELNOVAN_DRUG_ID_KEY = "drugId";
       
       /**
        * The update-check endpoint uses the "ApiUpdate" group, which appears nowhere else in this
        * class.
        */
       public static final String CHECK_APP_UPDATE_URL = "https://www.health-api.example/restapi/className/ApiUpdate/methodName/checkApiVersion";
       /**
        * AGE is a plain int 13, not a key name.
        */
       public static final int AGE =13;

/**
 * The symptoms ids key is "symptomsIds", which differs by one letter from SYMPTOM_IDS_KEY
 * ("symptomIds"), so the two cannot be swapped. Likewise the disease ids key here is "diseaseIds",
 * not ANSWERS_IDS_KEY.
 */
public static final String SYMPTOMS_IDS_KEY = "symptomsIds";
public static final String DISEASES_IDS_KEY = "diseaseIds";
public static final String SYMPTOM_ENGLISH_NAME_KEY = "englishName";
public static final String SYMPTOM_ARABIC_NAME_KEY = "arabicName";
public static final String BODY_DATA_KEY = "bodyData";
public static final String MELNOVAN_APP_KEY = "melnovanApp";
/**
 * The body part key is "bodyPartId"; the numeric part ids stored under it are the 1 to 15 values
 * declared above.
 */
public static final String BODY_PART_KEY = "bodyPartId";


}
