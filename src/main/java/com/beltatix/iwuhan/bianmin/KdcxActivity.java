/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.bianmin;

import com.beltatix.iwuhan.WebActivity;

public class KdcxActivity extends WebActivity {

	public KdcxActivity() {
		super("快递查询", "http://m.kuaidi100.com/");
	}
}
