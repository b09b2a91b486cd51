/*
 * Lists grocery stores near the device's last known location and opens turn-by-turn directions to
 * a tapped store. onCreate builds the list, adapter and action bar, then either starts
 * GetAllRestaurantTask or finishes when no location is known. The task fetches and parses nearby
 * places off the UI thread. Back on the UI thread, it replaces businessObjsList, which
 * GroceriesAdapter reads through this activity, refreshes the rows, toggles the empty view and
 * dismisses the progress dialog. onDestroy dismisses that dialog and cancels a pending task.
 */
package com.galvitro.me.groceries;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.lunchbox.Business;
import com.galvitro.me.lunchbox.Checkin_Nearby_Places_Parser;
import com.galvitro.me.lunchbox.GooglePlaces;
import com.solvoto.me.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GroceriesScreen extends ActionBarActivity {
    ListView mUser_lv;
    TextView mEmpty_tv;
    GroceriesAdapter mHomeAdapter;
    Preferences mPreferences;
    LinearLayout mProgressbar;
    String searchTerm = "";
    /**
     * Replaced as a whole by the task result and never changed in place; it is public because the
     * adapter reads it directly.
     */
    public ArrayList<Business> businessObjsList = new ArrayList<Business>();
    Context mContext;
    String searchLocation = "";
    /**
     * Filled from DBHelper.getRestaurantHashMap by getfav, and only once the search has returned
     * results.
     */
    public HashMap<String, Integer> mHashMap = new HashMap<String, Integer>();
    private ProgressDialog _pd = null;
    private GetAllRestaurantTask mTask = null;
    boolean isOnscreen = true;
    int selpos = 0;
    /**
     * Set once in onCreate; both the place search and the directions start from it.
     */
    Location location;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_groceries_list);
        mContext = this;
        Bundle b = getIntent().getExtras();
        if (b != null) {
            searchTerm = b.getString("CATEGORY");
        }
        mEmpty_tv = (TextView) findViewById(R.id.empty_tv);
        mEmpty_tv.setVisibility(View.GONE);
        mUser_lv = (ListView) findViewById(R.id.user_lv);
        mProgressbar = (LinearLayout) findViewById(R.id.progressbar);
        mHomeAdapter = new GroceriesAdapter(mContext, this);
        mUser_lv.setAdapter(mHomeAdapter);
        mPreferences = new Preferences(this, getPackageName());
        setcustomActionBar();
        DBHelper dbhelper = new DBHelper(mContext);
        User user = dbhelper.getUserBYid(mPreferences.getValueFromPreference("USERSID", -1));
        if (user != null) {
            searchLocation = user.getCity();
        }
        // A stored city holding the literal text "null", in any letter case, counts as no city.
        if (searchLocation != null && searchLocation.equalsIgnoreCase("null")) {
            searchLocation = "";
        }
        location = Utils.getUserLastKnownLocation(mContext);
        // Without a last known location nothing can be searched, so the screen toasts and closes;
        // otherwise a progress dialog covers the wait.
        if (location != null) {
            showProgressbar(getString(R.string.processing));
            mTask = new GetAllRestaurantTask();
            // From Utils.targetVesrion upward the task goes to the thread pool, so it does not
            // queue behind other AsyncTasks, which plain execute() runs one at a time on newer
            // Android versions.
            if (Utils.currentapiVersion >= Utils.targetVesrion) {
                mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                mTask.execute();
            }
        } else {
            Utils.showToast("Location not available", this);
            finish();
        }
    }

    private void getfav() {
        mHashMap = new DBHelper(mContext).getRestaurantHashMap();
        mHomeAdapter.notifyDataSetChanged();
    }

    private void setcustomActionBar() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.reminder_custombar, null);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        ColorDrawable colorDwable = new ColorDrawable(Color.parseColor("#f77b15"));
        getSupportActionBar().setBackgroundDrawable(colorDwable);
        View view = v.findViewById(R.id.home_lyt);
        TextView title_tv = (TextView) v.findViewById(R.id.title_tv);
        title_tv.setText("Groceries");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // over_image is looked up in the activity layout, not in the custom bar.
        ImageView over_image = (ImageView) findViewById(R.id.over_image);
        over_image.setVisibility(View.GONE);
        view.setBackgroundDrawable(Utils.getBackGroundState("#f77b15", "#e2efd9"));
    }

    /**
     * Favourites load only when there are results; an empty result just shows the empty text.
     */
    private void checkEmptyView() {
        if (businessObjsList.size() > 0) {
            mEmpty_tv.setVisibility(View.GONE);
            getfav();
        } else
            mEmpty_tv.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home id closes the screen, and the event still reaches the superclass.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void clickONHotel(View v, boolean check) {
        // getPositionForView maps both a row and its address TextView to the row's position, which
        // lets both adapter listeners share this method.
        int pos = mUser_lv.getPositionForView(v);
        String s = Double.toString(location.getLatitude());
        String s1 = Double.toString(location.getLongitude());
        String latitude = businessObjsList.get(pos).getLatitude();
        String longitute = businessObjsList.get(pos).getLongitute();
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Directions run from the current coordinates s,s1 to the store's latitude and longitude
        // strings, which are inserted as they are.
        intent.setData(Uri.parse("http://maps.google.com/maps?f=d&hl=en&saddr="
                + s + "," + s1 + "&daddr=" + latitude + "," + longitute
                + "&dirflg=d&nav=1"));
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        // One navigation activity is tried first, then the same activity in the Google Maps
        // package; if neither is installed the tap does nothing.
        intent.setClassName("com.google.android.apps.m4ps",
                "com.google.android.maps.driveabout.app.NavigationActivity");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setClassName("com.google.android.apps.maps",
                    "com.google.android.maps.driveabout.app.NavigationActivity");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e1) {
                // ignore
            }
        }
    }

    private class GetAllRestaurantTask extends AsyncTask<String, Void, ArrayList<Business>> {
        @Override
        protected void onPostExecute(ArrayList<Business> result) {
            super.onPostExecute(result);
            // This runs on the UI thread, so swapping the list here cannot race the adapter's
            // reads; the copy keeps the parser's list apart from the one shown.
            businessObjsList = new ArrayList<Business>(result);
            mHomeAdapter.notifyDataSetChanged();
            mProgressbar.setVisibility(View.GONE);
            checkEmptyView();
            // Both the inline progress layout and the dialog end up cleared.
            removeProgressbar();
        }

        @Override
        protected ArrayList<Business> doInBackground(String... strings) {
            // Fetches the raw places response for "groceries" around location, lets
            // Checkin_Nearby_Places_Parser turn it into Business objects and returns that parser's
            // places list.
            ArrayList<Business> businessObjsList = null;
            GooglePlaces gp = new GooglePlaces();
            StringBuilder places = new StringBuilder();
            places.append(gp.getPlaces("groceries", location));
            places.toString();
            Checkin_Nearby_Places_Parser lunchbox_nearby_places_parser = new Checkin_Nearby_Places_Parser();
            lunchbox_nearby_places_parser.process(places.toString(), mContext);
            businessObjsList = lunchbox_nearby_places_parser.places;
            return businessObjsList;
        }
    }

    private void removeProgressbar() {
        // The null check turns a second call, as onDestroy makes after onPostExecute, into a
        // no-op.
        if (_pd != null) {
            _pd.dismiss();
            _pd = null;
        }
    }

    private void showProgressbar(String string) {
        // Shows an indeterminate dialog with no title; the handle is kept so removeProgressbar can
        // dismiss it.
        _pd = ProgressDialog.show(this, "", string, true);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity; cancel(false) lets a
        // running fetch finish, but per AsyncTask onPostExecute is then skipped, so a closed
        // screen is not updated.
        removeProgressbar();
        if (mTask != null) {
            mTask.cancel(false);
            mTask = null;
        }
        super.onDestroy();
    }


}
