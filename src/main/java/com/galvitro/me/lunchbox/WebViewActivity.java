/*
 * Shows a web page whose URL arrives in the NEWSURL extra. JavaScript is on, and pinch zoom is on
 * without on-screen zoom buttons. A progress layout is visible until the WebViewClient reports a
 * finished page. The loadingFinished and redirect fields track whether a load was interrupted by
 * another URL. The CHECK extra chooses the color shared by the action bar and the home button.
 */
package com.galvitro.me.lunchbox;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvitro.me.Utils;
import com.solvoto.me.R;

public class WebViewActivity extends ActionBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_activity);
		Utils.setCustomActionBar1(this, getSupportActionBar());
		Bundle b = getIntent().getExtras();
		// Shown before any load starts; only onPageFinished hides it.
		final LinearLayout progresslyt = (LinearLayout) findViewById(R.id.progressbar);
		progresslyt.setVisibility(View.VISIBLE);
		final WebView webvie = (WebView) findViewById(R.id.webvie_lyt);
		webvie.getSettings().setJavaScriptEnabled(true);
		webvie.getSettings().setBuiltInZoomControls(true);
		webvie.getSettings().setDisplayZoomControls(false);
		webvie.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A new URL arriving before the previous load has finished is marked as a
				// redirect. Returning false lets this WebView load it itself instead of passing it
				// to another app.
				if (!loadingFinished) {
					redirect = true;
				}

				loadingFinished = false;
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				loadingFinished = false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (!redirect) {
					loadingFinished = true;
				}

				// A finish that ends a redirect clears the flag, so the next finish counts as
				// real.
				if (loadingFinished && !redirect) {
					// HIDE LOADING IT HAS FINISHED

					progresslyt.setVisibility(View.GONE);
				} else {
					redirect = false;
				}
				// Hidden on every finish regardless of the flags, so the first onPageFinished,
				// even one for a redirect, removes the progress layout.
				progresslyt.setVisibility(View.GONE);
			}
		});
		boolean check = false;
		if (b != null) {
			final String url = b.getString("NEWSURL");
			check = b.getBoolean("CHECK");
			// Without NEWSURL nothing is loaded, so onPageFinished never fires and the progress
			// layout stays visible.
			if (url != null)
				webvie.loadUrl(url);
		}

		// set up the custom action bar
		View v = LayoutInflater.from(this).inflate(R.layout.profile_custom_bar,
				null);
		String color = "#fb6765";
		// CHECK true, as sent by YelpSearchListActivity, switches to the alternate color for both
		// the bar and the home button background.
		if (check) {
			color = "#f77b00";
		}
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowCustomEnabled(true);

		getSupportActionBar().setDisplayShowTitleEnabled(false);

		getSupportActionBar().setCustomView(v,
				new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,
						ActionBar.LayoutParams.WRAP_CONTENT));
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(color)));
		View view = v.findViewById(R.id.home_lyt);
		TextView title_tv = (TextView) v.findViewById(R.id.title_tv);

		title_tv.setText("Details");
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
		view.setBackgroundDrawable(Utils.getBackGroundState(color, "#e2efd9"));

		overlay_iv.setVisibility(View.GONE);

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

	/**
	 * loadingFinished starts true, so the very first shouldOverrideUrlLoading is not treated as a
	 * redirect.
	 */
	boolean loadingFinished = true;
	boolean redirect = false;

}
