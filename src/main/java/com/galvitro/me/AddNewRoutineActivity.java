/*
 * Builds a workout from a category spinner and a set-count spinner. Choosing a count inflates that
 * many set rows, each with weight and reps fields, into a container, and the values from the first
 * row carry over. Save checks the input and writes a workout record through DBHelper. It then
 * reads the new record's id from AssistMeProvider.mID and writes one set record per row under that
 * id. The three lists mViewsArrayList, mWeightArrayList and mRipsList are shared state:
 * onItemSelected replaces the views list, and addSets rebuilds the two field lists from it.
 */
package com.galvitro.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvitro.me.adapter.RightMenuAdapter;
import com.galvitro.me.bo.WorkoOutBo;
import com.galvitro.me.calendar.GymSettings;
import com.galvitro.me.core.MenuItem;
import com.galvitro.me.core.WorkSet;
import com.galvitro.me.db.AssistMeProvider;
import com.galvitro.me.db.DBHelper;
import com.navdrawer.SimpleSideDrawer;
import com.solvoto.me.R;

import java.util.ArrayList;

public class AddNewRoutineActivity extends ActionBarActivity {
	private Spinner spinner_category, spinner_workout;
	/**
	 * Category names; saveValues indexes this array by the category spinner's position, so it must
	 * stay the array the spinner adapter was built from.
	 */
	String[] workoutarry;
	LinearLayout mSet_lyt;
	private EditText et_weight, et_reps;
	SimpleSideDrawer slide_me;
	Context mContext;
	/**
	 * Set to true in onCreate when the launching intent carries any extras.
	 */
	boolean isCheck = false;
	/**
	 * Parallel to mRipsList and mViewsArrayList: entry i of each belongs to the same set row,
	 * which saveValues and textFieldValidations rely on when walking them by index.
	 */
	ArrayList<EditText> mWeightArrayList = new ArrayList<EditText>();
	ArrayList<View> mViewsArrayList = new ArrayList<View>();
	ArrayList<EditText> mRipsList = new ArrayList<EditText>();
	/**
	 * Prefill values taken from the first row when the set count changes; addSets writes them into
	 * every rebuilt row.
	 */
	String weight = "", reps = "";
	Preferences mPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fitnesscategories);
		mPreferences = new Preferences(this, this.getPackageName());
		mContext = this;
		// Any extras at all set isCheck, whatever their content.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			isCheck = true;
		}
		// Spinner element
		spinner_category = (Spinner) findViewById(R.id.sp_category);
		spinner_workout = (Spinner) findViewById(R.id.sp_workout);
		mSet_lyt = (LinearLayout) findViewById(R.id.num_set_lyt);

		// Position 0 of this category list counts as "no selection" in saveValues.
		workoutarry = getResources().getStringArray(R.array.gym_category);

		// Overrides only restyle the closed view and the dropdown rows; the items come from the
		// array unchanged.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				workoutarry) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				((TextView) v).setTextSize(18);
				((TextView) v).setTextColor(Color.parseColor("#a3bacf"));

				return v;
			}

			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);

				((TextView) v).setBackgroundColor(Color.WHITE);
				((TextView) v).setTextSize(18);
				((TextView) v).setTextColor(Color.parseColor("#7c8a9d"));
				return v;
			}
		};

		// Drop down layout style
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner_category.setAdapter(dataAdapter);

		// Position p in this spinner means p + 1 set rows.
		String[] arry = getResources().getStringArray(R.array.gym_sets);

		ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arry) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				((TextView) v).setTextSize(18);
				((TextView) v).setTextColor(Color.parseColor("#a3bacf"));

				return v;
			}

			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);

				((TextView) v).setBackgroundColor(Color.WHITE);
				((TextView) v).setTextSize(18);
				((TextView) v).setTextColor(Color.parseColor("#7c8a9d"));
				return v;
			}
		};

		dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner_workout.setAdapter(dataAdapter1);

		spinner_workout.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// Android also reports the initial selection once the adapter is attached, so the
			// default number of rows appears without user input.
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// carry the first set's values over to the rebuilt set rows
				if (mWeightArrayList.size() > 0) {
					et_weight = mWeightArrayList.get(0);
					weight = et_weight.getText().toString().trim();
				}
				if (mRipsList.size() > 0) {
					et_reps = mRipsList.get(0);
					reps = et_reps.getText().toString().trim();
				}
				// A fresh list of newly inflated rows replaces the old one. For example, position
				// 2 gives three rows, each prefilled with the weight and reps read above.
				mViewsArrayList = new ArrayList<View>();
				int mCount = position + 1;
				for (int i = 0; i < mCount; i++) {
					View view = LayoutInflater.from(mContext).inflate(R.layout.add_set_layout, null);
					mViewsArrayList.add(view);
				}
				addSets();
			}

			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});

		// Registering even an empty listener makes the layout clickable, so background taps are
		// consumed here.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.parentlayout);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

			}
		});

		// The arrow images open the matching spinner's dropdown through performClick.
		ImageView mSpinner_iv = (ImageView) findViewById(R.id.spinner_iv);
		mSpinner_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				spinner_category.performClick();
			}
		});

		ImageView mSpinner_iv1 = (ImageView) findViewById(R.id.sets_spinner_iv);
		mSpinner_iv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				spinner_workout.performClick();
			}
		});

		setcustomActionBar();

	}

	/**
	 * Replaces the default action bar with a custom layout whose home area closes the screen and
	 * whose Save button runs saveValues.
	 */
	private void setcustomActionBar() {

		View v = LayoutInflater.from(mContext).inflate(R.layout.new_reminder_custom_bar, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#21b11e")));
		View view = v.findViewById(R.id.home_lyt);
		TextView mTitle = (TextView) v.findViewById(R.id.title_tv);
		mTitle.setText("New Workout");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Button mSave_b = (Button) findViewById(R.id.over_image);
		mSave_b.setTextColor(Color.WHITE);
		mSave_b.setText("Save");
		mSave_b.setVisibility(View.VISIBLE);
		mSave_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveValues();
			}
		});
		// State drawable built from the two colours, applied to the home area of the custom bar.
		view.setBackgroundDrawable(Utils.getBackGroundState("#21b11e", "#e2efd9"));

	}

	/**
	 * Rebuilds the whole container from mViewsArrayList. It is called after a count change and
	 * after a delete, and it refills the weight and reps lists in row order.
	 */
	private void addSets() {
		if (mSet_lyt.getChildCount() > 0)
			mSet_lyt.removeAllViews();

		if (mViewsArrayList != null && mViewsArrayList.size() > 0) {
			mWeightArrayList.clear();
			mRipsList.clear();
			for (int i = 0; i < mViewsArrayList.size(); i++) {
				View view = mViewsArrayList.get(i);
				et_weight = (EditText) view.findViewById(R.id.et_weight);
				et_reps = (EditText) view.findViewById(R.id.et_reps);

				// Every row gets the carried-over values captured in onItemSelected.
				et_weight.setText(weight);
				et_reps.setText(reps);

				ImageButton button = (ImageButton) view.findViewById(R.id.delete_ib);
				mWeightArrayList.add(et_weight);
				mRipsList.add(et_reps);
				mSet_lyt.addView(view);
				// The tag is the row's current index. A delete removes that entry and rebuilds,
				// which re-tags the remaining rows from 0. For example, deleting tag 1 of three
				// rows leaves the former rows 0 and 2 tagged 0 and 1.
				button.setTag(i);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int pos = (Integer) v.getTag();
						mViewsArrayList.remove(pos);
						addSets();
					}
				});

			}
		}
	}

	/**
	 * Checks run in order: a category past position 0, at least one set row, then every field
	 * filled. Each failure shows a toast or a field error and saves nothing.
	 */
	private void saveValues() {

		if (spinner_category.getSelectedItemPosition() > 0) {
			if (mViewsArrayList != null && mViewsArrayList.size() > 0) {
				if (textFieldValidations()) {

					WorkoOutBo workOutBo = new WorkoOutBo();
					workOutBo.setCategory(workoutarry[spinner_category.getSelectedItemPosition()]);
					// Stores the set count as text, so spinner position 2 is saved as "3".
					workOutBo.setSubCategory("" + (spinner_workout.getSelectedItemPosition() + 1));
					// The workout's weight field holds the current time in milliseconds and its
					// reps field holds the stored USERSID value, or -1 when none is stored.
					workOutBo.setWeight("" + System.currentTimeMillis());
					workOutBo.setReps("" + mPreferences.getValueFromPreference("USERSID", -1));
					new DBHelper(AddNewRoutineActivity.this).saveFitnessWorkOut(workOutBo);
					// The set records are linked through the static id left in
					// AssistMeProvider.mID after the save above. Sets are written and the screen
					// closes only when that id is above -1.
					int id = AssistMeProvider.mID;
					if (id > -1) {
						for (int i = 0; i < mWeightArrayList.size(); i++) {
							WorkSet workSet = new WorkSet();
							workSet.setWorklistid(id);
							// Sets are named by position, "Set 1", "Set 2" and so on, matching
							// their on-screen order.
							workSet.setName("Set " + (i + 1));
							workSet.setWeight(mWeightArrayList.get(i).getText().toString().trim());
							workSet.setRips(mRipsList.get(i).getText().toString().trim());
							new DBHelper(AddNewRoutineActivity.this).saveset(workSet);
						}

						// A GYMTIMESETTINGS value of 0 marks the first save. The flag is set to 1
						// and GymSettings opens before this screen closes, so later saves just
						// finish.
						long mLong = mPreferences.getValueFromPreference("GYMTIMESETTINGS", 0);
						if (mLong == 0) {
							mPreferences.saveValueIntoPreference("GYMTIMESETTINGS", 1);
							Intent assistMeIntents = new Intent(mContext, GymSettings.class);
							startActivity(assistMeIntents);
							finish();
						} else {
							finish();
						}

					}
				}
			} else {
				Utils.showToast("Add atleast one set", mContext);
			}

		} else {
			Utils.showToast("Select workout type", mContext);
		}

	}

	/**
	 * Walks the rows in order and stops at the first empty weight or reps field, showing an error
	 * there and focusing it. Fields checked before that point have their errors cleared.
	 */
	public boolean textFieldValidations() {
		for (int i = 0; i < mWeightArrayList.size(); i++) {
			et_weight = mWeightArrayList.get(i);
			et_reps = mRipsList.get(i);
			if (et_weight.getText().toString().trim() == null || et_weight.getText().toString().trim().length() == 0) {
				et_weight.setError("Please Enter Weight");
				et_weight.requestFocus();
				return false;
			} else {
				et_weight.setError(null);

			}
			if (et_reps.getText().toString().trim() == null || et_reps.getText().toString().trim().length() == 0) {
				et_reps.setError("Please Enter Reps");
				et_reps.requestFocus();
				return false;
			} else {
				et_reps.setError(null);

			}
		}
		return true;
	}

	/**
	 * Creates the right-side drawer and fills its list with nine fixed menu entries, each taking
	 * its mode, label and icon from NavigationUtils, in the order shown, through RightMenuAdapter.
	 */
	private void setRightAdapter() {
		slide_me = new SimpleSideDrawer(this);
		slide_me.setRightBehindContentView(R.layout.left_menu);
		ListView listview = (ListView) slide_me.getRightBehindView().findViewById(R.id.listview);
		ArrayList<MenuItem> menuitem = new ArrayList<MenuItem>();
		MenuItem menuItem = new MenuItem();
		menuItem.setMode(NavigationUtils.sHome);
		menuItem.setName(NavigationUtils.sHomeName);
		menuItem.setDrawableid(NavigationUtils.sHomeDrawable);
		menuitem.add(menuItem);
		MenuItem menuItem2 = new MenuItem();
		menuItem2.setMode(NavigationUtils.sMyProfile);
		menuItem2.setName(NavigationUtils.sMyProfileName);
		menuItem2.setDrawableid(NavigationUtils.sMyProfileDrawable);
		menuitem.add(menuItem2);
		MenuItem menuItem6 = new MenuItem();
		menuItem6.setMode(NavigationUtils.sEvents);
		menuItem6.setName(NavigationUtils.sEventsName);
		menuItem6.setDrawableid(NavigationUtils.sEventsDrawable);
		menuitem.add(menuItem6);
		MenuItem menuItem7 = new MenuItem();
		menuItem7.setMode(NavigationUtils.sReminders);
		menuItem7.setName(NavigationUtils.sRemindersName);
		menuItem7.setDrawableid(NavigationUtils.sRemindersDrawable);
		menuitem.add(menuItem7);
		MenuItem menuItem3 = new MenuItem();
		menuItem3.setMode(NavigationUtils.sAirMobile);
		menuItem3.setName(NavigationUtils.sAirMobileName);
		menuItem3.setDrawableid(NavigationUtils.sAirMobileDrawable);
		menuitem.add(menuItem3);
		MenuItem menuItem4 = new MenuItem();
		menuItem4.setMode(NavigationUtils.sErgonomics);
		menuItem4.setName(NavigationUtils.sErgonomicsName);
		menuItem4.setDrawableid(NavigationUtils.sErgonomicsDrawable);
		menuitem.add(menuItem4);
		MenuItem menuItem5 = new MenuItem();
		menuItem5.setMode(NavigationUtils.sCommuteBuddy);
		menuItem5.setName(NavigationUtils.sCommuteBuddyName);
		menuItem5.setDrawableid(NavigationUtils.sCommuteBuddyDrawable);
		menuitem.add(menuItem5);
		MenuItem menuItem8 = new MenuItem();
		menuItem8.setMode(NavigationUtils.sHelp);
		menuItem8.setName(NavigationUtils.sHelpName);
		menuItem8.setDrawableid(NavigationUtils.sHelpDrawable);
		menuitem.add(menuItem8);
		MenuItem menuItem9 = new MenuItem();
		menuItem9.setMode(NavigationUtils.sLogout);
		menuItem9.setName(NavigationUtils.sLogoutName);
		menuItem9.setDrawableid(NavigationUtils.sLogoutDrawable);
		menuitem.add(menuItem9);
		RightMenuAdapter menuAdapter = new RightMenuAdapter(mContext, menuitem, slide_me, listview);
		listview.setAdapter(menuAdapter);

	}

	/**
	 * Home closes the screen. The menu2 item toggles the drawer only if setRightAdapter has
	 * created it, since slide_me is null until then. Every case still passes through to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			break;
		case R.id.menu2:
			if (slide_me != null)
				slide_me.toggleRightDrawer();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
