/*
 * Shows the page named by the "extra.url" intent extra in a JavaScript-enabled WebView below a
 * toolbar. ProgressWebViewClient and LoggingWebChromeClient are handed this activity and drive its
 * two progress bars and the reveal of the web view through the package-visible fields bound by
 * ButterKnife. The visibility of both progress bars survives recreation, and Back steps through
 * the WebView history before leaving.
 */
package com.garterix.garterix.web;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garterix.garterix.AnalyticsTracker;
import com.garterix.garterix.AnimationHelper;
import com.garterix.garterix.BaseActivity;
import com.garterix.garterix.R;
import com.garterix.garterix.ViewUtils;
import com.garterix.garterix.fragments.InfoDialogFragment;
import com.garterix.garterix.logging.ActivityUtils;
import com.garterix.garterix.logging.Logger;

import java.net.URI;
import java.net.URISyntaxException;

public class WebviewActivity extends BaseActivity {
	@Bind(R.id.webview)
	WebView webView;
	@Bind(R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.appbar)
	AppBarLayout appbar;
	@Bind(android.R.id.progress)
	ContentLoadingProgressBar contentProgressBar;
	@Bind(R.id.toolbarProgress)
	ProgressBar toolbarProgress;
	/**
	 * Raw URL from the intent; appendUrlAnchor may extend it before it is loaded.
	 */
	String url;
	URI uri;

	/**
	 * Hides the web view and appends a fragment for each substring found. The checks are
	 * independent, so a URL containing both "booking" and "wimdu" ends in
	 * "#availability#booking-form". Requires url to be non-null.
	 */
	private void appendUrlAnchor() {
		ViewUtils.makeInvisible(webView);
		if (url.contains("booking"))
			url += "#availability";
		if (url.contains("roomorama"))
			url += "#price-details";
		if (url.contains("wimdu"))
			url += "#booking-form";
	}


	/**
	 * Called by LoggingWebChromeClient once progress passes 20; while the web view is already
	 * visible, repeat calls do nothing.
	 */
	final void revealWebView() {
		if (!ViewUtils.areAllVisible(webView)) {
			contentProgressBar.hide();
			AnimationHelper.showAnimated(webView, R.anim.scale_in_overshoot);
		}
	}


	@Override
	public void onBackPressed() {
		// Back walks the WebView's page history first and closes the activity only when none is
		// left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}

	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

		}
	}


	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.setTaskColor(this, getResources().getColor(R.color.background_light));
		setContentView(R.layout.activity_webview_coordinator);
		// Must follow setContentView so the bound views exist before the clients below use them.
		ButterKnife.bind(this);

		setSupportActionBar(toolbar);

		toolbarProgress.getProgressDrawable().mutate()
						.setColorFilter(getResources().getColor(R.color.logoIcon), PorterDuff.Mode.SRC_IN);

		toolbar.setNavigationOnClickListener(new FinishClickListener(this));
		url = getIntent().getStringExtra("extra.url");

		AnalyticsTracker.trackScreen(this, "WebViewActivity: " + url);

		webView.setWebViewClient(new ProgressWebViewClient(this));

		webView.setWebChromeClient(new LoggingWebChromeClient(this));

		webView.getSettings().setJavaScriptEnabled(true);

		// A malformed URL is only logged: uri stays null and the raw string is still loaded.
		try {
			uri = new URI(url);
		} catch (URISyntaxException e) {
			Logger.error("GarterixWebView", "Wrong URI format", e);
		}


		// Runs after uri is built, so uri never includes the appended fragment.
		appendUrlAnchor();
		webView.loadUrl(url);

		// Restores the progress bar visibility saved under the same keys in onSaveInstanceState;
		// the page itself is loaded again.
		if (savedInstanceState != null) {
			boolean showProgress = savedInstanceState.getBoolean("progress", false);
			boolean showContentProgress = savedInstanceState.getBoolean("contentProgress", false);
			ViewUtils.setVisibilityAll(showProgress, toolbarProgress);
			ViewUtils.setVisibilityAll(showContentProgress, contentProgressBar);
		}

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_home, menu);

		menu.findItem(R.id.helpMenu).getIcon().mutate()
						.setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);

		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;

			case R.id.helpMenu:
				InfoDialogFragment.showInfoDialog(this, 1);
				break;

			default:
				break;
		}

		return super.onOptionsItemSelected(item);

	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("progress", ViewUtils.areAllVisible(toolbarProgress));
		outState.putBoolean("contentProgress", ViewUtils.areAllVisible(contentProgressBar));
	}

}
