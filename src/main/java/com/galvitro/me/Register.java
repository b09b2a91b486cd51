package com.galvitro.me;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;

import com.galvitro.me.core.User;
import com.galvitro.me.parser.JsonParser;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.solvoto.me.R;

import org.json.JSONObject;

/**
 * Sign-up of a new user: name, e-mail, password, country code and mobile go to the server, which
 * sends the verification code; MobileVerificationAfter takes it.
 */
public class Register extends ActionBarActivity implements View.OnClickListener {
	private EditText[] fields;
	private ProgressDialog _pd = null;
	Context mContext;
	Preferences preferance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		mContext = this;
		preferance = new Preferences(this, getPackageName());
		fields = new EditText[] { (EditText) findViewById(R.id.et_name), (EditText) findViewById(R.id.et_email),
				(EditText) findViewById(R.id.et_password), (EditText) findViewById(R.id.et_mobile),
				(EditText) findViewById(R.id.et_countrycode) };
		findViewById(R.id.btn_register).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String[] values = new String[fields.length];
		for (int i = 0; i < fields.length; i++) {
			values[i] = fields[i].getText().toString().trim();
			if (values[i].length() == 0) {
				fields[i].setError("Please enter " + fields[i].getHint());
				fields[i].requestFocus();
				return;
			}
			fields[i].setError(null);
		}
		if (!Util.haveNetworkConnection(mContext)) {
			Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE), getString(R.string.warning), mContext);
		} else {
			_pd = ProgressDialog.show(this, "", getString(R.string.processing), true);
			new RegisterTask().execute(values);
		}
	}

	private class RegisterTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return new WebServices(mContext).register(params[0], params[1], params[2], params[3], params[4]);
		}

		@Override
		protected void onPostExecute(String result) {
			_pd.dismiss();
			try {
				JSONObject jsonObjec = new JSONObject(result);
				if (jsonObjec.getInt("success") == 1) {
					User user = new JsonParser(mContext).getUser1(result);
					preferance.saveValueIntoPreference("USERSID", user.getUserid());
					getSharedPreferences("PREFERENCES", 0).edit().putString("email", user.getEmail()).commit();
					startActivity(new Intent(mContext, MobileVerificationAfter.class).putExtra("mobilenumber", user.getPhone()));
					finish();
				} else
					Utils.showAlertDialogWithTitle(jsonObjec.has("msg") ? jsonObjec.getString("msg") : getString(R.string.server_not_reponding),
							getString(R.string.warning), mContext);
			} catch (Exception e) {
				Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding), getString(R.string.warning), mContext);
			}
		}
	}
}
