/*
 * Backs a list of users that lives in the mSearchList of the UsersActivity passed in. getCount,
 * getItem and getView read that list on every call, so the adapter keeps no copy of its own.
 * getView reuses a row through its ViewHolder tag, fills in the name, loads the profile image with
 * UrlImageViewHelper and builds a city/state address line. Clicks on the whole row and on its
 * select image both go back to methods on the same activity, so the activity handles all user
 * input.
 */
package com.galvitro.me.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.calendar.UsersActivity;
import com.galvitro.me.core.User;
import com.galvitro.me.events.CircularImageView1;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.solvoto.me.R;

public class HomeAdapter extends BaseAdapter{
	
	int drawable=R.drawable.logo_am;
    Preferences preferences;
    UsersActivity instance;
	private LayoutInflater mInflater ;
	
	public HomeAdapter(Context c,UsersActivity in) {
		mInflater = LayoutInflater.from(c);
		preferences = new Preferences(c, c.getPackageName());
		instance=in;
	}

	@Override
	public int getCount() {
		return instance.mSearchList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return instance.mSearchList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int pos, View sucessView, ViewGroup arg2) {
		ViewHolder holder;
		if(sucessView==null)
		{
			sucessView = mInflater.inflate(R.layout. frien_iteam, null);
			holder =new ViewHolder();
			holder.mPhoto_iv=(CircularImageView1) sucessView.findViewById(R.id.vet_image);
			holder.mVet_Name_tv=(TextView) sucessView.findViewById(R.id.vet_tiltle_tv);
			holder.mAddress_tv=(TextView) sucessView.findViewById(R.id.address_tv);
			holder.mSelecte_iv=(ImageView) sucessView.findViewById(R.id.select_image);
			
			sucessView.setTag(holder);
		}else{
			holder =(ViewHolder) sucessView.getTag();
		}

		User mSearchBean=instance.mSearchList.get(pos);
		// The user's character value picks the default drawable that UrlImageViewHelper shows in
		// place of the remote image.
		int draw = Utils.getCharcter(mSearchBean.getCharacterr());
		holder.mVet_Name_tv.setText(mSearchBean.getName());
		String profileurl = mSearchBean.getProfilePath();
		// A null profile path becomes an empty string before it reaches the loader.
		if (profileurl == null)
			profileurl = "";
		// onLoaded plays a 300 ms scale from 0 to 1 around the view's centre, with overshoot, but
		// only for images not served from cache. Rows rebound from cache therefore don't pop in
		// again on every scroll.
		UrlImageViewHelper.setUrlDrawable(holder.mPhoto_iv, profileurl, draw,new UrlImageViewCallback() {
			@Override
			public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
				if(!loadedFromCache){
                    ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                    scale.setDuration(300);
                    scale.setInterpolator(new OvershootInterpolator());
                    imageView.startAnimation(scale);
                }
			}
		});
		
		holder.mSelecte_iv.setVisibility(View.VISIBLE);
		sucessView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				instance.ClickonListview(arg0);
			}
		});
		
		String address="";
    	 // The city is used unless it is null or the literal text "null"; the state must also be
    	 // non-blank. Examples: city "Leeds" and state "WY" give "Leeds,WY". A null city with
    	 // state "WY" gives "WY". A city of "  " with state "WY" also gives "WY", because the
    	 // trimmed address is empty. With neither set, the result is the fallback below, which has
    	 // a leading space.
    	 if ((address == null||address.trim().length()<=0)&&mSearchBean != null&&mSearchBean.getCity()!=null && !mSearchBean.getCity().equalsIgnoreCase("null")) {
    		 address = mSearchBean.getCity();
         }
    	 if (mSearchBean != null && mSearchBean.getState() != null && !mSearchBean.getState()
                 .equalsIgnoreCase("null") && mSearchBean.getState().trim().length() > 0) {
				 if(address.trim().length()>0){
					 address = address+"," + mSearchBean.getState();
				 }else{
					 address = mSearchBean.getState();
				 }
         }
    	 if (address == null||address.trim().length()<=0) {
    		 address=" Address not entered";
         }
    	 
    	 holder.mAddress_tv.setText(address);
		
		holder.mSelecte_iv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				instance.message(arg0);
			}
		});

		// A fresh state drawable is built from the two colour strings on every bind;
		// Utils.getBackGroundState decides how they are used.
		sucessView.setBackgroundDrawable(Utils.getBackGroundState("#333e50","#ff6a65"));
		return sucessView;
	}
	
	/**
	 * Caches the four child views found once at inflation, so rebinding a recycled row skips
	 * findViewById.
	 */
	static class ViewHolder{
		TextView mAddress_tv;
		TextView mVet_Name_tv;
		CircularImageView1 mPhoto_iv;
		ImageView mSelecte_iv;
	}
	
}
