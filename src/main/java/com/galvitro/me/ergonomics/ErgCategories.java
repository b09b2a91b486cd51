/*
 * Shows and saves the reminder settings for one ergonomics category. The category comes from the
 * "val" extra ("com" or "exer") and its on/off state from the "status" extra. onCreate wires every
 * toggle, then restores any stored record for that category from DBHelper through getExisting and
 * getSetings, which redraw the views from shared fields. Click handlers keep each choice in fields
 * rather than reading views at save time: once and valuuu for the interval, glassno for the count,
 * once1 and the seven day flags for repeat days, and sttatus for the switch. The save button
 * checks those fields, fills an Ergonomics object and runs AddergSet for a new record or UpergSet
 * when a local id was found. Each task posts JSON to WebServices, then writes the local database
 * and SharedPreferences flags and returns to Base.
 */
package com.galvitro.me.ergonomics;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupMenu.OnMenuItemClickListener;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galvitro.me.NavigationUtils;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.Ergonomics;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.navdrawer.SimpleSideDrawer;
import com.solvoto.me.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ErgCategories extends ActionBarActivity  {
	Context mContext;
	
	/**
	 * Each radio and toggle view here keeps its state in its tag, "on" or "off". The click
	 * handlers read it with getTag().toString(), so every one needs a tag before its first click.
	 */
	ImageView overlay_iv ,onof,thirtymin, onehr, frtyfivemin, settime,glas2, glas4, glas6;
	Ergonomics ee5=new Ergonomics();
	/**
	 * Static, so shared by every instance of this activity; onCreate sets them to the current hour
	 * and minute.
	 */
	static int hr,min;
	SimpleSideDrawer  slide_me;
	Preferences mPreferences;
	LinearLayout g2,g4,g6,g21,	g41,g61, g81;
	/**
	 * Captured when the activity object is created; settimm seeds the time picker from it, not
	 * from the time of the click.
	 */
	Calendar calender =Calendar.getInstance();
	/**
	 * once is "-1" when no interval is chosen, "0" for a repeating interval and "1" for the
	 * one-time clock reminder. valuuu holds the interval minutes as text ("30", "45", "60"), or
	 * "0" for one-time, and is null after an interval is cleared. vvv is the category key from the
	 * intent.
	 */
	String  valuuu,once="-1",stat,vvv,cat,time,tim11,val,glass;
	/**
	 * Filled for a new record and saved locally by AddergSet after the server replies.
	 */
	Ergonomics ee=new Ergonomics();
	/**
	 * Filled for an existing record and written over local row id by UpergSet.
	 */
	Ergonomics ee1=new Ergonomics();
	TimePicker t;
	/**
	 * sttatus mirrors the on/off switch, 1 on and 0 off, and save refuses while it is not 1.
	 * existingvalquant and existngvalreppeat carry a stored count and interval into getExisting.
	 */
	int sttatus,existingvalquant;
	String existngvalreppeat;
	/**
	 * Times is hour:minute in 24-hour form and is sent as "time" on save.
	 */
	String  Times,clocktime; 
	/**
	 * glassno is 0 when no count is chosen, 1 for a one-time reminder, and 2, 3 or 4 for the
	 * glas2, glas4 and glas6 radios. id stays -1 unless a stored record for the category is found,
	 * and that choice decides between add and update. ssid is that record's server id.
	 */
	int glassno=0,id=-1,ssid=-1 ;
	Button histry;
	TextView mSunday_cb,mMonday_cb,mTuesday_cb,mWednesday_cb,mThursday_cb,mFriday_cb,mSaturday_cb,onlyonce;
	/**
	 * Each day flag is 1 when its day is selected. once1 is 1 when only-once is chosen and 0 when
	 * days decide the repeat; save needs once1 or at least one day.
	 */
	int sun=0,mon=0,tue=0,wed=0,thu=0,fri=0,sat=0,once1=1;
	
	/**
	 * Opened with mode 0, which is private. The switch and the save tasks write the category's
	 * "1"/"0" state and the Daily/repeat flags here.
	 */
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	TextView  tv,save;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ergoomicssetingsnew);
		mContext = this;
		// Custom title bar replaces the default action bar title; its back area, save text and
		// title are looked up inside this view.
		View v = LayoutInflater.from(mContext).inflate(R.layout.ergnomicstitlebar, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		 
	     getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
	     getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_ergonomicscolor)));
	     View view = v.findViewById(R.id.home_lyt_erg);
		 ImageView view1 = (ImageView)v.findViewById(R.id.buttonback) ;
		 TextView overlay_iv1=(TextView)v.findViewById(R.id.esave);
		 // The save text is made visible here, and its click handler is attached near the end of
		 // onCreate.
		 overlay_iv1.setVisibility(v.VISIBLE);
		
		 view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		 view.setBackgroundDrawable(Utils.getBackGroundState("#e0438a", "#e2efd9"));
	        mPreferences = new Preferences(this,getPackageName());
	        sharedPreferences = this.getSharedPreferences("PREFERENCES", 0);
	        editor = sharedPreferences.edit();
	        Intent recv=getIntent();
	       // val picks the category and status gives its saved switch state. Both must be present,
	       // since vvv and stat are dereferenced below with no null check.
	       String text = recv.getStringExtra("val");
	        stat=recv.getStringExtra("status");
	        vvv=text;
	   		TextView overlay_ivtitle = (TextView) v.findViewById(R.id.title);
	   		
	         String tit = null;
	        // Only "com" and "exer" get a title; any other value leaves the title null.
	        if(vvv.equalsIgnoreCase("com"))
	        {
	        	tit="Computer Desk";
	        }
	        else if(vvv.equalsIgnoreCase("exer"))
	        {
	        	tit="Take a Walk";
	        }
	   		overlay_iv = (ImageView) findViewById(R.id.over_image);
	        // The menu icon opens the navigation popup built by setRightAdapter.
	        overlay_iv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setRightAdapter();
				}
			}); 
	        overlay_ivtitle.setText(tit);
	        onof=(ImageView)findViewById(R.id.status);
	        tv=(TextView)findViewById(R.id.stutus);
	        glas2=(ImageView)findViewById(R.id.twoglases);
	        glas4=(ImageView)findViewById(R.id.fourglases);
	        glas6=(ImageView)findViewById(R.id.sixglases);
	        g2=(LinearLayout)findViewById(R.id.twoglaseslay);
	         g4=(LinearLayout)findViewById(R.id.fourglaseslay);
	         g6=(LinearLayout)findViewById(R.id.sixglaseslay);
	         thirtymin=(ImageView)findViewById(R.id.thirtyminimg);
	         onehr=(ImageView)findViewById(R.id.onehrimg);
	         frtyfivemin=(ImageView)findViewById(R.id.firtyfiveminimg);
	         settime=(ImageView)findViewById(R.id.settimeimg);
	         g21=(LinearLayout)findViewById(R.id.thirtyminimglay);
	         g41=(LinearLayout)findViewById(R.id.firtyfiveminimglay);
	         g61=(LinearLayout)findViewById(R.id.onehrimglay);
	         g81=(LinearLayout)findViewById(R.id.settimeimglay);
	       mMonday_cb=(TextView)findViewById(R.id.monday);
	        mTuesday_cb=(TextView)findViewById(R.id.tuesday);
  	       mWednesday_cb=(TextView)findViewById(R.id.wednusday);
  	       mThursday_cb=(TextView)findViewById(R.id.thusday);
  	       mFriday_cb=(TextView)findViewById(R.id.friday);
  	       mSaturday_cb=(TextView)findViewById(R.id.saterday);
  	       mSunday_cb=(TextView)findViewById(R.id.sunday);
	       onlyonce=(TextView)findViewById(R.id.onlyonce);
	       histry=(Button)findViewById(R.id.histry);
	       histry.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent hty=new Intent(ErgCategories.this,Erghistry.class);
				startActivity(hty);
			}
		});
	       // Only-once toggle. Turning it on clears every day view and flag and sets once1 to 1.
	       // Turning it off sets once1 to 0 and leaves the days cleared, so save asks for a repeat
	       // interval until a day is chosen.
	       onlyonce.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {

					String tag = onlyonce.getTag().toString().trim();

					// cl1 is the dark shade and cl2 the light one. A selected circle has the light
					// background with dark text, and an unselected one the reverse.
					int cl1 = Color.parseColor("#333e50");

					int cl2 = Color.parseColor("#a3bacf");
	  				if (tag.equals("off")) {		
	  					onlyonce.setBackgroundDrawable(Util.getCirle(cl2));
	  					onlyonce.setTextColor(cl1);
	  					

	  					mMonday_cb.setBackgroundDrawable(Util.getCirle(cl1));
						mMonday_cb.setTextColor(cl2);
						mTuesday_cb.setBackgroundDrawable(Util.getCirle(cl1));
						mTuesday_cb.setTextColor(cl2);
						mWednesday_cb.setBackgroundDrawable(Util.getCirle(cl1));
						mWednesday_cb.setTextColor(cl2);
						mThursday_cb.setBackgroundDrawable(Util.getCirle(cl1));
						mThursday_cb.setTextColor(cl2);
						mFriday_cb.setBackgroundDrawable(Util.getCirle(cl1));
						mFriday_cb.setTextColor(cl2);
						mSaturday_cb.setBackgroundDrawable(Util.getCirle(cl1));
						mSaturday_cb.setTextColor(cl2);
						mSunday_cb.setBackgroundDrawable(Util.getCirle(cl1));
						mSunday_cb.setTextColor(cl2);
	  					onlyonce.setTag("on");
	  					mSaturday_cb.setTag("off");
	  					mSunday_cb.setTag("off");
	  					mThursday_cb.setTag("off");
	  					mFriday_cb.setTag("off");
	  					mMonday_cb.setTag("off");
	  					mTuesday_cb.setTag("off");
	  					mWednesday_cb.setTag("off");
	  					once1=1;sun = 0;mon = 0;tue = 0;wed = 0;thu = 0;fri = 0;sat = 0;
	  					Toast.makeText(mContext, "You will get reminder only once", Toast.LENGTH_SHORT).show();
	  				}else if (tag.equals("on")) {
	  					int cl21 = Color.parseColor("#333e50");
	  					
	  					int cl22 = Color.parseColor("#a3bacf");
	  					onlyonce.setBackgroundDrawable(Util.getCirle(cl21));
	  					onlyonce.setTextColor(cl22);
	  					onlyonce.setTag("off");
	  					once1=0;
	  				}
				}
			});
	       
	       // Day toggle; the six handlers after it repeat the same steps for their own day and
	       // flag. Selecting a day sets its flag to 1 and once1 to 0, and draws only-once as
	       // unselected.
	       mMonday_cb.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					String tag = mMonday_cb.getTag().toString().trim();

					
					int cl = Color.parseColor("#a3bacf");
	  				if (tag.equals("off")) {			
	  					mMonday_cb.setBackgroundDrawable(Util.getCirle(cl));
						mMonday_cb.setTextColor(Color.parseColor("#333e50"));
						onlyonce.setBackgroundDrawable(Util.getCirle(Color.parseColor("#333e50")));
						onlyonce.setTextColor(Color.parseColor("#a3bacf"));
						
	  					mMonday_cb.setTag("on");
	  					mon=1;
	  					once1=0;
	  					
	  				}else if (tag.equals("on")) {
	  					
	  					mMonday_cb.setBackgroundDrawable(Util.getCirle(Color.parseColor("#333e50")));
						mMonday_cb.setTextColor(Color.parseColor("#a3bacf"));
	  					mMonday_cb.setTag("off");
	  					mon=0;
	  					// Example: with only Monday on, clearing it leaves all flags at 0 and
	  					// once1 at 0, so save shows "Please select Repeat Interval".
	  					if(mon==0&&tue==0&&wed==0&&thu==0&&fri==0&&sat==0&&sun==0) {
		  					once1=0;
		  					
		  				}
					}
				}
			});
	       mTuesday_cb.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String tag = mTuesday_cb.getTag().toString().trim();
					int cl = Color.parseColor("#a3bacf");
	  				if (tag.equals("off")) {				
	  					mTuesday_cb.setBackgroundDrawable(Util.getCirle(cl));
						mTuesday_cb.setTextColor(Color.parseColor("#333e50"));
						onlyonce.setBackgroundDrawable(Util.getCirle(Color.parseColor("#333e50")));
						onlyonce.setTextColor(Color.parseColor("#a3bacf"));
	  					mTuesday_cb.setTag("on");
	  					tue=1;
	  					once1=0;
	  					
	  				}else if (tag.equals("on")) {
	  					mTuesday_cb.setBackgroundDrawable(Util.getCirle(Color.parseColor("#333e50")));
						mTuesday_cb.setTextColor(Color.parseColor("#a3bacf"));
	  					mTuesday_cb.setTag("off");
	  					tue=0;
	  					if(mon==0&&tue==0&&wed==0&&thu==0&&fri==0&&sat==0&&sun==0) {
		  					once1=0;
		  					
		  				}
	  				}
				}
			});
	       mWednesday_cb.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String tag = mWednesday_cb.getTag().toString().trim();
					int cl = Color.parseColor("#a3bacf");
	  				if (tag.equals("off")) {			
	  					mWednesday_cb.setBackgroundDrawable(Util.getCirle(cl));
						mWednesday_cb.setTextColor(Color.parseColor("#333e50"));
						onlyonce.setBackgroundDrawable(Util.getCirle(Color.parseColor("#333e50")));
						onlyonce.setTextColor(Color.parseColor("#a3bacf"));
	  					mWednesday_cb.setTag("on");
	  					wed=1;
	  					once1=0;
	  					
	  				}else if (tag.equals("on")) {
	  					mWednesday_cb.setBackgroundDrawable(Util.getCirle(Color.parseColor("#333e50")));
						mWednesday_cb.setTextColor(Color.parseColor("#a3bacf"));
	  					mWednesday_cb.setTag("off");
	  					wed=0;
	  					if(mon==0&&tue==0&&wed==0&&thu==0&&fri==0&&sat==0&&sun==0) {
		  					once1=0;
		  					
		  				}
	  				}
				}
			});
	       mThursday_cb.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String tag = mThursday_cb.getTag().toString().trim();
					int cl = Color.parseColor("#a3bacf");
	  				if (tag.equals("off")) {			
	  					mThursday_cb.setBackgroundDrawable(Util.getCirle(cl));
						mThursday_cb.setTextColor(Color.parseColor("#333e50"));
						onlyonce.setBackgroundDrawable(Util.getCirle(Color.parseColor("#333e50")));
						onlyonce.setTextColor(Color.parseColor("#a3bacf"));
	  					mThursday_cb.setTag("on");
	  					thu=1;
	  					once1=0;
	  					 
	  				}else if (tag.equals("on")) {
	  					mThursday_cb.setBackgroundDrawable(Util.getCirle(Color.parseColor("#333e50")));
						mThursday_cb.setTextColor(Color.parseColor("#a3bacf"));
	  					mThursday_cb.setTag("off");
	  					thu=0;
	  					if(mon==0&&tue==0&&wed==0&&thu==0&&fri==0&&sat==0&&sun==0) {
		  					once1=0;
		  					
		  				}
	  				}
				}
			});
	       mFriday_cb.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String tag = mFriday_cb.getTag().toString().trim();
					int cl = Color.parseColor("#a3bacf");
	  				if (tag.equals("off")) {				
	  					mFriday_cb.setBackgroundDrawable(Util.getCirle(cl));
						mFriday_cb.setTextColor(Color.parseColor("#333e50"));
						onlyonce.setBackgroundDrawable(Util.getCirle(Color.parseColor("#333e50")));
						onlyonce.setTextColor(Color.parseColor("#a3bacf"));
	  					mFriday_cb.setTag("on");
	  					fri=1;
	  					once1=0;
	  					
	  				}else if (tag.equals("on")) {
	  					mFriday_cb.setBackgroundDrawable(Util.getCirle(Color.parseColor("#333e50")));
						mFriday_cb.setTextColor(Color.parseColor("#a3bacf"));
	  					mFriday_cb.setTag("off");
	  					fri=0;
	  					if(mon==0&&tue==0&&wed==0&&thu==0&&fri==0&&sat==0&&sun==0) {
		  					once1=0;
		  					
		  				}
	  				}
				}
			});
	       mSaturday_cb.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String tag = mSaturday_cb.getTag().toString().trim();
					int cl = Color.parseColor("#a3bacf");
	  				if (tag.equals("off")) {			
	  					mSaturday_cb.setBackgroundDrawable(Util.getCirle(cl));
						mSaturday_cb.setTextColor(Color.parseColor("#333e50"));
						onlyonce.setBackgroundDrawable(Util.getCirle(Color.parseColor("#333e50")));
						onlyonce.setTextColor(Color.parseColor("#a3bacf"));
	  					mSaturday_cb.setTag("on");
	  					sat=1;
	  					once1=0;
	  					
	  				}else if (tag.equals("on")) {
	  					mSaturday_cb.setBackgroundDrawable(Util.getCirle(Color.parseColor("#333e50")));
						mSaturday_cb.setTextColor(Color.parseColor("#a3bacf"));
	  					mSaturday_cb.setTag("off");
	  					sat=0;
	  					if(mon==0&&tue==0&&wed==0&&thu==0&&fri==0&&sat==0&&sun==0) {
		  					once1=0;
		  					
		  				}
	  				}
				}
			});
	       mSunday_cb.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String tag = mSunday_cb.getTag().toString().trim();
					int cl = Color.parseColor("#a3bacf");
	  				if (tag.equals("off")) {			
	  					mSunday_cb.setBackgroundDrawable(Util.getCirle(cl));
						mSunday_cb.setTextColor(Color.parseColor("#333e50"));
						onlyonce.setBackgroundDrawable(Util.getCirle(Color.parseColor("#333e50")));
						onlyonce.setTextColor(Color.parseColor("#a3bacf"));
	  					mSunday_cb.setTag("on");
	  					sun=1;
	  					once1=0;
	  					
	  				}else if (tag.equals("on")) {
	  					mSunday_cb.setBackgroundDrawable(Util.getCirle(Color.parseColor("#333e50")));
						mSunday_cb.setTextColor(Color.parseColor("#a3bacf"));
	  					mSunday_cb.setTag("off");
	  					sun=0;
	  					if(mon==0&&tue==0&&wed==0&&thu==0&&fri==0&&sat==0&&sun==0) {
		  					once1=0;
		  					
		  				}
	  				}
				}
			});
	       // Runs before the stored record is restored, so sttatus reflects the status extra. The
	       // switch listener below is attached only after that restoration.
	       setStatus();
	       Calendar date = Calendar.getInstance();
	       // The default reminder time is now, in 24-hour form without padding, so 9:05 gives
	       // "9:5". settimm replaces it with the picked time.
	       hr=date.get(Calendar.HOUR_OF_DAY);
	       min=date.get(Calendar.MINUTE);
	       Times=hr+":"+min;
	       ArrayList<Ergonomics> eee=new ArrayList<Ergonomics>();
	       DBHelper db = new DBHelper(this);
	       // All stored records are loaded; the loop below keeps only those whose category matches
	       // vvv.
	       eee=db.geterg();
	       // restore the saved settings of this category, if any
	       for(int m=0;m<eee.size();m++){
	    	  // Matching ignores case. If several records match, each one overwrites the fields
	    	  // and redraws the views, so the last match in the list wins.
	    	  if(eee.get(m).getErgcat().equalsIgnoreCase(vvv)){
	    		   id=eee.get(m).getId();
		    	   ssid=eee.get(m).getServid();
		    	   existingvalquant=eee.get(m).getTotal();
		    	   existngvalreppeat=eee.get(m).getErgval();
		    	   // once1 and the day flags must be loaded before getSetings, which draws the day
		    	   // circles from them.
		    	   once1=eee.get(m).getOnce1();
		    	   mon=eee.get(m).getMon();
		    	   tue=eee.get(m).getTue();
		    	   wed=eee.get(m).getWed();
		    	   thu=eee.get(m).getThur();
		    	   fri=eee.get(m).getFri();
		    	   sat=eee.get(m).getSat();
		    	   sun=eee.get(m).getSun();
		    	   
		    	   // getExisting restores glassno, once and valuuu, so saving without changes
		    	   // sends the same values back.
		    	   getExisting();
		    	   getSetings();
		    	  
		       }
	      
	       
	       }
	       
        
        // Switch handler. It writes the state to PREFERENCES at once, before any save.
        onof.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String  tag = onof.getTag().toString().trim();
				if (tag.equals("off")) {
					tv.setText("On");
					onof.setImageResource(R.drawable.on_off);
					onof.setTag("on");
					// The category key itself holds the switch state, "1" or "0".
					editor.putString(vvv, "1");
					editor.commit();
					sttatus=1;
					// Turning on redraws the days from the current flags. If an interval is still
					// held in valuuu, it also redraws interval and count from valuuu and glassno.
					getSetings();
					if(valuuu!=null){
						existngvalreppeat=valuuu;
						existingvalquant=glassno;
						getExisting();
					}
					
				}
				else if(tag.equals("on")){
					// Turning off resets only the views and their tags. once1, the day flags,
					// once, valuuu and glassno keep their values, which lets turning it back on
					// restore them.
					tv.setText("Off");
					onof.setImageResource(R.drawable.off_on);
					onof.setTag("off");
					editor.putString(vvv, "0");
					editor.commit();
					sttatus=0;
					settime.setImageResource(R.drawable.radio_button_off);
					frtyfivemin.setImageResource(R.drawable.radio_button_off);
					thirtymin.setImageResource(R.drawable.radio_button_off);
					onehr.setImageResource(R.drawable.radio_button_off);
					glas2.setImageResource(R.drawable.radio_button_off);
					glas4.setImageResource(R.drawable.radio_button_off);
					glas6.setImageResource(R.drawable.radio_button_off);
					glas2.setTag("off");
					glas4.setTag("off");
					glas6.setTag("off");
					settime.setTag("off");
					frtyfivemin.setTag("off");
					thirtymin.setTag("off");
					onehr.setTag("off");
					
					onlyonce.setBackgroundDrawable(Util.getCirle(Color.parseColor("#333e50")));
					onlyonce.setTextColor(Color.parseColor("#a3bacf"));
					
					mMonday_cb.setBackgroundDrawable(Util.getCirle(Color.parseColor("#333e50")));
					mMonday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mTuesday_cb.setBackgroundDrawable(Util.getCirle(Color.parseColor("#333e50")));
					mTuesday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mWednesday_cb.setBackgroundDrawable(Util.getCirle(Color.parseColor("#333e50")));
					mWednesday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mThursday_cb.setBackgroundDrawable(Util.getCirle(Color.parseColor("#333e50")));
					mThursday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mFriday_cb.setBackgroundDrawable(Util.getCirle(Color.parseColor("#333e50")));
					mFriday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mSaturday_cb.setBackgroundDrawable(Util.getCirle(Color.parseColor("#333e50")));
					mSaturday_cb.setTextColor(Color.parseColor("#a3bacf"));
					mSunday_cb.setBackgroundDrawable(Util.getCirle(Color.parseColor("#333e50")));
					mSunday_cb.setTextColor(Color.parseColor("#a3bacf"));
					
					mSaturday_cb.setTag("off");
					mSunday_cb.setTag("off");
					mThursday_cb.setTag("off");
					mFriday_cb.setTag("off");
					mMonday_cb.setTag("off");
					mTuesday_cb.setTag("off");
					mWednesday_cb.setTag("off");
					onlyonce.setTag("off");
					
					
					
				}
			}
		});
        // Each radio image and its surrounding layout share a handler, so a tap on either toggles
        // the same choice.
        thirtymin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				thr();
			}
		});
        onehr.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				oneehrr();
			}
		});
        frtyfivemin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				frtyfv();
			}
		});
        settime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				settimm();
			}
		});
        g21.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				thr();
			}
		});
        g61.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				oneehrr();
			}
		});
        g41.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				frtyfv();
			}
		});
        g81.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				settimm();
			}
		});
        glas2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				gla2();
			}
		});
        glas4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				gla4();
			}
		});
        glas6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				gla6();
			}
		});
        g2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				gla2();
			}
		});
        g4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				gla4();
			}
		});
        g6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				gla6();
			}
		});
        overlay_iv1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
					// A one-time reminder always counts as one glass with value "0". These are set
					// before validation so the count check passes.
					if (once.equalsIgnoreCase("1")) {
						valuuu = "0";
						glassno = 1;
						
					}
					// Checks run in this order and stop at the first failure: repeat days, count,
					// interval, switch. Example: 45 minutes, glas4 and Monday with the switch on
					// give once "0", valuuu "45", glassno 3, mon 1 and once1 0, and the save goes
					// ahead.
					if (once1==0 && mon==0 && tue==0 &&
							 wed==0 &&  thu==0 && fri==0 && sat==0 && sun==0){
						Toast toast = Toast.makeText(getApplicationContext(), "Please select Repeat Interval", 3000);
					       toast.show();
		               }
					
					else if (glassno==0){
						Toast toast = Toast.makeText(getApplicationContext(), "Please select frequency of times to remind", 3000);
					       toast.show();
						
						
					}
					else if (once.equalsIgnoreCase("-1")) {
						Toast toast = Toast.makeText(getApplicationContext(), "Please select a frequency to save", 3000);
					       toast.show();
						return;
					}
					
					
					else if(sttatus!=1){
						Toast toast = Toast.makeText(getApplicationContext(), "Please turn on the Status to remind", 3000);
					       toast.show();
						return;
					
				}
					else{
						
						
			            if(once.equalsIgnoreCase("1"))
			            {
			            valuuu="0";
			            glassno=1;
			            }
			     cat=vvv;
			     // The time sent is Times: either the moment onCreate ran or the time picked in
			     // settimm.
			     tim11=Times;
			     val=valuuu;
					long as=System.currentTimeMillis();
					String st11=String.valueOf(as);
		// an existing record is updated, otherwise a new one is added
		if(id>-1){
		// The update keeps the stored server id so the server can match the record.
		ee1.setServid(ssid);
		ee1.setErgcat(vvv);
		ee1.setErgtim(tim11);
		ee1.setErgval(valuuu);
		ee1.setErgonce(once);
		ee1.setTotal(glassno);
		ee1.setRemain(glassno);			
		ee1.setMon(mon);
		ee1.setTue(tue);
		ee1.setWed(wed);
		ee1.setThur(thu);
		ee1.setFri(fri);
		ee1.setSat(sat);
		ee1.setSun(sun);
		ee1.setOnce1(once1);
		ee1.setLast("0");
		// The JSON is built after the fields are final. It includes servid, which the add body
		// leaves out.
		String name1=savePreferance1();
		
		 // Without a network connection neither branch touches the database or preferences; only
		 // the alert is shown.
		 if (Util.haveNetworkConnection(ErgCategories.this)) {
		
		 new UpergSet().execute(name1);}
		 else {
		 Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE), getString(R.string.warning), ErgCategories.this); }
		 }else{
			 // The server id is not known yet; AddergSet fills it in from the reply before saving
			 // locally.
			 String name=savePreferance();
		 ee.setErgcat(vvv);
		 ee.setErgtim(tim11);
		ee.setErgval(valuuu);
		ee.setErgonce(once);
		ee.setTotal(glassno);
		ee.setRemain(glassno);
		ee.setLast("0");
		ee.setMon(mon);
		ee.setTue(tue);
		ee.setWed(wed);
		ee.setThur(thu);
		ee.setFri(fri);
		ee.setSat(sat);
		ee.setSun(sun);
		ee.setOnce1(once1);
		 if (Util.haveNetworkConnection(ErgCategories.this)) {
		
		 new AddergSet().execute(name);
		}
		 else {
		 Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE), getString(R.string.warning), ErgCategories.this); }
		 }
					}
	}
		});
        }
	
	private void setStatus() {
		// Any status other than "1", compared ignoring case, leaves the switch off.
		if(stat.equalsIgnoreCase("1")){
			tv.setText("On");
			onof.setImageResource(R.drawable.on_off);
			onof.setTag("on");
			
			sttatus=1;
			
		}
		else{
			tv.setText("Off");
			sttatus=0;
			onof.setImageResource(R.drawable.off_on);
			onof.setTag("off");	
			
		}
		
	}
	
