/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.bianmin;

import com.beltatix.iwuhan.WebActivity;

public class LkdsjActivity extends WebActivity {

	public LkdsjActivity() {
		super("路况大数据", "http://report.amap.com/detail.do?city=420100");
	}
}
