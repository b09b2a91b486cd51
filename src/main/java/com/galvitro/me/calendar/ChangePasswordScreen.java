/*
 * Lets a logged-in user set a new password by entering a verification code and the new password.
 * The submit button checks both fields and network access, shows a progress dialog, then starts
 * ForgotPaswordTask. That task sends the user id from preferences plus both values to the web
 * service off the main thread. The reply is parsed as JSON on the main thread: success 1 shows a
 * toast and closes the screen, other outcomes show a warning dialog, and the progress dialog is
 * dismissed at the end.
 */
package com.galvitro.me.calendar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.ws.WebServices;
import com.solvoto.me.R;

import org.json.JSONObject;

public class ChangePasswordScreen extends ActionBarActivity {
	EditText mVerfication_et, mPassword_et;
	Button mSubMit_b;
	Context mContext;
	private ProgressDialog _pd = null;
	Preferences mPreference;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword_screen);
		mContext = this;
		mPreference = new Preferences(this, getPackageName());
		setcustomActionBar();
		initViews();
	}

	private void initViews() {
		mSubMit_b = (Button) findViewById(R.id.submit_b);
		mVerfication_et = (EditText) findViewById(R.id.verfication_et);
		mPassword_et = (EditText) findViewById(R.id.cgange_et);
		mSubMit_b.setBackgroundDrawable(Utils.getBackGroundStatesRounded(
				"#fb6765", "#88fb6765"));

		mSubMit_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input is trimmed, so a field holding only spaces counts as empty and brings up
				// the warning dialog.
				String code = mVerfication_et.getText().toString().trim();
				String password = mPassword_et.getText().toString().trim();

				if (code.length() > 0 && password.length() > 0) {
					if (Utils.haveNetworkConnection(mContext)) {
						showProgressbar(getString(R.string.processing));
						// The arguments are passed code first, then password, and doInBackground
						// reads them as params[0] and params[1].
						new ForgotPaswordTask().execute(code, password);
					} else {
						Utils.showAlertDialogWithTitle(
								getString(R.string.NO_INTERNET_MESSAGE),
								getString(R.string.warning), mContext);
					}
				} else {
					Utils.showAlertDialogWithTitle(
							"Enter verification code and new password",
							getString(R.string.warning), mContext);
				}
			}
		});
	}

	private void setcustomActionBar() {
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.reminder_custombar, null);
		// The default home, up and title elements are turned off so that only the inflated custom
		// bar shows; its own home area closes the screen.
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(v,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#fb6765")));
		View mView = v.findViewById(R.id.home_lyt);
		TextView title_tv = (TextView) v.findViewById(R.id.title_tv);
		title_tv.setText("Change Password");
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Both overlay images are hidden, so the add listener attached below cannot be tapped
		// while the image is gone.
		ImageView overlay_iv = (ImageView) findViewById(R.id.over_image);
		overlay_iv.setVisibility(View.GONE);
		ImageView overlay_add = (ImageView) findViewById(R.id.over_add);
		overlay_add.setVisibility(View.GONE);
		overlay_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent assistMeIntents = new Intent(mContext,
						NewReminderActivity.class);
				startActivity(assistMeIntents);
			}
		});
		mView.setBackgroundDrawable(Utils.getBackGroundState("#fb6765",
				"#fb6765"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	private void removeProgressbar() {
		// Clearing _pd after dismissing it makes a second call do nothing.
		if (_pd != null) {
			_pd.dismiss();
			_pd = null;
		}
	}

	private void showProgressbar(String string) {
		_pd = ProgressDialog.show(this, "", string, true);
	}

	private class ForgotPaswordTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			WebServices webservice = new WebServices(mContext);
			String response = webservice.changePassword(
					mPreference.getValueFromPreference("USERSID", -1),
					params[0], params[1]);
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					JSONObject jsonObjec = new JSONObject(result);
					// A reply without a success key is treated like no reply and shows the
					// server-not-responding warning.
					if (jsonObjec != null && jsonObjec.has("success")) {
						int sucess = jsonObjec.getInt("success");
						if (sucess == 1) {
							Toast.makeText(mContext,
									"Password changed successfully",
									Toast.LENGTH_LONG).show();
							finish();
						} else {
							// A failure reply without msg shows no dialog; only the progress
							// dialog is removed afterwards.
							if (jsonObjec.has("msg")) {
								Utils.showAlertDialogWithTitle(
										jsonObjec.getString("msg"),
										getString(R.string.warning), mContext);
							}
						}
					} else {
						Utils.showAlertDialogWithTitle(
								getString(R.string.server_not_reponding),
								getString(R.string.warning), mContext);
					}
				} catch (Exception e) {
					Utils.showAlertDialogWithTitle(
							getString(R.string.server_not_reponding),
							getString(R.string.warning), mContext);
				}
			} else {
				Utils.showAlertDialogWithTitle(
						getString(R.string.server_not_reponding),
						getString(R.string.warning), mContext);
			}
			removeProgressbar();
		}
	}
}
