/*
 * Drives the register, password reset, login, user info and settings screens under Robolectric
 * through their buttons. Each test checks toasts, whether each screen finishes and the static
 * login flags. Every test first calls TestSupport.reset and startStub, then uses TestSupport
 * helpers to register a phone, open login and wait for replies.
 */
package com.beltatix.iwuhan;

import static com.beltatix.iwuhan.TestSupport.assertStarted;
import static com.beltatix.iwuhan.TestSupport.login;
import static com.beltatix.iwuhan.TestSupport.register;
import static com.beltatix.iwuhan.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beltatix.iwuhan.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		TestSupport.startStub();
	}

	@Test
	public void loginWithTheRightPasswordClosesTheScreen() throws Exception {
		String phone = register("pw1");
		LoginActivity login = login(phone, "pw1");
		// The reply comes back through a worker thread and then the handler, so the toast is
		// awaited rather than read at once.
		waitForToast("登录成功");
		assertTrue(login.isFinishing());
		assertTrue(Constants.isLogin);
		// Waits until no LoginThread is left, so none is still running when the next test resets
		// the state.
		TestSupport.waitFor(5, () -> TestSupport.threadsIn(LoginActivity.class.getName() + "$LoginThread") == 0);
	}

	@Test
	public void loginRefusesWrongOrEmptyFieldsAndLinksItsScreens() throws Exception {
		String phone = register("pw1");
		LoginActivity login = login(phone, "nope");
		waitForToast("用户名或密码错误");
		// An empty password is still sent; the reply's code 1 gives the empty-field toast.
		login = login(phone, "");
		waitForToast("手机或密码为空");
		assertFalse(login.isFinishing());
		assertFalse(Constants.isLogin);
		login.findViewById(R.id.button_register_account).performClick();
		assertStarted(RegisterActivity.class);
		login.findViewById(R.id.button_retrievepassword).performClick();
		assertStarted(RePwdActivity.class);
		login.findViewById(R.id.back).performClick();
		assertTrue(login.isFinishing());
	}

	@Test
	public void registeredPhoneCanLogIn() throws Exception {
		// A remainder of 12345678 gives 112345678, so the phone becomes "137112345678"; the clock
		// makes it differ between runs.
		String phone = "137" + (System.nanoTime() % 100000000 + 100000000);
		// Space, &, #, + and % travel as %20, %26, %23, %2B and %25, and the later login with the
		// same string shows that they were stored intact.
		String pwd = "n w&1#+%";
		Activity register = submit(RegisterActivity.class, phone, pwd, pwd);
		waitForToast("注册成功");
		assertTrue(register.isFinishing());
		login(phone, pwd);
		waitForToast("登录成功");
	}

	@Test
	public void registerRefusesDifferentPasswordsOrATakenPhone() throws Exception {
		String phone = register("pw1");
		// Different passwords are refused before any request, so the latest toast is checked at
		// once.
		Activity register = submit(RegisterActivity.class, phone + "0", "a", "b");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// The phone from register is already taken, so code 2 shows the register screen's refusal
		// text and keeps the screen open.
		register = submit(RegisterActivity.class, phone, "pw2", "pw2");
		waitForToast("该手机号码已注册");
		assertFalse(register.isFinishing());
	}

	@Test
	public void retrievedPasswordReplacesTheOldOne() throws Exception {
		String phone = register("old1");
		Activity rePwd = submit(RePwdActivity.class, phone, "new2", "new2");
		// The label comes from RePwdActivity.onCreate and is set before any reply arrives.
		assertEquals("重置密码", ((Button) rePwd.findViewById(R.id.btn_register)).getText().toString());
		waitForToast("密码已重置");
		assertTrue(rePwd.isFinishing());
		login(phone, "old1");
		waitForToast("用户名或密码错误");
		login(phone, "new2");
		waitForToast("登录成功");
	}

	@Test
	public void retrievePasswordRefusesAnUnknownPhone() throws Exception {
		Activity rePwd = submit(RePwdActivity.class, "10000000000", "x", "x");
		waitForToast("该手机号码未注册");
		assertFalse(rePwd.isFinishing());
	}

	@Test
	public void userInfoShowsThePhoneAndLogsOut() throws Exception {
		String phone = register("pw1");
		login(phone, "pw1");
		waitForToast("登录成功");
		MainActivity main = TestSupport.launchMain();
		main.findViewById(R.id.image_user).performClick();
		assertStarted(UserInfoActivity.class);
		// assertStarted checks only that the screen was started, so the screen is built here to
		// read its text.
		UserInfoActivity user = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		assertTrue(((TextView) user.findViewById(R.id.text_mobile)).getText().toString().contains(phone));
		// Set first so that the logout's clearing of it can be observed.
		Constants.isWifiPwd = true;
		user.findViewById(R.id.button_zhuxiao).performClick();
		assertTrue(user.isFinishing());
		assertFalse(Constants.isLogin || Constants.isWifiPwd);
		main.findViewById(R.id.image_user).performClick();
		assertStarted(LoginActivity.class);
	}

	@Test
	public void settingsGoBackOrExitTheApp() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.btn_left).performClick();
		assertTrue(setting.isFinishing());
		// ShadowProcess records killProcess instead of ending the test JVM.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.exit_apk).performClick();
		assertTrue(setting.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/**
	 * Fills the three fields that both register screens share and clicks; it returns before any
	 * reply arrives.
	 */
	private static Activity submit(Class<? extends Activity> screen, String phone, String pwd, String pwd1) {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
		((EditText) activity.findViewById(R.id.et_pwd)).setText(pwd);
		((EditText) activity.findViewById(R.id.et_pwd_1)).setText(pwd1);
		activity.findViewById(R.id.btn_register).performClick();
		return activity;
	}
}
