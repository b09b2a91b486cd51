package com.galvitro.me.lunchbox;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvitro.me.Utils;
import com.solvoto.me.R;

/**
 * Reads the screen's mNewsList on every call, since the screen replaces that list. A row shows the
 * item's title and snippet; a tap hands the row to categotrySelection.
 */
public class NewsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	NewsScreen instance;

	public NewsAdapter(Context c, NewsScreen instance) {
		mInflater = LayoutInflater.from(c);
		this.instance = instance;
	}

	public int getCount() {
		return instance.mNewsList.size();
	}

	public Object getItem(int position) {
		return instance.mNewsList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.news_iteam, null);
		}
		News news = instance.mNewsList.get(position);
		((TextView) convertView.findViewById(R.id.name_tv)).setText(news.getTitle());
		((TextView) convertView.findViewById(R.id.des_tv)).setText(news.getContentSnippet());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				instance.categotrySelection(v);
			}
		});
		convertView.setBackgroundDrawable(Utils.getBackGroundState("#333e50", "#f77b15"));
		return convertView;
	}
}
