/*
 * Shows a product page in a WebView with JavaScript on. The URL is AppConst.URL_CONVERT_TAO
 * followed by the numIid and tcFrom extras as query parameters, so the constant must already hold
 * the start of a query string.
 */
package com.dorratec.fanqi.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorratec.fanqi.R;
import com.dorratec.fanqi.appconst.AppConst;

/**
 * 商品页（淘宝单品转换）
 */
public class WebActivity extends BaseActivity implements OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		setTitleAndBackListener("商品详情", this);
		// The extras must be present; a missing key is appended as the text null.
		Bundle bd = getIntent().getExtras();
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(AppConst.URL_CONVERT_TAO + "&num_iid="
				+ bd.getString("numIid") + "&tc_from=" + bd.getString("tcFrom"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_back) {
			onBackPressed();
		}
	}
}
