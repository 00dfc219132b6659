/*
 * Checks the main screen's header and four tabs: each tab selects its pager page, title and icon,
 * and the header buttons open login, user info or settings.
 */
package com.beltatix.iwuhan;

import static com.beltatix.iwuhan.TestSupport.assertStarted;
import static com.beltatix.iwuhan.TestSupport.resId;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import com.beltatix.iwuhan.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Four parallel arrays by tab index: button id, top icon when selected, top icon otherwise,
	 * and page title.
	 */
	private static final int[] TABS = { R.id.bianmin, R.id.web_search, R.id.yule, R.id.download };
	private static final int[] ON = { R.drawable.icon_bianmin_50, R.drawable.icon_web_search_50,
			R.drawable.icon_yule_50, R.drawable.icon_download_50 };
	private static final int[] OFF = { R.drawable.icon_bianmin_50_1, R.drawable.icon_web_search_50_1,
			R.drawable.icon_yule_50_1, R.drawable.icon_download_50_1 };
	private static final String[] TITLES = { "便民服务", "上网导航", "休闲娱乐", "热门下载" };

	@Before
	public void setUp() {
		TestSupport.reset();
	}

	@Test
	public void tabsShowTheirPageTitleAndIcon() {
		MainActivity main = TestSupport.launchMain();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		assertEquals("便民服务", ((TextView) main.findViewById(R.id.text_title)).getText().toString());
		// Index 1 of getCompoundDrawables is the top drawable, in left, top, right, bottom order.
		assertEquals(ON[0], resId(((Button) main.findViewById(TABS[0])).getCompoundDrawables()[1]));
		// Visiting 3, 1, 2 and then 0 moves between non-adjacent tabs and ends on the first, so
		// each step changes a different pair of icons.
		for (int page : new int[] { 3, 1, 2, 0 }) {
			main.findViewById(TABS[page]).performClick();
			assertEquals(page, pager.getCurrentItem());
			assertEquals(TITLES[page], ((TextView) main.findViewById(R.id.text_title)).getText().toString());
			for (int tab = 0; tab < TABS.length; tab++) {
				Button button = (Button) main.findViewById(TABS[tab]);
				// Only the selected tab shows its ON icon; every other tab shows OFF.
				assertEquals(tab == page ? ON[tab] : OFF[tab], resId(button.getCompoundDrawables()[1]));
			}
		}
		pager.setCurrentItem(2); // where a swipe ends
		assertEquals("休闲娱乐", ((TextView) main.findViewById(R.id.text_title)).getText().toString());
	}

	@Test
	public void headerOpensLoginOrUserInfoAndSettings() {
		MainActivity main = TestSupport.launchMain();
		main.findViewById(R.id.image_user).performClick();
		assertStarted(LoginActivity.class);
		// Setting the flag directly stands in for a login, so no server is needed.
		Constants.isLogin = true;
		main.findViewById(R.id.image_user).performClick();
		assertStarted(UserInfoActivity.class);
		main.findViewById(R.id.btn_set).performClick();
		assertStarted(SettingActivity.class);
	}
}
