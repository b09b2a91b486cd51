/*
 * Renders the hosting activity's mFavWSCallList as rows, reading that list through the activity
 * reference on every call so it tracks reassignment in getFavCommteAsyncTask. Rows are recycled
 * using a ViewHolder stored as the view's tag. Tapping a row hands its unformatted number to the
 * activity's wscalling to open the dialer.
 */
package com.galvitro.me.callhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.me.CallHistoryPojo;
import com.solvoto.me.R;

public class GetCallHistoryWSAdopter extends BaseAdapter {

	private LayoutInflater mInflater;
	CallHistoryPojo mGetSeletedContact;
	GetCallHistoryList instance;

	public GetCallHistoryWSAdopter(Context c, GetCallHistoryList mCallHistory) {

		mInflater = LayoutInflater.from(c);
		this.instance = mCallHistory;

	}

	@Override
	public int getCount() {

		return instance.mFavWSCallList.size();
	}

	@Override
	public Object getItem(int arg0) {

		return instance.mFavWSCallList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		// The row position is used as the id, so ids are not stable across reloads.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A layout is inflated and its views looked up only when there is no recycled view; a
		// recycled view brings its holder back through getTag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.callhistorylistview, null);
			holder = new ViewHolder();

			holder.mName_tv = (TextView) convertView
					.findViewById(R.id.caller_name);
			holder.mPhone_tv = (TextView) convertView
					.findViewById(R.id.mobilenumber);
			holder.Time=(TextView) convertView
					.findViewById(R.id.calltime);
			holder.mCallStatus_ib = (ImageView) convertView
					.findViewById(R.id.mycalltype);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		/*
		 * set contents.
		 */
		mGetSeletedContact = instance.mFavWSCallList.get(position);
		// The field is overwritten on each getView call, so the listener captures this final copy
		// to dial the number of its own row.
		final CallHistoryPojo rowContact = mGetSeletedContact;
		holder.mName_tv.setText(mGetSeletedContact.getCallerName());
		// Every phone number must be non-null here. Only the display strips -, +, ., ^, : and
		// commas, so "+1-555.0100" shows as "15550100" while the click still dials the original.
		holder.mPhone_tv.setText(mGetSeletedContact.getPhonenumber().replaceAll(
				"[\\-\\+\\.\\^:,]", ""));
		holder.Time.setText("Time: "+mGetSeletedContact.getcallTime());
		// Type 3 gets the missed-call icon and type 1 the received-call icon. Other types have
		// the icon cleared.
		if (mGetSeletedContact.getCallType()==3) {
			holder.mCallStatus_ib.setBackgroundResource(R.drawable.missed_call);
		} else if (mGetSeletedContact.getCallType()==1) {
			holder.mCallStatus_ib.setBackgroundResource(R.drawable.recive_call);
		} else {
			// Clearing matters because a recycled row would otherwise keep the previous entry's
			// icon.
			holder.mCallStatus_ib.setBackgroundResource(0);
		}

		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// dial the number of the row that was clicked
				instance.wscalling(v, rowContact.getPhonenumber());

			}
		});

		return convertView;
	}

	static class ViewHolder {

		TextView  mName_tv, mPhone_tv,Time;
		ImageView mCallStatus_ib;
	}

}
