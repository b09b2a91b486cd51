/*
 * Second verification screen with its own layout. It tells the user a code was sent by email and
 * SMS, then verifies that code the same way the first screen does: validation on click, a
 * connectivity check, a progress dialog, and an AsyncTask that posts the saved user id and the
 * trimmed code via WebServices. The reply decides the outcome on the UI thread: success stores
 * auth_key and the login flag and opens SelectCharacterScreen, and failure shows the server's msg
 * or a generic alert. showProgressbar and removeProgressbar share the progressDialog field, which
 * is non-null only between the start of a request and the handling of its reply.
 */
package com.galvitro.me;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.solvoto.me.R;

import org.json.JSONObject;

public class MobileVerificationAfter extends ActionBarActivity {

    private TextView error_msg;
    private TextView VerificationText;
    private Button Resend;
    private EditText et_verify_code;
    private Button VerifyButton;
    /**
     * Non-null only while a verification request is pending, and reset to null once it is
     * dismissed.
     */
    private ProgressDialog progressDialog = null;
    Preferences mPreferences;
    private TextView mnumber;
    Context mContext;
    String mobilenumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested ahead of setContentView, because Android rejects window feature requests once
        // content has been set.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.mobileverificationafter);
        Utils.setCustomActionBar(this, getSupportActionBar());
        mPreferences = new Preferences(this, getPackageName());
        mContext = this;

        init();
    }

    /**
     * Sets up the custom action bar and the views, then attaches the click listener to the verify
     * button.
     */
    private void init() {
        Bundle b = getIntent().getExtras();
        LayoutInflater inflator = LayoutInflater.from(mContext);
        View v = inflator.inflate(R.layout.mobileverifcationactionbar, null);

        getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_color)));

        VerifyButton = (Button) findViewById(R.id.Verify_submit_button);
        et_verify_code = (EditText) findViewById(R.id.vfction_code);
        VerificationText = (TextView) findViewById(R.id.verificationtext);
        // The fixed message is set in code, replacing whatever text the layout gives this view.
        VerificationText.setText("We have sent a Email and SMS with a code to the your number.");
        error_msg = (TextView) findViewById(R.id.code_validation_text);
        String mobilenu = "";
        if (b != null)
            mobilenu = b.getString("mobilenumber");

        VerifyButton.setOnClickListener(buttonClickListener);
        VerifyButton.setBackgroundDrawable(Utils.getBackGroundStatesRounded("#fb6765", "#88fb6765"));
    }

    /**
     * Acts only on the verify button id; any other id reaches the empty default and is ignored.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.Verify_submit_button:
                    if (textFieldValidations())
                        VerficationTask();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * With no connection the user sees only a warning, and no dialog or task is started.
     */
    private void VerficationTask() {
        if (Util.haveNetworkConnection(mContext)) {
            showProgressbar(getString(R.string.processing));
            // Versions at or above Utils.targetVesrion use the thread-pool executor for parallel
            // running, and older ones fall back to execute.
            if (Utils.currentapiVersion >= Utils.targetVesrion) {
                new VerficationTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new VerficationTask().execute();
            }

        } else {
            Utils.showAlertDialogWithTitle(getString(R.string.NO_INTERNET_MESSAGE), getString(R.string.warning), mContext);
        }
    }

    private class VerficationTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Any body that does not parse as a JSON object throws here and ends in the
                // generic server alert below.
                JSONObject jsonObjec = new JSONObject(result);
                if (jsonObjec != null && jsonObjec.has("success")) {
                    int sucess = jsonObjec.getInt("success");
                    // Only success equal to 1 logs the user in. Any other value shows msg if
                    // present and otherwise leaves no alert.
                    if (sucess == 1) {
                        if (jsonObjec.has("auth_key"))
                            mPreferences.saveValueIntoPreference("auth_key", jsonObjec.getString("auth_key"));
                        // The login flag is written even when the reply has no auth_key.
                        mPreferences.saveValueIntoPreference(getString(R.string.key_islogin), true);
                        Intent intent = new Intent(getApplicationContext(), SelectCharacterScreen.class);
                        startActivity(intent);
                        // Finishing here keeps this screen from reappearing when the user presses
                        // back from the character screen.
                        finish();
                    } else if (jsonObjec.has("msg")) {
                        Utils.showAlertDialogWithTitle(jsonObjec.getString("msg"), getString(R.string.warning), mContext);
                    }

                } else {
                    Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding), getString(R.string.warning), mContext);
                }
            } catch (Exception e) {
                Utils.showAlertDialogWithTitle(getString(R.string.server_not_reponding), getString(R.string.warning), mContext);
            }
            // Called on every path, including after an exception, so the progress dialog always
            // closes once a reply is handled.
            removeProgressbar();

        }

        @Override
        protected String doInBackground(String... params) {
            WebServices wbservice = new WebServices(mContext);
            // Sends the stored user id (-1 if none was saved) with the trimmed code as it reads at
            // the moment the task runs.
            String response = wbservice.verifyMobile(mPreferences.getValueFromPreference("USERSID", -1), et_verify_code.getText().toString().trim());
            return response;
        }
    }

    private void removeProgressbar() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Nulling the field makes repeated calls harmless, because the null check then skips
            // dismiss.
            progressDialog = null;
        }
    }

    private void showProgressbar(String string) {
        // Shows an indeterminate dialog with no title and keeps it so it can be dismissed when the
        // reply arrives.
        progressDialog = ProgressDialog.show(this, "", string, true);
    }


    /**
     * For an empty or blank code, for example "  ", it sets an error message, moves focus to the
     * field and returns false. Otherwise it clears the error and returns true.
     */
    public boolean textFieldValidations() {
        boolean isValid = true;
        if (et_verify_code.getText().toString().trim() == null || et_verify_code.getText().toString().trim().length() == 0) {
            et_verify_code.setError("Please Enter Verification Code");
            isValid = false;
            et_verify_code.requestFocus();
        } else {
            et_verify_code.setError(null);
            isValid = true;
        }
        return isValid;
    }
}
