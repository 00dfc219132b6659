/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.bianmin;

import com.beltatix.iwuhan.WebActivity;

public class WhzxActivity extends WebActivity {

	public WhzxActivity() {
		super("武汉资讯", "http://m.cjn.cn/");
	}
}
