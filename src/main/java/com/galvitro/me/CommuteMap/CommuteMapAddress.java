/*
 * Shows the user's four commute addresses and opens the map selection screen for each of them.
 * onCreate clears the four labels and starts GetPrifileAddressList. That task shows the shared
 * Util.progressDialog and fetches the profile location list for the stored user id. It passes any
 * non-blank reply to JsonParser.getMapList, and then, on the UI thread, fills each label from
 * CommuteMApDBHelper.addressFinder for ids 1 to 4. When a button is tapped, the label's current
 * text decides the TextStatus extra, and isOnscreen keeps a late task result away from a destroyed
 * screen.
 */
package com.galvitro.me.CommuteMap;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.parser.JsonParser;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.solvoto.me.R;

import java.util.ArrayList;

public class CommuteMapAddress extends ActionBarActivity implements	View.OnClickListener,AdapterView.OnItemSelectedListener {
	Preferences mPreferences;
	Context context;
	Button homeType,savemyloc,officeType,schoolType,businessType;
	TextView homeaddr,officeaddr,scholaddr,businessaddr;
	String locType="";
	public ArrayList<AddressDetailsPojo> mFavMapList = new ArrayList<AddressDetailsPojo>();
	/**
	 * Set to false in onDestroy; onPostExecute checks it so a task finishing after the activity is
	 * gone neither updates views nor dismisses the dialog.
	 */
	boolean isOnscreen = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_commute_map_address);

		context = this;
		homeType = (Button) findViewById(R.id.homebutton);
		officeType = (Button) findViewById(R.id.officebutton);
		schoolType = (Button) findViewById(R.id.schoolbutton);
		businessType = (Button) findViewById(R.id.businessbutton);
		homeaddr = (TextView) findViewById(R.id.homeaddr);
		scholaddr = (TextView) findViewById(R.id.schooladdr);
		officeaddr = (TextView) findViewById(R.id.officeaddr);
		businessaddr = (TextView) findViewById(R.id.bussinessaddr);
		mPreferences=new Preferences(context,getPackageName());
	    // Records the logged-in flag under the key_islogin string each time this screen is
	    // created.
	    mPreferences.saveValueIntoPreference(context.getString(R.string.key_islogin), true);
	    savemyloc=(Button)findViewById(R.id.saveloc);
	    
	    // Labels start empty, so until the load task finishes every button sends TextStatus true.
	    homeaddr.setText("");
	    scholaddr.setText("");
	    officeaddr.setText("");
	    businessaddr.setText("");
	    
	    // At or above Utils.targetVesrion the task runs on the shared thread pool instead of the
	    // executor that execute() uses; the work is the same either way.
	    if (Utils.currentapiVersion >= Utils.targetVesrion) {
				new GetPrifileAddressList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[] {});
		} else {	
				new GetPrifileAddressList().execute(new String[] {});
		}
	
		// Each address button sends a type name and an LID: Home 1, Office 2, School 3, Business
		// 4, the same ids onPostExecute passes to addressFinder.
		homeType.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			Intent i1= new Intent(getApplicationContext(), MapLocationSelection.class);
			  
			// TextStatus tells the selection screen whether no address is set yet
			if(homeaddr.getText().length()==0){
				 
				 i1.putExtra("TextStatus",true);
				 }else{i1.putExtra("TextStatus",false);}
			 i1.putExtra("type", "Home");
			 i1.putExtra("LID",1); 
			 startActivity(i1);
			}
		});
		officeType.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View v) {
				Intent i1= new Intent(getApplicationContext(), MapLocationSelection.class);
				
						 if(officeaddr.getText().length()==0){
								 i1.putExtra("TextStatus",true);
								 }else{i1.putExtra("TextStatus",false);}
				 
				
				 i1.putExtra("type", "Office");
				 i1.putExtra("LID",2); 
				  startActivity(i1);
					}
		});
		schoolType.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i1= new Intent(getApplicationContext(), MapLocationSelection.class);
				
						 if(scholaddr.getText().length()==0){
								 i1.putExtra("TextStatus",true);
								 }else{i1.putExtra("TextStatus",false);}
				 
				 
				 i1.putExtra("type", "School");
				 i1.putExtra("LID",3);  
			
				 startActivity(i1);	
			}
				 
		});
		businessType.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View v) {
			
				Intent i1= new Intent(getApplicationContext(), MapLocationSelection.class);
				
						 if(businessaddr.getText().length()==0){
								 i1.putExtra("TextStatus",true);
								 }else{i1.putExtra("TextStatus",false);}
				 
				
				 i1.putExtra("type", "Business");
				 i1.putExtra("LID",4); 
				 startActivity(i1);
					}
		});
		// Opens the saved-location naming screen; no extras are passed.
		savemyloc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(context,
						MySaveedLocNameSelect.class);
				startActivity(intent);	
				
			}
		});
	} 

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.commute_map_address, menu);
		return true;
	}

	/**
	 * These interface callbacks are empty; the buttons are wired with their own anonymous
	 * listeners in onCreate.
	 */
	@Override
	public void onClick(View v) {

		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
		
	}
	@Override
	public void onDestroy() {
		// The static dialog is dismissed here only if it is still showing, which covers leaving
		// the screen while the request is in flight.
		if (Util.progressDialog != null && Util.progressDialog.isShowing()) {
			Util.progressDialog.dismiss();
		}
		super.onDestroy();
		// Cleared after super.onDestroy, so a task whose onPostExecute runs afterwards skips all
		// view updates.
		isOnscreen = false;
	}
	/**
	 * Loads the profile addresses from the web service in the background, then shows the locally
	 * stored address for each type.
	 */
	private class GetPrifileAddressList extends AsyncTask<String, Void, String> {
		


		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (isOnscreen)
			{
				// Each id is looked up twice, once for the null test and once for the text; a null
				// leaves that label empty, so its button later sends TextStatus true.
				if (new CommuteMApDBHelper(context).addressFinder(1) != null) {
					homeaddr.setText(new CommuteMApDBHelper(context).addressFinder(1));
				}
				if (new CommuteMApDBHelper(context).addressFinder(2) != null) {
					officeaddr.setText(new CommuteMApDBHelper(context).addressFinder(2));
				}
				if (new CommuteMApDBHelper(getApplicationContext()).addressFinder(3) != null) {
					scholaddr.setText(new CommuteMApDBHelper(context).addressFinder(3));
				}
				if (new CommuteMApDBHelper(context).addressFinder(4) != null) {
					businessaddr.setText(new CommuteMApDBHelper(context).addressFinder(4));
				}
				// Reached only while on screen; if the activity was destroyed first, onDestroy has
				// already dismissed the dialog.
				Util.progressDialog.dismiss();
			}
		}

		
		@Override
		protected void onPreExecute() {
			Util.showProgressDialog(context, "Please Wait");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... strings) {
			// USERSID falls back to -1 when no user id is stored, and that value is sent to the
			// web service unchanged.
			String response = new WebServices(context).getMiniMapProfileLocationList(mPreferences.getValueFromPreference("USERSID", -1));
			// A null or blank reply skips parsing, but onPostExecute still fills the labels from
			// whatever the local database already holds.
			if (response != null && response.trim().length() > 0) {
				new JsonParser(context).getMapList(response);
			}
			return response;
		}
	}
}
