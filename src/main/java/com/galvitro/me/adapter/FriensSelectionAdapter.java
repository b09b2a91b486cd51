/*
 * Binds the users in a FriendsSelectionScreen's mSearchList to rows with a circular photo, a name,
 * a city/state line and a check or plus icon, and reports row and icon taps to the screen's
 * ClickonListview. Data is read from the screen on each call. Selection state lives on the User
 * objects through isSelect, so the screen flips that flag and refreshes the adapter to change the
 * icon. Rows are recycled through a ViewHolder kept in the view tag.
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

import com.galvitro.me.Utils;
import com.galvitro.me.calendar.FriendsSelectionScreen;
import com.galvitro.me.core.User;
import com.galvitro.me.events.CircularImageView1;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.solvoto.me.R;

public class FriensSelectionAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	FriendsSelectionScreen instance;

	public FriensSelectionAdapter(Context context, FriendsSelectionScreen instance2) {
		mInflater = LayoutInflater.from(context);
		this.instance = instance2;

	}

	@Override
	public int getCount() {
		return instance.mSearchList.size();
	}

	@Override
	public Object getItem(int position) {
		return instance.mSearchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when the screen's list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// New rows are inflated once and their child views cached; recycled rows reuse the cached
		// holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.friends_selection_iteam,null);
			holder = new ViewHolder();
			holder.mPhoto_iv = (CircularImageView1) convertView.findViewById(R.id.vet_image);
			holder.mVet_Name_tv = (TextView) convertView.findViewById(R.id.vet_tiltle_tv);
			holder.mAddress_tv = (TextView) convertView.findViewById(R.id.address_tv);
			holder.mSelecte_iv = (ImageView) convertView.findViewById(R.id.select_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		User user = instance.mSearchList.get(position);
		holder.mVet_Name_tv.setText(user.getName());
		// A missing profile path becomes an empty string before loading, and logo_am is shown
		// until an image arrives.
		String profileurl = user.getProfilePath();
		if (profileurl == null)
			profileurl = "";

		UrlImageViewHelper.setUrlDrawable(holder.mPhoto_iv, profileurl, R.drawable.logo_am, new UrlImageViewCallback() {
			@Override
			public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
				// Freshly downloaded photos pop in by scaling from 0 to full size about their
				// center over 300 ms with an overshoot. Cached ones show at once, so scrolling
				// does not replay the animation.
				if (!loadedFromCache) {
					ScaleAnimation scale = new ScaleAnimation(0F, 1F, 0F, 1F, Animation.RELATIVE_TO_SELF, 0.5F,
							Animation.RELATIVE_TO_SELF, 0.5F);
					scale.setDuration(300);
					scale.setInterpolator(new OvershootInterpolator());
					imageView.startAnimation(scale);
				}
			}
		});
	
		// Selected users show the check icon, and others show the plus icon.
		if (user.isSelect())
			holder.mSelecte_iv.setImageResource(R.drawable.ic_check_friend);
		else
			holder.mSelecte_iv.setImageResource(R.drawable.ic_plus_friend);
		// Both the row and the icon hand the tapped view to ClickonListview, so either tap has the
		// same effect.
		convertView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				instance.ClickonListview(v);
			}
		});
		// The variable is reused for the address, and clearing it builds the text from city and
		// state only. For example, "Austin" and "TX" give "Austin,TX", and a state alone gives
		// "TX". Values equal to "null" in any letter case are skipped.
		profileurl = "";

		if (profileurl == null || profileurl.trim().length() <= 0) {
			if (user != null && user.getCity() != null
					&& !user.getCity().equalsIgnoreCase("null"))
				profileurl = user.getCity();

			if (user != null && user.getState() != null
					&& !user.getState().equalsIgnoreCase("null")
					&& user.getState().trim().length() > 0)
				if (profileurl.trim().length() > 0)
					profileurl = profileurl + "," + user.getState();
				else
					profileurl = user.getState();
		}

		// When nothing remains, the fallback text is shown with its leading space.
		if (profileurl == null || profileurl.trim().length() <= 0)
			profileurl = " Address not entered";
		holder.mAddress_tv.setText(profileurl);
		holder.mSelecte_iv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				instance.ClickonListview(v);
			}
		});
		
		convertView.setBackgroundDrawable(Utils.getBackGroundState("#333e50",
				"#ff6a65"));
		return convertView;
	}

	static class ViewHolder {
		CircularImageView1 mPhoto_iv;
		TextView mVet_Name_tv;
		TextView mAddress_tv;
		ImageView mSelecte_iv;

	}

}
