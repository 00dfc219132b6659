/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.bianmin;

import com.beltatix.iwuhan.WebActivity;

public class GjcxActivity extends WebActivity {

	public GjcxActivity() {
		super("公交出行", "http://wuhan.8684.cn/");
	}
}
