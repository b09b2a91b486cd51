/*
 * Wraps the app's server API and a few public web services as blocking HTTP calls, one method per
 * endpoint. Most methods follow the same path: a fresh DefaultHttpClient, a form-encoded POST to
 * mHost_URL plus a script path, the shared key Utils.sAuthKey, and the response body returned as a
 * String, or null when the request throws. Several endpoints take the user id from the USERSID
 * entry of the Preferences built in the constructor instead of from an argument. getStream,
 * readdistance, getPlaces, getNews and getLocationInfo instead call fixed public URLs and read the
 * response stream themselves. Apart from mContext and mPreferences no state is kept between calls,
 * and all network I/O runs on the calling thread.
 */
package com.galvitro.me.ws;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.galvitro.me.CommuteMap.AddressDetailsPojo;
import com.galvitro.me.CommuteMap.SavedLocationPojo;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.commutebuddy.Community;
import com.galvitro.me.core.Attachment;
import com.galvitro.me.core.CalenderEvent;
import com.galvitro.me.core.Message;
import com.galvitro.me.core.Schedules;
import com.galvitro.me.core.User;
import com.galvitro.me.lunchbox.Business;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method opens its own HttpClient, so no connection, cookie store or session carries
 * from one call to the next. The server therefore sees who is calling only through the user_id and
 * auth_key values put into each form, never through a cookie left by an earlier login call.
 */
public class WebServices {

    /**
     * Base for every server endpoint in this class; each method appends a script path such as
     * /login.php. It is public and static, so other code can build server URLs without an
     * instance. getPlaces, getLocationInfo and getNews do not use it and go to fixed public hosts
     * instead.
     */
    public static final String mHost_URL = "https://apiv1.service.example";
	Context mContext;
	/**
	 * Source of the USERSID value that several methods send as user_id instead of taking it as an
	 * argument. It is read inside each request, so the value used is the one stored when the call
	 * runs, not when this object was built.
	 */
	Preferences mPreferences;
	
