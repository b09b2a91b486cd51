/*
 * Binds the user list held by a CreateGroupScreen to rows showing a circular photo, a name, a
 * city/state line and an add/added icon, and routes row, photo and icon taps back to that screen.
 * The adapter keeps no copy of the data: count, items and each bind read instance.mSearchList
 * directly, so the screen owns the list and must notify the adapter when it changes. Rows are
 * recycled through a ViewHolder stored in the view's tag. Every bind re-sets the text, images and
 * listeners, so a reused row never keeps a previous user's state.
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
import com.galvitro.me.core.User;
import com.galvitro.me.events.CircularImageView1;
import com.galvitro.me.message.CreateGroupScreen;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.solvoto.me.R;

public class CreateGroupAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	CreateGroupScreen instance;

	public CreateGroupAdapter(Context context, CreateGroupScreen instance2) {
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
		// The id is just the position, so an item's id changes whenever items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Child views are inflated and looked up only for a new row; a recycled row gets its
		// cached holder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.frien_iteam, null);
			holder = new ViewHolder();
			holder.mPhoto_iv = (CircularImageView1) convertView
					.findViewById(R.id.vet_image);
			holder.mVet_Name_tv = (TextView) convertView
					.findViewById(R.id.vet_tiltle_tv);
			holder.mAddress_tv = (TextView) convertView
					.findViewById(R.id.address_tv);
			holder.mSelecte_iv = (ImageView) convertView
					.findViewById(R.id.select_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		User user = instance.mSearchList.get(position);
		holder.mVet_Name_tv.setText(user.getName());
		// The placeholder resource shown until the photo loads comes from Utils.getCharcter
		// applied to the user's getCharacterr value.
		int drawable = Utils.getCharcter(user.getCharacterr());
		String profileurl = user.getProfilePath();
		// A null profile path becomes an empty string before it is handed to the image helper.
		if (profileurl == null) {
			profileurl = "";
		}

		UrlImageViewHelper.setUrlDrawable(holder.mPhoto_iv, profileurl,
				drawable, new UrlImageViewCallback() {
					@Override
					public void onLoaded(ImageView imageView,
							Bitmap loadedBitmap, String url,
							boolean loadedFromCache) {
						// Only freshly downloaded images get the 300 ms pop-in, which scales from
						// 0 to full size about the view's center with an overshoot. Images served
						// from cache appear without it, so scrolling back does not replay the
						// animation.
						if (!loadedFromCache) {
							ScaleAnimation scale = new ScaleAnimation(
									0F, 1F, 0F, 1F, Animation.RELATIVE_TO_SELF,
									0.5F,
									Animation.RELATIVE_TO_SELF, 0.5F);
							scale.setDuration(300);
							scale.setInterpolator(new OvershootInterpolator());
							imageView.startAnimation(scale);
						}
					}
				});
		// Photo taps go to ClickonListview, while row and icon taps go to clickOnUser; each
		// receives the tapped view.
		holder.mPhoto_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				instance.ClickonListview(v);

			}
		});

		holder.mSelecte_iv.setVisibility(View.VISIBLE);
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				instance.clickOnUser(v);
			}
		});

		// The variable is reused for the address line, and clearing it means the text is built
		// only from city and state.
		profileurl = "";

		if (profileurl == null || profileurl.trim().length() <= 0) {
			// Example: city "Austin" and state "TX" give "Austin,TX", and a missing city gives
			// "TX". A city or state equal to "null" in any letter case is ignored. A city is not
			// trimmed here, but a blank one is replaced when a state follows.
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

		// With neither part present, the row shows the fallback text, which keeps its leading
		// space.
		if (profileurl == null || profileurl.trim().length() <= 0)
			profileurl = " Address not entered";
		holder.mAddress_tv.setText(profileurl);
		// The icon image follows the user's isSelect flag.
		if (instance.mSearchList.get(position).isSelect())
        	holder.mSelecte_iv.setImageResource(R.drawable.ic_chatgroup_added);
        else
        	holder.mSelecte_iv.setImageResource(R.drawable.ic_chatgroup_add);
		holder.mSelecte_iv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				instance.clickOnUser(v);	
			}
		});
		
		convertView.setBackgroundDrawable(Utils.getBackGroundState("#333e50", "#ff6a65"));
		return convertView;
	}

	static class ViewHolder {
		CircularImageView1 mPhoto_iv;
		TextView mVet_Name_tv;
		TextView mAddress_tv;
		ImageView mSelecte_iv;

	}

}
