/*
 * Opens the shared web screen with this page's fixed title and address.
 */
package com.beltatix.iwuhan.yule;

import com.beltatix.iwuhan.WebActivity;

public class DianyingActivity extends WebActivity {

	public DianyingActivity() {
		super("电影", "http://m.maoyan.com/");
	}
}
