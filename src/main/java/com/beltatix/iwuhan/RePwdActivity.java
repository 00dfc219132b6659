/*
 * Reuses the registration screen to reset a registered phone's password, sending to the reset path
 * and relabelling the submit button.
 */
package com.beltatix.iwuhan;

import android.os.Bundle;
import android.widget.Button;

/**
 * 找回密码: 已注册的手机号码设置新密码, 用注册的界面
 */
public class RePwdActivity extends RegisterActivity {

	public RePwdActivity() {
		super("/WDWH/user/repwd?", "密码已重置", "该手机号码未注册");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((Button) findViewById(R.id.btn_register)).setText("重置密码");
	}
}
