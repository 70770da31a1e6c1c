/*
 * Hosts a progress-showing WebView that displays a bundled HTML page for vehicle positions, with
 * JavaScript enabled and caching off. Links open inside the same view, and downloads are handed to
 * another app through ACTION_VIEW. Both the back key and back() step through the page history.
 */
package com.landarix.kmbus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landarix.widget.ProgressWebView;

public class CarLocActivity extends BaseAct {
	private ProgressWebView webview;
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_loc);
		// The network dialog is shown but setup continues, so the asset page still loads offline.
		if (!isConnect(this)) {
			netErrorDialog(this);
		}
		webview = (ProgressWebView) findViewById(R.id.webview);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.getSettings().setJavaScriptEnabled(true);
		url = "file:///android_asset/BusOnLineInfo.html";
		webview.setDownloadListener(new DownloadListener() {
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				if (url != null)
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(url)));
			}
		});
		webview.setWebViewClient(new WebViewClient() {
			// Loading the URL here and returning true keeps navigation inside this WebView instead
			// of passing it to an external browser.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webview.loadUrl(url);
	}
	public void back(View view){
		webview.goBack();
	}
	public void reload(View view){
		webview.reload();
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so it never closes this screen. On the first page,
        // goBack() does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			webview.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
    }
}
