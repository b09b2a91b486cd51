/*
 * Lists reminders from the RemindersFragments' mEventsList, which mixes header entries (isHead
 * true) with event entries. Headers use a one-text layout coloured by header type. Events show the
 * message, description, category, an on/off icon, the start date and time, and the current user's
 * profile image. The constructor looks up the profile URL and default drawable once, from
 * preferences and DBHelper, so every event row shows the same picture. Icon taps, row taps and
 * long presses all go to the fragment.
 */
package com.galvitro.me.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.CalenderEvent;
import com.galvitro.me.core.User;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.events.CircularImageView1;
import com.galvitro.me.fragment.RemindersFragments;
import com.koushikdutta.urlimageviewhelper.UrlImageViewCallback;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.solvoto.me.R;

public class ReminderAdapter extends BaseAdapter {
	Context context;
	/**
	 * Replaced in the constructor by the drawable Utils.getCharcter picks for the stored
	 * "Character" preference.
	 */
	int drawable = R.drawable.man_edit_profile_iconxxhdpi;
	RemindersFragments instance;
	private LayoutInflater mInflater;
	/**
	 * Stays empty when DBHelper returns no user for the stored id.
	 */
	String profileurl = "";

	public ReminderAdapter(Context context,RemindersFragments fragments) {
		mInflater = LayoutInflater.from(context);
		instance = fragments;
		this.context = context;
		Preferences mPreferences = new Preferences(context,
				context.getPackageName());
		drawable = Utils.getCharcter(mPreferences.getValueFromPreference(
				"Character", ""));
		// The id defaults to -1 when no "USERSID" preference has been saved.
		User user = new DBHelper(context).getUserBYid(mPreferences
				.getValueFromPreference("USERSID", -1));
		if (user != null) {
			profileurl = user.getProfilePath();
		}
	}

	@Override
	public int getCount() {
		return instance.mEventsList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return instance.mEventsList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int pos, View sucessView, ViewGroup arg2) {
		ViewHolder holder;
		// The item is fetched before inflation because its isHead flag decides which layout to
		// use.
		CalenderEvent mSearchBean = instance.mEventsList.get(pos);
		// Inflates a new view on every call and ignores the recycled one, so a header view is
		// never rebound as an event row or the reverse. In header holders, only mName_tv is set
		// and the other fields stay null.
		if (!mSearchBean.isHead()) {
			sucessView = mInflater.inflate(R.layout.event_item, null);
			holder = new ViewHolder();
			holder.prf = (CircularImageView1) sucessView.findViewById(R.id.vet_image);
			holder.mName_tv = (TextView) sucessView.findViewById(R.id.name_tv);
			holder.mCategory_tv = (TextView) sucessView
					.findViewById(R.id.cate_tv);
			holder.mDes_tv = (TextView) sucessView.findViewById(R.id.des_tv);
			holder.mDate_tv = (TextView) sucessView.findViewById(R.id.date_tv);
			holder.mOnOff_iv = (ImageView) sucessView
					.findViewById(R.id.on_of_iv);
			sucessView.setTag(holder);
		} else {
			sucessView = mInflater.inflate(R.layout.list_header_item, null);
			holder = new ViewHolder();
			holder.mName_tv = (TextView) sucessView.findViewById(R.id.name_tv);
			sucessView.setTag(holder);
		}

		if (!mSearchBean.isHead()) {
			holder.mName_tv.setText(mSearchBean.getMessage());
			holder.mDes_tv.setText(mSearchBean.getDes());
			holder.mCategory_tv.setText(mSearchBean.getCategory());

			// An isOn value of 1 shows the on icon; any other value shows the off icon.
			if (mSearchBean.getIsOn() == 1) {
				holder.mOnOff_iv.setImageResource(R.drawable.reminder_on);
			} else {
				holder.mOnOff_iv.setImageResource(R.drawable.rem_off);
			}

			// Date and time both come from the same start time, formatted by two Utils helpers and
			// joined by one space.
			holder.mDate_tv
					.setText(Utils.healthCardDateSiteVieving1(mSearchBean
							.getStartTime())
							+ " "
							+ Utils.healthCardTimeSiteVieving(mSearchBean
									.getStartTime()));

			holder.mOnOff_iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					instance.removiAdd(v);
				}
			});
			sucessView.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					instance.showAlertDialogAll(v);
					// Consumed, so the row's click handler, showDetails, does not also run when
					// the finger lifts.
					return true;
				}
			});

			sucessView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					instance.showDetails(v);
				}
			});
			// Loads the user profile URL set in the constructor, with the constructor's drawable
			// as the default. The scale animation runs only for images not served from cache.
			UrlImageViewHelper.setUrlDrawable(holder.prf, profileurl, drawable,new UrlImageViewCallback() {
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
		} else {
			// Header types 1, 2 and 3 map to yellow, red and blue. Any other type keeps the
			// freshly inflated layout's own background.
			if (mSearchBean.getHeaderType() == 1) {
				sucessView.setBackgroundColor(context.getResources().getColor(
						R.color.yellow));
			}else  if (mSearchBean.getHeaderType() == 2) {
				sucessView.setBackgroundColor(context.getResources().getColor(
						R.color.red));
			}else  if (mSearchBean.getHeaderType() == 3) {
				sucessView.setBackgroundColor(context.getResources().getColor(
						R.color.blue));
			}
			holder.mName_tv.setText(mSearchBean.getName());
		}
		return sucessView;
	}

	/**
	 * In header rows only mName_tv is filled; event rows fill all six fields.
	 */
	static class ViewHolder {
		TextView mName_tv;
		TextView mCategory_tv;
		TextView mDes_tv;
		TextView mDate_tv;
		ImageView mOnOff_iv;
		CircularImageView1 prf;
	}

}
