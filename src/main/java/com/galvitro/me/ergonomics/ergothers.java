/*
 * Lets the user set up a drinking reminder for the category passed in the "val" extra, then saves
 * it to a server and the local database. Four count labels set glassno and repaint eight glass
 * images. Four toggle images pick either a repeating interval (30, 45 or 60 minutes) or a one-time
 * clock time chosen in a picker dialog. These choices are shared through the mode string once,
 * interval, Times and glassno. On save, the input is checked and a JSON payload is built. The
 * payload goes to UpergSet when onCreate found an existing "water" row, otherwise to AddergSet.
 * Both tasks then write the local row, set a SharedPreferences flag under the category and return
 * to Base.
 */
package com.galvitro.me.ergonomics;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

public class ergothers extends Activity {
	/**
	 * once holds the reminder mode as text: "-1" means no interval picked, "0" a repeating
	 * interval, "1" a one-time reminder. interval holds minutes as text: "30", "45" or "60" when
	 * picked, "" after a deselect, and "0" forced on save in one-time mode.
	 */
	String cat, selectedTime, val, Times, category, once = "-1", interval, clocktime, time, glass;
	/**
	 * id and ssid stay -1 unless onCreate finds a "water" row, and save chooses the update path
	 * only when id > -1. glassno starts at 0, which save rejects.
	 */
	int id = -1,ssid = -1,glassno;
	/**
	 * Captured when the activity object is built; it only seeds the time picker's starting hour
	 * and minute.
	 */
	Calendar calender = Calendar.getInstance();
	TimePicker t;
	Button save;
	Ergonomics ergo = new Ergonomics(), updatedErgo = new Ergonomics();
	ImageView thirtymin, onehr, frtyfivemin, tglas, fglas, fvglas, sglas,
			seglas, eglas, clock, settime, oglas, thglas;
	TextView glas2, glas4, glas6, glas8;
	/**
	 * Static, so shared by every instance of this activity; here they only build the default Times
	 * string.
	 */
	static int hr, min;
	Preferences mPreferences;
	SharedPreferences.Editor editor;
	private SharedPreferences sharedPreferences;

