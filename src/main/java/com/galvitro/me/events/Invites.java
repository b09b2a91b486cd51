/*
 * Fragment that lists stored events in a ListView through EventAdapter2 and offers Simplefb to
 * fetch more. onCreateView marks the user as logged in, loads the current user from the database
 * and fills fbeventlist. It then shows a lone create button when the list is empty, or a bottom
 * bar with an add button otherwise. Both buttons open Simplefb only when a network connection
 * exists, and otherwise show a warning dialog. user and path are static, so all instances share
 * the last values loaded.
 */
package com.galvitro.me.events;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.FBEvents;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.util.Util;
import com.solvoto.me.R;

import java.util.ArrayList;

public class Invites extends Fragment{
	EventAdapter2 adapter;
	Context mContext;
	int userid=-1;
	ListView eventListView;
	Button addButton,create;
	RelativeLayout bottomLayout;
	FBEvents ev1;
	int pos1;
	Preferences mPreferences;
	/**
	 * Loaded from the database in onCreateView after the adapter is attached; EventAdapter2
	 * receives this fragment in its constructor.
	 */
	public ArrayList<FBEvents> fbeventlist=new ArrayList<FBEvents>();
	
	static User user=null;
	static String path;
	boolean isMyAccount=false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.inviteeee, container, false);

		
		create=(Button) v.findViewById(R.id.buttonfb);
		bottomLayout = (RelativeLayout) v.findViewById(R.id.btm_lyt1);
		addButton = (Button) v.findViewById(R.id.btm_btn);
		eventListView = (ListView) v.findViewById(R.id.fblv);
		      // Permits all operations on this thread, so disk and network calls made from here
		      // are not flagged by StrictMode.
		      StrictMode.ThreadPolicy policy = 
		      new StrictMode.ThreadPolicy.Builder().permitAll().build();
		      StrictMode.setThreadPolicy(policy);
		mContext = getActivity();
		getActivity().getIntent().getExtras();
		// Lets this fragment's onOptionsItemSelected receive menu and home clicks.
		setHasOptionsMenu(true);
		mPreferences = new Preferences(getActivity(),
				getActivity().getPackageName());
		mPreferences.saveValueIntoPreference(
				getString(R.string.key_islogin), true);
		// Falls back to -1 when no id is stored.
		userid=mPreferences.getValueFromPreference("USERSID", -1);
			if(userid==mPreferences.getValueFromPreference("USERSID", -1))
		  {
			  isMyAccount=true;		  
		  }


			user = new DBHelper(getActivity()).getUserBYid(userid);
			if(user!=null)
			{
				String name = user.getName();
				String userPh=user.getPhone();
				path = user.getProfilePath();
				if (path.trim().length() > 4
						&& !(path.toLowerCase().startsWith("http"))) {
					path = "http://" + path;
				}

			}
		adapter = new EventAdapter2(getActivity(), this);
		eventListView.setAdapter(adapter);
           
             // The list is replaced after the adapter was created, and notifyDataSetChanged then
             // asks the ListView to redraw.
             fbeventlist=new DBHelper(getActivity()).getFBEvents();
             Log.v("fbeventsssss", ""+fbeventlist);
            // With events, the create button is removed and the bottom bar is shown. With none,
            // the create button shows and the bottom bar is INVISIBLE, so it still takes up its
            // space.
            if(fbeventlist.size()>0){
            	create.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.VISIBLE);
            }else{
            	
            	 create.setVisibility(View.VISIBLE);
                 bottomLayout.setVisibility(View.INVISIBLE);
            }
            adapter.notifyDataSetChanged();
          create.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts Simplefb only when a connection exists; otherwise shows the no-internet
				// warning and stays here.
				if (Util.haveNetworkConnection(mContext)) {
					Intent fb=new Intent (getActivity(),Simplefb.class);
					startActivity(fb);
				
				
}
				else
                    Utils.showAlertDialogWithTitle(
                            getString(R.string.NO_INTERNET_MESSAGE),
                            getString(R.string.warning), mContext);
			
		   }
		});


              
          
			  // Behaves the same as the create button, for the case where events already exist.
			  addButton.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									
									if (Util.haveNetworkConnection(mContext)) {
										
										Intent fb=new Intent (getActivity(),Simplefb.class);
										startActivity(fb);
									
									
}
					else
					Utils.showAlertDialogWithTitle(
                    getString(R.string.NO_INTERNET_MESSAGE),
                    getString(R.string.warning), mContext);
				
								}
              });
			

          
			
			
		           eventListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Only records the tapped row's position in pos1; it opens nothing.
				pos1=eventListView.getPositionForView(arg1);
				
			
			}
		});

		
		return v;

	}
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home or up item finishes the hosting activity, and the call still falls through to
		// the superclass.
		case android.R.id.home:
			getActivity().finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
