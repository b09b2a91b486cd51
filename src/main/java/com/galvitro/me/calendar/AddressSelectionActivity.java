/*
 * Lets the user leave the address screen and hands the chosen place back to the calling screen.
 * The action bar's home button and the hardware back key both go through onBackPressed, which
 * returns result data only when a location has been set.
 */
package com.galvitro.me.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.galvitro.me.Utils;
import com.google.android.gms.maps.model.LatLng;
import com.solvoto.me.R;

public class AddressSelectionActivity extends ActionBarActivity {

	/**
	 * Nothing in this class assigns this field, so leaving the screen returns no result data while
	 * it stays null.
	 */
	public LatLng myLocation;
	public String mAddress="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_screen);
		Utils.setCustomActionBar1(this, getSupportActionBar());
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed() {
		// Without a location setResult is never called, so the caller receives the default
		// cancelled result with no extras.
		if (myLocation != null) {
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putString("ADDRESS", mAddress);
			b.putDouble("latitude", myLocation.latitude);
			b.putDouble("longitude", myLocation.longitude);
			intent.putExtras(b);
			setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}
}
