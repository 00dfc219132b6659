/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.bianmin;

import com.beltatix.iwuhan.WebActivity;

public class GjjActivity extends WebActivity {

	public GjjActivity() {
		super("公积金", "http://www.whgjj.org.cn/");
	}
}
