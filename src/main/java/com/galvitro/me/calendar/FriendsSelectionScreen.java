package com.galvitro.me.calendar;

import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.galvitro.me.core.User;

import java.util.ArrayList;

/**
 * Picks friends; takes and returns their ids in the extra FRIENDS.
 */
public class FriendsSelectionScreen extends ActionBarActivity {

	public ArrayList<User> mSearchList = new ArrayList<User>();

	public void ClickonListview(View v) {
	}
}
