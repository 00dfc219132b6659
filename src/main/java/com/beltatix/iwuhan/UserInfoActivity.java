/*
 * Shows the logged-in phone from the shared state and logs out by clearing the login and wifi
 * flags.
 */
package com.beltatix.iwuhan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beltatix.iwuhan.util.Constants;

/**
 * 用户信息: 显示登录的手机号码, 注销
 */
public class UserInfoActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		((TextView) findViewById(R.id.text_mobile)).setText("手机号码: " + Constants.mobile);
		findViewById(R.id.button_zhuxiao).setOnClickListener(this);
	}

	// 注销
	@Override
	public void onClick(View v) {
		// Clearing isWifiPwd too means the wifi password screen must be used again before that
		// flag is true; mobile keeps its value.
		Constants.isLogin = false;
		Constants.isWifiPwd = false;
		finish();
	}
}
