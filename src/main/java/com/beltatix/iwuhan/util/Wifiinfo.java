/*
 * Static fields for the portal address, authentication address, portal JSON and redirect query
 * values.
 */
package com.beltatix.iwuhan.util;

/**
 * 重定向截取的门户地址与参数
 */
public class Wifiinfo {
	// 门户地址(不含参数)与认证地址
	public static String re_url, rz_url;
	// 门户返回的json
	public static String json_result;
	public static String wlanacname, wlanuserip, wlanacip, wlanmac, wlanusermac;
}
