/*
 * Shows the user's non-invitation schedules from the local database after refreshing them from the
 * web service. onCreateView empties the schedule table and starts GetSchedulesTask. That task asks
 * the server for schedules after the highest local id and parses the reply, then calls
 * getFavCommteAsyncTask1 to rebuild eventlist and refresh the adapter. The row handlers take a row
 * view, look up its position with lv.getPositionForView and index eventlist, so eventlist must
 * match what the list shows. Handlers that start a background task first store the server id,
 * position and flag in the fields ppp, pos2 and cm, because the task reads them later. isOnScrenn,
 * cleared in onDestroy, decides whether each task's onPostExecute still dismisses the dialog and
 * acts.
 */
package com.galvitro.me.events;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.Schedules;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.parser.JsonParser;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.galvitro.weather.MainActivity;
import com.galvitro.weather.serv;
import com.solvoto.me.R;

import java.util.ArrayList;

import org.w3c.dom.Document;

public class All extends Fragment {
    ListView lv;
    EventAdapter adp;
    Bundle bb;
    Schedules ev;
    public ArrayList<Schedules> eventlist = new ArrayList<Schedules>();
    public ArrayList<Schedules> eventlist123 = new ArrayList<Schedules>();
    Intent i;
    int ppp;
    Button add_evvnt_fab, btmbtn;
    int userid = -1;
    boolean isMyAccount = false;
    serv se = new serv();
    String image;
    Bitmap icon = null;
    MainActivity man = new MainActivity();
    Util con = new Util();
    String am;
    Context mContext;
    RelativeLayout cret, btm, fb;
    private SharedPreferences sharedPreferences;
    Preferences mPreferences;
    static int pos2, pos1, pos;
    boolean isOnScrenn = true;
    Delgcmintent dg;
    public static ArrayList<String> urls = new ArrayList<String>();
    public static ArrayList<String> plc = new ArrayList<String>();
    static User user;
    static String path;
    String cm;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Allowing everything in the thread policy means StrictMode applies no penalties to disk
        // or network calls made on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        mContext = getActivity();
        DBHelper dbdelete = new DBHelper(getActivity());
        // The schedule table is emptied first, so the list shown once GetSchedulesTask finishes
        // holds only rows stored after this point.
        dbdelete.deleteScheduleTable();

