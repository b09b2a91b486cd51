/*
 * Shows the signed-in user's favourite emails, which it fetches from a web service, and lets the
 * user delete one or open screens to add or edit a contact. onCreateView reads the user id from
 * preferences and builds the views. initViews then starts GetFavEmailsAsyncTask, whose
 * onPostExecute replaces mPhoneNUmbersList, refreshes Utils.mEmailsHashMap, toggles the empty view
 * and notifies the adapter. deleateConatct, showPopMenu and callNewAirmobile1 each take a view
 * inside a list row and first store that row's position in mSelectPos, which DeleateAsyncTask
 * reads later to pick the entry to delete and remove. isOnscreen is cleared in onDestroy and
 * guards the view updates in both tasks' callbacks.
 */
package com.galvitro.me.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import com.galvitro.me.Addcontact;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.adapter.GetGoastEmailAdapter;
import com.galvitro.me.calendar.GetMailScreen;
import com.galvitro.me.calendar.GoastContactsScreen;
import com.galvitro.me.core.AitContact;
import com.galvitro.me.core.DataContact;
import com.galvitro.me.parser.JsonParser;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.solvoto.me.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class GetEmailsFragment extends Fragment {
    Preferences preferance;
    CheckBox box;
    /**
     * Rows shown in the list; replaced as a whole by a successful fetch and shortened by one on a
     * successful delete, and mSelectPos indexes into it.
     */
    public ArrayList<AitContact> mPhoneNUmbersList = new ArrayList<AitContact>();
    GetGoastEmailAdapter mGetGoastMobileAdapter;
    LinearLayout mEmpty_tv;
    /**
     * Stays -1 when "USERSID" is not stored, and is then sent to the web service as -1.
     */
    int userid = -1;
    View rootView;
    ProgressBar mSearch_p;
    /**
     * Set to false in onDestroy; task callbacks check it before touching views that may no longer
     * be on screen.
     */
    boolean isOnscreen = true;
    Context mcontext;
    Button add_butn;
    ProgressBar mProgressBar;
    /**
     * Row position last acted on; DeleateAsyncTask reads it only when it runs, so it must still
     * name the chosen row at that time.
     */
    int mSelectPos = 0;
    ListView lv;
    GetMailScreen insatnce;
    GetFavEmailsAsyncTask getFavemailsAsyncTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.getemailfragment,
                container, false);
        // Reset before each fetch, so every new view starts with an empty shared map until a
        // successful response fills it.
        Utils.mEmailsHashMap = new HashMap<String, String>();
        mcontext = getActivity();
        preferance = new Preferences(getActivity(), getActivity().getPackageName());
        userid = preferance.getValueFromPreference("USERSID", -1);
        // The hosting activity must be a GetMailScreen, because any other host makes this cast
        // throw ClassCastException.
        insatnce = (GetMailScreen) getActivity();
        // Setting data in listview call
        initViews();

        return rootView;
    }

    public void initViews() {
        mSearch_p = (ProgressBar) rootView.findViewById(R.id.search_p);
        mSearch_p.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.action_bar_airmobilecolor),
                PorterDuff.Mode.MULTIPLY);
        mSearch_p.setVisibility(View.GONE);
        add_butn = (Button) rootView.findViewById(R.id.add_btn);
        add_butn.setVisibility(View.VISIBLE);
        add_butn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent assistMeIntents = new Intent(getActivity(), GoastContactsScreen.class);
                // Request code 3 is used for every screen this fragment starts: the add button,
                // the empty view and the edit action.
                startActivityForResult(assistMeIntents, 3);
            }
        });
        lv = (ListView) rootView.findViewById(R.id.lv);
        mGetGoastMobileAdapter = new GetGoastEmailAdapter(mcontext, this);
        lv.setAdapter(mGetGoastMobileAdapter);

        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        mEmpty_tv = (LinearLayout) rootView.findViewById(R.id.empty_tv1);
        mEmpty_tv.setVisibility(View.GONE);
        // The fetch is asynchronous, so the notify on the next line only redraws the current list,
        // which starts out empty; the real refresh happens in onPostExecute.
        GetFavEmailsAsyncTask();
        mGetGoastMobileAdapter.notifyDataSetChanged();
        mEmpty_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, GoastContactsScreen.class);
                startActivityForResult(intent, 3);
            }
        });


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        isOnscreen = false;
    }

    /**
     * With no connection, only a warning dialog is shown and the spinner stays hidden; otherwise
     * the spinner stays visible until onPostExecute hides it.
     */
    public void GetFavEmailsAsyncTask() {
        if (Util.haveNetworkConnection(mcontext)) {
            mSearch_p.setVisibility(View.VISIBLE);
            // At or above Utils.targetVesrion the task runs on the thread pool, so it does not
            // wait in the serial queue that plain execute() uses.
            if (Utils.currentapiVersion >= Utils.targetVesrion) {
                new GetFavEmailsAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new GetFavEmailsAsyncTask().execute();
            }
        } else {
            Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE), getString(R.string.warning), mcontext);
        }
    }

    public void deleateConatct(View v) {
        // getPositionForView returns the adapter position of the row holding v, or
        // ListView.INVALID_POSITION (-1) when v is not in the list.
        mSelectPos = lv.getPositionForView(v);
        if (Util.haveNetworkConnection(mcontext)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
            // The dialog cannot be cancelled, so only Ok or Cancel close it; Cancel does nothing
            // else.
            builder.setTitle("Alert")
                    .setMessage("Are You Sure you want to delete the event")
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (Utils.currentapiVersion >= Utils.targetVesrion) {
                                        new DeleateAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        new DeleateAsyncTask().execute();
                                    }
                                    // Shown after the task starts. It is dismissed in
                                    // DeleateAsyncTask.onPostExecute, even after onDestroy.
                                    Util.showProgressDialog(mcontext, "Please Wait");
                                }

                            }
                    ).
                    setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            }
                    );
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE), getString(R.string.warning), mcontext);
        }

    }

    public void showPopMenu(View view) {
        // The position is stored before the null check, so it changes even when no menu is shown.
        mSelectPos = lv.getPositionForView(view);
        if (getActivity() == null || view == null) {
            return;
        }
        PopupMenu popup = new PopupMenu(getActivity(), view);
        // Group 999, id 3 and order 1 on a single item; clicking it starts the delete at once,
        // with no confirmation dialog as in deleateConatct.
        popup.getMenu().add(999, 3, 1, "Delete");
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (Utils.currentapiVersion >= Utils.targetVesrion) {
                    new DeleateAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new DeleateAsyncTask().execute();
                }
                Util.showProgressDialog(mcontext, "Please Wait");
                return false;
            }
        });
        popup.show();
    }


    private class DeleateAsyncTask extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected String doInBackground(String... params) {
            String response;
            try {
                // The entry's id is turned into a string by concatenation; a position out of range
                // throws inside the try, so the response is null.
                response = new WebServices(mcontext).deleteFavouriteEmail(userid, "" + mPhoneNUmbersList.get(mSelectPos).getId());
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            return response;
        }


        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (isOnscreen) {

                // A null or empty response, for example after a network exception, ends in the
                // "server not responding" warning.
                if (result != null && result.length() > 0) {
                    try {
                        JSONObject jsonObjec = new JSONObject(result);

                        if (jsonObjec != null && jsonObjec.has("success")) {

                            // success 1 removes the local entry; any other value shows the
                            // server's "msg" text if there is one and leaves the list unchanged.
                            if (jsonObjec.getInt("success") == 1) {
                                mPhoneNUmbersList.remove(mSelectPos);

                            } else {
                                if (jsonObjec.has("msg")) {
                                    Utils.showAlertDialogWithTitle(jsonObjec.getString("msg"), getString(R.string.warning), mcontext);
                                }

                            }

                        } else {
                            Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding), getString(R.string.warning), mcontext);
                        }

                    } catch (Exception e) {
                        Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding), getString(R.string.warning), mcontext);
                    }

                } else {
                    Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding), getString(R.string.warning), mcontext);
                }

                // The empty view follows the list size, so deleting the last entry shows it.
                if (mPhoneNUmbersList.size() > 0) {
                    mEmpty_tv.setVisibility(View.GONE);
                } else {
                    mEmpty_tv.setVisibility(View.VISIBLE);
                }
            }
            Util.progressDialog.dismiss();

            mGetGoastMobileAdapter.notifyDataSetChanged();

        }
    }


    public void callNewAirmobile1(View v) {
        mSelectPos = lv.getPositionForView(v);
        // Throws IndexOutOfBoundsException if v is not in the list, since mSelectPos is then -1.
        AitContact mRemChatRoomInfo = mPhoneNUmbersList.get(mSelectPos);

        Intent intent = new Intent(mcontext, Addcontact.class);
        Log.d("email test", mRemChatRoomInfo.getEmail());
        // Addcontact gets "m" set to 0, plus the contact's name and, under "email", the contact's
        // getPhone value.
        intent.putExtra("m", 0);
        intent.putExtra("name", mRemChatRoomInfo.getName());
        intent.putExtra("email", mRemChatRoomInfo.getPhone());
        Log.d("email test", mRemChatRoomInfo.getPhone());
        startActivityForResult(intent, 3);

    }

    private class GetFavEmailsAsyncTask extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();

        }

        protected String doInBackground(String... params) {
            String response;
            try {
                response = new WebServices(mcontext).getFavouriteEmails(userid);
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            return response;
        }


        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (isOnscreen) {
                // The spinner is hidden before parsing, so it goes away on success and on every
                // kind of failure.
                mSearch_p.setVisibility(View.GONE);

                if (result != null && result.length() > 0) {
                    try {
                        JSONObject jsonObjec = new JSONObject(result);

                        if (jsonObjec != null && jsonObjec.has("success")) {

                            if (jsonObjec.getInt("success") == 1) {
                                // JsonParser parses the whole response a second time; the list and
                                // the shared map are replaced together from the same result.
                                DataContact dataContact = new JsonParser(mcontext).getPhoneEmails(result);
                                mPhoneNUmbersList = dataContact.getmEmailList();
                                Utils.mEmailsHashMap = dataContact.getmHashMap();
                            } else {
                                // A failed fetch reads its message from "error_msg", while the
                                // delete task reads "msg".
                                if (jsonObjec.has("error_msg")) {
                                    Utils.showAlertDialogWithTitle(jsonObjec.getString("error_msg"), getString(R.string.warning), mcontext);
                                }

                            }

                        } else {
                            Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding), getString(R.string.warning), mcontext);
                        }

                    } catch (Exception e) {
                        Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding), getString(R.string.warning), mcontext);
                    }

                } else {
                    Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding), getString(R.string.warning), mcontext);
                }

                // After a failed fetch the list keeps its earlier contents, so on first load it
                // stays empty and the empty view shows.
                if (mPhoneNUmbersList.size() > 0) {
                    mEmpty_tv.setVisibility(View.GONE);
                } else {
                    mEmpty_tv.setVisibility(View.VISIBLE);
                }

                // Unlike the delete task, the adapter is notified only while the fragment is still
                // on screen.
                mGetGoastMobileAdapter.notifyDataSetChanged();
            }

        }
    }

}
