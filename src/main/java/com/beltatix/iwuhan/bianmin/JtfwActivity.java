/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.bianmin;

import com.beltatix.iwuhan.WebActivity;

public class JtfwActivity extends WebActivity {

	public JtfwActivity() {
		super("交通通告", "http://hb.122.gov.cn/");
	}
}
