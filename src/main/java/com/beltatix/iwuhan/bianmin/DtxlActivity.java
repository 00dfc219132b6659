/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.bianmin;

import com.beltatix.iwuhan.WebActivity;

public class DtxlActivity extends WebActivity {

	public DtxlActivity() {
		super("地铁线路", "http://www.wuhanrt.com/");
	}
}
