/*
 * Hosts a chat list with two tabs, individual and group, each tab being a GroupFragment in a
 * ViewPager with a sliding tab strip. The activity keeps its own references to the fragments its
 * PagerAdapter creates, so getchatMessages can ask both tabs to refresh through a Handler post.
 * While resumed, it registers itself with the AssistMeApplication singleton and clears that on
 * pause. A custom action bar titled Chats finishes the activity from its home area, and the add
 * button opens a different screen depending on the selected tab.
 */
package com.galvitro.me.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvitro.me.AssistMeApplication;
import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.calendar.UsersActivity;
import com.solvoto.me.R;

public class ChatGroupingScreen extends ActionBarActivity implements
		ViewPager.OnPageChangeListener {

	Context mContext;
	Preferences mPreferences;


    /**
     * Created along with the activity, so it is bound to the main thread; getchatMessages posts
     * the refresh through it.
     */
    Handler handler = new Handler();

	private PagerAdapter mPagerAdapter;
	private ViewPager mViewPager;
	private MessagePagerSlidingTabStrip mPagerSlidingTabStrip;

    /**
     * Filled lazily by PagerAdapter.getItem, with tab 0 in mSellerMessageFragment and tab 1 in
     * mBuyerMessageFragment; each stays null until the pager first asks for that page.
     */
    GroupFragment mBuyerMessageFragment,mSellerMessageFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);




		// Window features must be requested before setContentView, otherwise the request throws.
		supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.chatgroup_screen);
		mContext = this;

		// The action bar is set up before initviews, and both rely on mContext, which is assigned
		// just above.
		setcustomActionBar();
		initviews();


	}

	private void initviews() {


		mPreferences = new Preferences(this, getPackageName());
		// Publishes the stored auth key to a shared static before the pager and its fragments are
		// set up; if no key is saved, it becomes the empty default.
		Utils.sAuthKey = mPreferences.getValueFromPreference("auth_key", "");



		mPagerSlidingTabStrip = (MessagePagerSlidingTabStrip) findViewById(R.id.tabs);
		mPagerSlidingTabStrip.setTextColor(this.getResources().getColor(
                R.color.tab_gray_color));
		mViewPager = (ViewPager) findViewById(R.id.pager);
		// With two pages, a limit of 2 keeps both fragments alive, so neither is destroyed while
		// the other tab is shown.
		mViewPager.setOffscreenPageLimit(2);

		mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);

		mPagerSlidingTabStrip.setViewPager(mViewPager);
		mPagerSlidingTabStrip.setOnPageChangeListener(this);


        RelativeLayout parentlayout = (RelativeLayout) findViewById(R.id.parentlayout);

        parentlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });



	}

    /**
     * Defers the refresh to the handler's main thread instead of running it on the caller's stack,
     * so a caller on another thread never touches views directly.
     */
    public void getchatMessages() {

        handler.post(new Runnable() {
            public void run() {
                getChats();
            }
        });
    }

    @Override
    protected void onPause() {
        // Clearing the reference on pause means the application singleton holds this screen only
        // while it is in the foreground.
        if(AssistMeApplication.instance!=null){
            AssistMeApplication.instance.setChatGroupingScreen(null);
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(AssistMeApplication.instance!=null){
            AssistMeApplication.instance.setChatGroupingScreen(this);
        }
    }

    /**
     * Refreshes whichever tab fragments already exist and then notifies the pager; does nothing if
     * initviews has not yet created the pager.
     */
    private void getChats() {
        if (mViewPager != null) {
            if (mBuyerMessageFragment != null) {
                mBuyerMessageFragment.getchatMessages();
            }

            if(mSellerMessageFragment!=null){
                mSellerMessageFragment.getchatMessages();

            }
            if(mPagerAdapter!=null){
                mPagerAdapter.notifyDataSetChanged();
            }

        }
    }

	private void setcustomActionBar() {



		View mCustomView = LayoutInflater.from(mContext).inflate(
				R.layout.chat_custombar, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(mCustomView,
				new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
		// The bar uses the same colour as the normal state of the home button background set at
		// the end of this method.
		getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#50e3c2")));

		View home_lyt = mCustomView
				.findViewById(R.id.home_lyt);
		TextView home_txt = (TextView) mCustomView.findViewById(R.id.title_tv);
		home_txt.setText("Chats");
		home_lyt.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});


        ImageView  mBtnGroupMessage = (ImageView)findViewById(R.id.group_add);
        mBtnGroupMessage.setVisibility(View.GONE);

        mBtnGroupMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent assistMeIntents = new Intent(mContext,
                        CreateGroupScreen.class);
                startActivity(assistMeIntents);

            }
        });



        ImageView over_add = (ImageView)findViewById(R.id.over_add);
        over_add.setVisibility(View.VISIBLE);
        over_add.setImageResource(R.drawable.ic_chat_add);
        over_add.setVisibility(View.GONE);
		ImageView add = (ImageView)findViewById(R.id.add);
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {


                clickPlus();

			}
		});


		home_lyt.setBackgroundDrawable(Utils.getBackGroundState("#50e3c2",
                "#2c8e78"));
	}

	/******
	 * Pager adapter for the individual and group chat tabs
	 *******/
	public class PagerAdapter extends FragmentPagerAdapter {

        /**
         * Tab titles, whose count sets the number of pages; their order must match the position
         * branches in getItem.
         */
        private final String[] TITLES = {
                "INDIVIDUAL","GROUP"};

		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {

            return TITLES[position];
		}

		@Override
		public int getCount() {

			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragmentData = null;

			// Any position other than 0 or 1 returns null, so TITLES and these branches must stay
			// in step.
			if (position == 0) {

				if (mSellerMessageFragment == null) {
					mSellerMessageFragment = GroupFragment
							.newInstance(position);
				}
				fragmentData = mSellerMessageFragment;

			} else if (position == 1) {

				if (mBuyerMessageFragment == null) {
					mBuyerMessageFragment = GroupFragment
							.newInstance(position);
				}
				fragmentData = mBuyerMessageFragment;
			}
			return fragmentData;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

    public void clickPlus(){


        // Tab 0 opens the user list with ISCHAT set to true; any other tab opens SelectGroupImage.
        if(mViewPager.getCurrentItem()==0){

            Bundle bundle = new Bundle();
            bundle.putBoolean("ISCHAT",true);
            Intent assistMeIntents = new Intent(mContext,
                    UsersActivity.class);
            assistMeIntents.putExtras(bundle);
            startActivity(assistMeIntents);
        }
        else{
            Intent assistMeIntents = new Intent(mContext,
                    SelectGroupImage.class);
            startActivity(assistMeIntents);
        }


    }

}