/**
 * Builds the update body: servid, Category, time, value, once, last "0", and total and remain both
 * set to glassno as text. Day flags and once1 are not sent; they reach only the local database
 * through ee1. On a JSONException the empty string is returned and posted anyway.
 */
private String savePreferance1(){
	
	 
	 JSONObject jsonobject = new JSONObject();
	 String  json="";
	        try {
	        	jsonobject.put("servid", ssid);
	        	jsonobject.put("Category", vvv);
	        	jsonobject.put("time", tim11);
	        	jsonobject.put("value", valuuu);
	        	jsonobject.put("once", once);
	        	jsonobject.put("last","0");
	        	jsonobject.put("total", String.valueOf(glassno));
	        	jsonobject.put("remain", String.valueOf(glassno));
	        	
	        	
	
	        	json=jsonobject.toString();
	        } catch (JSONException e) {
	        	e.printStackTrace();
	        }
	        return json;
		
	
}
/**
 * Same body as savePreferance1 but without servid; used for a new record.
 */
private String savePreferance(){
	
	 
	 JSONObject jsonobject = new JSONObject();
	 String  json="";
	        try {
	        	jsonobject.put("Category", vvv);
	        	jsonobject.put("time", tim11);
	        	jsonobject.put("value", valuuu);
	        	jsonobject.put("once", once);
	        	jsonobject.put("last","0");
	        	jsonobject.put("total", String.valueOf(glassno));
	        	jsonobject.put("remain", String.valueOf(glassno));
	        	
	        	
	
	        	json=jsonobject.toString();
	        } catch (JSONException e) {
	        	e.printStackTrace();
	        }
	        return json;
		
	
}
		
	
/**
 * Selecting an interval sets once to "0" and valuuu to the minutes, and draws the other interval
 * radios off. Clearing it returns once to "-1" and valuuu to null, so save asks for a frequency.
 * oneehrr and frtyfv follow the same pattern with 60 and 45.
 */
