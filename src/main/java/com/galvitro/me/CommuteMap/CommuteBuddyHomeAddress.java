/*
 * Shows the commute home-details screen. Its two buttons each open MapLocationSelection for one
 * address slot: location id 1 with type "Home", or id 2 with type "Office". Each button then
 * closes this screen. A checkbox image mirrors the boolean "homestatus" preference. onCreate reads
 * that preference, sets a login flag and puts a custom action-bar view in place of the title; that
 * view's back area finishes the activity. While the screen is open, the checkbox state lives in
 * the view's tag and is written back to preferences on every tap.
 */
package com.galvitro.me.CommuteMap;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.solvoto.me.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also registered as a click and item-selection listener, but those interface methods below have
 * empty bodies, so all real handling is in the anonymous listeners set in onCreate.
 */
public class CommuteBuddyHomeAddress extends ActionBarActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {	
	Context context;	
	LinearLayout layout;
	Button ok,cancel;
	String locType = "";	
	public ArrayList<AddressDetailsPojo> mFavMapList = new ArrayList<AddressDetailsPojo>();
	boolean isOnscreen = true ;
	Preferences mPreferences;
	
	ImageView checkBox,addtrip;
	Button Home,office;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeaddressselect);		
	context=this;
	Home= (Button) findViewById(R.id.homeaddress);
	office=(Button) findViewById(R.id.officeaddr);
	checkBox=(ImageView) findViewById(R.id.checkbox1);
	
	mPreferences=new Preferences(context,getPackageName());	
	// The box starts from the saved "homestatus", so the next tap flips the stored state.
	if (mPreferences.getValueFromPreference("homestatus", false)) {
		checkBox.setTag("0");
		checkBox.setBackgroundResource(R.drawable.check_box_active);
	}
	// Marks the user as logged in each time this screen is created, whatever path led here.
	mPreferences.saveValueIntoPreference(getString(R.string.key_islogin), true);
	
	 Utils.setCustomActionBar1(this, getSupportActionBar());
		
	
		// From here on, context is the application context rather than the activity, and the
		// inflater and the Home button's intent both use it.
		context = getApplicationContext();
		layout = (LinearLayout)findViewById(R.id.notripscase);
		// Starts Utils.mPhoneHashMap as a fresh empty map every time this screen is created,
		// dropping whatever it held before.
		Utils.mPhoneHashMap = new HashMap<>();
		
		// The custom bar view is inflated with no parent, so its width and height come from the
		// MATCH_PARENT / WRAP_CONTENT params passed to setCustomView below.
		View v = LayoutInflater.from(context).inflate(R.layout.commutenotripcase, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.events_action_bar_color)));
		
		LinearLayout cls = (LinearLayout) v.findViewById(R.id.home_lyt_mytrips);
		
		TextView title=(TextView) findViewById(R.id.title);
		
		title.setText("My Home Details");
		cls.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			finish();
				
			}
		});
		
		// The custom bar layout carries add-trip icons that do not apply here, so both are hidden
		// while still keeping their space.
		addtrip = (ImageView) v.findViewById(R.id.over_image1);
		addtrip.setVisibility(View.INVISIBLE);
		ImageView addt = (ImageView) v.findViewById(R.id.over_plus);
		addt.setVisibility(View.INVISIBLE);
		
		Home.setOnClickListener (new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Slot 1 is the home address; finishing after the start means Back from the map
				// screen does not return here.
				Intent i1 = new Intent(context, MapLocationSelection.class);
				i1.putExtra("LID", 1);
				i1.putExtra("type", "Home");
				startActivity(i1);	
			
				finish();

				
			}
		});
		
		office.setOnClickListener (new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Slot 2 is the office address; the intent is built from the application context,
				// so it carries FLAG_ACTIVITY_NEW_TASK.
				Intent i1 = new Intent(getApplicationContext(), MapLocationSelection.class);
				i1.putExtra("LID", 2);
				i1.putExtra("type", "Office");
				
				i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				startActivity(i1);
				finish();
				
			}
		});
		
		checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				
				// Tag "0" means active (homestatus true). Each tap flips the tag, the stored
				// preference and the drawable together so they stay in step. For example, tag "0"
				// becomes "1", homestatus is saved false and the inactive image is shown.
				if (checkBox.getTag().toString().equals("0")) {
					checkBox.setTag("1");
					mPreferences.saveValueIntoPreference("homestatus", false);
					checkBox.setBackgroundResource(R.drawable.check_box_inactive);
				} else {
					checkBox.setTag("0");
					mPreferences.saveValueIntoPreference("homestatus", true);
					checkBox.setBackgroundResource(R.drawable.check_box_active);
				}
				
			}
		});
		
	}

	/**
	 * Returns true without inflating anything, so the options menu has no items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	



	

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		

	}

	
	@Override
	public void onDestroy(){
		super.onDestroy();		
		isOnscreen = false;		
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
		
	}

	@Override
	public void onClick(View v) {
		
		
	
	}
	

}
