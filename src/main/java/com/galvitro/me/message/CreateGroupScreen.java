/*
 * Lets the user pick contacts from the local database and either create a new chat group or change
 * the members of an existing one. initviews reads the caller's extras (name, image, group id and a
 * comma-separated member id list), preselects the existing members and hides the bottom button, so
 * the action bar button set up in setcustomActionBar is the visible trigger. A tap builds a
 * comma-separated id string from the selected rows plus the current user's id, then runs
 * SendMessage in the background. SendMessage calls the update or create web service depending on
 * groupId; on a positive "id" in the JSON reply it either hands the new member list back to the
 * caller or opens MessageScreen for the new group. The fields values, gropuName, groupId and
 * mSending are shared by the click handlers and the task, so values must be filled in before the
 * task starts.
 */
package com.galvitro.me.message;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.adapter.CreateGroupAdapter;
import com.galvitro.me.calendar.MyAccountScreen;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ws.WebServices;
import com.solvoto.me.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description This activity use to create a chat group or update its members.
 */
public class CreateGroupScreen extends ActionBarActivity {

    // Declare Variable
    Context mContext;
    ListView mUser_lv;
    Preferences mPreferences;
    TextView mEmpty_tv;
    /**
     * Full user list loaded from DBHelper; only its size decides whether the empty view is shown.
     */
    public ArrayList<User> mFriendsList = new ArrayList<User>();
    /**
     * Copy of the user list whose rows are looked up by list view position; it holds the same User
     * objects as mFriendsList, so selection flags set here are also seen through mFriendsList.
     */
    public ArrayList<User> mSearchList = new ArrayList<User>();
    CreateGroupAdapter mHomeAdapter;
    private ProgressDialog _pd = null;
    /**
     * Set just before the action bar button starts SendMessage and cleared in onPostExecute, so
     * extra taps while a request is in flight are ignored.
     */
    private boolean mSending = false;
    /**
     * Member ids sent to the server, e.g. selecting users 7 and 9 with own id 3 gives "7,9,3".
     */
    String values = "";
    String gropuName = "";
    String gropuImage = "";
    /**
     * Stays at -1 or 0 in create mode; any positive id switches button labels and SendMessage to
     * the update call.
     */
    int groupId = -1;
    String groupMembers = "";
    /**
     * Used as a set of existing member ids (key and value are equal) to preselect rows in
     * getAllUsers.
     */
    HashMap<Integer, Integer> mHashMap = new HashMap<Integer, Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.create_group_activity);
        mContext = CreateGroupScreen.this;
        // Must run before setcustomActionBar, which reads the groupId that initviews fills in.
        initviews();
        setcustomActionBar();
    }

    /**
     * @Declaration This method use initialize the view.
     */
    private void initviews() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            gropuName = b.getString("GROPNAME");
            gropuImage = b.getString("GROUPIAME");
            // Bundle.getInt returns 0 when the key is absent, which still counts as create mode
            // because only ids above 0 select update.
            groupId = b.getInt("groupId");
            groupMembers = b.getString("groupMembers");
        }
        // getString gives null when the key is missing, hence the null check before splitting.
        if (groupMembers != null && groupMembers.trim().length() > 0) {
            String[] array = groupMembers.split(",");
            if (array != null && array.length > 0) {
                for (int i = 0; i < array.length; i++) {
                    // E.g. "4,12" puts keys 4 and 12, so users 4 and 12 start out selected.
                    mHashMap.put(Utils.convertStringToInt(array[i]), Utils.convertStringToInt(array[i]));
                }
            }
        }


        mPreferences = new Preferences(this, getPackageName());
        // Copies the stored auth key into the static Utils.sAuthKey, or an empty string if none is
        // stored.
        Utils.sAuthKey = mPreferences.getValueFromPreference("auth_key", "");

        mHomeAdapter = new CreateGroupAdapter(this, CreateGroupScreen.this);
        mEmpty_tv = (TextView) findViewById(R.id.empty_tv);
        mEmpty_tv.setVisibility(View.GONE);
        mUser_lv = (ListView) findViewById(R.id.user_lv);
        mUser_lv.setAdapter(mHomeAdapter);


        // Runs after the adapter and mEmpty_tv exist, because it notifies the adapter and toggles
        // the empty view.
        getAllUsers();

        final Button creategroup_b = (Button) findViewById(R.id.creategroup_b);
        creategroup_b.setBackgroundColor(Color.parseColor("#50e3c2"));
        if (groupId > 0) {
            creategroup_b.setText("UPDATE");

        }


        creategroup_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.haveNetworkConnection(mContext)) {
                    values = "";
                    // Each selected id gets a trailing comma; the own id appended below closes the
                    // list, so no trailing comma is left.
                    for (int i = 0; i < mSearchList.size(); i++) {
                        if (mSearchList.get(i).isSelect()) {
                            values = values + mSearchList.get(i).getUserid() + ",";
                        }
                    }
                    // Only true when at least one row is selected; the user's own id alone never
                    // starts a request.
                    if (values.trim().length() > 0) {
                        values = values + mPreferences.getValueFromPreference("USERSID", -1);
                        // On the newer API levels the task goes to the thread pool so it does not
                        // wait behind other AsyncTasks on the default serial executor.
                        if (Utils.currentapiVersion >= Utils.targetVesrion) {
                            new SendMessage().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            new SendMessage().execute();
                        }
                    } else {
                        Utils.showToast("Select atleast one user", mContext);
                    }
                } else {
                    Utils.showToast(getResources().getString(R.string.NO_INTERNET_MESSAGE), mContext);
                }

            }
        });

        // Hidden right after setup, so requests are started from the action bar button instead.
        creategroup_b.setVisibility(View.GONE);


    }

    /**
     * @Description This method use to set the custom action bar.
     */
    private void setcustomActionBar() {

        // Inflated without a parent; the layout params passed to setCustomView supply its size.
        View v = LayoutInflater.from(mContext).inflate(R.layout.custom_bar_button, null);
        android.support.v7.app.ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setCustomView(v, new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#50e3c2")));
        // The home area closes the screen without saving.
        View view = v.findViewById(R.id.home_lyt);
        final TextView mTitle_tv = ((TextView) v.findViewById(R.id.title_tv));
        mTitle_tv.setText("Create Group");

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Looked up in the activity layout rather than the custom bar view.
        final Button overlay_add = (Button) findViewById(R.id.over_add);
        overlay_add.setVisibility(View.VISIBLE);
        overlay_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mSending) {
                    return;
                }
                if (Utils.haveNetworkConnection(mContext)) {
                    values = "";
                    for (int i = 0; i < mSearchList.size(); i++) {
                        if (mSearchList.get(i).isSelect()) {
                            values = values + mSearchList.get(i).getUserid() + ",";
                        }
                    }
                    // Same selection rule as the bottom button, but this path also sets mSending
                    // before starting the task.
                    if (values.trim().length() > 0) {
                        values = values + mPreferences.getValueFromPreference("USERSID", -1);
                        mSending = true;
                        if (Utils.currentapiVersion >= Utils.targetVesrion) {
                            new SendMessage().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            new SendMessage().execute();
                        }
                    } else {
                        Utils.showToast("Select atleast one user", mContext);
                    }
                } else {
                    Utils.showToast(getResources().getString(R.string.NO_INTERNET_MESSAGE), mContext);
                }


            }
        });

        // Gives the home area distinct normal and pressed colours.
        view.setBackgroundDrawable(Utils.getBackGroundState("#50e3c2", "#2c8e78"));

        if (groupId > 0) {
            overlay_add.setText("Update");
        } else {
            overlay_add.setText("Create");
        }
    }

    /**
     * @Description This method use to get all users.
     */
    private void getAllUsers() {

        // Reloads from the database on each call and replaces both lists.
        mFriendsList = new DBHelper(this).getUser();
        mSearchList = new ArrayList<User>(mFriendsList);
        // Marks every loaded user whose id was in the caller's member list; skipped when there
        // were no existing members.
        if (mSearchList != null && mSearchList.size() > 0 && mHashMap.size() > 0) {
            for (int i = 0; i < mSearchList.size(); i++) {
                if (mHashMap.containsKey(mSearchList.get(i).getUserid())) {
                    mSearchList.get(i).setSelect(true);
                }
            }
        }
        mHomeAdapter.notifyDataSetChanged();
        checkEmptyView();
    }

    /**
     * @Description This method use check the empty view of the list.
     */
    private void checkEmptyView() {
        // mSearchList is a copy of this list, so both have the same size here.
        if (mFriendsList.size() > 0) {
            mEmpty_tv.setVisibility(View.GONE);
        } else {
            mEmpty_tv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * @Declaration This method use to remove progress bar
     */
    private void removeProgressbar() {
        // The null check lets this run when no dialog is showing, as on the action bar path, which
        // never calls showProgressbar.
        if (_pd != null) {
            _pd.dismiss();
            _pd = null;
        }
    }


    /**
     * @param string use to string value for showing progress bar
     * @Declaration This method use to show the progress bar.
     */
    private void showProgressbar(String string) {
        // Indeterminate spinner with an empty title; the reference is kept so removeProgressbar
        // can dismiss it.
        _pd = ProgressDialog.show(CreateGroupScreen.this, "", string, true);
    }

    /**
     * Opens MyAccountScreen for the user on the row that contains the tapped view.
     */
    public void ClickonListview(View v) {
        int pos = mUser_lv.getPositionForView(v);
        Bundle b = new Bundle();
        b.putInt("USERID", mSearchList.get(pos).getUserid());
        Intent allintent = new Intent(mContext, MyAccountScreen.class);
        allintent.putExtras(b);
        startActivityForResult(allintent, 0);
    }

    /**
     * Flips the selection of the tapped row and redraws the list so the change is visible.
     */
    public void clickOnUser(View v) {
        int pos = mUser_lv.getPositionForView(v);
        if (mSearchList.get(pos).isSelect()) {
            mSearchList.get(pos).setSelect(false);
        } else {
            mSearchList.get(pos).setSelect(true);
        }
        mHomeAdapter.notifyDataSetChanged();


    }


    /**
     * Asks for a group name in a non-cancelable dialog; a non-empty name is stored in gropuName
     * and SendMessage is started behind a progress dialog.
     */
    public void makeANewOffer() {

        try {
            Rect displayRectangle = new Rect();
            Window window = (this).getWindow();
            // The visible frame width sizes the dialog to 90 percent of the screen, e.g. 1080 px
            // gives 972 px.
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            final Dialog customDialog = new Dialog(CreateGroupScreen.this);
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            customDialog.setCancelable(false);
            View view = LayoutInflater.from(CreateGroupScreen.this).inflate(R.layout.custom_dialog_makeon_offer, null);
            final Button postive_b = (Button) view.findViewById(R.id.submit_b);
            postive_b.setBackgroundColor(Color.parseColor("#50e3c2"));
            final TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
            title_tv.setText("Group Name");
            final EditText price_et = (EditText) view.findViewById(R.id.edit_price_et);
            final ImageButton negative_b = (ImageButton) view.findViewById(R.id.cancel_ib);

            postive_b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (price_et.getText().toString().trim().length() > 0) {
                        gropuName = price_et.getText().toString().trim();
                        showProgressbar(getResources().getString(R.string.processing));
                        if (Utils.currentapiVersion >= Utils.targetVesrion) {
                            new SendMessage().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            new SendMessage().execute();
                        }
                    } else {
                        Utils.showToast("ENter group name", mContext);
                    }

                    // The dialog closes whether or not a name was entered.
                    customDialog.cancel();
                }
            });

            negative_b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.cancel();
                }
            });


            customDialog.setContentView(view);
            customDialog.getWindow().setLayout((int) ((double) displayRectangle.width() * 0.9d),
                    LayoutParams.WRAP_CONTENT);
            customDialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * Sends the membership request off the main thread and handles the JSON reply on it.
     */
    private class SendMessage extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            String response = "";
            // Update sends only the member ids and group id; name and image are used only when
            // creating.
            if (groupId > 0) {
                response = new WebServices(mContext).updateGroup(mPreferences.getValueFromPreference("USERSID", -1), values, groupId);

            } else {
                response = new WebServices(mContext).createGroup(mPreferences.getValueFromPreference("USERSID", -1), values, gropuName, gropuImage);
            }


            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Runs first so the spinner and the mSending guard are cleared even when the reply
                // is empty or shows an error.
                removeProgressbar();
                mSending = false;
                // A null or blank reply ends here with no message.
                if (result != null && result.trim().length() > 0) {
                    JSONObject obj = new JSONObject(result);
                    // Success needs a positive "id"; anything else falls through to the server's
                    // "msg", if present.
                    if (obj.has("id") && obj.getInt("id") > 0) {
                        if (groupId > 0) {
                            Utils.showToast("Success", mContext);
                            Intent intent = new Intent();
                            Bundle b = new Bundle();
                            // Hands the new member string back so the caller can refresh its
                            // member list.
                            b.putString("groupMembers", values);
                            intent.putExtras(b);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Bundle b = new Bundle();
                            // MODE 4 with the new group id opens MessageScreen as a group chat,
                            // the same values GroupFragment uses for groups.
                            b.putInt("MODE", 4);
                            b.putInt("MODEID", obj.getInt("id"));
                            b.putString("NAME", gropuName);
                            b.putString("GROUPIMAGE", gropuImage);
                            Intent allintent = new Intent(mContext, MessageScreen.class);
                            b.putBoolean("FROMCREATE", true);
                            allintent.putExtras(b);
                            startActivityForResult(allintent, 0);
                            setResult(RESULT_OK);
                            // Finishing after starting MessageScreen keeps this screen off the
                            // back stack.
                            finish();
                        }
                    } else {
                        if (obj.has("msg")) {
                            Utils.showToast(obj.getString("msg"), mContext);
                        }
                    }
                }
            } catch (Exception e) {
                // JSON parse failures and any other exception in this handler end up here.
                Utils.showToast("Group could not be saved", mContext);
            }
            super.onPostExecute(result);
        }
    }

}
