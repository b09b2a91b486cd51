/*
 * Lists songs from the AllsongsFragment's mSongsList, read live on every call. Each row shows the
 * song title and its bitmap, or the app logo when the song has no bitmap. Row clicks go to the
 * fragment's playMusic with the clicked view, and the fragment works out which song that is.
 */
package com.galvitro.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.me.core.Song;
import com.galvitro.me.fragment.AllsongsFragment;
import com.solvoto.me.R;

public class MusicAdapter  extends BaseAdapter {
	
	AllsongsFragment instance;
	private LayoutInflater mInflater ;
	
	public MusicAdapter(Context c,AllsongsFragment in) {
		mInflater = LayoutInflater.from(c);
		instance=in;
	}

	@Override
	public int getCount() {
		return instance.mSongsList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return instance.mSongsList.get(arg0);
	}
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	@Override
	public View getView(final int pos, View sucessView, ViewGroup arg2) {
		ViewHolder holder;
		if(sucessView==null)
		{
			sucessView = mInflater.inflate(R.layout. music_item, null);
			holder =new ViewHolder();
			holder.mName_tv=(TextView) sucessView.findViewById(R.id.name_tv);
			holder.mThumb_iv=(ImageView) sucessView.findViewById(R.id.thumb_iv);
			sucessView.setTag(holder);
		}else{
			holder =(ViewHolder) sucessView.getTag();
		}
		Song mSearchBean=instance.mSongsList.get(pos);
		holder.mName_tv.setText(mSearchBean.getTitle());
		// Both branches set an image because a recycled row would otherwise keep the previous
		// song's thumbnail.
		if(mSearchBean.getBitmap()!=null){
			holder.mThumb_iv.setImageBitmap(mSearchBean.getBitmap());
		}else{
			holder.mThumb_iv.setImageResource(R.drawable.logo_am);
		}
		sucessView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				instance.playMusic(v);
			}
		});
		return sucessView;
	}
	
	static class ViewHolder{
		ImageView mThumb_iv;
		TextView mName_tv;
	}

}
