/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.yule;

import com.beltatix.iwuhan.WebActivity;

public class MogujieActivity extends WebActivity {

	public MogujieActivity() {
		super("蘑菇街", "http://m.mogujie.com/");
	}
}
