/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.bianmin;

import com.beltatix.iwuhan.WebActivity;

public class ClglActivity extends WebActivity {

	public ClglActivity() {
		super("车辆管理", "http://hb.122.gov.cn/");
	}
}
