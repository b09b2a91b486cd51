/*
 * Lets the user set a reminder time and a repetition interval for one ergonomics category, which
 * arrives as the "val" intent extra. onCreate scans the local database for a record of that
 * category, and the result decides between updating that record and inserting a new one. On save,
 * the settings are sent as JSON to a web service on a background task. Once the call returns, the
 * local database row is written and the category's flag in SharedPreferences is set to "1" before
 * returning to Base. Pressing back sets that flag to "0" instead.
 */
package com.galvitro.me.ergonomics;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galvitro.me.NavigationUtils;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.adapter.RightMenuAdapter;
import com.galvitro.me.core.Ergonomics;
import com.galvitro.me.core.MenuItem;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.navdrawer.SimpleSideDrawer;
import com.solvoto.me.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ErgSettings extends ActionBarActivity {
	ImageView one;
	/**
	 * Hour and minute read from the clock when the activity is created; they only seed the first
	 * Times label.
	 */
	static int hr, min;
	TextView tim, dat;
	/**
	 * once is "1" while the "only this time" toggle is on; valuuu holds the repetition interval in
	 * minutes as text; vvv and catcheck both hold the category from the "val" extra.
	 */
	String Times, cat, tim11, val, once = "0", catcheck, valuuu, catdb,vvv;
	/**
	 * id and ssid stay -1 unless a stored record matches the category, and id > -1 is what selects
	 * the update path on save.
	 */
	int id = -1, ssid = -1;

	Calendar calender = Calendar.getInstance();
	TimePicker.OnTimeChangedListener change;
	TimePicker t11;
	/**
	 * Epoch millis of the time currently shown in the picker, today's date, set by the time-change
	 * listener.
	 */
	long time11 = 0;
	ArrayAdapter aa22;
	/**
	 * ee collects the fields for a new record (insert path), while ee1 collects them for an
	 * existing record (update path).
	 */
	Ergonomics ee = new Ergonomics();
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	Ergonomics ee1 = new Ergonomics();
	Context mContext;
	SimpleSideDrawer slide_me;
	Preferences mPreferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.argsettings);
		Utils.setCustomActionBar1(ErgSettings.this, getSupportActionBar());
		mContext=this;
		setRightAdapter();
		Spinner tims = (Spinner) findViewById(R.id.tims);
		Calendar date = Calendar.getInstance();
		mPreferences = new Preferences(ErgSettings.this, getPackageName());
		// This store maps each category name to "1" once its settings were saved or "0" after the
		// user backs out.
		sharedPreferences = getSharedPreferences("PREFERENCES",
                Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		ImageView clock = (ImageView) findViewById(R.id.eclock12);
		Button save = (Button) findViewById(R.id.save1);
		tim = (TextView) findViewById(R.id.texttim);
		one = (ImageView) findViewById(R.id.Only_this_time_iv1);
		Intent recv = getIntent();
		vvv = recv.getStringExtra("val");
		catcheck=recv.getStringExtra("val");
		ArrayList<Ergonomics> eee = new ArrayList<Ergonomics>();
		DBHelper db = new DBHelper(ErgSettings.this);
		eee = db.geterg();
		// Matching ignores case; if several rows share the category, the last match overwrites id
		// and ssid.
		for (int m = 0; m < eee.size(); m++) {
			if (eee.get(m).getErgcat().equalsIgnoreCase(catcheck)) {
				id = eee.get(m).getId();
				ssid = eee.get(m).getServid();
				Log.v("iddddddd", "" + id);
				Log.v("iddddddd", "" + ssid);

			}
		}
		one.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The view's tag carries the toggle state, so each tap flips image, tag and once
				// together between "on"/"1" and "off"/"0".
				String tag = one.getTag().toString().trim();
				if (tag.equals("off")) {
					one.setImageResource(R.drawable.button_on);
					one.setTag("on");
					once = "1";
				} else if (tag.equals("on")) {
					one.setImageResource(R.drawable.button_off);
					one.setTag("off");
					once = "0";
				}
			}
		});
		Log.v("recvddddddd", "" + vvv);
		hr = date.get(Calendar.HOUR_OF_DAY);
		min = date.get(Calendar.MINUTE);
		// Hours and minutes are not zero-padded, so 9:05 is shown and stored as "9:5".
		Times = hr + ":" + min;
		tim.setText(Times);
		LinearLayout layout = (LinearLayout) findViewById(R.id.Only_this_time1);
		ArrayList<String> type = new ArrayList<String>();
		// List positions map to the minute values chosen in onItemSelected below; position 0 is a
		// prompt and maps to "0".
		type.add("Set Repetation");
		type.add("Every 5mins");
		type.add("Every 10mins");
		type.add("Every 15mins");
		type.add("Every 20mins");
		type.add("Every 30mins");
		type.add("Every 40mins");
		type.add("Every 50mins");
		type.add("Every 1 Hour");
		type.add("Every 2 Hours");
		type.add("Every 12 Hours");
		type.add("Every 1 Day");
		aa22 = new ArrayAdapter<String>(this, R.layout.spinner_item, type);
		aa22.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		tims.setAdapter(aa22);
		tims.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Repetition interval in minutes for the selected entry
				if (arg2 == 0)
					valuuu = "0";
				if (arg2 == 1)
					valuuu = "5";
				if (arg2 == 2)
					valuuu = "10";
				if (arg2 == 3)
					valuuu = "15";
				if (arg2 == 4)
					valuuu = "20";
				if (arg2 == 5)
					valuuu = "30";
				if (arg2 == 6)
					valuuu = "40";
				if (arg2 == 7)
					valuuu = "50";
				if (arg2 == 8)
					valuuu = "60";
				if (arg2 == 9)
					valuuu = "120";
				if (arg2 == 10)
					valuuu = "720";
				// One day is 24 × 60 = 1440 minutes.
				if (arg2 == 11)
					valuuu = "1440";

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// The label follows the picker while it turns, but the dialog's dismiss handler puts Times
		// back, so only a value confirmed with OK remains on screen.
		change = new TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hour, int min) {
				tim.setText(hour + ":" + min);
				Calendar datetime = Calendar.getInstance();
				datetime.set(Calendar.HOUR_OF_DAY, hour);
				datetime.set(Calendar.MINUTE, min);
				time11 = datetime.getTimeInMillis();

			}
		};

		clock.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				final Dialog d = new Dialog(ErgSettings.this);
				d.setTitle("Choose Time");
				d.setContentView(R.layout.timep);
				// Dismissing by OK shows the new Times that OK just stored; cancelling or pressing
				// back shows the previous value again.
				d.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						tim.setText(Times);
					}
				});
				d.show();

				t11 = (TimePicker) d.findViewById(R.id.timep);
				t11.setIs24HourView(true);
				// The picker always opens at the time the activity was created, not at the last
				// confirmed choice.
				t11.setCurrentHour(calender.get(Calendar.HOUR_OF_DAY));
				t11.setCurrentMinute(calender.get(Calendar.MINUTE));
				t11.setOnTimeChangedListener(change);
				Button ok = (Button) d.findViewById(R.id.button1);
				ok.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						int selhr = t11.getCurrentHour();
						int selmn = t11.getCurrentMinute();
						Times = selhr + ":" + selmn;
						d.dismiss();
					}
				});

			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With "only this time" on, the interval is forced to "0", replacing any spinner
				// choice.
				if(once.equalsIgnoreCase("1"))
				{
					valuuu="0";
				}
							cat = vvv;
				tim11 = Times;
				val = valuuu;
				
				long mil = System.currentTimeMillis();
				
				String.valueOf(mil);
				
				// A matching stored record means update; otherwise a new record is created.
				if (id > -1) {
					 ee1.setServid(ssid);
					ee1.setErgcat(vvv);
					ee1.setErgtim(tim11);
					ee1.setErgval(valuuu);
					ee1.setErgonce(once);
					ee1.setTotal(0);
					ee1.setRemain(0);
					ee1.setLast("0");
					String name1 = savePreferance1();
					// Without a connection nothing is sent, the local row is not written and the
					// category flag is left unchanged.
					if (Util.haveNetworkConnection(mContext)) {
						new UpergSet().execute(name1);
					} else {
						Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE), getString(R.string.warning), mContext);
					}
					
				} else {
					String name = savePreferance();
					if (Util.haveNetworkConnection(mContext)) {
						new AddergSet().execute(name);
					} else {
						Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE), getString(R.string.warning), mContext);
					}
					// Filling ee after execute() still works, because onPostExecute runs on the
					// main thread only after this click handler returns.
					ee.setErgcat(vvv);
					ee.setErgtim(tim11);
					ee.setErgval(valuuu);
					ee.setErgonce(once);
					ee.setTotal(0);
					ee.setRemain(0);
					ee.setLast("0");
					
				}

			}

			// Builds the JSON body for an update, which adds "servid" to the fields the insert
			// body carries.
			private String savePreferance1() {
				String json = "";
				JSONObject jsonobject = new JSONObject();
				try {
					jsonobject.put("servid", id);
					jsonobject.put("Category",vvv);
					jsonobject.put("time", tim11);
					jsonobject.put("value", valuuu);
					jsonobject.put("once", once);
					jsonobject.put("last", "0");
					jsonobject.put("total", "0");
					jsonobject.put("remain", " 0");
					json = jsonobject.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return json;

			}

			// Builds the JSON body for a new record; the server's id comes back in the insert
			// response.
			private String savePreferance() {
				String json = "";
				JSONObject jsonobject = new JSONObject();
				try {
					jsonobject.put("Category",vvv);
					jsonobject.put("time", tim11);
					jsonobject.put("value", valuuu);
					jsonobject.put("once", once);
					jsonobject.put("last", "0");
					jsonobject.put("total", "0");
					jsonobject.put("remain", "0");
					json = jsonobject.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return json;
			}

		});

	}

	@Override
	public void onBackPressed() {
		// Marks the category as not set before returning to Base with the activity stack above it
		// cleared.
		editor.putString(catcheck, "0");
		editor.commit();
		Toast.makeText(getApplicationContext(), "Not set ", Toast.LENGTH_LONG).show();
		Intent i = new Intent(getApplicationContext(), Base.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		super.onBackPressed();
	}

	/**
	 * Sends the update with the stored server id on a background thread. Afterwards it updates the
	 * local row by id from ee1, sets the category flag to "1" and returns to Base, whatever the
	 * response contained.
	 */
	private class UpergSet extends AsyncTask<String, Void, String> {
		protected void onPostExecute(String result) {
			DBHelper db12 = new DBHelper(ErgSettings.this);
			db12.updateErgO(ee1, id);
			editor.putString(catcheck, "1");
			editor.commit();
			Util.progressDialog.dismiss();
			Intent i = new Intent(getApplicationContext(), Base.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			super.onPostExecute(result);
		}

		protected void onPreExecute() {
			Util.showProgressDialog(ErgSettings.this, "Please Wait");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			Log.v("eventss", "" + params[0]);
			String response = new WebServices(mContext).upgset(ssid, params[0]);
			Log.v("eventss", "" + response);
			return response;
		}
	}

	private class AddergSet extends AsyncTask<String, Void, String> {
		protected void onPostExecute(String result) {
			// An "id" in the response becomes ee's server id; if the response is empty or fails to
			// parse, the record is still saved locally without it.
			if (result.trim().length() > 0) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.has("id")) {
                        String.valueOf(object.getInt("id"));
                        ee.setServid(object.getInt("id"));
                    }
                } catch (Exception e) {

                }

            }
			DBHelper db12 = new DBHelper(ErgSettings.this);
			db12.saveerg(ee);
			editor.putString(catcheck, "1");
			editor.commit();
			Util.progressDialog.dismiss();
			Intent i = new Intent(getApplicationContext(), Base.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			super.onPostExecute(result);
		}

		protected void onPreExecute() {
			Util.showProgressDialog(ErgSettings.this, "Please Wait");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			Log.v("eventss", "" + params[0]);
			// The user id is read from the "USERSID" preference with -1 as the default, and it is
			// passed together with the fixed argument 3 and the JSON body.
			String response = new WebServices(mContext).insergset(mPreferences.getValueFromPreference("USERSID",-1), 3,
					params[0]);
			Log.v("eventss", "" + response);
			return response;
		}
	}
	/**
	 * Builds the right-hand slide-out drawer with ten navigation entries in a fixed order, and
	 * RightMenuAdapter handles what each one does.
	 */
	private void setRightAdapter() {
		slide_me = new SimpleSideDrawer(ErgSettings.this);
		slide_me.setRightBehindContentView(R.layout.left_menu);
		ListView listview = (ListView) slide_me.getRightBehindView().findViewById(
				R.id.listview);
		ArrayList<MenuItem> list = new ArrayList<MenuItem>();
		MenuItem item = new MenuItem();
		item.setMode(NavigationUtils.sHome);
		item.setName(NavigationUtils.sHomeName);
		item.setDrawableid(NavigationUtils.sHomeDrawable);
		list.add(item);
		
		MenuItem item1 = new MenuItem();
		item1.setMode(NavigationUtils.sMyProfile);
		item1.setName(NavigationUtils.sMyProfileName);
		item1.setDrawableid(NavigationUtils.sMyProfileDrawable);
		list.add(item1);
		
		MenuItem item2 = new MenuItem();
		item2.setMode(NavigationUtils.sNewReminder);
		item2.setName(NavigationUtils.sNewReminderName);
		item2.setDrawableid(NavigationUtils.sNewReminderDrawable);
		list.add(item2);
		
		MenuItem item3 = new MenuItem();
		item3.setMode(NavigationUtils.sEvents);
		item3.setName(NavigationUtils.sEventsName);
		item3.setDrawableid(NavigationUtils.sEventsDrawable);
		list.add(item3);
		
		MenuItem item4 = new MenuItem();
		item4.setMode(NavigationUtils.sReminders);
		item4.setName(NavigationUtils.sRemindersName);
		item4.setDrawableid(NavigationUtils.sRemindersDrawable);
		list.add(item4);
		
		MenuItem item5 = new MenuItem();
		item5.setMode(NavigationUtils.sAirMobile);
		item5.setName(NavigationUtils.sAirMobileName);
		item5.setDrawableid(NavigationUtils.sAirMobileDrawable);
		list.add(item5);
		
		MenuItem item6 = new MenuItem();
		item6.setMode(NavigationUtils.sFitness);
		item6.setName(NavigationUtils.sFitnessName);
		item6.setDrawableid(NavigationUtils.sFitnessDrawable);
		list.add(item6);
		
		MenuItem item7 = new MenuItem();
		item7.setMode(NavigationUtils.sCommuteBuddy);
		item7.setName(NavigationUtils.sCommuteBuddyName);
		item7.setDrawableid(NavigationUtils.sCommuteBuddyDrawable);
		list.add(item7);
		
		MenuItem item8 = new MenuItem();
		item8.setMode(NavigationUtils.sHelp);
		item8.setName(NavigationUtils.sHelpName);
		item8.setDrawableid(NavigationUtils.sHelpDrawable);
		list.add(item8);
		
		MenuItem item9 = new MenuItem();
		item9.setMode(NavigationUtils.sLogout);
		item9.setName(NavigationUtils.sLogoutName);
		item9.setDrawableid(NavigationUtils.sLogoutDrawable);
		list.add(item9);

		listview.setAdapter(new RightMenuAdapter(mContext, list, slide_me,
				listview));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.right_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		// Home closes this screen and menu2 opens or closes the drawer; every item is then passed
		// on to the superclass.
		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			break;

		case R.id.menu2:
			if (slide_me != null) {
				slide_me.toggleRightDrawer();
			}
			break;

		default:
			break;

		}
		return super.onOptionsItemSelected(item);
	}

}
