/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.yule;

import com.beltatix.iwuhan.WebActivity;

public class TuangouActivity extends WebActivity {

	public TuangouActivity() {
		super("团购", "http://m.dianping.com/");
	}
}