void thr(){
	String tag = thirtymin.getTag().toString().trim();
	if (tag.equals("off")) {
		// The glass radios are left as they are; only settimm clears them.
		thirtymin.setImageResource(R.drawable.radio_button);
		frtyfivemin.setImageResource(R.drawable.radio_button_off);
		 settime.setImageResource(R.drawable.radio_button_off);
		onehr.setImageResource(R.drawable.radio_button_off);
		frtyfivemin.setTag("off");
		settime.setTag("off");
		onehr.setTag("off");
		thirtymin.setTag("on");
		once="0";
		valuuu="30";
		
		
	}
	else if(tag.equals("on")){
		thirtymin.setImageResource(R.drawable.radio_button_off);
		thirtymin.setTag("off");
		once="-1";
		valuuu = null;
	
		
	}
	
}
void oneehrr(){
	String tag = onehr.getTag().toString().trim();
	if (tag.equals("off")) {
		onehr.setImageResource(R.drawable.radio_button);
		frtyfivemin.setImageResource(R.drawable.radio_button_off);
		 thirtymin.setImageResource(R.drawable.radio_button_off);
		settime.setImageResource(R.drawable.radio_button_off);
		frtyfivemin.setTag("off");
		thirtymin.setTag("off");
		settime.setTag("off");
		onehr.setTag("on");	
		once="0";
		valuuu = "60";
		
		
	}
	else if(tag.equals("on")){
		onehr.setImageResource(R.drawable.radio_button_off);
		onehr.setTag("off");
		once="-1";
		valuuu = null;
	
		
	}
	
}
void frtyfv(){
	String tag = frtyfivemin.getTag().toString().trim();
	if (tag.equals("off")) {
		frtyfivemin.setImageResource(R.drawable.radio_button);
		settime.setImageResource(R.drawable.radio_button_off);
		thirtymin.setImageResource(R.drawable.radio_button_off);
		onehr.setImageResource(R.drawable.radio_button_off);
		settime.setTag("off");
		thirtymin.setTag("off");
		onehr.setTag("off");
		frtyfivemin.setTag("on");	
		once="0";
		valuuu = "45";
		
		
	}
	else if(tag.equals("on")){
		frtyfivemin.setImageResource(R.drawable.radio_button_off);
		frtyfivemin.setTag("off");
		once="-1";
		valuuu = null;
	
		
	}
	
}
/**
 * One-time clock reminder. Choosing it asks for confirmation, then selects it, clears the interval
 * and glass radios and opens a time picker. Choosing it again clears it.
 */
