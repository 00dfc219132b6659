/*
 * Saves a non-empty wifi password into the shared state, marks it as saved, confirms with a toast
 * and closes.
 */
package com.beltatix.iwuhan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.beltatix.iwuhan.util.Constants;

/**
 * 保存iWuhan-Free认证用的wifi密码
 */
public class WifiPwdActivity extends Activity implements View.OnClickListener {

	private EditText edt_wifi_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifipwd);
		edt_wifi_pwd = (EditText) findViewById(R.id.edittext_wifi_pwd);
		findViewById(R.id.button_xiugai).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String pwd = edt_wifi_pwd.getText().toString().trim();
		// Checked after trimming, so input made only of spaces counts as empty and nothing is
		// saved.
		if (pwd.length() == 0) {
			Toast.makeText(getApplicationContext(), "wifi密码为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// HttpUtil.httTest later copies this value into JsonUtil.pwd; logout clears only the flag.
		Constants.pwd_wifi = pwd;
		Constants.isWifiPwd = true;
		Toast.makeText(getApplicationContext(), "wifi密码已保存", Toast.LENGTH_SHORT).show();
		finish();
	}
}
