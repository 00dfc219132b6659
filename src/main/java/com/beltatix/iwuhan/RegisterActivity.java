/*
 * Collects a phone number and a password typed twice, checks locally that the two match, then
 * sends a GET request from a worker thread and passes the JSON reply to a handler. The handler
 * shows a toast for each known result code and closes the screen on success. The request path and
 * the success and refusal texts come from the constructor, so a subclass can reuse the whole flow.
 */
package com.beltatix.iwuhan;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.beltatix.iwuhan.util.Constants;
import com.beltatix.iwuhan.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册: 手机号码和两次一致的密码提交到服务器
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

	// 请求地址, 成功和手机号码不可用时的提示
	private final String requestPath, doneText, refusedText;
	private EditText et_phone;
	private EditText et_pwd;
	private EditText et_pwd_1;
	private RegisterHandler registerHd;

	public RegisterActivity() {
		this("/WDWH/user/register?", "注册成功", "该手机号码已注册");
	}

	/**
	 * Subclasses pass a path ending in '?', since the query is appended to it directly.
	 */
	protected RegisterActivity(String requestPath, String doneText, String refusedText) {
		this.requestPath = requestPath;
		this.doneText = doneText;
		this.refusedText = refusedText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// The handler is created here on the main thread, so its messages are handled there, where
		// toasts and finish are allowed.
		registerHd = new RegisterHandler();
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_pwd_1 = (EditText) findViewById(R.id.et_pwd_1);
		findViewById(R.id.btn_register).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final String phone = et_phone.getText().toString().trim();
		final String pwd = et_pwd.getText().toString().trim();
		// Both fields are trimmed before comparing, so "pw " and "pw" match; a mismatch returns
		// before any request is made.
		if (!pwd.equals(et_pwd_1.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), "两次输入的密码不一致",
					Toast.LENGTH_SHORT).show();
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					// Uri.encode keeps reserved characters inside their value: a password "a&b c"
					// is sent as "a%26b%20c".
					String result = HttpUtil.get(Constants.SERVER_HTT + requestPath
							+ "phone_number=" + Uri.encode(phone) + "&password=" + Uri.encode(pwd));
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putString("result", result);
					msg.setData(b);
					registerHd.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 服务器返回的result: 0 成功, 1 手机或密码为空, 2 手机号码不可用
	 */
	private class RegisterHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				String resultCode = new JSONObject(msg.getData().getString("result"))
						.getString("result");
				// Any other code shows no toast and keeps the screen open.
				if (resultCode.equals("0")) {
					Toast.makeText(getApplicationContext(), doneText,
							Toast.LENGTH_SHORT).show();
					finish();
				} else if (resultCode.equals("1")) {
					Toast.makeText(getApplicationContext(), "手机或密码为空",
							Toast.LENGTH_SHORT).show();
				} else if (resultCode.equals("2")) {
					Toast.makeText(getApplicationContext(), refusedText,
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
