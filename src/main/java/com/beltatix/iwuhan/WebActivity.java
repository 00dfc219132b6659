/*
 * Base for screens that show one fixed title and load one fixed address in a WebView, with a back
 * area that closes the screen.
 */
package com.beltatix.iwuhan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * 网页服务页面: 标题栏、返回和加载网址的WebView, 各页面只给出标题和网址
 */
public class WebActivity extends Activity {

	private final String title;
	private final String url;

	/**
	 * Protected because the system creates activities through a public no-argument constructor, so
	 * each subclass supplies its own that fixes both values.
	 */
	protected WebActivity(String title, String url) {
		this.title = title;
		this.url = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_web);
		((TextView) findViewById(R.id.NavigateTitle)).setText(title);
		findViewById(R.id.backlay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((WebView) findViewById(R.id.wv)).loadUrl(url);
	}
}
