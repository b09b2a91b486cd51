package com.galvitro.me.db;

import android.net.Uri;

public class AssistMeMetaData {

	/**
	 * Every one of the sixteen Uris below embeds this authority, so changing it changes them all
	 * at once. Android's content resolver routes a Uri only to the provider registered under the
	 * same authority string.
	 */
	public static final String AUTHORITY = "com.galvitro.me.db.assistmeprovider";

	public static final Uri EVENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/eventsuri");
	public static final Uri USERS_URI = Uri.parse("content://" + AUTHORITY
			+ "/usersuri");
	public static final Uri LOCATIONS_URI = Uri.parse("content://" + AUTHORITY
			+ "/locationsuri");
	public static final Uri FITNESSWORKOUT_URI = Uri.parse("content://"
			+ AUTHORITY + "/fitnessworkouturi");
	public static final Uri COMMUTEBUDDY_URI = Uri.parse("content://"
			+ AUTHORITY + "/commutebuddyuri");
	public static final Uri COMMUTEBUDDY_TIME_SETTINGS_URI = Uri
			.parse("content://" + AUTHORITY + "/commutebuddytimesettingsuri");
	public static final Uri SET_URI = Uri.parse("content://" + AUTHORITY
			+ "/seturi");
	public static final Uri  SCHEDULE_URI= Uri.parse("content://" + AUTHORITY
			+ "/scheduleuri");
	public static final Uri  FBEVENTS_URI= Uri.parse("content://" + AUTHORITY
			+ "/fbeventsuri");
	/**
	 * Ergnomics_URI and ERGNOMICSH_URI differ in case and also in path (ergnomicsuri versus
	 * ergnomicshistryuri), so they are two separate Uris.
	 */
	public static final Uri  Ergnomics_URI= Uri.parse("content://" + AUTHORITY
			+ "/ergnomicsuri");
	public static final Uri  ERGNOMICSH_URI= Uri.parse("content://" + AUTHORITY
			+ "/ergnomicshistryuri");
	public static final Uri MAP_URI = Uri.parse("content://" + AUTHORITY
			+ "/mapsuri");
	public static final Uri SAVED_LOC_URI = Uri.parse("content://" + AUTHORITY
			+ "/savedlocuri");
	public static final Uri RESTAURANT_URI = Uri.parse("content://" + AUTHORITY
			+ "/restauranturi");
	public static final Uri CALLHISTORY_URI = Uri.parse("content://" + AUTHORITY
			+ "/callhistoryuri");
	public static final Uri MESSAGE_URI = Uri.parse("content://" + AUTHORITY
			+ "/messageuri");
	/**
	 * These arrays are public, static and not final, so every caller shares the same array
	 * objects, and a change to an element or to the reference is seen everywhere. Each string must
	 * equal its column name exactly, including spellings such as loc_longitute.
	 */
	public static String[] savedlocRows = {"lid",
		"serverid","loc_name","loc_address","loc_longitute","loc_latitude"};
	public static String[] mapsRows = { "id", "loc_id",
			"map_add_type", "serverid", "map_address", "map_longitute","map_latitude"};

	public static String[] mEventRows = { "id", "event_id", "event_title",
			"event_start", "event_end", "is_reminder", "address", "latitude",
			"longitude", "des", "category", "friends", "ISON", "groceries",
			"metting", "user_id", "backgroundcheck" };

	public static String[] mUsersRows = { "id", "user_id", "user_name",
			"user_email", "user_mobile", "user_profile", "user_city",
			"user_address", "user_state", "user_zip", "country", "character" };

	public static String[] mWorkOutRows = { "id", "workout_id", "category",
			"workout", "weight", "reps"};
	public static String[] mLocationRows = { "id", "location_id", "address", "latitude", "longitude","name","type"
	};
	/**
	 * mCommuteRows holds 23 names: the route and its coordinates, the trip figures, seven weekday
	 * flags spelled as written, then onlyonce, time, isSettrue and serverid.
	 */
	public static String[] mCommuteRows = { "id", "FavCommuteName", "source", "target", "srcLatitude", "destLatitude", "srcLongitude",
	 "destLongitude", "distance", "TripisTrue", "timeToDestination", "distanceToDestination", 
	 "sunday","monday","tuesday","wednusday","thusday","friday","saterday","onlyonce","time","isSettrue","serverid"
	};
	public static String[] mSETRows = { "id", "worklistid", "name", "weight", "rip"
	};
	public static String[] mScheduleRows = { "id", "scheduleid", "name", "description", "friendsids", "comment", 
		"date",
		"time", "address", "invite","accesstype","dresstype","owner","totalcount",
		"acceptcount","accepttype","eventstatusid","timeinmils"
	};
	public static String[] fbeventsRows = { "id","fbeventid", "fbname", "fbdescription", "fbdate", "fbtime","fbaddress"
	};
	public static String[] ergRows = { "id","sid", "cat", "time","val","once", "last", 
		"total","monday","tuesday","wednesday","thursday","friday","satday","sunday","once1","remain"
	};
	public static String[] ergHRows = {"id", "sid", "cate", "date","valu"
	};
	/**
	 * The trailing comma after res_isyelp is legal in a Java array initializer and adds no
	 * element, so restaurntRows has nine names.
	 */
	public static String[] restaurntRows = {"id", "res_serverid", "res_name", "res_image_url",
			"res_url", "res_latitude", "res_longitute", "res_address", "res_isyelp",
	 };
	/**
	 * Unlike most arrays here, mcallHistoryRows starts with callid rather than id.
	 */
	public static String[] mcallHistoryRows = {"callid", "callername", "callernumber",
			"call_type", "call_time", "call_duration", "call_ws_flag"};
	public static String[] mMessagesRows={"id", "message_id", "sender_id", "receiver_id", "message_txt", "message_type", "filepath", 
	"isreminder", "isevent", "reminder_id", "event_id", "sender_name", "event_name", "reminde_name", 
	"isread", "message_time", "extra", "loginid", "isgroup", "group_id", "group_name", "group_image"};
}
