/*
 * Holds app-wide mutable state in static fields shared by the screens and the network helpers.
 */
package com.beltatix.iwuhan.util;

import android.graphics.drawable.Drawable;

/**
 * 全局状态与设置
 */
public class Constants {
	// 应用服务器地址
	public static String SERVER_HTT = "http://127.0.0.1";
	// 登录的手机号码与wifi密码
	public static String mobile;
	public static String pwd_wifi;
	public static boolean isLogin = false;
	/**
	 * Set true only by WifiPwdActivity after a non-empty save; logout clears it.
	 */
	public static boolean isWifiPwd = false;
	// 天气图标
	public static Drawable qing, yin, yu, xue;
	// 认证返回值
	public static String rz_result;
	// 重定向后的完整地址
	public static String TEST_URL;
}
