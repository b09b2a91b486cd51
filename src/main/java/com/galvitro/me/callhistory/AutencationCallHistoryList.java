/*
 * Guest login screen: it checks an email-or-phone and a password, posts them to the login web
 * service, and on success opens GetCallHistoryList with the returned auth key and user id.
 * onCreate resets the CHECKINGGR preference, installs a custom action bar whose home area closes
 * the screen, and wires the button in init. A button click runs textFieldValidations, then the
 * network check, then LoginAsyncTask. The task shows its own modal dialog, reads both fields, and
 * handles the JSON reply on the UI thread. Failures end in an alert, and the screen stays open.
 */
package com.galvitro.me.callhistory;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.User;
import com.galvitro.me.parser.JsonParser;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.google.analytics.tracking.android.Log;
import com.solvoto.me.R;

import org.json.JSONObject;

public class AutencationCallHistoryList extends ActionBarActivity implements
		View.OnClickListener {
	private String TAG = "LOgin";

	 Context mContext;
	 Preferences preferance ;
	 Preferences mPreferences;
	private Button btn_login;
	private EditText et_username;
	private EditText et_password;

	private Intent intent;
	private SharedPreferences sharedPreferences;
	private Typeface typeface = null;
	private ProgressDialog _pd = null;
	float  batteryLevel;
	String profilePath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.callhistorylogin);
		preferance = new Preferences(this, this.getPackageName());
		// CHECKINGGR is set to false every time this screen is created.
		preferance.saveValueIntoPreference("CHECKINGGR", false);
		mContext = this;
		View v = LayoutInflater.from(mContext).inflate(R.layout.commutenotripcase, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false); // disable the
		// button
		getSupportActionBar().setDisplayShowCustomEnabled(true); // enable
		// overriding
		// the
		// default
		// toolbar
		// layout
		getSupportActionBar().setDisplayShowTitleEnabled(false); // disable the
		// default
		// title
		getSupportActionBar().setCustomView(v,
						new ActionBar.LayoutParams(
								ActionBar.LayoutParams.FILL_PARENT,
								ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar()
		.setBackgroundDrawable(
				new ColorDrawable(
						getResources().getColor(R.color.call_history_login_actbar)));
		// The home area comes from the inflated custom view v, while the title and the two icons
		// are looked up through the activity after setCustomView has placed v in the action bar.
		LinearLayout cls = (LinearLayout) v.findViewById(R.id.home_lyt_mytrips);
		TextView textView = (TextView) findViewById(R.id.title);
		ImageView imageView = (ImageView) findViewById(R.id.over_plus);
		imageView.setVisibility(View.GONE);
		ImageView imageView1 = (ImageView) findViewById(R.id.over_image1);
		imageView1.setVisibility(View.GONE);
		textView.setText("Air Mobile Guest Login");
		cls.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		init();
		sharedPreferences = getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
	}

	private void init() {

		btn_login = (Button) findViewById(R.id.login_button);
		// Rounded button background built from a normal colour and a pressed colour.
		btn_login.setBackgroundDrawable(Utils.getBackGroundStatesRounded(
				"#fb6765", "#88fb6765"));
		et_username = (EditText) findViewById(R.id.login_email);
		et_password = (EditText) findViewById(R.id.login_password);

		typeface = Util.getFontType(getApplicationContext());
		btn_login.setTypeface(typeface);
		btn_login.setOnClickListener(this);

		et_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String name = et_username.getText().toString().trim();
				if (name.length() > 0) {

					if (Patterns.EMAIL_ADDRESS.matcher(et_username.getText().toString().trim()).matches()) {

					} else if (Patterns.PHONE.matcher(et_username.getText().toString().trim()).matches()) {

					}
				}
			}
		});

	}
	
	
	
	

	@Override
	public void onClick(View v) {
		// Only the login button is handled: validation must pass first, and with no network an
		// information dialog appears and no request is made.
		switch (v.getId()) {
		case R.id.login_button:

			if (textFieldValidations()) {
				
				if (Util.haveNetworkConnection(getApplicationContext())) {

					LoginAsyncTask login = new LoginAsyncTask();
                     login.execute("");

				} else {
                  
					commnDilaog("Information",
							"Internet Connection not available,Please check internet settings" ,0 );
				}
				
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Checks run in order and stop at the first failure, which sets an error on that field and
	 * focuses it: empty username, then a username matching neither the email nor the phone
	 * pattern, then an empty password. Returns true only when all pass; e.g. "abc" fails as an
	 * invalid email or phone whatever the password.
	 */
	public boolean textFieldValidations() {
		boolean status = false;
		if (!(et_username.getText().toString().trim() == null)
				&& !(et_username.getText().toString().trim().length() == 0)) {
			// Clears a username error left from an earlier attempt.
			et_username.setError(null);
			if (!Patterns.EMAIL_ADDRESS.matcher(et_username.getText().toString().trim()).matches()
					&& !Patterns.PHONE.matcher(et_username.getText().toString().trim()).matches()
					&& !TextUtils.isEmpty(et_username.getText().toString().trim())) {
				et_username.setError("Invalid Email or Phone ");
				et_username.requestFocus();
			} else if (!(et_password.getText().toString().trim() == null)
					&& !(et_password.getText().toString().length() == 0)) {
				et_password.setError(null);
				status = true;
			} else {
				et_password.setError("Please Enter Password");
				et_password.requestFocus();
			}
		} else {
			et_username.setError("Please Enter Name");
			et_username.requestFocus();
		}
		return status;

	}

	@SuppressWarnings("deprecation")
	// this method is used for setting the dialog inflating condition
	private void commnDilaog(String title, String  message,int typeofFields) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);

		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	private void removeProgressbar() {
		// Dismisses and clears _pd if one is showing; LoginAsyncTask uses its own separate dialog.
		if (_pd != null) {
			_pd.dismiss();
			_pd = null;
		}

	}
	
	private void showProgressbar(String string) {
		_pd = ProgressDialog.show(this, "", string, true);
	}
	
	private class LoginAsyncTask extends AsyncTask<String, String, String> {
		/**
		 * Created with the task object on the UI thread in onClick and bound to this activity.
		 */
		private ProgressDialog dialog = new ProgressDialog(
				AutencationCallHistoryList.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please wait ..");
			// Neither outside touches nor Back dismiss it, so it stays until onPostExecute closes
			// it.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			String response = null;
			// The field text is read when the task runs, and surrounding spaces are not sent.
			String username = et_username.getText().toString().trim();
			String password = et_password.getText().toString().trim();
			try {
				// Any exception is printed and leaves response null, which onPostExecute turns
				// into the server-not-responding alert.
				response = new WebServices(mContext).login(username, password);
				// the response carries the auth key, so it is not logged
				Log.d("authentocation responce received");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// Only a null reply is caught here; an empty string fails JSON parsing and lands in
			// the catch block, giving the same alert.
			if (result != null) {
				try {
					JSONObject jsonObjec = new JSONObject(result);
					if (jsonObjec != null && jsonObjec.has("success")) {
						int sucess = jsonObjec.getInt("success");
						if (sucess == 1) {
							// A success of 1 without auth_key shows nothing and leaves the screen
							// open.
							if (jsonObjec.has("auth_key")) {
							
								JsonParser jsonparser = new JsonParser(mContext);
								// The user id for the next screen comes from JsonParser reading
								// the whole reply, while the auth key is read directly from the
								// JSON object.
								User user = jsonparser.getUser1(result);
								Log.d("" + "" + user.getUserid());
								Intent intent= new Intent(mContext, GetCallHistoryList.class);
								intent.putExtra("auth_key", jsonObjec.getString("auth_key"));
								intent.putExtra("user_id",user.getUserid());
								startActivity(intent);
	                            // finish removes the login screen from the back stack, so Back
	                            // from the history list does not return here.
	                            finish();
							}

						} else {
							if (jsonObjec.has("msg")) {
								Utils.showAlertDialogWithTitle(jsonObjec.getString("msg"),
										getString(R.string.warning), AutencationCallHistoryList.this);
							}
						}
					} else {
						Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding),
								getString(R.string.warning), AutencationCallHistoryList.this);
						
					}
				} catch (Exception e) {
					Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding),
							getString(R.string.warning), AutencationCallHistoryList.this);
				}
			} else {
				Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding),
						getString(R.string.warning), AutencationCallHistoryList.this);

			}
			// Reached after every branch because each exception is caught above; the task's own
			// dialog is then closed.
			removeProgressbar();

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
	

	
}
