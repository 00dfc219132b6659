/*
 * Static fields holding the portal's authentication values and the saved password.
 */
package com.beltatix.iwuhan.util;

/**
 * 门户json返回的认证参数, pwd为保存的wifi密码
 */
public class JsonUtil {
	public static String nasIp, pwd, userIp, wlanacname, ssid, mac;
}
