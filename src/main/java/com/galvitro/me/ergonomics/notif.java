/*
 * Shows a full-screen reminder dialog for an ergonomics task. Its intent extras carry the title,
 * category, record ids, total and remaining counts and a daily flag. When onComplete is "0" it
 * shows a progress dialog with Stop, X and Continue; any other value shows a goal-reached screen
 * with one button. Stop, X and the goal button fill the shared value and ergHistory fields and
 * call saveHistory, whose Adderghis1 task posts the JSON and then saves the row through DBHelper.
 * The "comrepeat" preference is set to "0" on open and back to "1" by every button.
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

public class notif extends Activity {
	private Button buttonSpeak;
	private TextView editText;
	String text="";
	String text1="";
	/**
	 * Local and server row ids of this reminder, used for deletion when daily is 0; Bundle.getInt
	 * yields 0 for an absent extra.
	 */
	int localid=0;
	int servid=0;
	int total,remaining;
	
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	private TextView status;
	String cate="";
	int userid=-1;
	ArrayList<ErgonomicsHistry> historyList=new ArrayList<ErgonomicsHistry>();
	boolean isMyAccount=false;
	/**
	 * One record filled by whichever button is pressed and saved only in onPostExecute, so the
	 * server id can be set on it first.
	 */
	ErgonomicsHistry ergHistory=new ErgonomicsHistry();
	String date;
	ImageButton camcel;
	String value;
	Preferences mPreferences;
	Context mContext;
	String path="";
	/**
	 * 0 means the reminder is deleted on close and its category preference is set to "0" after
	 * saving.
	 */
	int daily;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// show over the lock screen, wake the display and keep it on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mContext=this;
		
		mPreferences=new Preferences(this,getPackageName());		
		
		sharedPreferences=getSharedPreferences("PREFERENCES", MODE_PRIVATE);
		editor=sharedPreferences.edit();
		historyList.clear();

		SimpleDateFormat mdformat = new SimpleDateFormat("MMM dd yyyy");
		Calendar cal = Calendar.getInstance();
		date=String.valueOf(mdformat.format(cal.getTime()));
		System.out.println( mdformat.format(cal.getTime()) );
	 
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
		editor.putString("comrepeat", "0");
		editor.commit();

		// Without extras text1 stays "", so the goal-reached branch runs; only "0" selects the
		// progress dialog.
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
		}
		if(text1.equalsIgnoreCase("0")){
		setContentView(R.layout.morning_dialog);
		buttonSpeak = (Button) findViewById(R.id.nagtive_b);
		camcel = (ImageButton) findViewById(R.id.cancel_ib);
		status=(TextView)findViewById(R.id.status);
		
		
		editText = (TextView) findViewById(R.id.desc_tv);
		editText.setText(text);
		
		CircularImageView1 prf = (CircularImageView1) findViewById(R.id.vet_image);
		prf.setImageResource(R.drawable.logo_am);

		// The logo stays as placeholder; the scale-in from zero around the centre runs only for a
		// fresh download, not a cache hit.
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

		editText.setText("Time to "+text);
		buttonSpeak.setText("Stop");
		status.setVisibility(View.VISIBLE);
		
		// With tot=5 and rem=5, r is 1 and the label reads "Status:1/5"; rem=1 gives "5/5".
		int r=total-(remaining-1);
		String statusValue=String.valueOf(r)+"/"+String.valueOf(total);
		status.setText("Status:"+statusValue);
		
		buttonSpeak.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Disabled first so a second tap cannot delete or save twice before finish takes
				// effect.
				v.setEnabled(false);
				// Non-daily reminders are removed from the local table and the server before the
				// history is recorded.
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
		// The Stop listener stays on the negative button; from here the field points at the
		// positive button.
		buttonSpeak = (Button) findViewById(R.id.postive_b);
		buttonSpeak.setText("Continue ");
		buttonSpeak.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Continue deletes and records nothing; it only sets "comrepeat" to "1" and
				// closes.
				editor.putString("comrepeat", "1");
				editor.commit();
				finish();
			}
		});
		
		}else{
			setContentView(R.layout.activity_main);
			buttonSpeak = (Button) findViewById(R.id.nagtive_b);
			editText = (TextView) findViewById(R.id.desc_tv);
			CircularImageView1 prf = (CircularImageView1) findViewById(R.id.vet_image);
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

			editText.setText("Congrats you have achevied your goal regarding Computer Desk");
			
			buttonSpeak.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					buttonSpeak.setEnabled(false);
					// The goal screen always records full progress, such as "5/5" for tot=5,
					// whatever rem was.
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
	 * Date goes under the key "remain"; a JSONException leaves the result "".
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
	     * With no network connection no task starts, and since the local save runs in
	     * onPostExecute, no history row is stored either.
	     */
	    void saveHistory(){
	    	String content_=savePreferance();
	    	editor.putString("comrepeat", "1").commit(); // Stop, X and the goal screen let the reminders go on, as Continue does
	    	if(Util.haveNetworkConnection(this)){
				new Adderghis1().execute(content_);
			}
	    }
	/**
	 * Empty body ignores the back key, so only the buttons close the dialog.
	 */
	@Override
	public void onBackPressed() {
		
	}	
		private class Adderghis1 extends AsyncTask<String, Void, String> {
			@Override
			protected void onPostExecute(String result) {
				// An empty reply skips parsing, and a non-JSON reply or one without "id" is
				// swallowed; the row is saved anyway, just without a server id.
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
				DBHelper db=new DBHelper(notif.this);
				db.saveergh(ergHistory);
				// Runs after the save, for non-daily reminders only, using the category itself as
				// the preference key.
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
						WebServices ws=new WebServices(notif.this);
						// The user id is read again from Preferences, -1 if absent.
						responseString=ws.insergset(mPreferences.getValueFromPreference("USERSID", -1), 4, uri[0]);
						Log.v("not",""+responseString);
						
					return responseString;
			}
	}
	}
