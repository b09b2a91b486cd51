/*
 * Collects a contact's name, phone and email, checks them, and posts them to the server under the
 * user id stored as "USERSID" in Preferences. onCreate sets up the custom action bar. Its save
 * label runs textFieldValidations, then a network check, then GetFavContactAsyncTask, which reads
 * the same EditText fields and the intent extras captured in onCreate. Extras with "m" prefill a
 * name and either the mobile or the email, lock that field, and make the task post only the other
 * one. A success reply sets RESULT_OK and closes the screen; any other reply shows a warning
 * dialog.
 */
package com.galvitro.me;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.me.adapter.RightMenuAdapter;
import com.galvitro.me.ws.WebServices;
import com.navdrawer.SimpleSideDrawer;
import com.solvoto.me.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class Addcontact extends ActionBarActivity{
	/**
	 * Opened by the save handler and closed in onPostExecute; null whenever no dialog is showing.
	 */
	private ProgressDialog _pd = null;
	EditText mName_et;
	EditText mPhone_et;
	EditText mEmail_et;
	Button mSave_bt;
	/**
	 * Read from Preferences in onCreate; -1 is the fallback when no id was stored, and it is sent
	 * as is.
	 */
	int userid=-1;
	Context mContext;
	/**
	 * Extras of the launching intent, read again by the background task to choose which request to
	 * send; null when the screen was opened without extras.
	 */
	Bundle intentExtras;
	Button bt1;
	SimpleSideDrawer slide_me;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add);
		// Set before setRightAdapter because the menu adapter is built with mContext.
		mContext = this;
		setRightAdapter();
		Preferences preferance = new Preferences(Addcontact.this, getPackageName());
		userid=preferance.getValueFromPreference("USERSID",-1);
		mName_et = (EditText) findViewById(R.id.et1);
		mPhone_et = (EditText) findViewById(R.id.et2);
		mEmail_et = (EditText) findViewById(R.id.et3);
		mSave_bt = (Button) findViewById(R.id.bt1);
		
		// Inflated with a null parent, so the ActionBar.LayoutParams passed to setCustomView below
		// decide its size: full width, content height.
		View v = LayoutInflater.from(mContext).inflate(R.layout.addcontactactionbar, null);
		
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		ActionBar.LayoutParams param1=new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT);
		getSupportActionBar().setCustomView(v,param1);
		
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.events_action_bar_color)));
		
		v.findViewById(R.id.home_lyt_evets);
		LinearLayout backLayout = (LinearLayout) v.findViewById(R.id.home_lyt_newtrip);

		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		TextView Save = (TextView) v.findViewById(R.id.esave);
		
		Save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(textFieldValidations()){

					// textFieldValidations compares the untrimmed length, so a name of only spaces
					// passes it; this trimmed check catches that case, e.g. "   " gives the "Enter
					// Name" toast.
					if(mName_et.getText().toString().trim().length()>0){

						if(mPhone_et.getText().toString().trim().length()>0&&mEmail_et.getText().toString() != null){

							if (Utils.haveNetworkConnection(Addcontact.this.mContext)) {
								// On newer API levels the task goes to the thread-pool executor,
								// so it runs in parallel instead of waiting in the serial task
								// queue.
								if (Utils.currentapiVersion >= Utils.targetVesrion) {
									new GetFavContactAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
								} else {
									new GetFavContactAsyncTask().execute(new String[0]);
								}
								// Shown after the task starts, which still works because
								// onPostExecute runs on the UI thread only after this click
								// handler returns, so removeProgressbar finds the dialog.
								showProgressbar(getString(R.string.processing));
							} else {
								showToastMessage(getString(R.string.NO_INTERNET_MESSAGE));
							}
						}
						else  showToastMessage("Enter Phone Number or Email");

					}else  showToastMessage("Enter Name");
				}

			}
		});
		intentExtras = getIntent().getExtras();
		if(intentExtras!=null){

			// Bundle.getInt returns 0 for a missing key, so extras without "m" take the m==0
			// branch below.
			if(intentExtras.getInt("m")==1){
				
				mName_et.setText(intentExtras.getString("name"));
				mPhone_et.setText(intentExtras.getString("mobile"));
				// Removing the key listener makes the prefilled mobile read-only; the task then
				// posts the email typed here.
				mPhone_et.setKeyListener(null);
			}
			if(intentExtras.getInt("m")==0){
				
				mName_et.setText(intentExtras.getString("name"));
				// Mirror of the branch above: the email is fixed and the task posts the phone
				// number.
				mEmail_et.setKeyListener(null);
				mEmail_et.setText(intentExtras.getString("email"));
			}
			
		}
	 }	
	/**
	 * remove Progress Bar
	 */
	private void removeProgressbar() {
		if (_pd != null) {
			_pd.dismiss();
			_pd = null;
		}
	}

	/**
	 * Shows a non-cancelable progress dialog
	 * @param message text shown in the dialog
	 */
	private void showProgressbar(String message) {
		_pd = ProgressDialog.show(this, "", message, true);
	}
	private void showToastMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
	/**
	 * Validates the name, phone and email fields
	 * @return boolean
	 */
	public boolean textFieldValidations(){
		// Checks run in the order name, phone, email, and only the first failing field gets an
		// error and focus; e.g. name "Ann" with an empty phone sets the phone error and returns
		// false without looking at the email.
		boolean isValidated = false;
		if(mName_et.getText().toString().trim() == null || mName_et.getText().toString().length() == 0) {
			mName_et.setError("Please Enter Name");
			mName_et.requestFocus();
		} else {
			mName_et.setError(null);
			if(mPhone_et.getText().toString().trim() == null || mPhone_et.getText().toString().length() == 0) {
				mPhone_et.setError("Please Enter mobile bumber");
				mPhone_et.requestFocus();
			}else{

				if(mEmail_et.getText().toString().trim() == null || mEmail_et.getText().toString().length() == 0) {
					mEmail_et.setError("Please Enter Email bumber");
					mEmail_et.requestFocus();	
				} else {
					if (Patterns.EMAIL_ADDRESS.matcher(mEmail_et.getText().toString().trim()).matches() || TextUtils.isEmpty(mEmail_et.getText().toString().trim())) {
						isValidated =  true;
					} else {
						mEmail_et.setError("Invalid Email");
						mEmail_et.requestFocus();
					}
				}
			}
		}
		return isValidated;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both handled items still reach the superclass call, whose value is returned.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu2:
			if(slide_me != null){
				slide_me.toggleRightDrawer();
			}
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * @Desc Saves the contact's phone number and/or email on the server
	 */
	private class GetFavContactAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... params) {
			// Stays null if no branch below sends a request, which onPostExecute reports as the
			// server not responding.
			String responceData = null;
			try {
				if(intentExtras!=null){
					// With extras present, m==0 (email locked) posts the phone and m==1 (phone
					// locked) posts the email; any other m, or an empty field, sends nothing.
					if(mPhone_et.getText().toString().trim().length()>0&&intentExtras.getInt("m")==0){
						responceData = new WebServices(mContext).postSelectContact(userid,mName_et.getText().toString().trim(),mPhone_et.getText().toString().trim());
					}
					else if(mEmail_et.getText().toString().trim().length() > 0&&intentExtras.getInt("m")==1){
						responceData = new WebServices(mContext).postSelectEmail(userid, mName_et.getText().toString().trim(), mEmail_et.getText().toString().trim());
					}
				}
				else
				{	
					// Without extras both requests are sent in order, the email only after the
					// phone request returned non-null, and the email reply is the one returned.
					responceData = new WebServices(mContext).postSelectContact(userid,mName_et.getText().toString().trim(),mPhone_et.getText().toString().trim());
					if(responceData!=null)
					{
						responceData = new WebServices(mContext).postSelectEmail(userid, mName_et.getText().toString().trim(), mEmail_et.getText().toString().trim());	

					}
										

				}
				Log.d("responce",responceData);
			} catch (Exception e) {
				
				// Any exception from the requests or the logging turns the result into null, so
				// onPostExecute shows the warning.
				e.printStackTrace();
				responceData = null;
			}
			
			return responceData;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null && result.length() >0) {
				try {
					JSONObject jsonObjec = new JSONObject(result);
					if (jsonObjec != null && jsonObjec.has("success")) {
						int sucess = jsonObjec.getInt("success");
						// Only a success value of 1 counts; RESULT_OK tells the calling activity a
						// contact was saved before this screen closes.
						if (sucess == 1) {
							showToastMessage("Contacts saved successfully");
							setResult(RESULT_OK);
                            finish();
							
						} else {
							// A failure reply without "msg" shows nothing, but the progress dialog
							// is still removed below.
							if(jsonObjec.has("msg"))
								Utils.showAlertDialogWithTitle(jsonObjec.getString("msg"),
										getString(R.string.warning),mContext);	
						}
					}else {
						Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding),
								getString(R.string.warning),mContext);	
					}
				} catch (Exception e) {
					Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding),
							getString(R.string.warning), mContext);
				}

			}  else {
				Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding),
						getString(R.string.warning), mContext);

			}
			// Runs after every branch, including parse errors caught above.
			removeProgressbar();
		}
	}
	/**
	 * @Desc right menu Slider Adapter
	 */
	private void setRightAdapter() {
		// Builds the right-hand drawer menu with nine entries in fixed order, from home to logout,
		// each taking its mode, label and icon from NavigationUtils.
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

		com.galvitro.me.core.MenuItem item4 = new com.galvitro.me.core.MenuItem();
		item4.setMode(NavigationUtils.sFitness);
		item4.setName(NavigationUtils.sFitnessName);
		item4.setDrawableid(NavigationUtils.sFitnessDrawable);
		list.add(item4);

		com.galvitro.me.core.MenuItem item5 = new com.galvitro.me.core.MenuItem();
		item5.setMode(NavigationUtils.sErgonomics);
		item5.setName(NavigationUtils.sErgonomicsName);
		item5.setDrawableid(NavigationUtils.sErgonomicsDrawable);
		list.add(item5);

		com.galvitro.me.core.MenuItem item6 = new com.galvitro.me.core.MenuItem();
		item6.setMode(NavigationUtils.sCommuteBuddy);
		item6.setName(NavigationUtils.sCommuteBuddyName);
		item6.setDrawableid(NavigationUtils.sCommuteBuddyDrawable);
		list.add(item6);

		com.galvitro.me.core.MenuItem item7 = new com.galvitro.me.core.MenuItem();
		item7.setMode(NavigationUtils.sHelp);
		item7.setName(NavigationUtils.sHelpName);
		item7.setDrawableid(NavigationUtils.sHelpDrawable);
		list.add(item7);

		com.galvitro.me.core.MenuItem item8 = new com.galvitro.me.core.MenuItem();
		item8.setMode(NavigationUtils.sLogout);
		item8.setName(NavigationUtils.sLogoutName);
		item8.setDrawableid(NavigationUtils.sLogoutDrawable);
		list.add(item8);

		RightMenuAdapter adapter = new RightMenuAdapter(
				mContext, list, slide_me, listview);
		listview.setAdapter(adapter);
	}
}
