/*
 * Tests the one-tap WiFi login against the local server. loggedInOn registers a user and logs in
 * through LoginActivity, saves a WiFi password through WifiPwdActivity and gives Robolectric's
 * WifiManager an SSID; the wifi button on MainActivity then runs the app's portal login. setUp
 * logs the test address out on the server, so each test starts out redirected to the portal. Test
 * here is the app's wifi.Test class, which is why JUnit's annotation is written in full.
 */
package com.beltatix.iwuhan;

import static com.beltatix.iwuhan.TestSupport.assertStarted;
import static com.beltatix.iwuhan.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import com.beltatix.iwuhan.util.Constants;
import com.beltatix.iwuhan.util.HttpUtil;
import com.beltatix.iwuhan.util.JsonUtil;
import com.beltatix.iwuhan.util.Wifiinfo;
import com.beltatix.iwuhan.wifi.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiTest {

	private static final String PORTAL = "http://127.0.0.1/portal";

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		TestSupport.startStub();
		HttpUtil.httLogOutTest(Constants.SERVER_HTT + "/smp/webauthservlet?kind=logout"); // this address starts offline
	}

	@org.junit.Test
	public void wifiPasswordIsSavedOrRefusedWhenEmpty() throws Exception {
		Constants.isLogin = true;
		// isLogin is set directly in place of a login; with no WiFi password saved, the wifi
		// button starts WifiPwdActivity.
		TestSupport.launchMain().findViewById(R.id.wifi).performClick();
		assertStarted(WifiPwdActivity.class);
		WifiPwdActivity wifiPwd = saveWifiPassword("");
		assertEquals("wifi密码为空", ShadowToast.getTextOfLatestToast());
		assertFalse(wifiPwd.isFinishing() || Constants.isWifiPwd);
		// Builds a new activity each time; saving a non-empty password finishes it.
		wifiPwd = saveWifiPassword("wifi1");
		assertTrue(wifiPwd.isFinishing());
		assertTrue(Constants.isWifiPwd);
		assertEquals("wifi1", Constants.pwd_wifi);
	}

	@org.junit.Test
	public void oneTapLoginPassesThePortal() throws Exception {
		MainActivity main = loggedInOn("iWuhanFree", "pw1", "pw1");
		main.findViewById(R.id.wifi).performClick();
		waitForToast("认证返回值:{\"result\":\"0\",\"message\":\"认证成功\"}");
		// These come from the server's redirect and its isApp=1 portal reply, which the server
		// builds from its fixed controller name and AP MAC and from the caller's address.
		assertEquals(PORTAL, Wifiinfo.re_url);
		assertEquals("http://127.0.0.1/smp/webauthservlet", Wifiinfo.rz_url);
		assertEquals("stub-ac", Wifiinfo.wlanacname);
		assertEquals("02:00:00:00:00:01", Wifiinfo.wlanmac);
		assertEquals("127.0.0.1", JsonUtil.userIp);
		// Waits until both app threads have left their code, so the check below does not run
		// beside them.
		TestSupport.waitFor(5, () -> TestSupport.threadsIn(MainActivity.class.getName() + "$WifiThread",
				MainActivity.class.getName() + "$RenZhengThread") == 0);
		Test.getRedirectInfo();
		assertEquals("http://www.baidu.com/", Constants.TEST_URL); // online now: no redirect
	}

	@org.junit.Test
	public void oneTapLoginWithAWrongWifiPasswordIsRefused() throws Exception {
		// This spelling also gets past the app's network check; the refusal comes from the wrong
		// password, and the address stays offline.
		MainActivity main = loggedInOn("iWuhan-Free", "pw1", "wrong");
		main.findViewById(R.id.wifi).performClick();
		waitForToast("认证返回值:{\"result\":\"1\",\"message\":\"用户名或密码错误\"}");
		Test.getRedirectInfo();
		assertTrue(Constants.TEST_URL, Constants.TEST_URL.startsWith(PORTAL + "?"));
	}

	@org.junit.Test
	public void anotherNetworkAsksForIWuhanFree() throws Exception {
		MainActivity main = loggedInOn("HomeNet", "pw1", "pw1");
		main.findViewById(R.id.wifi).performClick();
		// The toast is read right after the click, with no looper run or waiting.
		assertEquals("请先连接iWuhan-Free", ShadowToast.getTextOfLatestToast());
	}

	@org.junit.Test
	public void useJsonPrintsThePortalsReply() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Sends plain-HTTP requests that use the JDK's proxy settings to the local server,
		// whatever host they name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "80");
		try {
			System.setOut(new PrintStream(printed, true, "UTF-8"));
			useJson.main(new String[0]);
		} finally {
			System.setOut(out);
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		// trim drops the line end of the print.
		assertEquals("{\"result\":\"1\",\"message\":\"用户名或密码错误\"}", printed.toString("UTF-8").trim());
	}

	@org.junit.Test
	public void redirectCaptureKeepsTheFinalAddressAndHttWifiTestSendsItsGet() throws Exception {
		Test.getRedirectInfo();
		// A fresh offline address is redirected; TEST_URL holds the portal address that was
		// reached, with its query in the server's parameter order.
		assertTrue(Constants.TEST_URL, Constants.TEST_URL.startsWith(PORTAL + "?wlanacname=stub-ac&wlanuserip=127.0.0.1&"));
		String phone = "136" + (System.nanoTime() % 100000000 + 100000000);
		String register = Constants.SERVER_HTT + "/WDWH/user/register?phone_number=" + phone + "&password=p";
		// The register address has its own route on the server, so no redirect happens and the
		// same address comes back, while the GET itself creates the account that the login below
		// proves.
		assertEquals(register, Test.httWifiTest(register));
		TestSupport.login(phone, "p");
		waitForToast("登录成功");
	}

	/** Logged in through LoginActivity, with a WiFi password saved, on the given network. */
	private static MainActivity loggedInOn(String ssid, String pwd, String wifiPwd) throws Exception {
		String phone = TestSupport.register(pwd);
		TestSupport.login(phone, pwd);
		waitForToast("登录成功");
		saveWifiPassword(wifiPwd);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		return TestSupport.launchMain();
	}

	private static WifiPwdActivity saveWifiPassword(String pwd) {
		WifiPwdActivity wifiPwd = Robolectric.buildActivity(WifiPwdActivity.class).setup().get();
		((EditText) wifiPwd.findViewById(R.id.edittext_wifi_pwd)).setText(pwd);
		wifiPwd.findViewById(R.id.button_xiugai).performClick();
		return wifiPwd;
	}
}
