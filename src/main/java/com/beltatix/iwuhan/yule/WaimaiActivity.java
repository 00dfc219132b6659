/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.yule;

import com.beltatix.iwuhan.WebActivity;

public class WaimaiActivity extends WebActivity {

	public WaimaiActivity() {
		super("外卖", "http://h5.ele.me/");
	}
}
