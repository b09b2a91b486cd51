/*
 * Asks for a password and logs in with the email stored under "email" in the "PREFERENCES" shared
 * preferences, and also offers a forgot-password dialog. The submit button runs
 * textFieldValidations, a network check and then LoginAsyncTask, which on success stores a false
 * call-history status and closes the screen. The forgot-password link opens a custom dialog whose
 * confirm button calls callForgotPassword, which runs ForgotPaswordTask. On a success value of 0
 * with user data, that task saves the verification code and user id into Preferences and opens
 * ChangePasswordScreen.
 */
package com.galvitro.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.me.calendar.ChangePasswordScreen;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.solvoto.me.R;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.listeners.OnLoginListener;

import org.json.JSONObject;

public class AirmobileHistoryValidationLogin extends ActionBarActivity implements View.OnClickListener {
	private EditText et_username, et_password;
	private Button btn_login;
	private TextView Verificationlink;
	private String TAG = "LOgin";
	private Typeface typeface = null;
	private String mSocialId = "";
	private ProgressDialog _pd = null;
	private TextView mForGot_b;
	private LinearLayout registrationText;
	public SimpleFacebook mSimpleFacebook;
	Button mFacebook_b;
	Context mContext;
	Preferences preferance;
	String profilePath = "";
	float batteryLevel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.airmobile_history_validation_page);	
		preferance = new Preferences(AirmobileHistoryValidationLogin.this,getPackageName());
		mContext = this;
		init();
		// Assigned after init, but before any click can start LoginAsyncTask, its only reader.
		sharedPreferences = getSharedPreferences("PREFERENCES", 0);
	}

	/**
	 * Every callback is empty, so login events reaching this listener cause no action.
	 */
	public OnLoginListener mOnLoginListener1 = new OnLoginListener() {

		@Override
		public void onLogin() {
		}

		@Override
		public void onNotAcceptingPermissions(Permission.Type type) {
		}

		@Override
		public void onThinking() {
		}

		@Override
		public void onException(Throwable throwable) {
		}

		@Override
		public void onFail(String reason) {
		}
	};

	/**
	 * Dismisses only the dialog opened by showProgressbar for the forgot-password flow;
	 * LoginAsyncTask keeps its own dialog.
	 */
	private void removeProgressbar() {
		if (_pd != null) {
			_pd.dismiss();
			_pd = null;
		}
	}

	/**
	 * Show the progress bar
	 */
	private void showProgressbar(String string) {
		_pd = ProgressDialog.show(this, "", string, true);
	}

	private void init() {


		btn_login = (Button) findViewById(R.id.submit_button);

		et_password = (EditText) findViewById(R.id.login_password);

		// The activity itself handles the submit button through onClick below.
		btn_login.setOnClickListener(this);

		mForGot_b = (TextView) findViewById(R.id.forgot_password);
		mForGot_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAlertDialog();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submit_button:
				// A failed check stops here, with the error shown on the password field.
				if(textFieldValidations()) {
					boolean checkInternet = Util.haveNetworkConnection(getApplicationContext());
					// Without a connection no request is made; an information dialog is shown
					// instead.
					if (!checkInternet) {
						commnDilaog("Information", "Internet Connection not available,Please check internet settings", 0);
					} else {
						LoginAsyncTask login = new LoginAsyncTask();
						login.execute("");
					}
				}
				break;
			case R.id.link_to_register:

				// Opens Register when a view with this id is routed to this listener.
				intent = new Intent(AirmobileHistoryValidationLogin.this,
						Register.class);
				startActivity(intent);

				break;

			default:
				break;
		}
	}
	
	
	public boolean textFieldValidations(){
		boolean isValidated = false;
		
		// Trimmed, so a password of only spaces is rejected.
		if(et_password.getText().toString().trim().length() == 0) {
			et_password.setError("Please Enter Password");
			et_password.requestFocus();
		} else {
			et_password.setError(null);
			isValidated = true;
		}
		
		return isValidated;
	}

	
	
	private Intent intent;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// request code used by the Facebook login flow
		if (requestCode == 64206) {
			mSimpleFacebook.onActivityResult(this, requestCode, resultCode, data);
		}
	}

	private void toast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}
	private void commnDilaog(String title, String message, int i) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	/**
	 * File "PREFERENCES" opened with mode 0 (private); LoginAsyncTask reads the login email from
	 * it.
	 */
	private SharedPreferences sharedPreferences;


	public void showAlertDialog( ){

		try {
			// Measures the visible window area so the dialog can be sized from it below.
			Rect displayRectangle = new Rect();
			Window window = this.getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
			final Dialog customDialog = new Dialog(this);
			customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Transparent background so only the inflated layout's own drawing shows.
			customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			customDialog.setCancelable(true);
			View view = LayoutInflater.from(AirmobileHistoryValidationLogin.this).inflate(R.layout.editfieldlayout, null);

			Button postive_b = (Button) view.findViewById(R.id.positive_b);
			Button negative_b = (Button) view.findViewById(R.id.nagtive_b);
			TextView view1 = (TextView) view.findViewById(R.id.title_tv);
			final EditText email_et = (EditText) view.findViewById(R.id.phone_et);
			postive_b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callForgotPassword(email_et.getText().toString().trim(), customDialog);
				}
			});
			negative_b.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					customDialog.cancel();
				}
			});
			customDialog.setContentView(view);
			// Width is 90% of the visible frame, e.g. 1080 px gives 972 px; the height wraps the
			// content.
			customDialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9), LinearLayout.LayoutParams.WRAP_CONTENT);
			customDialog.show();
		}catch(Exception e){

		}
	}
	/**
	 * Method for calling forgot password
	 * @param mEmail 
	 */
	private void callForgotPassword(String mEmail, Dialog customDialog) {
		// The caller already trimmed the text, so blank input counts as empty and the dialog stays
		// open with a warning.
		if( mEmail.length() <=0){
			Utils.showAlertDialogWithTitle("Enter Mobile Number", getString(R.string.warning), mContext);

		}else {
			// The input dialog closes before the request, so the progress dialog is the only one
			// shown.
			customDialog.cancel();
			showProgressbar(getString(R.string.processing));
			new ForgotPaswordTask().execute( mEmail);

		}
	}
	/**
	 * Requests a password reset and parses the response
	 */
	private class ForgotPaswordTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					JSONObject jsonObjec = new JSONObject(result);
					if (jsonObjec != null && jsonObjec.has("success")) {
						int sucess = jsonObjec.getInt("success");
						// In this reply a success value of 0 is the case that carries user data,
						// unlike the login reply, where 1 means success.
						if (sucess == 0) {
							if(jsonObjec != null&& jsonObjec.has("user_data")){
								JSONObject user_data_obj = jsonObjec.getJSONObject("user_data");
								
							    
								// verification_code is read from the top-level object, not from
								// user_data.
								if(jsonObjec.has("verification_code")){
									preferance.saveValueIntoPreference("verification_code", jsonObjec.getString("verification_code"));
									
								}

								// The id is stored under "USERSID", the key Addcontact reads,
								// before ChangePasswordScreen opens; without an id nothing opens.
								if(user_data_obj != null&& user_data_obj.has("id")){
									preferance.saveValueIntoPreference("USERSID", user_data_obj.getInt("id"));
								    Intent smsService = new Intent(mContext, ChangePasswordScreen.class);
								     startActivity(smsService);
								}
								
							}else {
								if(jsonObjec.has("msg"))
									Utils.showAlertDialogWithTitle(jsonObjec.getString("msg"),
										getString(R.string.warning),mContext);	
							}

						} else {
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
			// Runs on every outcome, so the progress dialog from callForgotPassword always closes.
			removeProgressbar();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread; params[0] is the trimmed input from the dialog.
			return new WebServices(mContext).forgotPassword(params[0]);
		}

	}

	 private class LoginAsyncTask  extends AsyncTask<String,String,String> {
		 /**
		  * Created when onClick constructs the task, which happens on the UI thread.
		  */
		 private ProgressDialog dialog = new ProgressDialog(AirmobileHistoryValidationLogin.this);

		 @Override
		 protected void onPreExecute() {
			 super.onPreExecute();
			 dialog.setMessage("Please wait ..");
			 dialog.setCanceledOnTouchOutside(false);
			 // Not cancelable, so the user waits for the reply.
			 dialog.setCancelable(false);
			 dialog.show();
		 }

		 @Override
		 protected String doInBackground(String... params) {
			 String responseMsg = null;
			 // Falls back to "test" when no email was stored.
			 String username = sharedPreferences.getString("email","test");
			 Log.d("usrnameeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee", username);
			 String password = et_password.getText().toString().trim();
			 // Any exception leaves a null result, which onPostExecute reports as the server not
			 // responding.
			 try {
				 responseMsg = new WebServices(mContext).login(username, password);
			 } catch (Exception e) {
				 e.printStackTrace();
				 Log.d("respoceeeeeeeeeeeeeeeeeeeeeeeeeeeeee", String.valueOf(responseMsg));
				 responseMsg = null;
			 }
			 return responseMsg;
		 }

		 @Override
		 protected void onPostExecute(String result) {
			 super.onPostExecute(result);
			 if (result != null) {
				 try {

					 JSONObject jsonObjec = new JSONObject(result);
					 if (jsonObjec != null && jsonObjec.has("success")) {
						 int sucess = jsonObjec.getInt("success");
						 if (sucess == 1) {
							 // Stores false under "status" through saveCallHistoryStatusPreference
							 // before closing.
							 preferance.saveCallHistoryStatusPreference("status",false);
							 finish();
						 } else {
							 if (jsonObjec.has("msg"))
								 Utils.showAlertDialogWithTitle(jsonObjec.getString("msg"),
										 getString(R.string.warning), AirmobileHistoryValidationLogin.this);
						 }
					 } else {
						 Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding),
								 getString(R.string.warning), AirmobileHistoryValidationLogin.this);
					 }
				 } catch (Exception e) {
					 Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding),
							 getString(R.string.warning), AirmobileHistoryValidationLogin.this);
				 }

			 } else {
				 Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding),
						 getString(R.string.warning), AirmobileHistoryValidationLogin.this);

			 }
			 // Has an effect only if a forgot-password dialog is open; the task's own dialog is
			 // closed next.
			 removeProgressbar();
			 if (dialog != null) {
				 if (dialog.isShowing()) {
					 dialog.dismiss();
				 }
			 }
		 }
	 }

}
