/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.bianmin;

import com.beltatix.iwuhan.WebActivity;

public class WzActivity extends WebActivity {

	public WzActivity() {
		super("违章", "http://hb.122.gov.cn/");
	}
}
