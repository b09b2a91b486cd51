/*
 * Runs the same reminder flow as notif, but records its repeat choice under the "waterrepeat"
 * preference instead of "comrepeat". Extras pick between a progress dialog, when onComplete is
 * "0", with Stop, X and Continue, and a goal-reached screen with one button. Stop, X and the goal
 * button build a progress string into value, fill the shared ergHistory and call saveHistory. Its
 * Adderghis1 task sends the JSON and then saves the row through DBHelper, with the server id when
 * the reply has one. Back presses are ignored, so the buttons are the only way out.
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

public class notif1 extends Activity {
	private Button buttonSpeak;
	private TextView editText;
	String text="";
	String text1="";
	int localid=0;
	int servid=0;
	private TextView status;
	/**
	 * Filled from the tot and rem extras; the step shown and recorded is total-(remaining-1).
	 */
	int total,remaining;
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	String cate="";
	int userid=-1;
	ArrayList<ErgonomicsHistry> historyList=new ArrayList<ErgonomicsHistry>();
	boolean isMyAccount=false;
	/**
	 * Shared by all button handlers and written to the database by Adderghis1 once the server call
	 * returns.
	 */
	ErgonomicsHistry ergHistory=new ErgonomicsHistry();
	String date;
	ImageButton camcel;
	String value;
	Preferences mPreferences;
	Context mContext;
	String path="";

	/**
	 * Non-zero keeps the reminder rows; 0 deletes them on Stop or X and clears the category
	 * preference after saving.
	 */
	int daily;
	CircularImageView1 prf;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("in notifffffffff","ssssssssssss");
		// show over the lock screen, wake the display and keep it on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mContext=this;
		
		sharedPreferences=getSharedPreferences("PREFERENCES", MODE_PRIVATE);
		editor=sharedPreferences.edit();
		historyList.clear();
		SimpleDateFormat mdformat = new SimpleDateFormat("MMM dd yyyy");
		Calendar cal = Calendar.getInstance();
		
		mPreferences=new Preferences(this,getPackageName());		
		
		
		userid=mPreferences.getValueFromPreference("USERSID", -1);
		if(userid == mPreferences.getValueFromPreference("USERSID", -1)){
	        isMyAccount=true;
			
		}
		DBHelper db = new DBHelper(this);
		User userName = db.getUserBYid(userid);
		if (userName != null) {
			userName.getName();
			userName.getPhone();
			path = userName.getProfilePath();
			if (path.trim().length() > 4) {
				if (!path.toLowerCase().startsWith("http")) {
					path = "http://" + path;
				}
			}
		}
		
		// Formatted with a short month name, two-digit day and four-digit year in the default
		// locale, then stored on the history row.
		date=String.valueOf(mdformat.format(cal.getTime()));
		System.out.println( mdformat.format(cal.getTime()) );
		// Reset on every open; each button sets it to "1" again, either directly or through
		// saveHistory.
		editor.putString("waterrepeat", "0");
		editor.commit();
	
		// If there are no extras, text1 remains "" and the goal-reached layout is used.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			text = b.getString("TITLE");
			this.cate=b.getString("cat");
			
			text1 = b.getString("onComplete");
			
			localid=b.getInt("localid");
			servid=b.getInt("servid");
			total=b.getInt("tot");
			
			remaining=b.getInt("rem");
			daily=b.getInt("daily");
			Log.v("total",""+total);
			Log.v("rem",""+remaining);
		}
		if(text1.equalsIgnoreCase("0")){
		setContentView(R.layout.morning_dialog);
		buttonSpeak = (Button) findViewById(R.id.nagtive_b);
		 camcel = (ImageButton) findViewById(R.id.cancel_ib);
		prf = (CircularImageView1) findViewById(R.id.vet_image);
		status=(TextView)findViewById(R.id.status);
		
		
		prf.setImageResource(R.drawable.logo_am);

		// UrlImageViewHelper keeps the logo until the profile image loads, animating it in only
		// when it did not come from cache.
		if (path.trim().length() > 0) {
			Log.v("SDFSDFSDF", "" + path);

			UrlImageViewHelper.setUrlDrawable(prf, path,
					R.drawable.logo_am,
					new UrlImageViewCallback() {
						@Override
						public void onLoaded(ImageView imageView,
								Bitmap loadedBitmap, String url,
								boolean loadedFromCache) {
							if (!loadedFromCache) {
								ScaleAnimation scale = new ScaleAnimation(
										0, 1, 0, 1,
										ScaleAnimation.RELATIVE_TO_SELF,
										.5f,
										ScaleAnimation.RELATIVE_TO_SELF,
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
		editText.setText("Time to "+text);
		buttonSpeak.setText("Stop");
		status.setVisibility(View.VISIBLE);
		
		// Example: tot=8 and rem=3 give r=6, shown as "Status:6/8".
		int r=total-(remaining-1);
		String statusValue=String.valueOf(r)+"/"+String.valueOf(total);
		status.setText("Status:"+statusValue);
		
		buttonSpeak.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Disabling the button blocks repeat taps while finish is pending.
				v.setEnabled(false);
				// Deletes the reminder locally and on the server only for non-daily ones; both
				// branches then record the same progress.
				if(daily==0){
				DBHelper db=new DBHelper(mContext);
				
				db.deleterg(localid);

				WebServices ws=new WebServices(mContext);
				ws.deleteErg(servid);
				int r=total-(remaining-1);
				value=String.valueOf(r)+"/"+String.valueOf(total);
				
				ergHistory.setErgcat(cate);
				ergHistory.setErgval(value);
				ergHistory.setErgtim(date);
				
				saveHistory();

					finish();
				}else{
					int r=total-(remaining-1);
					value=String.valueOf(r)+"/"+String.valueOf(total);
					
					ergHistory.setErgcat(cate);
					ergHistory.setErgval(value);
					ergHistory.setErgtim(date);
					
					saveHistory();
					
					finish();
				}
			}
		});
		
		// Same rule as Stop, so closing with X also counts as a recorded step.
		camcel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				camcel.setEnabled(false);
				if(daily==0){
				DBHelper db=new DBHelper(mContext);
				
				db.deleterg(localid);

				WebServices ws=new WebServices(mContext);
				ws.deleteErg(servid);
				int r=total-(remaining-1);
				value=String.valueOf(r)+"/"+String.valueOf(total);
				
				ergHistory.setErgcat(cate);
				ergHistory.setErgval(value);
				ergHistory.setErgtim(date);
				
				saveHistory();

					finish();
				}else{
					int r=total-(remaining-1);
					value=String.valueOf(r)+"/"+String.valueOf(total);
					
					ergHistory.setErgcat(cate);
					ergHistory.setErgval(value);
					ergHistory.setErgtim(date);
					
					saveHistory();
					
					finish();
				}

			}
		});
		// Rebinding the field does not detach the listener already set on the negative button.
		buttonSpeak = (Button) findViewById(R.id.postive_b);
		buttonSpeak.setText("Continue");
		buttonSpeak.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Continue neither deletes nor records; it only marks "waterrepeat" as "1".
				editor.putString("waterrepeat", "1");
				editor.commit();

				finish();
			}
		});
		}else{
			
			setContentView(R.layout.activity_main);
			buttonSpeak = (Button) findViewById(R.id.nagtive_b);
			editText = (TextView) findViewById(R.id.desc_tv);
			prf = (CircularImageView1) findViewById(R.id.vet_image);
			prf.setImageResource(R.drawable.logo_am);

			if (path.trim().length() > 0) {
				Log.v("SDFSDFSDF", "" + path);

				UrlImageViewHelper.setUrlDrawable(prf, path,
						R.drawable.logo_am,
						new UrlImageViewCallback() {

							@Override
							public void onLoaded(ImageView imageView,
									Bitmap loadedBitmap, String url,
									boolean loadedFromCache) {
								if (!loadedFromCache) {
									ScaleAnimation scale = new ScaleAnimation(
											0, 1, 0, 1,
											ScaleAnimation.RELATIVE_TO_SELF,
											.5f,
											ScaleAnimation.RELATIVE_TO_SELF,
											.5f);
									scale.setDuration(300);
									scale.setInterpolator(new OvershootInterpolator());
									imageView.startAnimation(scale);
								}
							}
						});
			}
			editText.setText("Congrats you have achevied your goal of drinking water");
			
			buttonSpeak.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					buttonSpeak.setEnabled(false);
					// Always total over total, e.g. "8/8" for tot=8.
					value=String.valueOf(total)+"/"+String.valueOf(total);
					
					ergHistory.setErgcat(cate);
					ergHistory.setErgval(value);
					ergHistory.setErgtim(date);
					
					saveHistory();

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
	 * Puts the date under "remain"; returns "" when building the JSON fails.
	 */
	private String savePreferance(){
		   String content_ = "";
	    	JSONObject jsonobject = new JSONObject();
			try {
				jsonobject.put("Category", this.cate);
				jsonobject.put("value", this.value);
				jsonobject.put("remain", this.date);
				content_ = jsonobject.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
	    	return content_;

	    }
	    /**
	     * The task starts only with a network connection, so offline the row is neither sent nor
	     * saved locally.
	     */
	    void saveHistory(){
	    	String content_=savePreferance();
	    	editor.putString("waterrepeat", "1").commit(); // Stop, X and the goal screen let the reminders go on, as Continue does
	    	if(Util.haveNetworkConnection(this)){
				new Adderghis1().execute(content_);
			}
	    }
	/**
	 * Left empty so the back key cannot dismiss the reminder.
	 */
	@Override
	public void onBackPressed() {
		
	}	
		private class Adderghis1 extends AsyncTask<String, Void, String> {
			@Override
			protected void onPostExecute(String result) {
				// Any parse error is dropped silently; the local save below runs whether or not an
				// id was found.
				if(result.trim().length()>0){
				try {
					JSONObject jsObject = new JSONObject(result);
					if(jsObject.has("id")){
						String.valueOf(jsObject.getInt("id"));
						ergHistory.setServid(jsObject.getInt("id"));
						Log.v("not",""+jsObject.getInt("id"));
						
					}
					
				}catch (Exception e) {}
				
				}
				DBHelper db=new DBHelper(notif1.this);
				db.saveergh(ergHistory);
				// Clears the category's preference only for non-daily reminders, after the row is
				// stored.
				if(daily==0){
				editor.putString(cate,"0");
				editor.commit();
				}
				super.onPostExecute(result);
			}
	        @Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected String doInBackground(String... uri) {
				String responseString = "";
						Log.v("note", ""+uri[0]);
						WebServices ws=new WebServices(notif1.this);
						// Sends the stored user id, -1 if absent, with the constant 4 and the JSON
						// body.
						responseString=ws.insergset(mPreferences.getValueFromPreference("USERSID", -1), 4, uri[0]);
						Log.v("not",""+responseString);
						
					return responseString;
			}
	}
}
