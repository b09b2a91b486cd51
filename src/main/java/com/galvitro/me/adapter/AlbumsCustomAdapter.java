package com.galvitro.me.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.me.fragment.PlayListFragment;
import com.solvoto.me.R;

/**
 * One row per album of the cursor (_id, album). A tap hands the row to PlayListFragment.playSong.
 */
public class AlbumsCustomAdapter extends CursorAdapter {
	PlayListFragment instance;

	public AlbumsCustomAdapter(Cursor albums, Context c, PlayListFragment in) {
		super(c, albums, false);
		instance = in;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View row = LayoutInflater.from(context).inflate(R.layout.music_item, parent, false);
		row.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				instance.playSong(v);
			}
		});
		return row;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view.findViewById(R.id.name_tv)).setText(cursor.getString(cursor
				.getColumnIndex(MediaStore.Audio.Albums.ALBUM)));
		((ImageView) view.findViewById(R.id.thumb_iv)).setImageResource(R.drawable.logo_am);
	}
}
