/*
 * Shows one event read-only: every field comes from the extras of the launching intent, the inputs
 * and spinners are disabled, and the date and time strings are reformatted through Utils. A
 * comma-separated list of user ids is turned into friend rows, and each row opens MyAccountScreen
 * for that user. The edit icon leads to EventUpdate only when the invite extra is "no"; for
 * invites it is hidden, and a tap would only show a toast. The action bar is replaced by a custom
 * title bar whose home area closes the screen, and a hidden overlay image opens a navigation popup
 * when tapped.
 */
package com.galvitro.me.events;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.me.NavigationUtils;
import com.galvitro.me.Utils;
import com.galvitro.me.calendar.MyAccountScreen;
import com.galvitro.me.core.Schedules;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.solvoto.me.R;

import java.util.ArrayList;
import java.util.Calendar;

public class EventDetails extends ActionBarActivity {
	AutoCompleteTextView loc;
	EditText name, des,rsvp_cnt;
	TextView date, time;		
	String fid = null;	
	View last_line;
	ArrayAdapter spinnerAdapter, dressAdapter, accessAdapter;
	int id;
	ArrayList<Schedules> sch = new ArrayList<Schedules>();	
	Context context;	
	Bundle bundle;
	String acpt,total, frmfrnd=null;
	int prim, primservid;
	ListView frnds;
	long di, ti;
	TextView dress,access,frr;
	LinearLayout frnd;
	ImageView overlay_iv;
	Context mContext;
	LinearLayout mFriends_lyt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addeventmain);
		this.context=this;
		mContext = this;
		bundle = new Bundle();
		// The new Bundle is replaced by the intent extras, so the screen must be started with
		// extras holding at least invite, time and date, or the calls below throw.
		bundle = getIntent().getExtras();
		Log.v("dddddddddd", bundle.getString("ffid") + "");
		// The invite extra decides edit rights below, and "no" in any case means the user owns the
		// event.
		frmfrnd = bundle.getString("invite");
		Log.v("bbbbb", bundle.getString("invite") + "");
		View v = LayoutInflater.from(context).inflate(R.layout.addeventtitlebar, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);						
		getSupportActionBar().setCustomView(v,new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));						
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.events_action_bar_color)));					
		final View homeLayout = v.findViewById(R.id.home_lyt_evets);
		final ImageView backButton = (ImageView) v.findViewById(R.id.buttonback);
		final TextView titleView = (TextView) v.findViewById(R.id.title);
		final TextView saveView = (TextView) v.findViewById(R.id.esave);
		saveView.setVisibility(View.GONE);
		titleView.setText("Event Details");
		final 	ImageView editView = (ImageView) v.findViewById(R.id.btm_btn1);
		editView.setVisibility(View.VISIBLE);
		overlay_iv = (ImageView) v.findViewById(R.id.over_image123);
		overlay_iv.setVisibility(View.GONE);
		// The overlay starts hidden, so its navigation popup can be reached only once the overlay
		// is made visible.
		overlay_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setRightAdapter();
				
			}
		});
		mFriends_lyt = (LinearLayout) findViewById(R.id.friends_lyt);
		homeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});	
		homeLayout.setBackgroundDrawable(Utils.getBackGroundState("#ffc000", "#e2efd9"));
		if (frmfrnd.equalsIgnoreCase("no")) 
		{
			editView.setVisibility(View.VISIBLE);
		}
		else 
		{
		editView.setVisibility(View.GONE);
		}
		editView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) {
				// Only the owner path starts EventUpdate, passing id and prim; these are fields,
				// so the listener sees the values assigned later in onCreate.
				if(frmfrnd.equalsIgnoreCase("no"))
				{
				Intent intentt = new Intent(getApplicationContext(),EventUpdate.class);
				intentt.putExtra("id1", id);
				intentt.putExtra("pri", prim);
				
				startActivity(intentt);
				}
				else
				{
					Toast.makeText(EventDetails.this, "This was an invite you can't Edit",Toast.LENGTH_LONG).show();
				}
			}
		});
		Spinner dresstype = (Spinner) findViewById(R.id.edress);
		Spinner access = (Spinner) findViewById(R.id.access);
		String[] ss = { "Casual", "Traditional", "Cosplay" };
		name = (EditText) findViewById(R.id.ename);
		des = (EditText) findViewById(R.id.edescrip);
		date = (TextView) findViewById(R.id.edate);
		loc = (AutoCompleteTextView) findViewById(R.id.elocation);
		time = (TextView) findViewById(R.id.etime);
		rsvp_cnt = (EditText) findViewById(R.id.rsvp_cnt);
		last_line = findViewById(R.id.view1);		
				
		// All inputs are disabled so that the screen stays read-only, and the add-friend button is
		// hidden for the same reason.
		rsvp_cnt.setEnabled(false);
		des.setEnabled(false);
		name.setEnabled(false);
		loc.setEnabled(false);
		dresstype.setEnabled(false);
		access.setEnabled(false);
		Button addf = (Button) findViewById(R.id.add);
		addf.setVisibility(View.GONE);
		
		DBHelper db = new DBHelper(this);
		Schedules look = new Schedules();
		// The ffid extra is optional; without it the friends area keeps whatever the layout holds.
		if (bundle.getString("ffid") != null) {
			fid = bundle.getString("ffid");
				
			addFriends(fid);
		}
	
		String s;
		s = bundle.getString("name");
		id = bundle.getInt("id");
		prim = bundle.getInt("primary");
		primservid = bundle.getInt("primary11");
		// Time is hour:minute and date is day/month/year, so "09:05" sets hour 9 and minute 5; the
		// month text is lowered by one because Calendar months start at zero.
		String [] dt=bundle.getString("time").split(":");
		String [] ds=bundle.getString("date").split("/");
		Calendar datetime122 = Calendar.getInstance();
		datetime122.set(Calendar.DAY_OF_MONTH, Integer.parseInt(ds[0]));
		datetime122.set(Calendar.MONTH, Integer.parseInt(ds[1])-1);
		datetime122.set(Calendar.YEAR, Integer.parseInt(ds[2]));
		di=datetime122.getTimeInMillis();
		date.setText(Utils.healthCardDateSiteVieving1(di));
		 Calendar datetime1 = Calendar.getInstance();
	    	 // Only hour and minute are set on a calendar for the current moment, so ti keeps
	    	 // today's date and seconds, and the formatter receives this full value.
	    	 datetime1.set(Calendar.HOUR_OF_DAY,Integer.parseInt(dt[0]));
	    	 datetime1.set(Calendar.MINUTE, Integer.parseInt(dt[1]));
		 ti=datetime1.getTimeInMillis();
		 time.setText(Utils.healthCardTimeSiteVieving(ti));
		
		name.setText(s);
		loc.setText(bundle.getString("loc"));
		rsvp_cnt.setVisibility(View.VISIBLE);		
		last_line.setVisibility(View.VISIBLE);
		// Shows rsvp over rsvp1, so extras of 2 and 5 give "RSVP :2/5".
		rsvp_cnt.setText("RSVP :"+bundle.getString("rsvp")+"/"+bundle.getString("rsvp1"));
		des.setText(bundle.getString("des"));
		ArrayList<String> arraylist = new ArrayList<String>();
		arraylist.add("Casual");
		arraylist.add("Traditional");
		arraylist.add("Cosplay");
		// ArrayAdapter
		dressAdapter = new ArrayAdapter(this, R.layout.spinner_item, arraylist);
		// SpinnerAdapter
		dressAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dresstype.setAdapter(dressAdapter);
		// getPosition matches with equals, so the dress extra must match an entry's exact text and
		// case to be selected.
		int spinnerPosition = dressAdapter.getPosition(bundle.getString("dress"));
		dresstype.setSelection(spinnerPosition);

		ArrayList<String> arraystring = new ArrayList<String>();
		arraystring.add("Public");
		arraystring.add("Private");
		// ArrayAdapter
		accessAdapter = new ArrayAdapter(this, R.layout.spinner_item, arraystring);
		// SpinnerAdapter
		accessAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		access.setAdapter(accessAdapter);
		// The same exact-text match applies to Public or Private.
		int spinnerPosition1 = accessAdapter.getPosition(bundle.getString("access"));
		access.setSelection(spinnerPosition1);		
	}
		
	/**
	 * Function add selected friends
	 * 
	 * @param mSelected_friends
	 */
	private void addFriends(String mSelected_friends) {
		// The rows are rebuilt from scratch on each call, so repeated calls do not stack up rows.
		if (mFriends_lyt.getChildCount() > 0) {
			mFriends_lyt.removeAllViews();
		}
		if (mSelected_friends.trim().length() > 0) {
			// The ids are split on commas alone, and each piece goes through
			// Utils.convertStringToInt and is looked up one at a time, so a repeated id gives a
			// repeated row.
			String[] array = mSelected_friends.split(",");
			if (array != null && array.length > 0) {
				DBHelper db = new DBHelper(mContext);
				
				LayoutInflater mInflater = LayoutInflater.from(mContext);
				for (int i = 0; i < array.length; i++) {
					User user = db.getUserBYid(Utils.convertStringToInt(array[i]));
					// Ids that find no user, or that find a user with an id of 0 or less, are
					// skipped and get no row.
					if (user != null && user.getUserid() > 0) {
						View convertView = mInflater.inflate(R.layout.friends_selection_iteam, null);
						CircularImageView1 mPhoto_iv = (CircularImageView1) convertView.findViewById(R.id.vet_image);
						String profileurl = user.getProfilePath();
						// A null profile path becomes empty so that the helper gets a string, and
						// the logo drawable is the placeholder shown unless a picture loads.
						if (profileurl == null) {
							profileurl = "";
						}
						UrlImageViewHelper.setUrlDrawable(mPhoto_iv,
								profileurl, R.drawable.logo_am,
								new UrlImageViewCallback() {
									@Override
									public void onLoaded(ImageView imageView,
											Bitmap loadedBitmap, String url,
											boolean loadedFromCache) {
										// Only pictures fetched fresh pop in, with a 300 ms scale
										// from 0 to 1 around the centre and an overshoot; cached
										// pictures appear without animation.
										if (!loadedFromCache) {
											ScaleAnimation scale = new ScaleAnimation(
													0, 1, 0, 1,
													Animation.RELATIVE_TO_SELF,
													.5f,
													Animation.RELATIVE_TO_SELF,
													.5f);
											scale.setDuration(300);
											scale.setInterpolator(new OvershootInterpolator());
											imageView.startAnimation(scale);
										}

									}
								});
						TextView mVet_Name_tv = (TextView) convertView
								.findViewById(R.id.vet_tiltle_tv);
						ImageView mSelect_image = (ImageView) convertView
								.findViewById(R.id.select_image);
						mSelect_image.setVisibility(View.GONE);
						mVet_Name_tv.setText(user.getName());
						// The variable is reused for the address text and is cleared, so the block
						// below always builds it from the city and then the state; a city A and a
						// state B give "A,B", and the literal text "null" counts as missing.
						profileurl = "";
						if (profileurl == null
								|| profileurl.trim().length() <= 0) {
							if (user != null && user.getCity() != null
									&& !user.getCity().equalsIgnoreCase("null")) {
								profileurl = user.getCity();
							}
							if (user != null && user.getState() != null
									&& !user.getState().equalsIgnoreCase("null")
									&& user.getState().trim().length() > 0) {
								if (profileurl.trim().length() > 0) {
									profileurl += "," + user.getState();
								} else {
									profileurl = user.getState();
								}
							}
						}
						// When there is neither a city nor a state, a fixed placeholder text is
						// shown.
						if (profileurl == null
								|| profileurl.trim().length() <= 0) {
							profileurl = " Address not entered";
						}
						TextView mAddress_tv = (TextView) convertView
								.findViewById(R.id.address_tv);
						mAddress_tv.setText(profileurl);
						// The user id is stored as an Integer tag, which the click listener casts
						// back to open that user's account screen.
						convertView.setTag(user.getUserid());
						mFriends_lyt.addView(convertView);
						convertView.setBackgroundDrawable(Utils.getBackGroundState("#333e50", "#f77b15"));
						convertView
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										int id = (Integer) v.getTag();
										Bundle b = new Bundle();
										b.putInt("USERID", id);
										Intent allintent = new Intent(
												mContext, MyAccountScreen.class);
										allintent.putExtras(b);
										startActivityForResult(allintent, 0);
									}
								});
					}
				}
			}

		}

	}
	private void setRightAdapter( ) {

		// The popup is anchored to the overlay image; its items use group 999 and the orders 1 to
		// 9, which set their top-to-bottom order.
		PopupMenu popup = new PopupMenu(mContext, overlay_iv);

		popup.getMenu().add(999, NavigationUtils.sHome, 1, NavigationUtils.sHomeName);
		popup.getMenu().add(999, NavigationUtils.sReminders, 2, NavigationUtils.sRemindersName);
		popup.getMenu().add(999, NavigationUtils.sMyProfile, 3, NavigationUtils.sMyProfileName);
		popup.getMenu().add(999, NavigationUtils.sAirMobile, 4, NavigationUtils.sAirMobileName);
		popup.getMenu().add(999, NavigationUtils.sFitness, 5, NavigationUtils.sFitnessName);
		popup.getMenu().add(999, NavigationUtils.sErgonomics, 6, NavigationUtils.sErgonomicsName);
		popup.getMenu().add(999, NavigationUtils.sCommuteBuddy, 7, NavigationUtils.sCommuteBuddyName);
		popup.getMenu().add(999, NavigationUtils.sHelp, 8, NavigationUtils.sHelpName);
		popup.getMenu().add(999, NavigationUtils.sLogout, 9, NavigationUtils.sLogoutName);
			
		
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Each item's id is a NavigationUtils constant, so the chosen id is all that gets
				// passed along.
				NavigationUtils.omRightMenuClicked(mContext, item.getItemId());
				return false;
			}
		});
		popup.show();
	
	}

}
