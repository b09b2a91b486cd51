/*
 * Shows one stored workout, chosen by the int "VALUE" extra, together with its sets, and lets the
 * user delete sets one at a time. onCreate loads the WorkoOutBo through
 * DBHelper.getLastWorkOut(int), fills the category line and the workout line, then calls addSets
 * to inflate one row per set. Each delete removes the set through the content resolver, writes the
 * new set count back through DBHelper, and calls addSets again. When no sets remain, the workout
 * record is deleted and the screen closes.
 */
package com.galvitro.me;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitro.me.adapter.RightMenuAdapter;
import com.galvitro.me.bo.WorkoOutBo;
import com.galvitro.me.core.MenuItem;
import com.galvitro.me.core.WorkSet;
import com.galvitro.me.db.AssistMeMetaData;
import com.galvitro.me.db.DBHelper;
import com.navdrawer.SimpleSideDrawer;
import com.solvoto.me.R;

import java.util.ArrayList;

public class LastWorkOutScheduleActivity extends ActionBarActivity {
	private TextView tv_category;
	private TextView tv_workout;
	private TextView tv_weight;
	private TextView tv_reps;
	private WorkoOutBo list_workOut;
	LinearLayout mSet_lyt;
	ArrayList<WorkSet> mList;
	Context mContext;
	/**
	 * The workout id from the extras, or -1 when none were passed. The delete handler later uses
	 * it as the workout id for updateFitnessWorkOut.
	 */
	int x = -1;
	SimpleSideDrawer slide_me;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_lastworkschedule);
		mContext = this;
		Bundle b = getIntent().getExtras();
		// Without extras list_workOut stays null, so the text views stay empty and addSets is not
		// called.
		if (b != null) {
			x = b.getInt("VALUE");
			list_workOut = new DBHelper(getApplicationContext())
					.getLastWorkOut(x);
		}
		tv_category = (TextView) findViewById(R.id.tv_category);
		tv_workout = (TextView) findViewById(R.id.tv_workout);
		tv_weight = (TextView) findViewById(R.id.tv_weight);
		tv_reps = (TextView) findViewById(R.id.tv_reps);
		mSet_lyt = (LinearLayout) findViewById(R.id.num_set_lyt);
		if (list_workOut != null) {
			tv_category.setText(Html.fromHtml("<b>Category : </b>"
					+ list_workOut.getCategory()));
			// The workout line shows Utils.healthCardDateSiteVieving2 applied to the workout's
			// getWeight() value after Utils.convertStringToLong.
			tv_workout.setText(Utils.healthCardDateSiteVieving2(Utils
					.convertStringToLong(list_workOut.getWeight())));

			addSets();

		}
		// ******CUSTOM_ACTION_BAR*******//
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.edit_profile_custom_bar, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(
				v,
				new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#21b11e")));

		View view = v.findViewById(R.id.home_lyt);
		TextView title_tv = (TextView) v.findViewById(R.id.title_tv);

		title_tv.setText("Fitness");
		// The overlay is taken from the inflated bar view, given a listener that does nothing, and
		// hidden below.
		ImageView overlay_iv = (ImageView)v.findViewById(R.id.over_image);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		overlay_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
			}
		});
		
		overlay_iv.setVisibility(View.GONE);
		view.setBackgroundDrawable(Utils.getBackGroundState("#21b11e","#e2efd9"));
	}

	private void addSets() {
		// Clearing first lets each delete rebuild the rows without leaving duplicates behind.
		mSet_lyt.removeAllViews();
		mList = new ArrayList<WorkSet>();
		// The list from getLastWorkSet replaces the empty list created just above.
		mList = new DBHelper(this).getLastWorkSet(list_workOut.getId());

		// With zero sets the workout itself is deleted and finish is requested. The method keeps
		// running, but the loop below runs zero times.
		if (mList.size() <= 0) {

			new DBHelper(mContext).deleteworkOut(list_workOut.getId());
			finish();
		}
		for (int i = 0; i < mList.size(); i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.show_set_gym, null);
			mSet_lyt.addView(view);
			TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
			// These fields are pointed at each new row, so after the loop they refer to the last
			// row's views.
			tv_weight = (TextView) view.findViewById(R.id.tv_weight);
			tv_reps = (TextView) view.findViewById(R.id.tv_reps);

			title_tv.setText(mList.get(i).getName());
			tv_weight.setText(Html.fromHtml("<b>Weight : </b>"
					+ mList.get(i).getWeight() + "<b> Kg(s)</b>"));
			tv_reps.setText(Html.fromHtml("<b>Reps : </b>"
					+ mList.get(i).getRips()));
			ImageButton button = (ImageButton) view
					.findViewById(R.id.delete_ib);
			// The set's id travels on the button's tag and is read back as an Integer in the click
			// handler.
			button.setTag(mList.get(i).getId());
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int id = (Integer) v.getTag();
					// For set id 7 the selection is "id= '7'", with no separate selection
					// arguments.
					String selection = "id= '" + id + "'";

					getContentResolver().delete(
							AssistMeMetaData.SET_URI, selection, null);
					// The new count is the size of the list from the last build minus one. For
					// example, 3 sets are stored as "2". addSets then re-reads the database, and
					// if that was the last set its empty branch deletes the workout and closes the
					// screen.
					new DBHelper(mContext).updateFitnessWorkOut(x, ""
							+ (mList.size() - 1));
					addSets();

				}
			});
		}
	}
	/**
	 * Builds a right-side drawer with nine entries, the same kind as FitnessActivity's but without
	 * the add-workout and fitness-settings items.
	 */
	private void setRightAdapter() {

		slide_me = new SimpleSideDrawer(this);
		slide_me.setRightBehindContentView(R.layout.left_menu);

		ListView listview = (ListView) slide_me.getRightBehindView()
				.findViewById(R.id.listview);
		ArrayList<MenuItem> list = new ArrayList<MenuItem>();
		
		MenuItem homemenu = new MenuItem();
		homemenu.setMode(NavigationUtils.sHome);
		homemenu.setName(NavigationUtils.sHomeName);
		homemenu.setDrawableid(NavigationUtils.sHomeDrawable);
		list.add(homemenu);
		
		MenuItem myprofile = new MenuItem();
		myprofile.setMode(NavigationUtils.sMyProfile);
		myprofile.setName(NavigationUtils.sMyProfileName);
		myprofile.setDrawableid(NavigationUtils.sMyProfileDrawable);
		list.add(myprofile);
		
		MenuItem events = new MenuItem();
		events.setMode(NavigationUtils.sEvents);
		events.setName(NavigationUtils.sEventsName);
		events.setDrawableid(NavigationUtils.sEventsDrawable);
		list.add(events);

		MenuItem mfamily = new MenuItem();
		mfamily.setMode(NavigationUtils.sReminders);
		mfamily.setName(NavigationUtils.sRemindersName);
		mfamily.setDrawableid(NavigationUtils.sRemindersDrawable);
		list.add(mfamily);

		MenuItem airlive = new MenuItem();
		airlive.setMode(NavigationUtils.sAirMobile);
		airlive.setName(NavigationUtils.sAirMobileName);
		airlive.setDrawableid(NavigationUtils.sAirMobileDrawable);
		list.add(airlive);
		
		MenuItem ser = new MenuItem();
		ser.setMode(NavigationUtils.sErgonomics);
		ser.setName(NavigationUtils.sErgonomicsName);
		ser.setDrawableid(NavigationUtils.sErgonomicsDrawable);
		list.add(ser);
		
		
		MenuItem tasks = new MenuItem();
		tasks.setMode(NavigationUtils.sCommuteBuddy);
		tasks.setName(NavigationUtils.sCommuteBuddyName);
		tasks.setDrawableid(NavigationUtils.sCommuteBuddyDrawable);
		list.add(tasks);
		
		MenuItem help = new MenuItem();
		help.setMode(NavigationUtils.sHelp);
		help.setName(NavigationUtils.sHelpName);
		help.setDrawableid(NavigationUtils.sHelpDrawable);
		list.add(help);

		 MenuItem logout = new MenuItem();
		 logout.setMode(NavigationUtils.sLogout);
		 logout.setName(NavigationUtils.sLogoutName);
		 logout.setDrawableid(NavigationUtils.sLogoutDrawable);
		 list.add(logout);

		RightMenuAdapter adapter = new RightMenuAdapter(mContext, list,
				slide_me, listview);
		listview.setAdapter(adapter);
	}
	/**
	 * The menu2 item toggles the drawer only once setRightAdapter has built it; the home item
	 * closes the screen.
	 */
	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {

		switch (item.getItemId()) {
		case R.id.menu2:
			if(slide_me != null)
				slide_me.toggleRightDrawer();
			break;
			
		case android.R.id.home:

			finish();
			break;
		}

		return super.onOptionsItemSelected(item);
	}
}
