/*
 * Shows the user's ergonomics reminder settings as a list, after first syncing them from a web
 * service into the local database. onCreate reads a maximum value from the database, builds a
 * custom action bar, and starts a background task only when a network connection is available. The
 * task fetches settings, parses each JSON entry into an Ergonomics object, saves it through
 * DBHelper and marks its category in shared preferences. It then reloads every stored row from the
 * database and either fills the list through the inner adapter or shows the empty-state text.
 */
package com.galvitro.me.ergonomics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.Ergonomics;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.solvoto.me.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErgCategriesList extends ActionBarActivity {
    /**
     * Scratch object for parsing; onPostExecute replaces it with a new instance for every array
     * element before filling and saving it.
     */
    Ergonomics currentErgonomics = new Ergonomics();
    /**
     * Read once in onCreate from the database and passed to getErgSettings as the third argument,
     * so the request uses the value from when the screen was created.
     */
    int max;
    Button add_erg;
    ListView listView;
    TextView empty_tv;
    /**
     * Assigned only in onPostExecute from db1.geterg(), before the adapter is attached; the
     * adapter reads rows from it by position.
     */
    ArrayList<Ergonomics> ergonomicsItems;
    Preferences mPreferences;
    private SharedPreferences sharedPreferences;
    /**
     * Shared editor for the "PREFERENCES" file, used by the task to record each category returned
     * by the server.
     */
    SharedPreferences.Editor editor;
    Context mcon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ergnomics_list);
        mcon=this;
        mPreferences = new Preferences(this, getPackageName());
        // Mode 0 is Context.MODE_PRIVATE.
        sharedPreferences = getSharedPreferences("PREFERENCES",
                0);
        editor = sharedPreferences.edit();
        DBHelper db = new DBHelper(this);
        max= db.getMaxValueErg();
        listView=(ListView)findViewById(R.id.erg_list);
        empty_tv=(TextView)findViewById(R.id.defult);
        add_erg=(Button)findViewById(R.id.add_erg);
        

        // The add button opens the Base activity; this list is refilled only by the task started
        // from onCreate.
        add_erg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ii =new Intent(getApplicationContext(),Base.class);

                startActivity(ii);
            }
        });

        // Inflated without a parent; the match-parent width and wrap-content height come from the
        // layout params passed to setCustomView.
        View v = LayoutInflater.from(mcon).inflate(R.layout.ergnomicstitlebar, null);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setCustomView(v,
                new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.action_bar_ergonomicscolor)));

        View view = v.findViewById(R.id.home_lyt_erg);
        ImageView backImg = (ImageView) v.findViewById(R.id.buttonback);
        TextView title = (TextView) v.findViewById(R.id.title);
        title.setText("Ergnomics");
        TextView txt_done = (TextView) v.findViewById(R.id.esave);
        txt_done.setVisibility(View.INVISIBLE);
        // The plus icon is configured but kept hidden, so the title bar only offers the back area.
        ImageView add =(ImageView)v.findViewById(R.id.over_image); add.setVisibility(View.GONE);add.setPadding(0,0,20,0);add.setImageResource(R.drawable.ic_plus_new);
        // Tapping the home area closes this screen.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        view.setBackgroundDrawable(Utils.getBackGroundState("#e0438a",
                "#e2efd9"));
        // Without a connection no task runs, so no list is built and only the warning dialog
        // appears.
        if (Util.haveNetworkConnection(this)) {
            // On versions at or above the threshold the task runs on the shared thread pool rather
            // than the default serial executor.
            if (Utils.currentapiVersion >= Utils.targetVesrion) {
                new getergSet().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new getergSet().execute();
            }
        } else {
            Utils.showAlertDialogWithTitle(
                    getString(R.string.NO_INTERNET_MESSAGE),
                    getString(R.string.warning), this);
        }
    }
    /**
     * Row adapter over ergonomicsItems; getView inflates a new row view for every position.
     */
    public class adap extends BaseAdapter{

        @Override
        public int getCount() {
            // ergonomicsItems is always set before setAdapter is called in onPostExecute, so it is
            // not null here.
            return ergonomicsItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View vwww, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.ergnomics_list_item,
                    null);
            TextView catname=(TextView)rowView.findViewById(R.id.erg_cat_name);
            TextView goal=(TextView)rowView.findViewById(R.id.erg_cat_goal);
            TextView erginterval=(TextView)rowView.findViewById(R.id.erg_cat_interval);
            // Category codes are compared case-insensitively: "com" shows "Computer Desk", "exer"
            // shows "Take a Walk", and any other value, including unknown codes, shows "Drink
            // Water".
            if (ergonomicsItems.get(position).getErgcat().equalsIgnoreCase("com"))
            {catname.setText("Computer Desk");}
            else if (ergonomicsItems.get(position).getErgcat().equalsIgnoreCase("exer"))
            {catname.setText("Take a Walk");}
            else
            {catname.setText("Drink Water");}
            goal.setText( "Goal : " + String.valueOf(ergonomicsItems.get(position).getTotal()));
            // An interval of "0" means a single reminder; any other value, such as 30, shows
            // "Repeat Interval : 30 Minutes".
            if (String.valueOf(ergonomicsItems.get(position).getErgval()).equalsIgnoreCase("0"))
            {erginterval.setText("Repeat Interval : Only Once");}
            else
            {erginterval.setText( String.valueOf("Repeat Interval : "+ergonomicsItems.get(position).getErgval()+ " Minutes"));}
            return rowView;
        }

    }
    /**
     * Runs the request in doInBackground, then in onPostExecute saves each returned setting and
     * rebuilds the list from the database.
     */
    private class getergSet extends AsyncTask<String, Void, String> {
        @Override
        protected void onPostExecute(String result) {
            // Closes the dialog opened in onPreExecute before any parsing starts.
            Util.progressDialog.dismiss();
            // A null or empty response skips parsing but still falls through to the database
            // reload below, so rows stored earlier are still shown.
            if (result != null && result.length() > 0) {
                try {
                    JSONObject jObjectResp = new JSONObject(result);
                    Log.v("xdxxxxxx",""+jObjectResp);
                    // The response must be an object with a "data" array; without it nothing is
                    // saved, but the list is still reloaded.
                    if (jObjectResp.has("data")) {
                        JSONArray jArrData = jObjectResp.getJSONArray("data");
                        for(int i=0;i<jArrData.length();i++) {

                            currentErgonomics = new Ergonomics();
                            // jObjectResp is reused to hold the current array element from here
                            // on.
                            jObjectResp = jArrData.getJSONObject(i);
                            if (jObjectResp != null && jObjectResp.has("id")) {
                                currentErgonomics.setServid(Integer.parseInt(jObjectResp.getString("id")));
                                Log.v("sssssssssssssssssssss",""+jObjectResp.getString("id"));
                            }

                            if (jObjectResp != null && jObjectResp.has("module_setting")) {
                                // module_setting arrives as a string containing JSON, so it is
                                // parsed a second time into its own object.
                                String vale=jObjectResp.getString("module_setting");
                                JSONObject jObjectResp1 = new JSONObject(vale);
                                if (jObjectResp1.has("value"))
                                {currentErgonomics.setErgval(jObjectResp1.getString("value"));}
                                // Each nested field is optional; a missing key leaves that
                                // property at whatever the Ergonomics constructor set.
                                if (jObjectResp1.has("time"))
                                {currentErgonomics.setErgtim(jObjectResp1.getString("time"));}
                                if (jObjectResp1.has("Category"))
                                {currentErgonomics.setErgcat(jObjectResp1.getString("Category"));
                                // Mark this category as configured
                                editor.putString(jObjectResp1.getString("Category"), "1");
                                // Committed once per element, so each category flag is written as
                                // soon as it is seen.
                                editor.commit();}
                             if (jObjectResp1.has("last"))
                            {currentErgonomics.setLast(jObjectResp1.getString("last"));}
                           if (jObjectResp1.has("once"))
                            {currentErgonomics.setErgonce(jObjectResp1.getString("once"));}
                            if (jObjectResp1.has("total"))
                            {currentErgonomics.setTotal(Integer.parseInt(jObjectResp1.getString("total")));}
                             if (jObjectResp1.has("remain"))
                            {currentErgonomics.setRemain(Integer.parseInt(jObjectResp1.getString("remain")));}
                            }
                            // Every element is saved, even one with no "id" or "module_setting".
                            DBHelper db12 = new DBHelper(ErgCategriesList.this);
                            db12.saveerg(currentErgonomics);
                        }

                    }

                } catch (JSONException e) {
                    // A JSONException stops the loop at the bad element; elements before it have
                    // already been saved, and the list is still rebuilt.
                    e.printStackTrace();
                }
            }
            ergonomicsItems = new ArrayList<Ergonomics>();
            DBHelper db1 = new DBHelper(ErgCategriesList.this);
            // The database result replaces the list allocated just above, so the screen shows all
            // stored rows, not only those from this response.
            ergonomicsItems= db1.geterg();
            // Exactly one of the list and the empty-state text is visible after each load.
            if (ergonomicsItems.size()>0)
            {
            	listView.setAdapter(new adap());
            	listView.setVisibility(View.VISIBLE);
            	empty_tv.setVisibility(View.GONE);
            }

            else
            {
            	empty_tv.setVisibility(View.VISIBLE);
            	listView.setVisibility(View.GONE);
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {

            // The dialog is shown on the UI thread before the request starts and is dismissed at
            // the top of onPostExecute.
            Util.showProgressDialog(ErgCategriesList.this, "Please Wait");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String events = null;
            // Sends the stored "USERSID" (default -1 if none is stored), the constant 3 and max;
            // the raw response string, possibly null, goes to onPostExecute.
            events = new WebServices(
                    mcon)
                    .getErgSettings(mPreferences.getValueFromPreference(
                            "USERSID", -1), 3,max);
            Log.v("eventss", "" + events);
            return events;
        }
    }

}
