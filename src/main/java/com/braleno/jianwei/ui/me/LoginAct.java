/*
 * Login screen that sends credentials through UserController and handles the replies posted back
 * on mHandler. onCreate sets up the title from the "type" extra, binds views, saves a fixed server
 * host and applies debug statistics settings. If a saved user with a username exists, login starts
 * at once with the saved password. Manual login, the server dialog and auto-login all share
 * mHandler: what 10 goes to doEnvent, which opens MainActivity on success or shows the image-code
 * row on arg1 1002.
 */
package com.braleno.jianwei.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.ocean.util.BitmapUtil;
import com.ocean.util.StringTool;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.braleno.jianwei.R;
import com.braleno.jianwei.base.BaseActivity;
import com.braleno.jianwei.base.ServerConfig;
import com.braleno.jianwei.http.UserController;
import com.braleno.jianwei.model.ServerBean;
import com.braleno.jianwei.model.UserInfo;
import com.braleno.jianwei.model.template.SingleResult;
import com.braleno.jianwei.ui.MainActivity;
import com.braleno.jianwei.util.ObjTool;
import com.braleno.jianwei.view.dialog.ServerSetDialog;
import com.braleno.jianwei.view.popwindow.PopupWindowTwoButton;

public class LoginAct extends BaseActivity {

	private EditText mEtName;
	private EditText mEtPwd;
	private EditText accountEt;
	private EditText pwdEt;
	private TextView forgetTv;
	private TextView mTvLogin;
	private TextView gotoRegTv;
	private TextView submitTv;
	
	private String account;
	private String pwd;

	private int type;
	
	private ServerSetDialog dailog;
	private TextView server_select;
	
	private String login_auth = "";

final int SHOW_PLG_AUTO_LOGIN = 0X01;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// type=1 表示从其他入口进入，显示返回按钮
		type = getIntent().getIntExtra("type", 0);
		setContentView(R.layout.login);
		initTitleView();
		initView();
		// The host is saved on every creation, so a host chosen earlier through the server dialog
		// is replaced whenever this activity is created again.
		ServerBean server = new ServerBean();
		server.setHost("https://app.example:8081");
		ServerConfig.saveServerBean(server);
		
