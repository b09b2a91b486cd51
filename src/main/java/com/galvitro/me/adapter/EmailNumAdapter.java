/*
 * Shows the phone contacts held in an EmailsFragment's mPhoneNumList as rows of first name, phone
 * number and a checkbox image, and toggles a contact's checked flag when its row is tapped. The
 * list is read live from the fragment. The checked state lives on each PhoneContacts item rather
 * than in the views, so recycled rows redraw it from the data on every bind.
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
import com.galvitro.me.fragment.EmailsFragment;
import com.solvoto.me.R;

public class EmailNumAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	EmailsFragment instance;
	/**
	 * This is the list the rows belong to; the click handler asks it which position a tapped row
	 * currently holds.
	 */
	ListView mListView;

	public EmailNumAdapter(Context context, EmailsFragment instance2, ListView mListView) {
		mInflater = LayoutInflater.from(context);
		this.instance = instance2;
		this.mListView = mListView;
	}

	@Override
	public int getCount() {
		return instance.mPhoneNumList.size();
	}

	@Override
	public Object getItem(int position) {
		return instance.mPhoneNumList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated once and its child views cached in the tag; a recycled row reuses
		// them.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row, null);
			holder = new ViewHolder();
			holder.mName_tv = (TextView) convertView.findViewById(R.id.contact_name);
			holder.mPhone_tv = (TextView) convertView.findViewById(R.id.phone_number);
			holder.mCheckBot = (ImageView) convertView.findViewById(R.id.checkBox_id);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PhoneContacts mGetSeletedContact = instance.mPhoneNumList.get(position);
		holder.mName_tv.setText(mGetSeletedContact.getFirstName());
		holder.mPhone_tv.setText(mGetSeletedContact.getPhoneNumber());
		// The checkbox image follows the item's isChecked flag.
		if(mGetSeletedContact.isChecked())
			holder.mCheckBot.setImageResource(R.drawable.airmobile_check);
		else
			holder.mCheckBot.setImageResource(R.drawable.check_box_inactive);
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The position is looked up from the list at tap time rather than taken from this
				// bind.
				int pos =mListView.getPositionForView(v);
				if(instance.mPhoneNumList.get(pos).isChecked())
					instance.mPhoneNumList.get(pos).setChecked(false);
				else
					instance.mPhoneNumList.get(pos).setChecked(true);
				// This redraws the visible rows so the toggled checkbox image appears; without it
				// the flag would change but the picture would not.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView mName_tv;
		TextView mPhone_tv;
		ImageView mCheckBot;
		
	}
}
