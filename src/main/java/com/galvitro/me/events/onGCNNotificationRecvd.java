/*
 * Shows an incoming event invitation over the lock screen and sends the user's accept or reject
 * reply. onCreate reads the event's name, id, owner, time and date from the intent extras. It
 * looks the owner up in the local database for the "by NAME" line and profile picture, and builds
 * the screen only when extras were supplied. Accept and reject both go through callService, which
 * starts EventReply with "yes" or "no" when a network is available. EventReply posts the signed-in
 * user's id, the event id and the reply through WebServices.scheduleReply, and a tap closes the
 * screen only while a network connection is present.
 */
package com.galvitro.me.events;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.solvoto.me.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class onGCNNotificationRecvd extends Activity {

    Preferences mPreferences;
    Context mContext;
    int userid = -1;
    String date;
    boolean isMyAccount = false;
    private TextView editText, byname, time, loc;
    /**
     * Filled from intent extras; event_id must be numeric because EventReply parses it.
     */
    String evntname, eventdescription, owner_userid, event_id, status_reply, eventloc, eventTimeString;
    String msgg = null;
    /**
     * Stays null when the intent has no extras, and then no layout is set and no views are built.
     */
    String msggdisplay = null;
    User userr;
    String path;
    private SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    long date11;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        mContext = this;
        mPreferences = new Preferences(this, getPackageName());
        sharedPreferences = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MMM dd yyyy");
        Calendar now = Calendar.getInstance();
        // Looks up the signed-in user (USERSID) and builds path from that user's profile path; the
        // picture shown later comes from the event owner instead.
        userid = mPreferences.getValueFromPreference("USERSID", -1);
        if (userid == mPreferences.getValueFromPreference("USERSID", -1))
            isMyAccount = true;
        DBHelper db = new DBHelper(this);
        User user = db.getUserBYid(userid);
        if (user != null) {
            String name = user.getName();
            String phone = user.getPhone();
            path = user.getProfilePath();

            if (path.trim().length() > 4) {
                if (!path.toLowerCase().startsWith("http")) {
                    path = "http://" + path;
                }
            }
        }
        Bundle b = getIntent().getExtras();
        if (b != null) {
            msgg = b.getString("GCMMsg");
            evntname = b.getString("name");
            eventdescription = b.getString("descrption");
            event_id = b.getString("eventid");
            owner_userid = b.getString("userid");
            eventloc = b.getString("evnt_loc");
            eventTimeString = b.getString("eve_time");
            date = b.getString("eve_date");

            userr = null;
            // owner_userid must be numeric or parseInt throws; an owner not found locally shows
            // "NA" instead of a name.
            userr = new DBHelper(this).getUserBYid(Integer.parseInt(owner_userid));
            if (userr != null) {
                Log.v("gghgjgjgh", "" + userr.getName().toUpperCase());
                Log.v("gghgjgjgh", "" + userr.getProfilePath());
                msggdisplay = "by   " + userr.getName().toUpperCase();
            } else
                msggdisplay = "NA";
        }
        if (msggdisplay != null) {
            setContentView(R.layout.new_gcm_screen);
            Button accept = (Button) findViewById(R.id.accept);
            Button reject = (Button) findViewById(R.id.reject);
            byname = (TextView) findViewById(R.id.notif_name);
            editText = (TextView) findViewById(R.id.ename);
            time = (TextView) findViewById(R.id.etime);
            loc = (TextView) findViewById(R.id.eloc);
            editText.setText(evntname);
            // eve_date is read as day/month/year split on "/". The month is reduced by one because
            // Calendar months start at 0, e.g. "3" becomes 2. Only date fields are set, so the
            // current time of day is kept.
            String[] splitda = date.split("/");
            Calendar now1 = Calendar.getInstance();
            now1.set(Calendar.DATE, Integer.parseInt(splitda[0]));
            now1.set(Calendar.MONTH, Integer.parseInt(splitda[1]) - 1);
            now1.set(Calendar.YEAR, Integer.parseInt(splitda[2]));
            long dateMillis = now1.getTimeInMillis();
            // eve_time is read as hours:minutes on a 24-hour clock, e.g. "18:30" sets hour 18 and
            // minute 30 on today's date. Both parts must be numeric.
            String[] splitda1 = eventTimeString.split(":");
            Calendar now2 = Calendar.getInstance();
            now2.set(Calendar.HOUR_OF_DAY, Integer.parseInt(splitda1[0]));
            now2.set(Calendar.MINUTE, Integer.parseInt(splitda1[1]));
            long time101 = now2.getTimeInMillis();


            // The time view shows the event time, and the view held in loc shows the event date.
            time.setText(" at " + Utils.healthCardTimeSiteVieving(time101));
            loc.setText(Utils.healthCardDateSiteVieving1(dateMillis));
            byname.setText(msggdisplay);

            // Stays empty when the owner is unknown, in which case the logo placeholder remains.
            String profileurl = "";
            if (userr != null)
                profileurl = userr.getProfilePath();

            CircularImageView1 prf = (CircularImageView1) findViewById(R.id.vet_image_notif);
            UrlImageViewHelper.setUrlDrawable(prf, profileurl,
                    R.drawable.logo_am, new UrlImageViewCallback() {
                        @Override
                        public void onLoaded(ImageView imageView,
                                             Bitmap loadedBitmap, String url,
                                             boolean loadedFromCache) {
                            if (!loadedFromCache) {
                                ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                                scale.setDuration(300);
                                scale.setInterpolator(new OvershootInterpolator());
                                imageView.startAnimation(scale);

                            }
                        }
                    });

            // callService runs before status_reply is set, so the reply is passed as a task
            // argument. The screen closes only when a network is available, so offline the warning
            // from callService stays visible over it.
            reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    callService("no");
                    status_reply = "no";
                    if (Util.haveNetworkConnection(mContext))
                        finish();
                }
            });

            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    callService("yes");
                    status_reply = "yes";
                    if (Util.haveNetworkConnection(mContext))
                        finish();
                }
            });

        }
    }


    private void callService(String status) {
        // Offline, no request is made and a no-internet warning is shown instead.
        if (Util.haveNetworkConnection(this)) {
            Log.v("vvvvvvv", "" + status_reply);
            // Runs through execute() with the status string, which EventReply reads as params[0].
            new EventReply().execute(status);
        } else
            Utils.showAlertDialogWithTitle(
                    getString(R.string.NO_INTERNET_MESSAGE),
                    getString(R.string.warning), this);
    }

    private class EventReply extends AsyncTask<String, Void, String> {

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // the reply status is passed in, so it does not depend on status_reply being set in time
            String reply = params.length > 0 ? params[0] : status_reply;
            Log.v("not", "" + reply);
            WebServices wb = new WebServices(onGCNNotificationRecvd.this);
            // Posts the signed-in user's id (-1 if unset), the event id and "yes" or "no"; the
            // response is only logged.
            String response = wb.scheduleReply(
                    mPreferences.getValueFromPreference("USERSID", -1),
                    Integer.parseInt(event_id), reply);
            Log.v("not", "" + response);
            return response;
        }
    }


}
