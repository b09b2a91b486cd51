package com.galvitro.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.galvitro.me.interfac.SelectPhotoInterface;

/**
 * Rows of the photo source dialog, from R.array.image_types: row 0 picks from the gallery, row 1
 * takes a picture with the camera.
 */
public class SelectPhotoAdapter extends ArrayAdapter<String> {
	SelectPhotoInterface mSelectPhotoInterface;

	public SelectPhotoAdapter(Context c, SelectPhotoInterface selectPhotoInterface, String[] items) {
		super(c, android.R.layout.simple_list_item_1, items);
		mSelectPhotoInterface = selectPhotoInterface;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		row.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (position == 0) {
					mSelectPhotoInterface.selectGallery();
				} else {
					mSelectPhotoInterface.selectCamera();
				}
			}
		});
		return row;
	}
}