void settimm(){
	
	final String tag = settime.getTag().toString().trim();
	if (tag.equals("off")) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Alert")
			   .setMessage("This is one time reminder.Would you like to continue")
			   .setCancelable(false)
			   .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		           @Override
		           public void onClick(DialogInterface dialog, int id) {
		        	   	
		        	   
		        	   // once "1" makes save force glassno to 1 and valuuu to "0", and makes the
		        	   // glass handlers refuse any other count.
		        	   settime.setImageResource(R.drawable.radio_button);
		        	   frtyfivemin.setImageResource(R.drawable.radio_button_off);
		        	   thirtymin.setImageResource(R.drawable.radio_button_off);
		        	   onehr.setImageResource(R.drawable.radio_button_off);
		       		   glas2.setImageResource(R.drawable.radio_button_off);
		    		   glas4.setImageResource(R.drawable.radio_button_off);
		    		   glas6.setImageResource(R.drawable.radio_button_off);
		    		   
		    		   glas2.setTag("off");
		   				glas4.setTag("off");
		   				glas6.setTag("off");
		   				
		        	   frtyfivemin.setTag("off");
		        	   thirtymin.setTag("off");
		        	   onehr.setTag("off");
		        		   settime.setTag("on");
		        		   
		        	   once="1";
		        	   valuuu = "0";
	
		        	   
		       		final Dialog d = new Dialog(ErgCategories.this);
		       		d.setTitle("Choose Time");
		       		d.setContentView(R.layout.timep);
		       		d.show();
		       		// The picker is looked up inside the dialog's content after show has inflated
		       		// it.
		       		t=(TimePicker)d.findViewById(R.id.timep);
		       		t.setIs24HourView(false);
		       		// Seeded from calender, which was captured when the activity was created.
		       		t.setCurrentHour(calender.get(Calendar.HOUR_OF_DAY));
		       	    t.setCurrentMinute(calender.get(Calendar.MINUTE));
		       		t.setOnTimeChangedListener(change);
		       		Button ok = (Button) d.findViewById(R.id.button1);
		       		ok.setOnClickListener(new OnClickListener() {
		       				@Override
		       				public void onClick(View v) {
		       					int selhr = 0;
		       					int selmn = 0;
		       					// getCurrentHour returns 0 to 23 even in 12-hour view, so 2:30 PM
		       					// gives "14:30".
		       					selhr=t.getCurrentHour();
		       					selmn=t.getCurrentMinute();
		       					clocktime=selhr+":"+selmn;
		       					Times=selhr+":"+selmn;
		       					d.dismiss();
		       					 // tag is the value captured before the confirmation dialog
		       					 // opened.
		       					 if (tag.equals("off")) {	
		       					// With no day chosen, the one-time reminder also sets once1 to 1,
		       					// so save passes the repeat check.
		       					if(sun==0&&mon==0&&tue==0&&wed==0&&thu==0&&fri==0&&sat==0) {
			  					once1=1;
			  					
			  				}
		       					 }
		       					 else if(tag.equals("on")){
		       						 String vv=onlyonce.getText().toString();
		       						 if( vv.equalsIgnoreCase("off")){
		       						 once1=0;
		       						 
		       					 }
		       						 
		       					 
		       			}
		       				}
		       		});

		       	
		           }
		       })
		       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		           // Cancel leaves every selection unchanged.
		           @Override
		           public void onClick(DialogInterface dialog, int id) {
		           }
		           
		       });
		AlertDialog alert = builder.create();
		alert.show();
		
	
}
	else{
		// Clearing also resets glassno to 0, so the next save asks for a count; valuuu keeps "0".
		Toast toast=Toast.makeText(getApplicationContext(), "You had selected one time reminder", 3000);
	    toast.show();
		settime.setImageResource(R.drawable.radio_button_off);
		 settime.setTag("off");
		once="-1";
		glassno=0;
	
		
	}
};



