/*
 * Shows a per-category history screen for the category named in the "cat" extra. On creation it
 * reads the highest stored history value from DBHelper. If the device is online, geterghis sends
 * that value to the web service, parses the returned rows and saves each one locally. Once the
 * fetch finishes, afterfetch reloads every stored row, keeps the ones of this category and binds
 * them to HisAdaptr, and valset then loads the status strings the plus button forwards. The chart
 * button toggles a bar chart that openChart builds from the same filtered list, so the chart is
 * empty until the fetch has completed.
 */
package com.galvitro.me.ergonomics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitro.me.Preferences;
import com.galvitro.me.Utils;
import com.galvitro.me.core.ErgonomicsHistry;
import com.galvitro.me.db.DBHelper;
import com.galvitro.me.ws.WebServices;
import com.galvitro.util.Util;
import com.solvoto.me.R;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Histry extends ActionBarActivity {

	/* Session management */
	SharedPreferences.Editor editor;
	private SharedPreferences sharedPreferences;

	/**
	 * Filled by valset from the shared preferences, each defaulting to "0"; they stay null until
	 * the fetch completes, and the plus button forwards them as the "status" extra.
	 */
	String comStatus, waterStatus, exerciseStatus;
	Preferences mPreferences;
	Context mcon;
	ListView historyList;
	/**
	 * Result of getMaxValueErgH, passed as the last argument of the web-service request in
	 * doInBackground.
	 */
	int max;
	LinearLayout chartContainer;
	LinearLayout topheader;
	TextView defaultText;
	ArrayList<ErgonomicsHistry> allErgonomics = new ArrayList<ErgonomicsHistry>();
	/**
	 * Rows of the current category in database order; the list adapter and openChart both read
	 * this list directly.
	 */
	ArrayList<ErgonomicsHistry> filteredErgonomics = new ArrayList<ErgonomicsHistry>();
	private View mChart;
	ErgonomicsHistry pendingErgonomics = new ErgonomicsHistry();
	String category;
	/**
	 * Tracks whether the chart is showing, so the chart button alternates between drawing and
	 * hiding it.
	 */
	boolean chartshow=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.erghistorypage);
		mcon = this;

		mPreferences = new Preferences(this, this.getPackageName());
		// Mode 0 is private mode; valset reads its status keys from this same "PREFERENCES" file.
		sharedPreferences = this.getSharedPreferences("PREFERENCES", 0);
		editor = sharedPreferences.edit();

		LayoutInflater inflater = LayoutInflater.from(mcon);
		View v = inflater.inflate(R.layout.ergnomicstitlebar, null);

		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setCustomView(v,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
						ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.action_bar_ergonomicscolor)));
		View view = v.findViewById(R.id.home_lyt_erg);
		ImageView view1 = (ImageView) v.findViewById(R.id.buttonback);
		TextView title = (TextView) v.findViewById(R.id.title);
		title.setText("History");

		TextView editbutton = (TextView) v.findViewById(R.id.esave);
		editbutton.setVisibility(View.INVISIBLE);

		ImageView add = (ImageView) v.findViewById(R.id.over_image);
		add.setPadding(0, 0, 20, 0);
		add.setImageResource(R.drawable.ic_plus_new);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});

		view.setBackgroundDrawable(Utils.getBackGroundState("#e0438a",
				"#e2efd9"));

		Intent i = getIntent();

		mPreferences = new Preferences(this, this.getPackageName());
		DBHelper db = new DBHelper(this);
		max = db.getMaxValueErgH();
		Log.v("maxuuuuuu", max + "");
		// This extra drives everything category-specific: the filter in afterfetch, the
		// plus-button target, and the chart's series names and Y title.
		category = i.getExtras().getString("cat");

		Log.v("fannnnnnnn", category + "");
		mcon = this;
		// Without a connection only the alert is shown, so afterfetch never runs and neither the
		// list nor the empty-state text is changed.
		if (Util.haveNetworkConnection(this)) {
			// On newer API levels the task goes to the thread pool, so it does not wait behind
			// other AsyncTasks on the default serial executor.
			if (Utils.currentapiVersion >= Utils.targetVesrion) {
				new geterghis().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
			} else {
				new geterghis().execute();
			}
		} else {
			Utils.showAlertDialogWithTitle(
					getString(R.string.NO_INTERNET_MESSAGE),
					getString(R.string.warning), this);
		}
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "com" and "exer" both open ErgCategories, "water" opens ErgWaterSettigs, and any
				// other category makes the plus button do nothing.
				if (category.equalsIgnoreCase("com")) {
					Intent ii = new Intent(getApplicationContext(),
							ErgCategories.class);
					ii.putExtra("val", "com");
					ii.putExtra("status", comStatus);
					startActivity(ii);
				}
				if (category.equalsIgnoreCase("water")) {
					Intent iii = new Intent(getApplicationContext(),
							ErgWaterSettigs.class);

					iii.putExtra("val", "water");
					iii.putExtra("status", waterStatus);
					startActivity(iii);
				}
				if (category.equalsIgnoreCase("exer")) {

					Intent iiii = new Intent(getApplicationContext(),
							ErgCategories.class);
					iiii.putExtra("val", "exer");
					iiii.putExtra("status", exerciseStatus);
					startActivity(iiii);
				}
			}
		});
		Button btnChart = (Button) findViewById(R.id.btn_chart);

		chartContainer = (LinearLayout) findViewById(R.id.chart);
		topheader = (LinearLayout) findViewById(R.id.topheader);
		
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Draw bar chart
				if(chartshow){
					chartshow=false;
					chartContainer.setVisibility(View.GONE);
					((TextView) v).setText("Draw Chart");
					
				}
				else{
					// The chart is rebuilt on every show, so it reflects the current contents of
					// filteredErgonomics rather than a cached view.
					chartContainer.setVisibility(View.VISIBLE);
					((TextView) v).setText("Hide Chart");
					openChart();
					chartshow=true;
				}
				
			}
		};
		btnChart.setOnClickListener(clickListener);

	}

	/**
	 * Must run after the fetch has saved its rows, because it reads only from the local database.
	 * Matching ignores case, and each kept entry's time is shortened in place by its last four
	 * characters, so the list and the chart labels both show the shortened form. For example, a
	 * ten-character time keeps its first six characters. Every matching time needs at least four
	 * characters, or substring throws.
	 */
	void afterfetch() {
		DBHelper db = new DBHelper(this);
		allErgonomics = db.getergh();
		Log.v("histryyyyyyyyyyyyyyyyyyyyyyy", allErgonomics.size() + category);
		for (int ii = 0; ii < allErgonomics.size(); ii++) {
			if (allErgonomics.get(ii).getErgcat()
					.equalsIgnoreCase(category)) {
				Log.v("isssssss", allErgonomics.get(ii).getErgtim() + "");
				Log.v("isssssss", allErgonomics.get(ii).getErgval() + category);
				String b = allErgonomics.get(ii).getErgtim()
						.substring(
								0,
								allErgonomics.get(ii).getErgtim().length() - 4);
				allErgonomics.get(ii).setErgtim(b);
				filteredErgonomics.add(allErgonomics.get(ii));
				Log.v("aaaaaaaa", filteredErgonomics.size() + "");
			}
		}

		historyList = (ListView) findViewById(R.id.his);
		defaultText = (TextView) findViewById(R.id.defult);
		// When nothing matches, the list stays as laid out, the default text is shown and the
		// column header is hidden.
		if (filteredErgonomics.size() > 0) {
			historyList.setVisibility(View.VISIBLE);
			historyList.setAdapter(new HisAdaptr());
			topheader.setVisibility(View.VISIBLE);
		} else {
			defaultText.setVisibility(View.VISIBLE);
			topheader.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs after afterfetch in onPostExecute, so the status fields only become non-null once the
	 * fetch has finished.
	 */
	private void valset() {
		String chairstate;
		chairstate = sharedPreferences.getString("chair", "0");
		comStatus = sharedPreferences.getString("com", "0");
		waterStatus = sharedPreferences.getString("water", "0");
		exerciseStatus = sharedPreferences.getString("exer", "0");
		String stressStatus = sharedPreferences.getString("stress", "0");
		Log.v("prefff", comStatus + "");
		Log.v("prefff", waterStatus + "");
		Log.v("prefff", exerciseStatus + "");

	}

	/**
	 * Uses at most the first eight filtered entries, in list order. Each value must have the form
	 * "done/total" with integer parts, or split indexing or parseInt throws. For example, "3/8"
	 * adds 8 to the total series and 3 to the done series.
	 */
	private void openChart() {

		int[] x = { 0, 1, 2, 3, 4, 5, 6, 7 };
		ArrayList<Integer> m = new ArrayList<Integer>();
		ArrayList<Integer> p = new ArrayList<Integer>();
		p.clear();
		m.clear();
		for (int i = 0; i < 8; i++) {
			if (filteredErgonomics.size() > i) {
				String f = filteredErgonomics.get(i).getErgval();
				String[] sep = f.split("/");
				String val2 = sep[1];
				String val1 = sep[0];
				m.add(Integer.parseInt(val2)); // the total feeds the "Total ..." series
				p.add(Integer.parseInt(val1)); // and the count done the "... Consumed"/"implemented" one
			}
		}
		XYSeries incomeSeries;
		XYSeries expenseSeries;
		if (category.equalsIgnoreCase("water")) {
			incomeSeries = new XYSeries("Total glasses set");
			expenseSeries = new XYSeries("Glasses Consumed");
		} else {
			incomeSeries = new XYSeries("Total Planned");
			expenseSeries = new XYSeries("Number of units implemented");
		}

		// Plots positions 0 to 6, one pair of bars each; a position with no entry gets 0 in both
		// series.
		for (int i = 0; i < x.length - 1; i++) {
			int intincomeSeriesi = 0;
			int intexpenseSeriesi = 0;
			if (m.size() > i && p.size() > i) {
				if(m.get(i)!=null)
					intincomeSeriesi = m.get(i);
				if(p.get(i)!=null)
					intexpenseSeriesi=  p.get(i);
			}else{
				intincomeSeriesi = 0;
				intexpenseSeriesi=  0;
			
			}
			
			incomeSeries.add(i, intincomeSeriesi);
			expenseSeries.add(i, intexpenseSeriesi);
		}

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

		dataset.addSeries(incomeSeries);
		dataset.addSeries(expenseSeries);

		XYSeriesRenderer incomeRenderer = new XYSeriesRenderer();

		incomeRenderer.setColor(Color.CYAN);
		incomeRenderer.setFillPoints(true);
		incomeRenderer.setLineWidth(25f);
		incomeRenderer.setDisplayChartValues(true);
		incomeRenderer.setDisplayChartValuesDistance(10);

		XYSeriesRenderer expenseRenderer = new XYSeriesRenderer();
		expenseRenderer.setColor(Color.GREEN);
		expenseRenderer.setFillPoints(true);
		expenseRenderer.setLineWidth(23f);
		expenseRenderer.setDisplayChartValues(true);

		XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();
		multiRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);

		// Zero numeric X labels leaves only the text labels added below, one per bar position.
		multiRenderer.setXLabels(0);
		multiRenderer.setChartTitle("Past week track record of Ergnomics");
		multiRenderer.setXTitle("Ergnomics History");
		if (category.equalsIgnoreCase("water"))
			multiRenderer.setYTitle("Number of Glasses");
		else
			multiRenderer.setYTitle("Number of Units");
		multiRenderer.setChartTitleTextSize(24);
		multiRenderer.setAxisTitleTextSize(24);
		multiRenderer.setLabelsTextSize(15);
		multiRenderer.setZoomButtonsVisible(false);
		multiRenderer.setPanEnabled(false, false);
		multiRenderer.setClickEnabled(false);
		multiRenderer.setZoomEnabled(false, false);
		multiRenderer.setShowGridY(false);
		multiRenderer.setShowGridX(false);
		multiRenderer.setFitLegend(true);
		multiRenderer.setShowGrid(false);
		multiRenderer.setZoomEnabled(false);
		multiRenderer.setExternalZoomEnabled(false);
		multiRenderer.setAntialiasing(true);
		multiRenderer.setInScroll(false);
		multiRenderer.setLegendHeight(30);
		multiRenderer.setXLabelsAlign(Paint.Align.CENTER);
		multiRenderer.setYLabelsAlign(Paint.Align.LEFT);
		multiRenderer.setTextTypeface("sans_serif", Typeface.NORMAL);
		multiRenderer.setYLabels(8);
		// The Y range is fixed with a maximum of 8 rather than scaled to the data, and the X range
		// starts at -0.9 so the first bar is not clipped at the left edge.
		multiRenderer.setYAxisMax(8.0);
		multiRenderer.setXAxisMin(-0.9);
		multiRenderer.setXAxisMax(7);
		multiRenderer.setBarSpacing(0.5);
		multiRenderer.setBackgroundColor(Color.TRANSPARENT);
		multiRenderer.setMarginsColor(Color.TRANSPARENT);
		multiRenderer.setApplyBackgroundColor(true);
		multiRenderer.setMargins(new int[] { 30, 30, 30, 30 }); // top, left,
																// bottom and
																// right

		for (int i = 0; i < x.length - 1; i++) {
			String date;
			if (filteredErgonomics.size() > i) {
				if (filteredErgonomics.get(i).getErgtim() != null) {
					// afterfetch has already cut the year off, so the label is the day ("Jan 05 ").
					String b = filteredErgonomics.get(i).getErgtim();
					date = b;
				} else {
					date = "0";
				}
			} else {
				date = "0";
			}
			multiRenderer.addXTextLabel(i, date);

		}

		multiRenderer.addSeriesRenderer(incomeRenderer);
		multiRenderer.addSeriesRenderer(expenseRenderer);

		// Clearing first keeps repeated toggles from stacking several chart views in the
		// container.
		chartContainer.removeAllViews();
		mChart = ChartFactory.getBarChartView(this, dataset, multiRenderer,
				BarChart.Type.DEFAULT);
		chartContainer.addView(mChart);

	}

	/**
	 * Reads filteredErgonomics directly, so the list and the chart always show the same rows in
	 * the same order.
	 */
	public class HisAdaptr extends BaseAdapter {

		public int getCount() {
			return filteredErgonomics.size();
		}

		public Object getItem(int position) {
			return filteredErgonomics.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder holder = null;

			// Inflates and looks up child views only for new rows; recycled rows reuse the
			// ViewHolder stored in the tag.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mcon
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater
						.inflate(R.layout.erghstryitm1, null);
				holder = new ViewHolder();

				holder.date = (TextView) convertView.findViewById(R.id.da);
				holder.percent = (TextView) convertView.findViewById(R.id.per);
				holder.glassImage1 = (ImageView) convertView
						.findViewById(R.id.img1);
				holder.glassImage2 = (ImageView) convertView
						.findViewById(R.id.img2);
				holder.glassImage3 = (ImageView) convertView
						.findViewById(R.id.img3);
				holder.glassImage4 = (ImageView) convertView
						.findViewById(R.id.img4);
				holder.glassImage5 = (ImageView) convertView
						.findViewById(R.id.img5);
				holder.glassImage6 = (ImageView) convertView
						.findViewById(R.id.img6);
				holder.glassImage7 = (ImageView) convertView
						.findViewById(R.id.img7);
				holder.glassImage8 = (ImageView) convertView
						.findViewById(R.id.img8);
				holder.glass_layout = (LinearLayout) convertView
						.findViewById(R.id.glass_lay);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.glass_layout.setVisibility(View.VISIBLE);
			holder.date
					.setText(filteredErgonomics.get(position).getErgtim());
			// The value is shown unchanged (for example "3/8"), while openChart splits it into two
			// numbers.
			holder.percent.setText(filteredErgonomics.get(position).getErgval());

			String f = filteredErgonomics.get(position).getErgval();
			// Like openChart, this assumes a "/" in the value; without one, sep[1] throws while
			// the row is being drawn.
			String[] sep = f.split("/");
			String val1 = sep[0];
			String val2 = sep[1];

			Log.v("val2", val2);
			Log.v("date", filteredErgonomics.get(position).getErgtim());
			Log.v("getErgval", filteredErgonomics.get(position).getErgval());

			return convertView;
		}

	}

	/**
	 * onPreExecute shows the shared progress dialog and onPostExecute dismisses it. Between them,
	 * doInBackground fetches a JSON string whose "data" array is parsed row by row into
	 * ErgonomicsHistry objects that are saved with DBHelper. Whatever the parse outcome,
	 * afterfetch and valset run last.
	 */
	private class geterghis extends AsyncTask<String, Void, String> {
		@Override
		protected void onPostExecute(String result) {
			Util.progressDialog.dismiss();

			// A null or empty response skips parsing, but the screen is still filled from rows
			// already in the database.
			if (result != null && result.length() > 0) {
				try {
					JSONObject object = new JSONObject(result);
					Log.v("xdxxxxxx", object + "");
					if (object.has("data")) {
						JSONArray array = object.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							pendingErgonomics = new ErgonomicsHistry();
							object = array.getJSONObject(i);
							int temp = -1;

							if (object != null) {
								// The id arrives as a string and is parsed to an int; a
								// non-numeric id throws NumberFormatException, which the
								// JSONException handler does not catch.
								if (object.has("id")) {
									temp = Integer.parseInt(object
											.getString("id"));
									// A fresh pendingErgonomics object is filled for every row,
									// so fields missing from a row do not keep the previous
									// row's values.
									pendingErgonomics.setServid(temp);
								}
							}

							if (object != null) {
								// Rows without "module_setting" are skipped entirely and never
								// saved, even when they carry an id.
								if (object.has("module_setting")) {

									String vale = object
											.getString("module_setting");

									// The setting is a JSON document stored as a string, so it
									// needs a second parse; "remain" becomes the time, "value" the
									// "done/total" text and "Category" the filter key.
									JSONObject j = new JSONObject(vale);
									if (j.has("value"))
										pendingErgonomics.setErgval(j
												.getString("value"));
									Log.v("value", j.optString("value") + "");

									if (j.has("remain"))
										pendingErgonomics.setErgtim(j
												.getString("remain"));
									Log.v("remain", j.optString("remain") + "");

									if (j.has("Category"))
										pendingErgonomics.setErgcat(j
												.getString("Category"));
									Log.v("Category",
											j.optString("Category") + "");

									DBHelper db = new DBHelper(Histry.this);
									db.saveergh(pendingErgonomics);

								}
							}
						}

					}

				} catch (JSONException e) {
					// A malformed row stops parsing of all later rows, but rows saved before it
					// remain and are shown by afterfetch.
					e.printStackTrace();
				}

			}
			afterfetch();
			valset();

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			// Showing progress dialog
			Util.showProgressDialog(Histry.this, "Please Wait");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Sends the stored user id, or -1 when none is stored, together with 4 and the current
			// max; the raw response string goes to onPostExecute.
			String geterghist = new WebServices(mcon).getErgSettings(
					mPreferences.getValueFromPreference("USERSID", -1),
					4, max);
			Log.v("eventss", geterghist + "");
			return geterghist;
		}
	}

	/**
	 * Holds the looked-up child views of one list row so getView avoids repeated findViewById
	 * calls.
	 */
	static class ViewHolder {
		LinearLayout glass_layout;
		TextView date;
		TextView percent;
		ImageView glassImage1, glassImage2, glassImage3, glassImage4,
				glassImage5, glassImage6, glassImage7, glassImage8;
	}
}
