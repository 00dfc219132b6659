/*
 * Signs a user in with a phone number and password by sending a GET request to the server's login
 * endpoint, then reports the outcome. A login click copies the two inputs into fields and into
 * Constants, then starts LoginThread off the main thread. LoginThread saves the entered values to
 * the "login_data" preferences, sends the request and posts the body, or "fail" for a non-200
 * status, to LoginHandler under "re_login". LoginHandler parses the JSON "result" code. On "0" it
 * stores the credentials again, sets Constants.isLogin and closes the screen.
 */
package com.beltatix.iwuhan;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.beltatix.iwuhan.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {

	private Button btn_register;
	private Button btn_back;
	private Button btn_login;
	private LoginHandler loginHd;
	// 输入框输入的内容
	private EditText edt_login_mobile;
	private EditText edt_login_pwd;
	// 登进输入的手机号码与密码
	private String login_mobile;
	private String login_pwd;
	private Button button_retrievepassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// 登陆的消息处理器
		loginHd = new LoginHandler();
		init();
	}

	/**初始化*/
	private void init() {
		btn_register = (Button) findViewById(R.id.button_register_account);
		btn_back = (Button) findViewById(R.id.back);
		edt_login_mobile = (EditText) findViewById(R.id.edittext_mobile_login);
		edt_login_pwd = (EditText) findViewById(R.id.edittext_password_login);
		btn_login = (Button) findViewById(R.id.button_login);
		// 忘记密码
		button_retrievepassword = (Button) findViewById(R.id.button_retrievepassword);
		btn_register.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		button_retrievepassword.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		Intent intent;
		switch (v.getId()) {
		// 返回
		case R.id.back:
			finish();
			break;
		// 注册请求
		case R.id.button_register_account:
			intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		// 登陆请求
		case R.id.button_login:
			// These values are not trimmed, while LoginThread trims its own copy for the request,
			// so the saved values can keep surrounding spaces that the server never saw.
			login_mobile = edt_login_mobile.getText().toString();
			login_pwd = edt_login_pwd.getText().toString();
			// Constants.mobile is later sent as userId in MainActivity's Wi-Fi authentication
			// request.
			Constants.mobile = login_mobile;
			Constants.pwd_wifi = login_pwd;
			// The request runs on its own thread because Android rejects network calls on the main
			// thread.
			new Thread(new LoginThread()).start();
			break;
		// 忘记密码
		case R.id.button_retrievepassword:
			intent = new Intent(this, RePwdActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 登陆请求的线程
	 */
	private class LoginThread implements Runnable {

		@Override
		public void run() {
			// 先保存登进的手机号码和密码
			saveLastLoginInfo(login_mobile, login_pwd);
			// 请求参数
			String reqContent = "phone_number="
					+ Uri.encode(edt_login_mobile.getText().toString().trim())
					+ "&password="
					+ Uri.encode(edt_login_pwd.getText().toString().trim());
			// 请求URL
			String httpUrl = Constants.SERVER_HTT + "/WDWH/user/login?";
			httpUrl += reqContent;
			try {
				// 日志中不输出密码
				String logUrl = httpUrl.substring(0,
						httpUrl.indexOf("&password=")) + "&password=***";
				System.out
						.println("登陆请求===" + URLDecoder.decode(logUrl, "UTF-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpRequest = new HttpGet(httpUrl);
			try {
				HttpResponse httpResponse = httpclient.execute(httpRequest);
				// A non-200 reply still sends "fail". The handler's JSON parse then throws and is
				// caught, so the user sees no toast.
				String result = "fail";
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					result = EntityUtils.toString(httpResponse.getEntity())
							.trim();
					System.out.println("result==" + result);
				}
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("re_login", result);
				msg.setData(b);
				loginHd.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 保存上一次登录的信息
	private void saveLastLoginInfo(String loginid, String password) {
		// These keys are the same ones LoginHandler writes after a successful login.
		SharedPreferences.Editor sharedata = getSharedPreferences("login_data", MODE_PRIVATE).edit();
		sharedata.putString("LAST_LOGIN_USER_ID", loginid);
		sharedata.putString("LAST_LOGIN_PASSWORD", password);
		sharedata.commit();
	}

	/**
	 * 登陆消息处理器
	 */
	private class LoginHandler extends Handler {

		public LoginHandler() {
			super();
		}

		public LoginHandler(Looper L) {
			super();
		}

		private String result;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			result = msg.getData().getString("re_login");
			if (result != null) {
				try {
					JSONObject dataObject = new JSONObject(result);
					// getString throws JSONException when the "result" key is missing, and the
					// catch below only prints it.
					String resultCode = dataObject.getString("result");
					// 0 代表登陆成功
					if (resultCode.equalsIgnoreCase("0")) {
						// 保存数据到sharedata
						SharedPreferences.Editor sharedata = getSharedPreferences("login_data", MODE_PRIVATE)
								.edit();
						sharedata.putString("LAST_LOGIN_USER_ID", login_mobile);
						sharedata.putString("LAST_LOGIN_PASSWORD", login_pwd);
						sharedata.commit();
						Toast.makeText(getApplicationContext(), "登录成功",
								Toast.LENGTH_SHORT).show();
						LoginActivity.this.finish();
						// MainActivity reads this flag to choose between the account or Wi-Fi
						// screens and this login screen.
						Constants.isLogin = true;
					} else if (resultCode.equalsIgnoreCase("1")) {
						Toast.makeText(getApplicationContext(), "手机或密码为空",
								Toast.LENGTH_SHORT).show();
					} else if (resultCode.equalsIgnoreCase("2")) {
						Toast.makeText(getApplicationContext(), "用户名或密码错误",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
