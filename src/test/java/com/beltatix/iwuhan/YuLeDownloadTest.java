/*
 * Checks the leisure and download pages of MainActivity. It covers buttons that start in-app
 * activities, buttons that hand a link on as an ACTION_VIEW intent, and the two banner
 * ImageSwitchers, which change on a tap and on a 30 s timer. Started intents are popped in click
 * order, so each click is checked before the next one.
 */
package com.beltatix.iwuhan;

import static com.beltatix.iwuhan.TestSupport.assertStarted;
import static com.beltatix.iwuhan.TestSupport.resId;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.beltatix.iwuhan.bianmin.ZbyActivity;
import com.beltatix.iwuhan.main.DownloadFragment;
import com.beltatix.iwuhan.main.YuLeFragment;
import com.beltatix.iwuhan.yule.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YuLeDownloadTest {

	private MainActivity main;

	@Before
	public void setUp() {
		TestSupport.reset();
		main = TestSupport.launchMain();
	}

	@Test
	public void leisureButtonsOpenPagesOrHandTheirLinkOn() {
		main.findViewById(R.id.yule).performClick();
		int[] inApp = { R.id.btn_meituan, R.id.btn_tuangou, R.id.btn_zhoubianyou, R.id.btn_dianying,
				R.id.btn_waimai, R.id.btn_mogu, R.id.btn_meizhuang };
		Class<?>[] pages = { MeituanActivity.class, TuangouActivity.class, ZbyActivity.class,
				DianyingActivity.class, WaimaiActivity.class, MogujieActivity.class, MeizhuangActivity.class };
		for (int i = 0; i < inApp.length; i++) {
			main.findViewById(inApp[i]).performClick();
			assertStarted(pages[i]);
		}
		// These leisure buttons hand on http links instead of opening app pages.
		assertLinksHandedOn("http", R.id.btn_yihaodian, R.id.btn_liujiaoxiaochu, R.id.btn_mengchongxiao,
				R.id.btn_erzhan, R.id.btn_yunwen);
	}

	@Test
	public void downloadButtonsHandTheirLinkOn() {
		main.findViewById(R.id.download).performClick();
		assertLinksHandedOn("https", R.id.btn_mogujie, R.id.btn_zhifubao, R.id.btn_weibo, R.id.btn_gaodeditu,
				R.id.btn_kugou, R.id.btn_youku, R.id.btn_uc, R.id.btn_taobao, R.id.btn_youxi_1,
				R.id.btn_youxi_2, R.id.btn_youxi_3, R.id.btn_youxi_4, R.id.btn_youxi_5, R.id.btn_youxi_6,
				R.id.btn_youxi_7, R.id.btn_youxi_8);
	}

	@Test
	public void bannersChangeOnATapAndEvery30Seconds() throws Exception {
		main.findViewById(R.id.download).performClick(); // builds the leisure and download pages
		ImageSwitcher yule = (ImageSwitcher) main.findViewById(R.id.switcher_yule);
		ImageSwitcher download = (ImageSwitcher) main.findViewById(R.id.switcher_download);
		// Leisure banners go image001, image003, image005 and then wrap; download banners go
		// image007, image009, image011.
		assertEquals(R.drawable.image001, banner(yule));
		assertEquals(R.drawable.image007, banner(download));
		// Set by hand; the tap below must still give image003, so the next banner comes from the
		// page's own position, not from the image on show.
		yule.setImageResource(R.drawable.image003);
		yule.performClick();
		download.performClick();
		assertEquals(R.drawable.image003, banner(yule));
		assertEquals(R.drawable.image009, banner(download));
		// Waits up to 40 s for the 30 s timer to move both switchers on by one.
		TestSupport.waitFor(40, () -> banner(yule) == R.drawable.image005 && banner(download) == R.drawable.image011);
		yule.performClick(); // wraps to the first banner
		assertEquals(R.drawable.image001, banner(yule));
	}

	@Test
	public void bannerTimersStopWithTheirPages() throws Exception {
		String[] timers = { YuLeFragment.MyThread.class.getName(), DownloadFragment.MyThread.class.getName() };
		// Counted first, since timer threads from earlier tests in this JVM may still be running.
		long before = TestSupport.threadsIn(timers);
		main.findViewById(R.id.download).performClick(); // builds the leisure and download pages
		main.findViewById(R.id.bianmin).performClick(); // and leaving them destroys their views
		main.findViewById(R.id.download).performClick();
		// Building the pages twice starts two pairs of timers; before + 2 means the first pair
		// ended with their views.
		TestSupport.waitFor(5, () -> TestSupport.threadsIn(timers) == before + 2);
		// Checks again later, so a count that passes through two on its way down cannot pass the
		// test.
		Thread.sleep(500);
		assertEquals(before + 2, TestSupport.threadsIn(timers));
	}

	private void assertLinksHandedOn(String scheme, int... buttons) {
		for (int button : buttons) {
			main.findViewById(button).performClick();
			Intent intent = TestSupport.nextStarted();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			// The link is the failure message, so a wrong one is named.
			assertEquals(intent.getDataString(), scheme, intent.getData().getScheme());
		}
	}

	/** The banner last given to the switcher: under Robolectric it fills the same child every time. */
	private static int banner(ImageSwitcher switcher) {
		// Returns the id of the first child that holds a drawable, or 0 when none does.
		for (int i = 0; i < switcher.getChildCount(); i++) {
			ImageView child = (ImageView) switcher.getChildAt(i);
			if (child.getDrawable() != null) return resId(child.getDrawable());
		}
		return 0;
	}
}
