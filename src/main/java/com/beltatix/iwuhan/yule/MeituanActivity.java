/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.yule;

import com.beltatix.iwuhan.WebActivity;

public class MeituanActivity extends WebActivity {

	public MeituanActivity() {
		super("美团", "http://i.meituan.com/");
	}
}