	TimePicker.OnTimeChangedListener change = new TimePicker.OnTimeChangedListener() {
		@Override
		public void onTimeChanged(TimePicker timepicker, int hr, int min) {
			Calendar datetime = Calendar.getInstance();
			datetime.set(Calendar.HOUR_OF_DAY, hr);
			datetime.set(Calendar.MINUTE, min);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ergothers);
		Intent ii = getIntent();
		// category is used three ways on save: as the JSON "Category", as the Ergonomics category,
		// and as the SharedPreferences key that is set to "1".
		String catt = ii.getStringExtra("val");
		category = catt;
		glas2 = (TextView) findViewById(R.id.twoglases);
		glas4 = (TextView) findViewById(R.id.fourglases);
		glas6 = (TextView) findViewById(R.id.sixglases);
		glas8 = (TextView) findViewById(R.id.eightglases);
		thirtymin = (ImageView) findViewById(R.id.thirtyminimg);
		onehr = (ImageView) findViewById(R.id.onehrimg);
		frtyfivemin = (ImageView) findViewById(R.id.firtyfiveminimg);
		settime = (ImageView) findViewById(R.id.settimeimg);
		clock = (ImageView) findViewById(R.id.seticon);
		oglas = (ImageView) findViewById(R.id.glassone);
		tglas = (ImageView) findViewById(R.id.glasstwo);
		thglas = (ImageView) findViewById(R.id.glassthree);
		fglas = (ImageView) findViewById(R.id.glassfour);
		fvglas = (ImageView) findViewById(R.id.glassfive);
		sglas = (ImageView) findViewById(R.id.glasssix);
		seglas = (ImageView) findViewById(R.id.glassseven);
		eglas = (ImageView) findViewById(R.id.glasseit);
		Calendar C = Calendar.getInstance();
		hr = C.get(Calendar.HOUR_OF_DAY);
		min = C.get(Calendar.MINUTE);
		// The default time is unpadded, so 9:05 becomes "9:5". It is saved as is unless the
		// one-time picker replaces it.
		Times = hr + ":" + min;
		ArrayList<Ergonomics> erg = new ArrayList<Ergonomics>();
		erg = new DBHelper(ergothers.this).geterg();
		// There is no break, so when several rows have category "water", the last one's local id
		// and server id win.
		for (int i = 0; i < erg.size(); i++) {
			if (erg.get(i).getErgcat().equalsIgnoreCase("water")) {
				id = erg.get(i).getId();
				ssid = erg.get(i).getServid();
				Log.v("iddddddd", id + "");
				Log.v("iddddddd", ssid + "");
			}

		}
		// mPreferences supplies the USERSID used by the insert call. The "PREFERENCES" file
		// receives the per-category flag after a save.
		mPreferences = new Preferences(ergothers.this, getPackageName());
		sharedPreferences = getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		save = (Button) findViewById(R.id.save);
		// The four count labels store glassno codes 2, 3, 4 and 5 for the 2, 4, 6 and 8 glass
		// labels. glassno, not the glass text, goes into the payload and the Ergonomics totals.
		glas2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// In one-time mode a count choice hides all glasses and pins glassno to 1, leaving
				// glass unchanged. The count itself is ignored, because that mode always saves one
				// glass.
				if(once.equalsIgnoreCase("1"))
				{
					Toast.makeText(getApplicationContext(),
							"You had selected one tome remainder", 3000).show();
					oglas.setVisibility(oglas.INVISIBLE);
					oglas.setImageResource(R.drawable.drink_water_disable);
					tglas.setVisibility(tglas.INVISIBLE);
					tglas.setImageResource(R.drawable.drink_water_disable);
					thglas.setVisibility(thglas.INVISIBLE);
					thglas.setImageResource(R.drawable.drink_water_disable);
					fglas.setVisibility(fglas.INVISIBLE);
					fglas.setImageResource(R.drawable.drink_water_disable);
					fvglas.setVisibility(fvglas.INVISIBLE);
					fvglas.setImageResource(R.drawable.drink_water_disable);
					sglas.setVisibility(sglas.INVISIBLE);
					sglas.setImageResource(R.drawable.drink_water_disable);
					seglas.setVisibility(seglas.INVISIBLE);
					seglas.setImageResource(R.drawable.drink_water_disable);
					eglas.setVisibility(eglas.INVISIBLE);
					eglas.setImageResource(R.drawable.drink_water_disable);
					glassno=1;
				}
				else{
				oglas.setVisibility(oglas.VISIBLE);
				oglas.setImageResource(R.drawable.drink_water_fill);
				tglas.setVisibility(tglas.VISIBLE);
				tglas.setImageResource(R.drawable.drink_water_fill);
				thglas.setVisibility(thglas.INVISIBLE);
				thglas.setImageResource(R.drawable.drink_water_disable);
				fglas.setVisibility(fglas.INVISIBLE);
				fglas.setImageResource(R.drawable.drink_water_disable);
				fvglas.setVisibility(fvglas.INVISIBLE);
				fvglas.setImageResource(R.drawable.drink_water_disable);
				sglas.setVisibility(sglas.INVISIBLE);
				sglas.setImageResource(R.drawable.drink_water_disable);
				seglas.setVisibility(seglas.INVISIBLE);
				seglas.setImageResource(R.drawable.drink_water_disable);
				eglas.setVisibility(eglas.INVISIBLE);
				eglas.setImageResource(R.drawable.drink_water_disable);
				glass="2 glasses";
				glassno=2;
				}
			}
		});
		// Outside one-time mode this label shows the first three glasses filled and the rest
		// hidden, and stores code 3.
		glas4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(once.equalsIgnoreCase("1"))
				{
					Toast.makeText(getApplicationContext(),
							"You had selected one tome remainder", 3000).show();
					oglas.setVisibility(oglas.INVISIBLE);
					oglas.setImageResource(R.drawable.drink_water_disable);
					tglas.setVisibility(tglas.INVISIBLE);
					tglas.setImageResource(R.drawable.drink_water_disable);
					thglas.setVisibility(thglas.INVISIBLE);
					thglas.setImageResource(R.drawable.drink_water_disable);
					fglas.setVisibility(fglas.INVISIBLE);
					fglas.setImageResource(R.drawable.drink_water_disable);
					fvglas.setVisibility(fvglas.INVISIBLE);
					fvglas.setImageResource(R.drawable.drink_water_disable);
					sglas.setVisibility(sglas.INVISIBLE);
					sglas.setImageResource(R.drawable.drink_water_disable);
					seglas.setVisibility(seglas.INVISIBLE);
					seglas.setImageResource(R.drawable.drink_water_disable);
					eglas.setVisibility(eglas.INVISIBLE);
					eglas.setImageResource(R.drawable.drink_water_disable);
					glassno=1;
				}
				else{
				oglas.setVisibility(oglas.VISIBLE);
				oglas.setImageResource(R.drawable.drink_water_fill);
				tglas.setVisibility(tglas.VISIBLE);
				tglas.setImageResource(R.drawable.drink_water_fill);
				thglas.setVisibility(thglas.VISIBLE);
				thglas.setImageResource(R.drawable.drink_water_fill);
				fglas.setVisibility(fglas.INVISIBLE);
				fglas.setImageResource(R.drawable.drink_water_disable);
				fvglas.setVisibility(fvglas.INVISIBLE);
				fvglas.setImageResource(R.drawable.drink_water_disable);
				sglas.setVisibility(sglas.INVISIBLE);
				sglas.setImageResource(R.drawable.drink_water_disable);
				seglas.setVisibility(seglas.INVISIBLE);
				seglas.setImageResource(R.drawable.drink_water_disable);
				eglas.setVisibility(eglas.INVISIBLE);
				eglas.setImageResource(R.drawable.drink_water_disable);
				glass="4 glasses";
				glassno=3;
				}

			}
		});

		// Outside one-time mode this label shows the first four glasses filled and stores code 4.
		glas6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(once.equalsIgnoreCase("1"))
				{
					Toast.makeText(getApplicationContext(),
							"You had selected one tome remainder", 3000).show();
					oglas.setVisibility(oglas.INVISIBLE);
					oglas.setImageResource(R.drawable.drink_water_disable);
					tglas.setVisibility(tglas.INVISIBLE);
					tglas.setImageResource(R.drawable.drink_water_disable);
					thglas.setVisibility(thglas.INVISIBLE);
					thglas.setImageResource(R.drawable.drink_water_disable);
					fglas.setVisibility(fglas.INVISIBLE);
					fglas.setImageResource(R.drawable.drink_water_disable);
					fvglas.setVisibility(fvglas.INVISIBLE);
					fvglas.setImageResource(R.drawable.drink_water_disable);
					sglas.setVisibility(sglas.INVISIBLE);
					sglas.setImageResource(R.drawable.drink_water_disable);
					seglas.setVisibility(seglas.INVISIBLE);
					seglas.setImageResource(R.drawable.drink_water_disable);
					eglas.setVisibility(eglas.INVISIBLE);
					eglas.setImageResource(R.drawable.drink_water_disable);
					glassno=1;
				}
				else{
				oglas.setVisibility(oglas.VISIBLE);
				oglas.setImageResource(R.drawable.drink_water_fill);
				tglas.setVisibility(tglas.VISIBLE);
				tglas.setImageResource(R.drawable.drink_water_fill);
				thglas.setVisibility(thglas.VISIBLE);
				thglas.setImageResource(R.drawable.drink_water_fill);
				fglas.setVisibility(fglas.VISIBLE);
				fglas.setImageResource(R.drawable.drink_water_fill);

				fvglas.setVisibility(fvglas.INVISIBLE);
				fvglas.setImageResource(R.drawable.drink_water_fill);
				sglas.setVisibility(sglas.INVISIBLE);
				sglas.setImageResource(R.drawable.drink_water_fill);
				seglas.setVisibility(seglas.INVISIBLE);
				seglas.setImageResource(R.drawable.drink_water_disable);
				eglas.setVisibility(eglas.INVISIBLE);
				eglas.setImageResource(R.drawable.drink_water_disable);
				glass="6 glasses";
				glassno=4;
				}
			}
		});

		// Unlike the other three labels, the one-time branch here leaves all eight glasses visible
		// but drawn disabled.
		glas8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(once.equalsIgnoreCase("1"))
				{
					Toast.makeText(getApplicationContext(),
							"You had selected one tome remainder", 3000).show();
					oglas.setVisibility(oglas.VISIBLE);
					oglas.setImageResource(R.drawable.drink_water_disable);
					tglas.setVisibility(tglas.VISIBLE);
					tglas.setImageResource(R.drawable.drink_water_disable);
					thglas.setVisibility(thglas.VISIBLE);
					thglas.setImageResource(R.drawable.drink_water_disable);
					fglas.setVisibility(fglas.VISIBLE);
					fglas.setImageResource(R.drawable.drink_water_disable);

					fvglas.setVisibility(fvglas.VISIBLE);
					fvglas.setImageResource(R.drawable.drink_water_disable);
					sglas.setVisibility(sglas.VISIBLE);
					sglas.setImageResource(R.drawable.drink_water_disable);
					seglas.setVisibility(seglas.VISIBLE);
					seglas.setImageResource(R.drawable.drink_water_disable);
					eglas.setVisibility(eglas.VISIBLE);
					eglas.setImageResource(R.drawable.drink_water_disable);
					glassno=1;
				}
				else{
				oglas.setVisibility(oglas.VISIBLE);
				oglas.setImageResource(R.drawable.drink_water_fill);
				tglas.setVisibility(tglas.VISIBLE);
				tglas.setImageResource(R.drawable.drink_water_fill);
				thglas.setVisibility(thglas.VISIBLE);
				thglas.setImageResource(R.drawable.drink_water_fill);
				fglas.setVisibility(fglas.VISIBLE);
				fglas.setImageResource(R.drawable.drink_water_fill);

				fvglas.setVisibility(fvglas.VISIBLE);
				fvglas.setImageResource(R.drawable.drink_water_fill);
				sglas.setVisibility(sglas.VISIBLE);
				sglas.setImageResource(R.drawable.drink_water_fill);
				seglas.setVisibility(seglas.VISIBLE);
				seglas.setImageResource(R.drawable.drink_water_fill);
				eglas.setVisibility(eglas.VISIBLE);
				eglas.setImageResource(R.drawable.drink_water_fill);
				glass="8 glasses";
				glassno=5;
				}
			}
		});

		// Each interval image keeps its on/off state in its view tag, so the layout must give it
		// an initial tag: getTag().toString() throws on a null tag. Turning one on turns the other
		// three images and tags off, which keeps the choices mutually exclusive.
		thirtymin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String tag = thirtymin.getTag().toString().trim();
				if (tag.equals("off")) {
					thirtymin.setImageResource(R.drawable.selact);
					frtyfivemin.setImageResource(R.drawable.un_selact);
					settime.setImageResource(R.drawable.un_selact);
					onehr.setImageResource(R.drawable.un_selact);
					thirtymin.setTag("on");
					onehr.setTag("off");
					frtyfivemin.setTag("off");
					settime.setTag("off");
					// Switching from one-time to an interval sets once back to "0" but does not
					// repaint the glasses or reset glassno. It stays 1 until a count label is
					// picked again.
					once = "0";
					interval = "30";

				} else if (tag.equals("on")) {
					// Turning the active interval off resets once to "-1", so save asks for an
					// interval again.
					thirtymin.setImageResource(R.drawable.un_selact);
					thirtymin.setTag("off");
					once = "-1";
					interval = "";
				}
			}
		});
		onehr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String tag = onehr.getTag().toString().trim();
				if (tag.equals("off")) {
					onehr.setImageResource(R.drawable.selact);
					frtyfivemin.setImageResource(R.drawable.un_selact);
					thirtymin.setImageResource(R.drawable.un_selact);
					settime.setImageResource(R.drawable.un_selact);
					onehr.setTag("on");
					thirtymin.setTag("off");
					frtyfivemin.setTag("off");
					settime.setTag("off");
					once = "0";
					interval = "60";
				} else if (tag.equals("on")) {
					onehr.setImageResource(R.drawable.un_selact);
					onehr.setTag("off");
					once = "-1";
					interval = "";
				}
			}
		});

		frtyfivemin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String tag = frtyfivemin.getTag().toString().trim();
				if (tag.equals("off")) {
					frtyfivemin.setImageResource(R.drawable.selact);
					settime.setImageResource(R.drawable.un_selact);
					thirtymin.setImageResource(R.drawable.un_selact);
					onehr.setImageResource(R.drawable.un_selact);
					frtyfivemin.setTag("on");
					thirtymin.setTag("off");
					onehr.setTag("off");
					settime.setTag("off");
					once = "0";
					interval = "45";

				} else if (tag.equals("on")) {
					frtyfivemin.setImageResource(R.drawable.un_selact);
					frtyfivemin.setTag("off");
					once = "-1";
					interval = "";
				}
			}
		});
		// Choosing a clock time is two steps: a confirmation alert, then a picker dialog. Tapping
		// the image while its tag is "on" just clears one-time mode.
		settime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final String tag = settime.getTag().toString().trim();
				if (tag.equals("off")) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(
							ergothers.this);
					builder.setTitle("Alert")
							.setMessage(
									"This is one time remainder.Would you like to continue")
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											// once and glassno are set as soon as Ok is pressed,
											// before any time is chosen. If the picker is
											// dismissed without its button, the mode is already
											// one-time, Times keeps its default and the settime
											// tag stays "off".
											once="1";
											glassno=1;
											Toast.makeText(getApplicationContext(),"You had selected one tome remainder" , 3000)
											.show();
											
											oglas.setVisibility(oglas.VISIBLE);
											oglas.setImageResource(R.drawable.drink_water_disable);
											tglas.setVisibility(tglas.VISIBLE);
											tglas.setImageResource(R.drawable.drink_water_disable);
											thglas.setVisibility(thglas.VISIBLE);
											thglas.setImageResource(R.drawable.drink_water_disable);
											fglas.setVisibility(fglas.VISIBLE);
											fglas.setImageResource(R.drawable.drink_water_disable);
											fvglas.setVisibility(fvglas.VISIBLE);
											fvglas.setImageResource(R.drawable.drink_water_disable);
											sglas.setVisibility(sglas.VISIBLE);
											sglas.setImageResource(R.drawable.drink_water_disable);
											seglas.setVisibility(seglas.VISIBLE);
											seglas.setImageResource(R.drawable.drink_water_disable);
											eglas.setVisibility(eglas.VISIBLE);
											eglas.setImageResource(R.drawable.drink_water_disable);
											final Dialog d = new Dialog(
													ergothers.this);
											d.setTitle("Choose Time");
											d.setContentView(R.layout.timep);
											d.show();
											t = (TimePicker) d
													.findViewById(R.id.timep);
											// This affects only the display; getCurrentHour still
											// returns 0–23.
											t.setIs24HourView(false);
											t.setCurrentHour(calender
													.get(Calendar.HOUR_OF_DAY));
											t.setCurrentMinute(calender
													.get(Calendar.MINUTE));
											t.setOnTimeChangedListener(change);
											Button ok = (Button) d
													.findViewById(R.id.button1);
											ok.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(
																View arg0) {
															int selhr, selmn;
															selhr = t.getCurrentHour();
															selmn = t.getCurrentMinute();
															// The picked time is built without padding, so 7:05
															// PM gives "19:5". Times is what save sends as the
															// reminder time.
															clocktime = selhr + ":" + selmn;
															Times = selhr + ":" + selmn;
															d.dismiss();

															// tag was captured from the outer click, and this
															// dialog is only reachable when it was "off".
															// Confirming the time therefore selects the settime
															// image and clears the three interval toggles.
															if (tag.equals("off")) {
																settime.setImageResource(R.drawable.selact);
																frtyfivemin.setImageResource(R.drawable.un_selact);
																thirtymin.setImageResource(R.drawable.un_selact);
																onehr.setImageResource(R.drawable.un_selact);
																settime.setTag("on");
																thirtymin.setTag("off");
																onehr.setTag("off");
																frtyfivemin.setTag("off");

															} else if (tag.equals("on")) {
																settime.setImageResource(R.drawable.un_selact);
																settime.setTag("off");

															}
														}
													});
										}
									})
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {

										}
									});

					final AlertDialog alert = builder.create();
					alert.show();

				}else {
					// Deselecting the clock time resets only the image, tag and mode. interval and
					// the disabled glass images stay as they were.
					settime.setImageResource(R.drawable.un_selact);
					settime.setTag("off");
					once = "-1";
					}
			}
		});
		clock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks run in order: count first, then mode. One-time mode passes the count
				// check because its Ok handler already set glassno to 1.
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
				else{
					// These overrides must run before the payload is built, so one-time saves
					// carry value "0" and total 1.
					if(once.equalsIgnoreCase("1"))
					{
						interval="0";
						glassno=1;
					}
					cat = category;
					selectedTime = Times;
					val = interval;
					// currentdatetime and times are computed here but are not used further on this
					// path.
					long currentdatetime = System.currentTimeMillis();
					String times = String.valueOf(currentdatetime);
					// Update path: the server id ssid identifies the record. The local Ergonomics
					// value is "1", while the JSON "value" carries the interval.
					if (id > -1) {
						updatedErgo.setServid(ssid);
						updatedErgo.setErgcat(category);
						updatedErgo.setErgtim(selectedTime);
						updatedErgo.setErgval("1");
						updatedErgo.setErgonce(once);
						updatedErgo.setTotal(glassno);
						updatedErgo.setRemain(glassno);
						updatedErgo.setLast("0");
						// The payload is built before the network check. Without a connection,
						// only an alert is shown and nothing is written locally or remotely.
						String strMeds = savePreferance1();
						if (Util.haveNetworkConnection(ergothers.this)) {
							new UpergSet().execute(strMeds);
						} else {
							Utils.showAlertDialogWithTitle(
									getString(R.string.NO_INTERNET_MESSAGE),
									getString(R.string.warning), ergothers.this);
						}
					} else {
						// Insert path: ergo gets no server id here, because AddergSet fills it
						// from the response before saving the row locally.
						String strMeds = savePreferance();
						ergo.setErgcat(category);
						ergo.setErgtim(selectedTime);
						ergo.setErgval("1");
						ergo.setErgonce(once);
						ergo.setTotal(glassno);
						ergo.setRemain(glassno);
						ergo.setLast("0");
						if (Util.haveNetworkConnection(ergothers.this)) {
							new AddergSet().execute(strMeds);
						} else {
							Utils.showAlertDialogWithTitle(
									getString(R.string.NO_INTERNET_MESSAGE),
									getString(R.string.warning), ergothers.this);
						}
					}
				}
			}
		});

	}

	/**
	 * Runs the update call off the UI thread between a progress dialog and navigation.
	 * onPostExecute does not inspect the server reply; it always updates the local row by id, sets
	 * the category flag and goes to Base.
	 */
	private class UpergSet extends AsyncTask<String, Void, String> {
		@Override
		protected void onPostExecute(String result) {
			DBHelper db12 = new DBHelper(ergothers.this);
			db12.updateerg(updatedErgo, id);
			// The flag is stored under the category key, whatever the category is, while the log
			// line below reads the "water" key.
			editor.putString(category, "1");
			editor.commit();
			Log.v("erggggggg in wtr ", "" + sharedPreferences.getString("water","0"));
			Util.progressDialog.dismiss();
			Intent i = new Intent(getApplicationContext(), Base.class);
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing Base to the front and closes the
			// activities above it, so this screen does not remain on the back stack.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			Util.showProgressDialog(ergothers.this, "Please Wait");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// params[0] is the JSON from savePreferance1, sent together with ssid.
			Log.v("eventss", params[0] + "");
			WebServices ws = new WebServices(ergothers.this);
			String events = ws.upgset(ssid, params[0]);
			Log.v("eventss", events + "");
			return events;
		}
	}

	/**
	 * Runs the insert call off the UI thread. onPostExecute reads "id" from the JSON reply into
	 * ergo's server id, then saves ergo locally either way.
	 */
	private class AddergSet extends AsyncTask<String, Void, String> {
		@Override
		protected void onPostExecute(String result) {
			String servid = "-1";
			// An empty reply, a non-JSON reply or one without "id" skips the server id step. ergo
			// is still saved and the flag still set, with its server id left unset.
			if (result.trim().length() > 0) {
				try {
					JSONObject jObject = new JSONObject(result);
					if (jObject.has("id")) {
						servid = String.valueOf(jObject.getInt("id"));
						ergo.setServid(jObject.getInt("id"));

					}
				} catch (Exception e) {
				}

			}
			DBHelper db12 = new DBHelper(ergothers.this);
			db12.saveerg(ergo);
			editor.putString(category, "1");
			editor.commit();
			Util.progressDialog.dismiss();
			Intent i = new Intent(getApplicationContext(), Base.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			Util.showProgressDialog(ergothers.this, "Please Wait");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			Log.v("eventss", params[0] + "");
			WebServices ws = new WebServices(ergothers.this);
			// The user id comes from the USERSID preference, defaulting to -1 when absent;
			// params[0] is the savePreferance JSON.
			String events = ws.insergset(
					mPreferences.getValueFromPreference("USERSID", -1),
					3, params[0]);
			Log.v("eventss", events + "");
			return events;
		}
	}

	/**
	 * Builds the insert payload from the shared fields, with total and remain both set to glassno
	 * as text. For example, a 45-minute interval with the 6-glass label gives Category, time like
	 * "14:7", value "45", once "0", last "0", total "4", remain "4". On JSONException the stack
	 * trace is printed and "" is returned.
	 */
	private String savePreferance() {
		String strMeds = "";
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("Category", category);
			jObject.put("time", selectedTime);
			jObject.put("value", interval);
			jObject.put("once", once);
			jObject.put("last", "0");
			jObject.put("total", String.valueOf(glassno));
			jObject.put("remain", String.valueOf(glassno));

			strMeds = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return strMeds;
	}

	/**
	 * Same fields as savePreferance plus "servid", taken from ssid and stored as a number rather
	 * than text. It is used only on the update path, where ssid came from the matching local row.
	 */
	private String savePreferance1() {
		String strMeds = "";
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("servid", ssid);
			jObject.put("Category", category);
			jObject.put("time", selectedTime);
			jObject.put("value", interval);
			jObject.put("once", once);
			jObject.put("last", "0");
			jObject.put("total", String.valueOf(glassno));
			jObject.put("remain", String.valueOf(glassno));
			strMeds = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
        Log.v("qqqqqqqqqqqqqqqq", strMeds+"");
		return strMeds;
	}

}
