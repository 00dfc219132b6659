/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.bianmin;

import com.beltatix.iwuhan.WebActivity;

public class GovServiceActivity extends WebActivity {

	public GovServiceActivity() {
		super("政务服务", "http://www.wuhan.gov.cn/");
	}
}
