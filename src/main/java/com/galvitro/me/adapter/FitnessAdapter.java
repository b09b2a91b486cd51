/*
 * Displays the workout entries held in a FitnessActivity's mWorkOutList as rows with a category, a
 * set line and a date. Taps go to showDetails and long presses to showAlertDialogAll on that
 * activity. The adapter reads the activity's list live, so the activity must notify it after
 * changes. Each bind re-sets the text and both listeners on the recycled row.
 */
package com.galvitro.me.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvitro.me.FitnessActivity;
import com.galvitro.me.Utils;
import com.galvitro.me.bo.WorkoOutBo;
import com.solvoto.me.R;

public class FitnessAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	FitnessActivity instance;
	public FitnessAdapter(Context context, FitnessActivity fitnessActivity) {
		mInflater = LayoutInflater.from(context);
		this.instance = fitnessActivity;
	}

	@Override
	public int getCount() {
		return instance.mWorkOutList.size();
	}

	@Override
	public Object getItem(int position) {
		return instance.mWorkOutList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows are inflated and have their four child views looked up; recycled rows take
		// the holder from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.work_list_item, null);
			holder = new ViewHolder();
			holder.mName_tv = (TextView) convertView.findViewById(R.id.category_tv);
			holder.mPhone_tv = (TextView) convertView.findViewById(R.id.subcategory_tv);
			holder.mDeleate_ib = (ImageButton) convertView.findViewById(R.id.delete_ib);
			holder.mDate_tv =(TextView) convertView.findViewById(R.id.date_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WorkoOutBo mWorkoOutBo = instance.mWorkOutList.get(position);
		// The category string is rendered as HTML, and the set line gets a bold "Set : " label
		// before the item's getSubCategory text.
		holder.mName_tv.setText(Html.fromHtml(mWorkoOutBo.getCategory()));
		holder.mPhone_tv.setText(Html.fromHtml("<b>Set : </b>"+mWorkoOutBo.getSubCategory()));
		// The date text is derived from the item's getWeight string, converted to a long by
		// Utils.convertStringToLong and then formatted by Utils.healthCardDateSiteVieving2.
		holder.mDate_tv.setText(Utils.healthCardDateSiteVieving2(Utils.convertStringToLong(mWorkoOutBo.getWeight())));
		// The layout's delete button is hidden on every bind, so rows here offer no per-row delete
		// button.
		holder.mDeleate_ib.setVisibility(View.GONE);
		// Both listeners receive the row view itself, and the activity works out the entry from
		// it.
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				instance.showDetails(v);
			}
		});
		convertView.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so no click (details) follows it.
				instance.showAlertDialogAll(v);
				return true;
			}
		});
		convertView.setBackgroundDrawable(Utils.getBackGroundState("#333e50", "#21b11e"));
		return convertView;
	}

	static class ViewHolder {
		TextView mName_tv;
		TextView mPhone_tv;
		TextView mDate_tv;
		ImageButton mDeleate_ib;
	}


}
