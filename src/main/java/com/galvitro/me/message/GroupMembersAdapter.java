/*
 * Binds each User in the owning ShowGroupMembersScreen's mSearchList to a reusable row that shows
 * the name and a round avatar loaded from a URL. The adapter keeps no list of its own: count,
 * items and rows are read from the screen's list each time, so the screen must call
 * notifyDataSetChanged after it changes that list. Taps on the row or on the avatar are passed
 * back to the screen's ClickonListview with the tapped view.
 */
package com.galvitro.me.message;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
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
import com.galvitro.me.core.User;
import com.galvitro.me.events.CircularImageView1;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.solvoto.me.R;

public class GroupMembersAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	int drawable = R.drawable.logo_am;
	ShowGroupMembersScreen instance;
	Preferences preferences ;
	public GroupMembersAdapter(Context c, ShowGroupMembersScreen instance) {
		mInflater = LayoutInflater.from(c);
		
		preferences = new Preferences(c, 	c.getPackageName());
		this.instance = instance;
	}

	@Override
	public int getCount() {
		// Read live from the screen's list, so this changes as soon as the screen replaces or
		// edits mSearchList.
		return instance.mSearchList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return instance.mSearchList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids are not stable when the list reorders.
		return arg0;
	}

	@SuppressLint("InflateParams")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, android.view.ViewGroup parent) {
		ViewHolder holder;
		// When view is not null, we can reuse it directly, there is no need
		// to re-inflate it.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.groupmembres_item, null);
			holder = new ViewHolder();
			holder.mPhoto_iv = (CircularImageView1) convertView
					.findViewById(R.id.vet_image);
			holder.mVet_Name_tv = (TextView) convertView
					.findViewById(R.id.vet_tiltle_tv);

			holder.mAddress_tv = (TextView) convertView.findViewById(R.id.address_tv);
			holder.mSelecte_iv = (ImageView) convertView.findViewById(R.id.select_image);
			
			// The holder is stored as the tag, so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final User user = instance.mSearchList.get(position);
		holder.mVet_Name_tv.setText(user.getName());
		// The placeholder is picked per user from their character value through Utils and shows
		// while the image loads or when there is no URL.
		int drawable = Utils.getCharcter(user.getCharacterr());
		
		String profileurl = user.getProfilePath();
		// A null path becomes an empty string, so the helper gets a string and shows the
		// placeholder.
		if(profileurl == null)
			profileurl = "";
		UrlImageViewHelper.setUrlDrawable(holder.mPhoto_iv, profileurl, drawable,
				new UrlImageViewCallback() {
					@Override
					public void onLoaded(ImageView imageView, Bitmap loadedBitmap,
							String url, boolean loadedFromCache) {
						// Only images fetched over the network animate: a 300 ms scale from 0 to 1
						// about the centre, with overshoot. Cached images appear at once.
						if (!loadedFromCache) {
							ScaleAnimation scale = new ScaleAnimation(0, 1, 0,
									1, Animation.RELATIVE_TO_SELF, 0.5f,
									Animation.RELATIVE_TO_SELF, 0.5f);
							scale.setDuration(300);
							scale.setInterpolator(new OvershootInterpolator());
							imageView.startAnimation(scale);
						}
					}
				});
		// Listeners are set again on every bind because rows are recycled; the screen works out
		// the row from the view it receives.
		holder.mPhoto_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				instance.ClickonListview(v);
			}
		});
		// The selection image is hidden on every row in this list.
		holder.mSelecte_iv.setVisibility(View.GONE);
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				instance.ClickonListview(v);
			}
		});
		profileurl  = "";
		if(profileurl != null && profileurl.trim().length() > 0)
		{
			
		}
		else
		{
			if(user != null && user.getCity() != null && !user.getCity().equalsIgnoreCase("null"))
			{
				profileurl = user.getCity();
			}
			if(user != null && user.getState() != null && !user.getState().equalsIgnoreCase("null") && user.getState().trim().length() > 0)
			{
				if(profileurl.trim().length() > 0)
				{
					profileurl += ","+user.getState();
				}
				else
				{
					profileurl = user.getState();
				}
			}
		}
		// The address label is shown only for users whose select flag is set.
		if(instance.mSearchList.get(position).isSelect())
		{
			holder.mAddress_tv.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.mAddress_tv.setVisibility(View.GONE);
		}
		
		
		holder.mAddress_tv.setBackground(Utils.getBackGroundStatesRounded("#ff0000", "#ff0000"));
		convertView.setBackgroundDrawable(Utils.getBackGroundState("#333e50", "#ff6a65"));
		return convertView;
	}

	/**
	 * Caches one row's child views so rebinding a recycled row does not search the layout again.
	 */
	static class ViewHolder {
		CircularImageView1 mPhoto_iv;
		TextView mVet_Name_tv;
		TextView mAddress_tv;
		ImageView mSelecte_iv;
	}
}
