/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.bianmin;

import com.beltatix.iwuhan.WebActivity;

public class SfActivity extends WebActivity {

	public SfActivity() {
		super("水费", "http://www.whwater.com/");
	}
}
