/*
 * Runs the screen where a user creates a commute trip: a trip name, a source and a destination
 * (typed with place suggestions or filled from the current GPS position), repeat days or a single
 * run, an alert time and a reminder distance. Saving chains three background tasks in a fixed
 * order. GeocoderTask turns both addresses into coordinates. TimeDistanceAsyncTask asks the
 * directions service for the first route leg's duration and distance and builds the Community
 * object, and AddCommuteTrip posts that object to the server and stores it locally with the
 * returned id. The stages share state through activity fields rather than task results: the
 * coordinate strings, source and destination, the day flags, mile, selected_alarm_time and pojo,
 * plus a progress dialog held in _pd. Each stage starts the next from its onPostExecute on the UI
 * thread, so pojo and the coordinates are set before the stage that reads them runs.
 */
package com.galvitro.me.commutebuddy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galvitro.me.CommuteMap.CommuteMApDBHelper;
import com.galvitro.me.NavigationUtils;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.adapter.RightMenuAdapter;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.navdrawer.SimpleSideDrawer;
import com.solvoto.me.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommutActivityNew extends ActionBarActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    /**
     * Month abbreviations with a blank first entry, so index 1 is "Jan" and a 1-based month number
     * indexes the array directly, e.g. 12 gives "Dec".
     */
    public final static String[] MONTHS = {" ", "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
            "Nov", "Dec"};

    Context mContext;
    /**
     * Source coordinates as decimal strings. They are written by the location buttons, by
     * getLocationFromAddress with test 1 and by GeocoderTask, then checked for null before the
     * directions request and copied into the saved trip; dlat and dlon below play the same role
     * for the destination.
     */
    String slat;
    String slon;
    String dlat;
    String dlon;
    ImageView correntLoc;
    ImageView DestLoc;
    EditText favname;
    AutoCompleteTextView from;
    AutoCompleteTextView to;
    /**
     * Filled from the directions reply with the "value" field of the first leg's distance and
     * duration objects, cast to Integer, and saved into the trip.
     */
    int distanceToDestination;
    int timeToDestination;
    /**
     * Epoch milliseconds of today's date at the hour and minute last chosen in the time picker;
     * only the change listener writes it.
     */
    long timecheck = 0;
    /**
     * The trip being saved. TimeDistanceAsyncTask builds it just before starting AddCommuteTrip,
     * which sends it from its background thread and later sets the server id on it and stores it,
     * so replacing it while that task runs would change what is sent or stored.
     */
    Community pojo;
    LocationManager locationManager;
    Location location;
    /**
     * Trip name and the two address strings as read from the text fields when Save is tapped;
     * source and destination are also filled by the location buttons and are the exact strings
     * sent to the directions service.
     */
    String TripName = "";
    String destination = "";
    String source = "";
    ImageButton MyLoc;
    Geocoder geocoder;
    Button Save;
    String fulladress;
    GPSTracker mGPS;
    Button comingSoonButton;

    boolean isOnScrenn = true;
    /**
     * Label of the spinner item last selected, such as "2- Mile"; onItemSelected maps it to mile.
     */
    String remindme = "";
    int valication = 1;
    /**
     * Alert time as hour and minute joined by a colon, 24-hour based and with no zero padding:
     * 7:05 in the evening is stored as "19:5". It starts at the time the screen opens and is
     * replaced by the change listener and by the picker's OK button.
     */
    String selected_alarm_time = "";
    String selected_alarm_date_time = "";
    String selected_alarm_date = "";
    String alarm_date_display = "";
    boolean isTime = false;

    /**
     * Last GPS position read by either location button; both buttons write these same two fields.
     */
    Double lat1, lan1, lat2, lan2;
    Spinner spinner;
    TimePicker timePicker;
    /**
     * Calendar whose hour and minute seed the time picker; onCreate sets it to now and the change
     * listener replaces it with each new choice.
     */
    Calendar cal;
    TextView alarm_datetime_textView;
    private int hour;
    private int minute;

    DBHelper dbHelper;

    Preferences mPreferences;
    /**
     * Progress dialog currently tracked, or null. showProgressbar stores a new one and
     * removeProgressbar dismisses it and clears the reference, so a second remove does nothing.
     */
    private ProgressDialog _pd = null;
    /**
     * Reminder distance picked in the spinner as set by onItemSelected: 50, or 1000 to 5000 in
     * steps of 1000. It is stored on the trip with setreminddistace.
     */
    int mile;

    LinearLayout ln;
    LinearLayout time_button;
    LinearLayout spinner_button;

    /**
     * Right-hand drawer built in setRightAdapter and toggled from the menu2 action.
     */
    SimpleSideDrawer slide_me;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.commutbuddynewtrip);
        Utils.setCustomActionBar1(this, getSupportActionBar());

        new CommuteMApDBHelper(mContext);

        mPreferences = new Preferences(this, getPackageName());

        dbHelper = new DBHelper(mContext);

        // Builds the right drawer menu; slide_me is set here so the menu2 action has a drawer to
        // toggle.
        setRightAdapter();

        geocoder = new Geocoder(this);

        mGPS = new GPSTracker(this);
        favname = (EditText) findViewById(R.id.favname);
        from = (AutoCompleteTextView) findViewById(R.id.from);
        to = (AutoCompleteTextView) findViewById(R.id.to);
        MyLoc = (ImageButton) findViewById(R.id.place_ib);
        comingSoonButton = (Button) findViewById(R.id.afr);
        comingSoonButton.setOnClickListener(comingSoonListener);
        // The same place_ib view as MyLoc, looked up again as an ImageView; its background is set
        // through MyLoc and its click listener through this field.
        correntLoc = (ImageView) findViewById(R.id.place_ib);
        DestLoc = (ImageView) findViewById(R.id.to1);
        // Each address field gets its own PlacesAutoCompleteAdapter instance with the same custom
        // row layout.
        from.setAdapter(new PlacesAutoCompleteAdapter(this, R.layout.autocomplete_textview_custom_list_item));
        spinner_button = (LinearLayout) findViewById(R.id.spinner_button1);
        time_button = (LinearLayout) findViewById(R.id.time_button1);
        to.setAdapter(new PlacesAutoCompleteAdapter(this, R.layout.autocomplete_textview_custom_list_item));

        alarm_datetime_textView = (TextView) findViewById(R.id.alarm_time_textView);
        mMonday_cb = (TextView) findViewById(R.id.monday);
        mTuesday_cb = (TextView) findViewById(R.id.tuesday);
        mWednesday_cb = (TextView) findViewById(R.id.wednusday);
        mThursday_cb = (TextView) findViewById(R.id.thusday);
        mFriday_cb = (TextView) findViewById(R.id.friday);
        mSaturday_cb = (TextView) findViewById(R.id.saterday);
        mSunday_cb = (TextView) findViewById(R.id.sunday);
        onlyonce = (TextView) findViewById(R.id.onlyonce);
        // Toggles Only once, using the view's tag as its state. Going from off to on paints Only
        // once as selected and all seven days as unselected, clears every day flag and sets once
        // to 1, so a one-off trip carries no repeat days. Going from on to off repaints only this
        // view and sets once to 0; the days stay cleared. A tag other than "on" or "off" leaves
        // everything unchanged.
        onlyonce.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String tag = onlyonce.getTag().toString().trim();
                if (tag.equals("off")) {
                    onlyonce.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#a3bacf"))));
                    onlyonce.setTextColor(Color.parseColor("#333e50"));
                    mMonday_cb.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#333e50"))));
                    mMonday_cb.setTextColor(Color.parseColor("#a3bacf"));
                    mTuesday_cb.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#333e50"))));
                    mTuesday_cb.setTextColor(Color.parseColor("#a3bacf"));
                    mWednesday_cb.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#333e50"))));
                    mWednesday_cb.setTextColor(Color.parseColor("#a3bacf"));
                    mThursday_cb.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#333e50"))));
                    mThursday_cb.setTextColor(Color.parseColor("#a3bacf"));
                    mFriday_cb.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#333e50"))));
                    mFriday_cb.setTextColor(Color.parseColor("#a3bacf"));
                    mSaturday_cb.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#333e50"))));
                    mSaturday_cb.setTextColor(Color.parseColor("#a3bacf"));
                    mSunday_cb.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#333e50"))));
                    mSunday_cb.setTextColor(Color.parseColor("#a3bacf"));
                    onlyonce.setTag("on");
                    once = 1; //only  once
                    mon = 0;
                    tue = 0;
                    wed = 0;
                    thu = 0;
                    fri = 0;
                    sat = 0;
                    sun = 0;
                    Toast.makeText(mContext,
                            "Your have selected OnlyOnce. Trip is going to start ontime Today!. ", Toast.LENGTH_SHORT)
                            .show();
                } else if (tag.equals("on")) {

                    onlyonce.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#333e50"))));
                    onlyonce.setTextColor(Color.parseColor("#a3bacf"));
                    onlyonce.setTag("off");
                    once = 0;
                }
            }
        });
        // Day toggle, the pattern all seven day handlers follow. Turning a day on paints it
        // selected, paints Only once unselected and sets once to 0, while leaving the other days
        // as they are, so several days can be combined. Turning it off changes only this day. For
        // example, tapping Monday then Friday gives mon 1, fri 1 and once 0.
        mMonday_cb.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String tag = mMonday_cb.getTag().toString().trim();
                if (tag.equals("off")) {
                    mMonday_cb.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#a3bacf"))));
                    mMonday_cb.setTextColor(Color.parseColor("#333e50"));
                    onlyonce.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#333e50"))));
                    onlyonce.setTextColor(Color.parseColor("#a3bacf"));
                    mMonday_cb.setTag("on");
                    mon = 1;
                    once = 0;
                } else if (tag.equals("on")) {

                    mMonday_cb.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#333e50"))));
                    mMonday_cb.setTextColor(Color.parseColor("#a3bacf"));
                    mMonday_cb.setTag("off");
                    mon = 0;
                }
            }
        });
        mTuesday_cb.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String tag = mTuesday_cb.getTag().toString().trim();
                if (tag.equals("off")) {
                    mTuesday_cb.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#a3bacf"))));
                    mTuesday_cb.setTextColor(Color.parseColor("#333e50"));
                    onlyonce.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#333e50"))));
                    onlyonce.setTextColor(Color.parseColor("#a3bacf"));
                    mTuesday_cb.setTag("on");
                    tue = 1;
                    once = 0;
                } else if (tag.equals("on")) {

                    mTuesday_cb.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#333e50"))));
                    mTuesday_cb.setTextColor(Color.parseColor("#a3bacf"));
                    mTuesday_cb.setTag("off");
                    tue = 0;
                }
            }
        });
        mWednesday_cb.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String tag = mWednesday_cb.getTag().toString().trim();
                if (tag.equals("off")) {
                    mWednesday_cb.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#a3bacf"))));
                    mWednesday_cb.setTextColor(Color.parseColor("#333e50"));
                    onlyonce.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#333e50"))));
                    onlyonce.setTextColor(Color.parseColor("#a3bacf"));
                    mWednesday_cb.setTag("on");
                    wed = 1;
                    once = 0;
                } else if (tag.equals("on")) {

                    mWednesday_cb.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#333e50"))));
                    mWednesday_cb.setTextColor(Color.parseColor("#a3bacf"));
                    mWednesday_cb.setTag("off");
                    wed = 0;
                }
            }
        });
        mThursday_cb.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String tag = mThursday_cb.getTag().toString().trim();
                if (tag.equals("off")) {
                    mThursday_cb.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#a3bacf"))));
                    mThursday_cb.setTextColor(Color.parseColor("#333e50"));
                    onlyonce.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#333e50"))));
                    onlyonce.setTextColor(Color.parseColor("#a3bacf"));
                    mThursday_cb.setTag("on");
                    thu = 1;
                    once = 0;
                } else if (tag.equals("on")) {

                    mThursday_cb.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#333e50"))));
                    mThursday_cb.setTextColor(Color.parseColor("#a3bacf"));
                    mThursday_cb.setTag("off");
                    thu = 0;
                }
            }
        });
        mFriday_cb.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String tag = mFriday_cb.getTag().toString().trim();
                if (tag.equals("off")) {
                    mFriday_cb.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#a3bacf"))));
                    mFriday_cb.setTextColor(Color.parseColor("#333e50"));
                    onlyonce.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#333e50"))));
                    onlyonce.setTextColor(Color.parseColor("#a3bacf"));
                    mFriday_cb.setTag("on");
                    fri = 1;
                    once = 0;
                } else if (tag.equals("on")) {

                    mFriday_cb.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#333e50"))));
                    mFriday_cb.setTextColor(Color.parseColor("#a3bacf"));
                    mFriday_cb.setTag("off");
                    fri = 0;
                }
            }
        });
        mSaturday_cb.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String tag = mSaturday_cb.getTag().toString().trim();
                if (tag.equals("off")) {
                    mSaturday_cb.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#a3bacf"))));
                    mSaturday_cb.setTextColor(Color.parseColor("#333e50"));
                    onlyonce.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#333e50"))));
                    onlyonce.setTextColor(Color.parseColor("#a3bacf"));
                    mSaturday_cb.setTag("on");
                    sat = 1;
                    once = 0;

                } else if (tag.equals("on")) {

                    mSaturday_cb.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#333e50"))));
                    mSaturday_cb.setTextColor(Color.parseColor("#a3bacf"));
                    mSaturday_cb.setTag("off");
                    sat = 0;
                }
            }
        });
        // Last of the day toggles; each handler writes only its own flag and once, never another
        // day's flag.
        mSunday_cb.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String tag = mSunday_cb.getTag().toString().trim();
                if (tag.equals("off")) {
                    mSunday_cb.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#a3bacf"))));
                    mSunday_cb.setTextColor(Color.parseColor("#333e50"));
                    onlyonce.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#333e50"))));
                    onlyonce.setTextColor(Color.parseColor("#a3bacf"));
                    mSunday_cb.setTag("on");
                    sun = 1;
                    once = 0;

                } else if (tag.equals("on")) {

                    mSunday_cb.setBackgroundDrawable(Util.getCirle(Integer.valueOf(Color.parseColor("#333e50"))));
                    mSunday_cb.setTextColor(Color.parseColor("#a3bacf"));
                    mSunday_cb.setTag("off");
                    sun = 0;
                }
            }
        });

        MyLoc.setBackgroundResource(R.drawable.location_iocn);

        // Replaces the Geocoder made earlier in this method with one bound to the device's default
        // locale; the location buttons use this later instance because they only run on a click,
        // after onCreate returns.
        geocoder = new Geocoder(this, Locale.getDefault());

        cal = Calendar.getInstance();

        // Shows the current time in the alert label through Utils.healthCardTimeSiteVieving and
        // seeds selected_alarm_time to match, e.g. 14:03 becomes "14:3", so saving without
        // touching the picker uses the moment the screen opened.
        alarm_datetime_textView.setText(Utils.healthCardTimeSiteVieving(cal.getTimeInMillis()));
        selected_alarm_time = cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE);

        spinner = (Spinner) findViewById(R.id.spinner);
        // Items go in before the listener is attached; onItemSelected then sets mile from
        // whichever item the spinner reports as selected.
        addItemsOnSpinner2();
        addListenerOnSpinnerItemSelection();

        // A custom title bar replaces the standard action bar content: home, up and title are
        // hidden and the inflated view spans the full width.
        View v = LayoutInflater.from(mContext).inflate(R.layout.addcommutetitlebar, null);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.events_action_bar_color)));
        v.findViewById(R.id.home_lyt_evets);
        // The close area in the custom bar finishes the screen without saving and without setting
        // a result.
        LinearLayout cls = (LinearLayout) v.findViewById(R.id.home_lyt_newtrip);
        cls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Save lives in the custom title bar as a TextView; this local variable shadows the Button
        // field of the same name. Its clicks go to this activity's onClick, which starts the save
        // chain.
        TextView Save = (TextView) v.findViewById(R.id.esave);
        Save.setOnClickListener(this);
        // Fills the source from the device position. When GPSTracker reports it can get a
        // location, the position is stored in lat1, lan1, slat and slon, then reverse-geocoded for
        // up to five addresses. The first address's lines are joined with spaces and trimmed, so
        // lines "A" and "B" give "A B"; with no address the field gets "No Address returned!". On
        // an IOException the coordinates are already updated but the text field keeps its old
        // value. Without a location it only prints "Unable".
        correntLoc.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (mGPS.canGetLocation) {
                    mGPS.getLocation();
                    try {
                        lat1 = mGPS.getLatitude();
                        lan1 = mGPS.getLongitude();
                        slat = String.valueOf(lat1);
                        slon = String.valueOf(lan1);
                        List<Address> addresses = geocoder.getFromLocation(lat1, lan1, 5);
                        Log.d("Correct location", "" + addresses);

                        if (addresses != null && addresses.size() != 0) {
                            Address returnedAddress = addresses.get(0);
                            StringBuilder strReturnedAddress = new StringBuilder("");

                            for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                                strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ");
                                Log.d("appened string", "" + strReturnedAddress);
                            }

                            fulladress = strReturnedAddress.toString().trim();

                        } else {
                            fulladress = "No Address returned!";
                        }

                        source = fulladress;

                        from.setText(source);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    System.out.println("Unable");
                }

            }

        });

        // Fills the destination text field from the current position in the same way as the source
        // handler, including the fallback text and the IOException case, and stores the text in
        // destination.
        DestLoc.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (mGPS.canGetLocation) {
                    mGPS.getLocation();
                    try {
                        lat1 = mGPS.getLatitude();
                        lan1 = mGPS.getLongitude();
                        slat = String.valueOf(lat1);
                        slon = String.valueOf(lan1);
                        List<Address> addresses = geocoder.getFromLocation(lat1, lan1, 5);
                        Log.d("Correct location", "" + addresses);
                        if (addresses != null && addresses.size() != 0) {
                            Address returnedAddress = addresses.get(0);
                            StringBuilder strReturnedAddress = new StringBuilder("");

                            for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                                strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ");
                                Log.d("appened string", "" + strReturnedAddress);
                            }

                            fulladress = strReturnedAddress.toString().trim();

                        } else {
                            fulladress = "No Address returned!";
                        }

                        destination = fulladress;

                        to.setText(destination);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    System.out.println("Unable");
                }

            }

        });

        // Opens a dialog with a 12-hour time picker. The change listener updates cal, the label
        // and selected_alarm_time on every spin, so a time is taken even if the dialog is closed
        // without OK; OK reads the picker once more and dismisses the dialog.
        alarm_datetime_textView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                final Dialog d = new Dialog(CommutActivityNew.this);
                d.setTitle("Choose Time");
                d.setContentView(R.layout.timep);
                d.show();
                timePicker = (TimePicker) d.findViewById(R.id.timep);
                timePicker.setIs24HourView(false);
                // The picker opens at the time the screen was created, then at the last chosen time.
                timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
                timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
                timePicker.setOnTimeChangedListener(change);

                Button ok = (Button) d.findViewById(R.id.button1);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int selhr = timePicker.getCurrentHour();
                        int selmn = timePicker.getCurrentMinute();
                        selected_alarm_time = selhr + ":" + selmn;
                        d.dismiss();

                    }
                });

            }

        });

    }

    /**
     * Builds a calendar for today at the picked hour and minute, keeping the current seconds and
     * milliseconds, and pushes it to timecheck, selected_alarm_time, cal and the label. Picking
     * 08:30 gives "8:30" and a label made from today's date at that time.
     */
    android.widget.TimePicker.OnTimeChangedListener change = new android.widget.TimePicker.OnTimeChangedListener() {

        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            Calendar datetime = Calendar.getInstance();
            datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            datetime.set(Calendar.MINUTE, minute);
            timecheck = datetime.getTimeInMillis();
            selected_alarm_time = hourOfDay + ":" + minute;
            cal = datetime;
            alarm_datetime_textView.setText(Utils.healthCardTimeSiteVieving(datetime.getTimeInMillis()));

        }

    };

    /**
     * Consumes the first back press by closing the screen with no result set. Repeated back events
     * from a held key, and all other keys, go to the default handling, whose result is returned.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bResult = true;

        if ((keyCode == KeyEvent.KEYCODE_BACK) && (0 == event.getRepeatCount())) {
            finish();
        } else {
            bResult = super.onKeyDown(keyCode, event);
        }

        return bResult;
    }

    /**
     * The null check lets every exit path of the save chain call this even when no dialog is
     * showing.
     */
    private void removeProgressbar() {
        if (_pd != null) {
            _pd.dismiss();
            _pd = null;
        }
    }

    /**
     * Shows an indeterminate dialog with an empty title and the given text and keeps it in _pd. A
     * reference already held is replaced, not dismissed, so callers remove the old one first, as
     * TimeDistanceAsyncTask does before showing the processing text.
     */
    private void showProgressbar(String string) {
        _pd = ProgressDialog.show(this, "", string, true);
    }

    /**
     * Home closes the screen and menu2 opens or closes the right drawer when it exists; every case
     * still passes the item to the base class and returns its result.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu2:
                if (slide_me != null)
                    slide_me.toggleRightDrawer();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Second stage: asks the directions service for the route between source and destination and,
     * from the first leg, builds pojo and starts AddCommuteTrip.
     */
    class TimeDistanceAsyncTask extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Both address strings are URL-encoded as UTF-8, so spaces become "+" and "A&B" becomes
         * "A%26B", which keeps them from breaking the query string. The response body is returned
         * as a string; on a protocol or I/O error the result stays null.
         */
        protected String doInBackground(String... params) {
            String page = null;

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = null;

            try {
                httppost = new HttpPost("http://maps.google.com/maps/api/directions/json?origin="
                        + URLEncoder.encode(source, "UTF-8") + "&destination="
                        + URLEncoder.encode(destination, "UTF-8") + "&sensor=true");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            HttpResponse response = null;
            try {
                response = httpclient.execute(httppost);
                if (response != null)
                    page = EntityUtils.toString(response.getEntity());

            } catch (ClientProtocolException e) {
                Log.d("client error", "" + page);
            } catch (IOException e) {
                // Dialogs can only be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        commnDilaog("Error ", "Unexpected error please try again", 1);
                    }
                });
            }
            return page;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            removeProgressbar();
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray routeArray = (JSONArray) jsonObject.get("routes");

                    if (routeArray.length() < 1)
                        timeToDestination = 0;

                    JSONArray legs = (JSONArray) routeArray.getJSONObject(0).get("legs");
                    if (legs.length() < 1)
                        timeToDestination = 0;

                    JSONObject firstLeg = legs.getJSONObject(0);

                    JSONObject duration = (JSONObject) firstLeg.get("duration");
                    JSONObject distance = (JSONObject) firstLeg.get("distance");

                    timeToDestination = (Integer) duration.get("value");
                    distanceToDestination = (Integer) distance.get("value");

                    new Geocoder(CommutActivityNew.this);

                    if ((onlyonce.getTag().toString().trim() == "on")
                            || (mMonday_cb.getTag().toString().trim() == "on")
                            || (mTuesday_cb.getTag().toString().trim() == "on")
                            || (mWednesday_cb.getTag().toString().trim() == "on")
                            || (mThursday_cb.getTag().toString().trim() == "on")
                            || (mFriday_cb.getTag().toString().trim() == "on")
                            || (mSaturday_cb.getTag().toString().trim() == "on")
                            || (mSunday_cb.getTag().toString().trim() == "on")) {
                        new DBHelper(mContext);
                        // The trip is assembled from fields set earlier: the name and addresses
                        // from onClick, coordinates from GeocoderTask, mile from the spinner, the
                        // day flags from the toggles and the alert time string.
                        pojo = new Community();

                        pojo.setName(TripName);
                        pojo.setSource(source);
                        pojo.setDestination(destination);
                        pojo.setSrclat(slat);
                        pojo.setSrclng(slon);
                        pojo.setDestlat(dlat);
                        pojo.setDestlng(dlon);

                        pojo.setreminddistace(mile);
                        pojo.settimetodistance(timeToDestination);
                        pojo.setDestancetodestination(distanceToDestination);
                        pojo.setIstrue(1);
                        pojo.setSunday(sun);
                        pojo.setMonday(mon);
                        pojo.setTuesday(tue);
                        pojo.setWednusday(wed);
                        pojo.setThusday(thu);
                        pojo.setFriday(fri);
                        pojo.setSaterday(sat);
                        pojo.setOnlyonce(once);
                        pojo.setTime(selected_alarm_time);
                        pojo.setSettingistrue(1);

                        // A fresh progress dialog replaces the one removed at the top of this
                        // method and stays up until AddCommuteTrip finishes.
                        showProgressbar(getString(R.string.processing));
                        // With executeOnExecutor and THREAD_POOL_EXECUTOR the task runs alongside
                        // other AsyncTasks rather than waiting in the default serial queue; plain
                        // execute() covers versions below Utils.targetVesrion.
                        if (Utils.currentapiVersion >= Utils.targetVesrion) {
                            new AddCommuteTrip().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            new AddCommuteTrip().execute();
                        }

                    } else {
                        // Reached when the check above finds neither a repeat day nor Only once;
                        // nothing is sent and the earlier progress dialog is already gone.
                        Toast.makeText(mContext, "Select the day", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any parsing failure lands here and shows the server-not-responding alert: an
                    // empty routes or legs array, where getJSONObject(0) throws, a missing key, or
                    // a value that is not an Integer.
                    Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding),
                            getString(R.string.warning), mContext);
                }
            }

        }

    }

    /**
     * Save handler. It stops at the first empty field or when there is no network connection.
     * Otherwise it reads the name and both addresses, shows the progress dialog and starts
     * GeocoderTask with source as the first argument and destination as the second, which is the
     * order that task reads them.
     */
    public void onClick(View v) {
        if (textFieldValidations()) {

            if (!Util.haveNetworkConnection(getApplicationContext())) {
                commnDilaog("Information", "Internet Connection not available,Please check internet settings", 0);
            } else {

                TripName = favname.getText().toString();
                source = from.getText().toString();
                destination = to.getText().toString();
                showProgressbar("Please wait");

                new GeocoderTask().execute(source, destination);
            }
        }
    }

    // Validating text fields
    public boolean textFieldValidations() {
        boolean isTextFieldValidated = false;
        // Checks run in the order name, source, destination. Only the first empty field gets the
        // error and the focus. Length is measured after trimming, so text made only of spaces
        // counts as empty.
        if (favname.getText().toString().trim() == null || favname.getText().toString().trim().length() == 0) {
            favname.setError("Please Enter Trip Name");
            favname.requestFocus();

        } else {
            favname.setError(null);
            if (from.getText().toString().trim() == null || from.getText().toString().trim().length() == 0) {
                from.setError("Please Enter Source Address");
                from.requestFocus();
            } else {
                from.setError(null);

                if (to.getText().toString().trim() == null || to.getText().toString().trim().length() == 0) {
                    to.setError("Please Enter Destination Address");
                    to.requestFocus();
                } else {
                    to.setError(null);
                    isTextFieldValidated = true;

                }
            }
        }
        // True only when all three fields hold text other than spaces; each field that passed has
        // had its error cleared.
        return isTextFieldValidated;
    }

    /**
     * Shows a modal alert whose single Ok button closes it; it reports the network and directions
     * errors.
     */
    private void commnDilaog(String title, String message, int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if (locationManager != null) {
                    locationManager.removeTestProvider(destination);
                }

                dialog.dismiss();

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Fills the reminder spinner with six labels, "0- Mile" to "5- Mile", whose order and exact
     * text onItemSelected relies on to pick mile. The adapter subclass restyles the rows: the
     * closed spinner shows 18 sp text in #a3bacf, and dropdown rows show 18 sp text in #7c8a9d on
     * white. The casts to TextView hold because both platform layouts used here have a TextView as
     * their root.
     */
    public void addItemsOnSpinner2() {

        spinner = (Spinner) findViewById(R.id.spinner);
        List<String> list = new ArrayList<String>();
        list.add("0- Mile");
        list.add("1- Mile");
        list.add("2- Mile");
        list.add("3- Mile");
        list.add("4- Mile");
        list.add("5- Mile");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list) {
            // For Normal View
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextSize(18);
                ((TextView) v).setTextColor(Color.parseColor("#a3bacf"));
                return v;
            }

            // For DropDown View
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setBackgroundColor(Color.WHITE);
                ((TextView) v).setTextSize(18);
                ((TextView) v).setTextColor(Color.parseColor("#7c8a9d"));
                return v;
            }
        };
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    // get the selected dropdown list value
    public void addListenerOnSpinnerItemSelection() {

        // Looks up the same spinner again and routes its selections to onItemSelected.
        spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);
    }

    /**
     * Values of 10 and above are returned as they are, smaller ones get one leading zero: 7 gives
     * "07", 12 gives "12".
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * Maps the label to mile. "0- Mile" maps to 50 rather than 0, and labels 1 to 4 map to 1000
     * times their number, e.g. "3- Mile" gives 3000. Any other text falls to the else branch and
     * gives 5000, the same as "5- Mile".
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        remindme = parent.getItemAtPosition(position).toString();
        if (remindme.equals("0- Mile")) {
            mile = 50;

        } else if (remindme.equals("1- Mile")) {
            mile = 1000;
        } else if (remindme.equals("2- Mile")) {
            mile = 2000;
        } else if (remindme.equals("3- Mile")) {
            mile = 3000;
        } else if (remindme.equals("4- Mile")) {
            mile = 4000;
        } else {
            mile = 5000;
        }
    }

    /**
     * Forward-geocodes the address, asking for up to five matches and using the first. A test of 1
     * stores the result as the source coordinates, any other value as the destination. Returns
     * false and leaves the fields untouched when nothing matches or the Geocoder throws
     * IOException, and true after storing.
     */
    public boolean getLocationFromAddress(String strAddress, int test) {
        Geocoder coder = new Geocoder(this);
        List<Address> address;
        try {
            address = coder.getFromLocationName(strAddress, 5);
            if (address != null && address.size() != 0) {
                Address location = address.get(0);
                location.getLatitude();
                location.getLongitude();

                if (test == 1) {
                    slon = String.valueOf(location.getLongitude());
                    slat = String.valueOf(location.getLatitude());
                } else {
                    dlon = String.valueOf(location.getLongitude());
                    dlat = String.valueOf(location.getLatitude());
                }
            } else {
                return false;
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * There is no reset here, so mile keeps the value from the last selection.
     */
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Builds the right drawer's menu from NavigationUtils constants: nine entries in the order
     * home, profile, events, reminders, AirMobile, fitness, ergonomics, help and logout. Each
     * entry gets a mode, a name and an icon id, and the list goes to RightMenuAdapter together
     * with the drawer and the list view.
     */
    private void setRightAdapter() {
        slide_me = new SimpleSideDrawer(this);
        slide_me.setRightBehindContentView(R.layout.left_menu);
        ListView listview = (ListView) slide_me.getRightBehindView().findViewById(R.id.listview);
        ArrayList<com.galvitro.me.core.MenuItem> list = new ArrayList<com.galvitro.me.core.MenuItem>();
        com.galvitro.me.core.MenuItem item = new com.galvitro.me.core.MenuItem();
        item.setMode(NavigationUtils.sHome);
        item.setName(NavigationUtils.sHomeName);
        item.setDrawableid(NavigationUtils.sHomeDrawable);
        list.add(item);
        com.galvitro.me.core.MenuItem item1 = new com.galvitro.me.core.MenuItem();
        item1.setMode(NavigationUtils.sMyProfile);
        item1.setName(NavigationUtils.sMyProfileName);
        item1.setDrawableid(NavigationUtils.sMyProfileDrawable);
        list.add(item1);
        com.galvitro.me.core.MenuItem item2 = new com.galvitro.me.core.MenuItem();
        item2.setMode(NavigationUtils.sEvents);
        item2.setName(NavigationUtils.sEventsName);
        item2.setDrawableid(NavigationUtils.sEventsDrawable);
        list.add(item2);
        com.galvitro.me.core.MenuItem item3 = new com.galvitro.me.core.MenuItem();
        item3.setMode(NavigationUtils.sReminders);
        item3.setName(NavigationUtils.sRemindersName);
        item3.setDrawableid(NavigationUtils.sRemindersDrawable);
        list.add(item3);
        com.galvitro.me.core.MenuItem item4 = new com.galvitro.me.core.MenuItem();
        item4.setMode(NavigationUtils.sAirMobile);
        item4.setName(NavigationUtils.sAirMobileName);
        item4.setDrawableid(NavigationUtils.sAirMobileDrawable);
        list.add(item4);
        com.galvitro.me.core.MenuItem item5 = new com.galvitro.me.core.MenuItem();
        item5.setMode(NavigationUtils.sFitness);
        item5.setName(NavigationUtils.sFitnessName);
        item5.setDrawableid(NavigationUtils.sFitnessDrawable);
        list.add(item5);
        com.galvitro.me.core.MenuItem item6 = new com.galvitro.me.core.MenuItem();
        item6.setMode(NavigationUtils.sErgonomics);
        item6.setName(NavigationUtils.sErgonomicsName);
        item6.setDrawableid(NavigationUtils.sErgonomicsDrawable);
        list.add(item6);
        com.galvitro.me.core.MenuItem item7 = new com.galvitro.me.core.MenuItem();
        item7.setMode(NavigationUtils.sHelp);
        item7.setName(NavigationUtils.sHelpName);
        item7.setDrawableid(NavigationUtils.sHelpDrawable);
        list.add(item7);
        com.galvitro.me.core.MenuItem item8 = new com.galvitro.me.core.MenuItem();
        item8.setMode(NavigationUtils.sLogout);
        item8.setName(NavigationUtils.sLogoutName);
        item8.setDrawableid(NavigationUtils.sLogoutDrawable);
        list.add(item8);
        listview.setAdapter(new RightMenuAdapter(mContext, list, slide_me, listview));
    }

    /**
     * Listener for the afr button; it only shows a "Feature Coming Soon" toast.
     */
    View.OnClickListener comingSoonListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Toast.makeText(getApplicationContext(), "Feature Coming Soon", 1000).show();

        }
    };

    /**
     * Day toggles. Each view's tag, "on" or "off", is the state the click handlers read and flip.
     */
    TextView mFriday_cb, mTuesday_cb, mMonday_cb, mWednesday_cb, mThursday_cb, mSaturday_cb, mSunday_cb;

    /**
     * Day flags, 1 for selected and 0 otherwise, copied into the trip. The handlers keep once
     * exclusive with the days: setting once to 1 clears all seven, and turning any day on sets
     * once to 0.
     */
    int sun = 0, mon = 0, tue = 0, wed = 0, thu = 0, fri = 0, sat = 0, once = 0;

    TextView onlyonce;

    /**
     * First stage: resolves both addresses to coordinates through WebServices.getLocationInfo and
     * leaves them in slat, slon, dlat and dlon. It returns null, so onPostExecute reads the
     * fields, not its argument.
     */
    private class GeocoderTask extends AsyncTask<String, Void, JSONObject> {
        /**
         * Reads results[0].geometry.location lng and lat from each reply. A value of exactly 0 is
         * not stored, and any exception, such as an empty results array, is swallowed, so a failed
         * lookup leaves the field with whatever it already held. When the first reply is null the
         * destination is not looked up at all.
         */
        protected JSONObject doInBackground(String... locationName) {

            JSONObject jsonObject;
            jsonObject = new WebServices(mContext).getLocationInfo(locationName[0]);

            if (jsonObject != null) {
                double mLongitude;
                double mLatitude;
                try {
                    mLongitude = ((JSONArray) jsonObject.get("results")).getJSONObject(0).getJSONObject("geometry")
                            .getJSONObject("location").getDouble("lng");
                    if (mLongitude != 0) {
                        slon = String.valueOf(mLongitude);
                        Log.d("slon", "     " + slon);

                    }
                    mLatitude = ((JSONArray) jsonObject.get("results")).getJSONObject(0).getJSONObject("geometry")
                            .getJSONObject("location").getDouble("lat");
                    if (mLatitude != 0) {
                        slat = String.valueOf(mLatitude);
                        Log.d("slat", "     " + slat);
                    }
                } catch (Exception e) {
                }
                jsonObject = new WebServices(mContext).getLocationInfo(locationName[1]);
                try {
                    mLongitude = ((JSONArray) jsonObject.get("results")).getJSONObject(0).getJSONObject("geometry")
                            .getJSONObject("location").getDouble("lng");
                    Log.d("mLongitude1", "     " + mLongitude);
                    mLatitude = ((JSONArray) jsonObject.get("results")).getJSONObject(0).getJSONObject("geometry")
                            .getJSONObject("location").getDouble("lat");
                    Log.d("mLongitude2", "     " + mLatitude);
                    if (mLongitude != 0) {
                        dlon = String.valueOf(mLongitude);
                        Log.d("dlon", "     " + dlon);
                    }
                    mLatitude = ((JSONArray) jsonObject.get("results")).getJSONObject(0).getJSONObject("geometry")
                            .getJSONObject("location").getDouble("lat");
                    if (mLatitude != 0) {
                        dlat = String.valueOf(mLatitude);
                        Log.d("dlat", "     " + dlat);
                    }
                } catch (Exception e) {
                }
            }
            return null;
        }

        protected void onPostExecute(JSONObject o) {
            // This stops when any coordinate is still null, so a trip is not saved without both
            // the source and the destination position.
            if (slat == null || slon == null || dlon == null || dlat == null) {
                removeProgressbar();
                Toast.makeText(mContext, "Please Re-enter address...", Toast.LENGTH_SHORT).show();
            } else {
                // The progress dialog from onClick stays up until TimeDistanceAsyncTask removes
                // it. The executor choice uses the same version check as the one that starts
                // AddCommuteTrip.
                if (Utils.currentapiVersion >= Utils.targetVesrion) {
                    new TimeDistanceAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new TimeDistanceAsyncTask().execute();
                }

            }

        }

    }

    /**
     * Third stage: sends pojo to the server and, when the reply carries an id, stores the trip
     * locally.
     */
    private class AddCommuteTrip extends AsyncTask<String, Void, String> {
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // An empty response body is treated as having no connection, and the screen stays open
            // so the user can retry. So does a reply that cannot be handled, with an error.
            if (result.trim().length() > 0) {
                try {
                    JSONObject o = new JSONObject(result);
                    // The trip is stored in the local database only when the server returned an
                    // id. A reply without one is handled as an error below.
                    if (o.has("id")) {
                        // The server id is set before the local save so the stored row carries it.
                        pojo.setServerid(o.getInt("id"));
                        new DBHelper(mContext).saveCommuteFavList(pojo);
                    } else {
                        throw new JSONException("No trip id in the reply");
                    }
                } catch (Exception e) {
                    removeProgressbar();
                    Toast.makeText(mContext, "Unable to save the trip, please try again", Toast.LENGTH_SHORT).show();
                    return;
                }

                removeProgressbar();
                // Reached only after a successful local save. It starts the AlermCommutebddy
                // service, then reports RESULT_OK and closes; the other ways out of this screen
                // set no result, so the caller gets RESULT_CANCELED.
                Intent intent = new Intent(mContext, AlermCommutebddy.class);
                startService(intent);

                setResult(RESULT_OK);
                finish();

            } else {
                removeProgressbar();
                Toast.makeText(mContext, "Pls check your internet connection", Toast.LENGTH_SHORT).show();

            }

        }

        /**
         * Sends the user id read from preferences under "USERSID", with -1 passed as the default,
         * together with pojo, and returns the raw reply text for onPostExecute.
         */
        protected String doInBackground(String... strings) {
            String response = new WebServices(mContext).insetCommuteBuddy(
                    mPreferences.getValueFromPreference("USERSID", -1), pojo);
            Log.d("Doin background", response);
            return response;
        }
    }
}
