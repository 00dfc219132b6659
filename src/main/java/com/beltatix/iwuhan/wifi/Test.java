/*
 * Sends HTTP GET requests with Apache HttpClient, each call building its own client and shutting
 * it down in a finally block. getRedirectInfo fetches a fixed page and reads the final host and
 * request from the execution context, which reflect any redirects followed. It joins them into a
 * full URL and stores it in the shared static Constants.TEST_URL. httWifiTest sends a GET to a
 * caller-given URL.
 */
package com.beltatix.iwuhan.wifi;

import com.beltatix.iwuhan.util.Constants;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

public class Test {

	public static void getRedirectInfo(){

		HttpClient httpclient = new DefaultHttpClient();
		HttpContext localContext = new BasicHttpContext();
		HttpGet get = new HttpGet("http://www.baidu.com");
		try
		{
		    HttpResponse response = httpclient.execute(get, localContext);
		    // The context is filled in during execute, so these must be read after it returns.
		    HttpHost host = (HttpHost) localContext.getAttribute(
		            ExecutionContext.HTTP_TARGET_HOST);
		    HttpUriRequest request1 = (HttpUriRequest) localContext.getAttribute( 
		            ExecutionContext.HTTP_REQUEST);
		    System.out.println("主机地址:" + host);
		    System.out.println("URI信息:" + request1.getURI());
		    //完整URL
		    String url =localContext.getAttribute(ExecutionContext.HTTP_TARGET_HOST).toString() 
		                +request1.getURI();
		    
		    // On any exception before this line, TEST_URL keeps its earlier value.
		    Constants.TEST_URL=url;
		    
		    HttpEntity entity = response.getEntity();
		    if (entity != null)
		    {
		          entity.consumeContent();
		    }
		} catch(Exception e) {
		    e.printStackTrace();
		} finally{
			httpclient.getConnectionManager().shutdown();
		}
	}
	@SuppressWarnings("deprecation")
	public static String httWifiTest(String reqContent) {
		// A malformed URI throws here, before the try, so the exception reaches the caller.
		HttpGet get = new HttpGet(reqContent);
		
		HttpClient httpClient = new DefaultHttpClient();
		try{
			// The response is not read; shutting the client down below releases its connection.
			// Failures are only printed, and the input string is always returned unchanged.
			httpClient.execute(get);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		finally{
			httpClient.getConnectionManager().shutdown();
		}
		return reqContent;
	}
}
