/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.bianmin;

import com.beltatix.iwuhan.WebActivity;

public class DjpActivity extends WebActivity {

	public DjpActivity() {
		super("订机票", "http://m.ctrip.com/html5/flight/");
	}
}
