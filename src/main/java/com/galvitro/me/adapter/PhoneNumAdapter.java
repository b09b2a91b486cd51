/*
 * Shows contacts from the PhoneNumbersFragment's mPhoneNumList, with a checkbox image on each row.
 * The checked state lives on the PhoneContacts objects, not on the views. getView draws the image
 * from isChecked, and a row click flips the flag and calls notifyDataSetChanged to redraw. The
 * ListView passed in maps a clicked row back to its list position.
 */
package com.galvitro.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitro.me.core.PhoneContacts;
import com.galvitro.me.fragment.PhoneNumbersFragment;
import com.solvoto.me.R;

public class PhoneNumAdapter extends BaseAdapter {
	ListView mListView;
	PhoneNumbersFragment instance;
	private LayoutInflater mInflater;

	public PhoneNumAdapter(Context c, PhoneNumbersFragment number, ListView mly) {
		mInflater = LayoutInflater.from(c);
		instance = number;
		mListView = mly;
	}

	@Override
	public int getCount() {
		return instance.mPhoneNumList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return instance.mPhoneNumList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int pos, View sucessView, ViewGroup arg2) {
		ViewHolder holder;
		if (sucessView == null) {
			sucessView = mInflater.inflate(R.layout.row, null);
			holder = new ViewHolder();
			holder.mName_tv = (TextView) sucessView
					.findViewById(R.id.contact_name);
			holder.mPhone_tv = (TextView) sucessView
					.findViewById(R.id.phone_number);
			holder.mCheckBot = (ImageView) sucessView
					.findViewById(R.id.checkBox_id);
			sucessView.setTag(holder);
		} else {
			holder = (ViewHolder) sucessView.getTag();
		}
		// The tag is reset on every bind because a recycled row can move to a different position.
		holder.mCheckBot.setTag(pos);
		PhoneContacts mGetSeletedContact = instance.mPhoneNumList.get(pos);
		holder.mName_tv.setText(mGetSeletedContact.getFirstName());
		holder.mPhone_tv.setText(mGetSeletedContact.getPhoneNumber());
		// Both branches set an image so a recycled row never keeps another contact's check state.
		if (mGetSeletedContact.isChecked()) {
			holder.mCheckBot.setImageResource(R.drawable.airmobile_check);
		} else {
			holder.mCheckBot.setImageResource(R.drawable.check_box_inactive);
		}
		sucessView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Looks up the adapter position from the ListView at click time. If the list is
				// scrolled so that the top child is item 10, tapping the third visible row gives
				// 12, not the child index 2.
				int pos = mListView.getPositionForView(arg0);
				if (instance.mPhoneNumList.get(pos).isChecked()) {
					instance.mPhoneNumList.get(pos).setChecked(false);
				} else {
					instance.mPhoneNumList.get(pos).setChecked(true);
				}
				// Forces every visible row to redraw so the checkbox image matches the flipped
				// flag.
				notifyDataSetChanged();
			}
		});
		return sucessView;
	}

	static class ViewHolder {
		TextView mName_tv;
		TextView mPhone_tv;
		ImageView mCheckBot;
	}

}
