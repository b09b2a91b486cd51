package com.galvitro.me.CommuteMap;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvoto.me.R;

/**
 * List adapter over instance.mFavCommuteList, read on every call. A row shows the location's
 * name and address; a tap shows it on the map, and the delete button removes it after a confirm.
 */
public class GetSavedLocAdopter extends BaseAdapter {

	private LayoutInflater mInflater;
	GetFavLocationList instance;

	public GetSavedLocAdopter(Context c, GetFavLocationList instance) {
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
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = mInflater.inflate(R.layout.savedloc_iteam, null);
		}
		SavedLocationPojo loc = instance.mFavCommuteList.get(position);
		((TextView) view.findViewById(R.id.Fav_name)).setText(loc.getLocname());
		((TextView) view.findViewById(R.id.address_tv)).setText(loc.getAddress());
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				instance.showCurrentLocMap(v);
			}
		});
		view.findViewById(R.id.delete_ib).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				new AlertDialog.Builder(instance).setTitle("Alert")
						.setMessage("Are You Sure you want to delete the Location")
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								instance.deleteMySavedLocation(v);
							}
						}).setNegativeButton("Cancel", null).show();
			}
		});
		return view;
	}
}
