/*
 * Runs one Facebook action and then closes: it either publishes a fixed feed post or shows the
 * app-request dialog with an invitation message. onCreate reads the MODE extra into mode. The
 * value 21 selects the publish path, and any other value selects the invite path. Both paths first
 * check the SimpleFacebook login state. If the user is not logged in, they start a login whose
 * listener reads mode again to continue the same action. Login results come back through
 * onActivityResult, and each success, failure or cancellation ends in finish().
 */
package com.galvitro.me.calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.Toast;

import com.galvitro.me.Utils;
import com.galvitro.util.Util;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.solvoto.me.R;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnPublishListener;

public class InviteFriends extends ActionBarActivity {
	Context mContext;
	/**
	 * Used when the launching intent has no extras and takes the invite path. A bundle without a
	 * MODE key gives 0 from getInt, which also takes the invite path.
	 */
	int mode = 17;
	public  SimpleFacebook mSimpleFacebook;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invitefriens);
		mContext = this;

		Utils.setCustomActionBar1(this, getSupportActionBar()); 
		mSimpleFacebook = SimpleFacebook.getInstance(this);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			mode = b.getInt("MODE");
		}

		if (mode == 21) {
			postToFB();
		} else {
			inviteFriends1();
		}
	}

	public void postToFB() {
		// When already logged in, the post goes out at once. Otherwise mOnLoginListener.onLogin
		// calls publishFeedExample after login succeeds.
		if (mSimpleFacebook.isLogin()) {
			publishFeedExample();
		} else {
			mSimpleFacebook.login(mOnLoginListener);
		}

	}

	public void inviteFriends1() {
		// Same login check as postToFB. After a login started here, onLogin goes to
		// sendRequestDialog because mode is not 21.
		if (mSimpleFacebook.isLogin()) {
			sendRequestDialog();
		} else {
			mSimpleFacebook.login(mOnLoginListener);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSimpleFacebook = SimpleFacebook.getInstance(this);
	}

	private void sendRequestDialog() {
		Bundle params = new Bundle();
		params.putString("message", getString(R.string.invite_msg_txt));
		WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(this,
				Session.getActiveSession(), params))
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {

					@Override
					public void onComplete(Bundle values, FacebookException error) {
						if (error != null) {
							if (error instanceof FacebookOperationCanceledException) {
								Toast.makeText(mContext,
										getString(R.string.request_cancelled),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(mContext,
										getString(R.string.network_error),
										Toast.LENGTH_SHORT).show();
							}
						} else {
							// With no error, only a non-null request id counts as sent. A
							// completed dialog without one is shown as cancelled, the same as an
							// explicit cancellation.
							final String requestId = values.getString("request");
							if (requestId != null) {
								Toast.makeText(mContext,
										getString(R.string.request_sent),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(mContext,
										getString(R.string.request_cancelled),
										Toast.LENGTH_SHORT).show();
							}
						}
						// Runs for every outcome, so the activity closes as soon as the dialog
						// completes.
						finish();
					}

				}).build();
		requestsDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request code is passed to SimpleFacebook to finish a login. Any other activity
		// result closes this activity.
		if (requestCode == 64206) {
			mSimpleFacebook.onActivityResult(this, requestCode, resultCode, data);
		} else {
			finish();
		}
	}

	// PUBLISH FEED
	private void publishFeedExample() {
		// The progress dialog is kept in the static Util.progressDialog, which each publish
		// callback below dismisses before finishing.
		Util.showProgressDialog(mContext, getString(R.string.processing));
		OnPublishListener onPublishListener = new OnPublishListener() {

			@Override
			public void onFail(String reason) {
				if (Util.progressDialog != null) {
					Util.progressDialog.dismiss();
				}
				Toast.makeText(mContext, "Failed", Toast.LENGTH_SHORT).show();
				finish();
			}

			@Override
			public void onException(Throwable throwable) {
				if (Util.progressDialog != null) {

				}
				Util.progressDialog.dismiss();
				Toast.makeText(mContext, "Failed", Toast.LENGTH_SHORT).show();
				finish();
			}

			@Override
			public void onThinking() {
			}

			@Override
			public void onComplete(String postId) {
				if (Util.progressDialog != null) {

				}
				Util.progressDialog.dismiss();
				Toast.makeText(mContext, "Success", Toast.LENGTH_SHORT).show();
				finish();
			}
		};

		Feed feed = new Feed.Builder()
				.setMessage("")
				.setName("SolvoTo Me")
				.setCaption("SolvoTo Me")
				.setDescription(
						"For those of you who need that edge in life to balance their day, to make sense of all the loose ends that you keep tied everyday - just to get things done, like having an accurate commute, hosting an event, staying fit these are few of the things we have as the core of SolvoToMe - its time to get you a SolvoTo")
				.setLink("https://play.google.com/store/apps/details?id=com.solvoto.me").build();

		mSimpleFacebook.publish(feed, true, onPublishListener);
	}

	// LOGIN LISTENER
	public OnLoginListener mOnLoginListener = new OnLoginListener() {

		@Override
		public void onFail(String reason) {
			// Login failure, an exception and refused permissions all close the activity without
			// showing a message.
			finish();
		}

		@Override
		public void onException(Throwable throwable) {
			finish();
		}

		@Override
		public void onThinking() {
		}

		@Override
		public void onLogin() {
			// Makes the same mode test as onCreate, so a login started from either path continues
			// into the action that started it.
			if (mode == 21) {
				publishFeedExample();
			} else {
				sendRequestDialog();
			}
		}

		@Override
		public void onNotAcceptingPermissions(Permission.Type type) {
			finish();
		}
	};

}
