/*
 * Shows one saved commute trip, read from the launching Intent's extras, and lets the user open an
 * edit screen for it. onCreate first builds the right-hand side drawer, then fills the labels from
 * the extras, converting the stored distance, reminder and time values for display, and finally
 * installs a custom action bar whose buttons either close the screen or launch the editor. The
 * editor can be reached from the custom edit icon or from an options menu item. Both pass the same
 * id, position and server id and use request code 99, which onActivityResult checks before passing
 * RESULT_OK back to this screen's caller.
 */
package com.galvitro.me.commutebuddy;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ParseException;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.me.NavigationUtils;
import com.galvitro.me.Utils;
import com.galvitro.me.adapter.RightMenuAdapter;
import com.galvitro.me.db.DBHelper;
import com.galvitro.util.Util;
import com.navdrawer.SimpleSideDrawer;
import com.solvoto.me.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class details extends ActionBarActivity {
    /**
     * Extras of the launching Intent, kept as a field so the edit handlers can read "pos" again
     * after onCreate has returned.
     */
    Bundle tripExtras;
    /**
     * Local trip id from the "id" extra, forwarded unchanged to both edit screens.
     */
    int editid;
    /**
     * Drawer created in setRightAdapter; onOptionsItemSelected checks it for null before toggling.
     */
    SimpleSideDrawer slide_me;
    public ArrayList<Community> favcom1 = new ArrayList<Community>();
    Context mcontext = this;
    /**
     * Server-side trip id; holds -1 until onCreate reads the "SERVERID" extra (Bundle.getInt gives
     * 0 if that key is absent), and is forwarded to the editors.
     */
    int serverid = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tripdetailsnew);
        mcontext = this;
        // Builds the navigation drawer and stores it in slide_me before any extras are read.
        setRightAdapter();
        Utils.setCustomActionBar1(details.this, getSupportActionBar());

        TextView tripname = (TextView) findViewById(R.id.namevalue);
        TextView fromaddress = (TextView) findViewById(R.id.fromaddressvalue);
        TextView toadress = (TextView) findViewById(R.id.toaddressvalue);
        TextView remimdmebeforevalue = (TextView) findViewById(R.id.remindmemilesvalue);
        TextView starttime = (TextView) findViewById(R.id.starttimevalue);
        TextView distance = (TextView) findViewById(R.id.distancemilesvalue);
        TextView etime = (TextView) findViewById(R.id.estimatedtimevalue);

        tripExtras = new Bundle();
        // Replaces the empty Bundle just created; the activity must be started with extras, since
        // every label below is read from them.
        tripExtras = getIntent().getExtras();
        getIntent();
        editid = tripExtras.getInt("id");
        Log.d("setime", tripExtras.getString("settime"));
        new DBHelper(mcontext);
        tripname.setText(tripExtras.getString("tripname"));

        fromaddress.setText(tripExtras.getString("source"));
        toadress.setText(tripExtras.getString("destination"));

        // The "mile" extra must be a whole-number string; integer division by 1000 drops the
        // remainder, e.g. "2500" becomes 2 and shows "2 mile".
        remimdmebeforevalue.setText(String.valueOf((Integer.parseInt(tripExtras.getString("mile")) / 1000) + " mile"));
        try {

            // The stored time is in 24-hour "HH:mm" form and is shown in 12-hour form, e.g.
            // "17:05" becomes "05:05 PM" in an English locale.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date dateObj = sdf.parse(tripExtras.getString("settime"));
            starttime.setText(new SimpleDateFormat("hh:mm a").format(dateObj));
        } catch (final ParseException e) {
            // A parse failure is only logged, and the start-time label keeps whatever text the
            // layout gave it.
            e.printStackTrace();
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }

        serverid = tripExtras.getInt("SERVERID");
        // Integer division by 1000 discards the remainder, e.g. a distance of 12345 shows "12
        // Miles".
        distance.setText(tripExtras.getInt("distance") / 1000 + " Miles");

        DecimalFormat df = new DecimalFormat("#.##");
        // timetoreach / 60 is integer division done before formatting, so "#.##" receives a whole
        // number, e.g. 150 becomes "2 mins".
        String angleFormated = df.format(tripExtras.getInt("timetoreach") / 60);
        etime.setText(angleFormated + " mins");

        LayoutInflater mInflater = LayoutInflater.from(mcontext);

        // Custom action bar view; the flags below hide the default home icon, up arrow and title
        // so only this view shows, stretched to full width.
        View v = mInflater.inflate(R.layout.tripdetailsactionbar, null);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setCustomView(v,
                new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.events_action_bar_color)));
        v.findViewById(R.id.home_lyt_evets);
        // The new-trip area of the custom bar simply closes this screen, returning to the activity
        // that started it.
        LinearLayout cls = (LinearLayout) v.findViewById(R.id.home_lyt_newtrip);
        cls.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


                finish();
            }
        });

        ImageView edit = (ImageView) v.findViewById(R.id.editbutton);
        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Editing requires a network connection; without one a toast is shown and this
                // screen stays open.
                if (Util.haveNetworkConnection(mcontext)) {

                    Intent intentt = new Intent(getApplicationContext(), UpdateCommutTripNew.class);
                    intentt.putExtra("id", editid);
                    intentt.putExtra("pos", tripExtras.getInt("pos"));
                    intentt.putExtra("SERVERID", serverid);
                    // Request code 99 is the value onActivityResult matches; this screen then
                    // finishes at once.
                    startActivityForResult(intentt, 99);
                    finish();
                } else {
                    Toast.makeText(details.this, "Pls check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }

        });

    }

    /**
     * Home closes the screen, menu2 toggles the right drawer, and edit_user_profile opens
     * UpdateCommutTrip with the same extras and network check as the edit icon. Every case,
     * handled or not, still returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu2:
                if (slide_me != null)
                    slide_me.toggleRightDrawer();

                break;

            case R.id.edit_user_profile:
                if (Util.haveNetworkConnection(mcontext)) {
                    Intent intentt = new Intent(getApplicationContext(), UpdateCommutTrip.class);
                    intentt.putExtra("id", editid);
                    intentt.putExtra("pos", tripExtras.getInt("pos"));
                    Log.d("pos valueeeeeeee in deatilsdsf", tripExtras.getInt("pos") + "");
                    intentt.putExtra("SERVERID", serverid);
                    startActivityForResult(intentt, 99);
                    finish();
                } else {
                    Toast.makeText(this, "Pls check your internet connection", Toast.LENGTH_SHORT).show();
                }

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only request code 99 with RESULT_OK is acted on: it reports RESULT_OK to this screen's own
     * caller and closes. Any other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 99) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }

        }
    }

    /**
     * Creates the right drawer with the left_menu layout and fills its list with nine fixed
     * entries in display order, from home through logout. Each entry copies a mode, name and
     * drawable from NavigationUtils constants. The adapter receives the drawer and list view along
     * with the entries.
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

        com.galvitro.me.core.MenuItem item6 = new com.galvitro.me.core.MenuItem();
        item6.setMode(NavigationUtils.sAirMobile);
        item6.setName(NavigationUtils.sAirMobileName);
        item6.setDrawableid(NavigationUtils.sAirMobileDrawable);
        list.add(item6);

        com.galvitro.me.core.MenuItem item8 = new com.galvitro.me.core.MenuItem();
        item8.setMode(NavigationUtils.sFitness);
        item8.setName(NavigationUtils.sFitnessName);
        item8.setDrawableid(NavigationUtils.sFitnessDrawable);
        list.add(item8);

        com.galvitro.me.core.MenuItem item9 = new com.galvitro.me.core.MenuItem();
        item9.setMode(NavigationUtils.sErgonomics);
        item9.setName(NavigationUtils.sErgonomicsName);
        item9.setDrawableid(NavigationUtils.sErgonomicsDrawable);
        list.add(item9);

        com.galvitro.me.core.MenuItem item10 = new com.galvitro.me.core.MenuItem();
        item10.setMode(NavigationUtils.sHelp);
        item10.setName(NavigationUtils.sHelpName);
        item10.setDrawableid(NavigationUtils.sHelpDrawable);
        list.add(item10);

        com.galvitro.me.core.MenuItem item11 = new com.galvitro.me.core.MenuItem();
        item11.setMode(NavigationUtils.sLogout);
        item11.setName(NavigationUtils.sLogoutName);
        item11.setDrawableid(NavigationUtils.sLogoutDrawable);
        list.add(item11);

        RightMenuAdapter adapter = new RightMenuAdapter(mcontext, list, slide_me, listview);
        listview.setAdapter(adapter);

    }
}
