/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.bianmin;

import com.beltatix.iwuhan.WebActivity;

public class JzActivity extends WebActivity {

	public JzActivity() {
		super("居住证", "http://www.whga.gov.cn/");
	}
}
