/*
 * Receives GCM callbacks and turns push payloads into stored chat messages, screen refreshes,
 * activity launches and system notifications. onRegistered keeps the device token in Preferences
 * and flags it for upload. onMessage runs only while the login flag is set: it plays an alert that
 * depends on the ringer mode, then parses the "message" extra as JSON and dispatches on
 * notification_type and the message text. Chat messages (type 3) are saved through DBHelper and
 * either refresh an open chat screen or raise a notification; an event-share text with module 5
 * opens an event activity; other texts notify. generateNotification chooses the notification id
 * and target activity, and mPreferences is shared between onMessage, generateNotification and
 * playSound.
 */
package com.solvoto.me;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;

import com.galvitro.me.AssistMe;
import com.galvitro.me.AssistMeApplication;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.Message;
import com.galvitro.me.core.User;
import com.galvitro.me.db.AssistMeMetaData;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.events.Delgcmintent;
import com.galvitro.me.events.onGCNNotificationRecvd;
import com.galvitro.me.message.MessageScreen;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "GCMIntentService";
	/**
	 * Rebuilt on each onMessage and generateNotification call; playSound reads the custom "NSOUND"
	 * ringtone from it, so onMessage assigns it before calling playSound.
	 */
	Preferences mPreferences;

	int numMessages = 0;
	/**
	 * Holds the most recent notification builder; generateNotification overwrites it on every call
	 * before building.
	 */
	NotificationCompat.Builder builder;
	/**
	 * Sender ids already seen by checkIds; it grows by one for each new id and lasts as long as
	 * this service instance.
	 */
	ArrayList<Integer> senderUserIds = new ArrayList<Integer>();

	public GCMIntentService() {
		// The sender id is handed to GCMBaseIntentService, which uses it when registering the
		// device.
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {


		Preferences preference = new Preferences(this,
				this.getPackageName());
		// The default is an empty string, so the first non-empty registrationId always counts as a
		// new token.
		String token = preference.getValueFromPreference("DEVICE_TOKEN", "");
		// A registrationId that differs from the stored DEVICE_TOKEN is saved, and TOKENGENERATED
		// is set on each such save; TOKENSEND is cleared so the next start uploads it.
		if (token.equals(registrationId)) {

		} else {

			preference.saveValueIntoPreference("DEVICE_TOKEN", registrationId);
			preference.saveValueIntoPreference("TOKENGENERATED", true);
			preference.saveValueIntoPreference("TOKENSEND", false);
			Log.i(TAG, "Device registered: regId = " + registrationId);

		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_unregistered));
		// The app server is asked to drop the id only when GCMRegistrar recorded a successful
		// server registration; otherwise the callback is only logged.
		if (GCMRegistrar.isRegisteredOnServer(context)) {
			ServerUtilities.unregister(context, registrationId);
		} else {
			Log.i(TAG, "Ignoring unregister callback");
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		mPreferences = new Preferences(context, this.getPackageName());
		// The login flag defaults to true, so messages are handled when no value has been stored
		// yet.
		boolean isAlreadyLogin = mPreferences.getValueFromPreference(getString(R.string.key_islogin), true);
		if (isAlreadyLogin) {
			Log.i(TAG, "Received message");
			String msg;
			String title = "SolvoTo Me";
			int type = 0;
			// Without extras nothing happens at all, not even the sound.
			if (intent != null && intent.getExtras() != null) {
				Bundle b = intent.getExtras();
				msg = b.getString("message");
				// The alert plays before any parsing, so a payload that later fails to parse or
				// has no "data" object still makes a sound.
				playSound(context);
				// A null message reaches the else branch, where generateNotification ignores it.
				// There, only a blank string produces a notification.
				if (msg != null && msg.trim().length() > 0) {
					try {
						// The extra holds JSON. An outer "message" replaces msg, or else the raw
						// JSON text stays as msg. Any exception below is logged, and a malformed
						// payload gives no notification.
						JSONObject mainobj = new JSONObject(msg);
						if (mainobj.has("message")
								&& !mainobj.isNull("message")) {
							msg = mainobj.getString("message");
						}
						// Stays 0 unless event_module_id is present; only the value 5 selects the
						// event-share branch below.
						int event_moduletype=0;
						// Without a "data" object the handling stops here: no notification, no
						// activity and no stored message.
						if (mainobj.has("data") && !mainobj.isNull("data")) {
							JSONObject obj = mainobj.getJSONObject("data");
							if (obj.has("notification_type")
									&& !obj.isNull("notification_type")) {
								// type stays 0 when notification_type is absent, which routes the
								// payload to the generic notification path.
								type = Utils.convertStringToInt(obj
										.getString("notification_type")
										.toString());
							}
							if( obj.has("event_module_id") && !obj.isNull("event_module_id") )
							{
								event_moduletype = Utils.convertStringToInt(obj.getString("event_module_id"));
							}
							// The match is case-sensitive and skips chat messages (type 3).
							// Processing continues afterwards.
							if(type != 3 && msg.contains("deleted"))
							{
								Log.v("nooooooooooo", "delllllllll");
								// A service has no activity task, so FLAG_ACTIVITY_NEW_TASK is
								// required to start Delgcmintent; it receives the text and, when
								// present, the user id.
								Intent del=new  Intent(context, Delgcmintent.class);
								del.putExtra("text",msg);
								if(obj.has("user_id") && !obj.isNull("user_id"))	
								{
									String userid=obj.getString("user_id");	
									del.putExtra("userid",userid);
									}
								del.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(del);
							}
						
							// Chat message: each optional data field is copied into the Message
							// only when present and non-null; otherwise the Message keeps its own
							// default.
							if (type == 3) {
								Message mesage = new Message();
								mesage.setMessage(msg);
								if (obj.has("sender_id")
										&& !obj.isNull("sender_id")) {
									mesage.setSenderId(Utils
											.convertStringToInt(obj
													.getString("sender_id")));
								}

								if (obj.has("receiver_id")
										&& !obj.isNull("receiver_id")) {
									mesage.setReciverId(Utils
											.convertStringToInt(obj
													.getString("receiver_id")));
								}
								if (obj.has("message_type")
										&& !obj.isNull("message_type")) {
									mesage.setMessageType(Utils
											.convertStringToInt(obj
													.getString("message_type")));
								}
								if (obj.has("filepath")
										&& !obj.isNull("filepath")) {
									mesage.setFilePath(obj.getString("filepath"));
								}
								if (obj.has("isreminder")
										&& !obj.isNull("isreminder")) {
									mesage.setIsReminder(Utils
											.convertStringToInt(obj
													.getString("isreminder")));
								}
								if (obj.has("isevent")
										&& !obj.isNull("isevent")) {
									mesage.setIsEvnet(Utils
											.convertStringToInt(obj
													.getString("isevent")));
								}

								if (obj.has("isgroup")
										&& !obj.isNull("isgroup")) {
									mesage.setIsGroup(Utils
											.convertStringToInt(obj
													.getString("isgroup")));
								}

								if (obj.has("reminder_id")
										&& !obj.isNull("reminder_id")) {
									mesage.setReminderId(Utils
											.convertStringToInt(obj
													.getString("reminder_id")));
								}
								if (obj.has("event_id")
										&& !obj.isNull("event_id")) {
									mesage.setEventId(Utils
											.convertStringToInt(obj
													.getString("event_id")));
								}
								if (obj.has("groupId")
										&& !obj.isNull("groupId")) {
									mesage.setGroupId(Utils
											.convertStringToInt(obj
													.getString("groupId")));
								}
								if (obj.has("group_image") && !obj.isNull("group_image")) {
									mesage.setGroupImage(obj.getString("group_image"));
								}

								if (obj.has("sender_name")
										&& !obj.isNull("sender_name")) {
									mesage.setSenderName(obj
											.getString("sender_name"));
								}

								if (obj.has("event_name")
										&& !obj.isNull("event_name")) {
									mesage.setEventName(obj
											.getString("event_name"));
								}

								if (obj.has("group_name")
										&& !obj.isNull("group_name")) {
									mesage.setGroupName(obj
											.getString("group_name"));
								}


								if (obj.has("reminde_name")
										&& !obj.isNull("reminde_name")) {
									mesage.setReminderName(obj
											.getString("reminde_name"));
								}
								if (obj.has("send_time")
										&& !obj.isNull("send_time")) {
									mesage.setTime(obj
											.getString("send_time"));
								}

								// The notification text becomes "Message from " plus the group
								// name for group chats or the sender name otherwise, e.g. sender
								// "Ann" gives "Message from Ann".
								if(mesage.getIsGroup() == 1) {
									msg = "Message from " + mesage.getGroupName();
								}else{
									msg = "Message from " + mesage.getSenderName();
								}

								// The sender is attached as a User before the message is saved
								// through DBHelper.
								User user = new User();
								user.setUserid(mesage.getSenderId());
								user.setName(mesage.getSenderName());
								mesage.setUser(user);
								DBHelper mdb = new DBHelper(context);
								mdb.saveMessage(mesage, mPreferences);
								if(mesage.getIsGroup() == 1) {
									// The MODE extras are written into the bundle and then set
									// back onto the intent with putExtras; generateNotification
									// forwards them to the activity it opens. Group chats get MODE
									// 4 with the group id, direct chats get MODE 1 with the sender
									// id.
									b.putInt("MODE", 4);
									b.putInt("MODEID", mesage.getGroupId());
									b.putString("NAME", mesage.getGroupName());
									b.putString("GROUPIMAGE", mesage.getGroupImage());

								}else{
									b.putInt("MODE", 1);
									b.putInt("MODEID", mesage.getSenderId());
									b.putString("NAME", mesage.getSenderName());

								}
								b.putBoolean("isFromNotification", true);
								intent.putExtras(b);

								Cursor mCursor = null;
								int count = 0;
								// Counts unread rows whose extra column equals the sender id. This
								// count becomes the chat notification's number badge and is 0 when
								// the cursor is null or empty.
								String selection = "isread = 0 AND extra = '" + mesage.getSenderId() + "'";
								mCursor = context.getContentResolver()
										.query(AssistMeMetaData.MESSAGE_URI, AssistMeMetaData.mMessagesRows,
												selection, null, null);

								if (mCursor != null && mCursor.getCount() > 0) {
									count = mCursor.getCount();

								}
								// The cursor is closed right after counting, whether or not it had
								// rows.
								if (mCursor != null) {
									mCursor.close();
								}
								boolean refreshed = false;
								// If the open message screen shows this sender or group, it
								// reloads in place and no notification is raised; a different open
								// chat gets a notification instead.
								if (AssistMeApplication.instance != null && AssistMeApplication.instance.sMessageScreen != null) {
									if (AssistMeApplication.instance.sMessageScreen
											.id == mesage.getSenderId() || AssistMeApplication.instance.sMessageScreen
													.id == mesage.getGroupId()) {
										AssistMeApplication.instance.sMessageScreen
												.getchatMessages();
										refreshed = true;
										  							
									} else {
										generateNotification(context, msg, title,
												intent, type, count, mesage.getSenderId());
									}
								}
								// This check posts nothing when the open chat was refreshed above;
								// otherwise both can call
								// generateNotification. For type 3 both use the sender id as the
								// notification id, so the second replaces the first.
								if (AssistMeApplication.instance != null && AssistMeApplication.instance.sChatGroupingScreen != null) {
									AssistMeApplication.instance.sChatGroupingScreen
											.getchatMessages();
								} else if (!refreshed) {
									generateNotification(context, msg, title,
											intent, type, count, mesage.getSenderId());
								}

								// The main screen's unread count is refreshed after every chat
								// message whenever that screen exists.
								if (AssistMeApplication.instance != null && AssistMeApplication.instance.mAssistMe != null) {
									AssistMeApplication.instance.mAssistMe
											.setUnreadCont();
								}
							}
							else if( msg.equalsIgnoreCase("An event has been shared with you, Please respond to it.") && event_moduletype==5)
							{

//-----------------EVENTS-------------------------------
								String evnt_name = null,evnt_descrption = null,evntid = null,userid = null,evnt_access = null,
										evnt_dress=null,evnt_loc=null,eve_time=null,eve_date=null;

								// Each event field stays null when absent; all of them are passed
								// as string extras to onGCNNotificationRecvd.
								if(obj.has("name")
										&& !obj.isNull("name"))
								{

									evnt_name=obj.getString("name");
								}
								if(obj.has("description")
										&& !obj.isNull("description"))
								{

									evnt_descrption=obj.getString("description");
								}
								if(obj.has("user_id")
										&& !obj.isNull("user_id"))
								{

									userid=obj.getString("user_id");
								}
								if(obj.has("event_id")
										&& !obj.isNull("event_id"))
								{

									evntid=obj.getString("event_id");
								}
								if(obj.has("access_type")
										&& !obj.isNull("access_type"))
								{

									evnt_access=obj.getString("access_type");
								}
								if(obj.has("location")
										&& !obj.isNull("location"))
								{

									evnt_loc=obj.getString("location");
								}
								if(obj.has("time")
										&& !obj.isNull("time"))
								{

									eve_time=obj.getString("time");
								}
								if(obj.has("date")
										&& !obj.isNull("date"))
								{

									eve_date=obj.getString("date");
								}
								if(obj.has("dress_type")
										&& !obj.isNull("dress_type"))
								{

									evnt_dress=obj.getString("dress_type");
								}

								Bundle eventdialog=new Bundle();
								Intent is1=new Intent(context, onGCNNotificationRecvd.class);

								eventdialog.putString("GCMMsg",msg);
								eventdialog.putString("name",evnt_name);
								eventdialog.putString("descrption",evnt_descrption);
								eventdialog.putString("eventid",evntid);
								eventdialog.putString("userid",userid);
								eventdialog.putString("evnt_access",evnt_access);
								eventdialog.putString("eve_time",eve_time);
								eventdialog.putString("eve_date",eve_date);
								eventdialog.putString("evnt_loc",evnt_loc);
								eventdialog.putString("evnt_dress",evnt_dress);


								is1.putExtras(eventdialog);
								is1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// The event response activity opens directly as a new task, and no
								// notification is posted for this case.
								startActivity(is1);

						}
							else if (!msg.contains("deleted")) {
								// Any other payload gets a generic notification, unless its text
								// contains "deleted"; that case was already handed to the delete
								// activity above.
								generateNotification(context, msg, title, intent, type, 0, 0);
							}
						}

					} catch (Exception e) {
						Log.e(TAG, "Failed to handle message", e);
					}
						} else {
					// A whitespace-only message reaches this branch and is posted with a counter
					// id. A null message posts nothing, because generateNotification checks for
					// null.
					this.generateNotification(context, msg, title, intent, type, 0, 0);
							
						}
						}
		}
	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */
	@SuppressWarnings("deprecation")
	private void generateNotification(Context context, String message,
			String title, Intent intent, int type, int count, int senderid) {
		mPreferences = new Preferences(context, this.getPackageName());	
		// Chat notifications use the sender id, so each sender has one notification slot that
		// later chat messages replace. Other types take the stored counter plus one; the default
		// is 2, so the first id is 3, and a stored 7 gives 8.
		int id = 0;
		if (type == 3) {
			id = senderid;
		} else {
			id = mPreferences.getValueFromPreference(
					getString(R.string.key_push_id), 2);
			id = id + 1;
		}

		// The id is saved even for chat, so the counter then continues from the sender id: sender
		// 42 sets it to 42, and the next non-chat notification gets 43.
		mPreferences.saveValueIntoPreference(
				getString(R.string.key_push_id), id);
		Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
		if (message != null) {
			// The non-chat builder always shows number 0; for chat it is replaced below by one
			// carrying the unread count. Html.fromHtml renders any markup in the message.
			this.builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.logo).setLargeIcon(largeIcon)
					.setContentTitle(title).setContentText(Html.fromHtml(message)).setNumber(0)
					.setWhen(System.currentTimeMillis());
			Intent notificationIntent;
			if (type == 3) {
				this.builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.logo).setLargeIcon(largeIcon)
						.setContentTitle(title).setContentText(Html.fromHtml(message)).setNumber(count)
						.setWhen(System.currentTimeMillis());
				notificationIntent = new Intent(context, MessageScreen.class);
			} else {
				notificationIntent = new Intent(context, AssistMe.class);

			}
			// Payload extras, including the MODE values set for chat, are forwarded so the opened
			// activity knows what to show; onDeletedMessages passes a null intent, so nothing is
			// added then.
			if (intent != null && intent.getExtras() != null) {
				notificationIntent.putExtras(intent.getExtras());
			}
			// NEW_TASK together with CLEAR_TASK starts the target activity in a task that is
			// cleared first.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);

			// Each notification uses its id as the request code with FLAG_CANCEL_CURRENT, so a new
			// one cancels only the PendingIntent of the notification it replaces.
			PendingIntent contentIntent = PendingIntent.getActivity(
					context, id, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			builder.setContentIntent(contentIntent);
			builder.setTicker(title);
			// The notification is dismissed when the user taps it.
			builder.setAutoCancel(true);
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Posting with an id that is already shown replaces that notification.
			mNotificationManager.notify(id, this.builder.build());
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
		// gcm_deleted is formatted with the dropped message total; it is then broadcast and posted
		// with an empty title as a type 0 notification.
		String message = getString(R.string.gcm_deleted, total);
		CommonUtilities.displayMessage(context, message);
		generateNotification(context, message, "", null, 0, 0, 0);
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
		// Errors are only logged and broadcast to the UI; no notification is raised.
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_error, errorId));
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// log message
		Log.i(TAG, "Received recoverable error: " + errorId);
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_recoverable_error, errorId));
		// Whether to retry is left to the base class's decision.
		return super.onRecoverableError(context, errorId);
	}
	/**
	 * Alerts according to the ringer mode: silent does nothing and vibrate runs 500 ms. Normal
	 * plays the "NSOUND" URI from preferences, falling back to the default notification sound when
	 * it is empty or playing it throws. All exceptions are caught, so a failed alert never stops
	 * message handling.
	 */
	private void playSound(Context mContext)
	{
		 AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int ringerMode = audioManager.getRingerMode();
			switch (ringerMode) {
			case AudioManager.RINGER_MODE_SILENT:
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				Vibrator vibrator = null ;
				try
				{
					vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(500);
				}
				catch (Exception e) {
				}
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				try
				{
					if(mPreferences !=null && mPreferences.getValueFromPreference("NSOUND","").trim().length()>0)
					{
						try
						{
							Uri notification = Uri.parse(mPreferences.getValueFromPreference("NSOUND",""));
							
						   Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
						   r.play();
						}
						catch (Exception e) {
							Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
							   Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
							   r.play();
						}
					}
					else
					{
						Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
						   Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
						   r.play();
					}
					  
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;

			}
	}
	/**
	 * Returns 1 and records friendid the first time it is seen, and 0 for repeats; calls with 5, 5
	 * and 7 return 1, 0 and 1. Ids are added only when the count is 0, so each appears at most
	 * once.
	 */
	public int  checkIds(int friendid)
	{
		int isnewNotification=0;
		int countofID=0;
		if(senderUserIds !=null)
		{
			for(int i=0; i <senderUserIds.size(); i++ )
			{
				if(senderUserIds.get(i) == friendid)
				{
					countofID=countofID+1;
				}
				
			}
			if(countofID==0)
			{
				senderUserIds.add(friendid);
				isnewNotification=1;
			}
			else
			{
				isnewNotification=0;
			}
			
		}
		return isnewNotification;
	}

}