	/**
	 * Needs a non-null Context, because its package name is passed to Preferences straight away; a
	 * null context fails here with a NullPointerException rather than on the first request.
	 */
	public WebServices(Context context) {
		this.mContext = context;
		mPreferences = new Preferences(context, context.getPackageName());
	}
    /**
     * Posts user_id, verficationCode, newPassword and auth_key to the change-password script. The
     * key verficationCode is spelled as the server receives it, so renaming it changes the
     * request. The body is returned whatever the HTTP status: a 4xx or 5xx page comes back as a
     * normal String, and only a thrown exception gives null.
     */
    public String changePassword(int userid, String verficationCode, String newPassword) {
        // Stays null unless a response body is read; the empty catch blocks below leave it null on
        // connection, protocol or I/O failure, which is the only failure signal a caller of this
        // method gets.
        String page = null;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(mHost_URL + "/changePassword.php");
        try {
            // The capacity of 2 is only the starting size; the list grows to hold the four pairs
            // added below.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
            // Going through "" + turns a null code into the text "null", so the server receives a
            // value rather than an absent field.
            nameValuePairs.add(new BasicNameValuePair("verficationCode", ""+verficationCode));
            nameValuePairs.add(new BasicNameValuePair("newPassword", "" + newPassword));
            // Most requests here add this same static key. login, register, loginWithFaceBook and
            // signupWithFacebook send none, and uploadcharacter and callHistoryWSDetails take the
            // key as an argument instead.
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
            // Form-encodes the pairs as the POST body in list order; every server call in this
            // class uses this same encoding.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Blocks until the server answers. On Android this must run off the main thread, where
            // the platform refuses network I/O, so callers need a background thread or task.
            HttpResponse response = httpclient.execute(httppost);
            if (response != null) {
                // Reads the whole entity into memory as text. The body is returned unparsed, so
                // any JSON handling is left to the caller.
                page = EntityUtils.toString(response.getEntity());
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        // Both failure handlers are empty, so a caller cannot tell a refused connection from a
        // broken reply; both surface as null.
        return page;
    }
    /**
     * Sends only the mobile number and auth_key, so the request identifies the account by mobile
     * alone. The "" + conversion turns a null number into the text "null".
     */
    public String forgotPassword(String mobile) {
        String page = null;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(mHost_URL + "/forgotPassword.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("mobile", "" + mobile));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            if (response != null) {
                page = EntityUtils.toString(response.getEntity());
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        return page;
    }
    /**
     *
     * @param user_id  : user id
     * @param verification_code  : verification code
     */
    public String verifyMobile(int user_id, String verification_code) {
        // Same pattern as changePassword: a null return means the request threw, and any HTTP
        // status still yields the body text.
        String page = null;
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(mHost_URL + "/verifyMobile.php");
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("user_id", "" + user_id));
            // Unlike user_id, the code is passed without "" +, so a null code reaches the encoder
            // as null rather than as the text "null".
            nameValuePairs.add(new BasicNameValuePair("verification_code", verification_code));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            if (response != null) {
                page = EntityUtils.toString(response.getEntity());
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        return page;
    }
	/**
	 * Sends the sign-up fields plus time_zone and is_logged_in, and no auth_key, unlike most calls
	 * here.
	 */
	public String register(String username, String email, String password, String mobile,
                           String countycode) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/register.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("name", "" + username));
			nameValuePairs.add(new BasicNameValuePair("email", email));
			nameValuePairs.add(new BasicNameValuePair("password", "" + password));
			nameValuePairs.add(new BasicNameValuePair("mobile", mobile));
			// time_zone is whatever Utils.getTimezoneOffset returns, turned into text by
			// concatenation. is_logged_in is the current value of the static Utils.sISLOGIEDIN, so
			// it reflects whatever state was set before this call.
			nameValuePairs.add(new BasicNameValuePair("time_zone", "" + Utils.getTimezoneOffset()));
			nameValuePairs.add(new BasicNameValuePair("is_logged_in", ""+Utils.sISLOGIEDIN));
            // countycode is the key name the server reads; keep it spelled as written.
            nameValuePairs.add(new BasicNameValuePair("countycode", countycode));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 * Credentials travel under the generic keys param1 and param2, and no auth_key is added, so
	 * this request does not depend on Utils.sAuthKey. The username goes through "" +, the password
	 * does not.
	 */
	public String login(String username, String password) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/login.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("param1", "" + username));
			nameValuePairs.add(new BasicNameValuePair("param2", password));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 * Uploads contact numbers for a user to getcontacts.php. contactno goes as one form value, so
	 * any list of numbers must already be packed into that single string by the caller.
	 */
	public String postData(int user_id, String contactno) {

		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/getcontacts.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + user_id));
			nameValuePairs.add(new BasicNameValuePair("contacts", contactno));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 * Registers a push token for a device. user_platform is fixed to the text "android", while
	 * imei_number and token_id are passed unchanged, null included.
	 */
	public String senPushToken(int user_id, String imei_number, String token_id) {

		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/pushnotifications.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + user_id));
			nameValuePairs.add(new BasicNameValuePair("imei_number", imei_number));
			nameValuePairs.add(new BasicNameValuePair("token_id", token_id));
			nameValuePairs.add(new BasicNameValuePair("user_platform", "android"));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 * user_id is read from Preferences while senderid comes from the argument, so the two can
	 * differ. receiverid is a String sent through "" +, which turns a null into the text "null".
	 */
	public String sendReminder(int senderid, String receiverid, String message) {

		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/reminders.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("user_id", "" +  mPreferences.getValueFromPreference("USERSID", -1)));
			nameValuePairs.add(new BasicNameValuePair("senderid", "" +  senderid));
			nameValuePairs.add(new BasicNameValuePair("receiverid", "" +  receiverid));
			nameValuePairs.add(new BasicNameValuePair("message", message));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 *
	 * @param userid  : user id
	 */
	public String getUserDetails(int userid) {

		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/getUserDetails.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("user_id", "" +  userid));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 * 
	 * @param facebookId
	 *            : Facebook id of user
	 * @return : the server response, or null on failure
	 */
	public String sendfacebookId(String facebookId) {

		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/checkFbId.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("fb_id", facebookId));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
            // user_id here is the stored USERSID value, added after the id and key, not an
            // argument of this method.
            nameValuePairs.add(new BasicNameValuePair("user_id", "" +  mPreferences.getValueFromPreference("USERSID", -1)));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 * 
	 * @param userid
	 *            : user id
	 * @param facebookId
	 *            : facebook id
	 */
	public String updatefacebookId(int userid, String facebookId) {

		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		// Shares updateProfile.php with updateUserDetails but sends only social_id, user_id and
		// auth_key, so the two calls differ only in which keys are present.
		HttpPost httppost = new HttpPost(mHost_URL+"/updateProfile.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("social_id", facebookId));
			nameValuePairs.add(new BasicNameValuePair("user_id", "" +  userid));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 * 
	 * @param user
	 *            : the user whose profile details are sent
	 * @param attachment
	 *            : not used
	 * @return : the server response, or null on failure
	 */
	public String updateUserDetails(User user,Attachment attachment) {

		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/updateProfile.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The user's id goes under the key id here, not user_id as in most calls. Each profile
			// field comes straight from its getter, so a null field reaches the encoder as null.
			nameValuePairs.add(new BasicNameValuePair("id", "" +  user.getUserid()));
			nameValuePairs.add(new BasicNameValuePair("username", user.getName()));
			nameValuePairs.add(new BasicNameValuePair("address", user.getAddress()));
			nameValuePairs.add(new BasicNameValuePair("country", user.getCountry()));
			nameValuePairs.add(new BasicNameValuePair("city", user.getCity()));
			nameValuePairs.add(new BasicNameValuePair("state", user.getState()));
			nameValuePairs.add(new BasicNameValuePair("zip", user.getZip()));
			nameValuePairs.add(new BasicNameValuePair("profile_img_url", user.getProfilePath()));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 * Opens a GET for the given URI and hands back the live response stream, leaving reading and
	 * closing to the caller; the connection stays in use until that stream is closed. timeout is
	 * in milliseconds and applies both to connecting and to each socket read, so with 9000, as
	 * getPlaces and getNews pass, a request can wait up to 9 s to connect and again on every read
	 * that stalls.
	 */
	public InputStream getStream(Uri loginUri, int timeout) {
		InputStream is = null;
		HttpParams httpParameters = new BasicHttpParams();
        int timeoutConnection = timeout;
        HttpConnectionParams.setConnectionTimeout(httpParameters,
                timeoutConnection);
        int timeoutSocket =timeout;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);

		try {
			HttpGet myGet = new HttpGet(loginUri.toString());
			// Logs the full URI at debug level, query string included.
			Log.d("My", loginUri.toString());
			HttpResponse httpResp = httpClient.execute(myGet);
			is = httpResp.getEntity().getContent();
		} catch (ClientProtocolException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null only when execute threw; a response of any HTTP status returns its body stream.
		return is;

	}

	/**
	 * Logs in by facebookid alone: no password and no auth_key are sent, and the reply body is
	 * returned raw.
	 */
	public String loginWithFaceBook(String facebookid) {
		String page = null;

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/loginWithFaceBook.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("facebook_id", facebookid));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;

	}

	/**
	 * Sign-up counterpart of loginWithFaceBook; like register it sends time_zone and is_logged_in
	 * and no auth_key.
	 */
	public String signupWithFacebook(String Username, String email,
			String phonenum, String proiflepic, String facebookid, String countycode) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/signUpWithFaceBook.php");
		try {
            // A missing email, either null or the literal text "null", is replaced by an address
            // built from Username and a fixed domain, so the request never carries a null email.
            // An empty string is not replaced, and a null Username makes the built address begin
            // with "null".
            if(email == null || email.equals("null")){
                email = Username + "@" + "service.example";
            }
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("username", Username));
			nameValuePairs.add(new BasicNameValuePair("email", email));
			nameValuePairs.add(new BasicNameValuePair("phonenum", phonenum));
			nameValuePairs.add(new BasicNameValuePair("proiflepic", proiflepic));
			nameValuePairs.add(new BasicNameValuePair("facebookid", facebookid));
			// Same time_zone and is_logged_in values as register, read from Utils when this
			// request is built.
			nameValuePairs.add(new BasicNameValuePair("time_zone", "" + Utils.getTimezoneOffset()));
			nameValuePairs.add(new BasicNameValuePair("is_logged_in", ""+Utils.sISLOGIEDIN));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 * Drains a stream into one String, ending every line with "\n" whatever line break the source
	 * used: for input "a\r\nb" it returns "a\nb\n", and an empty stream gives "". Decoding uses
	 * the platform default charset. A read error stops the loop and returns what was read so far.
	 * A null stream throws before any reading.
	 */
	public static String readdistance(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append((line + "\n"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Runs even when reading fails, so the stream handed in is always closed by the
				// time this returns and cannot be read again by the caller.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Saves one favourite contact, name and mobile, for the user. username goes through "" + so
	 * null becomes "null", while mobileNumber is passed as is.
	 */
	public String postSelectContact(int user_id, String username,
			String mobileNumber) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/saveFavouriteContacts.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + user_id));
			nameValuePairs.add(new BasicNameValuePair("name", "" + username));
            nameValuePairs.add(new BasicNameValuePair("mobile",mobileNumber));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {

				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;

	}

    /**
     *
     * @param userid : User id
     */
	public String getFavouriteContacts(int userid) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		// Only user_id and auth_key are sent; there is no last_id, so the reply is whatever the
		// server returns for the whole list.
		HttpPost httppost = new HttpPost(mHost_URL+"/getFavouriteContacts.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}
	/**
	 * Same request as getSelectEmail: identical script, keys and values, so either method returns
	 * the same body.
	 */
	public String getFavouriteEmails(int userid) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/getFavouriteEmails.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}
	/**
	 * The record to delete is named by id, a String sent through "" +, so null becomes "null".
	 * user_id and auth_key go with it.
	 */
	public String deleteFavouriteContacts(int user_id, String id) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/deleteFavouriteContacts.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + user_id));
			nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			nameValuePairs.add(new BasicNameValuePair("id", "" + id));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}
	/**
	 * Mirrors deleteFavouriteContacts against deleteFavouriteEmails.php, with the same three keys.
	 */
	public String deleteFavouriteEmail(int user_id, String id) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/deleteFavouriteEmails.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + user_id));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			nameValuePairs.add(new BasicNameValuePair("id", "" + id));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 * Saves one favourite email. Here name is passed as is and email goes through "" +, the
	 * reverse of how postSelectContact treats its two strings.
	 */
	public String postSelectEmail(int user_id, String username, String email) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/saveFavouriteEmail.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + user_id));
			nameValuePairs.add(new BasicNameValuePair("name", username));
			nameValuePairs.add(new BasicNameValuePair("email", ""+ email));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());

			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;

	}

	/**
	 * Queries the public Places nearby-search JSON API rather than mHost_URL and returns the body
	 * text, or null. location is built from the two doubles with Java's default formatting: lat
	 * 12.5 and lng 77.25 give "12.5,77.25". radius is fixed at 15000 and sensor at true.
	 * appendQueryParameter percent-encodes each value, so keyword and Types may hold spaces or
	 * commas.
	 */
	public String getPlaces(String Types, String keyword, double lat,
			double lng, String apikey) {

		try {
			String page = null;
			Uri.Builder b = Uri.parse("https://maps.googleapis.com")
					.buildUpon()
					.path("/maps/api/place/nearbysearch/json")
					.appendQueryParameter("location", lat + "," + lng)
					.appendQueryParameter("radius", "15000")
					.appendQueryParameter("sensor", "true")
					.appendQueryParameter("keyword", keyword)
					.appendQueryParameter("types", Types)
					.appendQueryParameter("key", apikey);

			Uri loginUri = b.build();

			// Uses 9000 ms for both the connect and read timeouts through getStream. A null stream
			// means the request threw, and the method falls through to return null.
			InputStream inputstrem = getStream(loginUri, 9000);
			if (inputstrem != null) {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						inputstrem));
				StringBuffer sb = new StringBuffer("");
				String line = "";

				// Lines are rejoined with the platform line separator, unlike readdistance, which
				// always uses "\n".
				String NL = System.getProperty("line.separator");
				while ((line = in.readLine()) != null) {
					sb.append(line + NL);
				}
				// Closing the reader also closes the response stream, releasing the connection
				// getStream opened; this happens only when reading reaches the end without an
				// exception.
				in.close();
				page = sb.toString();
				return page;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Same request as getFavouriteEmails.
	 */
	public String getSelectEmail(int userid) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/getFavouriteEmails.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 * Creates a reminder from a CalenderEvent: title is the event's message, reminder_time its
	 * start time as text, and latitude and longitude its coordinates through "" +. glossary
	 * carries getGroceries and meeting carries getMetting; these keys must stay spelled as the
	 * server reads them.
	 */
	public String insetReminder(int userid, CalenderEvent mCalenderEvent) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/insertReminder.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
			nameValuePairs.add(new BasicNameValuePair("title", mCalenderEvent.getMessage()));
			nameValuePairs.add(new BasicNameValuePair("description", mCalenderEvent.getDes()));
			nameValuePairs.add(new BasicNameValuePair("address", mCalenderEvent.getAddress()));
			nameValuePairs.add(new BasicNameValuePair("latitude", "" + mCalenderEvent.getLatitude()));
			nameValuePairs.add(new BasicNameValuePair("longitude", "" + mCalenderEvent.getLongitude()));
			nameValuePairs.add(new BasicNameValuePair("reminder_time", ""+mCalenderEvent.getStartTime()));
			nameValuePairs.add(new BasicNameValuePair("friend_ids", mCalenderEvent.getFriends()));
			nameValuePairs.add(new BasicNameValuePair("categories", mCalenderEvent.getCategory()));
			nameValuePairs.add(new BasicNameValuePair("glossary", mCalenderEvent.getGroceries()));
			nameValuePairs.add(new BasicNameValuePair("meeting", mCalenderEvent.getMetting()));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);

			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 * Same fields as insetReminder plus id from the event, which names the record to change.
	 */
	public String updateReminder(int userid, CalenderEvent mCalenderEvent) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/updateReminder.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("id", "" + mCalenderEvent.getId()));
			nameValuePairs.add(new BasicNameValuePair("title", mCalenderEvent.getMessage()));
			nameValuePairs.add(new BasicNameValuePair("description", mCalenderEvent.getDes()));
			nameValuePairs.add(new BasicNameValuePair("address", mCalenderEvent.getAddress()));
			nameValuePairs.add(new BasicNameValuePair("latitude", "" + mCalenderEvent.getLatitude()));
			nameValuePairs.add(new BasicNameValuePair("longitude", "" + mCalenderEvent.getLongitude()));
			nameValuePairs.add(new BasicNameValuePair("reminder_time", ""+mCalenderEvent.getStartTime()));
			nameValuePairs.add(new BasicNameValuePair("friend_ids", mCalenderEvent.getFriends()));
			nameValuePairs.add(new BasicNameValuePair("categories", mCalenderEvent.getCategory()));
			nameValuePairs.add(new BasicNameValuePair("glossary", mCalenderEvent.getGroceries()));
			nameValuePairs.add(new BasicNameValuePair("meeting", mCalenderEvent.getMetting()));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
            // user_id is read from Preferences at the end of the list, so the userid argument of
            // this method does not reach the request.
            nameValuePairs.add(new BasicNameValuePair("user_id", "" + mPreferences.getValueFromPreference("USERSID", -1)));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}


	/**
	 * Fetches reminders for userid with last_id passed through unchanged; the other list reads in
	 * this class use the same user_id and last_id pair.
	 */
	public String getReminders(int userid,int last_id) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/getReminders.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
			nameValuePairs.add(new BasicNameValuePair("last_id", "" + last_id));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}
	/**
	 * Same shape as getReminders, against getCommunityBuddy.php.
	 */
	public String getCommunityButty(int userid,int last_id) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/getCommunityBuddy.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
			nameValuePairs.add(new BasicNameValuePair("last_id", "" + last_id));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 * Sends a Community route as 23 form pairs: title, source and destination addresses and
	 * coordinates, reminder settings, a flag for each weekday, and auth_key. The coordinate and
	 * time getters are passed without "" +, so they must already return text, while the distances
	 * and flags are turned into text by concatenation.
	 */
	public String insetCommuteBuddy(int userid, Community mCommute) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/InsertCommunityBuddy.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
			nameValuePairs.add(new BasicNameValuePair("title", mCommute.getName()));
			nameValuePairs.add(new BasicNameValuePair("source_address", mCommute.getSource()));
			nameValuePairs.add(new BasicNameValuePair("source_latitude", mCommute.getSrclat()));
			nameValuePairs.add(new BasicNameValuePair("source_longitude", mCommute.getSrclng()));
			nameValuePairs.add(new BasicNameValuePair("destination_address", mCommute.getDestination()));
			nameValuePairs.add(new BasicNameValuePair("destination_latitude", mCommute.getDestlat()));
			nameValuePairs.add(new BasicNameValuePair("destination_longitude", mCommute.getDestlng()));
			nameValuePairs.add(new BasicNameValuePair("reminder_time", mCommute.getTime()));
			// reminder_distance is filled from gettimetodistance and reminder_miles from
			// getreminddistance; key names and getter names do not line up one to one, so check
			// both sides when changing either.
			nameValuePairs.add(new BasicNameValuePair("reminder_distance", ""+mCommute.gettimetodistance()));
			nameValuePairs.add(new BasicNameValuePair("distance_destination", ""+mCommute.getDestancetodestination()));
			nameValuePairs.add(new BasicNameValuePair("settings_cbuddy_true", ""+mCommute.getIstrue()));
			nameValuePairs.add(new BasicNameValuePair("settings_sunday", ""+mCommute.isSunday()));
			nameValuePairs.add(new BasicNameValuePair("settings_monday", ""+mCommute.isMonday()));
			nameValuePairs.add(new BasicNameValuePair("settings_tuesday", ""+mCommute.isTuesday()));
			// settings_wednusday is the spelling sent to the server, and updateCommuteBuddy uses
			// the same spelling; keep the two methods in step.
			nameValuePairs.add(new BasicNameValuePair("settings_wednusday", ""+mCommute.isWednusday()));
			nameValuePairs.add(new BasicNameValuePair("settings_thursday", ""+mCommute.isThusday()));
			nameValuePairs.add(new BasicNameValuePair("settings_friday", ""+mCommute.isFriday()));
			nameValuePairs.add(new BasicNameValuePair("settings_saturday", ""+mCommute.isSaterday()));
			nameValuePairs.add(new BasicNameValuePair("settings_only_once", ""+mCommute.isOnlyonce()));
			nameValuePairs.add(new BasicNameValuePair("settings_is_true", ""+mCommute.getSettingistrue()));
			nameValuePairs.add(new BasicNameValuePair("reminder_miles", ""+mCommute.getreminddistance()));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);

			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}
	/**
	 * Same pairs as insetCommuteBuddy, preceded by id from getServerid, which selects the stored
	 * route to change; 24 pairs in all, posted to updatetCommunityBuddy.php as that path is
	 * written.
	 */
	public String updateCommuteBuddy(int userid, Community mCommute) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/updatetCommunityBuddy.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("id", "" + mCommute.getServerid()));
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
			nameValuePairs.add(new BasicNameValuePair("title", mCommute.getName()));
			nameValuePairs.add(new BasicNameValuePair("source_address", mCommute.getSource()));
			nameValuePairs.add(new BasicNameValuePair("source_latitude", mCommute.getSrclat()));
			nameValuePairs.add(new BasicNameValuePair("source_longitude", mCommute.getSrclng()));
			nameValuePairs.add(new BasicNameValuePair("destination_address", mCommute.getDestination()));
			nameValuePairs.add(new BasicNameValuePair("destination_latitude", mCommute.getDestlat()));
			nameValuePairs.add(new BasicNameValuePair("destination_longitude", mCommute.getDestlng()));
			nameValuePairs.add(new BasicNameValuePair("reminder_time", mCommute.getTime()));
			nameValuePairs.add(new BasicNameValuePair("reminder_distance", ""+ mCommute.gettimetodistance()));
			nameValuePairs.add(new BasicNameValuePair("distance_destination", ""+ mCommute.getDestancetodestination()));
			nameValuePairs.add(new BasicNameValuePair("settings_cbuddy_true", ""+mCommute.getIstrue()));
			nameValuePairs.add(new BasicNameValuePair("settings_sunday", ""+mCommute.isSunday()));
			nameValuePairs.add(new BasicNameValuePair("settings_monday", ""+mCommute.isMonday()));
			nameValuePairs.add(new BasicNameValuePair("settings_tuesday", ""+mCommute.isTuesday()));
			nameValuePairs.add(new BasicNameValuePair("settings_wednusday", ""+mCommute.isWednusday()));
			nameValuePairs.add(new BasicNameValuePair("settings_thursday", ""+mCommute.isThusday()));
			nameValuePairs.add(new BasicNameValuePair("settings_friday", ""+mCommute.isFriday()));
			nameValuePairs.add(new BasicNameValuePair("settings_saturday", ""+mCommute.isSaterday()));
			nameValuePairs.add(new BasicNameValuePair("settings_only_once", ""+mCommute.isOnlyonce()));
			nameValuePairs.add(new BasicNameValuePair("settings_is_true", ""+mCommute.getSettingistrue()));
			nameValuePairs.add(new BasicNameValuePair("reminder_miles", "" + mCommute.getreminddistance()));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}
	/**
	 * Creates a schedule event with status fixed to "yes". time and location go through "" +, so a
	 * null location is sent as "null". The response object and the returned body are both logged
	 * at verbose level, the body null when the request threw.
	 */
	public String insetEvent(int userid, Schedules sch) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/insertAMEvent.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
			nameValuePairs.add(new BasicNameValuePair("name", sch.getName()));
			nameValuePairs.add(new BasicNameValuePair("description", sch.getDescription()));
			nameValuePairs.add(new BasicNameValuePair("date", sch.getDate()));
			nameValuePairs.add(new BasicNameValuePair("time",""+ sch.getTime()));
			nameValuePairs.add(new BasicNameValuePair("location", ""+sch.getLocation()));
			nameValuePairs.add(new BasicNameValuePair("access_type", sch.getAccesstype()));
			nameValuePairs.add(new BasicNameValuePair("dress_type", sch.getDresstype()));
			nameValuePairs.add(new BasicNameValuePair("friend_ids", sch.getfriendsids()));
			nameValuePairs.add(new BasicNameValuePair("status","yes"));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			Log.v("web events", ""+response);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("web events", ""+page);
		return page;
	}

	/**
	 * Same fields as insetEvent plus id from getServerid, posted to updateAMEvent.php. status is
	 * sent as "yes" on every update, whatever the event held before.
	 */
	public String updatesch(int userid, Schedules sch) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL + "/updateAMEvent.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);

			nameValuePairs.add(new BasicNameValuePair("id", "" + sch.getServerid()));
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
			nameValuePairs.add(new BasicNameValuePair("name", sch.getName()));
			nameValuePairs.add(new BasicNameValuePair("description", sch.getDescription()));
			nameValuePairs.add(new BasicNameValuePair("date", sch.getDate()));
			nameValuePairs.add(new BasicNameValuePair("time",""+ sch.getTime()));
			nameValuePairs.add(new BasicNameValuePair("location", ""+sch.getLocation()));
			nameValuePairs.add(new BasicNameValuePair("access_type", sch.getAccesstype()));
			nameValuePairs.add(new BasicNameValuePair("dress_type", sch.getDresstype()));
			nameValuePairs.add(new BasicNameValuePair("friend_ids", sch.getfriendsids()));
			nameValuePairs.add(new BasicNameValuePair("status","yes"));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			Log.v("web events", ""+response);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("web events", "" + page);
		return page;
	}public String updateschOnoffStstus(int servid, String status) {

		// Posts to the same updateAMEvent.php as updatesch but with only id, user_id, status and
		// auth_key, changing one event's status. servid is the event's server id, user_id is the
		// stored USERSID value, and the caller chooses status, whereas updatesch always sends
		// "yes".
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL + "/updateAMEvent.php");
		Log.v("url", ""+mHost_URL + "/updateAMEvent.php");
		Log.v("servid", ""+servid);
		Log.v("servid", ""+status);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("id", "" + servid));
			nameValuePairs.add(new BasicNameValuePair("user_id", "" +  mPreferences.getValueFromPreference("USERSID", -1)));
			nameValuePairs.add(new BasicNameValuePair("status", status));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			Log.v("nameValuePairs", ""+nameValuePairs);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			Log.v("web uppp events", ""+response);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("web events", "" + page);
		return page;
	}
	/**
	 * Lists the user's own events from getAMEvent.php, passing last_id unchanged; the user id,
	 * last id, response object and body are all logged.
	 */
	public String getSchdulesse(int userid,int last_id) {
		Log.v("user id: ", ""+userid);
		Log.v("last id: ", ""+last_id);
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL + "/getAMEvent.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
			nameValuePairs.add(new BasicNameValuePair("last_id", "" + last_id));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			Log.v("web get events", ""+response);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("web ge events", "" + page);
		return page;
	}
	/**
	 * Reads getFriendsEvents.php with no status key; getSchdulessinvitesRejected posts to the same
	 * script with status "no" added.
	 */
	public String getSchdulessinvites(int userid,int last_id) {
		Log.v("useriddd", ""+userid);
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL + "/getFriendsEvents.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
			nameValuePairs.add(new BasicNameValuePair("last_id", "" + last_id));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			Log.v("webfrnds get events", ""+response);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("web ge events", "" + page);
		return page;
	}
	/**
	 * last_id is sent as the literal 0 whatever the argument, and status "no" is added; the other
	 * keys match getSchdulessinvites.
	 */
	public String getSchdulessinvitesRejected(int userid,int last_id) {
		Log.v("useriddd", ""+userid);
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL + "/getFriendsEvents.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
			nameValuePairs.add(new BasicNameValuePair("last_id", "" + 0));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			nameValuePairs.add(new BasicNameValuePair("status","no"));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			Log.v("webfrnds get events rejcted", ""+response);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("web ge events", "" + page);
		return page;
	}

	/**
	 * Deletes by the server id passed in; user_id is the stored USERSID value, not a parameter.
	 */
	public String deleteReminder(int id) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/deleteReminder.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("id", "" + id));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + mPreferences.getValueFromPreference("USERSID", -1)));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			Log.v("web del events", ""+response);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("web del events", "" + page);
		return page;
	}

	/**
	 * Same request shape as deleteReminder, against deleteCommunityBuddy.php.
	 */
	public String deleteCommunityBuddy(int id) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/deleteCommunityBuddy.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("id", "" + id));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			nameValuePairs.add(new BasicNameValuePair("user_id", "" +  mPreferences.getValueFromPreference("USERSID", -1)));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			Log.v("web del events", ""+response);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("web del events", "" + page);
		return page;
	}
	/**
	 * assist me Profile
	 */
	public String insertAssistmeSettings(int user_id, int module_id, String module_setting) {
		// Stores one settings value for a module: module_id picks the module, and module_setting
		// goes through "" + so null becomes "null".
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/insertAssistmeSettings.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + user_id));
			nameValuePairs.add(new BasicNameValuePair("module_id", "" +module_id));
			nameValuePairs.add(new BasicNameValuePair("module_setting", "" + module_setting));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			Log.v("web del events", ""+response);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("web del events", "" + page);
		return page;
	}
	/**
	 * The first argument is sent as id, which names the settings record to update, while user_id
	 * comes from Preferences; the int passed in is used as a record id despite its name.
	 */
	public String upgset(int user_id, String module_setting) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/updateErgomomicsSettings.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("id", "" + user_id));
			nameValuePairs.add(new BasicNameValuePair("module_setting", "" + module_setting));
			nameValuePairs.add(new BasicNameValuePair("user_id", "" +  mPreferences.getValueFromPreference("USERSID", -1)));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			Log.v("web ergup e", ""+response);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("web del events", "" + page);
		return page;
	}
	/**
	 * Same keys as insertAssistmeSettings, posted to insertErgomomicsSettings.php as that path is
	 * written.
	 */
	public String insergset(int user_id, int module_id, String module_setting) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/insertErgomomicsSettings.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + user_id));
			nameValuePairs.add(new BasicNameValuePair("module_id", "" +module_id));
			nameValuePairs.add(new BasicNameValuePair("module_setting", "" + module_setting));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			Log.v("web erg e", ""+response);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("web del events", "" + page);
		return page;
	}

	/**
	 * ma is sent under last_id; user_id and module_id select whose settings are read and for which
	 * module.
	 */
	public String getErgSettings(int user_id, int module_id,int ma) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/getErgonomicsSettings.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + user_id));
			nameValuePairs.add(new BasicNameValuePair("module_id", "" +module_id));
			nameValuePairs.add(new BasicNameValuePair("last_id",""+ma));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			Log.v("web get erg", ""+response);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("web del events", "" + page);
		return page;
	}
	/**
	 * Reads settings for one module by user_id and module_id, with no last_id.
	 */
	public String getAssistmeSettings(int user_id, int module_id) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/getAssistmeSettings.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + user_id));
			nameValuePairs.add(new BasicNameValuePair("module_id", "" +module_id));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			Log.v("web del events", ""+response);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("web del events", "" + page);
		return page;
	}
	/*******************************
	 * Save Restaurants
	 *******************/
	public String saveFavouriteRestaurants(int user_id, Business mBusiness) {
		// Saves a Business as a favourite. Every field goes through "" +, so a missing name, image
		// or address arrives as "null". The latitude key is spelled lattitude and is_yelp carries
		// the isYelp flag; keep both keys as written.
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/saveFavouriteRestaurants.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + user_id));
			nameValuePairs.add(new BasicNameValuePair("name", "" +mBusiness.getName()));
			nameValuePairs.add(new BasicNameValuePair("image_url", "" + mBusiness.getImageurl()));
			nameValuePairs.add(new BasicNameValuePair("lattitude", "" + mBusiness.getLatitude()));
			nameValuePairs.add(new BasicNameValuePair("longitude", "" + mBusiness.getLongitute()));
			nameValuePairs.add(new BasicNameValuePair("address", "" +mBusiness.getAddress()));
			nameValuePairs.add(new BasicNameValuePair("is_yelp",""+ mBusiness.isYelp()));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			Log.v("web erg e", ""+response);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("web del events", "" + page);
		return page;
	}

	/**
	 * Same user_id and last_id shape as the other list reads in this class.
	 */
	public String getFavouriteRestaurants(int user_id, int last_id) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/getFavouriteRestaurants.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + user_id));
			nameValuePairs.add(new BasicNameValuePair("last_id", "" +last_id));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			Log.v("web erg e", ""+response);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("web del events", "" + page);
		return page;
	}

	/**
	 * id is a String passed through "" +; user_id is the stored USERSID value.
	 */
	public String deleteFavouriteRestaurants(String id) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/deleteFavouriteRestaurants.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" +  mPreferences.getValueFromPreference("USERSID", -1))) ;
			nameValuePairs.add(new BasicNameValuePair("id", "" + id));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			Log.v("web erg e", ""+response);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("web del events", "" + page);
		return page;
	}

	/**
	 * The argument named last_id is sent as id and picks the event to delete from
	 * deleteAMEvents.php.
	 */
	public String delSchdulesse(int last_id) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/deleteAMEvents.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" +  mPreferences.getValueFromPreference("USERSID", -1))) ;
			nameValuePairs.add(new BasicNameValuePair("id", "" + last_id));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			Log.v("web del events", ""+response);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("web del events", "" + page);
		return page;
	}

	/*******************************
	 * Get Lat Lng from address
	 *******************/
	public JSONObject getLocationInfo(String address) {
		// Holds the reply text. If the request fails it stays empty, new JSONObject("") then
		// throws, and the method returns the empty object made below, so the result is never null
		// and callers must check for the keys they expect.
		StringBuilder stringBuilder = new StringBuilder();
		try {

			// URLEncoder uses form encoding, where a space becomes "+"; replacing "+" with "%20"
			// gives percent-encoded spaces, so "1 Main St" becomes "1%20Main%20St". A literal plus
			// in the address is already "%2B" at this point, so the replace touches only spaces. A
			// null address throws a NullPointerException, which the catch blocks below do not
			// handle.
			address = URLEncoder.encode(address, "UTF-8").replace("+", "%20");

			// The address and sensor flag travel in the URL's query; the POST carries no body.
			HttpPost httppost = new HttpPost(
					"http://maps.google.com/maps/api/geocode/json?address="
							+ address + "&sensor=true");
			HttpClient client = new DefaultHttpClient();
			HttpResponse response;
			stringBuilder = new StringBuilder();

			response = client.execute(httppost);
			HttpEntity entity = response.getEntity();
			InputStream stream = entity.getContent();
			InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
			int b;
			// Reads one char at a time through a UTF-8 reader, so multi-byte characters in place
			// names decode correctly; reading runs to the end of the stream.
			while ((b = reader.read()) != -1) {
				stringBuilder.append((char) b);
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject = new JSONObject(stringBuilder.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * Fetches a fixed feed request with no arguments; the item count is set inside the URL. It
	 * goes through getStream with a 9000 ms timeout and returns the text, or null, the same way
	 * getPlaces does.
	 */
	public String getNews() {
		try {

			String page = null;
			Uri.Builder b = Uri
					.parse("http://ajax.googleapis.com/ajax/services/feed/load?v=1.0&num=8&q=http%3A%2F%2Fnews.google.com%2Fnews%3Foutput%3Drss")
					.buildUpon();

			Uri loginUri = b.build();
			InputStream inputstrem = getStream(loginUri, 9000);
			if (inputstrem != null) {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						inputstrem));
				StringBuffer sb = new StringBuffer("");
				String line = "";

				String NL = System.getProperty("line.separator");
				while ((line = in.readLine()) != null) {
					sb.append(line + NL);
				}
				in.close();
				page = sb.toString();
				return page;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Deletes one settings record from deleteErgonomicsSettings.php by id; the id and the reply
	 * are logged, and user_id is the stored USERSID value.
	 */
	public String deleteErg(int id) {
		Log.v("iiiid", "" + id);
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/deleteErgonomicsSettings.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("id", "" + id));
			nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			nameValuePairs.add(new BasicNameValuePair("user_id", "" +  mPreferences.getValueFromPreference("USERSID", -1)));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			Log.v("del ergggg", ""+response);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("web del ", "" + page);
		return page;
	}

	/***
	 * Save Location
	 **/
	public String insetSavedList(int userid, SavedLocationPojo locationPojo) {
		// Saves a named location. The coordinates come from getLongitude and getLantitude through
		// "" + and are sent as loc_longitude and loc_latitude.
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/saveMyLocation.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
			nameValuePairs.add(new BasicNameValuePair("location_name", locationPojo.getLocname()));
			nameValuePairs.add(new BasicNameValuePair("location_address", locationPojo.getAddress()));
			nameValuePairs.add(new BasicNameValuePair("loc_longitude", ""+ locationPojo.getLongitude()));
			nameValuePairs.add(new BasicNameValuePair("loc_latitude", "" +  locationPojo.getLantitude()));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	public String insetProfileSavedLocation(int userid,
			AddressDetailsPojo addressDetailsPojo) {
		// location_name is filled from getAddresstype and location_id from getLocID; the
		// coordinates are passed as the strings the object already holds, without conversion.
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/saveMiniMap.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
			nameValuePairs.add(new BasicNameValuePair("location_id", "" +  addressDetailsPojo.getLocID()));
			nameValuePairs.add(new BasicNameValuePair("location_name", addressDetailsPojo.getAddresstype()));
			nameValuePairs.add(new BasicNameValuePair("location_address", addressDetailsPojo.getAddress()));
			nameValuePairs.add(new BasicNameValuePair("loc_longitude", addressDetailsPojo.getLongitute()));
			nameValuePairs.add(new BasicNameValuePair("loc_latitude", addressDetailsPojo.getLatitude()));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 * Lists saved locations by user_id and last_id from getMyLocation.php.
	 */
	public String getSavedLocationList(int userid,int last_id) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/getMyLocation.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
			nameValuePairs.add(new BasicNameValuePair("last_id", "" + last_id));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 * Deletes a saved location by id; user_id is the stored USERSID value.
	 */
	public String deleteSavedLocation(int id) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/deleteMyLocation.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" +  mPreferences.getValueFromPreference("USERSID", -1)));
			nameValuePairs.add(new BasicNameValuePair("id", "" + id));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			Log.v("web del events", ""+response);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("web del events", "" + page);
		return page;
	}

	/**
	 * Reads the mini-map locations for a user, with no last_id.
	 */
	public String getMiniMapProfileLocationList(int userid) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/getMiniMap.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	public String updateProfileSavedLocation(int user_id,
			AddressDetailsPojo locationPojo) {
		// id from getServerId picks the record to change; user_id is the stored USERSID value, so
		// the user_id argument of this method is not sent.
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/updateMiniMap.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("id", "" + locationPojo.getServerId()));
			nameValuePairs.add(new BasicNameValuePair("location_id", "" +  locationPojo.getLocID()));
			nameValuePairs.add(new BasicNameValuePair("location_name", locationPojo.getAddresstype()));
			nameValuePairs.add(new BasicNameValuePair("location_address", locationPojo.getAddress()));
			nameValuePairs.add(new BasicNameValuePair("loc_longitude", locationPojo.getLongitute()));
			nameValuePairs.add(new BasicNameValuePair("loc_latitude", locationPojo.getLatitude()));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			nameValuePairs.add(new BasicNameValuePair("user_id", "" +  mPreferences.getValueFromPreference("USERSID", -1)));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}
	/***************************************************************************************************************************
	 ****************************************** AssistME Module ****************************************************************
	 ***************************************************************************************************************************
	 *
	 */
	public String uploadcharacter(int userid,String charrcter,String auth ) {

		// Sends the key passed in as auth rather than Utils.sAuthKey, so the caller decides which
		// key goes with this update. The character text and user id are logged before sending, the
		// full pair list after it is built, and the reply at the end.
		String page = null;
		Log.v("aaaaaaaaaa", ""+charrcter);
		Log.v("aaaaaaaaaa", ""+userid);
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/updateCharacter.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
			nameValuePairs.add(new BasicNameValuePair("character", charrcter));
			nameValuePairs.add(new BasicNameValuePair("auth_key", auth));
			Log.v("11111111111", ""+nameValuePairs);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("aaaaaaaaaa", ""+page);
		return page;
	}

	/**
	 * Sends only user_id and auth_key to logout.php and returns the raw reply.
	 */
	public String logout(int userid) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/logout.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 * Like uploadcharacter, takes the auth key as an argument instead of reading Utils.sAuthKey.
	 */
	public String callHistoryWSDetails(int userid , String auth_key) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/getCallHistory.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
			nameValuePairs.add(new BasicNameValuePair("auth_key", auth_key));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 * Uploads call history as a single form value: jsonArray must already be serialised text, and
	 * it goes through "" +, so null becomes "null". device_id is a fixed number written in the
	 * code.
	 */
	public String userCallDetails(int userid, String jsonArray) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/callHistory.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
			nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			nameValuePairs.add(new BasicNameValuePair("device_id", "" + 23423));
			nameValuePairs.add(new BasicNameValuePair("call_history", "" + jsonArray));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 * Creates a group chat with the creator as group_admin: the same userid fills both user_id and
	 * group_admin. members is one string, so any list of ids must be joined by the caller.
	 */
	public String createGroup(int userid, String members, String groupname,
							  String groupImage) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/insertrhgroupchat.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
			nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			nameValuePairs.add(new BasicNameValuePair("group_name", groupname));
			nameValuePairs.add(new BasicNameValuePair("group_members", members));
			nameValuePairs.add(new BasicNameValuePair("group_image", groupImage));
			nameValuePairs.add(new BasicNameValuePair("group_admin", "" + userid));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 * Sends the member string for group groupid; the whole pair list is logged at info level
	 * before the request is sent.
	 */
	public String updateGroup(int userid, String members, int groupid) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/updateGroupChat.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
			nameValuePairs.add(new BasicNameValuePair("id", "" + groupid));
			nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			nameValuePairs.add(new BasicNameValuePair("group_members", members));
			Log.i("PARMS",nameValuePairs.toString());
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 * Answers an event invitation with status text chosen by the caller. AcceptSchdulesse and
	 * RejectSchdulesse post to the same script with status fixed to "yes" or "no" and an extra id
	 * key.
	 */
	public String scheduleReply(int userid, int eventid, String status_reply) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/acceptRejectAMEvents.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
			nameValuePairs.add(new BasicNameValuePair("event_id", "" + eventid));
			nameValuePairs.add(new BasicNameValuePair("status", status_reply));
			nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			Log.v("replyyyyyy", "" + response);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("replyyyyyyyyyy", "" + page);
		return page;
	}

	public String getGroup(int userid, int groupId) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/getGroupChatData.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			// The group is named by group_id here, whereas getGroupMembers sends the same number
			// under the key id.
			nameValuePairs.add(new BasicNameValuePair("group_id", "" + groupId));
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
			nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("replyyyyyyyyyy", "" + page);
		return page;
	}
	public String getGroupMembers(int userid, int groupId) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/getGroupMemberDetails.php");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("id", "" + groupId));
			nameValuePairs.add(new BasicNameValuePair("user_id", "" + userid));
			nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 * Maps a Message onto the form: sender and receiver ids, text, type, file path, the reminder,
	 * event and group flags with their ids, and the names that go with them. The sender id is sent
	 * twice, as sender_id and as user_id. notification_type is a constant string.
	 */
	public String sendMessage(Message message) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/sendMessage.php");

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("sender_id", ""+message.getSenderId()));
			nameValuePairs.add(new BasicNameValuePair("receiver_id", ""+message.getReciverId()));
			nameValuePairs.add(new BasicNameValuePair("message", message.getMessage()));
			nameValuePairs.add(new BasicNameValuePair("message_type", ""+message.getMessageType()));
			nameValuePairs.add(new BasicNameValuePair("filepath", message.getFilePath()));
			nameValuePairs.add(new BasicNameValuePair("isreminder", ""+message.getIsReminder()));
			nameValuePairs.add(new BasicNameValuePair("isevent", ""+message.getIsEvnet()));
			nameValuePairs.add(new BasicNameValuePair("isgroup", ""+message.getIsGroup()));
			nameValuePairs.add(new BasicNameValuePair("reminder_id", ""+message.getReminderId()));
			nameValuePairs.add(new BasicNameValuePair("event_id", ""+message.getEventId()));
			nameValuePairs.add(new BasicNameValuePair("group_id", ""+message.getGroupId()));
			nameValuePairs.add(new BasicNameValuePair("group_image", ""+message.getGroupImage()));
			nameValuePairs.add(new BasicNameValuePair("sender_name", ""+message.getSenderName()));
			nameValuePairs.add(new BasicNameValuePair("event_name", message.getEventName()));
			nameValuePairs.add(new BasicNameValuePair("group_name", message.getGroupName()));
			nameValuePairs.add(new BasicNameValuePair("reminde_name", message.getReminderName()));
			nameValuePairs.add(new BasicNameValuePair("notification_type", "3"));
			nameValuePairs.add(new BasicNameValuePair("send_time", message.getTime() + ""));
			nameValuePairs.add(new BasicNameValuePair("send_time", message.getTime()+""));
			nameValuePairs.add(new BasicNameValuePair("send_time", message.getTime()+""));
			nameValuePairs.add(new BasicNameValuePair("send_time", message.getTime()+""));
			nameValuePairs.add(new BasicNameValuePair("user_id", ""+message.getSenderId()));
            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return page;
	}

	/**
	 * The parameter names do not match the keys: status_id is sent as id and last_id as event_id.
	 * status is fixed to "yes", and user_id is the stored USERSID value.
	 */
	public String AcceptSchdulesse(int last_id,int status_id) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/acceptRejectAMEvents.php");
		Log.v("aaaaaaaaaaa", "" + status_id);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" +  mPreferences.getValueFromPreference("USERSID", -1))) ;
			nameValuePairs.add(new BasicNameValuePair("id", "" +status_id  ));

			nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			nameValuePairs.add(new BasicNameValuePair("status", ""+"yes"));
			nameValuePairs.add(new BasicNameValuePair("event_id", ""+last_id));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			Log.v("accwpttt events", ""+response);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("web del events", "" + page);
		return page;
	}

	/**
	 * Same request as AcceptSchdulesse with status "no"; the id and event_id mapping is the same.
	 */
	public String RejectSchdulesse(int last_id,int status_id) {
		String page = null;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mHost_URL+"/acceptRejectAMEvents.php");
		Log.v("aaaaaaaaaaa", "" + status_id);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("user_id", "" +  mPreferences.getValueFromPreference("USERSID", -1))) ;
			nameValuePairs.add(new BasicNameValuePair("id", "" +status_id  ));

            nameValuePairs.add(new BasicNameValuePair("auth_key", Utils.sAuthKey));
			nameValuePairs.add(new BasicNameValuePair("status", ""+"no"));
			nameValuePairs.add(new BasicNameValuePair("event_id", ""+last_id));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			Log.v("reject events", ""+response);
			if (response != null) {
				page = EntityUtils.toString(response.getEntity());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		Log.v("web del events", "" + page);
		return page;
	}

}
