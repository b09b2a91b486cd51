/*
 * Lists the device's phone contacts as checkable rows and posts the checked ones to a web service
 * for the stored user. On creation a background task builds the list, either from the contact
 * cache in Utils or by reading the Contacts provider through getAllContacts, then swaps it into
 * mPhoneNumList and refreshes the adapter. checkStatus and the select-all header change the
 * checked flags. save joins the checked entries into the names and mobilenumber fields, which
 * GetFavContactAsyncTask then sends, finishing the activity with RESULT_OK on success.
 */
package com.galvitro.me.fragment;

import android.app.Activity;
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
import android.widget.Toast;

import com.galvitro.me.NameComparator;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.adapter.PhoneNumAdapter;
import com.galvitro.me.calendar.GoastContactsScreen;
import com.galvitro.me.core.PhoneContacts;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.solvoto.me.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

public class PhoneNumbersFragment extends Fragment{
	 /**
	  * Host activity; its isOnScreen flag is checked before the contact scan and before results
	  * are applied, so no work lands on a screen that is gone.
	  */
	 GoastContactsScreen insatnce;

	ListView lv;
	PhoneNumAdapter mPhoneNumAdapter;
	ProgressBar mProgressBar;
	Context mcontext;
	Preferences preferance;
	EditText searchFild;
	ImageView selcetAll;
	View rootView;
	/**
	 * Filled by save and read by GetFavContactAsyncTask on its background thread, so save must
	 * finish building both before the task starts.
	 */
	String names = "";
	String mobilenumber = "";
	

	String emailIdOfContact = null;
	/**
	 * Stays -1 when the preference holds no "USERSID" value, and is then sent as is.
	 */
	int userid = -1;
	/**
	 * Replaced with a new list when loading finishes rather than filled in place, so any earlier
	 * reference to it goes stale.
	 */
	public ArrayList<PhoneContacts> mPhoneNumList = new ArrayList<PhoneContacts>();

	/**
	 * Select-all state; it starts false, so the header shows the inactive box until first tapped.
	 */
	boolean isCheck = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
           rootView = inflater.inflate(R.layout.activity_list_contact,container, false);

			preferance = new Preferences(getActivity(),
					getActivity().getPackageName());
			userid = preferance.getValueFromPreference("USERSID", -1);
			mcontext = getActivity();
			
			insatnce = (GoastContactsScreen) getActivity();

