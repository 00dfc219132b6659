/*
 * Checks the convenience page on the main screen. Its ten grid items must appear in order, each
 * opening its own page. The test also checks that loadurl runs loadUrl on the main thread, and
 * that the page's buttons open pages, do nothing, or show a not-ready toast.
 */
package com.beltatix.iwuhan;

import static com.beltatix.iwuhan.TestSupport.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.beltatix.iwuhan.bianmin.*;
import com.beltatix.iwuhan.main.BianMinFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BianMinTest {

	private MainActivity main;

	@Before
	public void setUp() {
		TestSupport.reset();
		main = TestSupport.launchMain();
	}

	@Test
	public void gridItemsOpenTheirPagesInOrder() {
		Class<?>[] pages = { DjpActivity.class, GjcxActivity.class, LkdsjActivity.class, DthcActivity.class,
				DtxlActivity.class, CkydActivity.class, JtfwActivity.class, WhzxActivity.class,
				YyghActivity.class, RxdhActivity.class };
		String[] titles = { "订机票", "公交出行", "路况大数据", "地铁换乘", "地铁线路", "出口引导", "交通通告", "武汉资讯",
				"挂号咨询", "12315投诉" };
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		// Equal counts make sure the grid shows no extra or missing item.
		assertEquals(pages.length, grid.getAdapter().getCount());
		for (int i = 0; i < pages.length; i++) {
			// Passing null asks the adapter for a fresh item view to read the label from.
			TextView title = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_item);
			assertEquals(titles[i], title.getText().toString());
			// Clicks position i with id i, with no item view passed.
			grid.performItemClick(null, i, i);
			assertStarted(pages[i]);
		}
	}

	@Test
	public void loadurlLoadsOnTheUiThread() throws Exception {
		BianMinFragment bianmin = (BianMinFragment) main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":0"); // FragmentPagerAdapter's tag
		Thread[] loadedOn = new Thread[1];
		// The override records the calling thread instead of loading anything.
		WebView view = new WebView(main) {
			@Override
			public void loadUrl(String url) {
				loadedOn[0] = Thread.currentThread();
			}
		};
		bianmin.loadurl(view, "http://127.0.0.1/");
		// Polls until the override has run, then requires that it ran on the main looper's thread.
		TestSupport.waitFor(5, () -> loadedOn[0] != null);
		assertEquals(Looper.getMainLooper().getThread(), loadedOn[0]);
	}

	@Test
	public void serviceButtonsOpenPagesOrShowNotice() {
		int[] buttons = { R.id.btn_gjj, R.id.btn_jz, R.id.btn_wz, R.id.btn_clgl, R.id.btn_sf, R.id.btn_zwfw,
				R.id.btn_hf, R.id.btn_kdcx, R.id.image_1 };
		Class<?>[] pages = { GjjActivity.class, JzActivity.class, WzActivity.class, ClglActivity.class,
				SfActivity.class, GovServiceActivity.class, HfActivity.class, KdcxActivity.class,
				MogujieAdActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertStarted(pages[i]);
		}
		int toasts = ShadowToast.shownToastCount(); // the weather panel's, with no server
		main.findViewById(R.id.btn_more).performClick();
		// btn_more must neither show a toast nor, as checked below, start a screen.
		assertEquals(toasts, ShadowToast.shownToastCount());
		// Each of these three adds one toast, so the total rises by exactly three.
		for (int notReady : new int[] { R.id.btn_sb, R.id.btn_df, R.id.btn_tsg }) {
			main.findViewById(notReady).performClick();
			assertEquals("功能准备中", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(toasts + 3, ShadowToast.shownToastCount());
		// The last four buttons started no screen.
		assertNull(TestSupport.nextStarted());
		assertFalse(main.isFinishing());
	}
}
