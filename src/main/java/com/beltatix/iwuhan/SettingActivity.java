/*
 * Handles the settings screen's two buttons: one closes just this screen, the other closes the
 * whole app.
 */
package com.beltatix.iwuhan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 设置: 返回, 退出应用
 */
public class SettingActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.exit_apk).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:// 返回
			finish();
			break;
		case R.id.exit_apk:// 退出: 关闭所有界面, 结束应用
			// finishAffinity closes this activity and the ones below it in the task before
			// killProcess ends the process.
			finishAffinity();
			android.os.Process.killProcess(android.os.Process.myPid());
			break;
		}
	}
}
