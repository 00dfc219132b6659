/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.yule;

import com.beltatix.iwuhan.WebActivity;

public class MeizhuangActivity extends WebActivity {

	public MeizhuangActivity() {
		super("美妆", "http://m.jumei.com/");
	}
}
