/*
 * Shows the ergonomics details screen under the shared custom action bar, with a right-hand
 * sliding drawer for navigation. onCreate sets the layout, builds the drawer's ten navigation
 * entries from NavigationUtils constants, and looks up the text and image views along with the
 * "val" extra. The options menu holds the drawer toggle, and the up button closes the activity.
 * The five tip texts are kept as fields.
 */
package com.galvitro.me.ergonomics;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitro.me.NavigationUtils;
import com.galvitro.me.Utils;
import com.galvitro.me.adapter.RightMenuAdapter;
import com.navdrawer.SimpleSideDrawer;
import com.solvoto.me.R;

import java.util.ArrayList;

public class Details extends ActionBarActivity {

	/** Navigation Sliding Menu */
	SimpleSideDrawer slide_me;

	/**
	 * Each tip is a fixed instance string. chairTip and computerTip use \n so that each point
	 * starts on its own line when shown in a TextView.
	 */
	String exerciseTip = "Exercise 30-60 minutes three times a week. It is simple yet effective and you will thank yourself for sticking with this resolution. Your overall health is critical to all things ergonomic.The healthier you are the more productive you are. You will also be able to resist developing repetitive stress injuries better. Poor overall health is a key cause for developing a repetitive stress injury.When you settle on an exercise make sure you research what repetitive stress injuries you might develop from it and how to prevent them.";
	String stressTip = "As you go through your day, you are presented with many challenges and opportunities; the attitude you take can make all the difference in how much stress you encounter. Here is how to make the most of each day, and laugh in the face of stress.";
	String waterTip = "Drink 8 glasses of pure water a day. There's more to how much you should drink daily but 8 glasses is a good rule of thumb. It doesn't get much simpler than this.Proper hydration is often overlooked as a factor in injury and fatigue, but it can be the main culprit behind it. Being dehydrated ruins your body and your mood. Just drink and you'll feel, act and work better";
	String chairTip = " In general, one should be able to sit in the chair with feet flat on the floor, kneesand hips at about 90 degrees\nThe seat depth should allow approximately two fingers of space between kneesand end of seat.\nThe low back should be supported by the back of the chair. The curve in the backshould match the curve in the chair. ";
	String computerTip = " Computer monitors should be placed directly in front of the employee,approximately 18-24 inches from the body'"
			+ "\nTop of monitor should be at about eye level, or slightly lower to avoid neckextension. Optimal viewing angle is 15-30 degrees below horizontal to avoidneck, shoulder and eye fatigue.\ufffd"
			+ ".....................The monitor may need to be lowered slightly below eye level height for bifocalwearers."
			+ "\nKeyboard tray and keyboard should also be directly in front of the employee."
			+ "\nWhile resting on home row, fingers, hands, wrists should be in a neutral position ";

