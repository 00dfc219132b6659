/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.bianmin;

import com.beltatix.iwuhan.WebActivity;

public class RxdhActivity extends WebActivity {

	public RxdhActivity() {
		super("12315投诉", "http://www.12315.cn/");
	}
}
