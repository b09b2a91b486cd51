/*
 * Loads a list of news items for display and opens a tapped item's link in WebViewActivity.
 * onCreate first starts BackGroundTask, which requests the user's favourite restaurants and hands
 * the response to JsonParser on the worker thread; nothing is done with its result afterwards.
 * initViews then binds the list to a NewsAdapter. If a network connection exists, it shows a
 * progress dialog and starts InsertTask to fetch the news. InsertTask's onPostExecute replaces
 * mNewsList, shows or hides the empty view, refreshes the adapter and removes the dialog held in
 * _pd.
 */
package com.galvitro.me.lunchbox;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.parser.JsonParser;
import com.galvitro.me.ws.WebServices;
import com.solvoto.me.R;

import java.util.ArrayList;

public class NewsScreen extends ActionBarActivity {


	Context mContext;

	ListView mCategories_lv;

	NewsAdapter mCategoryAdapter;

	/**
	 * Replaced as a whole, not filled in place, by InsertTask.onPostExecute. categotrySelection
	 * indexes it by list row position, so its order must match the rows.
	 */
	public ArrayList<News> mNewsList = new ArrayList<News>();

	TextView mEmpty_tv;

	Preferences mPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_news);
		mContext = this;
		mPreferences = new Preferences(mContext, getPackageName());
		// At or above Utils.targetVesrion the task runs on the thread pool, so it can run
		// alongside InsertTask instead of queuing behind it. Older API levels use plain execute().
		if (Utils.currentapiVersion >= Utils.targetVesrion) {
			new BackGroundTask().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
		} else {
			new BackGroundTask().execute();
		}
		// Views are bound after the favourites task starts; that task's background work touches no
		// views.
		initViews();
	}

	private void initViews() {
		mCategories_lv = (ListView) findViewById(R.id.listview);

		mEmpty_tv = (TextView) findViewById(R.id.empty_tv);

		// The empty view stays hidden until a news response arrives, so with no connection the
		// screen shows neither rows nor the empty message.
		mEmpty_tv.setVisibility(View.GONE);

		mCategoryAdapter = new NewsAdapter(this, this);
		mCategories_lv.setAdapter(mCategoryAdapter);
		if (Utils.haveNetworkConnection(mContext)) {
			// The dialog is kept in _pd and removed by InsertTask.onPostExecute, or by onDestroy
			// if the activity goes first.
			showProgressbar(getString(R.string.processing));
			if (Utils.currentapiVersion >= Utils.targetVesrion) {
				new InsertTask().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
			} else {
				new InsertTask().execute();
			}
		} else {
			Utils.showToast(getString(R.string.NO_INTERNET_MESSAGE), mContext);
		}

		// set up the custom action bar
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.profile_custom_bar, null);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		getSupportActionBar().setDisplayShowTitleEnabled(false);

		getSupportActionBar().setCustomView(v,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,
						ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.action_bar_color)));
		View view = v.findViewById(R.id.home_lyt);
		TextView title_tv = (TextView) v.findViewById(R.id.title_tv);

		title_tv.setText("News");
		ImageView overlay_iv = (ImageView) v.findViewById(R.id.over_image);

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		overlay_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		view.setBackgroundDrawable(Utils.getBackGroundState("#fb6765",
				"#e2efd9"));

		// The overlay image is hidden and its click handler does nothing.
		overlay_iv.setVisibility(View.GONE);
	}

	/**
	 * Called with a view inside a row. The view's row position picks the item, whose link goes to
	 * WebViewActivity as NEWSURL, with CHECK false so that screen keeps its default bar color. If
	 * the view is not in the list, getPositionForView returns -1, mNewsList.get(-1) throws, and
	 * the exception is swallowed, so the tap does nothing.
	 */
	public void categotrySelection(View v) {
		int pos = mCategories_lv.getPositionForView(v);
		try {
			Bundle b = new Bundle();
			b.putString("NEWSURL", mNewsList.get(pos).getLink());
			b.putBoolean("CHECK", false);
			Intent intnet = new Intent(this, WebViewActivity.class);
			intnet.putExtras(b);
			startActivity(intnet);
		} catch (Exception e) {
		}
	}

	private ProgressDialog _pd = null;

	private void removeProgressbar() {
		if (_pd != null) {
			_pd.dismiss();
			// Clearing the field makes a second call a no-op, e.g. onDestroy after onPostExecute
			// has already dismissed the dialog.
			_pd = null;
		}
	}

	private void showProgressbar(String string) {
		_pd = ProgressDialog.show(this, "", string, true);
	}

	@Override
	protected void onDestroy() {
		// A dialog still showing when the activity is torn down is dismissed before
		// super.onDestroy.
		removeProgressbar();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// app icon in action bar clicked; goto parent activity.
			finish();
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	private class InsertTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPostExecute(String result) {
			try {
				// A null or blank response leaves the list and the empty view unchanged; only the
				// dialog is removed.
				if (result != null) {
					if (result.trim().length() > 0) {
						JsonParser parser = new JsonParser(mContext);
						mNewsList = parser.getNews(result);
						if (mNewsList.size() > 0) {
							mEmpty_tv.setVisibility(View.GONE);
						} else {
							mEmpty_tv.setVisibility(View.VISIBLE);
						}
						mCategoryAdapter.notifyDataSetChanged();
					}
				}
			} catch (Exception e) {
				// A parse failure shows the empty message instead of the list.
				mEmpty_tv.setVisibility(View.VISIBLE);
			}
			// Runs on every path, so the dialog never outlives the request.
			removeProgressbar();

			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(String... strings) {
			WebServices webser = new WebServices(mContext);

			String response = webser.getNews();

			return response;
		}
	}

	private class BackGroundTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(String... strings) {
			WebServices webser = new WebServices(mContext);

			// The user id comes from the USERSID preference, defaulting to -1. It is sent together
			// with DBHelper's maximum favourite value.
			String response = webser.getFavouriteRestaurants(
					mPreferences.getValueFromPreference("USERSID", -1),
					new DBHelper(mContext).getMaxValueFavorite());
			if (response != null) {
				JsonParser parser = new JsonParser(mContext);
				parser.getFavRestairant(response);

			}
			return response;
		}
	}
}