	/**
	 * Sets the layout and action bar, then builds the drawer. slide_me is assigned in
	 * setRightAdapter, so it is non-null once onCreate has returned.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ergonomicsdetails);

		Utils.setCustomActionBar1(this, getSupportActionBar());
		setRightAdapter();

		// val is null when the starting Intent carries no "val" extra.
		TextView textView = (TextView) findViewById(R.id.details);
		ImageView im = (ImageView) findViewById(R.id.immm);
		String val = getIntent().getStringExtra("val");
	}

	/**
	 * Returning true makes the inflated menu visible in the action bar.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.right_menu, menu);
		return true;
	}

	/**
	 * The home button closes the activity, and menu2 opens or closes the right drawer. In each
	 * case the return value comes from the superclass call after the switch.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu2:
			// The null check covers a click that arrives before setRightAdapter has assigned the
			// drawer.
			if (slide_me != null) {
				slide_me.toggleRightDrawer();
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds ten entries in a fixed order: home, profile, new reminder, reminders, sAirMobile,
	 * fitness, ergonomics, commute buddy, help and logout. Each entry takes its mode id, label and
	 * icon from the matching NavigationUtils constants.
	 */
	private void setRightAdapter() {

		// The drawer's right-side view is inflated from left_menu, and the ListView inside it
		// receives the entries.
		slide_me = new SimpleSideDrawer(this);
		slide_me.setRightBehindContentView(R.layout.left_menu);
		ListView view = (ListView) slide_me.getRightBehindView().findViewById(
				R.id.listview);
		// The core MenuItem is written with its full package because android.view.MenuItem is also
		// imported and is used by onOptionsItemSelected.
		ArrayList<com.galvitro.me.core.MenuItem> menuList = new ArrayList<com.galvitro.me.core.MenuItem>();
		com.galvitro.me.core.MenuItem item = new com.galvitro.me.core.MenuItem();
		item.setMode(NavigationUtils.sHome);
		item.setName(NavigationUtils.sHomeName);
		item.setDrawableid(NavigationUtils.sHomeDrawable);
		menuList.add(item);
		com.galvitro.me.core.MenuItem item1 = new com.galvitro.me.core.MenuItem();
		item1.setMode(NavigationUtils.sMyProfile);
		item1.setName(NavigationUtils.sMyProfileName);
		item1.setDrawableid(NavigationUtils.sMyProfileDrawable);
		menuList.add(item1);
		com.galvitro.me.core.MenuItem item2 = new com.galvitro.me.core.MenuItem();
		item2.setMode(NavigationUtils.sNewReminder);
		item2.setName(NavigationUtils.sNewReminderName);
		item2.setDrawableid(NavigationUtils.sNewReminderDrawable);
		menuList.add(item2);
		com.galvitro.me.core.MenuItem item3 = new com.galvitro.me.core.MenuItem();
		item3.setMode(NavigationUtils.sReminders);
		item3.setName(NavigationUtils.sRemindersName);
		item3.setDrawableid(NavigationUtils.sRemindersDrawable);
		menuList.add(item3);
		com.galvitro.me.core.MenuItem item4 = new com.galvitro.me.core.MenuItem();
		item4.setMode(NavigationUtils.sAirMobile);
		item4.setName(NavigationUtils.sAirMobileName);
		item4.setDrawableid(NavigationUtils.sAirMobileDrawable);
		menuList.add(item4);
		com.galvitro.me.core.MenuItem item5 = new com.galvitro.me.core.MenuItem();
		item5.setMode(NavigationUtils.sFitness);
		item5.setName(NavigationUtils.sFitnessName);
		item5.setDrawableid(NavigationUtils.sFitnessDrawable);
		menuList.add(item5);
		com.galvitro.me.core.MenuItem item6 = new com.galvitro.me.core.MenuItem();
		item6.setMode(NavigationUtils.sErgonomics);
		item6.setName(NavigationUtils.sErgonomicsName);
		item6.setDrawableid(NavigationUtils.sErgonomicsDrawable);
		menuList.add(item6);
		com.galvitro.me.core.MenuItem item7 = new com.galvitro.me.core.MenuItem();
		item7.setMode(NavigationUtils.sCommuteBuddy);
		item7.setName(NavigationUtils.sCommuteBuddyName);
		item7.setDrawableid(NavigationUtils.sCommuteBuddyDrawable);
		menuList.add(item7);
		com.galvitro.me.core.MenuItem item8 = new com.galvitro.me.core.MenuItem();
		item8.setMode(NavigationUtils.sHelp);
		item8.setName(NavigationUtils.sHelpName);
		item8.setDrawableid(NavigationUtils.sHelpDrawable);
		menuList.add(item8);
		com.galvitro.me.core.MenuItem item9 = new com.galvitro.me.core.MenuItem();
		item9.setMode(NavigationUtils.sLogout);
		item9.setName(NavigationUtils.sLogoutName);
		item9.setDrawableid(NavigationUtils.sLogoutDrawable);
		menuList.add(item9);

		// The adapter receives the drawer and the ListView as well as the list. The list keeps the
		// order in which the entries were added above.
		RightMenuAdapter adapter = new RightMenuAdapter(this, menuList,
				slide_me, view);
		view.setAdapter(adapter);
	}
}
