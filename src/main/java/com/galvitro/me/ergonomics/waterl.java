/*
 * Lets the user set up a water reminder by choosing a daily glass count (2, 4, 6 or 8) and either
 * a repeating interval (30, 45 or 60 minutes) or a one-time clock time. It then sends the "water"
 * record to the server and stores it in the local database. onCreate looks up any existing "water"
 * row to get its local id and server id, and that id decides whether saving inserts a new record
 * (AddergSet) or updates the old one (UpergSet). The click handlers share the fields once, valuuu,
 * glassno and Times, and the save handler reads all of them. When a background call finishes, its
 * onPostExecute writes the row locally, sets the "water" flag in the "PREFERENCES" store and
 * returns to Base.
 */
package com.galvitro.me.ergonomics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.Ergonomics;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.solvoto.me.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class waterl extends Activity{
	/**
	 * Count options; a click fills that many of the eight glass icons and records the count in
	 * glassno.
	 */
	TextView glas2;
	TextView glas4;
	TextView glas6;
	TextView glas8;
	
	
	
	/**
	 * Interval options; each ImageView's tag holds "on" or "off" and is read on every click, so
	 * each needs a non-null tag before its first click because getTag().toString() is called
	 * directly.
	 */
	ImageView thirtymin;
	ImageView onehr;
	ImageView frtyfivemin;
	ImageView settime;
	ImageView clock;
	/**
	 * The eight glass icons, each drawn either filled or disabled to preview the chosen count.
	 */
	ImageView oglas;
	ImageView tglas;
	ImageView thglas;
	ImageView fglas;
	ImageView fvglas;
	ImageView sglas;
	ImageView seglas;
	ImageView eglas;
	/**
	 * Local row id of an existing "water" entry, or -1 when none was found; any value above -1
	 * sends save down the update path. ssid is that row's server id.
	 */
	int id=-1;
	int ssid=-1;
	String time;
	String clocktime;
	String glass;
	/**
	 * Stays 0 until a count is chosen, and save refuses to continue while it is 0; one-time mode
	 * forces it to 1.
	 */
	int glassno;
	static int hr,min;
	TimePicker timePicker;
	/**
	 * Captured when the activity is constructed and used only to seed the time picker, so the
	 * picker starts at that moment rather than at click time.
	 */
	Calendar calender = Calendar.getInstance();
	String cat;
	String tim11;
	String val;
	/**
	 * Reminder mode: "-1" means no interval is chosen, "0" a repeating interval and "1" a one-time
	 * reminder; save refuses to continue on "-1".
	 */
	String once="-1";
	
	Button save;
	/**
	 * newEntry is filled for an insert and existingEntry for an update; each is written to the
	 * local database only in the matching task's onPostExecute.
	 */
	Ergonomics newEntry=new Ergonomics();
	Ergonomics existingEntry=new Ergonomics();
	/**
	 * Category key; it is matched against stored rows, sent in the JSON and used as the
	 * shared-preference key.
	 */
	String vvv="water";
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	 /**
	  * Reminder time as "hour:minute" with no zero padding, so 09:05 becomes "9:5"; it defaults to
	  * now and is replaced when a time is picked.
	  */
	 String Times;
	 Preferences mPreferences;
	
	 /**
	  * Interval minutes as a string: "30", "45" or "60" when an interval is chosen, "" after it is
	  * deselected, and "0" at save time in one-time mode.
	  */
	 String valuuu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waterl);
		
		glas2=(TextView)findViewById(R.id.twoglases);
		glas4=(TextView)findViewById(R.id.fourglases);
		glas6=(TextView)findViewById(R.id.sixglases);
		glas8=(TextView)findViewById(R.id.eightglases);
		thirtymin=(ImageView)findViewById(R.id.thirtyminimg);
		onehr=(ImageView)findViewById(R.id.onehrimg);
		frtyfivemin=(ImageView)findViewById(R.id.firtyfiveminimg);
		settime=(ImageView)findViewById(R.id.settimeimg);
		clock=(ImageView)findViewById(R.id.seticon);
		oglas=(ImageView)findViewById(R.id.glassone);
		tglas=(ImageView)findViewById(R.id.glasstwo);
		thglas=(ImageView)findViewById(R.id.glassthree);
		fglas=(ImageView)findViewById(R.id.glassfour);
		fvglas=(ImageView)findViewById(R.id.glassfive);
		sglas=(ImageView)findViewById(R.id.glasssix);
		seglas=(ImageView)findViewById(R.id.glassseven);
		eglas=(ImageView)findViewById(R.id.glasseit);
		// Default reminder time is the current time, e.g. 14:07 gives Times "14:7".
		Calendar date = Calendar.getInstance();
		hr=date.get(Calendar.HOUR_OF_DAY);
	 	min=date.get(Calendar.MINUTE);
	 	Times=hr+":"+min;
		// Scans every stored row; if more than one has the "water" category, the ids of the last
		// match are kept.
		ArrayList<Ergonomics> eee=new ArrayList<Ergonomics>();
		DBHelper db1=new DBHelper(waterl.this);
		eee=db1.geterg();
		for(int m=0;m<eee.size();m++)
		{
			if(eee.get(m).getErgcat().equalsIgnoreCase("water"))
			{
			id=eee.get(m).getId();	
			ssid=eee.get(m).getServid();
			Log.v("iddddddd", id+"");
			Log.v("iddddddd", ssid+"");
			}
		}
		// mPreferences supplies the stored user id for the insert request.
		mPreferences=new Preferences(waterl.this, getPackageName());
		sharedPreferences = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		save=(Button) findViewById(R.id.save);
		
		// In one-time mode every count button shows all eight glasses disabled and pins glassno to
		// 1; otherwise this one fills the first two icons.
		glas2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				if(once.equalsIgnoreCase("1"))
				{
					Toast.makeText(getApplicationContext(), "You had selected one tome remainder", 3000)
			        .show();
					oglas.setVisibility(View.VISIBLE);
					oglas.setImageResource(R.drawable.drink_water_disable);
					tglas.setVisibility(View.VISIBLE);
					tglas.setImageResource(R.drawable.drink_water_disable);
					thglas.setVisibility(View.VISIBLE);
					thglas.setImageResource(R.drawable.drink_water_disable);
					fglas.setVisibility(View.VISIBLE);
					fglas.setImageResource(R.drawable.drink_water_disable);
					fvglas.setVisibility(View.VISIBLE);
					fvglas.setImageResource(R.drawable.drink_water_disable);
					sglas.setVisibility(View.VISIBLE);
					sglas.setImageResource(R.drawable.drink_water_disable);
					seglas.setVisibility(View.VISIBLE);
					seglas.setImageResource(R.drawable.drink_water_disable);
					eglas.setVisibility(View.VISIBLE);
					eglas.setImageResource(R.drawable.drink_water_disable);
					glassno=1;
				}
				else
				{	
				oglas.setVisibility(View.VISIBLE);
				oglas.setImageResource(R.drawable.drink_water_fill);
				tglas.setVisibility(View.VISIBLE);
				tglas.setImageResource(R.drawable.drink_water_fill);
				thglas.setVisibility(View.VISIBLE);
				thglas.setImageResource(R.drawable.drink_water_disable);
				fglas.setVisibility(View.VISIBLE);
				fglas.setImageResource(R.drawable.drink_water_disable);
				fvglas.setVisibility(View.VISIBLE);
				fvglas.setImageResource(R.drawable.drink_water_disable);
				sglas.setVisibility(View.VISIBLE);
				sglas.setImageResource(R.drawable.drink_water_disable);
				seglas.setVisibility(View.VISIBLE);
				seglas.setImageResource(R.drawable.drink_water_disable);
				eglas.setVisibility(View.VISIBLE);
				eglas.setImageResource(R.drawable.drink_water_disable);
				glass="2 glasses";
				glassno=2;
				}
			}
		});
		// As for two glasses, but fills the first four icons.
		glas4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(once.equalsIgnoreCase("1"))
				{
					Toast.makeText(getApplicationContext(), "You had selected one tome remainder", 3000)
			        .show();
					oglas.setVisibility(View.VISIBLE);
					oglas.setImageResource(R.drawable.drink_water_disable);
					tglas.setVisibility(View.VISIBLE);
					tglas.setImageResource(R.drawable.drink_water_disable);
					thglas.setVisibility(View.VISIBLE);
					thglas.setImageResource(R.drawable.drink_water_disable);
					fglas.setVisibility(View.VISIBLE);
					fglas.setImageResource(R.drawable.drink_water_disable);
					fvglas.setVisibility(View.VISIBLE);
					fvglas.setImageResource(R.drawable.drink_water_disable);
					sglas.setVisibility(View.VISIBLE);
					sglas.setImageResource(R.drawable.drink_water_disable);
					seglas.setVisibility(View.VISIBLE);
					seglas.setImageResource(R.drawable.drink_water_disable);
					eglas.setVisibility(View.VISIBLE);
					eglas.setImageResource(R.drawable.drink_water_disable);
					glassno=1;
				}
				else
				{
					
				oglas.setVisibility(View.VISIBLE);
				oglas.setImageResource(R.drawable.drink_water_fill);
				tglas.setVisibility(View.VISIBLE);
				tglas.setImageResource(R.drawable.drink_water_fill);
				thglas.setVisibility(View.VISIBLE);
				thglas.setImageResource(R.drawable.drink_water_fill);
				fglas.setVisibility(View.VISIBLE);
				fglas.setImageResource(R.drawable.drink_water_fill);
				fvglas.setVisibility(View.VISIBLE);
				fvglas.setImageResource(R.drawable.drink_water_disable);
				sglas.setVisibility(View.VISIBLE);
				sglas.setImageResource(R.drawable.drink_water_disable);
				seglas.setVisibility(View.VISIBLE);
				seglas.setImageResource(R.drawable.drink_water_disable);
				eglas.setVisibility(View.VISIBLE);
				eglas.setImageResource(R.drawable.drink_water_disable);
				glass="4 glasses";
				glassno=4;
				}
			}
		});
		// As for two glasses, but fills the first six icons.
		glas6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(once.equalsIgnoreCase("1"))
				{
					Toast.makeText(getApplicationContext(), "You had selected one tome remainder", 3000)
			        .show();
					oglas.setVisibility(View.VISIBLE);
					oglas.setImageResource(R.drawable.drink_water_disable);
					tglas.setVisibility(View.VISIBLE);
					tglas.setImageResource(R.drawable.drink_water_disable);
					thglas.setVisibility(View.VISIBLE);
					thglas.setImageResource(R.drawable.drink_water_disable);
					fglas.setVisibility(View.VISIBLE);
					fglas.setImageResource(R.drawable.drink_water_disable);
					fvglas.setVisibility(View.VISIBLE);
					fvglas.setImageResource(R.drawable.drink_water_disable);
					sglas.setVisibility(View.VISIBLE);
					sglas.setImageResource(R.drawable.drink_water_disable);
					seglas.setVisibility(View.VISIBLE);
					seglas.setImageResource(R.drawable.drink_water_disable);
					eglas.setVisibility(View.VISIBLE);
					eglas.setImageResource(R.drawable.drink_water_disable);
					glassno=1;
				}
				else
				{	
				oglas.setVisibility(View.VISIBLE);
				oglas.setImageResource(R.drawable.drink_water_fill);
				tglas.setVisibility(View.VISIBLE);
				tglas.setImageResource(R.drawable.drink_water_fill);
				thglas.setVisibility(View.VISIBLE);
				thglas.setImageResource(R.drawable.drink_water_fill);
				fglas.setVisibility(View.VISIBLE);
				fglas.setImageResource(R.drawable.drink_water_fill);
				fvglas.setVisibility(View.VISIBLE);
				fvglas.setImageResource(R.drawable.drink_water_fill);
				sglas.setVisibility(View.VISIBLE);
				sglas.setImageResource(R.drawable.drink_water_fill);
				seglas.setVisibility(View.VISIBLE);
				seglas.setImageResource(R.drawable.drink_water_disable);
				eglas.setVisibility(View.VISIBLE);
				eglas.setImageResource(R.drawable.drink_water_disable);
				glass="6 glasses";
				glassno=6;
				}
			}
		});
		// As for two glasses, but fills all eight icons.
		glas8.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(once.equalsIgnoreCase("1"))
				{
					Toast.makeText(getApplicationContext(), "You had selected one tome remainder", 3000)
			        .show();
					oglas.setVisibility(View.VISIBLE);
					oglas.setImageResource(R.drawable.drink_water_disable);
					tglas.setVisibility(View.VISIBLE);
					tglas.setImageResource(R.drawable.drink_water_disable);
					thglas.setVisibility(View.VISIBLE);
					thglas.setImageResource(R.drawable.drink_water_disable);
					fglas.setVisibility(View.VISIBLE);
					fglas.setImageResource(R.drawable.drink_water_disable);
					fvglas.setVisibility(View.VISIBLE);
					fvglas.setImageResource(R.drawable.drink_water_disable);
					sglas.setVisibility(View.VISIBLE);
					sglas.setImageResource(R.drawable.drink_water_disable);
					seglas.setVisibility(View.VISIBLE);
					seglas.setImageResource(R.drawable.drink_water_disable);
					eglas.setVisibility(View.VISIBLE);
					eglas.setImageResource(R.drawable.drink_water_disable);
					glassno=1;
				}
				else
				{	
				oglas.setVisibility(View.VISIBLE);
				oglas.setImageResource(R.drawable.drink_water_fill);
				tglas.setVisibility(View.VISIBLE);
				tglas.setImageResource(R.drawable.drink_water_fill);
				thglas.setVisibility(View.VISIBLE);
				thglas.setImageResource(R.drawable.drink_water_fill);
				fglas.setVisibility(View.VISIBLE);
				fglas.setImageResource(R.drawable.drink_water_fill);
				fvglas.setVisibility(View.VISIBLE);
				fvglas.setImageResource(R.drawable.drink_water_fill);
				sglas.setVisibility(View.VISIBLE);
				sglas.setImageResource(R.drawable.drink_water_fill);
				seglas.setVisibility(View.VISIBLE);
				seglas.setImageResource(R.drawable.drink_water_fill);
				eglas.setVisibility(View.VISIBLE);
				eglas.setImageResource(R.drawable.drink_water_fill);
				glass="8 glasses";
				glassno=8;
				}
			}
		});
		thirtymin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String tag=thirtymin.getTag().toString().trim();
				
				if(tag.equals("off"))
				{
					// Choosing this interval draws the other buttons off and sets their tags
					// off.
					thirtymin.setImageResource(R.drawable.selact);
					frtyfivemin.setImageResource(R.drawable.un_selact);
					settime.setImageResource(R.drawable.un_selact);
					onehr.setImageResource(R.drawable.un_selact);
					thirtymin.setTag("on");
					onehr.setTag("off");
					frtyfivemin.setTag("off");
					settime.setTag("off");
					// Selecting a repeating interval sets mode "0" and the minutes value; this
					// also clears one-time mode if it was set earlier.
					once="0";
					valuuu="30";
					
				}
				else if( tag.equals("on"))
				{
					thirtymin.setImageResource(R.drawable.un_selact);
					thirtymin.setTag("off");
					once="-1";
					valuuu="";
					
				}
				
			}
		});
		
		// Same toggle as the thirty-minute option, with value "60".
		onehr.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String tag=onehr.getTag().toString().trim();
				
				if(tag.equals("off"))
				{
					onehr.setImageResource(R.drawable.selact);
					frtyfivemin.setImageResource(R.drawable.un_selact);
					thirtymin.setImageResource(R.drawable.un_selact);
					settime.setImageResource(R.drawable.un_selact);
					onehr.setTag("on");
					thirtymin.setTag("off");
					frtyfivemin.setTag("off");
					settime.setTag("off");
					once="0";
					valuuu="60";
					
				}
				else if( tag.equals("on"))
				{
					onehr.setImageResource(R.drawable.un_selact);
					onehr.setTag("off");
					once="-1";
					valuuu="";
				}
			}
		});
		// Same toggle as the thirty-minute option, with value "45".
		frtyfivemin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String tag=frtyfivemin.getTag().toString().trim();
				
				if(tag.equals("off"))
				{
					frtyfivemin.setImageResource(R.drawable.selact);
					settime.setImageResource(R.drawable.un_selact);
					thirtymin.setImageResource(R.drawable.un_selact);
					onehr.setImageResource(R.drawable.un_selact);
					frtyfivemin.setTag("on");
					thirtymin.setTag("off");
					onehr.setTag("off");
					settime.setTag("off");
					once="0";
					valuuu="45";
				}
				else if( tag.equals("on"))
				{
					frtyfivemin.setImageResource(R.drawable.un_selact);
					frtyfivemin.setTag("off");
					once="-1";
					valuuu="";
				}
			}
		});
		// When off, a confirm dialog opens first and Cancel leaves all state as it was. When on, a
		// tap turns it off and sets mode "-1" but keeps valuuu.
		settime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				final String tag=settime.getTag().toString().trim();
				if(tag.equals("off"))
				{
					
					AlertDialog.Builder builder = new AlertDialog.Builder(waterl.this);
					builder.setTitle("Alert")
				       .setMessage("This is one time remainder.Would you like to continue")
				       .setCancelable(false)
				       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   // Mode and count change as soon as Ok is pressed, before a time is
				        	   // picked; Times keeps its previous value until the picker's own
				        	   // button is pressed.
				        	   once="1";
				        	   glassno=1;
				        	   Toast.makeText(getApplicationContext(), "You had selected one tome remainder", 3000)
						        .show();
								oglas.setVisibility(View.VISIBLE);
								oglas.setImageResource(R.drawable.drink_water_disable);
								tglas.setVisibility(View.VISIBLE);
								tglas.setImageResource(R.drawable.drink_water_disable);
								thglas.setVisibility(View.VISIBLE);
								thglas.setImageResource(R.drawable.drink_water_disable);
								fglas.setVisibility(View.VISIBLE);
								fglas.setImageResource(R.drawable.drink_water_disable);
								fvglas.setVisibility(View.VISIBLE);
								fvglas.setImageResource(R.drawable.drink_water_disable);
								sglas.setVisibility(View.VISIBLE);
								sglas.setImageResource(R.drawable.drink_water_disable);
								seglas.setVisibility(View.VISIBLE);
								seglas.setImageResource(R.drawable.drink_water_disable);
								eglas.setVisibility(View.VISIBLE);
								eglas.setImageResource(R.drawable.drink_water_disable);
				        	   final Dialog d = new Dialog(waterl.this);
								d.setTitle("Choose Time");
								d.setContentView(R.layout.timep);
								d.show();
								 timePicker = (TimePicker) d.findViewById(R.id.timep);
								
									timePicker.setIs24HourView(false);
									
									// Starts the picker at the time held in calender, which was
									// read when the activity was created.
									timePicker.setCurrentHour(calender.get(Calendar.HOUR_OF_DAY));
									timePicker.setCurrentMinute(calender.get(Calendar.MINUTE));
								timePicker.setOnTimeChangedListener(change);
								
								Button ok=(Button) d.findViewById(R.id.button1);
								ok.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										 // The picker reports hours in 24-hour form even in
										 // 12-hour view, so 3:05 PM gives "15:5".
										 int selhr=timePicker.getCurrentHour();
										 	int selmn=timePicker.getCurrentMinute();
											clocktime = selhr+":"+selmn;
										 Times=selhr+":"+selmn;
										d.dismiss();
										// tag was read when settime was clicked, and this dialog
										// only opens from the "off" branch, so here settime is
										// marked on and the three intervals off.
										if(tag.equals("off"))
										{
											
											
											settime.setImageResource(R.drawable.selact);
											frtyfivemin.setImageResource(R.drawable.un_selact);
											thirtymin.setImageResource(R.drawable.un_selact);
											onehr.setImageResource(R.drawable.un_selact);
											settime.setTag("on");
											thirtymin.setTag("off");
											onehr.setTag("off");
											frtyfivemin.setTag("off");
											
											
											
										}
										else if( tag.equals("on"))
										{
											settime.setImageResource(R.drawable.un_selact);
											settime.setTag("off");
										}
									}
								});
				        	   
				           }
				       })
				       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
					
				}
				else
				{
					// Mode "-1" makes save demand an interval again; valuuu is not cleared here.
					settime.setImageResource(R.drawable.un_selact);
					settime.setTag("off");
					once="-1";
				}
			}
		});
		
		clock.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		// Validation runs in order: the count is checked first, then the interval, and only then
		// is anything built or sent.
		save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
				
				if(glassno==0)
				{
					Toast.makeText(getApplicationContext(), "Please select number of glasses", 3000)
			        .show();
				}
				else if(once.equalsIgnoreCase("-1"))
				{
					Toast.makeText(getApplicationContext(), "Please select interval", 3000)
			        .show();
				}
				else
				{
					// One-time mode stores an interval of "0" and a single glass whatever count
					// was tapped.
					if(once.equalsIgnoreCase("1"))
					{
						
						
						
						valuuu="0";
						
						glassno=1;
						
						
						
					}
					
					// tim11 and valuuu must be set before savePreferance or savePreferance1 runs,
					// because both build the JSON from these fields.
					cat=vvv;
					
					tim11=Times;
					val=valuuu;
					
					long mil=System.currentTimeMillis();
					String halar= String.valueOf(mil);
					// An existing local row means an update by server id; otherwise a new record
					// is inserted.
					if(id>-1)
					{
						existingEntry.setServid(ssid);
						existingEntry.setErgcat(vvv);
						existingEntry.setErgtim(tim11);
						// The local row stores "1" as its value, while the JSON sent to the server
						// carries the interval minutes from valuuu.
						existingEntry.setErgval("1");
						existingEntry.setErgonce(once);
						existingEntry.setTotal(glassno);
						existingEntry.setRemain(glassno);
						existingEntry.setLast("0");
						
						// The JSON is built before the network check; when offline only an alert
						// is shown and nothing is stored locally.
						String name1=savePreferance1();
						if (Util.haveNetworkConnection(waterl.this)) {
						new UpergSet().execute(name1);
						}else {

							Utils.showAlertDialogWithTitle(
									getString(R.string.NO_INTERNET_MESSAGE),
									getString(R.string.warning), waterl.this);

						}
					}
					
					else
					{
						// Same offline behaviour as the update path: no request and no local
						// insert.
						String name=savePreferance();
					newEntry.setErgcat(vvv);
					newEntry.setErgtim(tim11);
					newEntry.setErgval("1");
					newEntry.setErgonce(once);
					newEntry.setTotal(glassno);
					newEntry.setRemain(glassno);
					newEntry.setLast("0");
					
					
					if (Util.haveNetworkConnection(waterl.this)) {
					new AddergSet().execute(name);
				}else {

					Utils.showAlertDialogWithTitle(
							getString(R.string.NO_INTERNET_MESSAGE),
							getString(R.string.warning), waterl.this);

				}
					}
				}
				
			}
		});
	}
	
	/**
	 * Builds a Calendar from each picker change, but the result stays inside this method; the
	 * saved time comes from the picker's button handler.
	 */
	TimePicker.OnTimeChangedListener change=new TimePicker.OnTimeChangedListener() {
		
		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			Calendar datetime = Calendar.getInstance();
			datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
			datetime.set(Calendar.MINUTE, minute);
		}
	};
	/**
	 * Builds the insert JSON from the shared fields, with total and remain both set to glassno as
	 * strings. For example, six glasses every 45 minutes from 8:30 gives Category "water", time
	 * "8:30", value "45", once "0", last "0", total "6" and remain "6". It returns "" if a
	 * JSONException occurs.
	 */
	private String savePreferance() {
		String json = "";
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("Category", vvv);
			jsonobject.put("time", tim11);
			jsonobject.put("value", valuuu);
			jsonobject.put("once", once);
			jsonobject.put("last", "0");
			jsonobject.put("total",String.valueOf(glassno));
			jsonobject.put("remain",String.valueOf(glassno));
			json = jsonobject.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * Builds the same JSON as savePreferance plus an integer "servid" taken from ssid, so the
	 * server can identify the record to update.
	 */
	private String savePreferance1() {
		String json = "";
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("servid", ssid);
			jsonobject.put("Category", vvv);
			jsonobject.put("time", tim11);
			jsonobject.put("value", valuuu);
			jsonobject.put("once", once);
			jsonobject.put("last", "0");
			jsonobject.put("total",String.valueOf(glassno));
			jsonobject.put("remain",String.valueOf(glassno));
			json = jsonobject.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.v("qqqqqqqqqqqqqqqq", ""+json);
		return json;
	}
	/**
	 * Shows a progress dialog, posts the new record on a background thread, then saves newEntry
	 * locally with any server id returned and goes back to Base.
	 */
	private class AddergSet extends AsyncTask<String, Void, String> {

		protected void onPostExecute(String result) {
			// A blank response skips parsing; a response without "id", or one that fails to parse,
			// is ignored. In these cases newEntry is still saved without a server id being set
			// from the response.
			if(result.trim().length()>0)
			{
				try
				{
					JSONObject object=new JSONObject(result);
					if(object.has("id"))
					{
						 int serverid=object.getInt("id");
						 newEntry.setServid(object.getInt("id"));
					}
				}
				catch(Exception e)
				{
					
				}
			}
			
			// The local save runs whatever the server returned, so the row exists even when the
			// insert failed remotely.
			DBHelper db12=new DBHelper(waterl.this);
			db12.saveerg(newEntry);
			
			// Setting the category flag to "1" records that a water reminder is configured.
			editor.putString(vvv, "1");
			editor.commit();
			Util.progressDialog.dismiss();
			
			
			// CLEAR_TOP finishes the activities above Base in the task when Base is already
			// running, which removes this screen.
			Intent i=new Intent(getApplicationContext(),Base.class);
			i.setFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			
			
			super.onPostExecute(result);
		}

		protected void onPreExecute() {
			
			Util.showProgressDialog(waterl.this,
					"Please Wait");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			Log.v("eventss", params[0]+"");
			WebServices web = new WebServices(waterl.this);
			// Sends the user id stored under "USERSID" (-1 when none is stored), the fixed value 3
			// and the JSON built on the UI thread.
			String response = web.insergset(
					mPreferences.getValueFromPreference("USERSID", -1), 3,
					params[0]);
			Log.v("eventss", ""+response);
			return response;

		}

	}
	
	/**
	 * Sends the updated record by server id, then on completion overwrites the local row by its
	 * local id and returns to Base; the server response is not inspected.
	 */
	private class UpergSet extends AsyncTask<String, Void, String> {

		protected void onPostExecute(String result) {
			
			
			DBHelper db12=new DBHelper(waterl.this);
			
			// existingEntry already carries ssid as its server id, so the local row keeps its link
			// to the server record.
			db12.updateerg(existingEntry, id);
			
			editor.putString(vvv, "1");
			editor.commit();
			
			
			// Reads the flag back from the same store just committed, which confirms that the
			// write reached the "PREFERENCES" file.
			Log.v("erggggggg in wtr ", ""+sharedPreferences.getString("water", "0"));
			
			Util.progressDialog.dismiss();
			
			
			Intent i=new Intent(getApplicationContext(),Base.class);
			i.setFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			
			super.onPostExecute(result);
		}

		protected void onPreExecute() {
			
			Util.showProgressDialog(waterl.this,
					"Please Wait");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			Log.v("eventss", params[0]+"");
			WebServices web = new WebServices(waterl.this);
			// The update is addressed by ssid, the server id read in onCreate, with the JSON from
			// savePreferance1.
			String response = web.upgset(ssid, params[0]);
			Log.v("eventss", ""+response);
			return response;

		}

	}
}