TimePicker.OnTimeChangedListener change = new TimePicker.OnTimeChangedListener(){

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) { 
	Calendar datetime = Calendar.getInstance();
	datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
    datetime.set(Calendar.MINUTE, minute); 
}
};

	
/**
 * Count toggle. While once is "1" the radio is not changed, and glassno is held at 1 with a toast.
 * Otherwise the chosen radio is drawn on, the other two off, and glassno is set. Clearing sets
 * glassno to 0.
 */
void gla2(){
	String tag = glas2.getTag().toString().trim();
	if (tag.equals("off")) {
		if (once.equalsIgnoreCase("1")) {
			Toast toast=Toast.makeText(getApplicationContext(), "'You have selected as one time reminder", 3000);
		   toast.show();
			glassno = 1;
			
			
		}
		else{
			glas2.setImageResource(R.drawable.radio_button);
			glas4.setImageResource(R.drawable.radio_button_off);
			glas6.setImageResource(R.drawable.radio_button_off);
			glas4.setTag("off");
			glas6.setTag("off");
			glas2.setTag("on");
			
			glassno=2;
		}
		
	}
	else if(tag.equals("on")){
		glas2.setImageResource(R.drawable.radio_button_off);
		glas2.setTag("off");
		glassno=0;
	
		
	}
	
}
void gla4(){
	String tag = glas4.getTag().toString().trim();
	if (tag.equals("off")) {
		if (once.equalsIgnoreCase("1")) {
			Toast toast=Toast.makeText(getApplicationContext(), "'You have selected as one time reminder", 3000);
		   toast.show();
			glassno = 1;
			
			
		}
		else{
			glas4.setImageResource(R.drawable.radio_button);
			glas2.setImageResource(R.drawable.radio_button_off);
			glas6.setImageResource(R.drawable.radio_button_off);
			glas2.setTag("off");
			glas6.setTag("off");
			glas4.setTag("on");
			glass="4 glasses";
			// glas4 maps to 3, matching getExisting, which draws glas4 for a stored total of 3.
			glassno=3;
		}
		
	}
	else if(tag.equals("on")){
		glas4.setImageResource(R.drawable.radio_button_off);
		glas4.setTag("off");
		glassno=0;
	
		
	}
	
}
void gla6(){
	String tag = glas6.getTag().toString().trim();
	if (tag.equals("off")) {
		if (once.equalsIgnoreCase("1")) {
			Toast toast=Toast.makeText(getApplicationContext(), "'You have selected as one time reminder", 3000);
		    toast.show();
			glassno = 1;
			
			
		}
		else{
			glas6.setImageResource(R.drawable.radio_button);
			glas2.setImageResource(R.drawable.radio_button_off);
			glas4.setImageResource(R.drawable.radio_button_off);
			glas2.setTag("off");
			glas4.setTag("off");
			glas6.setTag("on");
			
			// glas6 maps to 4, the value getExisting reads back for it.
			glassno=4;
		}
			
		
	}
	else if(tag.equals("on")){
		glas6.setImageResource(R.drawable.radio_button_off);
		glas6.setTag("off");
		glassno=0;
	
		
	}
	
	
	
}


