/*
 * Lets the user edit a saved commute trip. It loads the trip at the given list position from the
 * local database into the name, source and destination fields. The user can fill either address
 * from the current GPS fix, pick an alert time and choose a distance option. On save it validates
 * the fields and geocodes both addresses into slat/slon and dlat/dlon. It then asks the Google
 * Directions web service for duration and distance on a background task, and when the JSON answer
 * parses, every collected value goes as extras to commuupdatesettings and this screen closes. The
 * listeners, the validator and the task share state through activity fields, so geocoding on the
 * UI thread completes before the task starts.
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
import android.view.LayoutInflater;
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

import com.galvitro.me.NavigationUtils;
import com.galvitro.me.Utils;
import com.galvitro.me.adapter.RightMenuAdapter;
import com.galvitro.me.core.MenuItem;
import com.galvitro.me.db.DBHelper;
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
import org.json.JSONObject;

/**
 * Acts as its own click listener for the action bar's save view and as the spinner's selection
 * listener, so both routes end in the methods of this class.
 */
public class UpdateCommutTrip extends ActionBarActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    TextView RoutHeading;
    Context mContext;
    Spinner spinner;
    EditText favname;
    AutoCompleteTextView from, to;
    Button Save, afr;
    ImageButton MyLoc;
    ImageView correntLoc, DestLoc;
    /**
     * Trip values read from the form on save; source and destination are also what the directions
     * request encodes into its URL.
     */
    String TripName = "", destination = "", source = "", remindme = "";
    int valication = 1;
    LocationManager lm;
    /**
     * Coordinates kept as strings: the s pair belongs to the source and the d pair to the
     * destination, both written by getLocationFromAddress, while the GPS buttons also write the s
     * pair.
     */
    String slat, slon, fulladress, dlat, dlon;
    Double lat1, lan1, lat2, lan2;

    Geocoder geocoder;
    Location location;
    GPSTracker mGPS;
    TimePicker timepicker;
    Calendar cal;
    /**
     * Index 0 is blank so a 1-based month number indexes its short name directly, e.g. MONTHS[3]
     * is "Mar".
     */
    public static final String[] MONTHS = {" ", "Jan",
            "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov",
            "Dec"};
    private int hour;
    private int minute;

    LinearLayout alarm_button;
    TextView alarm_datetime_textView;
    /**
     * Epoch milliseconds of the picked alert time for today; it stays 0 until the time-change
     * listener fires, and textFieldValidations rejects any value before now.
     */
    long timecheck = 0;

    String selected_alarm_time = "", selected_alarm_date_time = "", selected_alarm_date = "", alarm_date_display = "";
    boolean isTime = false;
    /**
     * Holds the open progress dialog between showProgressbar and removeProgressbar; null when none
     * is shown.
     */
    private ProgressDialog _pd = null;
    public ArrayList<Community> favcom = new ArrayList<Community>();
    /**
     * mile is set from the spinner choice, the other two come from the directions response, and
     * all three go out as extras.
     */
    int mile, timeToDestination, distanceToDestination;
    /**
     * pos indexes the trip list read from DBHelper; editid and serverid come from the launching
     * intent and are passed on unchanged.
     */
    int editid, pos;
    int serverid = -1;

    /**
     * Listens for time picker changes, stores the picked time and shows it.
     */
    TimePicker.OnTimeChangedListener change = new TimePicker.OnTimeChangedListener() {

        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            // Starts from now and overrides only hour and minute, so the date stays today and the
            // seconds and milliseconds of now are kept; choosing an hour earlier than the current
            // one gives a past timestamp.
            Calendar datetime = Calendar.getInstance();
            datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            datetime.set(Calendar.MINUTE, minute);
            timecheck = datetime.getTimeInMillis();
            // No zero padding: 9 hours and 5 minutes become "9:5".
            selected_alarm_time = hourOfDay + ":" + minute;
            // Keeping the calendar lets the next opening of the picker start from this time.
            cal = datetime;

            alarm_datetime_textView.setText(Utils
                    .healthCardTimeSiteVieving(datetime.getTimeInMillis()));
        }
    };
    SimpleSideDrawer slide_me;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.commutbuddynewtrip);
        Utils.setCustomActionBar1(this, getSupportActionBar());
        mContext = this;
        // Runs after mContext is set because the drawer's adapter is given mContext.
        setRightAdapter();
        geocoder = new Geocoder(this);
        mGPS = new GPSTracker(this);
        favname = (EditText) findViewById(R.id.favname);
        from = (AutoCompleteTextView) findViewById(R.id.from);
        to = (AutoCompleteTextView) findViewById(R.id.to);
        MyLoc = (ImageButton) findViewById(R.id.place_ib);
        afr = (Button) findViewById(R.id.afr);
        // Uses the same view id as MyLoc, so both fields refer to one button, whose click fills
        // the source field.
        correntLoc = (ImageView) findViewById(R.id.place_ib);
        DestLoc = (ImageView) findViewById(R.id.to1);
        from.setAdapter(new PlacesAutoCompleteAdapter(this, android.R.layout.select_dialog_item));
        alarm_button = (LinearLayout) findViewById(R.id.time_button1);
        alarm_datetime_textView = (TextView) findViewById(R.id.alarm_time_textView);
        to.setAdapter(new PlacesAutoCompleteAdapter(this, android.R.layout.select_dialog_item));
        Bundle b = new Bundle();
        // The launching intent must carry extras, otherwise b is null; getInt returns 0 for any
        // missing key, so pos 0 and id 0 are used then.
        b = getIntent().getExtras();
        pos = b.getInt("pos");
        editid = b.getInt("id");
        serverid = b.getInt("SERVERID");
        Log.d("commute update is", editid + "   ghdfhfd   " + pos);
        // pos must be within the list read here, otherwise get throws IndexOutOfBoundsException.
        favcom = new DBHelper(UpdateCommutTrip.this).getCommuteBuddy();
        Community cm = favcom.get(pos);
        favname.setText(cm.getName());
        from.setText(cm.getSource());
        to.setText(cm.getDestination());
        // Seeds the alarm time from the stored trip, so it is passed on unchanged if the picker is
        // never used.
        selected_alarm_time = cm.getTime();
        MyLoc.setBackgroundResource(R.drawable.location_iocn);
        // Replaces the geocoder created above with one bound to the default locale; the GPS
        // buttons use this one.
        geocoder = new Geocoder(this, Locale.getDefault());
        // cal starts at now, so the picker first opens on the current time.
        cal = Calendar.getInstance();
        alarm_datetime_textView.setText(Utils
                .healthCardTimeSiteVieving(cal.getTimeInMillis()));

        spinner = (Spinner) findViewById(R.id.spinner);
        addItemsOnSpinner2();
        addListenerOnSpinnerItemSelection();
        // The inflated view carries the close and save controls wired below and replaces the
        // default title and home icon.
        View v = LayoutInflater.from(mContext).inflate(R.layout.updatecommutebuddyactionbar, null);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ActionBar.LayoutParams lp1 = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT);
        getSupportActionBar().setCustomView(v, lp1);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.events_action_bar_color)));
        LinearLayout home = (LinearLayout) v.findViewById(R.id.home_lyt_evets);

        LinearLayout cls = (LinearLayout) v.findViewById(R.id.home_lyt_edittrip);
        cls.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                UpdateCommutTrip.this.finish();
            }
        });

        // This local view shadows the Save field; its click goes to the activity's onClick, which
        // starts the save path.
        TextView Save = (TextView) v.findViewById(R.id.esave);

        Save.setOnClickListener(this);
        correntLoc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mGPS.canGetLocation) {
                    mGPS.getLocation();
                    try {
                        lat1 = mGPS.getLatitude();
                        lan1 = mGPS.getLongitude();

                        slat = String.valueOf(lat1);
                        slon = String.valueOf(lan1);
                        // Asks for up to five reverse-geocoded matches but uses only the first; a
                        // null or empty result puts the fixed message into the field instead of an
                        // address.
                        List<Address> addresses = geocoder.getFromLocation(lat1, lan1, 5);
                        Log.d("Correct location", "" + addresses);
                        if (addresses != null) {
                            if (addresses.size() != 0) {


                                Address returnedAddress = addresses.get(0);
                                StringBuilder strReturnedAddress = new StringBuilder("");
                                // Joins every address line with single spaces and trims the end;
                                // for lines "12 Main St" and "Springfield" the field gets "12 Main
                                // St Springfield".
                                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {

                                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ");
                                    Log.d("appened string", "" + strReturnedAddress);
                                }
                                fulladress = strReturnedAddress.toString().trim();
                            } else {
                                fulladress = "No Address returned!";
                            }
                        } else {
                            fulladress = "No Address returned!";
                        }
                        // The text in the field is what the save path geocodes again, so on a
                        // successful save slat and slon are replaced from this text.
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
        DestLoc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same steps as the source button, but the address goes to the destination field;
                // the coordinates are stored in the same lat1, lan1, slat and slon fields.
                if (mGPS.canGetLocation) {
                    mGPS.getLocation();
                    try {
                        lat1 = mGPS.getLatitude();
                        lan1 = mGPS.getLongitude();

                        slat = String.valueOf(lat1);
                        slon = String.valueOf(lan1);
                        List<Address> addresses = geocoder.getFromLocation(lat1, lan1, 5);
                        Log.d("Correct location", "" + addresses);
                        if (addresses != null) {
                            if (addresses.size() != 0) {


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
                        } else {
                            fulladress = "No Address returned!";
                        }
                        // dlat and dlon are set only when save geocodes this text.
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
        alarm_datetime_textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // A fresh dialog is built on each tap.
                final Dialog d = new Dialog(UpdateCommutTrip.this);
                d.setTitle("Choose Time");
                d.setContentView(R.layout.timep);
                d.show();

                timepicker = (TimePicker) d.findViewById(R.id.timep);
                // The picker shows a 12-hour clock but still reports hours 0 to 23.
                timepicker.setIs24HourView(false);
                // cal starts at the screen's creation time and then follows the last chosen time.
                timepicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
                timepicker.setCurrentMinute(cal.get(Calendar.MINUTE));
                // Only this listener updates timecheck and cal; opening and confirming without
                // changing the time leaves them as they were.
                timepicker.setOnTimeChangedListener(change);
                Button ok = (Button) d.findViewById(R.id.button1);

                ok.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // selected_alarm_time is rebuilt from the picker itself, in the same
                        // unpadded form as the listener.
                        int selhr = timepicker.getCurrentHour();
                        int selmn = timepicker.getCurrentMinute();

                        selected_alarm_time = selhr + ":" + selmn;


                        d.dismiss();

                    }
                });
            }
        });


        afr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only shows a notice; the button performs no other action.
                Toast.makeText(getApplicationContext(), "Feature Coming Soon...", 1000).show();
            }
        });


    }

    /**
     * Can be called when no dialog is open; clearing the field keeps a second call from dismissing
     * the same dialog again.
     */
    private void removeProgressbar() {

        if (_pd != null) {
            _pd.dismiss();
            _pd = null;
        }
    }

    private void showProgressbar(String string) {
        // Indeterminate and not cancelable; the only code that dismisses it is removeProgressbar,
        // reached at the end of onPostExecute.
        _pd = ProgressDialog.show(UpdateCommutTrip.this, "", string, true);
    }


    @Override
    public void onClick(View v) {
        // Nothing happens if any check fails, because textFieldValidations has already shown its
        // error.
        if (textFieldValidations()) {
            // The trip name is stored in upper case.
            TripName = favname.getText().toString().toUpperCase();
            source = from.getText().toString();
            destination = to.getText().toString();


            // The no-network dialog only informs; geocoding and the request below still run.
            if (!Util.haveNetworkConnection(getApplicationContext()))
                commnDilaog("Information", "Internet Connection not available,Please check internet settings", 0);
            // Geocodes source into slat/slon (test 1) and destination into dlat/dlon (test 0); &&
            // skips the destination when the source fails, and either failure shows the toast
            // instead of starting the request.
            if (getLocationFromAddress(source, 1) && getLocationFromAddress(destination, 0)) {

                // The progress dialog is opened before the task and closed in its onPostExecute.
                showProgressbar(getString(R.string.processing));
                // When Utils reports an API level at or above its target the task runs on the
                // shared thread pool, otherwise plain execute is used.
                if (Utils.currentapiVersion >= Utils.targetVesrion) {
                    new TimeDistanceAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new TimeDistanceAsyncTask().execute();
                }

            } else {
                Toast.makeText(mContext, "Entered address is wrong...", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Checks name, source, then destination, stopping at the first that is empty after trimming,
     * marking it with an error and moving focus there; each passing field has its error cleared.
     * Returns true only if all three are filled and timecheck is not earlier than now.
     */
    public boolean textFieldValidations() {
        boolean returnval = false;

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
                    // With timecheck still 0 because the picker was never changed, this test
                    // fails, so the time must be changed in the picker before save can proceed.
                    if (timecheck < System.currentTimeMillis()) {
                        Toast.makeText(mContext, "Time must be greater than current time", 1000).show();

                    } else {
                        returnval = true;
                    }
                }
            }

        }
        return returnval;
    }

    /**
     * Shows a modal alert with one Ok button that dismisses it.
     */
    private void commnDilaog(String header, String message, int val) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(header);
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (lm != null) {
                    lm.removeTestProvider(destination);
                }
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Fetches the route for source and destination off the UI thread and hands the parsed result
     * to the next screen; the string passed on is the raw response body, or null on any failure.
     */
    class TimeDistanceAsyncTask extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... params) {

            String page = null;


            HttpClient httpclient = new DefaultHttpClient();
            HttpResponse response;
            HttpPost httppost = null;
            try {
                // Both addresses are URL-encoded as UTF-8, so spaces and commas in free text form
                // valid query values; Java always supports UTF-8, so the catch below is not
                // reached in practice.
                httppost = new HttpPost(
                        "http://maps.google.com/maps/api/directions/json?" +
                                "origin=" + URLEncoder.encode(source, "UTF-8") +
                                "&destination=" + URLEncoder.encode(destination, "UTF-8") +
                                "&sensor=true");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            try {
                // ClientProtocolException is a subclass of IOException, so it must be caught
                // first; in both failure cases page stays null.
                response = httpclient.execute(httppost);
                if (response != null) {

                    // The whole body is read into one string for onPostExecute.
                    page = EntityUtils.toString(response.getEntity());

                }
            } catch (ClientProtocolException e) {


                Log.d("client error", "" + page);
            } catch (IOException e) {
                // Dialogs can only be shown from the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After this dialog, onPostExecute also receives null and shows its toast.
                        commnDilaog("Error ", "Unexpected error please try again", 1);
                    }
                });
            }


            return page;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            try {

                // A null result means the request failed; the user gets a short toast and stays on
                // this screen.
                if (result != null) {


                    JSONObject res = new JSONObject(result);

                    // Only the first route and its first leg are read.
                    JSONArray arr = (JSONArray) res.get("routes");
                    // An empty routes array sets timeToDestination to 0, but the following
                    // getJSONObject(0) then throws JSONException, so the catch below shows the
                    // alert instead.
                    if (arr.length() < 1) {
                        timeToDestination = 0;
                    }
                    JSONObject res1 = arr.getJSONObject(0);
                    JSONArray arr1 = (JSONArray) res1.get("legs");
                    if (arr1.length() < 1) {
                        timeToDestination = 0;
                    }
                    JSONObject res2 = arr1.getJSONObject(0);
                    JSONObject timeobj = (JSONObject) res2.get("duration");
                    JSONObject distance = (JSONObject) res2.get("distance");
                    // In the Directions response duration.value is in seconds and distance.value
                    // in meters; the casts require JSON integers, and any other type throws
                    // ClassCastException, which the catch handles.
                    timeToDestination = (Integer) timeobj.get("value");
                    distanceToDestination = (Integer) distance.get("value");


                    Geocoder geocoder = new Geocoder(
                            UpdateCommutTrip.this);
                    Community cm = new Community();


                    // Every value gathered here is handed on as an extra; slat/slon and dlat/dlon
                    // come from the geocoding done before the task started.
                    Intent i1 = new Intent(UpdateCommutTrip.this, commuupdatesettings.class);
                    i1.putExtra("pos", pos);
                    i1.putExtra("id", editid);
                    i1.putExtra("TripName", TripName);
                    i1.putExtra("source", source);
                    i1.putExtra("destination", destination);
                    i1.putExtra("slat", slat);
                    i1.putExtra("slon", slon);
                    i1.putExtra("dlat", dlat);
                    i1.putExtra("dlon", dlon);
                    i1.putExtra("mile", mile);
                    i1.putExtra("timeToDestination", timeToDestination);
                    i1.putExtra("SERVERID", serverid);
                    i1.putExtra("distanceToDestination", distanceToDestination);
                    i1.putExtra("selected_alarm_time", selected_alarm_time);

                    // Request code 99 matches the check in onActivityResult.
                    startActivityForResult(i1, 99);
                    UpdateCommutTrip.this.finish();

                } else {
                    Toast.makeText(mContext, "Unable find time ", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

                // Any parse or cast failure ends here with a server-not-responding warning; the
                // screen stays open.
                Utils.showAlertDialogWithTitle(UpdateCommutTrip.this.getString(R.string.server_not_reponding), UpdateCommutTrip.this.getString(R.string.warning), mContext);

            }
            // Runs after either branch and after the catch, so the dialog opened in onClick is
            // closed on every path.
            removeProgressbar();
        }
    }

    public void addItemsOnSpinner2() {

        // Six fixed labels; onItemSelected matches these exact strings, so changing a label here
        // requires changing it there too.
        spinner = (Spinner) findViewById(R.id.spinner);
        List<String> list = new ArrayList<String>();
        list.add("0- Mile");
        list.add("1- Mile");
        list.add("2- Mile");
        list.add("3- Mile");
        list.add("4- Mile");
        list.add("5- Mile");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the stock view and only restyles its text size and colour, which works
                // because simple_spinner_item is a single TextView.
                View v = super.getView(position, convertView, parent);

                ((TextView) v).setTextSize(18);
                ((TextView) v).setTextColor(Color.parseColor("#a3bacf"));

                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                // The open list gets a white background and a different text colour from the
                // closed spinner.
                v.setBackgroundColor(Color.WHITE);
                ((TextView) v).setTextSize(18);
                ((TextView) v).setTextColor(Color.parseColor("#7c8a9d"));


                return v;
            }
        };
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    public void addListenerOnSpinnerItemSelection() {
        spinner = (Spinner) findViewById(R.id.spinner);
        // Selection events go to this activity's onItemSelected.
        spinner.setOnItemSelectedListener(this);


    }

    /**
     * Left-pads a number below 10 with one zero: pad(7) gives "07", pad(12) gives "12".
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               int position, long id) {
        // On selecting a spinner item
        remindme = parent.getItemAtPosition(position).toString();

        // Maps the label to a value: "0- Mile" gives 50, "1- Mile" to "4- Mile" give 1000 times
        // the number, and any other label, including "5- Mile", falls to 5000.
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

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public boolean getLocationFromAddress(String strAddress, int test) {

        // Forward-geocodes with up to five matches and uses the first; returns false when there is
        // no match or the geocoder throws IOException, leaving the stored coordinates unchanged.
        Geocoder coder = new Geocoder(this);
        List<Address> address;
        boolean returnval = true;
        try {
            address = coder.getFromLocationName(strAddress, 5);

            if (address != null && address.size() != 0) {

                Address location = address.get(0);
                location.getLatitude();
                location.getLongitude();

                // test 1 writes the source pair; any other value writes the destination pair.
                if (test == 1) {
                    slon = String.valueOf(location.getLongitude());
                    slat = String.valueOf(location.getLatitude());
                } else {
                    dlon = String.valueOf(location.getLongitude());
                    dlat = String.valueOf(location.getLatitude());
                }
            } else {
                returnval = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            returnval = false;
        }
        return returnval;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 99 is passed up to this screen's caller before it
        // closes.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void setRightAdapter() {
        // Builds a right-hand drawer whose list shows nine fixed entries, home through logout,
        // taken from NavigationUtils constants.
        slide_me = new SimpleSideDrawer(this);
        slide_me.setRightBehindContentView(R.layout.left_menu);
        final ListView listview = (ListView) slide_me.getRightBehindView().findViewById(R.id.listview);
        ArrayList<MenuItem> items = new ArrayList<>();

        MenuItem item1 = new MenuItem();
        item1.setMode(NavigationUtils.sHome);
        item1.setName(NavigationUtils.sHomeName);
        item1.setDrawableid(NavigationUtils.sHomeDrawable);
        items.add(item1);


        MenuItem item2 = new MenuItem();
        item2.setMode(NavigationUtils.sMyProfile);
        item2.setName(NavigationUtils.sMyProfileName);
        item2.setDrawableid(NavigationUtils.sMyProfileDrawable);
        items.add(item2);

        MenuItem item3 = new MenuItem();
        item3.setMode(NavigationUtils.sEvents);
        item3.setName(NavigationUtils.sEventsName);
        item3.setDrawableid(NavigationUtils.sEventsDrawable);
        items.add(item3);


        MenuItem item4 = new MenuItem();
        item4.setMode(NavigationUtils.sReminders);
        item4.setName(NavigationUtils.sRemindersName);
        item4.setDrawableid(NavigationUtils.sRemindersDrawable);
        items.add(item4);

        MenuItem item5 = new MenuItem();
        item5.setMode(NavigationUtils.sAirMobile);
        item5.setName(NavigationUtils.sAirMobileName);
        item5.setDrawableid(NavigationUtils.sAirMobileDrawable);
        items.add(item5);


        MenuItem item6 = new MenuItem();
        item6.setMode(NavigationUtils.sFitness);
        item6.setName(NavigationUtils.sFitnessName);
        item6.setDrawableid(NavigationUtils.sFitnessDrawable);
        items.add(item6);


        MenuItem item7 = new MenuItem();
        item7.setMode(NavigationUtils.sErgonomics);
        item7.setName(NavigationUtils.sErgonomicsName);
        item7.setDrawableid(NavigationUtils.sErgonomicsDrawable);
        items.add(item7);

        MenuItem item8 = new MenuItem();
        item8.setMode(NavigationUtils.sHelp);
        item8.setName(NavigationUtils.sHelpName);
        item8.setDrawableid(NavigationUtils.sHelpDrawable);
        items.add(item8);


        MenuItem item9 = new MenuItem();
        item9.setMode(NavigationUtils.sLogout);
        item9.setName(NavigationUtils.sLogoutName);
        item9.setDrawableid(NavigationUtils.sLogoutDrawable);
        items.add(item9);


        // The adapter receives the drawer and the list as well as the items.
        listview.setAdapter(new RightMenuAdapter(mContext, items, slide_me, listview));
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The home button closes this screen; the event is still passed on to the superclass.
            case android.R.id.home:
                finish();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

}