        dg = new Delgcmintent();
        Util con = this.con;
        con.haveNetworkConnection(All.this.getActivity());
        Bundle b = getActivity().getIntent().getExtras();
        mPreferences = new Preferences(getActivity(), getActivity().getPackageName());
        if (Util.haveNetworkConnection(mContext)) {
            // Each task in this class starts the same way: on the thread pool when
            // Utils.currentapiVersion is at least Utils.targetVesrion, otherwise through
            // execute().
            if (Utils.currentapiVersion >= Utils.targetVesrion) {
                new GetSchedulesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new GetSchedulesTask().execute();
            }

        } else {
            Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE), getString(R.string.warning), mContext);
        }

        mPreferences.saveValueIntoPreference(getString(R.string.key_islogin), true);
        // The default is -1 when no user id has been stored.
        userid = mPreferences.getValueFromPreference("USERSID", -1);

        // userid was read from this same key just above, so the test holds unless the stored value
        // changes between the reads.
        if (userid == (mPreferences.getValueFromPreference("USERSID", -1)) || userid == (mPreferences.getValueFromPreference("USERSID", -1))) {
            isMyAccount = true;
        }

        // The null check below handles the case where no user row is found for this id.
        user = new DBHelper(getActivity()).getUserBYid(userid);

        if (user != null) {
            String name = user.getName();
            String phone = user.getPhone();
            path = user.getProfilePath();
            if (path.trim().length() > 4 && !path.toLowerCase().startsWith("http")) {
                path = "http://" + path;
            }
        }
        View view = inflater.inflate(R.layout.alll
                , container, false);
        lv = (ListView) view.findViewById(R.id.lv);
        add_evvnt_fab = (Button) view.findViewById(R.id.add_evnt);
        add_evvnt_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentt12 = new Intent(All.this.getActivity(), AddEvent.class);
                intentt12.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentt12);
            }

        });
        adp = new EventAdapter(getActivity(), this);
        Button reject = (Button) view.findViewById(R.id.rejecteve);
        reject.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent rj = new Intent(getActivity(), RejectedEvents.class);

                startActivity(rj);
            }
        });
        // btm and cret both point to the same layout. It starts hidden, and getFavCommteAsyncTask1
        // shows it only when no events remain.
        btm = (RelativeLayout) view.findViewById(R.id.btm_lyt);
        cret = (RelativeLayout) view.findViewById(R.id.btm_lyt);
        cret.setVisibility(View.GONE);
        // The adapter is attached while the list is still empty. The rows appear when
        // GetSchedulesTask finishes and getFavCommteAsyncTask1 notifies the adapter.
        lv.setAdapter(adp);
        adp.notifyDataSetChanged();

        return view;
    }

    /**
     * Rebuilds eventlist from every stored schedule, keeping only rows whose invite value equals
     * "no" in any letter case. For example, rows with invite values "No", "yes" and "NO" leave two
     * entries. The adapter is notified after each rebuild.
     */
    public void getFavCommteAsyncTask1() {
        Log.d("In GetFAvcommteList intiate", "yes");
        eventlist123.clear();
        // eventlist is cleared and refilled in place, so the list object stays the same and only
        // its contents change.
        eventlist.clear();
        eventlist123 = new DBHelper(getActivity()).getSchedules();
        // only events that are not invitations are listed here
        for (int i = 0; i < eventlist123.size(); i++) {
            if (eventlist123.get(i).getInvite().equalsIgnoreCase("no")) {
                eventlist.add(eventlist123.get(i));
            }
        }

        // The layout is shown only as an empty-state notice when no events are left after
        // filtering.
        if (eventlist.size() > 0) {
            cret.setVisibility(View.GONE);
        } else {
            new DBHelper(getActivity()).getSchedules();
            cret.setVisibility(View.VISIBLE);
        }
        adp.notifyDataSetChanged();
    }

    /**
     * Replaces eventlist with all stored schedules, invitations included, and collects each
     * location into plc in the same order. urls is cleared so that WeatherLoadTask can refill it
     * in step with plc.
     */
    private void loadwethr() {
        urls.clear();
        plc.clear();
        eventlist = new DBHelper(getActivity()).getSchedules();
        int mm;
        for (mm = 0; mm < eventlist.size(); mm++) {
            am = eventlist.get(mm).getLocation();
            plc.add(am);
            Log.v("am val", "" + am);
        }
    }

    /**
     * The row's server id goes into ppp and its position into the static pos2. deleteSchedulesTask
     * reads both after the request returns, so they must be set before the task starts.
     */
    public void deleteList(View rootView) {
        int pos = lv.getPositionForView(rootView);
        ppp = eventlist.get(pos).getServerid();
        pos2 = pos;
        if (Util.haveNetworkConnection(mContext)) {
            if (Utils.currentapiVersion >= Utils.targetVesrion) {
                new deleteSchedulesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new deleteSchedulesTask().execute();
            }


        } else {
            Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE), getString(R.string.warning), mContext);
        }
    }


    /**
     * Copies the row into extras for EventDetails. "primary" is the local id, "primary11" the
     * server id, and "id" the row's position in the list, not a database id.
     */
    public void update(View rootView) {
        int pos1 = lv.getPositionForView(rootView);
        Bundle b = new Bundle();
        ev = eventlist.get(pos1);
        b.putInt("primary", ev.getId());
        b.putInt("primary11", ev.getServerid());
        b.putString("name", ev.getName());
        b.putString("des", ev.getDescription());
        b.putString("date", ev.getDate());
        b.putString("loc", ev.getLocation());
        b.putString("access", ev.getAccesstype());
        b.putString("dress", ev.getDresstype());
        b.putString("time", ev.getTime());
        b.putString("ffid", ev.getfriendsids());
        b.putString("invite", ev.getInvite());
        b.putString("rsvp", ev.getAcceptcnt());
        b.putString("rsvp1", ev.getTotalcnt());
        b.putInt("id", pos1);

        Intent i = new Intent(getActivity(), EventDetails.class);
        i.putExtras(b);
        startActivity(i);
    }


    /**
     * Flips the row's comment flag. cm becomes "no" only when both the comment and the accept type
     * are "yes" in any case, and "yes" otherwise. For example, comment "yes" with accept type "no"
     * gives "yes". The local row is updated first and the list reloaded, and only then does
     * UpdateOnOffStatus send ppp and cm to the server.
     */
    public void removiAdd(View v) {
        int pos11 = lv.getPositionForView(v);
        ev = eventlist.get(pos11);
        ppp = eventlist.get(pos11).getServerid();
        pos2 = pos11;
        // This object carries only the new comment value into updateSchduleO, keyed by the row's
        // local id.
        Schedules events11 = new Schedules();
        if (eventlist.get(pos11).getComment().equalsIgnoreCase("yes") && eventlist.get(pos11).getAccepttype().equalsIgnoreCase("yes")) {
            cm = "no";
        } else {
            cm = "yes";
        }
        events11.setComment(cm);

        DBHelper db = new DBHelper(mContext);
        db.updateSchduleO(events11, ev.getId());
        // The list is reloaded before the server call, so the change shows whatever the server
        // replies.
        getFavCommteAsyncTask1();
        if (Utils.currentapiVersion >= Utils.targetVesrion) {
            new UpdateOnOffStatus().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new UpdateOnOffStatus().execute();
        }

    }

    /**
     * Adds exactly one entry to urls for each entry in plc: the weather condition text, or "no"
     * when the location is empty, no id comes back, the map is null or empty, or the condition is
     * empty. This keeps urls index-aligned with plc. It returns a null Document, so onPostExecute
     * only logs and refreshes.
     */
    class WeatherLoadTask extends AsyncTask<Void, Void, Document> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Document doInBackground(Void... params) {
            for (int d = 0; d < plc.size(); d++) {
                am = plc.get(d);
                if (am.length() > 0) {
                    ArrayList<String> woeids = se
                            .QueryYahooPlaceAPIs(am);
                    if (woeids.size() <= 0) {
                        urls.add("no");
                    } else {
                        Log.v("doing", "" + woeids.get(0));
                        // Only the first returned id is used to query the weather.
                        String resdoc = man.QueryYahooWeather(woeids.get(0));
                        Document soc = man.convertStringToDocument(resdoc);
                        man.parseWeather(soc);
                        Log.v("doooooooooo", "" + man.map);
                        if (man.map != null) {
                            if (man.map.size() > 0) {
                                image = man.map.get("condition");
                                if (image.length() > 0) {
                                    urls.add(man.map.get("condition"));
                                } else {
                                    urls.add("no");
                                }
                            } else {
                                urls.add("no");
                            }
                        } else {
                            urls.add("no");
                        }
                    }
                } else {
                    urls.add("no");
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(Document result) {
            super.onPostExecute(result);
            for (int iii = 0; iii < urls.size(); iii++) {
                Log.v("haaa all", "" + urls.get(iii));
                Log.v("haaa all", "" + urls.size());
            }
            // The adapter is refreshed on the main thread once urls is filled.
            adp.notifyDataSetChanged();
        }


    }

    /**
     * Sends the row's local id to EventUpdate under both "id1" and "pri".
     */
    public void update11(View arg0) {
        int pos1 = lv.getPositionForView(arg0);
        Bundle b = new Bundle();
        ev = eventlist.get(pos1);
        int prim = ev.getId();

        Intent intentt = new Intent(mContext, EventUpdate.class);
        intentt.putExtra("id1", prim);
        intentt.putExtra("pri", prim);
        startActivity(intentt);
    }

    @Override
    public void onResume() {
        super.onResume();
        Delgcmintent dg = this.dg;
        // This flag and the preference stored next mark the events screen as visible. onDestroy
        // stores false for the preference.
        dg.oneventpage = true;
        mPreferences.saveValueIntoPreference("isOnEventsScreen", true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once this is false, any task finishing afterwards skips its dialog dismissal and its
        // follow-up work.
        isOnScrenn = false;
        mPreferences.saveValueIntoPreference("isOnEventsScreen", false);
    }

    /**
     * Sends the delete for the server id in ppp. Only a non-blank response deletes the local row
     * at pos2 and reopens EventsMainActivity with CLEAR_TOP. A null or blank response leaves the
     * row in place.
     */
    private class deleteSchedulesTask extends AsyncTask<String, Void, String> {
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (isOnScrenn) {

                Util.progressDialog.dismiss();
                if (result != null && result.trim().length() > 0) {
                    DBHelper db1 = new DBHelper(getActivity());
                    db1.deleteSchedule(eventlist.get(pos2).getId());
                    Intent ii1 = new Intent(getActivity(), EventsMainActivity.class);
                    ii1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(ii1);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            Util.showProgressDialog(mContext, "Please Wait");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = null;
            // ppp is read here on the background thread, so it holds whatever deleteList last
            // stored before the task started.
            int last_id1 = ppp;
            response = new WebServices(
                    mContext).delSchdulesse(last_id1);

            return response;
        }
    }

    /**
     * Asks for this user's schedules after the highest local id that getMaxValueSch("no") returns.
     * A non-blank response is parsed on the background thread before onPostExecute rebuilds the
     * list.
     */
    private class GetSchedulesTask extends AsyncTask<String, Void, String> {
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (isOnScrenn) {
                getFavCommteAsyncTask1();
                Util.progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            Util.showProgressDialog(mContext, "Please Wait");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = null;
            int last_id;
            DBHelper db = new DBHelper(mContext);

            last_id = db.getMaxValueSch("no");
            Log.v("aaaaaaaaaaaa", "" + last_id);
            response = new WebServices(
                    mContext).getSchdulesse(mPreferences.getValueFromPreference("USERSID", -1), last_id);

            if (response != null && response.trim().length() > 0) {
                JsonParser jp = new JsonParser(getActivity());
                jp.getSchedulesse(response);
            }
            return response;
        }
    }

    /**
     * Sends the server id in ppp and the new flag in cm. The local database was already updated in
     * removiAdd, so the response is used only to dismiss the dialog.
     */
    private class UpdateOnOffStatus extends AsyncTask<String, Void, String> {
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (isOnScrenn) {

                Util.progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            Util.showProgressDialog(mContext, "Please Wait");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = null;
            int last_id;
            last_id = ppp;
            response = new WebServices(
                    mContext).updateschOnoffStstus(ppp, cm);
            return response;
        }

    }
}