private void setRightAdapter(){
	// Anchored at the menu icon. All seven items share group 999 and are ordered 1 to 7.
	final PopupMenu popup = new PopupMenu(mContext, overlay_iv);
	        
	popup.getMenu().add(999,NavigationUtils.sHome,1, NavigationUtils.sHomeName);
	popup.getMenu().add(999,NavigationUtils.sMyProfile,2, NavigationUtils.sMyProfileName);
	popup.getMenu().add(999,NavigationUtils.sMyFriends,3, NavigationUtils.sMyFriendsName);
	popup.getMenu().add(999,NavigationUtils.sInviteFacebookFriends,4, NavigationUtils.sInviteFacebookFriendsName);
	popup.getMenu().add(999,NavigationUtils.sNews,5, NavigationUtils.sNewsName);
	popup.getMenu().add(999,NavigationUtils.sHelp,6, NavigationUtils.sHelpName);
	popup.getMenu().add(999,NavigationUtils.sLogout,7, NavigationUtils.sLogoutName);
	
	popup.setOnMenuItemClickListener(new OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item)
		{
			// Navigation is left to NavigationUtils; returning false leaves the click unconsumed.
			NavigationUtils.omRightMenuClicked(mContext, item.getItemId());
			return false;
		}
	});
	popup.show();		
}
/**
 * Draws a stored count and interval and sets glassno, once and valuuu from them. It only turns
 * radios on, so the views must start off. existngvalreppeat must not be null. An unmatched
 * interval leaves once and valuuu as they were. A stored total of 1 sets nothing here; save
 * supplies it for one-time reminders.
 */
