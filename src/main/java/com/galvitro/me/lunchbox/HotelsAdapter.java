package com.galvitro.me.lunchbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.me.Utils;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.solvoto.me.R;

/**
 * Reads the screen's businessObjsList on every call, since the screen replaces that list. The
 * star shows whether the place is a favourite (its lat+lng key is in the screen's mHashMap); a row
 * tap opens the place and a star tap toggles the favourite, both through clickONHotel.
 */
public class HotelsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	YelpSearchListActivity instance;

	public HotelsAdapter(Context c, YelpSearchListActivity instance) {
		mInflater = LayoutInflater.from(c);
		this.instance = instance;
	}

	public int getCount() {
		return instance.businessObjsList.size();
	}

	public Object getItem(int position) {
		return instance.businessObjsList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hotels_iteam, null);
		}
		Business business = instance.businessObjsList.get(position);
		((TextView) convertView.findViewById(R.id.vet_tiltle_tv)).setText(business.getName());
		((TextView) convertView.findViewById(R.id.address_tv)).setText(business.getAddress());
		String imageurl = business.getImageurl();
		UrlImageViewHelper.setUrlDrawable((ImageView) convertView.findViewById(R.id.vet_image),
				imageurl == null ? "" : imageurl.trim(), R.drawable.logo_am);
		ImageView fav = (ImageView) convertView.findViewById(R.id.select_image);
		fav.setImageResource(instance.mHashMap.containsKey(business.getLatitude()
				+ business.getLongitute()) ? R.drawable.selact : R.drawable.un_selact);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				instance.clickONHotel(v, true);
			}
		});
		fav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				instance.clickONHotel(v, false);
			}
		});
		convertView.setBackgroundDrawable(Utils.getBackGroundState("#333e50", "#f77b15"));
		return convertView;
	}
}
