package com.galvitro.me;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvitro.me.activerecognizing.DetectionRequester;
import com.galvitro.me.adapter.NavigationDrawerAdapter;
import com.galvitro.me.calendar.AllSchedulesScreen;
import com.galvitro.me.calendar.GetMailScreen;
import com.galvitro.me.calendar.GymSettings;
import com.galvitro.me.calendar.MyAccountScreen;
import com.galvitro.me.calendar.NewReminderActivity;
import com.galvitro.me.calendar.ReminderActivity;
import com.galvitro.me.commutebuddy.CommutActivityNew;
import com.galvitro.me.commutebuddy.GetFavCommteList;
import com.galvitro.me.core.User;
import com.galvitro.me.customcal.CustomCalender;
import com.galvitro.me.db.AssistMeMetaData;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ergonomics.ErgCategriesList;
import com.galvitro.me.events.AddEvent;
import com.galvitro.me.events.Alrmservice;
import com.galvitro.me.events.CircularImageView1;
import com.galvitro.me.events.EventsMainActivity;
import com.galvitro.me.lunchbox.NewsScreen;
import com.galvitro.me.message.ChatGroupingScreen;
import com.galvitro.me.parser.JsonParser;
import com.galvitro.me.ws.SyncContacts;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.google.android.gcm.GCMRegistrar;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.navdrawer.SimpleSideDrawer;
import com.solvoto.me.CommonUtilities;
import com.solvoto.me.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssistMe extends ActionBarActivity implements View.OnClickListener {
	
	private Context mContext = this;
	public TextView musicText;
	public ImageView musicImg;
	public TextView fitnessText;
	public LinearLayout fitnessImg;
	public TextView remindersText;
	public LinearLayout remindersImg;
	public LinearLayout commtebuddy, airmobile, addon;
	public ImageView centreImg;
	ImageView add;
	DBHelper dbHelper;
	User user;
	public LinearLayout event;
	CallHistoryPojo callHistoryPojo;
	JSONArray array;
	int userid = -1;
	Preferences mPreferences;
	String charc1;
	RelativeLayout mRemove_lyt;
	boolean isPlusClick = false;
	LinearLayout parent;
	LinearLayout iconslayout;
	String cityName = "";
	DetectionRequester mDetectionRequester;
	SimpleSideDrawer slide_me;
	private ListView mDrawerList;
	NavigationDrawerAdapter mAdapter;
	Handler handler = new Handler();
	TextView sample;
	TextView unread_tv,mName_tv,mCity_tv;
	CircularImageView1 mcircularImageView;
	ImageView overlay_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		SyncContacts ss = new SyncContacts(this);
		ss.GetUsers();
		mContext = this;
		Utils.sendEvent("DashBord", mContext);
		setLeftAdapter();
		init();
		GetUserDetailsTask();
		// the token reaches GCMIntentService.onRegistered; RegisterDeviceToken uploads it on a later start
		GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
		RegisterDeviceToken();
		new CallHistoryTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		this.mDetectionRequester = new DetectionRequester(this);
		mDetectionRequester.requestUpdates();
		Intent service = new Intent(this, Alrmservice.class);
		startService(service);
		
		setdetails();
		
		getUser_2();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (null != AssistMeApplication.instance)
			AssistMeApplication.instance.setAssistMe(AssistMe.this);
		setUnreadCont();
	}

	@Override
	protected void onPause() {
		
		if (null != AssistMeApplication.instance)
			AssistMeApplication.instance.setAssistMe(null);
		super.onPause();
	}

	private void init() {
		mRemove_lyt = (RelativeLayout) findViewById(R.id.linearLayout1);
		event = (LinearLayout) findViewById(R.id.event);
		add = (ImageView) findViewById(R.id.add);
		sample = (TextView)findViewById(R.id.text);
		iconslayout = (LinearLayout) findViewById(R.id.iconslayout);
		iconslayout.setVisibility(View.GONE);
		parent = (LinearLayout) findViewById(R.id.parentlayout);
		fitnessImg = (LinearLayout) findViewById(R.id.fitness);
		remindersImg = (LinearLayout) findViewById(R.id.reminder);
		commtebuddy = (LinearLayout) findViewById(R.id.communitybuddy);
		airmobile = (LinearLayout) findViewById(R.id.airmobile);
		addon = (LinearLayout) findViewById(R.id.addon);

		user = new User();
		Log.v("aaaaa", "" + userid);

		centreImg = (ImageView) findViewById(R.id.centreimage);
		mPreferences = new Preferences(mContext, getPackageName());
		mPreferences.saveValueIntoPreference(getString(R.string.key_islogin),
				true);
		Utils.sAuthKey = mPreferences.getValueFromPreference("auth_key", "");
		mPreferences.saveValueIntoPreference("isOnEventsScreen", false);
		
		fitnessImg.setOnClickListener(this);
		remindersImg.setOnClickListener(this);
		commtebuddy.setOnClickListener(this);
		airmobile.setOnClickListener(this);
		addon.setOnClickListener(this);
		centreImg.setOnClickListener(this);
		event.setOnClickListener(this);
		add.setOnClickListener(this);
		parent.setOnClickListener(this);

		LayoutInflater inflater=LayoutInflater.from(mContext);
		View v=inflater.inflate(R.layout.home_new_custombar, null);
	getSupportActionBar().setDisplayShowHomeEnabled(false);
	getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	getSupportActionBar().setDisplayShowCustomEnabled(true);
	getSupportActionBar().setDisplayShowTitleEnabled(false);
	getSupportActionBar().setCustomView(v, (new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)));
	getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_color)));
	
	View view = v.findViewById(R.id.home_lyt);
	overlay_iv = (ImageView) v.findViewById(R.id.over_image);
	
	view.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			setdetails();
			if (null != slide_me)
				slide_me.toggleLeftDrawer();
		}
	});
	
	overlay_iv.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			setRightAdapter(null);
		}
	});
	
	view.setBackgroundDrawable(Utils.getBackGroundState("#fb6765",
			"#e2efd9"));
	
	ImageButton imageButon = (ImageButton) v.findViewById(R.id.message_image);
	imageButon.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Utils.sendEvent("CHAT", mContext);
			Intent intnet = new Intent(mContext, ChatGroupingScreen.class);
			startActivity(intnet);
		}
	});
	
	ImageButton view2 = (ImageButton) v.findViewById(R.id.home_schedule_image);
	view2.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Utils.sendEvent("AllSchedules", mContext);
			Intent intent = new Intent(mContext, CustomCalender.class);
			Bundle b = new Bundle();
			intent.putExtras(b);
			mContext.startActivity(intent);
		}
	});
	
	ImageButton view3 = (ImageButton) v.findViewById(R.id.news_image);
	view3.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent assistMeIntents = new Intent(mContext,
					NewsScreen.class);
			startActivity(assistMeIntents);
		}
	});

		mRemove_lyt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isPlusClick) {
					isPlusClick = false;
					sample.setVisibility(View.VISIBLE);
					add.setVisibility(View.VISIBLE);
					iconslayout.setVisibility(View.GONE);
				}
			}
		});
		
		unread_tv = (TextView)v.findViewById(R.id.unread_tv);
	}
	
	public void setUnreadCont(){
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				String selection = "isread = 0 ";
				Cursor mCursor = getContentResolver().query(
						AssistMeMetaData.MESSAGE_URI,
						AssistMeMetaData.mMessagesRows, selection, null, null);
				int cont = 0;
				if (mCursor != null && mCursor.getCount() > 0) {
					cont = mCursor.getCount();
				}
				if (mCursor != null) {
					mCursor.close();
				}
				unread_tv.setText(cont+"");
			}
		});
		
	}
	
	public void drawerItemClickListener(View v){
		if (null != mDrawerList) {
			// the list has a profile header view at position 0
			int position = mDrawerList.getPositionForView(v);
			position -=1;
			Intent intnet = null;
			if (0 == position) {
				intnet = new Intent(mContext, EventsMainActivity.class);
				Utils.sendEvent("Events", mContext);
			} else if (1 == position) {
				Utils.sendEvent("Reminders", mContext);
				intnet = new Intent(mContext, ReminderActivity.class);
			} else if (2 == position) {
				Utils.sendEvent("Ergonomics", mContext);
				intnet = new Intent(mContext, ErgCategriesList.class);
			} else if (3 == position) {
				Utils.sendEvent("Air Mobile", mContext);
				intnet = new Intent(mContext, GetMailScreen.class);
			} else if (4 == position) {
				Utils.sendEvent("Commute Buddy", mContext);
				intnet = new Intent(mContext, GetFavCommteList.class);
			} else if (5 == position) {
				Utils.sendEvent("Fitness", mContext);
				
				if (mPreferences.getValueFromPreference(
						"GYMSETTINGSFIRSTTIME", true)) {
					intnet = new Intent(mContext, GymSettings.class);
				} else {
					intnet = new Intent(mContext, FitnessActivity.class);
				}
			} else if (6 == position) {
				Utils.sendEvent("AllSchedules", mContext);
				
				Intent intent = new Intent(mContext, AllSchedulesScreen.class);
				Bundle b = new Bundle();
				intent.putExtras(b);
				mContext.startActivity(intent);
			} else if (7 == position) {
				Utils.sendEvent("CHAT", mContext);
				intnet = new Intent(mContext, ChatGroupingScreen.class);
			}
			if (intnet != null) {
				startActivity(intnet);
			}

		}
		slide_me.closeLeftSide();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.centreimage:
			Utils.sendEvent("User Profile", mContext);
			Bundle b1 = new Bundle();
			b1.putInt("USERID",
					mPreferences.getValueFromPreference("USERSID", -1));
			Intent allintent = new Intent(mContext, MyAccountScreen.class);
			allintent.putExtras(b1);
			startActivityForResult(allintent, 0);
			break;
		
		case R.id.add:
			isPlusClick = true;
			sample.setVisibility(View.GONE);
			add.setVisibility(View.GONE);
			iconslayout.setVisibility(View.VISIBLE);

			break;
		case R.id.event:
			Intent assistMeIntents = new Intent(mContext,
					AddEvent.class);
			if (isPlusClick) {
				Utils.sendEvent("Events", mContext);
				startActivity(assistMeIntents);
			}
			break;
		case R.id.reminder:
			Intent assistMeIntents1 = new Intent(mContext,
					NewReminderActivity.class);
			if (isPlusClick) {
				Utils.sendEvent("Reminders", mContext);
				startActivity(assistMeIntents1);
			}
			break;
		case R.id.addon:
			Intent assistMeIntents2 = new Intent(mContext,
					ErgCategriesList.class);
			if (isPlusClick) {
				Utils.sendEvent("Ergonomics", mContext);
				startActivity(assistMeIntents2);
			}
			break;
		case R.id.airmobile:

			Intent assistMeIntents4 = new Intent(mContext, GetMailScreen.class);
			if (isPlusClick) {
				Utils.sendEvent("Air Mobile", mContext);
				startActivity(assistMeIntents4);
			}
			break;
		case R.id.communitybuddy:
			Intent assistMeIntents5 = new Intent(mContext,
					CommutActivityNew.class);
			if (isPlusClick) {
				Utils.sendEvent("Commute Buddy", mContext);
				startActivity(assistMeIntents5);
			}
			break;
		case R.id.fitness:
			Intent assistMeIntents6 = new Intent(mContext,
					AddNewRoutineActivity.class);
			if (isPlusClick) {
				Utils.sendEvent("Fitness", mContext);
				startActivity(assistMeIntents6);
			}
			break;
		}
	}

	private void RegisterDeviceToken() {
		if (Util.haveNetworkConnection(mContext)
				&& mPreferences.getValueFromPreference(
						"TOKENGENERATED", false)
				&& !mPreferences.getValueFromPreference(
						"TOKENSEND", false)) {
			if (Utils.currentapiVersion >= Utils.targetVesrion) {
				new RegisterDeviceToken()
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				new RegisterDeviceToken().execute();
			}
		}
	}

	private void GetUserDetailsTask() {
		if (Util.haveNetworkConnection(mContext)) {
			if (Utils.currentapiVersion >= Utils.targetVesrion) {
				new GetUserDetailsTask()
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				new GetUserDetailsTask().execute();
			}
		} else {
			Utils.showAlertDialogWithTitle(
					getString(R.string.NO_INTERNET_MESSAGE),
					getString(R.string.warning), mContext);
		}
	}

	private class RegisterDeviceToken extends AsyncTask<String, Void, String> {

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (null != result && result.contains("Success")) {
				mPreferences.saveValueIntoPreference("TOKENSEND",
						true);
			}
		}

		@Override
		protected String doInBackground(String... arg0) {
			WebServices mObj = new WebServices(mContext);
			String result = mObj
					.senPushToken(
							mPreferences.getValueFromPreference(
									"USERSID", -1),
							Util.getDevicId(mContext),
							mPreferences.getValueFromPreference(
									"DEVICE_TOKEN", ""));
			return result;
		}

	}

	/** Copies the calls logged since the last start into the call history (one row a number) and sends the rows the server has not had. */
	private class CallHistoryTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			dbHelper = new DBHelper(mContext);
			long last = mPreferences.getValueFromPreference("CALLLOGTIME", 0L);
			SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH);
			Cursor c = getContentResolver().query(CallLog.Calls.CONTENT_URI,
					new String[] { CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION },
					CallLog.Calls.DATE + " > ?", new String[] { "" + last }, CallLog.Calls.DATE);
			if (c != null) {
				while (c.moveToNext()) {
					last = c.getLong(3);
					callHistoryPojo = new CallHistoryPojo();
					callHistoryPojo.setCallerName(c.isNull(0) ? "" : c.getString(0));
					callHistoryPojo.setPhonenumber(c.getString(1).replaceAll("[&\\s-]", "")); // the form UpdateCallHistory matches
					callHistoryPojo.setCallType(c.getInt(2));
					callHistoryPojo.setcallTime(format.format(new Date(last)));
					callHistoryPojo.setDuration(c.getInt(4));
					if (dbHelper.removeDuplicateCallHistory(callHistoryPojo.getPhonenumber()))
						dbHelper.UpdateCallHistory(callHistoryPojo);
					else
						dbHelper.saveCallHistory(callHistoryPojo);
				}
				c.close();
				mPreferences.savePreference("CALLLOGTIME", last);
			}
			try {
				array = dbHelper.getCallHistoryNewContacts();
				if (array.length() > 0 && new JSONObject(new WebServices(mContext).userCallDetails(
						mPreferences.getValueFromPreference("USERSID", -1), array.toString())).getInt("success") == 1)
					for (int i = 0; i < array.length(); i++) {
						JSONObject call = array.getJSONObject(i);
						callHistoryPojo = new CallHistoryPojo();
						callHistoryPojo.setCallerName(call.getString("name"));
						callHistoryPojo.setPhonenumber(call.getString("number"));
						callHistoryPojo.setcallTime(call.getString("time"));
						callHistoryPojo.setCallType(call.getInt("call_type"));
						callHistoryPojo.setDuration(call.getInt("duration"));
						callHistoryPojo.setCallFlag(1);
						dbHelper.UpdateCallHistory(callHistoryPojo);
					}
			} catch (Exception e) {
			}
			return null;
		}

	}

	private class GetUserDetailsTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			JsonParser parser = new JsonParser(mContext);
			parser.getUser(result);
			getUser_2();
			if (Util.progressDialog != null)
				Util.progressDialog.dismiss();
		}

		@Override
		protected String doInBackground(String... params) {

			getaddress();
			WebServices mObj = new WebServices(mContext);
			String result = mObj.getUserDetails(mPreferences
					.getValueFromPreference("USERSID", -1));
			return result;
		}

		@Override
		protected void onPreExecute() {
			String url = mPreferences
					.getValueFromPreference("Character", "");
			if (url == null || url.trim().length() <= 0) {
				Util.showProgressDialog(mContext, "Please Wait");
			}
			super.onPreExecute();
		}

	}

	private void getUser_2() {
		charc1 = mPreferences.getValueFromPreference("Character", "");
		if (charc1 != null
				&& charc1.equalsIgnoreCase("1")) {
			centreImg.setImageResource(R.drawable.funkey_boy);
		} else if (charc1 != null
				&& charc1.equalsIgnoreCase("2")) {
			centreImg.setImageResource(R.drawable.college_girl);
		} else if (charc1 != null
				&& charc1.equalsIgnoreCase("3")) {
			centreImg.setImageResource(R.drawable.man);
		} else if (charc1 != null
				&& charc1.equalsIgnoreCase("4")) {
			centreImg.setImageResource(R.drawable.woman);
		}
		else if (charc1 != null)
			centreImg.setImageResource(R.drawable.man);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsume =false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (isPlusClick) {
				isPlusClick = false;
				sample.setVisibility(View.VISIBLE);
				add.setVisibility(View.VISIBLE);
				iconslayout.setVisibility(View.GONE);
			} else 
				finish();
			isConsume = true;

		}
		if(!isConsume)
			return super.onKeyDown(keyCode, event);
		else 
			return true;
	}

	private void getaddress() {

		Location location = Utils.getUserLastKnownLocation(mContext);
		if (null != location) {
			try {
				Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
				List<Address> addresses = geocoder
						.getFromLocation(location.getLatitude(),
								location.getLongitude(), 1);
				if (null != addresses && addresses.size() > 0) {
					cityName = addresses.get(0).getLocality() + ","
							+ addresses.get(0).getCountryName();
				}
			} catch (Exception e) {

			}
		}

	}
	
	private void setLeftAdapter() {
		if (null == slide_me)
			slide_me = new SimpleSideDrawer(this);
		
		slide_me
				.setLeftBehindContentView(R.layout.right_menu);
		mDrawerList = (ListView) slide_me
				.getLeftBehindView().findViewById(R.id.listview);
		View v = LayoutInflater
				.from(mContext)
				.inflate(
						R.layout.profile_header, null);
		mcircularImageView = (CircularImageView1) v
				.findViewById(R.id.vet_image);
		mName_tv = (TextView) v.findViewById(R.id.name_tv);
		mCity_tv = (TextView) v
				.findViewById(R.id.address_tv);
		mDrawerList.addHeaderView(v);
		mAdapter = new NavigationDrawerAdapter(this);
		mDrawerList.setAdapter(mAdapter);
		
	}
	
	private void setdetails(){
		
		DBHelper dbhandler =  new DBHelper(this);
		User user = dbhandler.getUserBYid(mPreferences.getValueFromPreference("USERSID", -1));
		String profileurl ="";
		if(user!=null)  
			profileurl = user.getProfilePath();
		
		CircularImageView1 prf=(CircularImageView1) findViewById(R.id.vet_image);
		UrlImageViewHelper.setUrlDrawable(prf, profileurl, R.drawable.logo_am,
				new UrlImageViewCallback() {
					@Override
					public void onLoaded(ImageView imageView,
							Bitmap loadedBitmap, String url,
							boolean loadedFromCache) {
						if (!loadedFromCache) {
							ScaleAnimation scale = new ScaleAnimation(0,
									1, 0, 1, Animation.RELATIVE_TO_SELF,
									0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
							scale.setDuration(300);
							scale.setInterpolator(new OvershootInterpolator());
							imageView.startAnimation(scale);
						}
					}
				});
		
		profileurl ="";
		
		if(user!=null)
			profileurl =user.getName();
		
		mName_tv.setText(profileurl);
		
		profileurl = "";
		
		if(profileurl==null || profileurl.trim().length()<=0)  
			profileurl = cityName;
		
		if(profileurl==null || profileurl.trim().length()<=0){
			
			if(user!=null && user.getCity()!=null && !user.getCity().equalsIgnoreCase("null"))
				profileurl = user.getCity();
			
			if(user!=null && user.getState()!=null && !user.getState().equalsIgnoreCase("null")){
				
				if(profileurl.trim().length()>0){
					profileurl +=(","+user.getState());
						
				}else{
					
					profileurl=user.getState();
				}
			}
		}
		
		if(profileurl==null || profileurl.trim().length()<=0){
			profileurl = " Address not entered";
		}
			
		mCity_tv.setText(profileurl);
		
		if(profileurl!=null && profileurl.trim().length()>0)
			mCity_tv.setVisibility(View.VISIBLE);
		else mCity_tv.setVisibility(View.GONE);
		
	}
	
	private void setRightAdapter(MenuItem item){
		PopupMenu popup = new PopupMenu(mContext, overlay_iv);
		popup.getMenu().add(999,NavigationUtils.sMyProfile,  1 , NavigationUtils.sMyProfileName);
		popup.getMenu().add(999,NavigationUtils.sMyFriends,  2 , NavigationUtils.sMyFriendsName);
		popup.getMenu().add(999,NavigationUtils.sInviteFacebookFriends,  3 , NavigationUtils.sInviteFacebookFriendsName);
		popup.getMenu().add(999,NavigationUtils.sNews,  4 , NavigationUtils.sNewsName);
		popup.getMenu().add(999,NavigationUtils.sShareApp,  5 , NavigationUtils.sShareAppName);
		popup.getMenu().add(999,NavigationUtils.sHelp,  6 , NavigationUtils.sHelpName);
		popup.getMenu().add(999,NavigationUtils.sglobalSetting,  7 , NavigationUtils.sglobalName);
		popup.getMenu().add(999,NavigationUtils.sLogout,  8 , NavigationUtils.sLogoutName);
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				NavigationUtils.omRightMenuClicked(mContext, item.getItemId());
				return false;
			}
		});
		popup.show();
	}
	
}