public void getExisting(){
	
	if(existingvalquant==2){
		
		glas2.setTag("on");
		
		glas2.setImageResource(R.drawable.radio_button);	
		glassno=2;
		
	}
	else if(existingvalquant==3){
		glas4.setTag("on");
		glas4.setImageResource(R.drawable.radio_button);	
		glassno=3;
		
		
	}
	else if(existingvalquant==4){
		glas6.setTag("on");
		glas6.setImageResource(R.drawable.radio_button);	
		glassno=4;
		
	}
	
	else if(existingvalquant==1){
		
	}
	// Example: "45" draws frtyfivemin and sets once "0" and valuuu "45". "0" marks the one-time
	// option with once "1".
	if(existngvalreppeat.equalsIgnoreCase("30")){
		thirtymin.setImageResource(R.drawable.radio_button);		
		thirtymin.setTag("on");
		once="0";
		valuuu="30";
		
	}
	else if(existngvalreppeat.equalsIgnoreCase("45")){
		frtyfivemin.setImageResource(R.drawable.radio_button);
		frtyfivemin.setTag("on");
		once="0";
		valuuu="45";
		
	}
	else if(existngvalreppeat.equalsIgnoreCase("60")){
		
		onehr.setImageResource(R.drawable.radio_button);
		onehr.setTag("on");
		once="0";
		valuuu="60";
		
	}
	else if(existngvalreppeat.equalsIgnoreCase("0")){
		settime.setImageResource(R.drawable.radio_button);		
		settime.setTag("on");
		
		once="1";
		valuuu="0";
		
	}
	
	
}
/**
 * Draws the repeat views from once1 and the day flags. With once1 at 1, only-once is selected and
 * every day is cleared and its flag set to 0.
 */
void getSetings(){
	
	if(once1==1){
		int cl1 = Color.parseColor("#333e50");

		int cl2 = Color.parseColor("#a3bacf");

		onlyonce.setBackgroundDrawable(Util.getCirle(cl2));
		onlyonce.setTextColor(cl1);

		mMonday_cb.setBackgroundDrawable(Util.getCirle(cl1));
		mMonday_cb.setTextColor(cl2);
		mTuesday_cb.setBackgroundDrawable(Util.getCirle(cl1));
		mTuesday_cb.setTextColor(cl2);
		mWednesday_cb.setBackgroundDrawable(Util.getCirle(cl1));
		mWednesday_cb.setTextColor(cl2);
		mThursday_cb.setBackgroundDrawable(Util.getCirle(cl1));
		mThursday_cb.setTextColor(cl2);
		mFriday_cb.setBackgroundDrawable(Util.getCirle(cl1));
		mFriday_cb.setTextColor(cl2);
		mSaturday_cb.setBackgroundDrawable(Util.getCirle(cl1));
		mSaturday_cb.setTextColor(cl2);
		mSunday_cb.setBackgroundDrawable(Util.getCirle(cl1));
		mSunday_cb.setTextColor(cl2);
		onlyonce.setTag("on");
		mSaturday_cb.setTag("off");
		mSunday_cb.setTag("off");
		mThursday_cb.setTag("off");
		mFriday_cb.setTag("off");
		mMonday_cb.setTag("off");
		mTuesday_cb.setTag("off");
		mWednesday_cb.setTag("off");
		once1=1;
		sun = 0;mon = 0;tue = 0;wed = 0;thu = 0;fri = 0;sat = 0;
	}else{
		int cl1 = Color.parseColor("#333e50");

		int cl2 = Color.parseColor("#a3bacf");
		// Otherwise only-once is drawn unselected. Each day whose flag is 1 is drawn selected with
		// tag "on"; any other value is drawn unselected with tag "off".
		onlyonce.setBackgroundDrawable(Util.getCirle(cl1));
		onlyonce.setTextColor(cl2);
		once1=0;

		if (sun==1){	
			mSunday_cb.setBackgroundDrawable(Util.getCirle(cl2));
			mSunday_cb.setTextColor(cl1);
			mSunday_cb.setTag("on");	
		}else{		
			mSunday_cb.setBackgroundDrawable(Util.getCirle(cl1));
			mSunday_cb.setTextColor(cl2);
			mSunday_cb.setTag("off");
			sun=0;
		}
		if (mon==1){	
			mMonday_cb.setBackgroundDrawable(Util.getCirle(cl2));
			mMonday_cb.setTextColor(cl1);
		mMonday_cb.setTag("on");	
		}else{
			mMonday_cb.setBackgroundDrawable(Util.getCirle(cl1));
			mMonday_cb.setTextColor(cl2);
			mMonday_cb.setTag("off");		
		}
		if (tue==1){
			mTuesday_cb.setBackgroundDrawable(Util.getCirle(cl2));
			mTuesday_cb.setTextColor(cl1);
			mTuesday_cb.setTag("on");
			
		}else{
			mTuesday_cb.setBackgroundDrawable(Util.getCirle(cl1));
			mTuesday_cb.setTextColor(cl2);
			mTuesday_cb.setTag("off");			
		}
		if (wed==1){
			mWednesday_cb.setBackgroundDrawable(Util.getCirle(cl2));
			mWednesday_cb.setTextColor(cl1);
			mWednesday_cb.setTag("on");
			
		}else{
			mWednesday_cb.setBackgroundDrawable(Util.getCirle(cl1));
			mWednesday_cb.setTextColor(cl2);
			mWednesday_cb.setTag("off");		
		}
		if (thu==1){
			mThursday_cb.setBackgroundDrawable(Util.getCirle(cl2));
			mThursday_cb.setTextColor(cl1);
			mThursday_cb.setTag("on");
			
		}else{
			mThursday_cb.setBackgroundDrawable(Util.getCirle(cl1));
			mThursday_cb.setTextColor(cl2);
			mThursday_cb.setTag("off");			
		}
		if (fri==1){
			mFriday_cb.setBackgroundDrawable(Util.getCirle(cl2));
			mFriday_cb.setTextColor(cl1);
			mFriday_cb.setTag("on");
			
		}else{
			mFriday_cb.setBackgroundDrawable(Util.getCirle(cl1));
			mFriday_cb.setTextColor(cl2);
			mFriday_cb.setTag("off");			
		}
		if (sat==1){
			mSaturday_cb.setBackgroundDrawable(Util.getCirle(cl2));
			mSaturday_cb.setTextColor(cl1);
			mSaturday_cb.setTag("on");
			
		}else{
			mSaturday_cb.setBackgroundDrawable(Util.getCirle(cl1));
			mSaturday_cb.setTextColor(cl2);
			mSaturday_cb.setTag("off");			
		}

	}

	
}

