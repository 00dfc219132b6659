/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.bianmin;

import com.beltatix.iwuhan.WebActivity;

public class HfActivity extends WebActivity {

	public HfActivity() {
		super("话费", "http://www.10086.cn/");
	}
}
