/*
 * Lists the friends stored in the local database and lets the user either pick one or save them
 * all to the server. initViews reads the MODE extra, loads the users into mFriendsList and a copy
 * into mSearchList, and toggles the empty-list text. In mode 2 a tapped row is returned to the
 * calling activity as a USERID result; in any other mode it opens MyAccountScreen for that user.
 * In those other modes a menu item joins every friend's name and phone into comma-separated
 * strings and posts them with GetFavContactAsyncTask. A progress dialog is shown before that task
 * starts and dismissed when it finishes, whatever the outcome.
 */
package com.galvitro.me.events;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.adapter.HomeAdapter;
import com.galvitro.me.calendar.MyAccountScreen;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ws.WebServices;
import com.solvoto.me.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class frnds extends ActionBarActivity {

    Context mContext;
    HomeAdapter mHomeAdapter;
    ListView mUser_lv;
    TextView mEmpty_tv;
    /**
     * Rows loaded from DBHelper.getUser(); they drive the empty-view check and the upload.
     */
    public ArrayList<User> mFriendsList = new ArrayList<User>();
    /**
     * Copy of mFriendsList; row clicks index into this list by list position, so its order must
     * match the rows shown.
     */
    public ArrayList<User> mSearchList = new ArrayList<User>();
    /**
     * Comma-joined strings built on the UI thread in onOptionsItemSelected and read by
     * GetFavContactAsyncTask, so they must be filled before the task starts.
     */
    String names = "", mobilenumber = "";
    Preferences mPreferences;
    /**
     * Stays 1 unless the intent's MODE extra says otherwise; 2 means pick mode, which hides the
     * menu and returns the chosen id.
     */
    int mode = 1;
    /**
     * Held so removeProgressbar can dismiss the dialog; null when no dialog is showing.
     */
    private ProgressDialog _pd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity);
        Utils.setCustomActionBar1(this, getSupportActionBar());
        mContext = this;
        initViews();
    }


    public void initViews() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // getInt returns 0 when MODE is absent from a non-null bundle, so only a missing
            // bundle keeps the default of 1.
            mode = b.getInt("MODE");
        }
        mPreferences = new Preferences(mContext, getPackageName());
        mEmpty_tv = (TextView) findViewById(R.id.empty_tv);
        mEmpty_tv.setVisibility(View.GONE);

        mUser_lv = (ListView) findViewById(R.id.user_lv);
        mUser_lv.setAdapter(mHomeAdapter);
        getAllUsers();


    }

    private void getAllUsers() {
        DBHelper mHelper = new DBHelper(this);
        mFriendsList = mHelper.getUser();
        // mSearchList gets its own ArrayList holding the same User elements, in the same order.
        mSearchList = new ArrayList<User>(mFriendsList);
        mHomeAdapter.notifyDataSetChanged();
        checkEmptyView();
    }

    private void checkEmptyView() {
        // The empty message appears only when the database returned no users.
        if (mFriendsList.size() > 0) {
            mEmpty_tv.setVisibility(View.GONE);
        } else {
            mEmpty_tv.setVisibility(View.VISIBLE);
        }
    }

    private void removeProgressbar() {
        // The null check and reset make a second call, or a call with no dialog shown, do nothing.
        if (_pd != null) {
            _pd.dismiss();
            _pd = null;
        }
    }

    private void showProgressbar(String string) {
        // Indeterminate dialog with no title; the reference is kept so removeProgressbar can
        // dismiss it.
        _pd = ProgressDialog.show(this, "", string, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.add_favourite_menu:

                // Without a network only a warning is shown; with a network but no friends,
                // nothing happens.
                if (Utils.haveNetworkConnection(mContext)) {
                    if (mFriendsList.size() > 0) {
                        names = "";
                        mobilenumber = "";
                        // Example: friends A (111) and B (222) give names "A,B" and mobilenumber
                        // "111,222". A comma is added only once names holds non-blank text, and
                        // the same test governs both strings, so they stay paired by position.
                        for (int i = 0; i < mFriendsList.size(); i++) {
                            if (names.trim().length() > 0) {
                                names = names + "," + mFriendsList.get(i).getName();
                                mobilenumber = mobilenumber + ","
                                        + mFriendsList.get(i).getPhone();
                            } else {
                                names = names + mFriendsList.get(i).getName();
                                mobilenumber = mobilenumber
                                        + mFriendsList.get(i).getPhone();
                            }
                        }
                        showProgressbar(getString(R.string.processing));
                        if (Utils.currentapiVersion >= Utils.targetVesrion)
                            new GetFavContactAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
                        else
                            new GetFavContactAsyncTask().execute(new String[]{});
                    }
                }
                else
                    Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE),getString(R.string.warning),mContext);
                break;
        }
        // Every item, handled or not, is passed on to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // In pick mode (2) no menu is inflated, so the save item is unavailable.
        if (mode != 2)
            getMenuInflater().inflate(R.menu.add_fav, menu);
        return true;
    }


    public void ClickonListview(View v) {
        // The row position of the tapped view selects the user from mSearchList.
        int pos = mUser_lv.getPositionForView(v);
        if (mode == 2) {
            Bundle b = new Bundle();
            b.putInt("USERID", mSearchList.get(pos).getUserid());
            Intent intent = new Intent();
            intent.putExtras(b);
            // Mode 2 hands the picked user id back through setResult and closes this screen.
            setResult(RESULT_OK, intent);
            frnds.this.finish();
        } else {
            Bundle b = new Bundle();
            b.putInt("USERID", mSearchList.get(pos).getUserid());
            Intent allintent = new Intent(mContext, MyAccountScreen.class);
            allintent.putExtras(b);
            // Other modes open the user's account screen, started for a result with request code
            // 0.
            startActivityForResult(allintent, 0);
        }

    }


    private class GetFavContactAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String responce;
            try {
                WebServices mWebServies = new WebServices(mContext);
                // Posts the signed-in user's id (USERSID, -1 when absent) with the joined names
                // and numbers. Any exception is printed and null is returned, which onPostExecute
                // treats as no response.
                responce = mWebServies.postSelectContact(mPreferences.getValueFromPreference("USERSID", -1), names, mobilenumber);
                Log.d("responce", responce);
                return responce;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null && result.length() > 0) {
                try {

                    JSONObject jsonObjec = new JSONObject(result);
                    if (jsonObjec != null && jsonObjec.has("success")) {
                        int sucess = jsonObjec.getInt("success");
                        // A success of 1 is confirmed with a toast. Any other value shows the
                        // server's msg when one is present, and otherwise shows nothing.
                        if (sucess == 1) {
                            Toast.makeText(mContext, "Contacts saved successfully",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            if (jsonObjec.has("msg")) {
                                Utils.showAlertDialogWithTitle(jsonObjec.getString("msg"),
                                        getString(R.string.warning), mContext);
                            }
                        }
                    } else {
                        // A missing success key, unparsable JSON, and an empty or null result all
                        // end in the same server-not-responding warning.
                        Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding),
                                getString(R.string.warning), mContext);

                    }
                } catch (Exception e) {
                    Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding),
                            getString(R.string.warning), mContext);
                }
            } else {
                Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding),
                        getString(R.string.warning), mContext);
            }
            // Runs on every path, so the dialog shown before the task started is always closed.
            removeProgressbar();
        }

    }


}
