/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.bianmin;

import com.beltatix.iwuhan.WebActivity;

public class YyghActivity extends WebActivity {

	public YyghActivity() {
		super("挂号咨询", "http://www.guahao.com/");
	}
}
