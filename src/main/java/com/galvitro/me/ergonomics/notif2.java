/*
 * Shows a full-screen reminder dialog that wakes the device and appears over the lock screen, then
 * records the user's ergonomics progress. onCreate reads the reminder's extras and picks one of
 * two layouts. When "onComplete" is "0" it shows a reminder with Stop, close and Continue buttons;
 * otherwise it shows a goal-reached screen. The Stop, close and goal buttons fill the shared
 * record ehh and call submitHistory, which builds a JSON string, sets the "exerrepeat" preference
 * and, when Util.haveNetworkConnection reports a connection, posts it in a background task whose
 * result is saved to the local database.
 */
package com.galvitro.me.ergonomics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.core.ErgonomicsHistry;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.events.CircularImageView1;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.solvoto.me.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class notif2 extends Activity{

		Context mContext;
	    String text="",text1="";
		int localid = 0,servid=0;
		int userid=-1;
		private SharedPreferences sharedPreferences;
	    SharedPreferences.Editor editor;
	    ArrayList<ErgonomicsHistry> eeh=new ArrayList<ErgonomicsHistry>();

		boolean isMyAccount = false;
		/**
		 * Shared history record: the click handlers set its category, value and time, and
		 * Adderghis1 adds the server id before saving it.
		 */
		ErgonomicsHistry ehh=new ErgonomicsHistry();
	    /**
	     * total and remaining come from the "tot" and "rem" extras and feed the progress string
	     * shown and submitted.
	     */
	    int total;
	    int remaining;
			  String cate="";
			  int daily;
	   	  ImageButton camcel;
	    private Button buttonSpeak;
	    private TextView editText;
	    String progressValue;
	    String date;
	    private TextView status;
	    Preferences mPreferences;
	    CircularImageView1 profileImage;
	    String path;
		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
			// These flags turn the screen on, keep it on and show the dialog over the keyguard, so
			// the reminder is seen even when the device is locked.
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
					| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			mContext=this;
	        sharedPreferences = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
	        editor = sharedPreferences.edit();
			eeh.clear();
			final SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy");
			Calendar cal = Calendar.getInstance();
	    	mPreferences = new Preferences(this, this.getPackageName());
	        userid = mPreferences.getValueFromPreference("USERSID", -1);
			if (userid == mPreferences.getValueFromPreference("USERSID", -1)) {
				isMyAccount = true;
			}

			User me = new DBHelper(this).getUserBYid(userid);
			if(me!=null){
				me.getName();
				me.getPhone();
				path = me.getProfilePath();
				if(path.trim().length()>4 && !path.toLowerCase().startsWith("http"))
				path = "http://"+path;
			}

			// Formatted once here, so every history record from this dialog carries the day it was
			// opened, e.g. "Mar 05 2024" style text from the "MMM dd yyyy" pattern.
			date=String.valueOf(sdf.format(cal.getTime()));
			System.out.println(sdf.format(cal.getTime()));

			// Reset to "0" each time the dialog opens; only Continue or submitHistory set it back
			// to "1".
			editor.putString("exerrepeat", "0");
			editor.commit();
			Bundle b = getIntent().getExtras();
			if (b != null) {
				text = b.getString("TITLE");
				cate=b.getString("cat");
				text1=b.getString("onComplete");
				localid=b.getInt("localid");
				servid=b.getInt("servid");
				total=b.getInt("tot");
				remaining=b.getInt("rem");
				daily=b.getInt("daily");

			}
			// "0" selects the reminder layout; any other value selects the goal-reached layout.
			if(text1.equalsIgnoreCase("0")){

			setContentView(R.layout.morning_dialog);
			 buttonSpeak = (Button) findViewById(R.id.nagtive_b);
			 camcel=(ImageButton)findViewById(R.id.cancel_ib);
             status=(TextView)findViewById(R.id.status);
			profileImage=(CircularImageView1)findViewById(R.id.vet_image);
			// The logo shows until the remote image loads, and stays if loading fails.
			profileImage.setImageResource(R.drawable.logo_am);

				if(path != null && path.trim().length()>0) {
					Log.v("SDFSDFSDF",""+path);
					UrlImageViewHelper.setUrlDrawable(profileImage, path,
							R.drawable.logo_am, new UrlImageViewCallback() {
								@Override
								public void onLoaded(ImageView imageView,
													 Bitmap loadedBitmap, String url,
													 boolean loadedFromCache) {
									// The pop-in scale animation runs only for freshly downloaded
									// images, not cached ones.
									if (!loadedFromCache) {
										ScaleAnimation scale = new ScaleAnimation(0, 1,
												0, 1, ScaleAnimation.RELATIVE_TO_SELF,
												.5f, ScaleAnimation.RELATIVE_TO_SELF,
												.5f);
										scale.setDuration(300);
										scale.setInterpolator(new OvershootInterpolator());
										imageView.startAnimation(scale);
									}
								}
							});
				}

				editText = (TextView) findViewById(R.id.desc_tv);
			editText.setText(text);
			editText.setText("Time to " + text);
			buttonSpeak.setText("Stop");
			 status.setVisibility(View.VISIBLE);
			 // Progress count is total minus (remaining - 1), so with total 5 and remaining 3 this
			 // gives 3 and shows "Status:3/5".
			 int ii = (total - ((remaining - 1)));
			 String value = String.valueOf(ii) + "/" + String.valueOf(total);
			 status.setText("Status:"+value);
				buttonSpeak.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Disabling the button stops a second tap from submitting the history
						// twice before finish takes effect.
						arg0.setEnabled(false);
						// When daily is 0, the stored reminder is first deleted locally by localid
						// and on the server by servid; otherwise only the history is recorded.
						if (daily == 0) {
							new DBHelper(mContext).deleterg(localid);
							new WebServices(mContext).deleteErg(servid);
							int ii = (total - ((remaining - 1)));
							progressValue = String.valueOf(ii) + "/" + String.valueOf(total);
							ehh.setErgcat(cate);
							ehh.setErgval(progressValue);
							ehh.setErgtim(date);
							submitHistory();

							finish();
						} else {
							int ii = (total - ((remaining - 1)));
							progressValue = String.valueOf(ii) + "/" + String.valueOf(total);
							ehh.setErgcat(cate);
							ehh.setErgval(progressValue);
							ehh.setErgtim(date);
							submitHistory();
							finish();
						}
					}
				});
				camcel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						camcel.setEnabled(false);
						if (daily == 0) {
							new DBHelper(mContext).deleterg(localid);
							new WebServices(mContext).deleteErg(servid);
							int ii = (total - ((remaining - 1)));
							progressValue = String.valueOf(ii) + "/" + String.valueOf(total);
							ehh.setErgcat(cate);
							ehh.setErgval(progressValue);
							ehh.setErgtim(date);
							submitHistory();
							finish();
						} else {
							int ii = (total - ((remaining - 1)));
							progressValue = String.valueOf(ii) + "/" + String.valueOf(total);
							ehh.setErgcat(cate);
							ehh.setErgval(progressValue);
							ehh.setErgtim(date);
							submitHistory();
							finish();
						}
					}
				});
			
			// buttonSpeak is reassigned to the positive button; the Stop listener set above stays
			// on the negative button's view.
			buttonSpeak = (Button) findViewById(R.id.postive_b);

			buttonSpeak.setText("Continue");
			buttonSpeak.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Continue records no history and only marks "exerrepeat" as "1" before
					// closing.
					editor.putString("exerrepeat", "1");
					editor.commit();
					finish();
				}
			});

			}else{
				setContentView(R.layout.activity_main);
				buttonSpeak = (Button) findViewById(R.id.nagtive_b);
				editText = (TextView) findViewById(R.id.desc_tv);
				profileImage=(CircularImageView1)findViewById(R.id.vet_image);
				profileImage.setImageResource(R.drawable.logo_am);

				if(path != null && path.trim().length()>0) {
					Log.v("SDFSDFSDF",""+path);
					UrlImageViewHelper.setUrlDrawable(profileImage, path,
							R.drawable.logo_am, new UrlImageViewCallback() {
								@Override
								public void onLoaded(ImageView imageView,
													 Bitmap loadedBitmap, String url,
													 boolean loadedFromCache) {
									if (!loadedFromCache) {
										ScaleAnimation scale = new ScaleAnimation(0, 1,
												0, 1, ScaleAnimation.RELATIVE_TO_SELF,
												.5f, ScaleAnimation.RELATIVE_TO_SELF,
												.5f);
										scale.setDuration(300);
										scale.setInterpolator(new OvershootInterpolator());
										imageView.startAnimation(scale);
									}
								}
							});
				}

				editText.setText( "Congrats you have achevied your goal regarding Take a walk");
				buttonSpeak.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						buttonSpeak.setEnabled(false);
						// The goal screen always records a full count, e.g. total 5 gives "5/5".
						progressValue = String
								.valueOf(total)
								+ "/" + String.valueOf(total);

							ehh.setErgcat(cate);
							ehh.setErgval(progressValue);
							ehh.setErgtim(date);
							submitHistory();
						finish();
					}
				});
			}
	    }

	    @Override
	    public void onDestroy() {
	        super.onDestroy();

	    }



	    /**
	     * Builds the JSON sent to the server from cate, progressValue and date; the date goes
	     * under the "remain" key. Returns an empty string if a put throws.
	     */
	    private String savePreferance(){
	    	String HistryString = "";
	    	JSONObject jsonobject=new JSONObject();
	    	try {

	    		jsonobject.put("Category", cate);

				jsonobject.put("value", progressValue);

				jsonobject.put("remain", date);

				HistryString = jsonobject.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return HistryString;
	    }

	    /**
	     * Must run after ehh and progressValue are set, since both the JSON and the saved record
	     * read them. Without a connection nothing is sent or saved locally.
	     */
	    void submitHistory() {
			Log.v("ddddddddddd","ddddddddddddddddddd");
			final String h = savePreferance();
			editor.putString("exerrepeat", "1").commit(); // Stop, X and the goal screen let the reminders go on, as Continue does
			if (Util.haveNetworkConnection(this))
				new Adderghis1()
						.execute(h);
		}
	    /**
	     * Sends the history JSON off the main thread, then stores the record and updates
	     * preferences on the main thread.
	     */
	    private class Adderghis1 extends AsyncTask<String, Void, String> {
	        @Override
	        protected void onPostExecute(String result) {
			  // The server's reply is parsed for an "id"; a reply that is not valid JSON is
			  // ignored and the record is still saved without a server id.
			  if(result.trim().length()>0){
				  try{
					  JSONObject object=new JSONObject(result);
					  String message;
					  if (object.has("id")) {
						  message = String.valueOf(object.getInt("id"));

						  ehh.setServid(object.getInt("id"));
						  Log.v("not",""+object.getInt("id"));
					  }
				  }catch (Exception e)
				  {
				  }
			  }
	        	// The record is saved locally whether or not a server id came back.
	        	new DBHelper(notif2.this).saveergh(ehh);
	        	if(daily==0){
	        		// When daily is 0, the preference keyed by the category name is set to "0".
	        		editor.putString(cate, "0");
	    			editor.commit();
				}
			
	            super.onPostExecute(result);
	        	
	        }
	        @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	        }
			@Override
			protected String doInBackground(String... params) {
				Log.v("note",""+params[0]);
	            // Posts the stored user id, the fixed type 4 and the JSON string, and hands the
	            // server's reply to onPostExecute.
	            String str=new WebServices(notif2.this).insergset(mPreferences.getValueFromPreference("USERSID", -1), 4,params[0]);
				Log.v("not",""+str);
				return str;
			}

	    	
	    }

	    /**
	     * Back does nothing, so the dialog can only be closed with one of its buttons.
	     */
	    @Override
	    public void onBackPressed() {

	    }
	}
