/*
 * Shows the events screen: a custom action bar with a back area, a title and a menu button, above
 * a swipeable pager whose pages are tracked by a tab strip. onCreate builds the bar and the pager
 * once. The menu button calls setRightAdapter, which builds a new popup on each tap and passes the
 * chosen item id to NavigationUtils for navigation. The popup is anchored to overlay_iv123 and
 * built with mContext, so onCreate must set both before any tap.
 */
package com.galvitro.me.events;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galvitro.me.NavigationUtils;
import com.galvitro.me.PagerSlidingTabStrip;
import com.galvitro.me.Utils;
import com.solvoto.me.R;

public class EventsMainActivity extends FragmentActivity {
	
	/**
	 * Holds this activity, set in onCreate; both the popup menu and the navigation call use it.
	 */
	Context mContext;
	/**
	 * Menu button from the custom bar; set in onCreate and used as the popup's anchor.
	 */
	ImageView overlay_iv123;
    PagerSlidingTabStrip mPagerSlidingStrip;
    private ViewPager viewPager;
    private ActionBar actionBar;
    private TabsPagerAdapter mAdapter;
    private String[] tabs = {"By me", "All "};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.main);
		 viewPager = (ViewPager) findViewById(R.id.pager);
         actionBar = getActionBar();
         mContext = this;
         // Inflated with a null parent, so its root layout parameters only matter once
         // setCustomView attaches it to the action bar.
         View v = LayoutInflater.from(this).inflate(
					R.layout.addeventtitlebar, null);
         actionBar.setBackgroundDrawable(new ColorDrawable(getResources()
				.getColor(R.color.events_action_bar_color)));
			// Hides the app icon, the up arrow and the default title, so only the custom view
			// shows in the bar.
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setCustomView(v);
			
			View view = v.findViewById(R.id.home_lyt_evets);
			ImageView overlay_iv1 = (ImageView) v.findViewById(R.id.buttonback);
			TextView overlay_iv12 = (TextView) v.findViewById(R.id.title);
			TextView overlay_iv13 = (TextView) v.findViewById(R.id.esave);
			// The save label in the shared bar layout is not used on this screen, so it is removed
			// from layout.
			overlay_iv13.setVisibility(View.GONE);
			
			overlay_iv12.setText("Events");
			
			 ImageView overlay_iv2 = (ImageView) v
						.findViewById(R.id.btm_btn);
				overlay_iv2.setVisibility(View.VISIBLE);
			
			view.setBackgroundDrawable(Utils.getBackGroundState("#ffc000", "#e2efd9"));
			
			 overlay_iv123 = (ImageView) v
						.findViewById(R.id.over_image123);
			 
			 overlay_iv123.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
									setRightAdapter();
								 
								  
							}
						});
			 
			 // Tapping the back area finishes the activity and returns to the screen that started
			 // it.
			 view.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
											finish();
										
										  
									}
								});
			 // The add button gets the events icon but is then hidden, so it takes no space;
			 // showing it only needs its visibility changed.
			 overlay_iv2.setImageResource(R.drawable.ic_events_add);
			 overlay_iv2.setVisibility(View.GONE);
			 
			 
			 
			 
		/** setting different tabs */
		mPagerSlidingStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		// Tabs are stretched to fill the strip's width.
		mPagerSlidingStrip.setShouldExpand(true);
		mPagerSlidingStrip.setIndicatorColor(Color.parseColor("#00bed4"));
        
        // Clears any native action bar tabs; the tab strip shows page switching instead.
        actionBar.removeAllTabs();

      
        
        mAdapter = new TabsPagerAdapter(getSupportFragmentManager());
      
        viewPager.setAdapter(mAdapter);
            
           
        
        viewPager.setAdapter(mAdapter);
        // Binds the strip to the pager after the pager has its adapter, so swipes and tab taps
        // stay in step.
        mPagerSlidingStrip.setViewPager(viewPager);
		mPagerSlidingStrip.setUnderlineHeight(0);
		
		// Keeps one page on each side of the current page alive when it is off screen.
		viewPager.setOffscreenPageLimit(1);
        
	
       

       
    }
	 @Override
	    public boolean onPrepareOptionsMenu(Menu menu) {
	        return super.onPrepareOptionsMenu(menu);
	    }
	    
	 /**
	  * Builds a new popup on every call, anchored to the menu button. Every item goes in group 999
	  * with an id from NavigationUtils. The fourth argument, 1 to 8, sets the listed order, from
	  * Home first to Logout last.
	  */
	 private void setRightAdapter(){
	        
	            
	        
	            
	            PopupMenu popup = new PopupMenu(mContext, overlay_iv123);
	        
	        
	                          popup.getMenu().add(999,NavigationUtils.sHome,1,NavigationUtils.sHomeName);
	                          popup.getMenu().add(999,NavigationUtils.saddevent,2,NavigationUtils.sAddEvent);
	                          popup.getMenu().add(999,NavigationUtils.sMyProfile,3,NavigationUtils.sMyProfileName);
	                          popup.getMenu().add(999,NavigationUtils.sMyFriends,4,NavigationUtils.sMyFriendsName);
	                          popup.getMenu().add(999,NavigationUtils.sInviteFacebookFriends,5,NavigationUtils.sInviteFacebookFriendsName);
	                          popup.getMenu().add(999,NavigationUtils.sNews,6,NavigationUtils.sNewsName);
	                 popup.getMenu().add(999,NavigationUtils.sHelp,7,NavigationUtils.sHelpName);
	                 popup.getMenu().add(999,NavigationUtils.sLogout,8,NavigationUtils.sLogoutName);
	        
	        
	                    // The click handler passes on only the item id, and NavigationUtils
	                    // decides where it leads. Returning false reports the click as not
	                    // consumed.
	                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

	                        

	            @Override

	            public boolean onMenuItemClick(MenuItem item) {
	            	NavigationUtils.omRightMenuClickedevents(mContext, item.getItemId());
	                return false;

	            }
	        });

	               

	        

	            popup.show();
	             }
}
