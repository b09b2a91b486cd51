/*
 * Chat activity for one conversation, chosen by the intent extras MODE and MODEID: mode 2 is an
 * event, 3 a reminder, 4 a group, and any other value a one-to-one chat with a user id. Messages
 * are read from the local database into mChatMessageList and shown through AwesomeAdapter. A send
 * posts to WebServices on an AsyncTask, and only after the server answers success "1" is the
 * message saved locally and the list reloaded. isOnProcess blocks a second send while a request
 * runs, and isOnScreen, cleared in onDestroy, decides whether a finished task still updates the
 * UI. For groups the screen also fetches group data to learn admin rights and the member list,
 * which the popup menu hands to the member screens.
 */
package com.galvitro.me.message;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar.LayoutParams;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupMenu.OnMenuItemClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvitro.me.AssistMe;
import com.galvitro.me.AssistMeApplication;
import com.galvitro.me.BlockingListView;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.Message;
import com.galvitro.me.core.User;
import com.galvitro.me.db.AssistMeMetaData;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.events.CircularImageView1;
import com.galvitro.me.ws.WebServices;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.solvoto.me.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageScreen extends ActionBarActivity {
	BlockingListView mListview;
	AwesomeAdapter mAwesomeAdapter;
	EditText mSend_et;
	ProgressBar mProgressBar;
	ImageView mSend_iv;
	Preferences mPreferences;
	Context mContext;
	TextView empty_tv;
	String name = "", sendername = "";
	/**
	 * Stays -1 without extras. Its meaning depends on mode: receiver, event, reminder or group id.
	 */
	public int id = -1;
	int mode = 0;
	/**
	 * Replaced by a new list on each reload rather than changed in place.
	 */
	public ArrayList<Message> mChatMessageList = new ArrayList<Message>();
	Handler handler = new Handler();
	/**
	 * Set when a send or group fetch starts and cleared in its onPostExecute; while true, the send
	 * button does nothing.
	 */
	boolean isOnProcess = false;
	/**
	 * Cleared in onDestroy, so tasks that finish later save data but leave the views alone.
	 */
	boolean isOnScreen = true;
	boolean isFromNotification = false;
	String groupImage = "";
	ImageButton dotebutton;
	/**
	 * Member list as the server returns it for admins, or as a member screen returns it through
	 * onActivityResult.
	 */
	String groupMembers = "";
	boolean isAdmin = false;
	boolean isFromeNew = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		mContext = this;
		Bundle b = getIntent().getExtras();

		if (b != null) {
			mode = b.getInt("MODE");
			isFromeNew = b.getBoolean("FROMCREATE");
			id = b.getInt("MODEID");
			name = b.getString("NAME");
			groupImage = b.getString("GROUPIMAGE");
			isFromNotification = b.getBoolean("isFromNotification");
			Log.i("nnn", id + ",," + mode);
		}

		// Views and the adapter must exist before the action bar and the message load use them.
		// The adapter takes mode, so this has to follow reading the extras.
		initViews();
		setCustomActionBar();
		getchatMessages();
		// A group chat fetches its group details, and a group that was just created also posts a
		// welcome message.
		if(mode == 4)
		{
			getGroup();
			if(isFromeNew)
			{
				sendWelocomeMessage();
			}
			
		}
		
	}

	private void initViews() {
		mPreferences = new Preferences(mContext, getPackageName());
		// The stored auth key is copied into the static Utils.sAuthKey for later calls.
		Utils.sAuthKey = mPreferences.getValueFromPreference("auth_key", "");
		// The sender name comes from the local record of the user saved under USERSID. If there is
		// no record, it stays empty.
		User usermy = new DBHelper(mContext).getUserBYid(mPreferences
				.getValueFromPreference("USERSID", -1));
		if (usermy != null) {
			sendername = usermy.getName();
		}

		mListview = (BlockingListView) findViewById(R.id.chatting_list);
		mAwesomeAdapter = new AwesomeAdapter(this, this, mode);
		mListview.setAdapter(mAwesomeAdapter);
		mSend_et = (EditText) findViewById(R.id.text);
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mProgressBar.setVisibility(View.GONE);
		mSend_iv = (ImageView) findViewById(R.id.send_iv);
		empty_tv = (TextView) findViewById(R.id.empty_tv);
		empty_tv.setVisibility(View.GONE);
		mSend_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isOnProcess) {
					if (mSend_et.getText().toString().trim().length() > 0) {
						if (Utils.haveNetworkConnection(mContext)) {
							// The message goes into the shared field, and SendMessage copies it
							// when it is constructed, so the task keeps the instance it was built
							// with.
							message = new Message();
							// The text is trimmed, then Base64 encoded before it is stored or
							// sent.
							message.setMessage(Utils.encodedBase64(mSend_et.getText()
									.toString().trim()));
							// The mode decides which target fields are set: reminder, event,
							// group, or receiver for a direct chat.
							if (mode == 3) {
								message.setIsReminder(1);
								message.setReminderId(id);
								message.setReminderName(name);
							} else if (mode == 2) {
								message.setIsEvnet(1);
								message.setEventId(id);
								message.setEventName(name);
							} else if (mode == 4) {
								message.setIsGroup(1);
								message.setGroupId(id);
								message.setGroupName(name);
								message.setGroupImage(groupImage);
							} else {
								message.setReciverId(id);
								message.setIsReminder(0);
								message.setIsEvnet(0);
								message.setIsGroup(0);
							}
							message.setSenderName(sendername);
							message.setMessageType(1);
							message.setFilePath("");
							message.setSenderId(mPreferences
									.getValueFromPreference("USERSID", -1));
							Calendar cal = Calendar.getInstance();
							// Send time is stored as epoch milliseconds in a string.
							message.setTime("" + cal.getTimeInMillis());
							message.setSenderName(sendername);
							if (Utils.haveNetworkConnection(mContext)) {
								mProgressBar.setVisibility(View.VISIBLE);
								isOnProcess = true;
								// When Utils.currentapiVersion reaches Utils.targetVesrion, the
								// task runs on the thread pool so it does not queue behind other
								// AsyncTasks. Otherwise plain execute is used.
								if (Utils.currentapiVersion >= Utils.targetVesrion) {
									new SendMessage()
											.executeOnExecutor(
													AsyncTask.THREAD_POOL_EXECUTOR);
								} else
									new SendMessage()
											.execute();
							}
						}
						else
						{
							Utils.showToast("No network",
									mContext);
						}
					} else {
						Utils.showToast("Enter message",
								mContext);
					}
				}
			}
		});
	}
	Message message;
	/**
	 * Builds the group welcome text "Welcome to the group " plus the group name and sends it the
	 * same way as a typed group message. It does not check isOnProcess.
	 */
	private void sendWelocomeMessage()
	{
		message = new Message();
		message.setMessage(Utils.encodedBase64("Welcome to the group "+name));
		message.setIsGroup(1);
		message.setGroupId(id);
		message.setGroupName(name);
		message.setGroupImage(groupImage);
		
		message.setSenderName(sendername);
		message.setMessageType(1);
		message.setFilePath("");
		message.setSenderId(mPreferences
				.getValueFromPreference("USERSID", -1));
		Calendar cal = Calendar.getInstance();
		message.setTime("" + cal.getTimeInMillis());
		message.setSenderName(sendername);
		// With no network, the welcome message is simply not sent, and no toast is shown.
		if (Utils.haveNetworkConnection(mContext)) {
			mProgressBar.setVisibility(View.VISIBLE);
			isOnProcess = true;
			if (Utils.currentapiVersion >= Utils.targetVesrion) {
				new SendMessage()
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else
				new SendMessage().execute();
		}
	}
	@Override
	protected void onResume() {
		// Registers this screen with the application object while it is visible; onDestroy clears
		// the registration.
		if (AssistMeApplication.instance != null) {
			AssistMeApplication.instance.setMessageScreen(MessageScreen.this);
		}
		// Reloads on every resume, so on first launch the messages load twice: once from onCreate
		// and once here.
		getchatMessages();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any send or fetch still running will now skip its UI updates.
		isOnScreen = false;
		if (AssistMeApplication.instance != null) {
			AssistMeApplication.instance.setMessageScreen(null);
		}
	}

	public void getchatMessages() {
		// Posting runs the database read and adapter refresh on the main thread, after the current
		// work finishes.
		handler.post(new Runnable() {
			@Override
			public void run() {

				// Loads the messages matching this mode and id for the current user.
				mChatMessageList = new DBHelper(mContext).getMessages(mode,
						id, mPreferences.getValueFromPreference("USERSID", -1),
						mPreferences);
				if (mChatMessageList.size() > 0) {
					empty_tv.setVisibility(View.GONE);
				} else
					empty_tv.setVisibility(View.VISIBLE);

				mAwesomeAdapter.notifyDataSetChanged();
			}
		});
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	private void setCustomActionBar() {
		View v = LayoutInflater.from(this).inflate(R.layout.chat_custom_bar,
				null);
		CircularImageView1 mPhoto_iv = (CircularImageView1) v
				.findViewById(R.id.vet_image);

		// The user is looked up by id even in group mode; the group image then replaces the path.
		User user = new DBHelper(mContext).getUserBYid(id);
		String profileurl = "";
		if (user != null) {
			profileurl = user.getProfilePath();
		}
		int dummmy = R.drawable.logo_am;
		// Groups use the group image with the group_chat placeholder instead of a profile picture.
		if (mode == 4) {
			profileurl = groupImage;
			dummmy = R.drawable.group_chat;
		}
		if (profileurl == null)
			profileurl = "";
		UrlImageViewHelper.setUrlDrawable(mPhoto_iv, profileurl, dummmy,
				new UrlImageViewCallback() {
					@Override
					public void onLoaded(ImageView imageView,
							Bitmap loadedBitmap, String url,
							boolean loadedFromCache) {
						if (!loadedFromCache) {
							ScaleAnimation scale = new ScaleAnimation(0, 1, 0,
									1, Animation.RELATIVE_TO_SELF, 0.5f,
									Animation.RELATIVE_TO_SELF, 0.5f);
							scale.setDuration(300);
							scale.setInterpolator(new OvershootInterpolator());
							imageView.startAnimation(scale);
						}
					}
				});
		String color = "#50e3c2";
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(v,
				new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#50e3c2")));
		View view = v.findViewById(R.id.home_lyt);

		TextView title_tv = (TextView) v.findViewById(R.id.title_tv);
		title_tv.setText(name);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// When opened from a notification, home restarts AssistMe with the task cleared,
				// so leaving does not end on an empty back stack.
				if (isFromNotification) {
					Intent login = new Intent(mContext, AssistMe.class);
					login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(login);
					finish();

				} else {
					finish();
				}

			}
		});
		
			dotebutton = (ImageButton) v.findViewById(R.id.threedots_ib);
			dotebutton.setBackgroundDrawable(Utils.getBackGroundState(color,
					"#2c8e78"));
			// The overflow button is hidden unless this is a group chat.
			dotebutton.setVisibility(View.GONE);
			dotebutton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					showMoreLyt();
				}
			});
			if (mode == 4)
			{
				dotebutton.setVisibility(View.VISIBLE);
			}
		view.setBackgroundDrawable(Utils.getBackGroundState(color, "#2c8e78"));
	}

	public void showAlertDialogAll(View v) {
		try {
			// The message position is found from the row view that was passed in. Any exception in
			// building the dialog is caught and ignored.
			final int pos = mListview.getPositionForView(v);
			Rect displayRectangle = new Rect();
			Window window = getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
			final Dialog customDialog = new Dialog(mContext);
			customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			customDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			customDialog.setCancelable(true);
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.custom_dialog_twobuttons, null);
			Button postive_b = (Button) view.findViewById(R.id.positive_b);
			Button negative_b = (Button) view.findViewById(R.id.nagtive_b);
			TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
			title_tv.setTextColor(Color.parseColor("#50e3c2"));
			title_tv.setText("Alert");
			TextView desc_tv = (TextView) view.findViewById(R.id.desc_tv);
			desc_tv.setText("Are you sure you want delete ?");
			View lineview = view.findViewById(R.id.line_view);
			lineview.setBackgroundColor(Color.parseColor("#50e3c2"));
			
			postive_b.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					customDialog.cancel();
					// Deletes the row with this message's id through the content provider, then
					// reloads the list from the database.
					String selection = "id = " + mChatMessageList.get(pos).getId();
					mContext.getContentResolver().delete(
							AssistMeMetaData.MESSAGE_URI, selection, null);

					getchatMessages();
				}
			});
			negative_b.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					customDialog.cancel();
				}
			});
			
			
			customDialog.setContentView(view);
			// The dialog width is 90% of the visible frame; for example, a 1080 px wide frame
			// gives 972 px.
			customDialog.getWindow().setLayout(
					(int) (displayRectangle.width() * .90), LayoutParams.WRAP_CONTENT);

			customDialog.show();
		} catch (Exception ex) {

		}

	}
	
	private class SendMessage extends AsyncTask<String, Void, String> {
		/**
		 * Captures the shared message when the task is created, so later edits to the field do not
		 * reach this request.
		 */
		private final Message mMessage = message;
		protected void onPostExecute(String result) {
			// Still on screen: save, clear the input and reload on success, or toast the server's
			// msg otherwise. After onDestroy, only a successful message is saved.
			if (isOnScreen) {
				try {

					if (result != null && result.trim().length() > 0) {
						JSONObject obj = new JSONObject(result);
						// Only a success value of exactly "1" counts. Any other reply with a msg
						// field shows that text, and a malformed reply is ignored.
						if (obj.has("success")
								&& obj.getString("success").equals("1")) {
							new DBHelper(mContext)
									.saveMessage(mMessage, mPreferences);
							mSend_et.setText("");
							getchatMessages();
						} else if (obj.has("msg")) {
							Utils.showToast(obj.getString("msg"),
									mContext);
						}
					}
				}

				catch (Exception e) {
				}
				// Runs after any on-screen outcome, including a parse failure, so sending is
				// unlocked again.
				isOnProcess = false;
				mProgressBar.setVisibility(View.GONE);
			} else {
				try {
					if (result != null && result.trim().length() > 0) {
						JSONObject obj = new JSONObject(result);
						if (obj.has("success")
								&& obj.getString("success").equals("1")) {
							new DBHelper(mContext)
									.saveMessage(mMessage, mPreferences);
						}
					}
				}

				catch (Exception e) {
				}
			}

			super.onPostExecute(result);
		}

		protected String doInBackground(String... strings) {
			WebServices ws = new WebServices(mContext);
			String response = ws.sendMessage(mMessage);
			return response;
		}
	}
	private void getGroup() {
		if (Utils.haveNetworkConnection(mContext)) {
			mProgressBar.setVisibility(View.VISIBLE);
			isOnProcess = true;
			if (Utils.currentapiVersion >= Utils.targetVesrion) {
				new GetGroup()
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else
				new GetGroup().execute();
		}
	}
	/**
	 * Admins get the add/delete members item and everyone gets group information. Both open a
	 * screen with request code 99, and each passes the current member string and group id.
	 */
	private void showMoreLyt()
	{
		PopupMenu popup = new PopupMenu(mContext, dotebutton);
		if (isAdmin)
			popup.getMenu().add(999, 1, 1, "Add/Delete Members");
		popup.getMenu().add(1000, 2, 2, "Group Information");
		popup.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (item.getItemId() == 1) {
					Bundle b = new Bundle();
					b.putString("groupMembers", groupMembers);
					b.putInt("groupId", id);
					Intent intent = new Intent(mContext,
							CreateGroupScreen.class);
					intent.putExtras(b);
					startActivityForResult(intent, 99);
				} else if (item.getItemId() == 2) {
					Bundle b = new Bundle();
					b.putString("groupMembers", groupMembers);
					b.putInt("groupId", id);
					Intent intent = new Intent(mContext,
							ShowGroupMembersScreen.class);
					intent.putExtras(b);
					startActivityForResult(intent, 99);
				}
				return false;
			}
		});
		popup.show();
	}
	private class GetGroup extends AsyncTask<String, Void, String> {
		protected void onPostExecute(String result) {
			if (isOnScreen) {
				try {

					if (result != null && result.trim().length() > 0) {
						JSONObject obj = new JSONObject(result);

						if (obj.has("success")
								&& obj.getString("success").equals("1")) {
							if (obj.has("data")) {
								JSONArray array = obj.getJSONArray("data");
								Log.i("GROUP", "data");
								if (array != null && array.length() > 0) {
									// Only the first group object in data is read.
									JSONObject jSONObject = array
											.getJSONObject(0);
									Log.i("GROUP", "IF");
									if (jSONObject != null
											&& jSONObject.has("group_admin")) {

										// The admin id is compared as an integer. group_members is
										// read only for the admin, so other users keep the empty
										// member string unless a result fills it.
										if (mPreferences
												.getValueFromPreference(
														"USERSID", -1) == Utils.convertStringToInt(jSONObject.getString("group_admin"))) {

											isAdmin = true;
											if (jSONObject != null
													&& jSONObject
															.has("group_members"))
												groupMembers = jSONObject
														.getString("group_members");
										}

									}
								}
							}
						} else if (obj.has("msg")) {
							Utils.showToast(obj.getString("msg"),
									mContext);
						}
					}
				}

				catch (Exception e) {
				}
				// Only reset while on screen; after onDestroy, these views are left unchanged.
				isOnProcess = false;
				mProgressBar.setVisibility(View.GONE);
			} 

			super.onPostExecute(result);
		}

		protected String doInBackground(String... strings) {
			WebServices ws = new WebServices(mContext);
			String response = ws.getGroup(
					mPreferences.getValueFromPreference("USERSID", -1), id);
			return response;
		}
	}
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Only a result OK for request 99 with data replaces the member string.
		if (arg0 == 99 && arg1 == RESULT_OK && arg2 != null) {
			Bundle b = arg2.getExtras();
			if (b != null) {
				// A missing groupMembers extra leaves null here.
				groupMembers = b.getString("groupMembers");
			}
		}
	}

}
