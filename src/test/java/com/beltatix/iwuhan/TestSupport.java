/*
 * Shared helpers for the Robolectric tests. startStub runs stubs/StubServer.java as a separate JVM
 * once per test JVM, and reset puts the static fields of Constants and WeatherUtil back to their
 * starting values. waitFor pumps the main looper while it polls a condition, so results that the
 * app's background threads post get handled; the other helpers drive LoginActivity or read back
 * what Robolectric recorded.
 */
package com.beltatix.iwuhan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.EditText;

import com.beltatix.iwuhan.util.Constants;
import com.beltatix.iwuhan.util.HttpUtil;
import com.beltatix.iwuhan.util.WeatherUtil;

import java.io.File;
import java.net.Socket;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: the stand-in server, the app's static state, waiting on its threads. */
public class TestSupport {

	/**
	 * The server process, non-null once started and kept for the whole JVM, so every test class
	 * shares it.
	 */
	private static Process stub;
	private static int phones;

	/** Starts stubs/StubServer.java on port 80 once for this JVM. */
	static synchronized void startStub() throws Exception {
		if (stub != null) return;
		// Uses the running JVM's own java launcher, which runs a single source file directly; the
		// relative paths assume the project's root as the working directory.
		String java = System.getProperty("java.home") + "/bin/java";
		stub = new ProcessBuilder(java, "stubs/StubServer.java").redirectErrorStream(true)
				.redirectOutput(new File("target/stub.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
		for (int i = 0; i < 300; i++) {
			try (Socket s = new Socket("127.0.0.1", 80)) {
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		throw new AssertionError("stubs/StubServer.java did not start, see target/stub.log");
	}

	/** The app keeps its state in statics, which outlive a test in Robolectric. */
	static void reset() {
		Constants.SERVER_HTT = "http://127.0.0.1";
		Constants.isLogin = false;
		Constants.isWifiPwd = false;
		Constants.mobile = Constants.pwd_wifi = Constants.rz_result = Constants.TEST_URL = null;
		// Empty strings, not null, because WeatherTest waits for pm25 to become non-empty.
		WeatherUtil.currentCity = WeatherUtil.date0 = WeatherUtil.weather0 = "";
		WeatherUtil.temperature0 = WeatherUtil.pm25 = "";
	}

	/** Runs the main looper until done holds, for the app's background requests. */
	static void waitFor(int seconds, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			// Runs the tasks queued on the main looper, then checks done; between passes it sleeps
			// 20 ms.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			Thread.sleep(20);
		}
		throw new AssertionError("not done in " + seconds + " s");
	}

	/** How many live threads are running code of one of the named classes. */
	static long threadsIn(String... classNames) {
		// A thread counts while any frame of its current stack belongs to a listed class; nested
		// classes need their binary names, such as MainActivity$WifiThread.
		return Thread.getAllStackTraces().keySet().stream().filter(thread -> Arrays.stream(thread.getStackTrace())
				.anyMatch(frame -> Arrays.asList(classNames).contains(frame.getClassName()))).count();
	}

	static void waitForToast(String text) throws InterruptedException {
		waitFor(10, () -> ShadowToast.showedToast(text));
	}

	/** A new phone number registered on the stand-in with this password. */
	static String register(String pwd) throws Exception {
		// With a remainder of 12345678 and phones at 0 this gives 139112345678; the counter keeps
		// numbers apart when two remainders match.
		String phone = "139" + (System.nanoTime() % 100000000 + 100000000 + phones++);
		// The reply is not checked, so a failed registration only shows later, as a failed login.
		HttpUtil.get(Constants.SERVER_HTT + "/WDWH/user/register?phone_number=" + phone + "&password=" + pwd);
		return phone;
	}

	static LoginActivity login(String phone, String pwd) throws InterruptedException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edittext_mobile_login)).setText(phone);
		((EditText) login.findViewById(R.id.edittext_password_login)).setText(pwd);
		login.findViewById(R.id.button_login).performClick();
		return login;
	}

	static MainActivity launchMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static Intent nextStarted() {
		// Removes the intent it returns, so each call gives the next started activity, or null
		// when none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void assertStarted(Class<?> activity) {
		Intent intent = nextStarted();
		assertTrue("nothing started, expected " + activity.getSimpleName(), intent != null);
		assertEquals(activity.getName(), intent.getComponent().getClassName());
	}

	static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}
}
