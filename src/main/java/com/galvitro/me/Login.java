package com.galvitro.me;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvitro.me.calendar.ChangePasswordScreen;
import com.galvitro.me.core.User;
import com.galvitro.me.parser.JsonParser;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.solvoto.me.R;

import org.json.JSONObject;

/**
 * The login screen. A signed-in user goes straight on to the dashboard; otherwise e-mail or mobile
 * number and password, the link to Register and the forgot-password dialog.
 */
public class Login extends ActionBarActivity implements View.OnClickListener {
	private EditText et_username, et_password;
	private ProgressDialog _pd = null;
	Context mContext;
	Preferences preferance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		preferance = new Preferences(this, getPackageName());
		if (preferance.getValueFromPreference(getString(R.string.key_islogin), false)) {
			startActivity(new Intent(this, AssistMe.class));
			finish();
			return;
		}
		setContentView(R.layout.login);
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.link_to_register).setOnClickListener(this);
		findViewById(R.id.forgot_password).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:
				if (textFieldValidations()) {
					if (!Util.haveNetworkConnection(mContext)) {
						Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE), getString(R.string.warning), mContext);
					} else {
						showProgressbar(getString(R.string.processing));
						new LoginAsyncTask().execute(et_username.getText().toString().trim(), et_password.getText().toString().trim());
					}
				}
				break;
			case R.id.link_to_register:
				startActivity(new Intent(mContext, Register.class));
				break;
			case R.id.forgot_password:
				showAlertDialog();
				break;
		}
	}

	public boolean textFieldValidations() {
		for (EditText et : new EditText[] { et_username, et_password }) {
			if (et.getText().toString().trim().length() == 0) {
				et.setError("Please enter " + et.getHint());
				et.requestFocus();
				return false;
			}
			et.setError(null);
		}
		return true;
	}

	private void removeProgressbar() {
		if (_pd != null) {
			_pd.dismiss();
			_pd = null;
		}
	}

	private void showProgressbar(String string) {
		_pd = ProgressDialog.show(this, "", string, true);
	}

	/** The forgot-password dialog: the mobile number goes to forgotPassword, the code to ChangePasswordScreen. */
	public void showAlertDialog() {
		final Dialog customDialog = new Dialog(this);
		customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		View view = LayoutInflater.from(mContext).inflate(R.layout.editfieldlayout, null);
		final EditText phone_et = (EditText) view.findViewById(R.id.phone_et);
		((TextView) view.findViewById(R.id.title_tv)).setText("Forgot password");
		view.findViewById(R.id.positive_b).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobile = phone_et.getText().toString().trim();
				if (mobile.length() <= 0) {
					Utils.showAlertDialogWithTitle("Enter Mobile Number", getString(R.string.warning), mContext);
				} else {
					customDialog.cancel();
					showProgressbar(getString(R.string.processing));
					new ForgotPaswordTask().execute(mobile);
				}
			}
		});
		view.findViewById(R.id.nagtive_b).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.cancel();
			}
		});
		customDialog.setContentView(view);
		customDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		customDialog.show();
	}

	/** Shows the reply's msg, or that the server did not answer. */
	private void showFailure(JSONObject jsonObjec) throws Exception {
		Utils.showAlertDialogWithTitle(jsonObjec.has("msg") ? jsonObjec.getString("msg") : getString(R.string.server_not_reponding),
				getString(R.string.warning), mContext);
	}

	private class ForgotPaswordTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return new WebServices(mContext).forgotPassword(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			removeProgressbar();
			try {
				JSONObject jsonObjec = new JSONObject(result);
				// success 0 with user_data is the answer that sent the code
				if (jsonObjec.has("user_data") && jsonObjec.getInt("success") == 0) {
					preferance.saveValueIntoPreference("USERSID", jsonObjec.getJSONObject("user_data").getInt("id"));
					startActivity(new Intent(mContext, ChangePasswordScreen.class));
				} else
					showFailure(jsonObjec);
			} catch (Exception e) {
				Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding), getString(R.string.warning), mContext);
			}
		}
	}

	private class LoginAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			return new WebServices(mContext).login(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			removeProgressbar();
			try {
				JSONObject jsonObjec = new JSONObject(result);
				if (jsonObjec.getInt("success") == 1) {
					User user = new JsonParser(mContext).getUser1(result);
					preferance.saveValueIntoPreference("USERSID", user.getUserid());
					preferance.saveValueIntoPreference("auth_key", jsonObjec.getString("auth_key"));
					Utils.sAuthKey = jsonObjec.getString("auth_key");
					getSharedPreferences("PREFERENCES", 0).edit().putString("email", user.getEmail()).commit();
					Intent intent = new Intent(mContext, AssistMe.class);
					if (jsonObjec.getJSONArray("User Data").getJSONObject(0).getInt("is_mobile_verified") != 1)
						intent = new Intent(mContext, MobileVerification.class).putExtra("mobilenumber", user.getPhone());
					startActivity(intent);
					finish();
				} else
					showFailure(jsonObjec);
			} catch (Exception e) {
				Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding), getString(R.string.warning), mContext);
			}
		}
	}
}
