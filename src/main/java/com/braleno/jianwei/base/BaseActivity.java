/*
 * Base activity that subclasses extend for shared lifecycle hooks, title-bar binding,
 * screen-to-screen navigation, a loading dialog, toasts and a broadcast-driven close. onCreate
 * registers mFinishReceiver and onDestroy unregisters it, so any subclass overriding either must
 * call super or the pairing breaks. onResume and onPause each call into the application-wide
 * CustomApplication instance and Tencent StatService, and onResume also reports to JPush. One
 * ProgressDialog instance is created lazily, shared by both show methods, and dropped in
 * onDestroy.
 */
package com.braleno.jianwei.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.cdtv.protollib.model.OnClickInfo;
import com.cdtv.protollib.util.MATool;
import com.ocean.util.StringTool;
import com.tencent.stat.StatService;
import com.braleno.jianwei.R;
import com.braleno.jianwei.ui.sp.SpServerTimeUtil;
import com.braleno.jianwei.view.CustomToast;
import com.braleno.jianwei.view.ProgressDialog;

/**
 *Activity基类
*/
public class BaseActivity extends Activity implements View.OnClickListener{
    //攫取点击动作信息用Bean
	protected OnClickInfo onClickInfo = new OnClickInfo();

	/**
	 * Title views stay null until initTitle runs, and remain null if the current layout lacks the
	 * id.
	 */
	public TextView titleTv;

	public TextView titleLeftImg;

	public TextView titleRightTv;

	public TextView titleRightTv0;

	/**
	 * Created on first show and reused afterwards, so a listener or message set on it carries over
	 * to later calls.
	 */
	private ProgressDialog pDialog;
	
	//页面名称
	private String pageName = "";
	private String startTime ;

	/**
	 * Any broadcast with action "finish" closes every BaseActivity whose onCreate has run and
	 * whose onDestroy has not.
	 */
	public BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			if ("finish".equals(action)) {
				BaseActivity.this.finish();
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The filter matches only the "finish" action, and onDestroy unregisters this same
		// receiver; without this registration that unregister call throws
		// IllegalArgumentException.
		registerReceiver(mFinishReceiver, new IntentFilter("finish"));
	}

	/**
	 * Must run after setContentView; the layout must contain title_left_img, or the
	 * setOnClickListener call below throws NullPointerException.
	 */
	public void initTitle() {
		titleLeftImg = (TextView) findViewById(R.id.title_left_img);
		titleRightTv = (TextView) findViewById(R.id.tv_title_right);
		titleRightTv0=(TextView) findViewById(R.id.tv_title_right0);
		titleTv = (TextView) findViewById(R.id.title_tv);
		// 设置back键返回
		titleLeftImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Activity通用的onFinish动作, 子Activity建议Override本方法
	 */
	public void onFinish() {
		finish();
	}

	/**
	 * Activity之间跳转
	 * 
	 * @param cls
	 * @param finish
	 *            true=finish本Activity/false
	 */
	public void turnToActivity(Class<?> cls, boolean finish) {
		// The enter animation is set after startActivity and the optional finish, with 0 meaning
		// no exit animation.
		Intent intent = new Intent(BaseActivity.this, cls);
		startActivity(intent);
		if (finish) {
			finish();
		}
		// 设置动画效果
		overridePendingTransition(R.anim.activity_translate_in, 0);
	}

	public void turnToActivity(Class<?> cls, Bundle bd, boolean finish) {
		Intent intent = new Intent(BaseActivity.this, cls);
		// The target reads its arguments with getBundleExtra("bundle"); unlike the overload above,
		// only an exit animation is set.
		intent.putExtra("bundle", bd);
		startActivity(intent);
		if (finish) {
			finish();
		}
		// 设置动画效果
		overridePendingTransition(0, R.anim.activity_translate_out);
	}

	public void showProgreessDialog() {
		if (pDialog == null) {
			pDialog = ProgressDialog.createDialog(this);
		}
		pDialog.setMessage("数据加载中..");
		pDialog.show();
	}
	
	public void showProgreessDialog(String hint) {
		if (pDialog == null) {
			pDialog = ProgressDialog.createDialog(this);
		}
		pDialog.setMessage(hint);
		pDialog.show();
		// The listener stays on the shared dialog, so later calls to the no-argument overload also
		// dismiss on Back.
		pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode==KeyEvent.KEYCODE_BACK){
					try {
						dismissProgressDialog();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				// Returning false leaves the key event unconsumed, so the dialog's default Back
				// handling still runs.
				return false;
			}
		});
	}
	
	/**
	 * Null-safe, so calling it before any dialog was shown does nothing.
	 */
	public void dismissProgressDialog() {
		if (pDialog != null)
			pDialog.dismiss();
	}

	public void showShortToast(String str) {
		CustomToast.makeText(this, str, Toast.LENGTH_SHORT);
	}
	
	public void showToast(String str){
		CustomToast.makeText(this, str, Toast.LENGTH_SHORT);
	}

	public void showLongToast(String str) {
		CustomToast.makeText(this, str, Toast.LENGTH_LONG);
	}

	/**
	 * Empty default for the View.OnClickListener interface; subclasses override it to handle their
	 * own views.
	 */
	public void onClick(View v) {
	}
	
	protected void onResume() {
		super.onResume();
		// Adds this activity to the application instance each time it resumes; onPause removes it
		// again.
		CustomApplication application =  CustomApplication.getInstance();
		application.addActivity(BaseActivity.this);
		// The time comes from SpServerTimeUtil.getSystemTime() and is converted by
		// StringTool.toUnixTime before it is stored.
		startTime = StringTool.toUnixTime(String.valueOf(SpServerTimeUtil
				.getSystemTime()));
		//极光推送统计
		JPushInterface.onResume(this);
		//启动腾讯分析
		StatService.onResume(this);  
	}
	
	protected void onPause() {
		super.onPause();
		//暂停腾讯分析
		StatService.onPause(this);
		CustomApplication application =  CustomApplication.getInstance();
		application.remove(BaseActivity.this);
		System.gc();
	}
	public void show(String info){
		CustomToast.makeText(this, info, Toast.LENGTH_SHORT);
	}
	
	public void show(int resId){
		CustomToast.makeText(this, getResources().getString(resId), Toast.LENGTH_SHORT);
	}
	
	protected void onDestroy(){
		super.onDestroy();
		unregisterReceiver(mFinishReceiver);
		// Closed and dropped so that no later call reuses the destroyed activity's dialog.
		dismissProgressDialog();
		pDialog = null;
		MATool.onStopCdtv(this); 
	}
	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Hides the soft keyboard only when some view holds focus, because its window token is needed;
	 * otherwise nothing happens.
	 */
	protected void hideKeyBoard() {
	 	InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	 	//隐藏键盘
	 	View focus = this.getCurrentFocus();
	 	if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}
}
