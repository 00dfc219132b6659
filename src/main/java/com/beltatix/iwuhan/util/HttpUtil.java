/*
 * Wraps blocking GET calls, each with a fresh client, and copies parts of the replies into the
 * static holders Wifiinfo, JsonUtil and Constants. httTestFirst follows redirects and keeps the
 * final address and query values, httTest reads the portal JSON, and httTestOver stores the
 * authentication reply. Because every call blocks on the network, callers run them off the main
 * thread.
 */
package com.beltatix.iwuhan.util;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import com.beltatix.iwuhan.wifi.Test;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 网络请求: get供天气和账号请求共用, 其余为iWuhan-Free一键认证
 */
public class HttpUtil {

	// GET请求, 返回响应内容
	public static String get(String url) throws IOException {
		// A new client per call; the finally shuts its connection manager down even when execute
		// or reading throws.
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpResponse response = httpclient.execute(new HttpGet(url));
			// The body is decoded as UTF-8 and trimmed, whatever the status code.
			return EntityUtils.toString(response.getEntity(), "UTF-8").trim();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	// 访问url, 被重定向到门户时截取门户地址和参数
	public static void httTestFirst(String url) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpContext localContext = new BasicHttpContext();
		try {
			// DefaultHttpClient follows redirects for GET, and the context then records the target
			// host and request of the last hop.
			HttpResponse response = httpclient.execute(new HttpGet(url), localContext);
			EntityUtils.consume(response.getEntity());
			HttpHost host = (HttpHost) localContext.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
			URI uri = ((HttpUriRequest) localContext.getAttribute(ExecutionContext.HTTP_REQUEST)).getURI();
			// With a final request to <host>/portal/a.jsp?wlanuserip=u, re_url becomes
			// <host>/portal/a.jsp and rz_url becomes <host>/smp/webauthservlet.
			Wifiinfo.re_url = host.toURI() + uri.getPath();
			Wifiinfo.rz_url = host.toURI() + "/smp/webauthservlet";
			Map<String, String> params = new HashMap<String, String>();
			// A repeated name keeps its last value; a name that is absent makes its field below
			// null.
			for (NameValuePair param : URLEncodedUtils.parse(uri, "UTF-8")) {
				params.put(param.getName(), param.getValue());
			}
			Wifiinfo.wlanacname = params.get("wlanacname");
			Wifiinfo.wlanuserip = params.get("wlanuserip");
			Wifiinfo.wlanacip = params.get("wlanacip");
			// wlanmac is filled from the wlanapmac parameter.
			Wifiinfo.wlanmac = params.get("wlanapmac");
			Wifiinfo.wlanusermac = params.get("wlanusermac");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	// 请求门户参数, 读出认证需要的值
	public static void httTest(String url) throws Exception {
		// The raw reply is stored before parsing; getString throws on a missing key, leaving the
		// JsonUtil fields set before it updated.
		Wifiinfo.json_result = get(url);
		JSONObject json = new JSONObject(Wifiinfo.json_result);
		JsonUtil.nasIp = json.getString("nasIp");
		JsonUtil.userIp = json.getString("userIp");
		JsonUtil.wlanacname = json.getString("wlanacname");
		JsonUtil.ssid = json.getString("ssid");
		JsonUtil.mac = json.getString("mac");
		// The saved wifi password is copied at call time, so a later change needs another call.
		JsonUtil.pwd = Constants.pwd_wifi;
	}

	// 认证请求
	public static void httTestOver(String url) throws IOException {
		Constants.rz_result = get(url);
	}

	// 下线请求
	public static void httLogOutTest(String url) {
		Test.httWifiTest(url);
	}
}
