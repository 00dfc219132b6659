/*
 * Fetches a URL over HTTP and returns the response body as one string, read as UTF-8. readLine
 * drops line breaks, so multi-line bodies come back joined. main is a console check that prints
 * one response.
 */
package com.beltatix.iwuhan;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

public class useJson {
	protected String getJsonString(String urlPath) throws Exception {// 传入的urlPath是路径
		// 构建请求
		URL url = new URL(urlPath);// 建立http连接
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 开始连接
		conn.connect();
		// 获取返回数据
		InputStream is = conn.getInputStream();
		Reader isr = new InputStreamReader(is, "UTF-8");
		BufferedReader br = new BufferedReader(isr);
		String str = "";
		StringBuffer sb = new StringBuffer();

		try {
			while ((str = br.readLine()) != null) {
				sb.append(str);
			}
		} finally {
			// Closing the reader also closes the underlying input stream, and disconnect releases
			// the connection, even when reading fails.
			isr.close();
			conn.disconnect();
		}
		return sb.toString();// 这个sb就是返回来的json了
	}

	public static void main(String[] args) {
		useJson tu = new useJson();
		try {
			System.out
					.println(tu
							.getJsonString("http://203.0.113.10/smp/webauthservlet?kind=preLogin&nasIp=172.21.255.22&t=wireless-v2&userId=13800000000&password=PASSWORD&userIp=192.168.69.124&wlanacname=0001.0027.270.01&isApp=1"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
