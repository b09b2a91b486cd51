/*
 * Lets the user swipe through four character images in a ViewPager, with a row of indicator dots
 * and a caption per page, and then save the chosen one. The page listener keeps selc equal to the
 * current page and updates the dots and caption. Tapping the forward text checks the network, then
 * runs uploadcarasync, which sends selc+1 with the stored user id and auth key off the main
 * thread. Only a response with success 1 stores the choice locally and moves on to AssistMe; any
 * other result shows an alert and stays on this screen.
 */
package com.galvitro.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.solvoto.me.R;

import org.json.JSONObject;

public class SelectCharacterScreen extends Activity{

	/**
	 * The order of this array fixes each page's index and therefore the number uploaded: index +
	 * 1, so the woman image at index 3 is sent as "4".
	 */
	int[] imgs;

	ViewPager viewPager;

	TextView selct,name;

	// vars
	LinearLayout llDots;

	PagerAdapter adapter;
	private SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	User user;

	/**
	 * Starts at 0 to match the pager's first page and changes only in onPageSelected, so tapping
	 * forward without swiping uploads "1".
	 */
	int selc;

	Context mContext;

	Preferences mPreferences;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.characterselction);

		user = new User();


		sharedPreferences = getSharedPreferences("PREFERENCES",MODE_PRIVATE);
		editor = sharedPreferences.edit();
		 mPreferences=new Preferences(this,getPackageName());
		 // The user id saved under "USERSID", or -1 when none is stored; getUser_2 looks the user
		 // up with it.
		 userid=mPreferences.getValueFromPreference("USERSID",-1);
		 Log.v("aaaaaaaaaaaa", ""+userid);
		mContext=this;

		imgs  = new int[] {R.drawable.funkey_boy, R.drawable.college_girl, R.drawable.man, R.drawable.woman};

		llDots = (LinearLayout) findViewById(R.id.llDots);
		viewPager = (ViewPager) findViewById(R.id.pager);
		selct=(TextView) findViewById(R.id.buttonfrwrd);
		name=(TextView) findViewById(R.id.charctername);
		adapter = new ViewPagerAdapter(this, imgs);
		viewPager.setAdapter(adapter);

		// one indicator dot per page, the first one selected
		for (int i = 0; i < adapter.getCount(); i++) {
			// Tagging the dot with its page index lets onPageSelected find it with
			// findViewWithTag; the 40 by 40 layout size is in pixels.
			ImageButton imgDot = new ImageButton(this);
			imgDot.setTag(i);
			imgDot.setImageResource(R.drawable.dot_selector);
			imgDot.setBackgroundResource(0);
			imgDot.setPadding(10, 10, 10, 10);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					40, 40);
			imgDot.setLayoutParams(params);
			if (i == 0)
				imgDot.setSelected(true);

			llDots.addView(imgDot);
		}

		selct.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
		Log.v("bbbbbb", "Page Selected is ===> " + selc+"1");

				
				
				if (Util.haveNetworkConnection(mContext)) {

					// Compares the two Utils values to choose between running the task on the
					// thread-pool executor and calling plain execute().
					if (Utils.currentapiVersion >= Utils.targetVesrion) {
						new uploadcarasync()
								.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						new uploadcarasync().execute();

					}
					

				} else {

					Utils.showAlertDialogWithTitle(
							getString(R.string.NO_INTERNET_MESSAGE),
							getString(R.string.warning), mContext);

				}
				
			}
		});

		viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}

					@Override
					public void onPageScrolled(int pos, float arg1, int arg2) {

					
					}

					@Override
					public void onPageSelected(int pos) {
						// pos at which new page selected.

						Log.v("aaaaaaaaaaaaaaaaa",
								"Page Selected is ===> " + pos);
						
						selc=pos;

						
						// only the dot of the current page stays selected
						for (int i = 0; i < adapter.getCount(); i++) {
							if (i != pos) {
								((ImageView) llDots.findViewWithTag(i))
										.setSelected(false);
							}

						}
						((ImageView) llDots.findViewWithTag(pos))
								.setSelected(true);
						
						// Each of the four pages has its own caption; a position outside 0 to 3
						// would leave the previous caption in place.
						if(pos==0){
							name.setText("I'm a Hip College Kid, Yo!");
						}else if(pos==1){
							name.setText("Yay! I'm a College Girl");
						}else if(pos==2){
							name.setText("Yup. I get stuff done!");
						}else if(pos==3){
							name.setText("YeeHaw! I'm excited");
						}

					}
				});

	}



	int userid=-1;
	/**
	 * Replaces user with the DBHelper record for the userid read in onCreate.
	 */
	private void getUser_2() {

		DBHelper mhelpr = new   DBHelper(
				mContext);

		user = mhelpr.getUserBYid(userid);
		Log.v("abccccccc", "" + user.getUserid());

	}

	private class uploadcarasync extends AsyncTask<String, Void, String> {

		@Override
		protected void onPostExecute(String result) {

			// success stays 0 when the result is null, is not JSON or lacks a "success" key,
			// because each of those throws and the exception is swallowed. Any value other than 1
			// takes the failure branch.
			int success = 0;
			try {
				success = new JSONObject(result).getInt("success");
			} catch (Exception e) {
			}
			if (success != 1) {
				// onPreExecute showed this dialog, so both the failure and success paths dismiss
				// it before leaving.
				Util.progressDialog.dismiss();
				Utils.showAlertDialogWithTitle(
						"Could not save your character. Please try again.",
						getString(R.string.warning), mContext);
				return;
			}

			// This runs when the server accepted the choice. It stores the 1-based number as a
			// string, so page 0 becomes "1".
			mPreferences.saveValueIntoPreference("Character",String.valueOf(selc+1));
			Util.progressDialog.dismiss();
			Intent i=new Intent(getApplicationContext(),AssistMe.class);
			// CLEAR_TOP together with finish() keeps this screen from remaining under AssistMe.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {

			Util.showProgressDialog(SelectCharacterScreen.this, "Please Wait");

			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			WebServices webServices = new WebServices(mContext);

			// Sends the stored user id (-1 if absent), the 1-based character number as a string
			// and the auth key (default "000"); the raw response goes to onPostExecute.
			String response = webServices.uploadcharacter(mPreferences.getValueFromPreference("USERSID", -1),
					String.valueOf(selc+1),mPreferences.getValueFromPreference("auth_key", "000"));

			Log.v("eventss", selc+"1");
			Log.v("eventss", "" + response);

			return response;
		}

	}

	

}