		// Called with true, so only the debug branch of initMTAConfig runs here.
		initMTAConfig(true);
	}
	
	/**
	 * With debug on, statistics debug output and automatic exception capture are enabled;
	 * otherwise debug is off, capture stays on and reports are sent at app launch.
	 */
	private void initMTAConfig(boolean isDebugMode) {	
		LogUtils.d("isDebugMode:"+isDebugMode);
		if(isDebugMode) {
			StatConfig.setDebugEnable(true);
			StatConfig.setAutoExceptionCaught(true);
		}else {
			StatConfig.setDebugEnable(false);
			StatConfig.setAutoExceptionCaught(true);
			StatConfig.setStatSendStrategy(StatReportStrategy.APP_LAUNCH);
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initView() {
		mTvLogin = (TextView) findViewById(R.id.login_submit_tv);
		mEtName = (EditText) findViewById(R.id.login_account_et);
		mEtPwd = (EditText) findViewById(R.id.login_pwd_et);
		forgetTv = (TextView) findViewById(R.id.forget_pwd_tv);
		gotoRegTv = (TextView) findViewById(R.id.tv_acount_apply);
		// These views make up the image-code row, which doEnvent shows only after a 1002 reply;
		// login_yzm_et is still read on every manual login, empty or not.
		login_yzm_et=(EditText) findViewById(R.id.login_yzm_et);
		change_other=(TextView) findViewById(R.id.change_other);
		linearLayout_yzm=(LinearLayout) findViewById(R.id.linearLayout_yzm);
		verification=(ImageView) findViewById(R.id.verification);
		server_select = (TextView) findViewById(R.id.server_select);
		server_select.setOnClickListener(this);
		
		
		
		mTvLogin.setOnClickListener(this);
		forgetTv.setOnClickListener(this);
		gotoRegTv.setOnClickListener(this);
		
		// 有已保存的账号时自动登录
		UserInfo user =  ServerConfig.getUserBean();
		// Auto-login needs a non-empty saved username; the fourth argument is empty because no
		// image code has been requested yet.
		if(user != null && ObjTool.isNotNull(user.getUsername())){
			mEtName.setText(user.getUsername());
			mEtPwd.setText(ServerConfig.getPwd());
			
			showProgreessDialog("登陆中..");
			UserController.getInstance().login(mHandler, user.getUsername(), ServerConfig.getPwd(),"");
		}
	}
	
	private void initTitleView() {
		initTitle();
		titleTv.setText("登录");
		titleRightTv.setVisibility(View.GONE);
		titleRightTv0.setVisibility(View.GONE);
		// Any type other than 0 or 1 leaves the back image as the layout defines it.
		if (type == 0) {
			titleLeftImg.setVisibility(View.GONE);
		} else if (type == 1) {
			titleLeftImg.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 登录
		case R.id.login_submit_tv: 
			String username = mEtName.getText().toString();
			String pwd = mEtPwd.getText().toString();
			// Empty input stops here with a toast, before any progress dialog is shown.
			if(!ObjTool.isNotNull(username)){
				showToast("请先输入用户名");
				return;
			}
		
			if(!ObjTool.isNotNull(pwd)){
				showToast("请先输入密码");
				return;
			}
			
			showProgreessDialog("登录中..");
			
			// The reply arrives on mHandler with what 10, where the progress dialog is dismissed.
			UserController.getInstance().login(mHandler,mEtName.getText().toString(),mEtPwd.getText().toString(),login_yzm_et.getText().toString());
			
			
			break;
		case R.id.tv_acount_apply:
			Intent applyIntent = new Intent(LoginAct.this,WebViewAct.class);
			applyIntent.putExtra("url", "http://portal.example/list-1736-1.html");
			applyIntent.putExtra("title", "账号申请");
			startActivity(applyIntent);
			break;
		// 忘记密码
		case R.id.forget_pwd_tv:
			Intent findPwdIntent = new Intent(LoginAct.this,FindPwdAct.class);
			
			startActivity(findPwdIntent);
			break;
		case R.id.server_select:
			dailog = new ServerSetDialog(this, mHandler);
			dailog.show();
			break;
		default:
			break;
		}
	}
	
	private ImageView verification=null;
	private LinearLayout linearLayout_yzm=null;
	private  EditText login_yzm_et=null;
	private TextView change_other=null;
	private PopupWindowTwoButton popupWindowTwoButton=null;
	@SuppressWarnings("unchecked")
	protected void doEnvent(Message msg) {
		switch(msg.arg1){
		case -3:
		case -1:
			showToast("网络异常");
			break;
		case 1:
			SingleResult<UserInfo> user = (SingleResult<UserInfo>) msg.obj;
			LogUtils.e("user==="+user);
			// A reply with arg1 1 but a null result or a result other than 1 does nothing further,
			// leaving the user here with no message.
			if(null!=user&&user.getResult()==1){
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
			}
			
			break;
		// The row is shown, then the base64 text from getImageCode is decoded to bytes and those
		// bytes to a bitmap.
		case 1002:
			linearLayout_yzm.setVisibility(View.VISIBLE);
		     SingleResult<UserInfo> codeResult = (SingleResult<UserInfo>) msg.obj;
			 UserInfo info=codeResult.getData();
			 if (info!=null) {
				// 把 base64 格式的验证码转为 bitmap 显示
				    verification.setImageBitmap(BitmapUtil.getBitmapFromByte(StringTool.getFromBASE64(String.valueOf(info.getImageCode()))));
			}
			
			break;
		
		default:
			// Every other arg1 expects a SingleResult in obj and shows its message as a toast.
			SingleResult<String> strs=(SingleResult<String>) msg.obj;
			showToast(strs.getMessage());
			break;
		}
	}
	
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Dismissing first ends the progress dialog for every reply, including errors and
			// server changes.
			dismissProgressDialog();
			switch (msg.what) {
			// 登录
			case 10:
				doEnvent(msg);
				break;
			//设置服务器
			case 22:
				// Only a ServerBean with a non-empty host is saved, and the dialog closes only
				// then, so a failed choice leaves it open.
				ServerBean server = (ServerBean) msg.obj;
				if(server != null && ObjTool.isNotNull(server.getHost())){
					ServerConfig.saveServerBean(server);
					showToast("服务器设置成功");
					if(dailog != null){
						dailog.dismiss();
					}
				}else{
					showToast("服务器设置失败");
				}
					 
				break;
			case -1:
			case -3:
				show(R.string.tip_network_exception);
				break;
			default:
				dismissProgressDialog();
				break;
			}
		}
	};
}
