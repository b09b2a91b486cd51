/*
 * Lists the signed-in user's stored workouts and lets the user open one, delete one, or go to the
 * screen for adding a routine. onCreate sets the layout, wires the list and the custom green
 * action bar, and constructs GetGemsWS. onResume reloads the workouts from DBHelper every time the
 * screen comes back to the front, so changes made on other screens show up on return. The public
 * methods that take a View map that view through getPositionForView to an index in mWorkOutList,
 * so that list has to stay in step with the rows on screen. The overlay image opens a popup menu
 * whose item ids are handed to NavigationUtils.
 */
package com.galvitro.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galvitro.me.adapter.FitnessAdapter;
import com.galvitro.me.adapter.RightMenuAdapter;
import com.galvitro.me.bo.WorkoOutBo;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ws.GetGemsWS;
import com.navdrawer.SimpleSideDrawer;
import com.solvoto.me.R;

import java.util.ArrayList;
import java.util.List;

public class FitnessActivity extends ActionBarActivity {
	Context mContext;
	ListView mWorkOut_kv;
	LinearLayout mEmpty_tv;
	Preferences mPreferences;
	/**
	 * getWorkoutList replaces this reference with a new list on every reload rather than refilling
	 * it, so any copy of the old reference goes stale.
	 */
	public List<WorkoOutBo> mWorkOutList = new ArrayList<WorkoOutBo>();
	FitnessAdapter mFitnessAdapter;
	ImageView overlay_iv;
	/**
	 * Assigned only in setRightAdapter(); until then it is null, which is why
	 * onOptionsItemSelected checks it before toggling.
	 */
	SimpleSideDrawer slide_me;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_finess);
		mContext = this;
		initViews();
		setcustomActionBar();
		// The instance is not stored in a field.
		new GetGemsWS(mContext);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here, and not only in onCreate, refreshes the list after returning from
		// AddNewRoutineActivity or LastWorkOutScheduleActivity, both of which can change the
		// stored workouts.
		getWorkoutList();
	}

	public void initViews() {
		// getWorkoutList reads the user id through this object, so it has to be built before the
		// first onResume, which runs after onCreate.
		mPreferences = new Preferences(this, getPackageName());
		mWorkOut_kv = (ListView) findViewById(R.id.lv);
		mEmpty_tv = (LinearLayout) findViewById(R.id.empty_tv);
		
		mFitnessAdapter = new FitnessAdapter(mContext,this);
		mWorkOut_kv.setAdapter(mFitnessAdapter);
		
		// The empty-state layout is clickable and opens the same add screen as the add button, so
		// the user can create a first routine from the empty list.
		mEmpty_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				startActivity(new Intent(mContext,AddNewRoutineActivity.class));
			}
		});
		
		
	}
	private void setcustomActionBar() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.fitness_custom_action_bar, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(v,new ActionBar.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#21b11e")));
        
		View view = v.findViewById(R.id.home_lyt);
		TextView title_tv = (TextView) v.findViewById(R.id.title_tv);

		
		title_tv.setText("Fitness");

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

		// Tapping the overlay image opens the popup menu anchored to it; the null argument is not
		// read by setRightAdapter(MenuItem).
		overlay_iv = (ImageView)findViewById(R.id.over_image);
		overlay_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				setRightAdapter(null);
				
			}
		});
		
		ImageView overlay_add = (ImageView)findViewById(R.id.over_add);
		// The add overlay stays hidden on this screen even though its image is set.
		overlay_add.setVisibility(View.GONE);
		overlay_add.setImageResource(R.drawable.ic_fitness_add);
		
		ImageView add = (ImageView)findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent assistMeIntents = new Intent(mContext,
						AddNewRoutineActivity.class);
				startActivity(assistMeIntents);
			}
		});
		// The home area gets a background that Utils.getBackGroundState builds from the two colour
		// strings.
		view.setBackgroundDrawable(Utils.getBackGroundState("#21b11e","#e2efd9"));
		
		

	}
	/**
	 * Every entry goes into group 999 with order values 1 to 9, so they appear in the order added.
	 * Item ids are NavigationUtils constants, which lets the click listener pass the id straight
	 * to omRightMenuClicked.
	 */
	private void setRightAdapter(MenuItem item) {

		PopupMenu popup = new PopupMenu(mContext,overlay_iv);
		     popup.getMenu().add(999,NavigationUtils.sAddWorkOut, 1, NavigationUtils.sAddWorkOutName);
		     popup.getMenu().add(999,NavigationUtils.sFitnessSettings, 2, NavigationUtils.sFitnessSettingsName);
		     popup.getMenu().add(999,NavigationUtils.sHome, 3, NavigationUtils.sHomeName);
		     popup.getMenu().add(999,NavigationUtils.sMyProfile, 4, NavigationUtils.sMyProfileName);
		     popup.getMenu().add(999,NavigationUtils.sMyFriends, 5, NavigationUtils.sMyFriendsName);
		     popup.getMenu().add(999,NavigationUtils.sInviteFacebookFriends, 6, NavigationUtils.sInviteFacebookFriendsName);
		     popup.getMenu().add(999,NavigationUtils.sNews, 7, NavigationUtils.sNewsName);
		     popup.getMenu().add(999,NavigationUtils.sHelp, 8, NavigationUtils.sHelpName);
		     popup.getMenu().add(999,NavigationUtils.sLogout, 9, NavigationUtils.sLogoutName);
		     
		     //Click listener on the item
		     popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
		         public boolean onMenuItemClick(MenuItem item) {
		            NavigationUtils.omRightMenuClicked(mContext, item.getItemId());
		         // Returning false reports the click as not consumed by this listener.
		         return false;
		    }
		     });

		     //display menu
		     popup.show();
			
		
	}
	private void getWorkoutList() {
	// The stored "USERSID" value, or -1 when none is stored, is turned into a string by
	// concatenation, so with no saved id the query runs for "-1".
	mWorkOutList=	new DBHelper(getApplicationContext()).getLastWorkOut(""+mPreferences.getValueFromPreference("USERSID", -1));
	// An empty result shows the clickable empty-state layout; any rows hide it.
	if(mWorkOutList.size()>0)
		mEmpty_tv.setVisibility(View.GONE);
	else
		mEmpty_tv.setVisibility(View.VISIBLE);
	// The adapter is told to redraw after mWorkOutList is replaced.
	mFitnessAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Nothing is inflated here, so the options menu has no items of its own.
		return true;
	}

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
	public void deleateWorkOut(View v){
		
	}
	/**
	 * Asks for confirmation before deleting the tapped workout. The dialog is untitled, has a
	 * transparent window background and can be cancelled with back. On a visible frame 1080 px
	 * wide its width is (int)(1080 * 0.9) = 972 px.
	 */
	public void showAlertDialogAll(View v){
		 // The position is taken once, when the dialog opens, so the positive button deletes the
		 // row that was tapped even if the user waits.
		 final int pos=mWorkOut_kv.getPositionForView(v);
		 try {
			Rect displayRectangle = new Rect();
			Window window = getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
			final Dialog customDialog = new Dialog(mContext);
			customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			customDialog.setCancelable(true);
			View view = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_twobuttons, null);
			Button postive_b = (Button) view.findViewById(R.id.positive_b);
			Button negative_b = (Button) view.findViewById(R.id.nagtive_b);
			TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
			title_tv.setText("Fitness");
			title_tv.setTextColor(Color.parseColor("#21b11e"));
			View lineview = view.findViewById(R.id.line_view);
			lineview.setBackgroundColor(Color.parseColor("#21b11e"));

			postive_b.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					customDialog.cancel();
					// The delete uses the workout's record id, not the position. The reload that
					// follows rebuilds mWorkOutList, so positions match the database again.
					new DBHelper(mContext).deleteworkOut(mWorkOutList.get(pos).getId());
					getWorkoutList();
				}
			});
			negative_b.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					customDialog.cancel();
				}
			});

			customDialog.setContentView(view);
			// dialog takes 90% of the visible width
			customDialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9), android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			customDialog.show();
		 } catch (Exception e) {
		 }
	}
	/**
	 * Passes the tapped workout's id under the key "VALUE", which LastWorkOutScheduleActivity
	 * reads with getInt("VALUE").
	 */
	public void showDetails(View v){
		final int pos=mWorkOut_kv.getPositionForView(v);
		
		Bundle b=new Bundle();
		b.putInt("VALUE", mWorkOutList.get(pos).getId());
		Intent intent=new Intent(mContext,LastWorkOutScheduleActivity.class);
		intent.putExtras(b);
		startActivity(intent);
	}
	/**
	 * Builds a right-side drawer with eleven entries: home, add workout, profile, fitness
	 * settings, events, reminders, the remaining sections, help and logout. Each entry takes its
	 * mode, label and icon from NavigationUtils. RightMenuAdapter receives the drawer and the list
	 * view as well as the items.
	 */
	private void setRightAdapter() {

		slide_me = new SimpleSideDrawer(this);
		slide_me.setRightBehindContentView(R.layout.left_menu);

		ListView listview = (ListView) slide_me.getRightBehindView()
				.findViewById(R.id.listview);
		ArrayList<com.galvitro.me.core.MenuItem> list = new ArrayList<com.galvitro.me.core.MenuItem>();
		
		com.galvitro.me.core.MenuItem homemenu = new com.galvitro.me.core.MenuItem();
		homemenu.setMode(NavigationUtils.sHome);
		homemenu.setName(NavigationUtils.sHomeName);
		homemenu.setDrawableid(NavigationUtils.sHomeDrawable);
		list.add(homemenu);
		
		com.galvitro.me.core.MenuItem addtworkout = new com.galvitro.me.core.MenuItem();
		addtworkout.setMode(NavigationUtils.sAddWorkOut);
		addtworkout.setName(NavigationUtils.sAddWorkOutName);
		addtworkout.setDrawableid(NavigationUtils.sAddWorkOutDrawable);
		list.add(addtworkout);
		
		com.galvitro.me.core.MenuItem myprofile = new com.galvitro.me.core.MenuItem();
		myprofile.setMode(NavigationUtils.sMyProfile);
		myprofile.setName(NavigationUtils.sMyProfileName);
		myprofile.setDrawableid(NavigationUtils.sMyProfileDrawable);
		list.add(myprofile);

		com.galvitro.me.core.MenuItem fitness = new com.galvitro.me.core.MenuItem();
		fitness.setMode(NavigationUtils.sFitnessSettings);
		fitness.setName(NavigationUtils.sFitnessSettingsName);
		fitness.setDrawableid(NavigationUtils.sFitnessSettingsDrawable);
		list.add(fitness);
		
		com.galvitro.me.core.MenuItem events = new com.galvitro.me.core.MenuItem();
		events.setMode(NavigationUtils.sEvents);
		events.setName(NavigationUtils.sEventsName);
		events.setDrawableid(NavigationUtils.sEventsDrawable);
		list.add(events);

		com.galvitro.me.core.MenuItem mfamily = new com.galvitro.me.core.MenuItem();
		mfamily.setMode(NavigationUtils.sReminders);
		mfamily.setName(NavigationUtils.sRemindersName);
		mfamily.setDrawableid(NavigationUtils.sRemindersDrawable);
		list.add(mfamily);

		com.galvitro.me.core.MenuItem airlive = new com.galvitro.me.core.MenuItem();
		airlive.setMode(NavigationUtils.sAirMobile);
		airlive.setName(NavigationUtils.sAirMobileName);
		airlive.setDrawableid(NavigationUtils.sAirMobileDrawable);
		list.add(airlive);
		
		com.galvitro.me.core.MenuItem ser = new com.galvitro.me.core.MenuItem();
		ser.setMode(NavigationUtils.sErgonomics);
		ser.setName(NavigationUtils.sErgonomicsName);
		ser.setDrawableid(NavigationUtils.sErgonomicsDrawable);
		list.add(ser);
		
		
		com.galvitro.me.core.MenuItem tasks = new com.galvitro.me.core.MenuItem();
		tasks.setMode(NavigationUtils.sCommuteBuddy);
		tasks.setName(NavigationUtils.sCommuteBuddyName);
		tasks.setDrawableid(NavigationUtils.sCommuteBuddyDrawable);
		list.add(tasks);
		com.galvitro.me.core.MenuItem help = new com.galvitro.me.core.MenuItem();
		help.setMode(NavigationUtils.sHelp);
		help.setName(NavigationUtils.sHelpName);
		help.setDrawableid(NavigationUtils.sHelpDrawable);
		list.add(help);

		com.galvitro.me.core.MenuItem logout = new com.galvitro.me.core.MenuItem();
		logout.setMode(NavigationUtils.sLogout);
		logout.setName(NavigationUtils.sLogoutName);
		logout.setDrawableid(NavigationUtils.sLogoutDrawable);
		list.add(logout);

		RightMenuAdapter adapter = new RightMenuAdapter(mContext,
				list, slide_me, listview);
		listview.setAdapter(adapter);
	}

	
}
