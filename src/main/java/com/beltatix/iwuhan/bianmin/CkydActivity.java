/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.bianmin;

import com.beltatix.iwuhan.WebActivity;

public class CkydActivity extends WebActivity {

	public CkydActivity() {
		super("出口引导", "http://www.wuhanrt.com/");
	}
}
