/*
 * Lists the AitContact entries in a GetPhoneFragment's mPhoneNUmbersList as name and phone rows.
 * Delete-button taps go to showPopMenu, and row taps go to callNewAirmobile. The fragment owns the
 * list and the adapter reads it on each call. A ViewHolder in the tag spares repeated view
 * lookups, and listeners are re-attached on every bind.
 */
package com.galvitro.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvitro.me.core.AitContact;
import com.galvitro.me.fragment.GetPhoneFragment;
import com.solvoto.me.R;

public class GetGoastMobileAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	GetPhoneFragment instance;

	public GetGoastMobileAdapter(Context context, GetPhoneFragment instance2) {
		mInflater = LayoutInflater.from(context);
		this.instance = instance2;

	}

	@Override
	public int getCount() {
		return instance.mPhoneNUmbersList.size();
	}

	@Override
	public Object getItem(int position) {
		return instance.mPhoneNUmbersList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// New rows inflate the shared row layout once; recycled rows return their holder from
			// the tag.
			convertView = mInflater.inflate(R.layout.goastmobile_item, null);
			holder = new ViewHolder();
			holder.mName_tv = (TextView) convertView.findViewById(R.id.contact_name);
			holder.mPhone_tv = (TextView) convertView.findViewById(R.id.phone_number);
			holder.mDeleted_ib = (ImageButton) convertView.findViewById(R.id.delete_ib);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind reads the contact at this position afresh, so a recycled row shows current
		// data.
		AitContact mGetSeletedContact = instance.mPhoneNUmbersList.get(position);
		holder.mName_tv.setText(mGetSeletedContact.getName());
		holder.mPhone_tv.setText(mGetSeletedContact.getPhone());
		// The handlers receive only the clicked view, and the fragment decides which contact it
		// belongs to.
		holder.mDeleted_ib.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				instance.showPopMenu(v);
			}
		});
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				instance.callNewAirmobile(v);
			}

		});
		return convertView;
	}

	static class ViewHolder {
		TextView mName_tv;
		TextView mPhone_tv;
		ImageButton mDeleted_ib;

	}
}
