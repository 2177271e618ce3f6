/*
 * Starts the requests for the common config and the FTP account, then moves on to MeActivity
 * through turnToActivity. turnToActivity runs at once and does not wait for either reply.
 */
package com.braleno.jianwei.ui;

import android.os.Bundle;
import android.os.Handler;

import com.braleno.jianwei.base.BaseActivity;
import com.braleno.jianwei.http.UserController;
import com.braleno.jianwei.ui.me.MeActivity;

/**
 * 登录后的主界面: 取公共配置与FTP账号, 然后显示"我的"
 */
public class MainActivity extends BaseActivity {

	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserController.getInstance().requestCommonConfig(handler, this);
		UserController.getInstance().requestFtpConfig(handler, this);
		turnToActivity(MeActivity.class, true);
	}
}