/**
 * Update task: posts the JSON with ssid off the main thread, then writes ee1 over local row id
 * whatever the reply.
 */
private class UpergSet extends AsyncTask<String, Void, String> {

	@Override
	protected void onPostExecute(String result) {


	DBHelper db12 = new DBHelper(ErgCategories.this);
	db12.updateerg(ee1, id);
	editor.putString(vvv, "1");
	editor.commit();


	// Daily is "1" for day-based repeats (once1 0) and "0" for only-once, and repeat is always
	// "1". Example: "com" with once1 0 writes comDaily "1" and comrepeat "1".
	if (vvv.equalsIgnoreCase("com")&&once1==0) {
		
		editor.putString("comDaily", "1");
		editor.putString("comrepeat", "1");
	  
		editor.commit();
		}
	else if (vvv.equalsIgnoreCase("com")) { // the other category's flags stay as they are
		editor.putString("comDaily", "0");
		editor.putString("comrepeat", "1");		  
		editor.commit();
		}
		if (vvv.equalsIgnoreCase("exer")&&once1==0) {
		editor.putString("exerDaily", "1");
		editor.putString("exerrepeat", "1");
	  
		editor.commit();
		}
		else if (vvv.equalsIgnoreCase("exer")) { // the other category's flags stay as they are
		editor.putString("exerDaily", "0");
		editor.putString("exerrepeat", "1");		  
		editor.commit();
		}

		
	// Dismisses the shared dialog shown in onPreExecute. Base is then brought forward with
	// CLEAR_TOP, which closes the activities above it.
	Util.progressDialog.dismiss();
	Intent i=new Intent(getApplicationContext(),Base.class);
	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	startActivity(i);
	super.onPostExecute(result);
}

	@Override
protected void onPreExecute() {
	// Shown on the main thread before the request starts; onPostExecute dismisses it.
	Util.showProgressDialog(ErgCategories.this, "Please Wait");
	super.onPreExecute();
}

@Override
protected String doInBackground(String... params) {
	WebServices request = new WebServices(ErgCategories.this);

	// ssid is passed alongside the JSON, which also carries it.
	String jsonObject = request.upgset(ssid,
			params[0]);
	return jsonObject;
}
}

/**
 * Add task: inserts the record on the server, takes the new server id from the reply, then saves
 * ee locally.
 */
private class AddergSet extends AsyncTask<String, Void, String> {

	@Override
	protected void onPostExecute(String result) {


	// A reply without an integer "id", or one that is not JSON, leaves ee's server id unset. The
	// exception is swallowed and the record is still saved.
	if (result.trim().length() > 0) {
		try {
			JSONObject object = new JSONObject(result);

			if (object.has("id")) {

				String productsObject = String
						.valueOf(object.getInt("id"));
				ee.setServid(object.getInt("id"));
				

		
			}
		} catch (Exception e) {

			}

		} 
	// The local save waits for the reply so the server id can be stored with the record.
	DBHelper db12 = new DBHelper(ErgCategories.this);
		
	db12.saveerg(ee);
	editor.putString(vvv, "1");
	editor.commit();
	
	
	if (vvv.equalsIgnoreCase("com")&&once1==0) {
	
	editor.putString("comDaily", "1");
	editor.putString("comrepeat", "1");
  
	editor.commit();
	}
else if (vvv.equalsIgnoreCase("com")) { // the other category's flags stay as they are
	editor.putString("comDaily", "0");
	editor.putString("comrepeat", "1");		  
	editor.commit();
	}
	if (vvv.equalsIgnoreCase("exer")&&once1==0) {
	editor.putString("exerDaily", "1");
	editor.putString("exerrepeat", "1");
  
	editor.commit();
	}
	else if (vvv.equalsIgnoreCase("exer")) { // the other category's flags stay as they are
	editor.putString("exerDaily", "0");
	editor.putString("exerrepeat", "1");		  
	editor.commit();
	}

	Util.progressDialog.dismiss();
	Intent i=new Intent(getApplicationContext(),Base.class);
	i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	startActivity(i);
	super.onPostExecute(result);
}

	@Override
protected void onPreExecute() {
	Util.showProgressDialog(ErgCategories.this, "Please Wait");
	super.onPreExecute();
}

@Override
protected String doInBackground(String... params) {
	WebServices request = new WebServices(ErgCategories.this);

	// The user id comes from the USERSID preference, and is -1 when that preference is absent.
	String jsonObject = request.insergset(mPreferences.getValueFromPreference("USERSID", -1),3,
			params[0]);
	return jsonObject;
}
}


}
