/*
 * Checks that weather loaded from the local server reaches MainActivity's panel, that an unknown
 * city leaves the fields empty, that an unreachable server is reported with a toast, and that the
 * weather icon follows WeatherUtil.weather0.
 */
package com.beltatix.iwuhan;

import static com.beltatix.iwuhan.TestSupport.resId;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.beltatix.iwuhan.util.Constants;
import com.beltatix.iwuhan.util.WeatherUtil;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

	@Before
	public void setUp() {
		TestSupport.reset();
	}

	@Test
	public void panelShowsTheLoadedWeatherOnceRebuilt() throws Exception {
		TestSupport.startStub();
		MainActivity main = TestSupport.launchMain();
		// reset emptied pm25, so a non-empty value means the background load has finished.
		TestSupport.waitFor(10, () -> !WeatherUtil.pm25.isEmpty());
		// Leaving the panel's page and coming back rebuilds it from the now-filled WeatherUtil
		// fields.
		main.findViewById(R.id.download).performClick();
		main.findViewById(R.id.bianmin).performClick();
		// Thirteen characters are the city, a space and the ten-character yyyy-MM-dd date; the
		// weekday after them is not compared.
		assertEquals("武汉 " + LocalDate.now(), text(main, R.id.weather_tv1).substring(0, 13));
		assertEquals("多云 8℃~15℃", text(main, R.id.weather_tv2));
		assertEquals("空气质量:PM25值  75", text(main, R.id.weather_tv3));
		assertEquals(R.drawable.a0003_b, resId(main.findViewById(R.id.img_photo).getBackground()));
	}

	@Test
	public void anUnknownCityLeavesTheWeatherEmpty() throws Exception {
		TestSupport.startStub();
		WeatherUtil.getWeather("火星");
		assertEquals("", WeatherUtil.currentCity + WeatherUtil.weather0 + WeatherUtil.pm25);
	}

	@Test
	public void panelReportsAFailedLoad() throws Exception {
		Constants.SERVER_HTT = "http://127.0.0.1:9"; // nothing listens there
		TestSupport.launchMain();
		TestSupport.waitForToast("网络异常,天气加载失败");
	}

	@Test
	public void eachWeatherKindPicksItsIcon() {
		Constants.SERVER_HTT = "http://127.0.0.1:9";
		String[] kinds = { "晴", "阴", "雷阵雨", "小雪" };
		int[] icons = { R.drawable.a0001_b, R.drawable.a0003_b, R.drawable.a0015_b, R.drawable.a0027_b };
		for (int i = 0; i < kinds.length; i++) {
			// Set before launch, because the icon is checked right after setup with no looper run.
			WeatherUtil.weather0 = kinds[i];
			MainActivity main = TestSupport.launchMain();
			assertEquals(kinds[i], icons[i], resId(main.findViewById(R.id.img_photo).getBackground()));
		}
		assertEquals(0, ShadowToast.shownToastCount());
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
