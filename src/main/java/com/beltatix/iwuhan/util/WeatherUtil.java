/*
 * Fetches one city's weather from the app server and keeps its values in static strings.
 */
package com.beltatix.iwuhan.util;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 当天天气, 由getWeather从服务器加载
 */
public class WeatherUtil {
	/**
	 * Start as empty strings, so they can be shown or checked with isEmpty before any load.
	 */
	public static String currentCity = "", date0 = "", weather0 = "",
			temperature0 = "", pm25 = "";

	// 请求城市的天气, 失败时各值保持不变
	public static void getWeather(String city) {
		try {
			JSONObject weather = new JSONObject(HttpUtil.get(Constants.SERVER_HTT
					+ "/WDWH/weather?city=" + URLEncoder.encode(city, "UTF-8")));
			// Any other result keeps the old values; a missing key throws midway, leaving the
			// earlier fields updated.
			if (weather.getString("result").equals("0")) {
				currentCity = weather.getString("currentCity");
				date0 = weather.getString("date");
				weather0 = weather.getString("weather");
				temperature0 = weather.getString("temperature");
				pm25 = weather.getString("pm25");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
