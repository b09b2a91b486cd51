/*
 * Loads the members of one group from a web service and lists them, letting the user toggle a
 * selection on each member or open that member's account screen. Each User parsed by GetGroup is
 * appended to mFriendsList, and mSearchList is rebuilt from it as the list the row handlers index
 * into. SendMessage sends the selected ids plus the current user's id, updating the group when
 * groupId is positive and creating one otherwise. On update it returns the id string to the
 * caller; on create it opens MessageScreen.
 */
package com.galvitro.me.message;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.calendar.MyAccountScreen;
import com.galvitro.me.core.User;
import com.galvitro.me.parser.JsonParser;
import com.galvitro.me.ws.WebServices;
import com.solvoto.me.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowGroupMembersScreen extends ActionBarActivity {
	
    Context mContext;
	/**
	 * Users as received from the server. mSearchList is rebuilt from this list and is the one that
	 * row positions index into.
	 */
	public ArrayList<User> mFriendsList= new ArrayList<User>();
	
	public ArrayList<User> mSearchList= new ArrayList<User>();
	ListView mUser_lv;
	GroupMembersAdapter mHomeAdapter;
	Preferences mPreferences;
	
	TextView mEmpty_tv;
	private ProgressDialog _pd = null;
	
	/**
	 * Comma-separated user ids built when the button is clicked, read by SendMessage in the
	 * background and returned as "groupMembers" after an update.
	 */
	String values="";
	
	String gropuName="";
	String gropuImage="";
	/**
	 * Stays -1 when no extra is given; any positive value switches the button label to UPDATE and
	 * sends SendMessage and GetGroup through the existing-group path.
	 */
	int groupId=-1;
	String groupMembers="";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, so this order is required.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS); 
        setContentView(R.layout.create_group_activity);
        mContext=this;
        setcustomActionBar();
        initviews();     
    }
	private void initviews(){
		// Without extras the field defaults above remain, so groupId stays -1.
		Bundle b=getIntent().getExtras();
		if(b!=null){
			gropuName=b.getString("GROPNAME");
			gropuImage=b.getString("GROUPIAME");
			groupId=b.getInt("groupId");
			groupMembers=b.getString("groupMembers");
		}
		mPreferences=new Preferences(this, getPackageName());
		// The saved auth key is copied into the static Utils field here, before GetGroup is
		// started further down.
		Utils.sAuthKey=mPreferences.getValueFromPreference("auth_key", "");
		mHomeAdapter=new GroupMembersAdapter(ShowGroupMembersScreen.this, ShowGroupMembersScreen.this); 
		mEmpty_tv=(TextView)findViewById(R.id.empty_tv);
		mEmpty_tv.setVisibility(View.GONE);
		mUser_lv=(ListView)findViewById(R.id.user_lv);
		mUser_lv.setAdapter(mHomeAdapter);
		
		// mFriendsList is still empty at this point, so this shows the empty view until members
		// arrive.
		getAllUsers();
		Button creategroup_b=(Button)findViewById(R.id.creategroup_b);
		creategroup_b.setBackgroundColor(Color.parseColor("#50e3c2"));
		if(groupId>0){
			creategroup_b.setText("UPDATE");
		}
		creategroup_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(Utils.haveNetworkConnection(mContext)){
					values="";
					// Builds "id," for each selected user; e.g. users 5 and 9 selected with the
					// current user 3 gives "5,9," and then "5,9,3".
					for(int i=0;i<mSearchList.size();i++){
						if(mSearchList.get(i).isSelect()){
							values+=mSearchList.get(i).getUserid()+",";
						}
					}
					// With nothing selected values stays empty, the current user's id is not
					// appended, and only the toast is shown.
					if(values.trim().length()>0){
						values+=mPreferences.getValueFromPreference("USERSID", -1);
						// At or above Utils.targetVesrion the task runs on the shared thread pool;
						// below it, the plain execute() path is used.
						if(Utils.currentapiVersion >= Utils.targetVesrion) {
							 new SendMessage().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }else{
                        	new SendMessage().execute();
                        }
					}else{
						Utils.showToast("Select atleast one user", mContext);
					}
				}else{
					Utils.showToast(getResources().getString(R.string.NO_INTERNET_MESSAGE), mContext);
				}
			}
		});
		// The listener stays attached, but the button is hidden.
		creategroup_b.setVisibility(View.GONE);
		getGroup();
	}
    /**
     * Replaces the action bar's logo and title with a custom view whose home area finishes the
     * activity.
     */
    private void setcustomActionBar() {
	       View v = LayoutInflater.from(mContext).inflate(R.layout.custom_bar_button, null);
	
	       getSupportActionBar().setDisplayShowHomeEnabled(false);//hide actionbar Logo
	       getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	       getSupportActionBar().setDisplayShowCustomEnabled(true);
	       getSupportActionBar().setDisplayShowTitleEnabled(false);
	       getSupportActionBar().setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.WRAP_CONTENT));
	       getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#50e3c2")));
	     
	       View view=v.findViewById(R.id.home_lyt);
	       TextView title_tv=(TextView)v.findViewById(R.id.title_tv);
	       title_tv.setText("Create Group");
	          
	       view.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick(View v) {
	        	 finish();
	         }
	       });
	       // over_add is looked up in the activity layout, not in the inflated bar view.
	       Button overlay_add=(Button)findViewById(R.id.over_add);
	       overlay_add.setVisibility(View.GONE);
	       view.setBackgroundDrawable(Utils.getBackGroundState("#50e3c2","#2c8e78"));
	  
	       // onCreate calls this before initviews, so gropuName still holds its initial empty
	       // string here.
	       overlay_add.setText(gropuName);
  }
    /**
     * FIRST get all group members
     */
    private void getGroup() {
    	// Without a connection nothing is requested and no progress dialog appears.
    	if(Utils.haveNetworkConnection(mContext)){
			 showProgressbar(getResources().getString(R.string.processing));
			 if(Utils.currentapiVersion >= Utils.targetVesrion) {
				 new GetGroup().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
             }else{
            	 new GetGroup().execute();
             }
		}
	}
	private void getAllUsers() {
		// The ArrayList copy shares the same User objects, so selection flags set through
		// mSearchList survive each rebuild.
		mSearchList=new ArrayList<User>(mFriendsList);
		mHomeAdapter.notifyDataSetChanged();
		checkEmptyView();
	}
	private void checkEmptyView() {
		// The empty view follows mFriendsList, not mSearchList.
		if(mFriendsList.size()>0){
			mEmpty_tv.setVisibility(View.GONE);
		}else{
			mEmpty_tv.setVisibility(View.VISIBLE);
		}
	}
	private void removeProgressbar() {
		// Clearing the reference makes a second call do nothing.
		if(_pd!=null){
			_pd.dismiss();
			_pd=null;
		}
	}

	private void showProgressbar(String string) {
		_pd = ProgressDialog.show(this, "", string, true);
	}
	public void ClickonListview(View v){
		// Maps the row containing the clicked view to its adapter position, which is used directly
		// as an index into mSearchList.
		int pos = mUser_lv.getPositionForView(v);
		Bundle b = new Bundle();
		b.putInt("USERID", mSearchList.get(pos).getUserid());
		final Intent allintent = new Intent(mContext, MyAccountScreen.class);
		allintent.putExtras(b);
		startActivityForResult(allintent, 0);
	}
	public void clickOnUser(View v){
		int pos = mUser_lv.getPositionForView(v);
		// Flips the selection flag and redraws the list so the row shows the new state.
		if(mSearchList.get(pos).isSelect()){
			mSearchList.get(pos).setSelect(false);
		}else{
			mSearchList.get(pos).setSelect(true);
		}
		mHomeAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Asks for a group name in a dialog; a non-empty name is stored in gropuName and a SendMessage
	 * is started. The dialog closes after submit whether or not a name was entered.
	 */
	public void makeANewOffer() {
		try {
			Rect displayRectangle = new Rect();
			Window window = getWindow();
			window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
			final Dialog customDialog=new Dialog(this);
			customDialog.requestWindowFeature(1);
			customDialog.setCancelable(false);
			View view=LayoutInflater.from(this).inflate(R.layout.custom_dialog_makeon_offer, null);
			Button postive_b=(Button)view.findViewById(R.id.submit_b);
			postive_b.setBackgroundColor(Color.parseColor("#50e3c2"));
			TextView title_tv=(TextView)view.findViewById(R.id.title_tv);
			title_tv.setText("Group Name");
			final EditText price_et=(EditText)view.findViewById(R.id.edit_price_et);
			ImageButton negative_b=(ImageButton)view.findViewById(R.id.cancel_ib);
			postive_b.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(price_et.getText().toString().trim().length()>0){
						gropuName=price_et.getText().toString().trim();
						showProgressbar(getResources().getString(R.string.processing));
						if(Utils.currentapiVersion >= Utils.targetVesrion) {
							 new SendMessage().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }else{
                        	new SendMessage().execute();
                        }
					}else{
						Utils.showToast("ENter group name", mContext);
					}
					customDialog.cancel();
				}
			});
			negative_b.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					customDialog.cancel();
				}
			});
			customDialog.setContentView(view);
			// The dialog width is 90 percent of the visible frame, e.g. a width of 1080 px gives
			// 972 px.
			customDialog.getWindow().setLayout((int)(displayRectangle.width() * 0.9),LayoutParams.WRAP_CONTENT);
			customDialog.show();
		} catch (Exception e) {
			
		}
	}
	/**
	 * this class is used to create or update the group
	 *
	 */
	private class SendMessage extends AsyncTask<String, Void, String> {
		/**
		 * A response whose "id" is positive counts as success. Otherwise the server's "msg" is
		 * toasted when present, and an empty response shows nothing.
		 */
		protected void onPostExecute(String result) {
			try{
				// Runs first, so the progress dialog is closed before any result screen or toast.
				removeProgressbar();
				if(result!=null&&result.trim().length()>0){
					JSONObject obj=new JSONObject(result);
					if(obj.has("id")&&obj.getInt("id")>0){
						if(groupId>0){
							Utils.showToast("Success", mContext);
							Intent intent=new Intent();
							Bundle b=new Bundle();
							// Hands the new comma-separated id list back to the activity that
							// started this screen.
							b.putString("groupMembers", values);
							intent.putExtras(b);
							setResult(RESULT_OK, intent);
							finish();
						}else{
							Bundle b=new Bundle();
							b.putInt("MODE", 4);
							// The id returned by the server becomes the MODEID extra for
							// MessageScreen.
							b.putInt("MODEID", obj.getInt("id"));
							b.putString("NAME", gropuName);
							b.putString("GROUPIMAGE", gropuImage);
							Intent allintent = new Intent(mContext,MessageScreen.class);
							allintent.putExtras(b);
							startActivityForResult(allintent, 0);
							setResult(RESULT_OK);
							finish();
						}
					}else{
						if(obj.has("msg")){
							Utils.showToast(obj.getString("msg"), mContext);
						}
					}
				}
			}catch (Exception e) {
				Utils.showToast("Group could not be saved", mContext);
			}
			super.onPostExecute(result);
		}
		@Override
		protected String doInBackground(String... strings) {
			String response = null;
            // Uses the same groupId test as the button label to choose update or create.
            if(groupId>0){
                response = new WebServices(mContext).updateGroup(mPreferences.getValueFromPreference("USERSID",-1), values,groupId);
            }else{
                response = new WebServices(mContext).createGroup(mPreferences.getValueFromPreference("USERSID",-1), values,gropuName,gropuImage);
            }
			return response;
		}
	}
	/**
	 * this class is used to get all group members
	 *
	 */
	private class GetGroup extends AsyncTask<String, Void, String> {
		@Override
		protected void onPostExecute(String result) {
			try{
				if(result!=null&&result.trim().length()>0){
					JSONObject obj=new JSONObject(result);
					// Success requires the "success" value to equal the string "1".
					if(obj!=null&&obj.has("success")&&obj.getString("success").equals("1")){
						if(obj.has("User data")){
							JSONArray array=obj.getJSONArray("User data");
							if(array!=null&&array.length()>0){
								for(int i=0;i<array.length();i++){
									JSONObject jSONObject =array.getJSONObject(i);
									User mytasks=	new JsonParser(mContext).getUser1(jSONObject);
									mFriendsList.add(mytasks);
									// Called inside the loop, so mSearchList is rebuilt and the
									// adapter notified once per member; e.g. three members cause
									// three rebuilds.
									getAllUsers();
								}
							}
						}
					}else{
						if(obj.has("msg")){
							Utils.showToast(obj.getString("msg"), mContext);
						}
					}
				}
			}catch (Exception e) {
				Utils.showToast("Group members could not be loaded", mContext);
			}
			// Placed after the try/catch so the progress dialog closes on success, on error
			// messages and on parse failures alike.
			removeProgressbar();
			super.onPostExecute(result);
		}
		@Override
		protected String doInBackground(String... strings) {
			String response = null;
			// The request sends the current user id from preferences and groupId, which may still
			// be -1 when no extras were passed.
			response = new WebServices(mContext).getGroupMembers(mPreferences.getValueFromPreference("USERSID", -1),groupId);
			return response;
		}
	}
}
