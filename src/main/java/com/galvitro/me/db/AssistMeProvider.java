package com.galvitro.me.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public class AssistMeProvider extends ContentProvider {
	/**
	 * Column names are plain strings shared across tables, and several constants hold the same
	 * string. KEY_CAL_USER_ID and KEY_USER_ID are both "user_id", KEY_LOCATION and KEY_ADDRESS are
	 * both "address", and every primary id is "id" except saved locations ("lid") and call history
	 * ("callid"). Changing one value renames that column only in the tables whose CREATE string
	 * and projection map use that constant.
	 */
	public static final String KEY_CAL_USER_ID ="user_id";
	/**
	 * This field holds the row id of the last insert, reset to -1 at the start of every insert().
	 * It is static, so it is shared by every instance of this provider, and each insert overwrites
	 * it whether or not the insert succeeds.
	 */
	public static int mID=-1;
	public static final String KEY_MESSAGE_ID = "message_id";
	public static final String KEY_MESSAGE_SENDER_ID = "sender_id";
	public static final String KEY_MESSAGE_RECIVER_ID = "receiver_id";
	public static final String KEY_MESSAGE_TXT = "message_txt";
	public static final String KEY_MESSAGE_TYPE = "message_type";
	public static final String KEY_MESSAGE_FILE_PATH = "filepath";
	public static final String KEY_MESSAGE_ISREMINDER = "isreminder";
	public static final String KEY_MESSAGE_REMINDER_ID = "reminder_id";
	public static final String KEY_MESSAGE_ISEVENT = "isevent";
	public static final String KEY_MESSAGE_EVENT_ID = "event_id";
	public static final String KEY_MESSAGE_ISREAD = "isread";
	public static final String KEY_MESSAGE_TIME = "message_time";
	public static final String KEY_MESSAGE_EXTRA = "extra";
	public static final String KEY_MESSAGE_LOGINID = "loginid";
	public static final String KEY_MESSAGE_ISGROUP = "isgroup";
	public static final String KEY_MESSAGE_GROUP_ID = "group_id";
	public static final String KEY_MESSAGE_SENDER_NAME = "sender_name";
	public static final String KEY_MESSAGE_EVENT_NAME = "event_name";
	public static final String KEY_MESSAGE_REMINDER_NAME = "reminde_name";
	public static final String KEY_MESSAGE_PRIMARY_ID = "id";
	public static final String KEY_MESSAGE_GROUP_NAME = "group_name";
	public static final String KEY_MESSAGE_GROUP_IMAGE = "group_image";


	/**
	 * SQLiteOpenHelper uses this as the database file name. A different name would open a
	 * separate, empty database.
	 */
	public static final String DATABASE_NAME = "AssistMeDB";
	public static final String DATABASE_TABLE_MESSAGE_INFO = "messagetable";



	public static final String KEY_EVENT_ID = "event_id";
	public static final String KEY_EVENT_TITLE = "event_title";
	public static final String KEY_EVENT_START = "event_start";
	public static final String KEY_EVENT_END = "event_end";
	public static final String KEY_IS_REMINDER = "is_reminder";
	public static final String KEY_LOCATION = "address";
	public static final String KEY_LAT = "latitude";
	public static final String KEY_LONG = "longitude";
	public static final String KEY_EVEND_PRIMARY_ID = "id";
	public static final String KEY_LOC_LATITUDE = "loc_latitude";
	public static final String KEY_LOC_LONGITUDE = "loc_longitute";


	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_USER_PRIMARY_ID = "id";
	public static final String KEY_USER_STATE = "user_state";
	public static final String KEY_USER_ZIP = "user_zip";
	public static final String KEY_USER_CHARACTER = "character";
	public static final String KEY_USER_COUNTRY = "country";
	public static final String KEY_USER_CITY = "user_city";
	public static final String KEY_USERT_NAME = "user_name";
	public static final String KEY_USER_EMAIL = "user_email";
	public static final String KEY_USER_MOBILE = "user_mobile";
	public static final String KEY_USER_PROFILE = "user_profile";
	public static final String KEY_USER_ADDRESS = "user_address";



	public static final String KEY_LOCATION_ID = "location_id";
	public static final String KEY_LOCATION_NAME = "name";
	public static final String KEY_LOCATION_PRIMARY_ID = "id";
	public static final String KEY_TYPE = "type";


	public static final String KEY_WORKOUT_ID = "workout_id";
	public static final String KEY_WORKOUT_CATEGORY = "category";
	public static final String KEY_WORKOUT_SUBCATEGORY = "workout";
	public static final String KEY_WORKOUT_WEIGHT = "weight";
	public static final String KEY_WORKOUT_REPS = "reps";
	public static final String KEY_WORKOUT_PRIMARY_ID = "id";
	public static final String KEY_groceries = "groceries";
	public static final String KEY_metting = "metting";

	public static final String KEY_COMMUTE_PRIMARY_ID = "id";
	public static final String KEY_FAVNAME = "FavCommuteName";
	public static final String KEY_FROM = "source";
	public static final String KEY_TO = "target";
	public static final String KEY_SRC_LAT = "srcLatitude";
	public static final String KEY_DEST_LAT = "destLatitude";
	public static final String KEY_SRC_LNG = "srcLongitude";
	public static final String KEY_DEST_LNG = "destLongitude";
	public static final String KEY_MILE = "distance";
	public static final String KEY_TRIP_IS_TRUE = "TripisTrue";
	public static final String KEY_TIMETODESTINATION = "timeToDestination";
	public static final String KEY_DISTANCETODESTINATION = "distanceToDestination";
	public static final String KEY_TIME = "time";
	public static final String KEY_ONOFF = "ISON";

	public static final String KEY_SET_Ergonce1 = "once1";
	public static final String Ergremain = "remain";
	public static final String KEY_SET_ERGonce = "once";
	public static final String KEY_SET_Ergmonday = "monday";
	public static final String KEY_SET_Ergtuesday = "tuesday";
	public static final String KEY_SET_Ergwednesday = "wednesday";
	public static final String KEY_SET_Ergthursday = "thursday";
	public static final String KEY_SET_Ergfriday = "friday";
	public static final String KEY_SET_Ergsatday = "satday";
	public static final String KEY_SET_Ergsunday = "sunday";
	public static final String KEY_SET_ERGlastshowed = "last";
	public static final String KEY_SET_Ergtotal = "total";
	public static final String KEY_SET_ERGtime = "time";
	public static final String KEY_SET_ERGCat = "cat";
	public static final String KEY_SET_ERGVal = "val";
	public static final String KEY_SET_ERGPRIMARY_ID = "id";

	public static final String KEY_Ergserverid = "sid";

	public static final String KEY_SET_ERGHCat = "cate";
	public static final String KEY_SET_ERGHVal = "valu";
	public static final String KEY_SET_ERGHtime = "date";
	public static final String KEY_SET_ERGHPRIMARY_ID = "id";

	public static final String KEY_ErgHserverid = "sid";

	public static final String KEY_SET_PRIMARY_ID = "id";
	public static final String KEY_SET_NAME = "name";
	public static final String KEY_SET_WORKLIST_ID = "worklistid";
	public static final String KEY_SET_WEIGHT = "weight";
	public static final String KEY_SET_RIPS = "rip";

	public static final String KEY_SET_SUNDAY = "sunday";
	public static final String KEY_SET_MONDAY = "monday";
	public static final String KEY_SET_TUESDAY = "tuesday";
	public static final String KEY_SET_WEDNUSDAY = "wednusday";
	public static final String KEY_SET_THUSDAY = "thusday";
	public static final String KEY_SET_FRIDAY = "friday";
	public static final String KEY_SET_SATERDAY = "saterday";
	public static final String KEY_SET_ONLY_ONCE = "onlyonce";
	public static final String KEY_SET_TIME = "time";
	public static final String KEY_SETTING_IS_TRUE = "isSettrue";
	public static final String KEY_SCHEDULE_PRIMARY_ID = "id";
	public static final String KEY_ServerSCHDULE_ID = "scheduleid";

	public static final String KEY_NAME = "name";
	public static final String KEY_Owner ="owner";
	public static final String KEY_Friendsids="friendsids";
	public static final String KEY_FriendInvite="invite";
	public static final String KEY_COMMENT="comment";
	public static final String KEY_DATE = "date";
	public static final String KEY_TIME_IN_MILS = "timeinmils";
	public static final String KEY_DES = "des";
	public static final String KEY_FRIENDS = "friends";
	public static final String KEY_ADDRESS = "address";
	public static final String KEY_DRESSTYPE = "dresstype";
	public static final String KEY_SERVER_ID = "serverid";
	public static final String KEY_ACCESSTYPE = "accesstype";
	public static final String KEY_TOTAL_COUNT = "totalcount";
	public static final String KEY_ACCEPT_COUNT= "acceptcount";
	public static final String KEY_ACCEPT_TYPE= "accepttype";
	public static final String KEY_EVENT_STATUS_ID= "eventstatusid";


	public static final String KEY_FBEVENTS_PRIMARY_ID = "id";
	public static final String KEY_FBEVENTS_ID = "fbeventid";
	public static final String KEY_FBNAME = "fbname";
	public static final String KEY_FBDESCRIPTION = "fbdescription";
	public static final String KEY_FBDATE = "fbdate";
	public static final String KEY_FBTIME = "fbtime";
	public static final String KEY_FBLOCATION = "fbaddress";


	public static final String KEY_MAPS_PRIMARY_ID = "id";
	public static final String KEY_MAPS_LOCATION_ID = "loc_id";
	public static final String KEY_MAP_ADD_TYPE = "map_add_type";
	public static final String KEY_MAP_ADDRESS = "map_address";
	public static final String KEY_MAP_SERVERID = "serverid";
	public static final String KEY_MAP_LATITUDE = "map_latitude";
	public static final String KEY_MAP_LONGITUDE = "map_longitute";

	public static final String KEY_SAVED_LOC_PRIMARY_ID = "lid";
	public static final String KEY_SAVED_LOC_SERVERID = "serverid";
	public static final String KEY_SAVED_LOC_NAME = "loc_name";
	public static final String KEY_SAVED_ADDRESS = "loc_address";


	public static final String KEY_RES_PRIMARY_ID = "id";
	public static final String KEY_RES_SERVERID = "res_serverid";
	public static final String KEY_RES_NAME = "res_name";
	public static final String KEY_RES_IMAGE_URL = "res_image_url";
	public static final String KEY_RES_URL = "res_url";
	public static final String KEY_RES_ADDRESS = "res_address";
	public static final String KEY_RES_LAT = "res_latitude";
	public static final String KEY_RES_LONT = "res_longitute";
	public static final String KEY_RES_ISYELP = "res_isyelp";

	public static final String KEY_BACKGROUNDCHAE ="backgroundcheck";

	public static final String KEY_CALLHISTORY_PRIMARY_ID = "callid";
	public static final String KEY_CALLHISTORY_NAME="callername";
	public static final String KEY_CALLHISTORY_PHONENUMBER="callernumber";
	public static final String KEY_CALLHISTORY_CALLTYPE="call_type";
	public static final String KEY_CALLHISTORY_TIME="call_time";
	public static final String KEY_CALLHISTORY_DURATION="call_duration";
	public static final String KEY_CALLHISTORY_FLAG="call_ws_flag";
	public static final String KEY_DESCRIPTION="description";

	public static final String KEY_CATEGORY="category";

	public static final String DATABASE_TABLE_EVENTS_INFO = "EVENTS";
	public static final String DATABASE_TABLE_USERS_INFO ="USERS";
	public static final String DATABASE_TABLE_NEARESTLOCATIONS = "LOCATIONS";
	public static final String DATABASE_TABLE_WORKOUT_INFO = "WORKOUT";
	public static final String DATABASE_TABLE_COMMUTE_INFO = "COMMUTEBUDDY";
	public static final String DATABASE_TABLE_SET_INFO = "SETGYM";
	public static final String DATABASE_TABLE_SCHEDULE_INFO = "SCHEDULE";
	public static final String DATABASE_TABLE_COMMUTE_SETTINGS = "COMMUTEBUDDY_SETTINGS";
	public static final String DATABASE_TABLE_FBEVENTS_INFO = "FBEVNTS";
	public static final String DATABASE_TABLE_MAP_INFO = "MAPS";
	public static final String DATABASE_TABLE_SAVE_LOC_INFO = "SAVEDLOCS";
	public static final String DATABASE_TABLE_RESTAURNT_INFO = "Restaurant";
	public static final String DATABASE_TABLE_ErgnomicsHistry_INFO = "ErgnomicsHistry";
	public static final String DATABASE_TABLE_Ergnomics_INFO = "Ergnomics";
	public static final String DATABASE_TABLE_CALLHISTORY_INFO = "callHistry";

	/**
	 * Raising this number makes every existing install run onUpgrade, which drops every table and
	 * all stored rows. An edited CREATE string reaches existing installs only after this number is
	 * raised, because onCreate does not run again on a database that already has a version.
	 */
	private static final int DATABASE_VERSION = 13;

	/**
	 * Created in onCreate() and used by every query, insert, update and delete call.
	 */
	private	DOGALIZEDBHelper DBHelper;
	private static final HashMap<String, String> mLocProjectionaddrs;
	private static final HashMap<String, String> mMapProjectionMap;
	private static final HashMap<String, String> ErgHProjectionMap;
	private static final HashMap<String, String> ErgProjectionMap;
	private static final HashMap<String, String> sUSERProjectionMap;
	private static final HashMap<String, String> sCommuteProjectionMap;
	private static final HashMap<String, String> sSetProjectionMap;
	private static final HashMap<String, String> sScheduleProjectionMap;
	private static final HashMap<String, String> fbeventsProjectionMap;
	private static final HashMap<String, String> restaurtProjectionMap;
	private static final HashMap<String, String> callhistoryProjectionMap;
	private static final HashMap<String, String> sEventProjectionMap;
	private static final HashMap<String, String> sUSERProjectionMa;
	private static final HashMap<String, String> sUSERLOCATIONSMAP;
	private static final HashMap<String, String> sUSERWORKOUTMAP;
	private static final HashMap<String, String> sMessageProjectionMap;

	/*
	 * Constants used by the Uri matcher to choose an action based on the pattern
	 * of the incoming URI
	 */
	private static final int EVENT_LIST = 1;
	private static final int EVENT_ONE = 2;
	private static final int LOCATION_LIST = 3;
	private static final int LOCATIONS_ONE = 4;
	private static final int USERS_LIST = 5;
	private static final int USERS_ONE = 6;
	private static final int WORKOUT_LIST = 7;
	private static final int WORKOUT_ONE = 8;
	private static final int COMMUTE_LIST = 9;
	private static final int COMMUTE_ONE = 10;
	private static final int SET_LIST = 11;
	private static final int SET_ONE=12;
	private static final int SCHEDULE_LIST = 13;
	private static final int SCHEDULE_ONE=14;
	private static final int FBEVENTS_LIST =15;
	private static final int FBEVENTS_ONE =16;
	private static final int COMMUTE_SET_LIST=17;
	private static final int COMMUTE_SET_ONE=18;
	private static final int Ergnomics_SET_LIST=19;
	private static final int Ergnomics_SET_ONE=20;
	private static final int MAP_LIST=21;
	private static final int MAP_ONE=22;
	private static final int SAVE_LOC_LIST=23;
	private static final int SAVE_LOC_ONE=24;
	private static final int RESTAURANT_LIST=25;
	private static final int RESTAURANT_ONE=26;
	private static final int ErgnomicsHistry_SET_LIST=28;
	private static final int ErgnomicsHistry_SET_ONE=29;
	private static final int callHistry_SET_LIST=30;
	private static final int callHistry_SET_ONE=31;
	private static final int MESAGE_LIST=32;
	private static final int MESSAGE_ONE=33;




	// Creates a UriMatcher object.
	private static final UriMatcher uriMatcher;

	/**
	 * A block that instantiates and sets static objects
	 */
	static {

		/*
		 * Creates and initializes the URI matcher
		 */
		// Create a new instance
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		// Each table gets a list pattern and a "#" pattern for a single row
		uriMatcher.addURI(
				"com.galvitro.me.db.assistmeprovider",
				"eventsuri",
				EVENT_LIST);

		// The "#" wildcard matches only a numeric segment. For eventsuri/7 the path segments are
		// [eventsuri, 7], so getPathSegments().get(1) is "7". A non-numeric tail such as
		// eventsuri/abc matches nothing and reaches the default branches.
		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "eventsuri/#", EVENT_ONE);

		uriMatcher.addURI(
				"com.galvitro.me.db.assistmeprovider",
				"locationsuri",
				LOCATION_LIST);

		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "locationsuri/#", LOCATIONS_ONE);

		uriMatcher.addURI(
				"com.galvitro.me.db.assistmeprovider",
				"usersuri",
				USERS_LIST);

		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "usersuri/#", USERS_ONE);

		uriMatcher.addURI(
				"com.galvitro.me.db.assistmeprovider",
				"fitnessworkouturi",
				WORKOUT_LIST);

		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "fitnessworkouturi/#", WORKOUT_ONE);

		uriMatcher.addURI(
				"com.galvitro.me.db.assistmeprovider",
				"commutebuddyuri",
				COMMUTE_LIST);

		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "commutebuddyuri/#", COMMUTE_ONE);

		uriMatcher.addURI(
				"com.galvitro.me.db.assistmeprovider",
				"commutebuddytimesettingsuri",
				COMMUTE_SET_LIST);

		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "commutebuddytimesettingsuri/#", COMMUTE_SET_ONE);

		uriMatcher.addURI(
				"com.galvitro.me.db.assistmeprovider",
				"seturi",
				SET_LIST);

		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "seturi/#", SET_ONE);

		uriMatcher.addURI(
				"com.galvitro.me.db.assistmeprovider",
				"scheduleuri",
				SCHEDULE_LIST);

		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "scheduleuri/#", SCHEDULE_ONE);
		// Every table has one list pattern and one "#" row pattern. The codes must stay distinct,
		// since delete, insert, update and query all switch on them. A URI whose authority differs
		// from this string matches no pattern at all.
		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "fbeventsuri", FBEVENTS_LIST);
		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "fbeventsuri/#", FBEVENTS_ONE);
		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "ergnomicsuri", Ergnomics_SET_LIST);
		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "ergnomicsuri/#", Ergnomics_SET_ONE);
		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "mapsuri", MAP_LIST);
		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "mapsuri/#", MAP_ONE);
		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "savedlocuri", SAVE_LOC_LIST);	
		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "savedlocuri/#", SAVE_LOC_ONE);
		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "restauranturi", RESTAURANT_LIST);	
		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "restauranturi/#", RESTAURANT_ONE);
		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "ergnomicshistryuri", ErgnomicsHistry_SET_LIST);
		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "ergnomicshistryuri/#", ErgnomicsHistry_SET_ONE);
		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "callhistoryuri", callHistry_SET_LIST);
		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "callhistoryuri/#", callHistry_SET_ONE);
		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "messageuri", MESAGE_LIST);
		uriMatcher.addURI("com.galvitro.me.db.assistmeprovider", "messageuri/#", MESSAGE_ONE);
	}

	/**
	 * A block that instantiates and sets static objects
	 */
	static {

		/*
		 * Creates and initializes projection maps that return all columns.
		 * Each map returns a column name given a string; the two are equal.
		 */
		mLocProjectionaddrs = new HashMap<String, String>();
		// These maps are the only columns query() will return for each table. A new column must be
		// added to both the CREATE string and its map, or requests that name it return a null
		// cursor.
		mLocProjectionaddrs.put(KEY_SAVED_LOC_PRIMARY_ID, KEY_SAVED_LOC_PRIMARY_ID);
		mLocProjectionaddrs.put(KEY_SAVED_LOC_SERVERID, KEY_SAVED_LOC_SERVERID);
		mLocProjectionaddrs.put(KEY_SAVED_LOC_NAME, KEY_SAVED_LOC_NAME);
		mLocProjectionaddrs.put(KEY_SAVED_ADDRESS, KEY_SAVED_ADDRESS);
		mLocProjectionaddrs.put(KEY_LOC_LONGITUDE, KEY_LOC_LONGITUDE);
		mLocProjectionaddrs.put(KEY_LOC_LATITUDE, KEY_LOC_LATITUDE);

		mMapProjectionMap = new HashMap<String, String>();
		mMapProjectionMap.put(KEY_MAPS_PRIMARY_ID, KEY_MAPS_PRIMARY_ID);
		mMapProjectionMap.put(KEY_MAPS_LOCATION_ID, KEY_MAPS_LOCATION_ID);
		mMapProjectionMap.put(KEY_MAP_ADD_TYPE, KEY_MAP_ADD_TYPE);
		mMapProjectionMap.put(KEY_MAP_SERVERID, KEY_MAP_SERVERID);
		mMapProjectionMap.put(KEY_MAP_ADDRESS, KEY_MAP_ADDRESS);
		mMapProjectionMap.put(KEY_MAP_LONGITUDE, KEY_MAP_LONGITUDE);
		mMapProjectionMap.put(KEY_MAP_LATITUDE, KEY_MAP_LATITUDE);

		ErgHProjectionMap = new HashMap<String, String>();
		ErgHProjectionMap.put(KEY_SET_ERGHPRIMARY_ID, KEY_SET_ERGHPRIMARY_ID);
		ErgHProjectionMap.put(KEY_ErgHserverid, KEY_ErgHserverid);
		ErgHProjectionMap.put(KEY_SET_ERGHCat, KEY_SET_ERGHCat);
		ErgHProjectionMap.put(KEY_SET_ERGHVal, KEY_SET_ERGHVal);
		ErgHProjectionMap.put(KEY_SET_ERGHtime, KEY_SET_ERGHtime);



		ErgProjectionMap = new HashMap<String, String>();
		ErgProjectionMap.put(KEY_SET_ERGPRIMARY_ID, KEY_SET_ERGPRIMARY_ID);
		ErgProjectionMap.put(KEY_Ergserverid, KEY_Ergserverid);
		ErgProjectionMap.put(KEY_SET_ERGCat, KEY_SET_ERGCat);
		ErgProjectionMap.put(KEY_SET_ERGVal, KEY_SET_ERGVal);
		ErgProjectionMap.put(KEY_SET_ERGtime, KEY_SET_ERGtime);
		ErgProjectionMap.put(KEY_SET_ERGonce, KEY_SET_ERGonce);
		ErgProjectionMap.put(KEY_SET_ERGlastshowed, KEY_SET_ERGlastshowed);
		ErgProjectionMap.put(KEY_SET_Ergtotal, KEY_SET_Ergtotal);


		ErgProjectionMap.put(KEY_SET_Ergmonday, KEY_SET_Ergmonday);
		ErgProjectionMap.put(KEY_SET_Ergtuesday, KEY_SET_Ergtuesday);


		ErgProjectionMap.put(KEY_SET_Ergwednesday, KEY_SET_Ergwednesday);
		ErgProjectionMap.put(KEY_SET_Ergthursday, KEY_SET_Ergthursday);
		ErgProjectionMap.put(KEY_SET_Ergfriday, KEY_SET_Ergfriday);
		ErgProjectionMap.put(KEY_SET_Ergsatday, KEY_SET_Ergsatday);
		ErgProjectionMap.put(KEY_SET_Ergsunday, KEY_SET_Ergsunday);



		ErgProjectionMap.put(KEY_SET_Ergonce1, KEY_SET_Ergonce1);
		ErgProjectionMap.put(Ergremain, Ergremain);


		sUSERProjectionMap = new HashMap<String, String>();
		sUSERProjectionMap.put(KEY_EVEND_PRIMARY_ID, KEY_EVEND_PRIMARY_ID);
		sUSERProjectionMap.put(KEY_EVENT_ID, KEY_EVENT_ID);
		sUSERProjectionMap.put(KEY_EVENT_TITLE, KEY_EVENT_TITLE);
		sUSERProjectionMap.put(KEY_EVENT_START, KEY_EVENT_START);
		sUSERProjectionMap.put(KEY_EVENT_END, KEY_EVENT_END);
		sUSERProjectionMap.put(KEY_IS_REMINDER, KEY_IS_REMINDER);
		sUSERProjectionMap.put(KEY_LOCATION, KEY_LOCATION);
		sUSERProjectionMap.put(KEY_LAT, KEY_LAT);
		sUSERProjectionMap.put(KEY_LONG, KEY_LONG);



		sEventProjectionMap = new HashMap<String, String>();
		sEventProjectionMap.put(KEY_EVEND_PRIMARY_ID, KEY_EVEND_PRIMARY_ID);
		sEventProjectionMap.put(KEY_EVENT_ID, KEY_EVENT_ID);
		sEventProjectionMap.put(KEY_EVENT_TITLE, KEY_EVENT_TITLE);
		sEventProjectionMap.put(KEY_EVENT_START, KEY_EVENT_START);
		sEventProjectionMap.put(KEY_EVENT_END, KEY_EVENT_END);
		sEventProjectionMap.put(KEY_IS_REMINDER, KEY_IS_REMINDER);
		sEventProjectionMap.put(KEY_LOCATION, KEY_LOCATION);
		sEventProjectionMap.put(KEY_LAT, KEY_LAT);
		sEventProjectionMap.put(KEY_LONG, KEY_LONG);
		sEventProjectionMap.put(KEY_DES, KEY_DES);
		sEventProjectionMap.put(KEY_CATEGORY, KEY_CATEGORY);
		sEventProjectionMap.put(KEY_FRIENDS, KEY_FRIENDS);
		sEventProjectionMap.put(KEY_ONOFF, KEY_ONOFF);
		sEventProjectionMap.put(KEY_groceries, KEY_groceries);
		sEventProjectionMap.put(KEY_metting, KEY_metting);
		// "user_id" is also the column name in the users table, through KEY_USER_ID.
		sEventProjectionMap.put(KEY_CAL_USER_ID,KEY_CAL_USER_ID);
		sEventProjectionMap.put(KEY_BACKGROUNDCHAE,KEY_BACKGROUNDCHAE);


		sUSERProjectionMa = new HashMap<String, String>();


		sUSERProjectionMa.put(KEY_USER_PRIMARY_ID, KEY_USER_PRIMARY_ID);
		sUSERProjectionMa.put(KEY_USER_ID, KEY_USER_ID);
		sUSERProjectionMa.put(KEY_USERT_NAME, KEY_USERT_NAME);
		sUSERProjectionMa.put(KEY_USER_EMAIL, KEY_USER_EMAIL);
		sUSERProjectionMa.put(KEY_USER_MOBILE, KEY_USER_MOBILE);
		sUSERProjectionMa.put(KEY_USER_PROFILE, KEY_USER_PROFILE);
		sUSERProjectionMa.put(KEY_USER_CITY, KEY_USER_CITY);
		sUSERProjectionMa.put(KEY_USER_ADDRESS, KEY_USER_ADDRESS);
		sUSERProjectionMa.put(KEY_USER_STATE, KEY_USER_STATE);
		sUSERProjectionMa.put(KEY_USER_ZIP, KEY_USER_ZIP);
		sUSERProjectionMa.put(KEY_USER_COUNTRY, KEY_USER_COUNTRY);
		sUSERProjectionMa.put(KEY_USER_CHARACTER, KEY_USER_CHARACTER);



		sUSERLOCATIONSMAP = new HashMap<String, String>();
		sUSERLOCATIONSMAP.put(KEY_LOCATION_PRIMARY_ID, KEY_LOCATION_PRIMARY_ID);
		sUSERLOCATIONSMAP.put(KEY_LOCATION_ID, KEY_LOCATION_ID);
		sUSERLOCATIONSMAP.put(KEY_LOCATION_NAME, KEY_LOCATION_NAME);
		sUSERLOCATIONSMAP.put(KEY_LOCATION, KEY_LOCATION);
		sUSERLOCATIONSMAP.put(KEY_LONG, KEY_LONG);
		sUSERLOCATIONSMAP.put(KEY_LAT, KEY_LAT);
		sUSERLOCATIONSMAP.put(KEY_TYPE, KEY_TYPE);



		sUSERWORKOUTMAP = new HashMap<String, String>();
		sUSERWORKOUTMAP.put(KEY_WORKOUT_PRIMARY_ID, KEY_WORKOUT_PRIMARY_ID);
		sUSERWORKOUTMAP.put(KEY_WORKOUT_ID, KEY_WORKOUT_ID);
		// KEY_WORKOUT_CATEGORY and the KEY_CATEGORY used in the workout CREATE string are both
		// "category", so this entry matches the table column.
		sUSERWORKOUTMAP.put(KEY_WORKOUT_CATEGORY, KEY_WORKOUT_CATEGORY);
		sUSERWORKOUTMAP.put(KEY_WORKOUT_SUBCATEGORY, KEY_WORKOUT_SUBCATEGORY);
		sUSERWORKOUTMAP.put(KEY_WORKOUT_WEIGHT, KEY_WORKOUT_WEIGHT);
		sUSERWORKOUTMAP.put(KEY_WORKOUT_REPS, KEY_WORKOUT_REPS);



		sCommuteProjectionMap = new HashMap<String, String>();
		sCommuteProjectionMap.put(KEY_COMMUTE_PRIMARY_ID, KEY_COMMUTE_PRIMARY_ID);
		sCommuteProjectionMap.put(KEY_FAVNAME, KEY_FAVNAME);
		sCommuteProjectionMap.put(KEY_FROM, KEY_FROM);
		sCommuteProjectionMap.put(KEY_TO, KEY_TO);
		sCommuteProjectionMap.put(KEY_SRC_LAT, KEY_SRC_LAT);
		sCommuteProjectionMap.put(KEY_DEST_LAT, KEY_DEST_LAT);
		sCommuteProjectionMap.put(KEY_SRC_LNG, KEY_SRC_LNG);
		sCommuteProjectionMap.put(KEY_DEST_LNG, KEY_DEST_LNG);
		sCommuteProjectionMap.put(KEY_MILE, KEY_MILE);
		sCommuteProjectionMap.put(KEY_TRIP_IS_TRUE, KEY_TRIP_IS_TRUE);
		sCommuteProjectionMap.put(KEY_TIMETODESTINATION, KEY_TIMETODESTINATION);
		sCommuteProjectionMap.put(KEY_DISTANCETODESTINATION, KEY_DISTANCETODESTINATION);
		sCommuteProjectionMap.put(KEY_SET_SUNDAY, KEY_SET_SUNDAY);
		sCommuteProjectionMap.put(KEY_SET_MONDAY, KEY_SET_MONDAY);
		sCommuteProjectionMap.put(KEY_SET_TUESDAY, KEY_SET_TUESDAY);
		sCommuteProjectionMap.put(KEY_SET_WEDNUSDAY, KEY_SET_WEDNUSDAY);
		sCommuteProjectionMap.put(KEY_SET_THUSDAY, KEY_SET_THUSDAY);
		sCommuteProjectionMap.put(KEY_SET_FRIDAY, KEY_SET_FRIDAY);
		sCommuteProjectionMap.put(KEY_SET_SATERDAY, KEY_SET_SATERDAY);
		sCommuteProjectionMap.put(KEY_SET_ONLY_ONCE, KEY_SET_ONLY_ONCE);
		// KEY_SET_TIME is "time", the same string as the KEY_TIME column in the commute CREATE
		// string.
		sCommuteProjectionMap.put(KEY_SET_TIME, KEY_SET_TIME);
		sCommuteProjectionMap.put(KEY_SETTING_IS_TRUE, KEY_SETTING_IS_TRUE);
		sCommuteProjectionMap.put(KEY_SERVER_ID, KEY_SERVER_ID);


		sSetProjectionMap = new HashMap<String, String>();
		sSetProjectionMap.put(KEY_SET_PRIMARY_ID, KEY_SET_PRIMARY_ID);
		sSetProjectionMap.put(KEY_SET_WORKLIST_ID, KEY_SET_WORKLIST_ID);
		sSetProjectionMap.put(KEY_SET_NAME, KEY_SET_NAME);
		sSetProjectionMap.put(KEY_SET_WEIGHT, KEY_SET_WEIGHT);
		sSetProjectionMap.put(KEY_SET_RIPS, KEY_SET_RIPS);




		sScheduleProjectionMap =new HashMap<String,String>();
		sScheduleProjectionMap.put(KEY_SCHEDULE_PRIMARY_ID, KEY_SCHEDULE_PRIMARY_ID);
		sScheduleProjectionMap.put(KEY_ServerSCHDULE_ID, KEY_ServerSCHDULE_ID);
		sScheduleProjectionMap.put(KEY_NAME, KEY_NAME);
		sScheduleProjectionMap.put(KEY_DESCRIPTION, KEY_DESCRIPTION);
		sScheduleProjectionMap.put(KEY_Friendsids, KEY_Friendsids);
		sScheduleProjectionMap.put(KEY_COMMENT, KEY_COMMENT);
		sScheduleProjectionMap.put(KEY_DATE, KEY_DATE);
		sScheduleProjectionMap.put(KEY_TIME, KEY_TIME);
		sScheduleProjectionMap.put(KEY_ADDRESS, KEY_ADDRESS);
		sScheduleProjectionMap.put(KEY_ACCESSTYPE, KEY_ACCESSTYPE);
		sScheduleProjectionMap.put(KEY_DRESSTYPE, KEY_DRESSTYPE);
		sScheduleProjectionMap.put(KEY_FriendInvite, KEY_FriendInvite);
		sScheduleProjectionMap.put(KEY_Owner, KEY_Owner);
		sScheduleProjectionMap.put(KEY_TOTAL_COUNT, KEY_TOTAL_COUNT);
		sScheduleProjectionMap.put(KEY_ACCEPT_COUNT, KEY_ACCEPT_COUNT);
		sScheduleProjectionMap.put(KEY_ACCEPT_TYPE, KEY_ACCEPT_TYPE);
		sScheduleProjectionMap.put(KEY_EVENT_STATUS_ID, KEY_EVENT_STATUS_ID);
		sScheduleProjectionMap.put(KEY_TIME_IN_MILS, KEY_TIME_IN_MILS);

		fbeventsProjectionMap = new HashMap<String,String>();
		fbeventsProjectionMap.put(KEY_FBEVENTS_PRIMARY_ID, KEY_FBEVENTS_PRIMARY_ID);
		fbeventsProjectionMap.put(KEY_FBEVENTS_ID, KEY_FBEVENTS_ID);
		fbeventsProjectionMap.put(KEY_FBNAME, KEY_FBNAME);
		fbeventsProjectionMap.put(KEY_FBDESCRIPTION, KEY_FBDESCRIPTION);
		fbeventsProjectionMap.put(KEY_FBDATE, KEY_FBDATE);
		fbeventsProjectionMap.put(KEY_FBTIME, KEY_FBTIME);
		fbeventsProjectionMap.put(KEY_FBLOCATION, KEY_FBLOCATION);

		restaurtProjectionMap = new HashMap<String,String>();
		restaurtProjectionMap.put(KEY_RES_PRIMARY_ID, KEY_RES_PRIMARY_ID);
		restaurtProjectionMap.put(KEY_RES_SERVERID, KEY_RES_SERVERID);
		restaurtProjectionMap.put(KEY_RES_NAME, KEY_RES_NAME);
		restaurtProjectionMap.put(KEY_RES_IMAGE_URL, KEY_RES_IMAGE_URL);
		restaurtProjectionMap.put(KEY_RES_URL, KEY_RES_URL);
		restaurtProjectionMap.put(KEY_RES_LAT, KEY_RES_LAT);
		restaurtProjectionMap.put(KEY_RES_LONT, KEY_RES_LONT);
		restaurtProjectionMap.put(KEY_RES_ADDRESS, KEY_RES_ADDRESS);
		restaurtProjectionMap.put(KEY_RES_ISYELP, KEY_RES_ISYELP);

		callhistoryProjectionMap = new HashMap<String, String>();
		callhistoryProjectionMap.put(KEY_CALLHISTORY_PRIMARY_ID, KEY_CALLHISTORY_PRIMARY_ID);
		callhistoryProjectionMap.put(KEY_CALLHISTORY_NAME, KEY_CALLHISTORY_NAME);
		callhistoryProjectionMap.put(KEY_CALLHISTORY_PHONENUMBER, KEY_CALLHISTORY_PHONENUMBER);
		callhistoryProjectionMap.put(KEY_CALLHISTORY_CALLTYPE, KEY_CALLHISTORY_CALLTYPE);
		callhistoryProjectionMap.put(KEY_CALLHISTORY_TIME, KEY_CALLHISTORY_TIME);
		callhistoryProjectionMap.put(KEY_CALLHISTORY_DURATION, KEY_CALLHISTORY_DURATION);
		callhistoryProjectionMap.put(KEY_CALLHISTORY_FLAG, KEY_CALLHISTORY_FLAG);


		sMessageProjectionMap = new HashMap<String, String>();
		sMessageProjectionMap.put(KEY_MESSAGE_PRIMARY_ID, KEY_MESSAGE_PRIMARY_ID);
		sMessageProjectionMap.put(KEY_MESSAGE_ID, KEY_MESSAGE_ID);
		sMessageProjectionMap.put(KEY_MESSAGE_SENDER_ID, KEY_MESSAGE_SENDER_ID);
		sMessageProjectionMap.put(KEY_MESSAGE_RECIVER_ID, KEY_MESSAGE_RECIVER_ID);
		sMessageProjectionMap.put(KEY_MESSAGE_TXT, KEY_MESSAGE_TXT);
		sMessageProjectionMap.put(KEY_MESSAGE_TYPE, KEY_MESSAGE_TYPE);
		sMessageProjectionMap.put(KEY_MESSAGE_FILE_PATH, KEY_MESSAGE_FILE_PATH);
		sMessageProjectionMap.put(KEY_MESSAGE_ISREMINDER, KEY_MESSAGE_ISREMINDER);
		sMessageProjectionMap.put(KEY_MESSAGE_ISEVENT, KEY_MESSAGE_ISEVENT);
		sMessageProjectionMap.put(KEY_MESSAGE_REMINDER_ID, KEY_MESSAGE_REMINDER_ID);
		sMessageProjectionMap.put(KEY_MESSAGE_EVENT_ID, KEY_MESSAGE_EVENT_ID);
		sMessageProjectionMap.put(KEY_MESSAGE_SENDER_NAME, KEY_MESSAGE_SENDER_NAME);
		sMessageProjectionMap.put(KEY_MESSAGE_EVENT_NAME, KEY_MESSAGE_EVENT_NAME);
		sMessageProjectionMap.put(KEY_MESSAGE_REMINDER_NAME, KEY_MESSAGE_REMINDER_NAME);
		sMessageProjectionMap.put(KEY_MESSAGE_ISREAD, KEY_MESSAGE_ISREAD);
		sMessageProjectionMap.put(KEY_MESSAGE_TIME, KEY_MESSAGE_TIME);
		sMessageProjectionMap.put(KEY_MESSAGE_EXTRA, KEY_MESSAGE_EXTRA);
		sMessageProjectionMap.put(KEY_MESSAGE_LOGINID, KEY_MESSAGE_LOGINID);
		sMessageProjectionMap.put(KEY_MESSAGE_ISGROUP, KEY_MESSAGE_ISGROUP);
		sMessageProjectionMap.put(KEY_MESSAGE_GROUP_ID, KEY_MESSAGE_GROUP_ID);
		sMessageProjectionMap.put(KEY_MESSAGE_GROUP_NAME, KEY_MESSAGE_GROUP_NAME);
		sMessageProjectionMap.put(KEY_MESSAGE_GROUP_IMAGE, KEY_MESSAGE_GROUP_IMAGE);



	}


	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// delete() returns -1 on any failure, including an unknown URI, because the
		// IllegalArgumentException from the default branch is thrown inside the try and caught
		// below. A caller therefore sees -1 for both an unmatched URI and a database error, never
		// an exception.
		int count =-1;
		try{
			// Opens the database object in "write" mode.
			SQLiteDatabase sqlDB = DBHelper.getWritableDatabase();


			// This WHERE clause is shared by every single-row case below. Each case rebuilds it
			// from the row id before use, so no value carries over between calls.
			String finalWhere;

			// Does the delete based on the incoming URI pattern.
			switch (uriMatcher.match(uri)) {

			// If the incoming pattern matches a list pattern, does a delete
			// based on the incoming "where" columns and arguments.
			case EVENT_LIST:

				// A null or empty selection on a list URI deletes every row in the table.
				count = sqlDB.delete(

						DATABASE_TABLE_EVENTS_INFO,  // The database table name
						selection,                 // The incoming where clause column names
						selectionArgs              // The incoming where clause values
						);

				break;
			case LOCATION_LIST:

				count = sqlDB.delete(

						DATABASE_TABLE_NEARESTLOCATIONS,  // The database table name
						selection,                 // The incoming where clause column names
						selectionArgs              // The incoming where clause values
						);

				break;
			case LOCATIONS_ONE:
				/*
				 * Starts a final WHERE clause by restricting it to the
				 * desired row ID.
				 */
				finalWhere =
				KEY_LOCATION_PRIMARY_ID +
						" = " +

						// The incoming URI gets the row ID from the URI pattern
						uri.getPathSegments().get(1);

				/*
				 * If there were additional selection criteria, append them to the final
				 * WHERE clause
				 */
				if (TextUtils.isEmpty(selection)) {
				} else {

					// For locationsuri/5 with selection "type = ?", the clause becomes "id = 5 AND
					// (type = ?)". The parentheses keep an OR inside the selection from reaching
					// rows other than 5.
					finalWhere = finalWhere + " AND (" + selection + ")";

				}

				// Perform the delete
				count = sqlDB.delete(
						DATABASE_TABLE_NEARESTLOCATIONS,  // the database table
						finalWhere,                              // the final WHERE clause
						selectionArgs                                            // the incoming where clause values

						);
				break;

			case EVENT_ONE:
				/*
				 * Starts a final WHERE clause by restricting it to the
				 * desired row ID.
				 */
				finalWhere =
				KEY_EVEND_PRIMARY_ID +
						" = " +

						// The incoming URI gets the row ID from the URI pattern
						uri.getPathSegments().get(1);

				/*
				 * If there were additional selection criteria, append them to the final
				 * WHERE clause
				 */
				if (TextUtils.isEmpty(selection)) {
				} else {

					finalWhere = finalWhere + " AND (" + selection + ")";

				}

				// Perform the delete
				count = sqlDB.delete(
						DATABASE_TABLE_EVENTS_INFO,  // the database table
						finalWhere,                              // the final WHERE clause
						selectionArgs                                            // the incoming where clause values

						);
				break;

			case USERS_LIST:

				count = sqlDB.delete(

						DATABASE_TABLE_USERS_INFO,  // The database table name
						selection,                 // The incoming where clause column names
						selectionArgs              // The incoming where clause values
						);

				break;
			case USERS_ONE:
				/*
				 * Starts a final WHERE clause by restricting it to the
				 * desired row ID.
				 */
				finalWhere =
				KEY_USER_PRIMARY_ID +
						" = " +

						// The incoming URI gets the row ID from the URI pattern
						uri.getPathSegments().get(1);

				/*
				 * If there were additional selection criteria, append them to the final
				 * WHERE clause
				 */
				if (TextUtils.isEmpty(selection)) {
				} else {

					finalWhere = finalWhere + " AND (" + selection + ")";

				}

				// Perform the delete
				count = sqlDB.delete(
						DATABASE_TABLE_USERS_INFO,  // the database table
						finalWhere,                              // the final WHERE clause
						selectionArgs                                            // the incoming where clause values

						);
				break;
			case WORKOUT_LIST:

				count = sqlDB.delete(

						DATABASE_TABLE_WORKOUT_INFO,  // The database table name
						selection,                 // The incoming where clause column names
						selectionArgs              // The incoming where clause values
						);

				break;
			case WORKOUT_ONE:
				/*
				 * Starts a final WHERE clause by restricting it to the
				 * desired row ID.
				 */
				finalWhere =
				KEY_WORKOUT_PRIMARY_ID +
						" = " +

						// The incoming URI gets the row ID from the URI pattern
						uri.getPathSegments().get(1);

				/*
				 * If there were additional selection criteria, append them to the final
				 * WHERE clause
				 */
				if (TextUtils.isEmpty(selection)) {
				} else {

					finalWhere = finalWhere + " AND (" + selection + ")";

				}

				// Perform the delete
				count = sqlDB.delete(
						DATABASE_TABLE_WORKOUT_INFO,  // the database table
						finalWhere,                              // the final WHERE clause
						selectionArgs                                            // the incoming where clause values

						);
				break;
			case COMMUTE_LIST:

				count = sqlDB.delete(

						DATABASE_TABLE_COMMUTE_INFO,  // The database table name
						selection,                 // The incoming where clause column names
						selectionArgs              // The incoming where clause values
						);

				break;
			case COMMUTE_ONE:
				/*
				 * Starts a final WHERE clause by restricting it to the
				 * desired row ID.
				 */
				finalWhere =
				KEY_COMMUTE_PRIMARY_ID +
						" = " +

						// The incoming URI gets the row ID from the URI pattern
						uri.getPathSegments().get(1);

				/*
				 * If there were additional selection criteria, append them to the final
				 * WHERE clause
				 */
				if (TextUtils.isEmpty(selection)) {
				} else {

					finalWhere = finalWhere + " AND (" + selection + ")";

				}

				// Perform the delete
				count = sqlDB.delete(
						DATABASE_TABLE_COMMUTE_INFO,  // the database table
						finalWhere,                              // the final WHERE clause
						selectionArgs                                            // the incoming where clause values

						);
				break;
			case SET_LIST:

				count = sqlDB.delete(

						DATABASE_TABLE_SET_INFO,  // The database table name
						selection,                 // The incoming where clause column names
						selectionArgs              // The incoming where clause values
						);

				break;
			case SET_ONE:
				/*
				 * Starts a final WHERE clause by restricting it to the
				 * desired row ID.
				 */
				finalWhere =
				KEY_SET_PRIMARY_ID +
						" = " +

						// The incoming URI gets the row ID from the URI pattern
						uri.getPathSegments().get(1);

				/*
				 * If there were additional selection criteria, append them to the final
				 * WHERE clause
				 */
				if (TextUtils.isEmpty(selection)) {
				} else {

					finalWhere = finalWhere + " AND (" + selection + ")";

				}

				// Perform the delete
				count = sqlDB.delete(
						DATABASE_TABLE_SET_INFO,  // the database table
						finalWhere,                              // the final WHERE clause
						selectionArgs                                            // the incoming where clause values

						);
				break;
			case SCHEDULE_LIST:

				count = sqlDB.delete(

						DATABASE_TABLE_SCHEDULE_INFO,  // The database table name
						selection,                 // The incoming where clause column names
						selectionArgs              // The incoming where clause values
						);

				break;
			case SCHEDULE_ONE:
				/*
				 * Starts a final WHERE clause by restricting it to the
				 * desired row ID.
				 */
				finalWhere =
				KEY_SCHEDULE_PRIMARY_ID +
						" = " +

						// The incoming URI gets the row ID from the URI pattern
						uri.getPathSegments().get(1);

				/*
				 * If there were additional selection criteria, append them to the final
				 * WHERE clause
				 */
				if (TextUtils.isEmpty(selection)) {
				} else {

					finalWhere = finalWhere + " AND (" + selection + ")";

				}

				// Perform the delete
				count = sqlDB.delete(
						DATABASE_TABLE_SCHEDULE_INFO,  // the database table
						finalWhere,                              // the final WHERE clause
						selectionArgs                                            // the incoming where clause values

						);
				break;
			case FBEVENTS_LIST:

				count = sqlDB.delete(

						DATABASE_TABLE_FBEVENTS_INFO,  // The database table name
						selection,                 // The incoming where clause column names
						selectionArgs              // The incoming where clause values
						);

				break;
			case FBEVENTS_ONE:
				/*
				 * Starts a final WHERE clause by restricting it to the
				 * desired row ID.
				 */
				finalWhere =
				KEY_FBEVENTS_PRIMARY_ID +  " = " +

						// The incoming URI gets the row ID from the URI pattern
						uri.getPathSegments().get(1);

				/*
				 * If there were additional selection criteria, append them to the final
				 * WHERE clause
				 */
				if (TextUtils.isEmpty(selection)) {
				} else {

					finalWhere = finalWhere + " AND (" + selection + ")";

				}

				// Perform the delete
				count = sqlDB.delete(
						DATABASE_TABLE_FBEVENTS_INFO,  // the database table
						finalWhere,                              // the final WHERE clause
						selectionArgs                                            // the incoming where clause values

						);
				break;
			case COMMUTE_SET_LIST:

				count = sqlDB.delete(

						DATABASE_TABLE_COMMUTE_SETTINGS,  // The database table name
						selection,                 // The incoming where clause column names
						selectionArgs              // The incoming where clause values
						);
				break;
			case COMMUTE_SET_ONE: 
				// This route keys on "id" through KEY_COMMUTE_PRIMARY_ID, the same string used as
				// the primary key of the commute table.
				finalWhere =
				KEY_COMMUTE_PRIMARY_ID +  " = " +
						// The incoming URI gets the row ID from the URI pattern
						uri.getPathSegments().get(1);
				if (TextUtils.isEmpty(selection)) {
				} else 
					finalWhere = finalWhere + " AND (" + selection + ")";
				// Perform the delete
				count = sqlDB.delete(
						DATABASE_TABLE_COMMUTE_SETTINGS,  // the database table
						finalWhere,                              // the final WHERE clause
						selectionArgs                                            // the incoming where clause values
						);
				break;
			case Ergnomics_SET_LIST:  
				count = sqlDB.delete(
						DATABASE_TABLE_Ergnomics_INFO,  // The database table name
						selection,                 // The incoming where clause column names
						selectionArgs              // The incoming where clause values
						);
				break;
			case Ergnomics_SET_ONE: 
				finalWhere =
				KEY_SET_ERGPRIMARY_ID +  " = " +

						// The incoming URI gets the row ID from the URI pattern
						uri.getPathSegments().get(1);

				/*
				 * If there were additional selection criteria, append them to the final
				 * WHERE clause
				 */
				if (TextUtils.isEmpty(selection)) {
				} else {

					finalWhere = finalWhere + " AND (" + selection + ")";

				}

				// Perform the delete
				count = sqlDB.delete(
						DATABASE_TABLE_Ergnomics_INFO,  // the database table
						finalWhere,                              // the final WHERE clause
						selectionArgs                                            // the incoming where clause values

						);
				break;
			case MAP_LIST:
				count = sqlDB.delete(
						DATABASE_TABLE_MAP_INFO,  // The database table name
						selection,                 // The incoming where clause column names
						selectionArgs              // The incoming where clause values
						);
				break;
			case MAP_ONE:
				// Starts a final WHERE clause by restricting it to the desired row ID.
				finalWhere =
				KEY_MAPS_PRIMARY_ID +  " = " +

						// The incoming URI gets the row ID from the URI pattern
						uri.getPathSegments().get(1);
				/*
				 * If there were additional selection criteria, append them to the final
				 * WHERE clause
				 */
				if (TextUtils.isEmpty(selection)) {
				} 
				else
					finalWhere = finalWhere + " AND (" + selection + ")";
				// Perform the delete
				count = sqlDB.delete(
						DATABASE_TABLE_MAP_INFO,  // the database table
						finalWhere,  // the final WHERE clause
						selectionArgs                                            // the incoming where clause values
						);
				break;

			case SAVE_LOC_LIST:
				count = sqlDB.delete(
						DATABASE_TABLE_SAVE_LOC_INFO,  // The database table name
						selection,                 // The incoming where clause column names
						selectionArgs              // The incoming where clause values
						);
				break;  
			case SAVE_LOC_ONE: 
				// Saved locations key on "lid", so savedlocuri/3 deletes where "lid = 3" rather
				// than "id = 3".
				finalWhere =
				KEY_SAVED_LOC_PRIMARY_ID +  " = " +
						// The incoming URI gets the row ID from the URI pattern
						uri.getPathSegments().get(1);
				/*
				 * If there were additional selection criteria, append them to the final
				 * WHERE clause
				 */
				if (TextUtils.isEmpty(selection)) {
				} 
				else
					finalWhere = finalWhere + " AND (" + selection + ")";  
				// Perform the delete
				count = sqlDB.delete(
						DATABASE_TABLE_SAVE_LOC_INFO,  // the database table
						finalWhere,      // the final WHERE clause
						selectionArgs       // the incoming where clause values
						);
				break;


			case RESTAURANT_LIST:
				count = sqlDB.delete(
						DATABASE_TABLE_RESTAURNT_INFO,  // The database table name
						selection,                 // The incoming where clause column names
						selectionArgs              // The incoming where clause values
						);
				break;
			case RESTAURANT_ONE:
				// Starts a final WHERE clause by restricting it to the desired row ID.
				finalWhere =
				KEY_RES_PRIMARY_ID +  " = " +
						// The incoming URI gets the row ID from the URI pattern
						uri.getPathSegments().get(1);
				/*
				 * If there were additional selection criteria, append them to the final
				 * WHERE clause
				 */
				if (TextUtils.isEmpty(selection)) {
				} 
				else
					finalWhere = finalWhere + " AND (" + selection + ")";
				// Perform the delete
				count = sqlDB.delete(
						DATABASE_TABLE_RESTAURNT_INFO,  // the database table
						finalWhere,                      // the final WHERE clause
						selectionArgs                       // the incoming where clause values
						);
				break;

			case ErgnomicsHistry_SET_LIST:
				count = sqlDB.delete(
						DATABASE_TABLE_ErgnomicsHistry_INFO,  // The database table name
						selection,                 // The incoming where clause column names
						selectionArgs              // The incoming where clause values
						);
				break;
			case ErgnomicsHistry_SET_ONE: 
				finalWhere =
				KEY_SET_ERGHPRIMARY_ID + " = " +

						// The incoming URI gets the row ID from the URI pattern
						uri.getPathSegments().get(1);

				/*
				 * If there were additional selection criteria, append them to the final
				 * WHERE clause
				 */
				if (TextUtils.isEmpty(selection)) {
				} else {
					finalWhere = finalWhere + " AND (" + selection + ")";
				}
				// Perform the delete
				count = sqlDB.delete(
						DATABASE_TABLE_ErgnomicsHistry_INFO,  // the database table
						finalWhere,                              // the final WHERE clause
						selectionArgs                                            // the incoming where clause values
						);
				break;
			case callHistry_SET_LIST:

				count = sqlDB.delete(

						DATABASE_TABLE_CALLHISTORY_INFO,  // The database table name
						selection,                 // The incoming where clause column names
						selectionArgs              // The incoming where clause values
						);

				break;
			case callHistry_SET_ONE: 
				// Call history keys on "callid", so callhistoryuri/8 deletes where "callid = 8".
				finalWhere =
				KEY_CALLHISTORY_PRIMARY_ID +
						" = " +

						// The incoming URI gets the row ID from the URI pattern
						uri.getPathSegments().get(1);

				/*
				 * If there were additional selection criteria, append them to the final
				 * WHERE clause
				 */
				if (TextUtils.isEmpty(selection)) {
				} else {
					finalWhere = finalWhere + " AND (" + selection + ")";
				}

				// Perform the delete
				count = sqlDB.delete(
						DATABASE_TABLE_CALLHISTORY_INFO,  // the database table
						finalWhere,                              // the final WHERE clause
						selectionArgs                                            // the incoming where clause values

						);
				break;
			case MESAGE_LIST:
				count = sqlDB.delete(
						DATABASE_TABLE_MESSAGE_INFO, // The database table name.
						selection, // The incoming where clause column names.
						selectionArgs // The incoming where clause values.
						);
				break;
			case MESSAGE_ONE:
				finalWhere =
				KEY_MESSAGE_PRIMARY_ID +

						" = " +

						// The incoming URI gets the row ID from the URI pattern.
						uri.getPathSegments().get(1);
				/*
				 * If there were additional selection criteria, append them to the
				 * final WHERE clause.
				 */
				if (TextUtils.isEmpty(selection)) {
				} else
					finalWhere = finalWhere + " AND (" + selection + ")";

				// Perform the delete
				count = sqlDB.delete(
						DATABASE_TABLE_MESSAGE_INFO, // the database table.
						finalWhere,      // the final WHERE clause.
						selectionArgs    // the incoming where clause values.
						);
				break;
			default:

				// The exception thrown here is caught below and becomes a return value of -1.
				throw new IllegalArgumentException("Unknown URI: " + uri);

			}


			// Observers of the incoming URI are told of the change only when the switch completes
			// without an exception, and even when no row matched.
			getContext().getContentResolver().notifyChange(uri, null);

			
		}catch(Exception ex)
		{
			ex.getMessage();
			// count is forced back to -1 because the exception may come after count was set, for
			// example from notifyChange, and a row count must not be returned for a call that
			// failed.
			count=-1;
		}
		return count;


	}
	@Override
	public String getType(Uri uri) {
		return null;
	}
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri articleUri=null;
		// Reset before matching, so an unmatched URI or a failed insert leaves mID at -1.
		mID=-1;
		SQLiteDatabase sqlDB = DBHelper.getWritableDatabase();
		long rowID=-1;
		Log.v("hai","ds  "+uri);
		int x = uriMatcher.match(uri);
		Log.v("hai","  "+x); 
		switch (x) {
		case EVENT_LIST:
			rowID = sqlDB.insert(DATABASE_TABLE_EVENTS_INFO,
					null,
					values);
			// SQLiteDatabase.insert returns -1 when the row is refused, for example when a NOT
			// NULL column is missing from values. The cast keeps -1 and keeps ids up to 2147483647
			// unchanged, but larger ids wrap.
			mID=(int) rowID;
			/*
			 * If the insert succeeded, the row ID exists.
			 */
			if (rowID > 0) {
				/*
				 * Creates a URI with the row ID pattern and the new row ID
				 * appended to it.
				 */
				articleUri =
						ContentUris.withAppendedId(AssistMeMetaData.EVENT_URI,
								rowID);

				/*
				 * Notifies observers registered against this provider that the
				 * data changed.
				 */
				getContext().getContentResolver().notifyChange(articleUri, null);
				// Observers are told about the new row's own URI, for example eventsuri/42, not
				// the incoming list URI.
				return articleUri;
			}
			// A failed insert breaks out of the switch to the throw at the end, so insert()
			// reports failure with IllegalArgumentException and never returns null.
			break;
		case LOCATION_LIST:
			rowID = sqlDB.insert(DATABASE_TABLE_NEARESTLOCATIONS,
					null,
					values);
			mID=(int) rowID;
			/*
			 * If the insert succeeded, the row ID exists.
			 */
			if (rowID > 0) {
				/*
				 * Creates a URI with the row ID pattern and the new row ID
				 * appended to it.
				 */
				articleUri =
						ContentUris.withAppendedId(AssistMeMetaData.LOCATIONS_URI,
								rowID);

				/*
				 * Notifies observers registered against this provider that the
				 * data changed.
				 */
				getContext().getContentResolver().notifyChange(articleUri, null);
				return articleUri;
			}
			break;
		case USERS_LIST:
			rowID = sqlDB.insert(DATABASE_TABLE_USERS_INFO,
					null,
					values);
			mID=(int) rowID;
			/*
			 * If the insert succeeded, the row ID exists.
			 */
			if (rowID > 0) {
				/*
				 * Creates a URI with the row ID pattern and the new row ID
				 * appended to it.
				 */
				articleUri =
						ContentUris.withAppendedId(AssistMeMetaData.USERS_URI,
								rowID);

				/*
				 * Notifies observers registered against this provider that the
				 * data changed.
				 */
				getContext().getContentResolver().notifyChange(articleUri, null);
				return articleUri;
			}
			break;
		case WORKOUT_LIST:
			rowID = sqlDB.insert(DATABASE_TABLE_WORKOUT_INFO,
					null,
					values);
			mID=(int) rowID;
			/*
			 * If the insert succeeded, the row ID exists.
			 */
			if (rowID > 0) {
				/*
				 * Creates a URI with the row ID pattern and the new row ID
				 * appended to it.
				 */
				articleUri =
						ContentUris.withAppendedId(AssistMeMetaData.FITNESSWORKOUT_URI,
								rowID);

				/*
				 * Notifies observers registered against this provider that the
				 * data changed.
				 */
				getContext().getContentResolver().notifyChange(articleUri, null);
				return articleUri;
			}
			break;
		case COMMUTE_LIST:
			rowID = sqlDB.insert(DATABASE_TABLE_COMMUTE_INFO,
					null,
					values);
			mID=(int) rowID;
			/*
			 * If the insert succeeded, the row ID exists.
			 */
			if (rowID > 0) {
				/*
				 * Creates a URI with the row ID pattern and the new row ID
				 * appended to it.
				 */
				articleUri =
						ContentUris.withAppendedId(AssistMeMetaData.COMMUTEBUDDY_URI,
								rowID);

				/*
				 * Notifies observers registered against this provider that the
				 * data changed.
				 */
				getContext().getContentResolver().notifyChange(articleUri, null);
				return articleUri;
			}
			break;  

		case SCHEDULE_LIST:
			rowID = sqlDB.insert(DATABASE_TABLE_SCHEDULE_INFO,
					null,
					values);
			mID=(int) rowID;
			/*
			 * If the insert succeeded, the row ID exists.
			 */
			if (rowID > 0) {
				/*
				 * Creates a URI with the row ID pattern and the new row ID
				 * appended to it.
				 */
				articleUri =
						ContentUris.withAppendedId(AssistMeMetaData.SCHEDULE_URI,
								rowID);

				/*
				 * Notifies observers registered against this provider that the
				 * data changed.
				 */
				getContext().getContentResolver().notifyChange(articleUri, null);
				return articleUri;
			}
			break; 

		case FBEVENTS_LIST:
			rowID = sqlDB.insert(DATABASE_TABLE_FBEVENTS_INFO,
					null,
					values);
			mID=(int) rowID;
			/*
			 * If the insert succeeded, the row ID exists.
			 */
			if (rowID > 0) {
				/*
				 * Creates a URI with the row ID pattern and the new row ID
				 * appended to it.
				 */
				articleUri =
						ContentUris.withAppendedId(AssistMeMetaData.FBEVENTS_URI,
								rowID);

				/*
				 * Notifies observers registered against this provider that the
				 * data changed.
				 */
				getContext().getContentResolver().notifyChange(articleUri, null);
				return articleUri;
			}
			break; 
		case SET_LIST:
			rowID = sqlDB.insert(DATABASE_TABLE_SET_INFO,
					null,
					values);
			mID=(int) rowID;
			/*
			 * If the insert succeeded, the row ID exists.
			 */
			if (rowID > 0) {
				/*
				 * Creates a URI with the row ID pattern and the new row ID
				 * appended to it.
				 */
				articleUri =
						ContentUris.withAppendedId(AssistMeMetaData.SET_URI,
								rowID);

				/*
				 * Notifies observers registered against this provider that the
				 * data changed.
				 */
				getContext().getContentResolver().notifyChange(articleUri, null);
				return articleUri;
			}
			break; 
		case COMMUTE_SET_LIST:
			rowID = sqlDB.insert(DATABASE_TABLE_COMMUTE_SETTINGS,
					null,
					values);
			mID=(int) rowID;
			/*
			 * If the insert succeeded, the row ID exists.
			 */
			if (rowID > 0) {
				/*
				 * Creates a URI with the row ID pattern and the new row ID
				 * appended to it.
				 */
				articleUri =
						ContentUris.withAppendedId(AssistMeMetaData.COMMUTEBUDDY_TIME_SETTINGS_URI,
								rowID);

				/*
				 * Notifies observers registered against this provider that the
				 * data changed.
				 */
				getContext().getContentResolver().notifyChange(articleUri, null);
				return articleUri;
			}
			break;
		case Ergnomics_SET_LIST:
			rowID = sqlDB.insert(DATABASE_TABLE_Ergnomics_INFO,
					null,
					values);
			mID=(int) rowID;
			/*
			 * If the insert succeeded, the row ID exists.
			 */
			if (rowID > 0) {
				articleUri =
						ContentUris.withAppendedId(AssistMeMetaData.Ergnomics_URI,
								rowID);
				/*
				 * Notifies observers registered against this provider that the
				 * data changed.
				 */
				getContext().getContentResolver().notifyChange(articleUri, null);
				return articleUri;
			}
			break;
		case MAP_LIST:
			rowID = sqlDB.insert(DATABASE_TABLE_MAP_INFO,null,values);
			mID=(int) rowID;
			if (rowID > 0) {
				// This follows the same rules as the longer cases above: the row id is kept in
				// mID, and only rowID > 0 counts as success, since autoincrement ids assigned by
				// SQLite start at 1.
				articleUri = ContentUris.withAppendedId(AssistMeMetaData.MAP_URI,
								rowID);
				getContext().getContentResolver().notifyChange(articleUri, null);
				return articleUri;
			}
			break;
		case SAVE_LOC_LIST:
			rowID = sqlDB.insert(DATABASE_TABLE_SAVE_LOC_INFO, null, values);
			mID=(int) rowID;
			if (rowID > 0) {
				articleUri = ContentUris.withAppendedId(AssistMeMetaData.SAVED_LOC_URI,
						rowID);
				getContext().getContentResolver().notifyChange(articleUri, null);
				return articleUri;
			}
			break;
		case RESTAURANT_LIST:
			rowID = sqlDB.insert(DATABASE_TABLE_RESTAURNT_INFO, null, values);
			mID=(int) rowID;
			if (rowID > 0) {
				articleUri = ContentUris.withAppendedId(AssistMeMetaData.RESTAURANT_URI,
						rowID);
				getContext().getContentResolver().notifyChange(articleUri, null);
				return articleUri;
			}
			break;
		case ErgnomicsHistry_SET_LIST:
			rowID = sqlDB.insert(DATABASE_TABLE_ErgnomicsHistry_INFO,
					null,
					values);
			mID=(int) rowID;
			/*
			 * If the insert succeeded, the row ID exists.
			 */
			if (rowID > 0) {
				articleUri =
						ContentUris.withAppendedId(AssistMeMetaData.ERGNOMICSH_URI,
								rowID);
				/*
				 * Notifies observers registered against this provider that the
				 * data changed.
				 */
				getContext().getContentResolver().notifyChange(articleUri, null);
				return articleUri;
			}
			break;
		case callHistry_SET_LIST:
			rowID = sqlDB.insert(DATABASE_TABLE_CALLHISTORY_INFO,
					null,
					values);
			mID=(int) rowID;
			/*
			 * If the insert succeeded, the row ID exists.
			 */
			if (rowID > 0) {
				/*
				 * Creates a URI with the row ID pattern and the new row ID
				 * appended to it.
				 */
				articleUri =
						ContentUris.withAppendedId(AssistMeMetaData.CALLHISTORY_URI,
								rowID);

				/*
				 * Notifies observers registered against this provider that the
				 * data changed.
				 */
				getContext().getContentResolver().notifyChange(articleUri, null);
				return articleUri;
			}
			break;
		case MESAGE_LIST:
			rowID = sqlDB
					.insert(DATABASE_TABLE_MESSAGE_INFO, null, values);
			mID=(int) rowID;
			/*
			 * If the insert succeeded, the row ID exists.
			 */
			if (rowID > 0) {
				/*
				 * Creates a URI with the row ID pattern and the new row ID
				 * appended to it.
				 */
				articleUri = ContentUris.withAppendedId(
						AssistMeMetaData.MESSAGE_URI, rowID);

				/*
				 * Notifies observers registered against this provider that the
				 * data changed.
				 */
				getContext().getContentResolver()
				.notifyChange(articleUri, null);
				return articleUri;
			}
			break;

		// Unmatched URIs also fall through to the throw below, with the same message as a failed
		// insert.
		default:
			break;
		}
		// Reached for unknown URIs and for failed inserts
		throw new IllegalArgumentException(
				"[Insert](02)Unknown URI: " + uri);
	}





	/**
	 * This helper owns the schema: it creates fifteen tables on first open and rebuilds them on
	 * any version change. A table added here needs a CREATE in onCreate, a DROP in onUpgrade, a
	 * projection map, and URI codes handled in every switch below.
	 */
	private static class DOGALIZEDBHelper extends SQLiteOpenHelper
	{
		/**
		 * Under SQLite type affinity, "LONG" gives NUMERIC and "Double" gives REAL. Every column
		 * marked not null must be present in the inserted values, or the insert returns -1 and
		 * insert() throws.
		 */
		private static final String DATABASE_CREATE_EVENTS_TABLE = "create table " + DATABASE_TABLE_EVENTS_INFO +" (" + KEY_EVEND_PRIMARY_ID
				+ " integer primary key autoincrement, " + KEY_EVENT_ID   

				+ " integer not null, " + KEY_EVENT_TITLE + " text not null, "  

				+ KEY_EVENT_START  + " LONG not null, "

				+ KEY_EVENT_END   + " LONG not null, " 

				+ KEY_IS_REMINDER + " integer not null, "

				+ KEY_LOCATION + " text not null, " + KEY_LAT + " Double not null, " + KEY_LONG + " Double not null, "

				+ KEY_DES + " text , " + KEY_CATEGORY + " text , " + KEY_FRIENDS + " text , " + KEY_ONOFF + " integer , "
				+ KEY_groceries + " text , " + KEY_metting + " text , " + KEY_CAL_USER_ID +" text , " + KEY_BACKGROUNDCHAE + " integer " 
				+ ");";

		/**
		 * message_time is declared text, so it sorts as a string, not as a number. sender_id and
		 * receiver_id must be supplied on every insert.
		 */
		private static final String DATABASE_CREATE_TABLE_MESSAGE_INFO = "create table "
				+ DATABASE_TABLE_MESSAGE_INFO
				+ "("
				+ KEY_MESSAGE_PRIMARY_ID
				+ " integer primary key autoincrement , "
				+ KEY_MESSAGE_ID
				+ " integer not null, "
				+ KEY_MESSAGE_SENDER_ID
				+ " integer not null,"
				+ KEY_MESSAGE_RECIVER_ID
				+ " LONG not null,"
				+ KEY_MESSAGE_TXT
				+ " text,"
				+ KEY_MESSAGE_TYPE
				+ " integer,"
				+ KEY_MESSAGE_FILE_PATH
				+ " text,"
				+ KEY_MESSAGE_ISREMINDER
				+ " integer,"
				+ KEY_MESSAGE_ISEVENT
				+ " integer,"
				+ KEY_MESSAGE_REMINDER_ID
				+ " integer,"
				+ KEY_MESSAGE_EVENT_ID
				+ " integer,"
				+ KEY_MESSAGE_SENDER_NAME
				+ " text,"
				+ KEY_MESSAGE_EVENT_NAME
				+ " text,"
				+ KEY_MESSAGE_REMINDER_NAME
				+ " text,"
				+ KEY_MESSAGE_ISREAD
				+ " integer,"
				+ KEY_MESSAGE_TIME
				+ " text,"
				+ KEY_MESSAGE_EXTRA
				+ " text,"
				+ KEY_MESSAGE_LOGINID
				+ " integer,"
				+ KEY_MESSAGE_ISGROUP
				+ " integer,"
				+ KEY_MESSAGE_GROUP_ID
				+ " integer,"
				+ KEY_MESSAGE_GROUP_NAME
				+ " text,"
				+ KEY_MESSAGE_GROUP_IMAGE + " text)";

		/**
		 * Only location_id is required; the coordinates, address, name and type may be left null.
		 */
		private static final String DATABASE_CREATE_USER_NEARESTLOCATIONS = "create table "+DATABASE_TABLE_NEARESTLOCATIONS+"("+KEY_LOCATION_PRIMARY_ID
				+" integer primary key autoincrement, "

				+ KEY_LOCATION_ID + " integer not null, "

				+ KEY_LOCATION + " text ,"

				+ KEY_LAT + " double,"

				+ KEY_LONG + " double,"

				+ KEY_LOCATION_NAME + " text,"
				
				+ KEY_TYPE + " text)" ;

		/**
		 * Every user column except character is NOT NULL, so an insert without, say, user_zip is
		 * refused.
		 */
		private static final String DATABASE_CREATE_USER_TABLE =  "create table " + DATABASE_TABLE_USERS_INFO +" (" + KEY_USER_PRIMARY_ID
				+ " integer primary key autoincrement, " + KEY_USER_ID   

				+ " integer not null, " + KEY_USERT_NAME + " text not null, "  

				+ KEY_USER_EMAIL  + " text not null, "

				+ KEY_USER_MOBILE   + " text not null, " 

				+ KEY_USER_PROFILE + " text not null, "

				+ KEY_USER_CITY + " text not null, " 

				+ KEY_USER_ADDRESS   + " text not null, "

				+ KEY_USER_STATE + " text not null, "

				+ KEY_USER_ZIP + " text not null, " 

				+ KEY_USER_CHARACTER  + " text, " 

				+KEY_USER_COUNTRY +" text not null" +");";   

		/**
		 * The category column is declared through KEY_CATEGORY. It has the same string,
		 * "category", as KEY_WORKOUT_CATEGORY in the workout projection map, so the two agree.
		 */
		private static final String DATABASE_CREATE_TABLE_WORKOUT_INFO = 
				"create table " + DATABASE_TABLE_WORKOUT_INFO
				+ " (" + KEY_WORKOUT_PRIMARY_ID + " integer primary key autoincrement, "

				+ KEY_WORKOUT_ID + " integer, "

				+ KEY_CATEGORY + " text not null, "

				+ KEY_WORKOUT_SUBCATEGORY + " text not null, "

				+ KEY_WORKOUT_WEIGHT + " text not null, "

				+ KEY_WORKOUT_REPS + " text not null);";


		/**
		 * The coordinates here are declared text, unlike the double columns of the locations
		 * table, so they compare as strings in a selection. The time column uses KEY_TIME, the
		 * same string "time" as KEY_SET_TIME in the commute map.
		 */
		private static final String DATABASE_CREATE_TABLE_COMMUTE_INFO = 
				"create table " + DATABASE_TABLE_COMMUTE_INFO
				+ "(" + KEY_COMMUTE_PRIMARY_ID + " integer primary key autoincrement, "

				+ KEY_FAVNAME + " text not null, "

				+ KEY_FROM + " text ,"

				+ KEY_TO + " text,"

				+ KEY_SRC_LAT + " text ,"

				+ KEY_DEST_LAT  + " text ,"

				+ KEY_SRC_LNG + " text ," 

				+ KEY_DEST_LNG + " text ,"
				
				+ KEY_MILE + " text ,"
				+ KEY_TIMETODESTINATION +" integer ,"

				+ KEY_DISTANCETODESTINATION + " integer ," 

				+ KEY_TRIP_IS_TRUE + " integer ,"

				+ KEY_SET_SUNDAY + " integer ,"

				+ KEY_SET_MONDAY + " integer,"

				+ KEY_SET_TUESDAY + " integer ,"

				+ KEY_SET_WEDNUSDAY + " integer ,"

				+ KEY_SET_THUSDAY + " integer ,"

				+ KEY_SET_FRIDAY + " integer ,"

				+ KEY_SET_SATERDAY + " text ," 

				+ KEY_SET_ONLY_ONCE  + " integer ," 

				+ KEY_TIME + " text ," 

				+ KEY_SETTING_IS_TRUE+" integer ,"
				+ KEY_SERVER_ID+" integer);";


		/**
		 * All four data columns are NOT NULL, so a set row needs worklistid, name, weight and rip.
		 */
		private static final String DATABASE_CREATE_TABLE_SET_INFO = 
				"create table " + DATABASE_TABLE_SET_INFO
				+ "(" + KEY_SET_PRIMARY_ID + " integer primary key autoincrement, "

				+ KEY_SET_WORKLIST_ID+ " integer not null, "

				+ KEY_SET_NAME+ " text not null,"

				+ KEY_SET_WEIGHT  + " text not null,"

				+ KEY_SET_RIPS + " text not null)";


		/**
		 * A schedule row needs at least scheduleid and name. timeinmils is declared integer, while
		 * date and time are text.
		 */
		private static final String DATABASE_CREATE_TABLE_SCHEDULE_INFO = 
				"create table " + DATABASE_TABLE_SCHEDULE_INFO
				+ "(" + KEY_SCHEDULE_PRIMARY_ID + " integer primary key autoincrement, "

				+ KEY_Owner+ " integer ,"

				+ KEY_ServerSCHDULE_ID+ " integer not null,"

				+ KEY_NAME  + " text not null, "

				+ KEY_DESCRIPTION + " text ,"
				+ KEY_Friendsids + " text,"
				+ KEY_COMMENT + " text ,"
				+ KEY_DATE + " text ,"
				+ KEY_TIME + " text ,"
				+ KEY_ADDRESS + " text ,"
				+ KEY_FriendInvite + " text ,"
				+ KEY_ACCESSTYPE + " text ,"
				+ KEY_DRESSTYPE + " text ,"
				+ KEY_TOTAL_COUNT + " text ,"
				+ KEY_ACCEPT_COUNT + " text ,"
				+ KEY_ACCEPT_TYPE + " text ,"
				+ KEY_EVENT_STATUS_ID + " integer ,"
				+KEY_TIME_IN_MILS+" integer);";

		private static final String DATABASE_CREATE_TABLE_FBEVENTS_INFO = 
				"create table " + DATABASE_TABLE_FBEVENTS_INFO
				+ "(" + KEY_FBEVENTS_PRIMARY_ID + " integer primary key autoincrement, "
				+ KEY_FBEVENTS_ID + " text, "
				+ KEY_FBNAME + " text not null, "
				+ KEY_FBDESCRIPTION  + " text ,"
				+ KEY_FBDATE + " text ,"
				+ KEY_FBTIME + " text ,"
				+ KEY_FBLOCATION + " text );";
		/**
		 * Only sid is required. total and remain are declared integer; the day columns are text.
		 */
		private static final String DATABASE_CREATE_TABLE_Erg_INFO = 
				"create table " + DATABASE_TABLE_Ergnomics_INFO
				+ "(" + KEY_SET_ERGPRIMARY_ID + " integer primary key autoincrement , "
				+ KEY_Ergserverid + " integer not null,"
				+ KEY_SET_ERGCat + " text , "
				+ KEY_SET_ERGtime  + " text ,"
				+ KEY_SET_ERGVal + " text ,"
				+ KEY_SET_ERGonce + " text ,"
				+ KEY_SET_Ergtotal + " integer,"
				+ KEY_SET_Ergmonday + " text,"
				+ KEY_SET_Ergtuesday + " text,"
				+ KEY_SET_Ergwednesday + " text,"
				+ KEY_SET_Ergthursday + " text,"
				+ KEY_SET_Ergfriday + " text,"
				+ KEY_SET_Ergsatday + " text,"
				+ KEY_SET_Ergsunday + " text,"
				+ KEY_SET_Ergonce1 + " text,"
				+ Ergremain + " integer,"
				+ KEY_SET_ERGlastshowed + " text );";

		/**
		 * map_add_type, map_address and both coordinates are NOT NULL, and the coordinates are
		 * stored as text.
		 */
		private static final String DATABASE_CREATE_USER_MAPSLOCATIONS = 
				"create table " + DATABASE_TABLE_MAP_INFO
				+ "(" + KEY_MAPS_PRIMARY_ID + " integer primary key autoincrement, "
				+ KEY_MAPS_LOCATION_ID + " integer, "
				+ KEY_MAP_SERVERID + " integer, "
				+ KEY_MAP_ADD_TYPE + " text not null, "
				+ KEY_MAP_ADDRESS + " text not null, "
				+ KEY_MAP_LONGITUDE + " text not null, "
				+ KEY_MAP_LATITUDE + " text not null )";
		/**
		 * The primary key of this table is "lid", not "id", so every single-row case for saved
		 * locations uses KEY_SAVED_LOC_PRIMARY_ID.
		 */
		private static final String DATABASE_CREATE_TABLE_SAVED_LOCATIONS = 
				"create table " + DATABASE_TABLE_SAVE_LOC_INFO
				+ "(" + KEY_SAVED_LOC_PRIMARY_ID + " integer primary key autoincrement, "
				+ KEY_SAVED_LOC_SERVERID + " integer, "
				+ KEY_SAVED_LOC_NAME + " text ,"
				+ KEY_SAVED_ADDRESS + " text ,"
				+ KEY_LOC_LATITUDE + " double,"
				+ KEY_LOC_LONGITUDE + " double)";

		/**
		 * Every restaurant column is NOT NULL, so an insert must supply all nine data columns.
		 */
		private static final String DATABASE_CREATE_TABLE_RESTAURANT_INFO = "create table " + DATABASE_TABLE_RESTAURNT_INFO
				+ "(" + KEY_RES_PRIMARY_ID + " integer primary key autoincrement , "
				+ KEY_RES_SERVERID + " integer not null,"
				+ KEY_RES_NAME  + " text not null, "
				+ KEY_RES_IMAGE_URL + " text not null,"
				+ KEY_RES_URL + " text not null,"
				+ KEY_RES_LAT + " text not null,"
				+ KEY_RES_LONT + " text not null,"
				+ KEY_RES_ADDRESS + " text not null,"
				+ KEY_RES_ISYELP + " integer not null"
				+ " )";

		/**
		 * Only sid is required; the category, date and value columns may be null.
		 */
		private static final String DATABASE_CREATE_TABLE_ErgH_INFO = 
				"create table " + DATABASE_TABLE_ErgnomicsHistry_INFO
				+ "(" + KEY_SET_ERGHPRIMARY_ID + " integer primary key autoincrement , "
				+ KEY_ErgHserverid + " integer not null,"
				+ KEY_SET_ERGHCat  + " text , "
				+ KEY_SET_ERGHtime + " text ,"
				+ KEY_SET_ERGHVal + " text )";
		
		/**
		 * The primary key of this table is "callid", so every single-row case for call history
		 * uses KEY_CALLHISTORY_PRIMARY_ID.
		 */
		private static final String DATABASE_CREATE_TABLE_CALLHISTORY_INFO = "create table "+DATABASE_TABLE_CALLHISTORY_INFO
				+"("+KEY_CALLHISTORY_PRIMARY_ID+" integer primary key autoincrement , "
				+KEY_CALLHISTORY_NAME+" text not null, "
				+KEY_CALLHISTORY_PHONENUMBER+" text not null, "
				+KEY_CALLHISTORY_CALLTYPE+" integer not null,"
				+KEY_CALLHISTORY_TIME+" text not null,"
				+KEY_CALLHISTORY_DURATION+ " integer,"
				+KEY_CALLHISTORY_FLAG+ " integer not null)";


		

		/**
		 * The database is not opened here. SQLiteOpenHelper opens it on the first
		 * getWritableDatabase or getReadableDatabase call, running onCreate or onUpgrade as the
		 * stored version requires.
		 */
		public DOGALIZEDBHelper(Context contex) {
			super(contex,DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// This runs only when the database has no schema yet. No table refers to another, so
			// the order of these statements does not matter.
			db.execSQL(DATABASE_CREATE_EVENTS_TABLE);
			db.execSQL(DATABASE_CREATE_USER_TABLE);
			db.execSQL(DATABASE_CREATE_USER_NEARESTLOCATIONS);
			db.execSQL(DATABASE_CREATE_TABLE_WORKOUT_INFO);
			db.execSQL(DATABASE_CREATE_TABLE_COMMUTE_INFO);
			db.execSQL(DATABASE_CREATE_TABLE_SET_INFO);
			db.execSQL(DATABASE_CREATE_TABLE_SCHEDULE_INFO);
			db.execSQL(DATABASE_CREATE_TABLE_FBEVENTS_INFO);
			db.execSQL(DATABASE_CREATE_TABLE_Erg_INFO);	
			db.execSQL(DATABASE_CREATE_USER_MAPSLOCATIONS);
			db.execSQL(DATABASE_CREATE_TABLE_SAVED_LOCATIONS);
			db.execSQL(DATABASE_CREATE_TABLE_RESTAURANT_INFO);
			db.execSQL(DATABASE_CREATE_TABLE_ErgH_INFO);
			db.execSQL(DATABASE_CREATE_TABLE_CALLHISTORY_INFO);
			db.execSQL(DATABASE_CREATE_TABLE_MESSAGE_INFO);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion) {
			// Every upgrade, from any older version, discards all stored data and rebuilds from
			// the current CREATE strings. IF EXISTS keeps the drop from failing when an older
			// schema never had one of these tables.
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_EVENTS_INFO);
			db.execSQL("DROP TABLE IF EXISTS " +DATABASE_TABLE_NEARESTLOCATIONS);
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE_USERS_INFO);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_WORKOUT_INFO);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_COMMUTE_INFO);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_SET_INFO);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_SCHEDULE_INFO);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_FBEVENTS_INFO);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_Ergnomics_INFO);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_MAP_INFO);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_SAVE_LOC_INFO);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_RESTAURNT_INFO);
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_ErgnomicsHistry_INFO);
			db.execSQL("DROP TABLE IF EXISTS " +DATABASE_TABLE_CALLHISTORY_INFO);
			db.execSQL("DROP TABLE IF EXISTS " +DATABASE_TABLE_MESSAGE_INFO);
			// The recreate must come after every drop. onCreate uses plain CREATE TABLE, so a
			// table left in place here makes its CREATE statement fail.
			onCreate(db);
		}

	}





	@Override
	public boolean onCreate() {
		// This only builds the helper. The database file is opened later, on the first query,
		// insert, update or delete.
		DBHelper = new DOGALIZEDBHelper(getContext());
		return false;
	}
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor productsCursor=null;
		try{

			// Constructs a new query builder; the table name is set per URI pattern
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			// With a projection map set, a requested column that is missing from the map makes the
			// builder throw, and the catch below turns that into a null cursor. Strict mode also
			// makes the builder check the caller's selection before running it.
			qb.setStrict(true);

			Log.v("ds","  "+uri +" "+projection);
			// UriMatcher returns NO_MATCH (-1) for any pattern not registered above, which lands
			// in the default branch.
			int x = uriMatcher.match(uri); 
			Log.v("ds","  "+x);
			// Choose the projection and adjust the "where" clause based on URI pattern-matching.
			switch (x) {
			case EVENT_LIST:
				qb.setTables(DATABASE_TABLE_EVENTS_INFO);
				qb.setProjectionMap(sEventProjectionMap);
				break;
			/* For a single row identified by its ID, appends "id = <rowID>"
			 * to the where clause
			 */
			case EVENT_ONE:
				qb.setTables(DATABASE_TABLE_EVENTS_INFO);
				qb.setProjectionMap(sEventProjectionMap);
				// appendWhere is combined by SQLiteQueryBuilder with the caller's selection using
				// AND. For eventsuri/12 with selection "category = 'x'", only row 12 is returned,
				// and only if it also matches.
				qb.appendWhere(KEY_EVEND_PRIMARY_ID+ " = "+uri.getPathSegments().get(1));
				break;
			case LOCATION_LIST:
				qb.setTables(DATABASE_TABLE_NEARESTLOCATIONS);
				qb.setProjectionMap(sUSERLOCATIONSMAP);
				break;

			case WORKOUT_LIST:
				qb.setTables(DATABASE_TABLE_WORKOUT_INFO);
				qb.setProjectionMap(sUSERWORKOUTMAP);
				break;
			case LOCATIONS_ONE:
				qb.setTables(DATABASE_TABLE_NEARESTLOCATIONS);
				qb.setProjectionMap(sUSERLOCATIONSMAP);
				qb.appendWhere(KEY_LOCATION_PRIMARY_ID+ " = "+uri.getPathSegments().get(1));
				break;
			case WORKOUT_ONE:
				qb.setTables(DATABASE_TABLE_WORKOUT_INFO);
				qb.setProjectionMap(sUSERWORKOUTMAP);
				// The literal "id" works for this and the following row cases because those tables
				// name their primary key "id"; saved locations and call history use their own
				// constants instead.
				qb.appendWhere("id = "+uri.getPathSegments().get(1));
				break;

			case USERS_LIST:
				qb.setTables(DATABASE_TABLE_USERS_INFO);
				qb.setProjectionMap(sUSERProjectionMa);
				break;
			case USERS_ONE:
				qb.setTables(DATABASE_TABLE_USERS_INFO);
				qb.setProjectionMap(sUSERProjectionMa);
				qb.appendWhere("id = "+uri.getPathSegments().get(1));
				break;

			case COMMUTE_LIST:
				qb.setTables(DATABASE_TABLE_COMMUTE_INFO);
				qb.setProjectionMap(sCommuteProjectionMap);
				break;
			case COMMUTE_ONE:
				qb.setTables(DATABASE_TABLE_COMMUTE_INFO);
				qb.setProjectionMap(sCommuteProjectionMap);
				qb.appendWhere("id = "+uri.getPathSegments().get(1));
				break;

			case SET_LIST:
				qb.setTables(DATABASE_TABLE_SET_INFO);
				qb.setProjectionMap(sSetProjectionMap);
				break;
			case SET_ONE:
				qb.setTables(DATABASE_TABLE_SET_INFO);
				qb.setProjectionMap(sSetProjectionMap);
				qb.appendWhere("id = "+uri.getPathSegments().get(1));
				break;
			case SCHEDULE_LIST:
				qb.setTables(DATABASE_TABLE_SCHEDULE_INFO);
				qb.setProjectionMap(sScheduleProjectionMap);
				break;
			case SCHEDULE_ONE:
				qb.setTables(DATABASE_TABLE_SCHEDULE_INFO);
				qb.setProjectionMap(sScheduleProjectionMap);
				qb.appendWhere("id = "+uri.getPathSegments().get(1));
				break;
			case FBEVENTS_LIST:
				qb.setTables(DATABASE_TABLE_FBEVENTS_INFO);
				qb.setProjectionMap(fbeventsProjectionMap);
				break;
			case FBEVENTS_ONE:
				qb.setTables(DATABASE_TABLE_FBEVENTS_INFO);
				qb.setProjectionMap(fbeventsProjectionMap);
				qb.appendWhere("id = "+uri.getPathSegments().get(1));
				break;
			case Ergnomics_SET_LIST:
				qb.setTables(DATABASE_TABLE_Ergnomics_INFO);
				qb.setProjectionMap(ErgProjectionMap);
				break;
			case Ergnomics_SET_ONE:
				qb.setTables(DATABASE_TABLE_Ergnomics_INFO);
				qb.setProjectionMap(ErgProjectionMap);
				qb.appendWhere("id = "+uri.getPathSegments().get(1));
				break;
			case MAP_LIST:
				qb.setTables(DATABASE_TABLE_MAP_INFO);
				qb.setProjectionMap(mMapProjectionMap);
				break;
			case MAP_ONE:
				qb.setTables(DATABASE_TABLE_MAP_INFO);
				qb.setProjectionMap(mMapProjectionMap);
				qb.appendWhere("id = "+uri.getPathSegments().get(1));
				break;
			case SAVE_LOC_LIST:
				qb.setTables(DATABASE_TABLE_SAVE_LOC_INFO);
				qb.setProjectionMap(mLocProjectionaddrs);
				break;
			case SAVE_LOC_ONE:
				qb.setTables(DATABASE_TABLE_SAVE_LOC_INFO);
				qb.setProjectionMap(mLocProjectionaddrs);
				// Saved locations key on "lid", so savedlocuri/3 restricts to "lid = 3".
				qb.appendWhere(KEY_SAVED_LOC_PRIMARY_ID+" = " + uri.getPathSegments().get(1));
				break;
			case RESTAURANT_LIST:
				qb.setTables(DATABASE_TABLE_RESTAURNT_INFO);
				qb.setProjectionMap(restaurtProjectionMap);
				break;
			case RESTAURANT_ONE:
				qb.setTables(DATABASE_TABLE_RESTAURNT_INFO);
				qb.setProjectionMap(restaurtProjectionMap);
				qb.appendWhere("id = "+uri.getPathSegments().get(1));
				break;
			case ErgnomicsHistry_SET_LIST:
				qb.setTables(DATABASE_TABLE_ErgnomicsHistry_INFO);
				qb.setProjectionMap(ErgHProjectionMap);
				break;
			case ErgnomicsHistry_SET_ONE:
				qb.setTables(DATABASE_TABLE_ErgnomicsHistry_INFO);
				qb.setProjectionMap(ErgHProjectionMap);
				qb.appendWhere("id = "+uri.getPathSegments().get(1));
				break;
			case callHistry_SET_LIST:
				qb.setTables(DATABASE_TABLE_CALLHISTORY_INFO);
				qb.setProjectionMap(callhistoryProjectionMap);
			break;
			case callHistry_SET_ONE:
				qb.setTables(DATABASE_TABLE_CALLHISTORY_INFO);
				qb.setProjectionMap(callhistoryProjectionMap);
				// Call history keys on "callid", so callhistoryuri/8 restricts to "callid = 8".
				qb.appendWhere(KEY_CALLHISTORY_PRIMARY_ID+" = "+uri.getPathSegments().get(1));
				break;
			case MESAGE_LIST:
				qb.setTables(DATABASE_TABLE_MESSAGE_INFO);
				qb.setProjectionMap(sMessageProjectionMap);
				break;

			case MESSAGE_ONE:
				qb.setTables(DATABASE_TABLE_MESSAGE_INFO);
				qb.setProjectionMap(sMessageProjectionMap);
				qb.appendWhere(KEY_MESSAGE_PRIMARY_ID + " = " + uri.getPathSegments().get(1));
				break;

				// The exception thrown here is caught at the end of query(), so an unknown URI
				// gives the caller null rather than an exception.
				default:
					// If the URI doesn't match any of the known patterns, throw an exception.

					throw new IllegalArgumentException("Unknown URI: " + uri);
			}
			// The database is opened only after the URI has matched; on first use this is where
			// SQLiteOpenHelper creates or upgrades the schema.
			SQLiteDatabase db = DBHelper.getReadableDatabase();
			// The first selection argument, if any, is used as the GROUP BY clause
			if(selectionArgs!=null && selectionArgs.length>0) {
				// Only the first element of selectionArgs is read, and it becomes the GROUP BY
				// clause rather than a placeholder value. Any further elements are ignored, and
				// the selection runs with no bound arguments, so values in the selection must be
				// written into it as literals.
				String groupBy = selectionArgs[0];
				// An empty first argument skips the check and means no grouping. Anything else
				// must be a comma list of bare column names: "name, date" passes, while "name
				// DESC", "count(*)" and "name," are rejected before any SQL runs.
				if (!TextUtils.isEmpty(groupBy) && !isColumnList(groupBy))
					throw new IllegalArgumentException("Invalid GROUP BY: " + groupBy);
				productsCursor = qb.query(db,projection,selection,null,groupBy,null,sortOrder);
			}
			else	
				productsCursor = qb.query(db,projection,selection,null,null,null,sortOrder);
			// The cursor watches the URI it was queried with. The notifyChange calls in insert,
			// update and delete are what tell it to refresh.
			productsCursor.setNotificationUri(getContext().getContentResolver(), uri);
			// A non-empty cursor comes back already positioned on its first row. A caller looping
			// with moveToNext() from here would skip that row, so it should read the current row
			// first. An empty cursor is left before the first row.
			if((productsCursor != null) && (productsCursor.getCount()>0))
				productsCursor.moveToFirst();
		}catch(Exception ex)
		{
			ex.getMessage();
			productsCursor = null;
		}
		return productsCursor;
	}

	/**
	 * Returns true only when every comma-separated entry, after trimming, is a bare identifier
	 * that starts with a letter or underscore. An empty string splits into one empty entry and
	 * returns false.
	 */
	private static boolean isColumnList(String columns) {
		// The -1 limit keeps trailing empty entries, so "a,b," yields a final "" that fails the
		// pattern instead of being silently dropped.
		for (String column : columns.split(",", -1)) {
			// Spaces inside an entry, dots, quotes and brackets all fail here, so "t.name" and
			// "name asc" are refused; only the spaces around each entry are trimmed.
			if (!column.trim().matches("[A-Za-z_][A-Za-z0-9_]*"))
				return false;
		}
		return true;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// Opens the database object in "write" mode.
		SQLiteDatabase db = DBHelper.getWritableDatabase();


		// Does the update based on the incoming URI pattern
		int x = uriMatcher.match(uri);

		// Unlike delete and query, update has no try/catch. A database error or unknown URI
		// reaches the caller as an exception. Null or empty values also make SQLiteDatabase.update
		// throw.
		int count=0;
		switch (x) {

		case EVENT_LIST:

			// Does the update and returns the number of rows updated.
			count = db.update(DATABASE_TABLE_EVENTS_INFO, // The database table name.
					values,                   // A map of column names, and the values to use to update columns.
					selection,                // The where clause column names.
					selectionArgs             // The where clause column values to select on.
					);

			break;

			// If the incoming pattern matches a single-row URI pattern, does an update
			// based on the incoming data.
		case EVENT_ONE:

			/*
			 * Starts creating the final WHERE clause by restricting it to the
			 * incoming row ID.
			 */
			String finalWhere =
			KEY_EVEND_PRIMARY_ID +" = "+ 

					// The incoming URI gets the row ID from the URI pattern.
					uri.getPathSegments().get(1);

			/*
			 * If there were additional selection criteria, they're added to the
			 * final WHERE clause.
			 */
			if (TextUtils.isEmpty(selection)) {
			} else
				finalWhere = finalWhere + " AND (" + selection + ")";


			// Does the update and stores the number of rows updated.
			count = db.update(
					DATABASE_TABLE_EVENTS_INFO,      // The database table name.
					values,   // The map of column names and new values to apply to them.
					finalWhere,                     // The final WHERE clause to use
					// placeholders for whereArgs
					selectionArgs                          // The where clause column values to select on.
					);
			break;
		case LOCATION_LIST:

			// Does the update and returns the number of rows updated.
			count = db.update(DATABASE_TABLE_NEARESTLOCATIONS, // The database table name.
					values,                   // A map of column names, and the values to use to update columns.
					selection,                // The where clause column names.
					selectionArgs             // The where clause column values to select on.
					);

			break;

			// If the incoming pattern matches a single-row URI pattern, does an update
			// based on the incoming data.
		case LOCATIONS_ONE:

			/*
			 * Starts creating the final WHERE clause by restricting it to the
			 * incoming row ID.
			 */
			finalWhere =
			KEY_LOCATION_PRIMARY_ID +" = "+ 

					// The incoming URI gets the row ID from the URI pattern.
					uri.getPathSegments().get(1);

			/*
			 * If there were additional selection criteria, they're added to the
			 * final WHERE clause.
			 */
			if (TextUtils.isEmpty(selection)) {
			} else
				finalWhere = finalWhere + " AND (" + selection + ")";


			// Does the update and stores the number of rows updated.
			count = db.update(
					DATABASE_TABLE_NEARESTLOCATIONS,      // The database table name.
					values,   // The map of column names and new values to apply to them.
					finalWhere,                     // The final WHERE clause to use
					// placeholders for whereArgs
					selectionArgs                          // The where clause column values to select on.
					);
			break;
		case WORKOUT_LIST:

			// Does the update and returns the number of rows updated.
			count = db.update(DATABASE_TABLE_WORKOUT_INFO, // The database table name.
					values,                   // A map of column names, and the values to use to update columns.
					selection,                // The where clause column names.
					selectionArgs             // The where clause column values to select on.
					);

			break;

		// If the incoming pattern matches a single-row URI pattern, does an update
		// based on the incoming data.
		case WORKOUT_ONE:

			/*
			 * Starts creating the final WHERE clause by restricting it to the
			 * incoming row ID.
			 */
			finalWhere =
			KEY_WORKOUT_PRIMARY_ID +" = "+ 

					// The incoming URI gets the row ID from the URI pattern.
					uri.getPathSegments().get(1);

			/*
			 * If there were additional selection criteria, they're added to the
			 * final WHERE clause.
			 */
			if (TextUtils.isEmpty(selection)) {
			} else
				finalWhere =finalWhere + " AND (" + selection + ")";


			// Does the update and stores the number of rows updated.
			count = db.update(
					DATABASE_TABLE_WORKOUT_INFO,      // The database table name.
					values,   // The map of column names and new values to apply to them.
					finalWhere,                     // The final WHERE clause to use
					// placeholders for whereArgs
					selectionArgs                          // The where clause column values to select on.
					);
			break;
		case USERS_LIST:

			// Does the update and returns the number of rows updated.
			count = db.update(DATABASE_TABLE_USERS_INFO, // The database table name.
					values,                   // A map of column names, and the values to use to update columns.
					selection,                // The where clause column names.
					selectionArgs             // The where clause column values to select on.
					);

			break;

		// If the incoming pattern matches a single-row URI pattern, does an update
		// based on the incoming data.
		case USERS_ONE:

			/*
			 * Starts creating the final WHERE clause by restricting it to the
			 * incoming row ID.
			 */
			finalWhere = 
			KEY_USER_PRIMARY_ID +" = "+ 

					// The incoming URI gets the row ID from the URI pattern.
					uri.getPathSegments().get(1);

			/*
			 * If there were additional selection criteria, they're added to the
			 * final WHERE clause.
			 */
			if (TextUtils.isEmpty(selection)) {
			} else
				finalWhere = finalWhere + " AND (" + selection + ")";


			// Does the update and stores the number of rows updated.
			count = db.update(
					DATABASE_TABLE_USERS_INFO,      // The database table name.
					values,   // The map of column names and new values to apply to them.
					finalWhere,                     // The final WHERE clause to use
					// placeholders for whereArgs
					selectionArgs                          // The where clause column values to select on.
					);
			break;
		case COMMUTE_LIST:

			// Does the update and returns the number of rows updated.
			count = db.update(DATABASE_TABLE_COMMUTE_INFO, // The database table name.
					values,                   // A map of column names, and the values to use to update columns.
					selection,                // The where clause column names.
					selectionArgs             // The where clause column values to select on.
					);

			break;

		// If the incoming pattern matches a single-row URI pattern, does an update
		// based on the incoming data.
		case COMMUTE_ONE:

			/*
			 * Starts creating the final WHERE clause by restricting it to the
			 * incoming row ID.
			 */
			finalWhere =
			KEY_COMMUTE_PRIMARY_ID+" = "+ 

					// The incoming URI gets the row ID from the URI pattern.
					uri.getPathSegments().get(1);

			/*
			 * If there were additional selection criteria, they're added to the
			 * final WHERE clause.
			 */
			if (TextUtils.isEmpty(selection)) {
			} else
				finalWhere =finalWhere + " AND (" + selection + ")";


			// Does the update and stores the number of rows updated.
			count = db.update(
					DATABASE_TABLE_COMMUTE_INFO,      // The database table name.
					values,   // The map of column names and new values to apply to them.
					finalWhere,                     // The final WHERE clause to use
					// placeholders for whereArgs
					selectionArgs                          // The where clause column values to select on.
					);
			break;

		case SET_LIST:

			// Does the update and returns the number of rows updated.
			count = db.update(DATABASE_TABLE_SET_INFO, // The database table name.
					values,                   // A map of column names, and the values to use to update columns.
					selection,                // The where clause column names.
					selectionArgs             // The where clause column values to select on.
					);

			break;

		// If the incoming pattern matches a single-row URI pattern, does an update
		// based on the incoming data.
		case SET_ONE:
			// This builds the same row restriction as the other single-row cases, for example "id
			// = 4 AND (name = ?)" for seturi/4.
			finalWhere =KEY_SET_PRIMARY_ID+" = "+uri.getPathSegments().get(1);
			if (!TextUtils.isEmpty(selection))
				finalWhere = finalWhere + " AND (" + selection + ")";


			// Does the update and stores the number of rows updated.
			count = db.update(
					DATABASE_TABLE_SET_INFO,      // The database table name.
					values,   // The map of column names and new values to apply to them.
					finalWhere,                     // The final WHERE clause to use
					// placeholders for whereArgs
					selectionArgs                          // The where clause column values to select on.
					);
			break;

		case SCHEDULE_LIST:

			// Does the update and returns the number of rows updated.
			count = db.update(DATABASE_TABLE_SCHEDULE_INFO, // The database table name.
					values,                   // A map of column names, and the values to use to update columns.
					selection,                // The where clause column names.
					selectionArgs             // The where clause column values to select on.
					);

			break;

		// If the incoming pattern matches a single-row URI pattern, does an update
		// based on the incoming data.
		case SCHEDULE_ONE:

			/*
			 * Starts creating the final WHERE clause by restricting it to the
			 * incoming row ID.
			 */
			finalWhere =
			KEY_SCHEDULE_PRIMARY_ID +" = "+ 

					// The incoming URI gets the row ID from the URI pattern.
					uri.getPathSegments().get(1);

			/*
			 * If there were additional selection criteria, they're added to the
			 * final WHERE clause.
			 */
			if (TextUtils.isEmpty(selection)) {
			} else
				finalWhere = finalWhere + " AND (" + selection + ")";


			// Does the update and stores the number of rows updated.
			count = db.update(
					DATABASE_TABLE_SCHEDULE_INFO,      // The database table name.
					values,   // The map of column names and new values to apply to them.
					finalWhere,                     // The final WHERE clause to use
					// placeholders for whereArgs
					selectionArgs                          // The where clause column values to select on.
					);
			break;
		case FBEVENTS_LIST:

			// Does the update and returns the number of rows updated.
			count = db.update(DATABASE_TABLE_FBEVENTS_INFO, // The database table name.
					values,                   // A map of column names, and the values to use to update columns.
					selection,                // The where clause column names.
					selectionArgs             // The where clause column values to select on.
					);

			break;

		// If the incoming pattern matches a single-row URI pattern, does an update
		// based on the incoming data.
		case FBEVENTS_ONE:

			/*
			 * Starts creating the final WHERE clause by restricting it to the
			 * incoming row ID.
			 */
			finalWhere =
			KEY_FBEVENTS_PRIMARY_ID +" = "+ 

					// The incoming URI gets the row ID from the URI pattern.
					uri.getPathSegments().get(1);

			/*
			 * If there were additional selection criteria, they're added to the
			 * final WHERE clause.
			 */
			if (TextUtils.isEmpty(selection)) {
			} else
				finalWhere = finalWhere + " AND (" + selection + ")";


			// Does the update and stores the number of rows updated.
			count = db.update(
					DATABASE_TABLE_FBEVENTS_INFO,      // The database table name.
					values,   // The map of column names and new values to apply to them.
					finalWhere,                     // The final WHERE clause to use
					// placeholders for whereArgs
					selectionArgs                          // The where clause column values to select on.
					);
			break;
		case Ergnomics_SET_LIST:

			// Does the update and returns the number of rows updated.
			count = db.update(DATABASE_TABLE_Ergnomics_INFO, // The database table name.
					values,                   // A map of column names, and the values to use to update columns.
					selection,                // The where clause column names.
					selectionArgs             // The where clause column values to select on.
					);

			break;
		// If the incoming pattern matches a single-row URI pattern, does an update
		// based on the incoming data.
		case Ergnomics_SET_ONE:

			/*
			 * Starts creating the final WHERE clause by restricting it to the
			 * incoming row ID.
			 */
			finalWhere =
			KEY_SET_ERGPRIMARY_ID +" = "+ 

					// The incoming URI gets the row ID from the URI pattern.
					uri.getPathSegments().get(1);

			/*
			 * If there were additional selection criteria, they're added to the
			 * final WHERE clause.
			 */
			if (TextUtils.isEmpty(selection)) {
			} else
				finalWhere = finalWhere + " AND (" + selection + ")";


			// Does the update and stores the number of rows updated.
			count = db.update(
					DATABASE_TABLE_Ergnomics_INFO,      // The database table name.
					values,   // The map of column names and new values to apply to them.
					finalWhere,                     // The final WHERE clause to use
					// placeholders for whereArgs
					selectionArgs                          // The where clause column values to select on.
					);
			break;
		case MAP_LIST:
			count = db.update(DATABASE_TABLE_MAP_INFO, values, selection, selectionArgs);
			break;
		case MAP_ONE:
			finalWhere = KEY_MAPS_PRIMARY_ID + " = " + uri.getPathSegments().get(1);
			if (TextUtils.isEmpty(selection)) {
			} else
				finalWhere = finalWhere + " AND (" + selection + ")";
			count = db.update(DATABASE_TABLE_MAP_INFO,	values,	finalWhere,	selectionArgs);
			break;
		case SAVE_LOC_LIST:
			count = db.update(DATABASE_TABLE_SAVE_LOC_INFO,	values,	selection,selectionArgs);
			break;
		case SAVE_LOC_ONE:	
			// Saved locations key on "lid", so savedlocuri/3 updates where "lid = 3".
			finalWhere = KEY_SAVED_LOC_PRIMARY_ID + " = " + uri.getPathSegments().get(1);
			if (TextUtils.isEmpty(selection)) {
			} else
				finalWhere = finalWhere + " AND (" + selection + ")";		
			count = db.update(DATABASE_TABLE_SAVE_LOC_INFO,	values,	finalWhere,	selectionArgs);
			break;
		case RESTAURANT_LIST:
			count = db.update(DATABASE_TABLE_RESTAURNT_INFO,	values,	selection,selectionArgs);
			break;
		case RESTAURANT_ONE:	
			finalWhere = KEY_RES_PRIMARY_ID + " = " + uri.getPathSegments().get(1);
			if (TextUtils.isEmpty(selection)) {
			} else
				finalWhere = finalWhere + " AND (" + selection + ")";		
			count = db.update(DATABASE_TABLE_RESTAURNT_INFO,	values,	finalWhere,	selectionArgs);
			break;
		case ErgnomicsHistry_SET_LIST:

			// Does the update and returns the number of rows updated.
			count = db.update(DATABASE_TABLE_ErgnomicsHistry_INFO, // The database table name.
					values,                   // A map of column names, and the values to use to update columns.
					selection,                // The where clause column names.
					selectionArgs             // The where clause column values to select on.
					);

			break;
		case ErgnomicsHistry_SET_ONE:
			finalWhere =
			KEY_SET_ERGHPRIMARY_ID +" = "+ 
					// The incoming URI gets the row ID from the URI pattern.
					uri.getPathSegments().get(1);

			/*
			 * If there were additional selection criteria, they're added to the
			 * final WHERE clause.
			 */
			if (TextUtils.isEmpty(selection)) {
			} else
				finalWhere = finalWhere + " AND (" + selection + ")";


			// Does the update and stores the number of rows updated.
			count =db.update(
					DATABASE_TABLE_ErgnomicsHistry_INFO,      // The database table name.
					values,   // The map of column names and new values to apply to them.
					finalWhere,                     // The final WHERE clause to use
					// placeholders for whereArgs
					selectionArgs                          // The where clause column values to select on.
					);
			break;
		case callHistry_SET_LIST:

			// Does the update and returns the number of rows updated.
			count = db.update(DATABASE_TABLE_CALLHISTORY_INFO, // The database table name.
					values,                   // A map of column names, and the values to use to update columns.
					selection,                // The where clause column names.
					selectionArgs             // The where clause column values to select on.
					);

			break;

		
		// If the incoming pattern matches a single-row URI pattern, does an update
		// based on the incoming data.
		case callHistry_SET_ONE:

			/*
			 * Starts creating the final WHERE clause by restricting it to the
			 * incoming row ID.
			 */
			finalWhere =
			KEY_CALLHISTORY_PRIMARY_ID +" = "+ 

					// The incoming URI gets the row ID from the URI pattern.
					uri.getPathSegments().get(1);

			/*
			 * If there were additional selection criteria, they're added to the
			 * final WHERE clause.
			 */
			if (TextUtils.isEmpty(selection)) {
			} else
				finalWhere = finalWhere + " AND (" + selection + ")";


			// Does the update and stores the number of rows updated.
			count = db.update(
					DATABASE_TABLE_CALLHISTORY_INFO,      // The database table name.
					values,   // The map of column names and new values to apply to them.
					finalWhere,                     // The final WHERE clause to use
					// placeholders for whereArgs
					selectionArgs                          // The where clause column values to select on.
					);
			break;

		case MESAGE_LIST:
			count = db.update(DATABASE_TABLE_MESSAGE_INFO, // The database table name.
					values, // A map of column names, and the values to use to update columns.
					selection, // The where clause column names.
					selectionArgs // The where clause column values to select on.
					);

			break;

		case MESSAGE_ONE:
			finalWhere = KEY_MESSAGE_PRIMARY_ID
					+ " = "
					+

					uri.getPathSegments().get(1);

			/*
			 * If there were additional selection criteria, they're added to the
			 * final WHERE clause.
			 */
			if (TextUtils.isEmpty(selection)) {
			} else
				finalWhere = finalWhere + " AND (" + selection + ")";

			// Does the update and stores the number of rows updated.
			count = db.update(DATABASE_TABLE_MESSAGE_INFO, // The database table
															// name.
					values, // The map of column names and new values to apply
							// to them.
					finalWhere, // The final WHERE clause to use placeholders for
								// whereArgs
					selectionArgs // The where clause column values to select on.
					);
			break;
		// If the incoming URI pattern is invalid, throws an exception.
		default:
			// This exception escapes to the caller, because update has no catch.
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		// Sends a notification that the data at the incoming URI changed.
		getContext().getContentResolver().notifyChange(uri, null);

		// The incoming URI is notified whenever the switch completes, even when count is 0.
		return count;
	}





}
