/*
 * Turns server JSON response strings into app model objects. It then either writes them to local
 * storage through DBHelper or CommuteMApDBHelper, or returns them to the caller. Each
 * string-taking method needs a non-null Context and a non-empty response. It parses the response,
 * finds its wrapper key (getUsers takes a bare array), copies every key present on each record it
 * reads onto a fresh model through setters, and then saves or collects the model. The Context
 * given at construction is the only shared state. A catch-all around each parse keeps the records
 * handled before a failure and drops the rest. The schedule parsers use getTimeMils to set a
 * timestamp and checkDate to skip days that have passed.
 */
package com.galvitro.me.parser;

import android.content.Context;
import android.net.ParseException;

import com.galvitro.me.CommuteMap.AddressDetailsPojo;
import com.galvitro.me.CommuteMap.CommuteMApDBHelper;
import com.galvitro.me.CommuteMap.SavedLocationPojo;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.commutebuddy.Community;
import com.galvitro.me.core.AitContact;
import com.galvitro.me.core.CalenderEvent;
import com.galvitro.me.core.DataContact;
import com.galvitro.me.core.Schedules;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.lunchbox.Business;
import com.galvitro.me.lunchbox.News;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {

    /**
     * Every parsing method that takes a response string checks this first. When it is null, those
     * methods do nothing and return null or an empty result. It is also handed to each DBHelper,
     * CommuteMApDBHelper and Preferences built in this class.
     */
    Context mContext;

    public JsonParser(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Parsing Event Json Data
     *
     * @param reponse - response
     */

    public void getReminders(String reponse) {
        // checking values
        if (mContext != null && reponse != null && reponse.length() > 0) {
            // Expects an object whose "Data" array holds reminder records. Each record becomes a
            // CalenderEvent, saved through one DBHelper shared by the whole loop. An empty or
            // missing array saves nothing. Invalid JSON, or an "id" or "user_id" that cannot be
            // read as an int, throws into the catch below. That stops the loop: records already
            // saved stay saved and later ones are skipped.
            try {
                JSONObject jsonobect = new JSONObject(reponse);
                // checking values
                if (jsonobect != null && jsonobect.has("Data")) {

                    // getJSONArray throws when "Data" holds something other than an array, so the
                    // catch is reached with nothing saved.
                    JSONArray array = jsonobect.getJSONArray("Data");
                    // parsing data
                    if (array != null && array.length() > 0) {
                        int count = array.length();

                        DBHelper dbHelper = new DBHelper(mContext);
                        for (int i = 0; i < count; i++) {
                            // getJSONObject throws for an entry that is not an object, which ends
                            // the loop at that entry.
                            JSONObject temp = array.getJSONObject(i);
                            if (temp != null) {
                                CalenderEvent calenderevent = new CalenderEvent();

                                if (temp.has("id")) {
                                    calenderevent.setId(temp.getInt("id"));
                                }
                                if (temp.has("user_id")) {
                                    calenderevent.setUser_id(temp.getInt("user_id"));
                                }

                                if (temp.has("title")) {
                                    calenderevent.setMessage(temp.getString("title"));
                                }
                                if (temp.has("description")) {
                                    calenderevent.setDes(temp.getString("description"));
                                }

                                if (temp.has("address")) {
                                    calenderevent.setAddress(temp.getString("address"));
                                }
                                if (temp.has("latitude")) {
                                    // Latitude and longitude are read as text and turned into
                                    // doubles by Utils.convertStringToDouble, not by getDouble.
                                    calenderevent.setLatitude(Utils.convertStringToDouble(temp.getString("latitude")));

                                }
                                if (temp.has("longitude")) {
                                    calenderevent.setLongitude(Utils.convertStringToDouble(temp.getString("longitude")));

                                }

                                if (temp.has("reminder_time")) {
                                    // reminder_time is converted to a long and becomes the start
                                    // time. Above, "title" lands in the message field and
                                    // "description" in des.
                                    calenderevent.setStartTime(Utils.convertStringToLong(temp.getString("reminder_time")));
                                }

                                if (temp.has("categories")) {

                                    calenderevent.setCategory(temp.getString("categories"));
                                }

                                if (temp.has("friend_ids")) {
                                    calenderevent.setFriends(temp.getString("friend_ids"));

                                }
                                // Every record saved by this method is flagged as a reminder,
                                // whatever the response holds.
                                calenderevent.setIsReminder(1);

                                // Each record is saved as soon as it is built, so a failure on a
                                // later record cannot undo it.
                                dbHelper.saveReminder(calenderevent);


                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }


    }

    /**
     * Parsing Commute Json Data
     *
     * @param reponse - response
     */

    public void getCommunits(String reponse) {
        // checking values
        if (mContext != null && reponse != null && reponse.length() > 0) {
            // Follows the same shape as getReminders, but each "Data" record becomes a Community
            // saved through saveCommuteFavList. Coordinates and reminder_time are kept as text.
            // The distance, flag and weekday settings go through Utils.convertStringToInt, so the
            // model receives ints.
            try {
                JSONObject jsonobect = new JSONObject(reponse);
                // checking values
                if (jsonobect != null && jsonobect.has("Data")) {

                    JSONArray array = jsonobect.getJSONArray("Data");
                    // parsing data
                    if (array != null && array.length() > 0) {
                        int count = array.length();

                        DBHelper dbHelper = new DBHelper(mContext);
                        for (int i = 0; i < count; i++) {
                            JSONObject temp = array.getJSONObject(i);
                            if (temp != null) {
                                Community calenderevent = new Community();

                                if (temp.has("id")) {
                                    calenderevent.setServerid(temp.getInt("id"));
                                }

                                if (temp.has("title")) {
                                    calenderevent.setName(temp.getString("title"));
                                }
                                if (temp.has("source_address")) {
                                    calenderevent.setSource(temp.getString("source_address"));
                                }

                                if (temp.has("source_latitude")) {
                                    calenderevent.setSrclat(temp.getString("source_latitude"));

                                }
                                if (temp.has("source_longitude")) {
                                    calenderevent.setSrclng(temp.getString("source_longitude"));

                                }

                                if (temp.has("destination_address")) {
                                    calenderevent.setDestination(temp.getString("destination_address"));
                                }

                                if (temp.has("destination_latitude")) {
                                    calenderevent.setDestlat(temp.getString("destination_latitude"));
                                }
                                if (temp.has("destination_longitude")) {
                                    calenderevent.setDestlng(temp.getString("destination_longitude"));

                                }

                                if (temp.has("reminder_time")) {
                                    calenderevent.setTime(temp.getString("reminder_time"));

                                }

                                if (temp.has("reminder_distance")) {
                                    // reminder_distance feeds settimetodistance; the separate
                                    // reminder_miles key further down feeds setreminddistace.
                                    calenderevent.settimetodistance(Utils.convertStringToInt(temp.getString("reminder_distance")));

                                }

                                if (temp.has("distance_destination")) {
                                    calenderevent.setDestancetodestination(Utils.convertStringToInt(temp.getString("distance_destination")));

                                }


                                // settings_cbuddy_true and settings_is_true are distinct keys
                                // feeding two different setters, setIstrue and setSettingistrue.
                                if (temp.has("settings_cbuddy_true")) {
                                    calenderevent.setIstrue(Utils.convertStringToInt(temp.getString("settings_cbuddy_true")));

                                }


                                // There is one flag per weekday plus settings_only_once. Each is
                                // read on its own, so a missing key leaves that field at the
                                // Community default.
                                if (temp.has("settings_sunday")) {
                                    calenderevent.setSunday(Utils.convertStringToInt(temp.getString("settings_sunday")));

                                }


                                if (temp.has("settings_monday")) {
                                    calenderevent.setMonday(Utils.convertStringToInt(temp.getString("settings_monday")));

                                }
                                if (temp.has("settings_tuesday")) {
                                    calenderevent.setTuesday(Utils.convertStringToInt(temp.getString("settings_tuesday")));

                                }

                                if (temp.has("settings_wednusday")) {
                                    calenderevent.setWednusday(Utils.convertStringToInt(temp.getString("settings_wednusday")));

                                }

                                if (temp.has("settings_thursday")) {
                                    calenderevent.setThusday(Utils.convertStringToInt(temp.getString("settings_thursday")));

                                }


                                if (temp.has("settings_friday")) {
                                    calenderevent.setFriday(Utils.convertStringToInt(temp.getString("settings_friday")));

                                }


                                if (temp.has("settings_saturday")) {
                                    calenderevent.setSaterday(Utils.convertStringToInt(temp.getString("settings_saturday")));

                                }


                                if (temp.has("settings_only_once")) {
                                    calenderevent.setOnlyonce(Utils.convertStringToInt(temp.getString("settings_only_once")));

                                }


                                if (temp.has("settings_is_true")) {
                                    calenderevent.setSettingistrue(Utils.convertStringToInt(temp.getString("settings_is_true")));

                                }


                                if (temp.has("reminder_miles")) {
                                    calenderevent.setreminddistace(Utils.convertStringToInt(temp.getString("reminder_miles")));

                                }


                                // Each record is saved through a DBHelper created for it, right
                                // after its fields are filled.
                                DBHelper dbHelpercom = new DBHelper(mContext);
                                dbHelpercom.saveCommuteFavList(calenderevent);


                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }


    }

    /**
     * Parsing User Json Data
     *
     * @param reponse - response
     */

    public void getUsers(String reponse) {
        // checking values
        if (mContext != null && reponse != null && reponse.length() > 0) {
            // Unlike the other list parsers, the response must itself be a JSON array of user
            // objects. A top-level object makes the JSONArray constructor throw, and nothing is
            // saved. Each record becomes a User passed to saveUser.
            try {
                JSONArray array = new JSONArray(reponse);
                // parsing data
                if (array != null && array.length() > 0) {
                    int count = array.length();
                    DBHelper dbHelper = new DBHelper(mContext);
                    for (int i = 0; i < count; i++) {
                        JSONObject temp = array.getJSONObject(i);
                        if (temp != null) {
                            User user = new User();
                            if (temp.has("id")) {
                                user.setUserid(temp.getInt("id"));
                            }
                            if (temp.has("username")) {
                                user.setName(temp.getString("username"));
                            }
                            if (temp.has("email")) {
                                user.setEmail(temp.getString("email"));
                            }
                            if (temp.has("mobile")) {
                                user.setPhone(temp.getString("mobile"));
                            }
                            if (temp.has("profile_img_url")) {
                                user.setProfilePath(temp.getString("profile_img_url"));
                            }
                            if (temp.has("address")) {
                                user.setAddress(temp.getString("address"));
                            }
                            if (temp.has("country")) {
                                user.setCountry(temp.getString("country"));
                            }
                            if (temp.has("city")) {
                                user.setCity(temp.getString("city"));
                            }
                            if (temp.has("zip")) {
                                user.setZip(temp.getString("zip"));
                            }
                            // Verification flags are read with getInt. A value that cannot be read
                            // as an int ends the loop for this record and every later one.
                            if (temp.has("is_mail_verified")) {
                                user.setIs_mail_verified(temp.getInt("is_mail_verified"));
                            }
                            if (temp.has("is_mobile_verified")) {
                                user.setIs_mobile_verified(temp.getInt("is_mobile_verified"));
                            }
                            if (temp.has("time_zone")) {
                                user.setTimeZone(temp.getString("time_zone"));
                            }

                            if (temp.has("user_character")) {
                                user.setCharacterr(temp.getString("user_character"));

                            }

                            // A User is saved even when only some keys were present; fields
                            // without a key keep the User defaults. This parser reads no "state"
                            // or "isadmin" key.
                            dbHelper.saveUser(user);
                        }
                    }
                }

            } catch (Exception e) {
                e.getMessage();
            }
        }


    }

    /**
     * Parsing User Json Data
     *
     * @param reponse - response
     */

    public User getUser(String reponse) {
        // Reads only the first record of the "User data" array, with a lower-case d; getUser1
        // looks for "User Data". It saves that record and returns it. The result is null when the
        // context or response is missing, the JSON is invalid, the key is absent, the array is
        // empty, or the first entry is not an object.
        User user = null;
        // Kept apart from the User so that the raw character string can be written to preferences
        // after the save.
        String usercahrcter = null;
        // checking values
        if (mContext != null && reponse != null && reponse.length() > 0) {
            try {
                Preferences pref = new Preferences(mContext, mContext.getPackageName());
                JSONObject jsnObject = new JSONObject(reponse);
                // checking values
                if (jsnObject != null && jsnObject.has("User data")) {
                    JSONArray array = jsnObject.getJSONArray("User data");
                    // parsing data
                    if (array != null && array.length() > 0) {
                        DBHelper dbHelper = new DBHelper(mContext);
                        // optJSONObject returns null instead of throwing when the first entry is
                        // not an object, which leaves user null.
                        JSONObject temp = array.optJSONObject(0);
                        if (temp != null) {
                            // user is assigned before its fields are filled. An exception in a
                            // later getInt or getBoolean therefore returns a partly filled User
                            // that was never saved.
                            user = new User();
                            if (temp.has("id")) {
                                user.setUserid(temp.getInt("id"));
                            }
                            if (temp.has("username")) {
                                user.setName(temp.getString("username"));
                            }
                            if (temp.has("email")) {
                                user.setEmail(temp.getString("email"));
                            }
                            if (temp.has("mobile")) {
                                user.setPhone(temp.getString("mobile"));
                            }

                            if (temp.has("user_character")) {
                                user.setCharacterr(temp.getString("user_character"));
                                usercahrcter = temp.getString("user_character");

                            }

                            if (temp.has("profile_img_url")) {
                                user.setProfilePath(temp.getString("profile_img_url"));
                            }
                            // This is checked after profile_img_url, so when both keys exist the
                            // user_image value wins.
                            if (temp.has("user_image")) {
                                user.setProfilePath(temp.getString("user_image"));
                            }


                            if (temp.has("address")) {
                                user.setAddress(temp.getString("address"));
                            }
                            if (temp.has("country")) {
                                user.setCountry(temp.getString("country"));
                            }
                            if (temp.has("state")) {
                                user.setState(temp.getString("state"));
                            }
                            if (temp.has("city")) {
                                user.setCity(temp.getString("city"));
                            }
                            if (temp.has("zip")) {
                                user.setZip(temp.getString("zip"));
                            }
                            if (temp.has("is_mail_verified")) {
                                user.setIs_mail_verified(temp.getInt("is_mail_verified"));
                            }
                            if (temp.has("is_mobile_verified")) {
                                user.setIs_mobile_verified(temp.getInt("is_mobile_verified"));
                            }
                            if (temp.has("time_zone")) {
                                user.setTimeZone(temp.getString("time_zone"));
                            }

                            // isadmin is read with getBoolean and stored through setSelect.
                            if (temp.has("isadmin")) {
                                user.setSelect(temp.getBoolean("isadmin"));
                            }


                            if (temp.has("user_character")) {
                                user.setCharacterr(temp.getString("user_character"));

                            }
                            dbHelper.saveUser(user);
                            // Preferences are written only when the parsed id equals the stored
                            // USERSID. Its default of -1 means nothing is written when no id has
                            // been stored, unless the server id is also -1. On a match, the
                            // profile path and character are stored. Character becomes null when
                            // the record had no user_character.
                            if (user.getUserid() == pref.getValueFromPreference("USERSID", -1)) {
                                pref.saveValueIntoPreference("PICPATH", user.getProfilePath());
                                pref.saveValueIntoPreference("Character", usercahrcter);

                            }

                        }

                    }

                }

            } catch (Exception e) {
                e.getMessage();
            }
        }
        return user;

    }


    /**
     * Parsing User Json Data
     *
     * @param reponse - response
     */

    public User getUser1(String reponse) {
        // Works like getUser, with three differences. The array key is "User Data" with a capital
        // D. No "user_image" or "isadmin" key is read. profile_img_url is the only source of the
        // profile path. It returns null in the same cases.
        User user = null;
        // checking values
        String usercahrcter = null;

        if (mContext != null && reponse != null && reponse.length() > 0) {
            try {
                Preferences pref = new Preferences(mContext, mContext.getPackageName());
                JSONObject jsnObject = new JSONObject(reponse);
                // checking values
                if (jsnObject != null && jsnObject.has("User Data")) {
                    JSONArray array = jsnObject.getJSONArray("User Data");
                    // parsing data
                    if (array != null && array.length() > 0) {
                        DBHelper dbHelper = new DBHelper(mContext);
                        // As in getUser, a first entry that is not an object leaves user null
                        // rather than throwing.
                        JSONObject temp = array.optJSONObject(0);
                        if (temp != null) {
                            user = new User();
                            if (temp.has("id")) {
                                user.setUserid(temp.getInt("id"));
                            }
                            if (temp.has("username")) {
                                user.setName(temp.getString("username"));
                            }
                            if (temp.has("email")) {
                                user.setEmail(temp.getString("email"));
                            }
                            if (temp.has("mobile")) {
                                user.setPhone(temp.getString("mobile"));
                            }
                            if (temp.has("profile_img_url")) {
                                user.setProfilePath(temp.getString("profile_img_url"));
                            }
                            if (temp.has("address")) {
                                user.setAddress(temp.getString("address"));
                            }

                            if (temp.has("user_character")) {
                                user.setCharacterr(temp.getString("user_character"));
                                usercahrcter = temp.getString("user_character");

                            }
                            if (temp.has("country")) {
                                user.setCountry(temp.getString("country"));
                            }
                            if (temp.has("city")) {
                                user.setCity(temp.getString("city"));
                            }

                            if (temp.has("state")) {
                                user.setState(temp.getString("state"));
                            }

                            if (temp.has("zip")) {
                                user.setZip(temp.getString("zip"));
                            }
                            if (temp.has("is_mail_verified")) {
                                user.setIs_mail_verified(temp.getInt("is_mail_verified"));
                            }
                            if (temp.has("is_mobile_verified")) {
                                user.setIs_mobile_verified(temp.getInt("is_mobile_verified"));
                            }
                            if (temp.has("time_zone")) {
                                user.setTimeZone(temp.getString("time_zone"));
                            }

                            if (temp.has("user_character")) {
                                user.setCharacterr(temp.getString("user_character"));

                            }
                            dbHelper.saveUser(user);
                            if (user.getUserid() == pref.getValueFromPreference("USERSID", -1)) {
                                pref.saveValueIntoPreference("PICPATH", user.getProfilePath());
                                pref.saveValueIntoPreference("Character", usercahrcter);

                            }

                        }

                    }

                }

            } catch (Exception e) {
                e.getMessage();
            }
        }
        return user;

    }


    /**
     * Parsing a single User Json object
     */
    public User getUser1(JSONObject temp) {
        // Builds a User from an object that is already parsed, without touching the Context, the
        // database or preferences. It returns null only for a null argument. Otherwise it returns
        // a User, which is only partly filled if a typed read throws.
        User user = null;

        // Parse data
        if (temp != null && temp != null) {
            try {
                user = new User();
                if (temp.has("id")) {
                    user.setUserid(temp.getInt("id"));
                }
                // userid is checked after id, so when both are present userid wins.
                if (temp.has("userid")) {
                    user.setUserid(temp.getInt("userid"));
                }
                if (temp.has("isadmin")) {
                    user.setSelect(temp.getBoolean("isadmin"));
                }
                if (temp.has("username")) {
                    user.setName(temp.getString("username"));
                }
                if (temp.has("username")) {
                    user.setName(temp.getString("username"));
                }
                if (temp.has("email")) {
                    user.setEmail(temp.getString("email"));
                }
                if (temp.has("user_image")) {
                    user.setProfilePath(temp.getString("user_image"));
                }
                if (temp.has("mobile")) {
                    user.setPhone(temp.getString("mobile"));
                }
                // profile_img_url is checked after user_image, so here profile_img_url wins when
                // both exist, the reverse of getUser.
                if (temp.has("profile_img_url")) {
                    user.setProfilePath(temp.getString("profile_img_url"));
                }


                if (temp.has("address")) {
                    user.setAddress(temp.getString("address"));
                }
                if (temp.has("country")) {
                    user.setCountry(temp.getString("country"));
                }
                if (temp.has("city")) {
                    user.setCity(temp.getString("city"));
                }
                if (temp.has("state")) {
                    user.setState(temp.getString("state"));
                }
                if (temp.has("zip")) {
                    user.setZip(temp.getString("zip"));
                }
                if (temp.has("is_mail_verified")) {
                    user.setIs_mail_verified(temp.getInt("is_mail_verified"));
                }
                if (temp.has("is_mobile_verified")) {
                    user.setIs_mobile_verified(temp.getInt("is_mobile_verified"));
                }
                if (temp.has("time_zone")) {
                    user.setTimeZone(temp.getString("time_zone"));
                }

                if (temp.has("user_character")) {
                    user.setCharacterr(temp.getString("user_character"));

                }


            } catch (Exception e) {
                e.getMessage();
            }
        }
        return user;
    }

    /**
     * Parsing Contact Json Data
     *
     * @param reponse - response
     */

    public ArrayList<AitContact> getPhoneMail(String reponse) {
        // Reads only the first entry of the lower-case "data" array, so the returned list holds at
        // most one AitContact with id, email and name. The list is never null. A failure or a
        // missing key yields an empty list, because the contact is added last.
        ArrayList<AitContact> mEmailList = new ArrayList<>();

        // checking values
        if (mContext != null && reponse != null && reponse.length() > 0) {
            try {
                JSONObject jsnObject = new JSONObject(reponse);
                // checking values
                if (jsnObject != null && jsnObject.has("data")) {
                    JSONArray array = jsnObject.getJSONArray("data");
                    // parsing data
                    if (array != null && array.length() > 0) {
                        JSONObject temp = array.optJSONObject(0);
                        if (temp != null) {
                            AitContact contact = new AitContact();
                            if (temp.has("id")) {
                                contact.setId(temp.getInt("id"));
                            }
                            if (temp.has("email")) {
                                contact.setEmail(temp.getString("email"));
                            }
                            if (temp.has("name")) {
                                contact.setName(temp.getString("name"));
                            }
                            mEmailList.add(contact);


                        }

                    }

                }

            } catch (Exception e) {
                e.getMessage();
            }
        }
        return mEmailList;
    }

    /**
     * Parsing Contact Json Data
     *
     * @param reponse - response
     */

    public DataContact getPhoneNumbers(String reponse) {
        // Walks every "data" entry and fills id, mobile (into the phone field) and name. Each
        // contact is recorded twice: in order in the list, and in the map keyed by phone. The list
        // and map are attached after the try block, so a failure part way through still returns
        // the contacts read before it.
        ArrayList<AitContact> mEmailList = new ArrayList<>();
        HashMap<String, AitContact> mHashMap = new HashMap<>();
        DataContact dataContact = new DataContact();
        // checking values
        if (mContext != null && reponse != null && reponse.length() > 0) {
            try {
                JSONObject jsnObject = new JSONObject(reponse);
                // checking values
                if (jsnObject != null && jsnObject.has("data")) {
                    JSONArray array = jsnObject.getJSONArray("data");
                    // parsing data

                    for (int i = 0; i < array.length(); i++) {
                        // optJSONObject skips entries that are not objects instead of throwing, so
                        // one stray value does not end the loop.
                        JSONObject temp = array.optJSONObject(i);
                        if (temp != null) {
                            AitContact contact = new AitContact();
                            if (temp.has("id")) {
                                contact.setId(temp.getInt("id"));
                            }
                            if (temp.has("mobile")) {
                                contact.setPhone(temp.getString("mobile"));
                            }
                            if (temp.has("name")) {
                                contact.setName(temp.getString("name"));
                            }
                            // When two entries share a mobile, both stay in the list but the map
                            // keeps only the later one. Entries without a mobile key all share the
                            // key that getPhone gives a fresh AitContact.
                            mHashMap.put(contact.getPhone(), contact);
                            mEmailList.add(contact);


                        }

                    }

                }

            } catch (Exception e) {
                e.getMessage();
            }
        }
        dataContact.setmEmailList(mEmailList);
        dataContact.setmHashMap(mHashMap);

        return dataContact;

    }

    /**
     * Parsing Contact Json Data
     *
     * @param reponse - response
     */

    public DataContact getPhoneEmails(String reponse) {
        // Mirrors getPhoneNumbers with email in place of mobile, so the map is keyed by email.
        // Duplicate emails keep every entry in the list but only the last one in the map.
        ArrayList<AitContact> mEmailList = new ArrayList<>();
        HashMap<String, AitContact> mHashMap = new HashMap<>();
        DataContact dataContact = new DataContact();
        // checking values
        if (mContext != null && reponse != null && reponse.length() > 0) {
            try {
                JSONObject jsnObject = new JSONObject(reponse);
                // checking values
                if (jsnObject != null && jsnObject.has("data")) {
                    JSONArray array = jsnObject.getJSONArray("data");
                    // parsing data

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.optJSONObject(i);
                        if (temp != null) {
                            AitContact contact = new AitContact();
                            if (temp.has("id")) {
                                contact.setId(temp.getInt("id"));
                            }
                            // the e-mail is kept in the phone field
                            if (temp.has("email")) {
                                contact.setPhone(temp.getString("email"));
                            }
                            if (temp.has("name")) {
                                contact.setName(temp.getString("name"));
                            }

                            mHashMap.put(contact.getPhone(), contact);
                            mEmailList.add(contact);


                        }

                    }

                }

            } catch (Exception e) {
                e.getMessage();
            }
        }
        dataContact.setmEmailList(mEmailList);
        dataContact.setmHashMap(mHashMap);

        return dataContact;

    }

    /**
     * Parsing Event Json Data
     *
     * @param reponse - response
     */

    public void getSchedulesse(String reponse) {
        // checking values
        String date = null;
        // Parses the lower-case "data" array into Schedules saved with invite "no" and accept type
        // "yes". A record without a "date" key is skipped. A record also needs "time" and "name"
        // keys: a missing one throws and ends the whole loop. A record is saved only when
        // checkDate finds that its day is today or later.
        if (mContext != null && reponse != null && reponse.length() > 0) {
            try {
                JSONObject jsonobect = new JSONObject(reponse);
                // checking values
                if (jsonobect != null && jsonobect.has("data")) {

                    JSONArray array = jsonobect.getJSONArray("data");
                    // parsing data
                    if (array != null && array.length() > 0) {
                        int count = array.length();

                        DBHelper dbHelper123 = new DBHelper(mContext);
                        for (int i = 0; i < count; i++) {
                            JSONObject temp = array.getJSONObject(i);
                            if (temp != null) {
                                Schedules schh = new Schedules();

                                if (temp.has("id")) {
                                    schh.setServerid(temp.getInt("id"));
                                }
                                if (temp.has("name")) {
                                    schh.setName(temp.getString("name"));
                                }
                                if (temp.has("description")) {
                                    schh.setDescription(temp.getString("description"));
                                }
                                if (temp.has("date")) {
                                    schh.setDate(temp.getString("date"));
                                    // The date is also kept in a local so that it can drive the
                                    // skip, the timestamp and the date check below.
                                    date = temp.getString("date");
                                }

                                if (temp.has("access_type")) {
                                    schh.setAccesstype(temp.getString("access_type"));
                                }

                                if (temp.has("dress_type")) {

                                    schh.setDresstype(temp.getString("dress_type"));
                                }
                                if (temp.has("time")) {
                                    schh.setTime(temp.getString("time"));

                                }

                                if (temp.has("location")) {
                                    schh.setLocation(temp.getString("location"));
                                }

                                if (temp.has("friend_ids")) {
                                    schh.setfriendsids(temp.getString("friend_ids"));
                                }

                                if (temp.has("status")) {
                                    // The status value is stored in the comment field.
                                    schh.setComment(temp.getString("status"));
                                }

                                if (temp.has("user_id")) {
                                    schh.setOwner(temp.getInt("user_id"));
                                }

                                if (temp.has("total_invite")) {
                                    // Counts arrive as JSON ints and are stored as their decimal
                                    // text; for example, 12 becomes "12".
                                    schh.setTotalcnt(String.valueOf(temp.getInt("total_invite")));
                                }

                                if (temp.has("yes_count")) {
                                    schh.setAcceptcnt(String.valueOf(temp.getInt("yes_count")));
                                }


                                schh.setInvite("no");
                                schh.setAccepttype("yes");


                                // date holds only this record's value. It is reset to null after
                                // each processed record, so a record without "date" cannot inherit
                                // the previous record's date and is skipped here.
                                if (date == null)
                                    continue;
                                // time is read here without a has() check. A missing key throws
                                // JSONException, which is caught below, and no later records are
                                // saved.
                                schh.setTimeinmils(getTimeMils(date, temp.getString("time")));
                                // checkDate compares days only, so an event earlier today is still
                                // saved even though its time has passed.
                                boolean isValid = checkDate(date, temp.getString("name"));
                                if (isValid)
                                    dbHelper123.saveSchdule(schh);
                                date = null;

                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }


    }

    /**
     * Turns a dd/MM/yyyy date plus a time string into epoch milliseconds in the device's default
     * time zone. The parsed date sits at midnight, so seconds and milliseconds stay zero. If the
     * date does not parse, java.text.ParseException is caught and 0 is returned.
     */
    private long getTimeMils(String date1, String time) {
        long milis1 = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Calendar cal1 = Calendar.getInstance();
            Date date = dateFormat.parse(date1);
            cal1.setTime(date);


            // Only the first two colon-separated parts are used, as the 24-hour hour and the
            // minute. Both "18:30" and "18:30:45" give midnight plus 66,600,000 ms on a day
            // without a clock change. A time without a colon, or with non-digits, throws an
            // unchecked exception that is not caught here; it reaches the caller's catch-all.
            String[] q = time.split(":");
            Integer i1 = Integer.parseInt(q[0]);
            Integer i2 = Integer.parseInt(q[1]);


            cal1.set(Calendar.HOUR_OF_DAY, i1);
            cal1.set(Calendar.MINUTE, i2);
            milis1 = cal1.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        return milis1;
    }


    /**
     * Parsing Event Json Data
     *
     * @param reponse - response
     */

    public void getSchedulessein(String reponse) {
        // checking values
        String date = null;

        // Same flow as getSchedulesse, but records are saved with invite "yes" and accept type
        // "yes", and event_status_id is read as well.
        if (mContext != null && reponse != null && reponse.length() > 0) {
            try {
                JSONObject jsonobect = new JSONObject(reponse);
                // checking values
                if (jsonobect != null && jsonobect.has("data")) {

                    JSONArray array = jsonobect.getJSONArray("data");
                    // parsing data
                    if (array != null && array.length() > 0) {
                        int count = array.length();

                        DBHelper dbHelper123 = new DBHelper(mContext);
                        for (int i = 0; i < count; i++) {
                            JSONObject temp = array.getJSONObject(i);
                            if (temp != null) {
                                Schedules schh = new Schedules();

                                if (temp.has("id")) {
                                    schh.setServerid(temp.getInt("id"));
                                }
                                if (temp.has("name")) {
                                    schh.setName(temp.getString("name"));
                                }
                                if (temp.has("description")) {
                                    schh.setDescription(temp.getString("description"));
                                }
                                if (temp.has("date")) {
                                    schh.setDate(temp.getString("date"));
                                    date = temp.getString("date");
                                }

                                if (temp.has("access_type")) {
                                    schh.setAccesstype(temp.getString("access_type"));
                                }

                                if (temp.has("dress_type")) {

                                    schh.setDresstype(temp.getString("dress_type"));
                                }
                                if (temp.has("time")) {
                                    schh.setTime(temp.getString("time"));

                                }

                                if (temp.has("location")) {
                                    schh.setLocation(temp.getString("location"));
                                }

                                if (temp.has("friend_ids")) {
                                    schh.setfriendsids(temp.getString("friend_ids"));
                                }

                                if (temp.has("status")) {
                                    schh.setComment(temp.getString("status"));
                                }

                                if (temp.has("user_id")) {
                                    schh.setOwner(temp.getInt("user_id"));
                                }

                                if (temp.has("total_invite")) {
                                    schh.setTotalcnt(String.valueOf(temp.getInt("total_invite")));
                                }

                                if (temp.has("yes_count")) {
                                    schh.setAcceptcnt(String.valueOf(temp.getInt("yes_count")));
                                }


                                if (temp.has("event_status_id")) {
                                    schh.setEventstatusid(temp.getInt("event_status_id"));

                                }


                                schh.setInvite("yes");
                                schh.setAccepttype("yes");
                                if (date == null)
                                    continue;
                                schh.setTimeinmils(getTimeMils(date, temp.getString("time")));
                                boolean isValid = checkDate(date, temp.getString("name"));
                                if (isValid)

                                    dbHelper123.saveSchdule(schh);
                                date = null;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }


    }

    /**
     * Parsing Event Json Data
     *
     * @param reponse - response
     */

    public void getSchedulesseRejected(String reponse) {
        // checking values
        String date = null;

        // Same flow again, saving records with invite "yes" and accept type "no". Like
        // getSchedulessein, it reads event_status_id. The three schedule parsers differ only in
        // these two flags and that one key.
        if (mContext != null && reponse != null && reponse.length() > 0) {
            try {
                JSONObject jsonobect = new JSONObject(reponse);
                // checking values
                if (jsonobect != null && jsonobect.has("data")) {

                    JSONArray array = jsonobect.getJSONArray("data");
                    // parsing data
                    if (array != null && array.length() > 0) {
                        int count = array.length();

                        DBHelper dbHelper123 = new DBHelper(mContext);
                        for (int i = 0; i < count; i++) {
                            JSONObject temp = array.getJSONObject(i);
                            if (temp != null) {
                                Schedules schh = new Schedules();

                                if (temp.has("id")) {
                                    schh.setServerid(temp.getInt("id"));
                                }
                                if (temp.has("name")) {
                                    schh.setName(temp.getString("name"));
                                }
                                if (temp.has("description")) {
                                    schh.setDescription(temp.getString("description"));
                                }
                                if (temp.has("date")) {
                                    schh.setDate(temp.getString("date"));
                                    date = temp.getString("date");
                                }

                                if (temp.has("access_type")) {
                                    schh.setAccesstype(temp.getString("access_type"));
                                }

                                if (temp.has("dress_type")) {

                                    schh.setDresstype(temp.getString("dress_type"));
                                }
                                if (temp.has("time")) {
                                    schh.setTime(temp.getString("time"));

                                }

                                if (temp.has("location")) {
                                    schh.setLocation(temp.getString("location"));
                                }

                                if (temp.has("friend_ids")) {
                                    schh.setfriendsids(temp.getString("friend_ids"));
                                }

                                if (temp.has("status")) {
                                    schh.setComment(temp.getString("status"));
                                }

                                if (temp.has("user_id")) {
                                    schh.setOwner(temp.getInt("user_id"));
                                }

                                if (temp.has("total_invite")) {
                                    schh.setTotalcnt(String.valueOf(temp.getInt("total_invite")));
                                }

                                if (temp.has("yes_count")) {
                                    schh.setAcceptcnt(String.valueOf(temp.getInt("yes_count")));
                                }


                                if (temp.has("event_status_id")) {
                                    schh.setEventstatusid(temp.getInt("event_status_id"));

                                }


                                schh.setInvite("yes");
                                schh.setAccepttype("no");
                                if (date == null)
                                    continue;
                                schh.setTimeinmils(getTimeMils(date, temp.getString("time")));
                                boolean isValid = checkDate(date, temp.getString("name"));
                                if (isValid)

                                    dbHelper123.saveSchdule(schh);
                                date = null;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }


    }

    /**
     * Parsing Restaurant Json Data
     *
     * @param reponse - response
     */

    public void getFavRestairant(String reponse) {
        // checking values

        if (mContext != null && reponse != null && reponse.length() > 0) {
            // Each "data" record becomes a Business saved through saveRestaurant. Latitude is
            // taken from the key "lattitude" and longitude from "longitude", so a record carrying
            // only "latitude" leaves the Business latitude unset.
            try {
                JSONObject jsonobect = new JSONObject(reponse);
                // checking values
                if (jsonobect != null && jsonobect.has("data")) {

                    JSONArray array = jsonobect.getJSONArray("data");
                    // parsing data
                    DBHelper dbHelper123 = new DBHelper(mContext);
                    if (array != null && array.length() > 0) {
                        int count = array.length();

                        for (int i = 0; i < count; i++) {
                            JSONObject temp = array.getJSONObject(i);
                            if (temp != null) {
                                Business schh = new Business();

                                if (temp.has("id")) {
                                    schh.setServerid(temp.getInt("id"));
                                }
                                if (temp.has("name")) {
                                    schh.setName(temp.getString("name"));
                                }
                                if (temp.has("image_url")) {
                                    schh.setImageurl(temp.getString("image_url"));
                                }
                                if (temp.has("lattitude")) {
                                    schh.setLatitude(temp.getString("lattitude"));
                                }
                                if (temp.has("longitude")) {
                                    schh.setLongitute(temp.getString("longitude"));
                                }
                                if (temp.has("address")) {
                                    schh.setAddress(temp.getString("address"));
                                }
                                if (temp.has("is_yelp")) {
                                    // is_yelp is read as text and converted to an int. 0 gives
                                    // false, and any other int, such as 1 or 2, gives true.
                                    int x = Utils.convertStringToInt(temp.getString("is_yelp"));
                                    if (x == 0) {
                                        schh.setIsYelp(false);
                                    } else {
                                        schh.setIsYelp(true);
                                    }
                                }
                                // Each record is saved inside the loop, so records before a
                                // failing one are kept.
                                dbHelper123.saveRestaurant(schh);

                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Parsing News Json Data
     *
     * @param reponse - response
     */

    public ArrayList<News> getNews(String reponse) {
        // Nothing is stored here: entries are collected and returned. The path is responseData,
        // then feed, then entries; the first two are objects and entries is an array. If any level
        // is missing, the list comes back empty. It is never null.
        ArrayList<News> list = new ArrayList<>();
        // checking values
        if (mContext != null && reponse != null && reponse.length() > 0) {

            try {
                JSONObject jsonobect = new JSONObject(reponse);
                // checking values
                if (jsonobect != null && jsonobect.has("responseData")) {

                    // The same variable is reassigned at each level of the descent, so after this
                    // point it no longer refers to the whole response.
                    jsonobect = jsonobect.getJSONObject("responseData");
                    if (jsonobect != null && jsonobect.has("feed")) {
                        jsonobect = jsonobect.getJSONObject("feed");

                        if (jsonobect != null && jsonobect.has("entries")) {
                            JSONArray array = jsonobect.getJSONArray("entries");

                            // parsing data
                            if (array != null && array.length() > 0) {
                                int count = array.length();
                                for (int i = 0; i < count; i++) {
                                    JSONObject temp = array.getJSONObject(i);
                                    if (temp != null) {
                                        News schh = new News();

                                        if (temp.has("title")) {
                                            schh.setTitle(temp.getString("title"));
                                        }

                                        if (temp.has("link")) {
                                            schh.setLink(temp.getString("link"));
                                        }

                                        if (temp.has("author")) {
                                            schh.setAuthor(temp.getString("author"));
                                        }
                                        if (temp.has("publishedDate")) {
                                            schh.setPublishedDate(temp.getString("publishedDate"));
                                        }

                                        if (temp.has("contentSnippet")) {
                                            schh.setContentSnippet(temp.getString("contentSnippet"));
                                        }
                                        if (temp.has("content")) {
                                            schh.setContent(temp.getString("content"));
                                        }
                                        // An entry is added even when none of the known keys are
                                        // present, so the list holds one News per object entry
                                        // read before any failure.
                                        list.add(schh);


                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return list;
    }

    /**
     * Parsing Commute Json Data
     *
     * @param reponse - response
     */

    public void getSaveLocations(String reponse) {
        // checking values
        if (mContext != null && reponse != null && reponse.length() > 0) {


            // Each "Data" record becomes a SavedLocationPojo saved through saveSavedLocationList.
            // Unlike getMapList, coordinates are read with getDouble, so they must be numbers or
            // numeric strings; anything else throws and ends the loop.
            try {
                JSONObject jsonobect = new JSONObject(reponse);
                // checking values
                if (jsonobect != null && jsonobect.has("Data")) {
                    JSONArray array = jsonobect.getJSONArray("Data");

                    // parsing data
                    if (array != null && array.length() > 0) {
                        int count = array.length();
                        CommuteMApDBHelper dbHelper = new CommuteMApDBHelper(mContext);
                        for (int i = 0; i < count; i++) {
                            JSONObject temp = array.getJSONObject(i);
                            if (temp != null) {
                                SavedLocationPojo locationPojo = new SavedLocationPojo();

                                if (temp.has("id")) {
                                    locationPojo.setServerId(temp.getInt("id"));
                                }

                                if (temp.has("location_name")) {
                                    locationPojo.setLocname(temp.getString("location_name"));
                                }

                                if (temp.has("location_address")) {
                                    locationPojo.setAddress(temp.getString("location_address"));
                                }


                                if (temp.has("loc_latitude")) {
                                    locationPojo.setLantitude(temp.getDouble("loc_latitude"));
                                }

                                if (temp.has("loc_longitude")) {
                                    locationPojo.setLongitude(temp.getDouble("loc_longitude"));
                                }

                                // Each record is saved through a CommuteMApDBHelper created for
                                // it.
                                CommuteMApDBHelper dbHelper123 = new CommuteMApDBHelper(mContext);
                                dbHelper123.saveSavedLocationList(locationPojo);

                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

    }


    /**
     * Parsing Commute Json Data
     *
     * @param reponse - response
     */

    public void getMapList(String reponse) {
        // checking values
        if (mContext != null && reponse != null && reponse.length() > 0) {


            // Each "Data" record becomes an AddressDetailsPojo. location_name feeds the address
            // type, and coordinates are kept as text. A record is saved only when
            // addressValidation returns false for its location_id.
            try {
                JSONObject jsonobect = new JSONObject(reponse);
                // checking values
                if (jsonobect != null && jsonobect.has("Data")) {
                    JSONArray array = jsonobect.getJSONArray("Data");

                    // parsing data
                    if (array != null && array.length() > 0) {
                        int count = array.length();
                        CommuteMApDBHelper dbHelper = new CommuteMApDBHelper(mContext);
                        for (int i = 0; i < count; i++) {
                            JSONObject temp = array.getJSONObject(i);
                            if (temp != null) {
                                AddressDetailsPojo locationPojo = new AddressDetailsPojo();

                                if (temp.has("id")) {
                                    locationPojo.setServerId(temp.getInt("id"));
                                }
                                // location_id is separate from the record's own id. id becomes the
                                // server id, and location_id becomes the LocID that the existence
                                // check below also uses.
                                if (temp.has("location_id")) {
                                    locationPojo.setLocID(temp.getInt("location_id"));
                                }

                                if (temp.has("location_name")) {
                                    locationPojo.setAddresstype(temp.getString("location_name"));
                                }

                                if (temp.has("location_address")) {
                                    locationPojo.setAddress(temp.getString("location_address"));
                                }


                                if (temp.has("loc_latitude")) {
                                    locationPojo.setLatitude(temp.getString("loc_latitude"));
                                }

                                if (temp.has("loc_longitude")) {
                                    locationPojo.setLongitute(temp.getString("loc_longitude"));
                                }


                                CommuteMApDBHelper dbHelper123 = new CommuteMApDBHelper(mContext);
                                // location_id is read here with getInt and no has() check. A
                                // record lacking it throws and ends the loop, even though the
                                // setter above treats the key as optional.
                                boolean isExist = dbHelper123.addressValidation(temp.getInt("location_id"));

                                if (!isExist)
                                    new CommuteMApDBHelper(mContext).saveCommuteMapList(locationPojo);


                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }

    }

    // true while the event date is not more than one day in the past
    public boolean checkDate(String date1, String name) {
        // Parses the dd/MM/yyyy date to local midnight and returns true while the current time is
        // earlier than that midnight plus 86,400,000 ms (24 h). An event dated today is therefore
        // true all day and turns false at the next midnight; a future date is true. An unparseable
        // date leaves evnt_mils at 0, the epoch, so the result is false.
        Calendar cal = Calendar.getInstance();
        long toddaymillis = cal.getTimeInMillis();
        long evnt_mils = 0, diffmils = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Calendar cal1 = Calendar.getInstance();
            Date date = dateFormat.parse(date1);
            cal1.setTime(date);
            evnt_mils = cal1.getTimeInMillis();


        } catch (ParseException e) {
            e.printStackTrace();
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }

        diffmils = toddaymillis - evnt_mils;
        if (evnt_mils + 86400000L > toddaymillis)
            return true;
        else
            return false;


    }
}
