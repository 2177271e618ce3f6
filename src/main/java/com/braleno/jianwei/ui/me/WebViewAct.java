/*
 * Shows a web page whose title and address come from the "title" and "url" extras of the starting
 * intent.
 */
package com.braleno.jianwei.ui.me;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braleno.jianwei.R;
import com.braleno.jianwei.base.BaseActivity;

/**
 * 网页: extras "title" 与 "url"
 */
public class WebViewAct extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_webview);
		initTitle();
		titleTv.setText(getIntent().getStringExtra("title"));
		titleRightTv.setVisibility(View.GONE);
		WebView webView = (WebView) findViewById(R.id.webview);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
