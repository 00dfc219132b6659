/*
 * Opens the shared web screen with its fixed title, loading whatever BianMinFragment.url holds
 * when constructed.
 */
package com.beltatix.iwuhan.bianmin;

import com.beltatix.iwuhan.WebActivity;
import com.beltatix.iwuhan.main.BianMinFragment;

public class MogujieAdActivity extends WebActivity {

	public MogujieAdActivity() {
		super("蘑菇街", BianMinFragment.url);
	}
}
