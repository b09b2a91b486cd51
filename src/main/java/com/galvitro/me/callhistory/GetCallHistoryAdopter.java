/*
 * Adapts the mFavCommuteList of a GetHistoryFragment into rows showing caller name, phone number,
 * call time and a call-type icon. The adapter holds no data of its own. Count, items and row
 * contents are read from the fragment's list on each call, so changes to that list appear after
 * notifyDataSetChanged. Tapping a row hands the entry's number back to the fragment's calling
 * method.
 */
package com.galvitro.me.callhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.me.CallHistoryPojo;
import com.galvitro.me.fragment.GetHistoryFragment;
import com.solvoto.me.R;

public class GetCallHistoryAdopter extends BaseAdapter {
	Context context;
	GetHistoryFragment instance;
	private LayoutInflater mInflater;
	CallHistoryPojo mGetSeletedContact;


	public GetCallHistoryAdopter(Context c,
			GetHistoryFragment instance) {
		mInflater = LayoutInflater.from(c);
		this.instance = instance;
		context = c;
	}

	@Override
	public int getCount() {
		return instance.mFavCommuteList.size();
	}

	@Override
	public Object getItem(int arg0) {

		return instance.mFavCommuteList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids do not stay with an entry when the list changes.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows inflate the layout once and cache their views in a ViewHolder tag; recycled
		// rows reuse that holder.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.callhistorylistview, null);
			holder = new ViewHolder();
			holder.mName_tv = (TextView) convertView
					.findViewById(R.id.caller_name);

			holder.mPhone_tv = (TextView) convertView
					.findViewById(R.id.mobilenumber);
	
			holder.mCallStatus_ib=(ImageView) convertView.findViewById(R.id.mycalltype);
			holder.Time = (TextView) convertView.findViewById(R.id.calltime);
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CallHistoryPojo mGetSeletedContact = instance.mFavCommuteList
				.get(position);

		holder.mName_tv.setText(mGetSeletedContact.getCallerName());

		// The shown number has -, +, ., ^, : and , removed; e.g. "+1-555.0100" displays as
		// "15550100".
		holder.mPhone_tv.setText(mGetSeletedContact.getPhonenumber().replaceAll("[\\-\\+\\.\\^:,]",""));
		holder.Time.setText("Time: " + mGetSeletedContact.getcallTime());
		
 // Type 3 gets the missed-call icon and type 1 the received icon; other types have the icon cleared.
 if(mGetSeletedContact.getCallType()==3)
 {
	 holder.mCallStatus_ib.setBackgroundResource(R.drawable.missed_call);
 }
 else if(mGetSeletedContact.getCallType()==1)
 {
	 holder.mCallStatus_ib.setBackgroundResource(R.drawable.recive_call);
 }
 else
 {
	 // Clearing matters because convertView may be a recycled row still showing another row's
	 // icon.
	 holder.mCallStatus_ib.setBackgroundResource(0);
 }
 
		// Set on every bind, replacing the recycled row's old listener; it passes the unstripped
		// number from the data, not the displayed text.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				instance.calling(v,mGetSeletedContact.getPhonenumber());

			}
		});

		return convertView;
	}


	static class ViewHolder {
		TextView mName_tv,Time;
		TextView mPhone_tv;
		ImageView mCallStatus_ib;
	}

}
