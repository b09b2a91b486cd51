/*
 * Shows contacts' email addresses as a checkable list and posts the checked ones to a web service.
 * onCreateView reads the user id from preferences and calls initViews, then a background task
 * builds the list, either filtering the cached Utils.sEmailList or walking the contacts provider
 * through getAllContacts1, which also refills that cache. save joins the checked names and
 * addresses into two comma-separated strings held in fields, which GetFavEmailsAsyncTask sends; on
 * success the host activity finishes with RESULT_OK. Throughout, the PhoneContacts phone-number
 * field carries the email address.
 */
package com.galvitro.me.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.me.NameComparator;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.adapter.EmailNumAdapter;
import com.galvitro.me.calendar.GoastContactsScreen;
import com.galvitro.me.core.PhoneContacts;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.solvoto.me.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EmailsFragment extends Fragment {
    View rootView;
    Context mcontext;
    ListView lv;
    public ArrayList<PhoneContacts> mPhoneNumList = new ArrayList<PhoneContacts>();
    EmailNumAdapter mPhoneNumAdapter;
    /**
     * names and mobilenumber are written by save and read by GetFavEmailsAsyncTask on its
     * background thread; save fills them before starting the task.
     */
    String names = "";
    String mobilenumber = "";
    ProgressBar mProgressBar;
    EditText searchFild;
    GoastContactsScreen insatnce;
    String emailIdOfContact = null;
    /**
     * Stays -1 when no USERSID preference is stored, and that value is still sent to the server.
     */
    int userid = -1;
    Preferences preferance;
    ImageView selcetAll;
    TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_list_contact,
                container, false);
        preferance = new Preferences(getActivity(), getActivity().getPackageName());
        userid = preferance.getValueFromPreference("USERSID", -1);
        mcontext = getActivity();
        insatnce = (GoastContactsScreen) getActivity();
        initViews();
        if (Utils.currentapiVersion >= Utils.targetVesrion) {
            new RegisterDeviceToken().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new RegisterDeviceToken().execute();
        }

        return rootView;
    }

    /**
     * Select-all state; the header tap flips it and initViews draws the icon from it.
     */
    boolean isCheck = false;

    public void initViews() {

        selcetAll = (ImageView) rootView.findViewById(R.id.checkBox_id1);
        textView = (TextView) rootView.findViewById(R.id.contact_text);
        textView.setText("Select Emails to Airmobile");
        lv = (ListView) rootView.findViewById(R.id.lv);
        mPhoneNumAdapter = new EmailNumAdapter(getActivity(), this, lv);
        lv.setAdapter(mPhoneNumAdapter);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);

        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.contact_text_lyt);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping select-all applies the new state to every row through
                // checkStatus(boolean), overwriting any rows toggled one by one.
                if (isCheck) {
                    isCheck = false;
                    checkStatus(isCheck);
                } else {
                    isCheck = true;
                    checkStatus(isCheck);
                }

                if (isCheck) {
                    selcetAll.setImageResource(R.drawable.airmobile_check);
                } else {
                    selcetAll.setImageResource(R.drawable.check_box_inactive);
                }

            }
        });

        // Sets the icon to match isCheck when the view is built, before any tap.
        if (isCheck) {
            selcetAll.setImageResource(R.drawable.airmobile_check);
        } else {
            selcetAll.setImageResource(R.drawable.check_box_inactive);
        }


    }

    /**
     * Needs a network connection and at least one checked row. For example, checked rows ("Ann,
     * B", a@x) and ("Cy", c@y) give names "Ann  B,Cy" and mobilenumber "a@x,c@y".
     */
    public void save() {
        if (Utils.haveNetworkConnection(getActivity())) {
            boolean status = false;
            names = "";
            mobilenumber = "";
            for (int i = 0; i < mPhoneNumList.size(); i++) {
                if (mPhoneNumList.get(i).isChecked()) {
                    // The first appended entry gets no leading comma. Commas inside a name become
                    // spaces so names and addresses stay aligned.
                    if (status) {
                        names = names + "," + mPhoneNumList.get(i).getFirstName().replace(",", " ");
                        mobilenumber = mobilenumber + "," + mPhoneNumList.get(i).getPhoneNumber();
                    } else {
                        names = names + mPhoneNumList.get(i).getFirstName().replace(",", " ");
                        mobilenumber = mobilenumber + mPhoneNumList.get(i).getPhoneNumber();
                    }
                    status = true;

                }
            }
            // status is true only if at least one row was checked.
            if (status) {
                // Checked again just before sending; if the connection is lost in between, nothing
                // is sent and no message appears.
                if (Utils.haveNetworkConnection(getActivity())) {

                    // This dialog is dismissed at the end of GetFavEmailsAsyncTask.onPostExecute.
                    Util.showProgressDialog(mcontext, "Please Wait");
                    if (Utils.currentapiVersion >= Utils.targetVesrion) {
                        new GetFavEmailsAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        new GetFavEmailsAsyncTask().execute();
                    }


                }

            } else {
                Toast.makeText(getActivity(), "No Emails Selected", Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    private class RegisterDeviceToken extends AsyncTask<String, Void, ArrayList<PhoneContacts>> {
        @Override
        protected void onPostExecute(ArrayList<PhoneContacts> result) {
            super.onPostExecute(result);
            // Results are dropped if the host is gone or off screen; otherwise the field is
            // replaced by a new list holding the same entries.
            if (insatnce != null && insatnce.isOnScreen) {
                mProgressBar.setVisibility(View.GONE);
                mPhoneNumList = new ArrayList<PhoneContacts>(result);
                mPhoneNumAdapter.notifyDataSetChanged();
            }

        }

        @Override
        protected ArrayList<PhoneContacts> doInBackground(String... strings) {
            ArrayList<PhoneContacts> mPhoneNumList1;
            // Cached path: addresses that are keys of Utils.mEmailsHashMap are left out, and
            // duplicate addresses keep their first name. For example [(Bo, a@x), (Al, a@x), (Cy,
            // c@y)] with c@y in the map gives just (Bo, a@x), then sorted by NameComparator.
            if (Utils.sEmailList != null && Utils.sEmailList.size() > 0) {
                mPhoneNumList1 = new ArrayList<PhoneContacts>();
                PhoneContacts phoneContacts;
                Map<String, PhoneContacts> mPhoneHashMap = new HashMap<String, PhoneContacts>();
                for (int i = 0; i < Utils.sEmailList.size(); i++) {
                    String name = Utils.sEmailList.get(i).getFirstName();
                    String no = Utils.sEmailList.get(i).getPhoneNumber();
                    if (name != null && no != null && (Utils.mEmailsHashMap == null || !Utils.mEmailsHashMap.containsKey(no))) {
                        if (!mPhoneHashMap.containsKey(no)) {
                            phoneContacts = new PhoneContacts();
                            phoneContacts.setFirstName(name.trim());
                            phoneContacts.setPhoneNumber(no);
                            mPhoneHashMap.put(no, phoneContacts);
                            mPhoneNumList1.add(phoneContacts);
                        }
                    }
                }
                Collections.sort(mPhoneNumList1, new NameComparator());
            } else {
                // Fresh path; unlike the cached branch, this list is not passed through
                // NameComparator here, so it keeps the provider's contact order.
                mPhoneNumList1 = getAllContacts1(insatnce.getContentResolver());
            }

            return mPhoneNumList1;
        }
    }

    /**
     * Runs one query for all contacts, then one Email query per contact by CONTACT_ID.
     * Utils.sEmailList is rebuilt with every distinct address, while the returned list leaves out
     * those already in Utils.mEmailsHashMap; one map dedupes both by address. If the host leaves
     * the screen, the checks before, per contact and per email stop early with a partial list.
     */
    public ArrayList<PhoneContacts> getAllContacts1(ContentResolver cr) {
        ArrayList<PhoneContacts> mPhoneNumList = new ArrayList<PhoneContacts>();
        Utils.sEmailList = new ArrayList<PhoneContacts>();
        PhoneContacts phoneContacts;
        String phoneNumber = null;
        Cursor emailCursor = null;
        Map<String, PhoneContacts> mPhoneHashMap = new HashMap<String, PhoneContacts>();


        if (insatnce == null || !insatnce.isOnScreen) {
            return mPhoneNumList;
        }
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null);

        if (cur != null && cur.getCount() > 0) {

            int count = cur.getCount();
            for (int k = 0; k < count; k++) {
                if (insatnce == null || !insatnce.isOnScreen) {
                    break;

                }
                cur.moveToPosition(k);
                String name = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                String id = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                if (name != null && insatnce != null && insatnce.isOnScreen) {
                    // At most one email cursor is open at a time: the previous one is closed
                    // before the next query, and the last one after the loop.
                    if (emailCursor != null) {
                        emailCursor.close();
                    }
                    emailCursor = cr.query(
                            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                             null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                            new String[]{id}, null);
                    name = name.toString().trim();
                    if (emailCursor != null && emailCursor.getCount() > 0) {
                        int pcur1 = emailCursor.getCount();
                        for (int j = 0; j < pcur1; j++) {
                            if (insatnce == null || !insatnce.isOnScreen) {
                                break;

                            }

                            emailCursor.moveToPosition(j);
                            phoneNumber = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                            {
                                // Addresses already known go into the cache only, so they are not
                                // shown on this screen.
                                if (Utils.mEmailsHashMap != null && Utils.mEmailsHashMap.containsKey(phoneNumber)) {
                                    if (!mPhoneHashMap.containsKey(phoneNumber)) {
                                        phoneContacts = new PhoneContacts();
                                        phoneContacts.setFirstName(name.trim());
                                        phoneContacts.setPhoneNumber(phoneNumber);
                                        mPhoneHashMap.put(phoneNumber, phoneContacts);

                                        Utils.sEmailList.add(phoneContacts);
                                    }
                                } else {
                                    if (!mPhoneHashMap.containsKey(phoneNumber)) {
                                        phoneContacts = new PhoneContacts();
                                        phoneContacts.setFirstName(name.trim());
                                        phoneContacts.setPhoneNumber(phoneNumber);
                                        mPhoneHashMap.put(phoneNumber, phoneContacts);
                                        mPhoneNumList.add(phoneContacts);
                                        Utils.sEmailList.add(phoneContacts);
                                    }
                                }
                            }


                        }
                    }
                }

            }
        }


        if (emailCursor != null) {
            emailCursor.close();
        }
        if (cur != null) {
            cur.close();
        }
        return mPhoneNumList;
    }


    /**
     * Same pattern for phone numbers: it rebuilds Utils.sPhoneNumList, leaves out numbers in
     * Utils.mPhoneHashMap and returns the rest sorted by NameComparator.
     */
    public ArrayList<PhoneContacts> getAllContacts(ContentResolver cr) {
        ArrayList<PhoneContacts> mPhoneNumList = new ArrayList<PhoneContacts>();
        Utils.sPhoneNumList = new ArrayList<PhoneContacts>();
        PhoneContacts phoneContacts;
        Cursor phones;
        String phoneNumber = null;
        Map<String, PhoneContacts> mPhoneHashMap = new HashMap<String, PhoneContacts>();
        String names;

        if (insatnce == null || !insatnce.isOnScreen) {
            return mPhoneNumList;
        }
        phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null, null);
        if (phones != null && phones.getCount() > 0) {
            int count = phones.getCount();
            for (int i = 0; i < count; i++) {
                if (insatnce == null || !insatnce.isOnScreen) {
                    break;

                }
                // A new PhoneContacts is made for each row and simply dropped when the number is a
                // duplicate.
                phoneContacts = new PhoneContacts();
                phones.moveToPosition(i);
                names = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Normalizes the number to digits only, e.g. "+1 (555) 010-2000" becomes
                // "15550102000", so differently formatted copies of one number dedupe to the same
                // key.
                phoneNumber = phoneNumber.replaceAll("\\D", "").replaceAll("&", "").replaceAll("\\s", "");
                phoneNumber = phoneNumber.replaceAll("-", "");
                phoneNumber = phoneNumber.trim();
                if (Utils.mPhoneHashMap != null && Utils.mPhoneHashMap.containsKey(phoneNumber)) {
                    if (!mPhoneHashMap.containsKey(phoneNumber)) {
                        phoneContacts.setFirstName(names.trim());
                        phoneContacts.setPhoneNumber(phoneNumber);
                        mPhoneHashMap.put(phoneNumber, phoneContacts);
                        Utils.sPhoneNumList.add(phoneContacts);
                    }
                } else {
                    if (!mPhoneHashMap.containsKey(phoneNumber)) {
                        phoneContacts.setFirstName(names.trim());
                        phoneContacts.setPhoneNumber(phoneNumber);
                        mPhoneHashMap.put(phoneNumber, phoneContacts);
                        mPhoneNumList.add(phoneContacts);
                        Utils.sPhoneNumList.add(phoneContacts);
                    }
                }
            }
        }
        if (phones != null) {
            phones.close();
        }
        Collections.sort(mPhoneNumList, new NameComparator());
        return mPhoneNumList;
    }

    /**
     * Toggles one row; the position must index mPhoneNumList in adapter order. isCheck and the
     * select-all icon are left unchanged.
     */
    public void checkStatus(View view) {
        int position = lv.getPositionForView(view);

        if (mPhoneNumList.get(position).isChecked()) {
            mPhoneNumList.get(position).setChecked(false);
        } else {
            mPhoneNumList.get(position).setChecked(true);
        }
        mPhoneNumAdapter.notifyDataSetChanged();
    }

    /**
     * Sets every row to the given state and redraws once.
     */
    public void checkStatus(boolean isChecked) {

        for (int i = 0; i < mPhoneNumList.size(); i++) {
            mPhoneNumList.get(i).setChecked(isChecked);
        }
        mPhoneNumAdapter.notifyDataSetChanged();
    }

    private class GetFavEmailsAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                // Sends userid with the two joined strings; on an exception response stays null,
                // which onPostExecute reports as the server not responding.
                response = new WebServices(mcontext).postSelectEmail(userid, names, mobilenumber);
                Log.d("responce", response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // success == 1 shows a toast, sets RESULT_OK and finishes the host. Any other value
            // shows the server's msg only when one is present. A missing success key, bad JSON, or
            // an empty or null response shows the generic alert.
            if (result != null && result.length() > 0) {
                try {
                    JSONObject jsonObjec = new JSONObject(result);
                    if (jsonObjec != null && jsonObjec.has("success")) {
                        int sucess = jsonObjec.getInt("success");
                        if (sucess == 1) {
                            Toast.makeText(getActivity(), "Saving Emails to airmobile...", Toast.LENGTH_LONG).show();
                            getActivity().setResult(getActivity().RESULT_OK);
                            getActivity().finish();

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
            // Runs on every outcome, dismissing the shared dialog that save showed.
            Util.progressDialog.dismiss();
        }

    }
}
