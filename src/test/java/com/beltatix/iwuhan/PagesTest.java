/*
 * Builds every web page screen from both packages and checks its title, the address its WebView
 * loaded, and that back closes it. It also checks the navigation tab's start page.
 */
package com.beltatix.iwuhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.beltatix.iwuhan.bianmin.*;
import com.beltatix.iwuhan.main.BianMinFragment;
import com.beltatix.iwuhan.yule.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	@Test
	public void eachServicePageShowsItsTitleLoadsItsAddressAndGoesBack() {
		// Rows of screen class, expected title and expected address; the MogujieAdActivity row
		// reads BianMinFragment.url, so it follows that field.
		Object[][] pages = {
				{ DjpActivity.class, "订机票", "http://m.ctrip.com/html5/flight/" },
				{ GjcxActivity.class, "公交出行", "http://wuhan.8684.cn/" },
				{ LkdsjActivity.class, "路况大数据", "http://report.amap.com/detail.do?city=420100" },
				{ DthcActivity.class, "地铁换乘", "http://www.wuhanrt.com/" },
				{ DtxlActivity.class, "地铁线路", "http://www.wuhanrt.com/" },
				{ CkydActivity.class, "出口引导", "http://www.wuhanrt.com/" },
				{ JtfwActivity.class, "交通通告", "http://hb.122.gov.cn/" },
				{ WhzxActivity.class, "武汉资讯", "http://m.cjn.cn/" },
				{ YyghActivity.class, "挂号咨询", "http://www.guahao.com/" },
				{ RxdhActivity.class, "12315投诉", "http://www.12315.cn/" },
				{ GjjActivity.class, "公积金", "http://www.whgjj.org.cn/" },
				{ JzActivity.class, "居住证", "http://www.whga.gov.cn/" },
				{ WzActivity.class, "违章", "http://hb.122.gov.cn/" },
				{ ClglActivity.class, "车辆管理", "http://hb.122.gov.cn/" },
				{ SfActivity.class, "水费", "http://www.whwater.com/" },
				{ GovServiceActivity.class, "政务服务", "http://www.wuhan.gov.cn/" },
				{ HfActivity.class, "话费", "http://www.10086.cn/" },
				{ KdcxActivity.class, "快递查询", "http://m.kuaidi100.com/" },
				{ MogujieAdActivity.class, "蘑菇街", BianMinFragment.url },
				{ ZbyActivity.class, "周边游", "http://m.ly.com/" },
				{ MeituanActivity.class, "美团", "http://i.meituan.com/" },
				{ TuangouActivity.class, "团购", "http://m.dianping.com/" },
				{ DianyingActivity.class, "电影", "http://m.maoyan.com/" },
				{ WaimaiActivity.class, "外卖", "http://h5.ele.me/" },
				{ MogujieActivity.class, "蘑菇街", "http://m.mogujie.com/" },
				{ MeizhuangActivity.class, "美妆", "http://m.jumei.com/" } };
		for (Object[] page : pages) {
			// The cast is unchecked because the row stores the class as Object.
			@SuppressWarnings("unchecked")
			Activity activity = Robolectric.buildActivity((Class<Activity>) page[0]).setup().get();
			assertEquals(page[1], ((TextView) activity.findViewById(R.id.NavigateTitle)).getText().toString());
			// The WebView shadow records the last loadUrl argument without any network access.
			assertEquals(page[2], shadowOf((WebView) activity.findViewById(R.id.wv)).getLastLoadedUrl());
			activity.findViewById(R.id.backlay).performClick();
			// Back only finishes the screen; each row gets a new activity.
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void navigationTabLoadsTheNavigationPage() {
		TestSupport.reset();
		MainActivity main = TestSupport.launchMain();
		// Switching to the navigation tab puts its fragment's WebView in the hierarchy, and the
		// first wv found must carry that page's start address.
		main.findViewById(R.id.web_search).performClick();
		WebView web = (WebView) main.findViewById(R.id.wv);
		assertEquals("http://m.hao123.com/", shadowOf(web).getLastLoadedUrl());
	}
}
