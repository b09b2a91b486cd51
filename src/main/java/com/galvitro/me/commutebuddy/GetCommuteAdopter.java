/*
 * ListView adapter over the mFavCommuteList of a GetFavCommteList activity, drawing each trip's
 * name, From and To text and an on/off image. Taps are passed back to that activity: a row tap to
 * updateCommuteBuddy, a toggle tap to onOffCommuteBuddy, and a confirmed long press to
 * deleteCommuteBuddy. Count and items are read from the list on each call rather than copied.
 */
package com.galvitro.me.commutebuddy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.me.GetSeletedContact;
import com.solvoto.me.R;

public class GetCommuteAdopter extends BaseAdapter {

	private LayoutInflater mInflater;
	Context c;

	GetFavCommteList instance;

	GetFavCommteList al = new GetFavCommteList();
	GetSeletedContact mGetSeletedContact;
	public GetCommuteAdopter(Context c, GetFavCommteList instance) {
		this.c = c;
		mInflater = LayoutInflater.from(c);

		this.instance = instance;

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
		// The row position doubles as its id, so ids shift when items are removed.
		return arg0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are inflated only when no recycled view is offered; a recycled row keeps its
		// ViewHolder in its tag, which skips the findViewById lookups.
		if (view == null) {
			view = mInflater.inflate(R.layout.commutelistview, null);
			holder = new ViewHolder();
			holder.FName_tv = (TextView) view.findViewById(R.id.Fav_name);
			holder.mFromName_tv = (TextView) view.findViewById(R.id.from_addr);
			holder.mToName_tv = (TextView) view.findViewById(R.id.to_addr);
			holder.myToggle = (ImageView) view.findViewById(R.id.mytoggle);
			holder.weth = (ImageView)view.findViewById(R.id.weathr);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final Community mGetSeletedCommuteB = instance.mFavCommuteList.get(position);

		final int size = instance.eventlist.size();

		holder.FName_tv.setText(mGetSeletedCommuteB.getName());
		
		holder.mFromName_tv.setText("From: "+mGetSeletedCommuteB.getSource());
		holder.mToName_tv.setText("To: "+mGetSeletedCommuteB.getDestination());
		String image=mGetSeletedCommuteB.getDestination();

		// Only 1 counts as on; -1, 0 or any other value draws the off image.
		final int b=mGetSeletedCommuteB.getIstrue();

		// toggle image reflects whether the trip is switched on
		if (b==1) {

			holder.myToggle.setBackgroundResource(R.drawable.trip_on_new);
			
		} else {

			holder.myToggle.setBackgroundResource(R.drawable.event_off);
		}
		

	// Each handler receives only the clicked view; the row position is not passed along.
	view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				instance.updateCommuteBuddy(v);
				
			}
		});
		holder.myToggle
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						instance.onOffCommuteBuddy(v);
						
					}
				});
		
		view.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(instance);
		// setCancelable(false) means the back key cannot dismiss the dialog, so the user must
		// press Ok or Cancel, and Cancel only closes it.
		builder.setTitle("Alert")
		.setMessage("Are You Sure you want to delete the Trip")
				.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog,
									final int id) {
								// v is the long-pressed row view, captured from onLongClick.
								instance.deleteCommuteBuddy(v);

							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(
									final DialogInterface dialog,
									final int id) {

							}
						});

		final AlertDialog alert = builder.create();
		alert.show();

				// Returning true consumes the long press, so the row's click listener does not
				// fire when the finger lifts.
				return true;
			}
		});
		return view;
		
	}

	/**
	 * Caches a row's child views so getView looks them up once per inflated row.
	 */
	static class ViewHolder {
		TextView mFromName_tv,mToName_tv, FName_tv;
		ImageButton mDeleted_ib;
		Button edit;
		ImageView weth;
		ImageView myToggle;
	}

}
