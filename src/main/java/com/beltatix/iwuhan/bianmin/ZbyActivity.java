/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.bianmin;

import com.beltatix.iwuhan.WebActivity;

public class ZbyActivity extends WebActivity {

	public ZbyActivity() {
		super("周边游", "http://m.ly.com/");
	}
}
