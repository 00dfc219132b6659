package com.beltatix.iwuhan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltatix.iwuhan.util.WeatherUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app (MainActivity, as the launcher does) in Robolectric against the server at
 * Constants.SERVER_HTT and prints what its screen shows. The README's start command; left out of
 * the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		MainActivity main = TestSupport.launchMain();
		// the weather shows once the 便民 page is rebuilt after its load, as after a visit to 下载
		for (int i = 0; i < 100 && WeatherUtil.pm25.isEmpty(); i++) {
			Thread.sleep(50);
		}
		main.findViewById(R.id.download).performClick();
		main.findViewById(R.id.bianmin).performClick();
		System.out.println("==== " + main.getTitle() + " ====");
		print(main.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// Hidden views and everything inside them are skipped; only non-empty texts are printed.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Each level of nesting adds two spaces of indent.
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
