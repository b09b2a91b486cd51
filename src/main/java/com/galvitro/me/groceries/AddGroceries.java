/*
 * Edits the grocery items of a reminder event passed in the intent. Each item is one inflated row
 * with a text field and a delete button, stacked in num_set_lyt. mViewsArrayList holds the rows;
 * addSets rebuilds the layout and mWeightArrayList from it whenever a row is added or removed. On
 * save the item texts are joined with "###" and stored on the event, then sent to the web service
 * as an insert or an update depending on isNew. The result step writes the event to the local
 * database and finishes with RESULT_OK. Editing splits the stored string on the same separator to
 * restore the rows.
 */
package com.galvitro.me.groceries;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.me.NavigationUtils;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.adapter.RightMenuAdapter;
import com.galvitro.me.core.CalenderEvent;
import com.galvitro.me.core.MenuItem;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ws.WebServices;
import com.navdrawer.SimpleSideDrawer;
import com.solvoto.me.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class AddGroceries extends ActionBarActivity {
	Context mContext;
	private ProgressDialog _pd = null;
	Preferences mPreferences;
	Button mSave_b, mAdd_b;
	TextView title_tv;
	SimpleSideDrawer slide_me;
	LinearLayout mSet_lyt;
	EditText et_weight;
	/**
	 * Text fields of the current rows in row order; validation and save read them, and addSets
	 * refills the list when it rebuilds rows.
	 */
	ArrayList<EditText> mWeightArrayList = new ArrayList<EditText>();
	/**
	 * Inflated item rows in display order; delete buttons index into this list through their tags.
	 */
	ArrayList<View> mViewsArrayList=new ArrayList<View>();
	/**
	 * Stays true when there are no extras.
	 */
	boolean isNew=true;
	CalenderEvent mCalenderEvent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_add_groceries);
		mContext=this;
		mPreferences=new Preferences(this, getPackageName());
		Bundle b=getIntent().getExtras();
		if(b!=null){
			mCalenderEvent=(CalenderEvent)b.getSerializable("REMINDER");
			// Bundle.getBoolean gives false when ISNEW is missing, so extras that carry only
			// REMINDER open in edit mode. Saving relies on mCalenderEvent coming from REMINDER.
			isNew=b.getBoolean("ISNEW");
	    }
		
		// Must run after isNew is read, because the title depends on it, and before mSave_b gets
		// its listener, because mSave_b is looked up inside this method.
		setcustomActionBar();
		mSet_lyt = (LinearLayout) findViewById(R.id.num_set_lyt);
		mAdd_b=(Button)findViewById(R.id.add_ib);
		mSave_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no rows a toast asks for items; otherwise every field must pass
				// textFieldValidations before anything is sent.
				if (mViewsArrayList.size()>0) {
					if (textFieldValidations()) {
						
						// items are joined with "###"
						String groceries="";
						// The separator goes only between items: "milk" and "eggs" give
						// "milk###eggs", and a single item has no separator.
						for(int i=0;i<mWeightArrayList.size();i++){
							if(i==mWeightArrayList.size()-1){
								groceries=groceries+mWeightArrayList.get(i).getText().toString();
							}else{
								groceries=groceries+mWeightArrayList.get(i).getText().toString()+"###";
							}
								
						}
						mCalenderEvent.setGroceries(groceries);
						// Every saved grocery event gets the fixed meeting value Meet.
						mCalenderEvent.setMetting("Meet");
					showProgressbar(getString(R.string.processing));
					if(Utils.currentapiVersion >= Utils.targetVesrion){
						new AddRemainderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}else{
							new AddRemainderTask().execute();
						}
					}
				} else {
					Utils.showToast("Add Items", mContext);
				}
			}
		});
		
		mAdd_b.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LayoutInflater li = LayoutInflater.from(mContext);
				// The new row is appended and the layout rebuilt; addSets gives focus to the last
				// row, which is the new one.
				final View view = li.inflate(R.layout.add_grocies_iteam, null);
				mViewsArrayList.add(view);
				addSets();
			}
		});
		if(!isNew){
			mSave_b.setText("Edit");
			// "milk###eggs" restores two rows. An empty stored string gives one row with empty
			// text, because splitting "" yields a single empty element.
			String[] weightList=mCalenderEvent.getGroceries().split("###");
			if(weightList !=null && weightList.length>0){
				for(int i=0;i<weightList.length;i++){
					LayoutInflater li = LayoutInflater.from(mContext);
					final View view = li.inflate(R.layout.add_grocies_iteam, null);
					mViewsArrayList.add(view);
					et_weight = (EditText) view.findViewById(R.id.et_weight);
					et_weight.setText(weightList[i]);
					ImageButton delete_ib = (ImageButton) view.findViewById(R.id.delete_ib);
					mWeightArrayList.add(et_weight);
					mSet_lyt.addView(view);
					// The tag is the row's index; removing a row makes addSets renumber the rest,
					// so after deleting row 1 of three, the old row 2 gets tag 1.
					delete_ib.setTag(i);
					delete_ib.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int pos=(Integer) v.getTag();
							mViewsArrayList.remove(pos);
							addSets();
						}
					});
				}
			}
		}else{
			mSave_b.setText("Save");
		}
		
		LinearLayout layout=(LinearLayout)findViewById(R.id.parentlayout);
		// An empty listener makes the parent layout clickable, so taps on its background are
		// consumed there.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		

	}
	
	private void setcustomActionBar() {
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.new_reminder_custom_bar, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false); // disable
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(v,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#f77b15")));

		View view = v.findViewById(R.id.home_lyt);
		title_tv = (TextView) v.findViewById(R.id.title_tv);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// Looked up in the activity layout, not in the custom bar view v.
		mSave_b = (Button) findViewById(R.id.over_image);
		// The home area gets a background drawable built from the two colours.
		view.setBackgroundDrawable(Utils.getBackGroundState("#f77b15", "#e2efd9"));
		if (!isNew) {
			title_tv.setText("Edit Grocery Items");
		} else {
			title_tv.setText("Add Grocery Items");
		}

	}
	
	private void addSets(){
		// Every rebuild removes all rows and adds them back in list order. When no rows remain,
		// only the layout is cleared, and saving then stops at the empty row check.
		if(mSet_lyt.getChildCount()>0){
			mSet_lyt.removeAllViews();
		}
		if(mViewsArrayList!=null&&mViewsArrayList.size()>0){
			mWeightArrayList.clear();
			for(int i=0;i<mViewsArrayList.size();i++){
				final View view=mViewsArrayList.get(i);
				et_weight = (EditText) view.findViewById(R.id.et_weight);
				
				// Only the last row is made focusable in touch mode and focused, so a newly added
				// row receives input.
				if(i==mViewsArrayList.size()-1){
					et_weight.setFocusableInTouchMode(true);
					et_weight.requestFocus();
				}
				ImageButton delete_ib = (ImageButton) view.findViewById(R.id.delete_ib);
				mWeightArrayList.add(et_weight);
				mSet_lyt.addView(view);
				// Tags are reassigned from the loop index on each rebuild, so they always match
				// positions in mViewsArrayList.
				delete_ib.setTag(i);
				delete_ib.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int pos=(Integer) v.getTag();
						mViewsArrayList.remove(pos);
						addSets();
					}
				});
			}
		}
	}
	
	
	
	private void setRightAdapter() {
		// Builds the right drawer with nine menu entries in a fixed order, from Home to Logout.
		slide_me = new SimpleSideDrawer(this);
		slide_me.setRightBehindContentView(R.layout.left_menu);
		ListView listview = (ListView) slide_me.getRightBehindView().findViewById(R.id.listview);
		ArrayList<MenuItem> menuList = new ArrayList<MenuItem>();
		MenuItem menu = new MenuItem();
		menu.setMode(NavigationUtils.sHome);
		menu.setName(NavigationUtils.sHomeName);
		menu.setDrawableid(NavigationUtils.sHomeDrawable);
		menuList.add(menu);

		menu = new MenuItem();
		menu.setMode(NavigationUtils.sMyProfile);
		menu.setName(NavigationUtils.sMyProfileName);
		menu.setDrawableid(NavigationUtils.sMyProfileDrawable);
		menuList.add(menu);

		menu = new MenuItem();
		menu.setMode(NavigationUtils.sEvents);
		menu.setName(NavigationUtils.sEventsName);
		menu.setDrawableid(NavigationUtils.sEventsDrawable);
		menuList.add(menu);

		menu = new MenuItem();
		menu.setMode(NavigationUtils.sFitness);
		menu.setName(NavigationUtils.sFitnessName);
		menu.setDrawableid(NavigationUtils.sFitnessDrawable);
		menuList.add(menu);

		menu = new MenuItem();
		menu.setMode(NavigationUtils.sAirMobile);
		menu.setName(NavigationUtils.sAirMobileName);
		menu.setDrawableid(NavigationUtils.sAirMobileDrawable);
		menuList.add(menu);

		menu = new MenuItem();
		menu.setMode(NavigationUtils.sErgonomics);
		menu.setName(NavigationUtils.sErgonomicsName);
		menu.setDrawableid(NavigationUtils.sErgonomicsDrawable);
		menuList.add(menu);

		menu = new MenuItem();
		menu.setMode(NavigationUtils.sCommuteBuddy);
		menu.setName(NavigationUtils.sCommuteBuddyName);
		menu.setDrawableid(NavigationUtils.sCommuteBuddyDrawable);
		menuList.add(menu);

		menu = new MenuItem();
		menu.setMode(NavigationUtils.sHelp);
		menu.setName(NavigationUtils.sHelpName);
		menu.setDrawableid(NavigationUtils.sHelpDrawable);
		menuList.add(menu);

		menu = new MenuItem();
		menu.setMode(NavigationUtils.sLogout);
		menu.setName(NavigationUtils.sLogoutName);
		menu.setDrawableid(NavigationUtils.sLogoutDrawable);
		menuList.add(menu);
		listview.setAdapter(new RightMenuAdapter(mContext, menuList, slide_me,
				listview));

	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(
			android.view.MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		case R.id.menu2:
			// slide_me is null until setRightAdapter has run, and then the menu2 item does
			// nothing.
			if (slide_me != null) {
				slide_me.toggleRightDrawer();
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void removeProgressbar() {
		if (_pd != null) {
			_pd.dismiss();
			_pd = null;
		}
	}

	private void showProgressbar(final String msg) {
		// Shows an indeterminate dialog with an empty title; the reference is kept so
		// removeProgressbar can dismiss it.
		_pd = ProgressDialog.show(this, "", msg, true);
	}

	@Override
	protected void onDestroy() {
		// Dismissing first keeps the progress dialog from outliving the activity's window.
		removeProgressbar();
		super.onDestroy();
	}
	
	
	/**
	 * Stops at the first empty field, marks it and focuses it; fields checked before it have their
	 * error cleared. The length check uses trimmed text, so a field of only spaces counts as empty.
	 */
	public  boolean textFieldValidations() {
		boolean isValid=true;
		for(int i=0;i<mWeightArrayList.size();i++ ){
			et_weight = mWeightArrayList.get(i);
			if (et_weight.getText().toString().trim() == null
					|| et_weight.getText().toString().trim().length() == 0) {
				et_weight.setError("Please Enter Groceries Name");
				et_weight.requestFocus();
				isValid=false;
				break;
		}else{
			et_weight.setError(null);
		}
		}
		return isValid;
	
}
	
	
//	INSERT OR UPDATE REMINDER TASK
		private class AddRemainderTask extends AsyncTask<String, Void, String> {
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if(isNew){
					// For a new reminder the reply's JSON "id" becomes the event's server id; if
					// parsing fails, including for a null reply, a toast is shown and nothing is
					// saved locally. A blank non-null reply skips parsing and saves directly.
					if(result == null || result.trim().length()>0){
						try {
							JSONObject jsonObject=new JSONObject(result);
							mCalenderEvent.setId(jsonObject.getInt("id"));
						} catch (Exception ex) {
							removeProgressbar();
							Toast.makeText(mContext, "Unable to save reminder, please try again", Toast.LENGTH_LONG).show();
							return;
						}
					}
					new DBHelper(mContext).saveReminder(mCalenderEvent);
				}else{
					// Edits update the existing local row without reading the reply.
					new DBHelper(mContext).updateReminder(mCalenderEvent);
				}
				removeProgressbar();
				// RESULT_OK is set only on the paths that reach the local save or update.
				setResult(RESULT_OK);
				finish();
			}
			@Override
			protected String doInBackground(String... params) {
				String result = null;
				if(isNew){
					// USERSID defaults to -1 when no user is stored.
					result = new WebServices(mContext).insetReminder(mPreferences.getValueFromPreference("USERSID", -1), mCalenderEvent);
				}else{
					 result = new WebServices(mContext).updateReminder(mPreferences.getValueFromPreference("USERSID", -1), mCalenderEvent);
				}
				return result;
			}
		}
	
}
