/*
 * Profile screen showing the saved user's avatar, name, position and channel, the draft count and
 * a push-message switch, with entries leading to drafts, notices, password change, help, about and
 * logout. The draft count and switch state are refreshed in onResume, so they update whenever the
 * user returns. Logout runs through a confirm dialog, UserController.loginOut and handler. Only a
 * reply with arg1 1 clears the saved user and password, closes the application object and opens
 * LoginAct.
 */
package com.braleno.jianwei.ui.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.braleno.jianwei.R;
import com.braleno.jianwei.base.BaseActivity;
import com.braleno.jianwei.base.CustomApplication;
import com.braleno.jianwei.base.ImgTool;
import com.braleno.jianwei.base.ServerConfig;
import com.braleno.jianwei.db.AticleDao;
import com.braleno.jianwei.http.UserController;
import com.braleno.jianwei.model.UserInfo;
import com.braleno.jianwei.model.template.Result;
import com.braleno.jianwei.ui.edit.DraftActivity;

public class MeActivity extends BaseActivity {
	
	private TextView mTvLogout;
	private TextView mTvCount;
	private ImageView head_photo_bg = null;
	private TextView user_name = null;
	private TextView position_name = null;
	private TextView channel_name = null;
	private TextView count = null;
	private RelativeLayout changePassword = null;
	private RelativeLayout drafts = null;
	private ToggleButton cBoxMsg;
	private RelativeLayout help =null;
	private RelativeLayout about=null;
	private RelativeLayout gongGao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_me);
		initView();
	}

	private void initView() {
		initTitle();
		titleTv.setText("我的");
		titleRightTv.setVisibility(View.GONE);
		titleRightTv0.setVisibility(View.GONE);
		titleLeftImg.setVisibility(View.GONE);
		
		head_photo_bg = (ImageView)findViewById(R.id.head_photo_bg);
		user_name = (TextView)findViewById(R.id.user_name);
		position_name = (TextView)findViewById(R.id.position_name);
		channel_name = (TextView)findViewById(R.id.channel_name);
		count = (TextView)findViewById(R.id.count);
		
		changePassword = (RelativeLayout)findViewById(R.id.changePassword);
		changePassword.setOnClickListener(this);
		drafts = (RelativeLayout)findViewById(R.id.drafts);
		drafts.setOnClickListener(this);
		
		// mTvCount is bound to the same view id as count, and onResume writes the draft count
		// through mTvCount.
		mTvCount = (TextView) findViewById(R.id.count);
		mTvLogout = (TextView) findViewById(R.id.tv_logout);
		mTvLogout.setOnClickListener(this);
		
		help=(RelativeLayout) findViewById(R.id.help);
		help.setOnClickListener(this);
		
		about=(RelativeLayout) findViewById(R.id.about);
		about.setOnClickListener(this);
		
		gongGao = (RelativeLayout) findViewById(R.id.gonggao);
		gongGao.setOnClickListener(this);
		
		
		cBoxMsg = (ToggleButton) findViewById(R.id.cbox_recive_msg);
		// Each change stores the flag in CustomApplication and resumes or stops JPush to match,
		// keeping the switch and push state in step.
		cBoxMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean checked) {
				CustomApplication.setMsgEnable(checked);
				if(checked){
					JPushInterface.resumePush(getApplicationContext());
				}else{
					//暂停推送
					JPushInterface.stopPush(getApplicationContext());
				}
			}
		});
		
		// Expects a saved user from login; these fields are filled once here and are not refreshed
		// in onResume.
		UserInfo userInfo = ServerConfig.getUserBean();
		
		CustomApplication.getInstance().getImageLoader().displayImage(userInfo.getAvatar(), head_photo_bg, ImgTool.optionsCircleHead, CustomApplication.afdListener);
		user_name.setText(userInfo.getReal_name());
		position_name.setText(userInfo.getPosition_name());
		channel_name.setText(userInfo.getChannel_name());
	}

	@Override
	public void onClick(View v) {
		// The base class sees every click first; the switch below handles only this screen's own
		// ids.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.drafts://草稿箱
			turnToActivity(DraftActivity.class, false);
			break;
		case R.id.gonggao:
			turnToActivity(GongGaoAct.class, false);
			break;
		case R.id.changePassword:
			turnToActivity(FixPwdAct.class, false);
			break;
		case R.id.help:
			Intent intent = new Intent(MeActivity.this, WebViewAct.class);
			intent.putExtra("title", "使用帮助");
			intent.putExtra("url", "http://portal.example/list-1734-1.html");
			startActivity(intent);
			break;
		case R.id.about:
			turnToActivity(AboutUsAct.class, false);
			break;
		case R.id.tv_logout://退出登录操作
			showLogOutDialog();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 显示确认退出弹出框
	 */
	private void showLogOutDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要退出登录吗？");
		builder.setTitle("温馨提示");
		builder.setIcon(android.R.drawable.ic_dialog_info);
		// The saved user is read at confirm time and its id is sent; handler receives the outcome
		// with what 11.
		builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int which) {  
				dialog.dismiss();
				UserInfo user = ServerConfig.getUserBean();
				showProgreessDialog();
				UserController.getInstance().loginOut(handler, user.getUser_id());
				dialog.dismiss();
				}  
			});
		
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int which) {  
				dialog.dismiss();
				}  
			});  
		builder.create().show();
	}

	Handler handler =new Handler(){
		public void handleMessage(Message msg) {
			// The progress dialog shown at confirm time is dismissed for every message, before
			// what is checked.
			dismissProgressDialog();
			switch (msg.what) {
			// 退出登录
			case 11:
				doLogoutEnvent(msg);
				break;
			default:
				break;
			}
		};
	};
	
	//操作反馈
	@SuppressWarnings("unchecked")
	protected void doLogoutEnvent(Message msg) {
		switch (msg.arg1) {
		// The saved user and password are cleared before the application object is closed and
		// LoginAct opened; true is passed to turnToActivity here, whereas every other navigation
		// in this class passes false.
		case 1:
			ServerConfig.saveUserBean(null);
			ServerConfig.setPwd("");
			CustomApplication.getInstance().close();
			turnToActivity(LoginAct.class, true);
			break;
		case -3:
		case -1:
			show(R.string.tip_network_exception);
			break;
		// Other codes expect a Result in obj and show its message.
		default:
			Result result = (Result) msg.obj;
			String errorStr = result.getMessage();
			show(errorStr);
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new AticleDao is created on each resume and its count shown, so drafts saved on other
		// screens appear on return.
		AticleDao<?> dao = new AticleDao<>(this);
		long count = dao.getCount();
		mTvCount.setText(count+"");
		// setChecked fires the listener above when the stored flag differs from the switch's
		// current state, which then resumes or stops JPush.
		cBoxMsg.setChecked(CustomApplication.getMsgEnable());
	}
	
}
