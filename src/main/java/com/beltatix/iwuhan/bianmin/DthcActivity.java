/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.bianmin;

import com.beltatix.iwuhan.WebActivity;

public class DthcActivity extends WebActivity {

	public DthcActivity() {
		super("地铁换乘", "http://www.wuhanrt.com/");
	}
}