			initViews();
			// Picks the thread-pool executor on newer API levels so the load can run alongside
			// other tasks; older levels fall back to plain execute.
			if (Utils.currentapiVersion >= Utils.targetVesrion) {
				new RegisterDeviceToken().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				new RegisterDeviceToken().execute();
			}
		
		
		return rootView;
	}
	
	public void initViews() {

		selcetAll =  (ImageView) rootView.findViewById(R.id.checkBox_id1);
		lv = (ListView) rootView.findViewById(R.id.lv);
		mPhoneNumAdapter = new PhoneNumAdapter(getActivity(), PhoneNumbersFragment.this, lv);
		lv.setAdapter(mPhoneNumAdapter);
		mProgressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
		LinearLayout layout = (LinearLayout) rootView
				.findViewById(R.id.contact_text_lyt);
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips the flag and applies it to every row, so after select-all any
				// single row unchecked by hand is reset on the next header tap.
				if (isCheck) {
					isCheck = false;
					checkStatus(isCheck);
				} else {
					isCheck = true;
					checkStatus(isCheck);
				}

				if (isCheck) {
					selcetAll
							.setImageResource(R.drawable.airmobile_check);
				} else {
					selcetAll
							.setImageResource(R.drawable.check_box_inactive);
				}

			}
		});

		if (isCheck) {
			selcetAll.setImageResource(R.drawable.airmobile_check);
		} else {
			selcetAll.setImageResource(R.drawable.check_box_inactive);
		}


	}
	
	
	/**
	 * saves the assistme contact on airMobile
	 * 
	 * */
	public void save() {
		// Checked again before starting the request, so a connection lost while the strings were
		// built shows no dialog and sends nothing.
		if (Utils.haveNetworkConnection(getActivity())) {
			boolean check = false;
			// Both strings are rebuilt on every save as parallel comma-separated lists in list
			// order, for example "Ann,Bob" and "5551234,5559876". A comma is added before every
			// checked entry after the first, and commas inside a name become spaces.
			names = "";
			mobilenumber = "";
			for (int i = 0; i < mPhoneNumList.size(); i++) {
				if (mPhoneNumList.get(i).isChecked()) {
					if (check) {
						names = names + ","
								+ mPhoneNumList.get(i).getFirstName().replace(",", " ");
						mobilenumber = mobilenumber + ","
								+ mPhoneNumList.get(i).getPhoneNumber();
					} else {
						names = names + mPhoneNumList.get(i).getFirstName().replace(",", " ");
						mobilenumber = mobilenumber
								+ mPhoneNumList.get(i).getPhoneNumber();
					}
					check = true;
				}
			}
			// check stays false when no row is checked, which yields the "No Contact Selected"
			// toast and no request.
			if (check) {

				if (Utils.haveNetworkConnection(getActivity())) {
					Util.showProgressDialog(mcontext, "Please Wait");
					new GetFavContactAsyncTask().execute();
				}
				
			} else {

				Toast.makeText(getActivity(), "No Contact Selected",
						Toast.LENGTH_LONG).show();
			}
		} else {

			Toast.makeText(getActivity(), "Please Check Internet Connection",
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Scans every phone row in the Contacts provider. It rebuilds the shared Utils.sPhoneNumList
	 * with all numbers but returns only those not found in Utils.mPhoneHashMap, sorted by
	 * NameComparator. It returns an empty list if the host is null or off screen.
	 */
	public ArrayList<PhoneContacts> getAllContacts(ContentResolver cr) {
		ArrayList<PhoneContacts> nameList = new ArrayList<PhoneContacts>();
		// Reset before the scan, so the shared cache holds only this scan's numbers; a later load
		// then takes the cache branch in RegisterDeviceToken.
		Utils.sPhoneNumList = new ArrayList<PhoneContacts>();
		HashMap<String, PhoneContacts> mHashMap = new HashMap<String, PhoneContacts>();
		if (insatnce != null) {
			if (insatnce.isOnScreen) {
				Cursor phones = cr
						.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
				if (phones!=null && phones.getCount() > 0) {
					// isOnScreen is rechecked for each row, so leaving the screen mid-scan stops
					// adding entries while the loop runs on to the end.
					for (int i = 0; i < phones.getCount(); i++) {
						if (insatnce != null) {
							if (insatnce.isOnScreen) {
								PhoneContacts phoneContacts = new PhoneContacts();
								phones.moveToPosition(i);
								String name = phones
										.getString(phones
												.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
								// The first replaceAll keeps only digits, so "(555) 123-4567"
								// becomes "5551234567"; that digit string is the key for
								// deduplication and for the Utils.mPhoneHashMap lookup.
								String phoneNumber = phones
										.getString(
												phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
										.replaceAll("\\D", "").replaceAll("&", "")
										.replaceAll("\\s", "").replaceAll("-", "")
										.trim();

								// Numbers already in Utils.mPhoneHashMap go only into the shared
								// cache and never into the returned list; all others go into both.
								if (Utils.mPhoneHashMap != null
										&& Utils.mPhoneHashMap
												.containsKey(phoneNumber)) {
									// Several contact rows can share one number; the first row
									// read keeps its name and later rows with that number are
									// dropped.
									if (!mHashMap.containsKey(phoneNumber)) {

										phoneContacts.setFirstName(name.trim());
										phoneContacts.setPhoneNumber(phoneNumber);
										mHashMap.put(phoneNumber, phoneContacts);
										Utils.sPhoneNumList.add(phoneContacts);
									}
								} else {
									if (!mHashMap.containsKey(phoneNumber)) {

										phoneContacts.setFirstName(name.trim());
										phoneContacts.setPhoneNumber(phoneNumber);
										mHashMap.put(phoneNumber, phoneContacts);
										nameList.add(phoneContacts);
										Utils.sPhoneNumList.add(phoneContacts);
									}
								}

							}
						}
					}
				}
				if(phones!=null)
					phones.close();
			}
		}
		Collections.sort(nameList, new NameComparator());
		return nameList;
	}

	/**
	 * Finds the row that holds the given view and flips its checked flag, leaving the select-all
	 * flag and icon unchanged.
	 */
	public void checkStatus(View v) {
		int pos = lv.getPositionForView(v);
		if (mPhoneNumList.get(pos).isChecked()) {
			mPhoneNumList.get(pos).setChecked(false);
		} else {
			mPhoneNumList.get(pos).setChecked(true);
		}

		mPhoneNumAdapter.notifyDataSetChanged();
	}

	/**
	 * Sets every row to the same flag and redraws the list once after all rows are updated.
	 */
	public void checkStatus(boolean status) {
		for (int i = 0; i < mPhoneNumList.size(); i++) {
			mPhoneNumList.get(i).setChecked(status);
		}
		mPhoneNumAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 
	 * AsyncTask for Save FavouriteContacts
	 * 
	 * */
	private class GetFavContactAsyncTask extends AsyncTask<String, String, String> {

		protected void onPreExecute() {

			super.onPreExecute();

		}

		/**
		 * Any exception from the request is turned into a null result, which onPostExecute shows
		 * as the server-not-responding alert.
		 */
		protected String doInBackground(String... params) {
			String responseResult = null;
			try {
				responseResult = new WebServices(mcontext)
						.postSelectContact(userid, names, mobilenumber);
				Log.d("responce", responseResult);
			} catch (Exception e) {
				e.printStackTrace();
				responseResult = null;
			}
			return responseResult;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Success needs a non-empty body that parses as JSON with "success" equal to 1; a
			// failure with no "msg" field shows no alert at all.
			if (result != null && result.length() > 0) {
				try {

					JSONObject jsonObjec = new JSONObject(result);
					if (jsonObjec != null
							&& jsonObjec.has("success")) {

						int sucess = jsonObjec.getInt("success");

						if (sucess == 1) {

							
							Toast.makeText(getActivity(),
									"Saving Contacts to airmobile...",
									Toast.LENGTH_LONG).show();

						
							// Reports RESULT_OK to the caller and closes the host activity, so the
							// toast appears over the screen underneath.
							getActivity().setResult(Activity.RESULT_OK);
							getActivity().finish();
						} else {
							if(jsonObjec.has("msg")){
								Utils.showAlertDialogWithTitle(jsonObjec.getString("msg"), getString(R.string.warning),
										mcontext);
							}
						}
					} else {
						Utils.showAlertDialogWithTitle(
								getString(R.string.server_not_reponding),
								getString(R.string.warning), mcontext);
					}
				} catch (Exception e) {
					Utils.showAlertDialogWithTitle(
							getString(R.string.server_not_reponding),
							getString(R.string.warning), mcontext);
				}
			} else {
				Utils.showAlertDialogWithTitle(
						getString(R.string.server_not_reponding),
						getString(R.string.warning), mcontext);
			}
			// Runs on every path, closing the dialog opened by save.
			Util.progressDialog.dismiss();
		}
	}
	/**
	 * Loads the Mobile conatcts from the mobile
	 */
	
	private class RegisterDeviceToken extends AsyncTask<String, Void, ArrayList<PhoneContacts>> {

		@Override
		protected void onPostExecute(final ArrayList<PhoneContacts> result) {
			super.onPostExecute(result);
			if(insatnce!=null){
			if (insatnce.isOnScreen) {
			mProgressBar.setVisibility(View.GONE);
			// Copies the result so later changes to mPhoneNumList leave the task's list untouched;
			// the progress bar is hidden only while the host is on screen.
			mPhoneNumList = new ArrayList<PhoneContacts>(result);
			mPhoneNumAdapter.notifyDataSetChanged();
		}}}

		@Override
		protected ArrayList<PhoneContacts> doInBackground(String... strings) {
			ArrayList<PhoneContacts> list;
			// A non-empty shared cache is reused instead of querying the provider again; its
			// numbers are normalized, filtered against Utils.mPhoneHashMap and deduplicated just
			// as getAllContacts does.
			if (Utils.sPhoneNumList != null
					&& Utils.sPhoneNumList.size() > 0) {
				list = new ArrayList<PhoneContacts>();
				HashMap<String, PhoneContacts> mHashMap = new HashMap<String, PhoneContacts>();
				for (int i = 0; i < Utils.sPhoneNumList.size(); i++) {
					String name = Utils.sPhoneNumList.get(i).getFirstName();
					String phoneNumber = Utils.sPhoneNumList.get(i).getPhoneNumber()
							.replaceAll("\\D", "").replaceAll("&", "")
							.replaceAll("\\s", "").replaceAll("-", "").trim();
					if (Utils.mPhoneHashMap == null
							|| !Utils.mPhoneHashMap.containsKey(phoneNumber)) {
						if (!mHashMap.containsKey(phoneNumber)) {
							PhoneContacts phoneContacts = new PhoneContacts();
							phoneContacts.setFirstName(name.trim());
							phoneContacts.setPhoneNumber(phoneNumber);
							mHashMap.put(phoneNumber, phoneContacts);
							list.add(phoneContacts);
						}
					}
				}
				Collections.sort(list, new NameComparator());
			} else {
				// Empty or missing cache falls back to the provider scan, which also refills the
				// cache.
				list = getAllContacts(insatnce.getContentResolver());
			}

			return list;
		}

	}

}
