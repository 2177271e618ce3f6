/*
 * Lets a user reset a forgotten password by phone number. One button asks the server for an SMS
 * code, and the other checks the form and submits the phone, new password and code. Both calls go
 * through UserController with mHandler. mHandler closes the progress dialog and routes each reply
 * by msg.what: 31 goes to doMsgEnvent, 29 goes to doAuthCodeEnvent, and any other value is shown
 * as a Result error. A successful code request sets time to 60 and starts runnable, which counts
 * the button label down once a second; onDestroy removes it.
 */
package com.braleno.jianwei.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braleno.jianwei.util.ObjTool;
import com.braleno.jianwei.R;
import com.braleno.jianwei.base.BaseActivity;
import com.braleno.jianwei.http.UserController;
import com.braleno.jianwei.model.template.Result;
import com.braleno.jianwei.model.template.SingleResult;

/**
 * 找回密码
 */
public class FindPwdAct extends BaseActivity
{
    private EditText mEtTel;
    private EditText mEtVercode;
    private EditText mEtPwd;
    private EditText mEtPwdRe;
    private TextView mTvGetCode;
    private TextView mTvSubmit;

    /**
     * Seconds left before another code may be requested. It is -1 before any request and 0 after a
     * countdown ends, so onClick only sends a request when it is 0 or less.
     */
    private int time = -1;
    private String phone;
    private String vercode;
    private String pwd;
    private String pwdRe;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pwd_find_layout);
        initTitle();
        titleTv.setText("找回密码");
        titleRightTv.setVisibility(View.GONE);
        initView();
    }

    private void initView()
    {
        mEtTel = (EditText) findViewById(R.id.et_tel);
        mEtVercode = (EditText) findViewById(R.id.et_vertify_code);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        mEtPwdRe = (EditText) findViewById(R.id.et_pwd_re);
        mTvGetCode = (TextView) findViewById(R.id.tv_getcode);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);

        mTvGetCode.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_getcode:
                if (time <= 0)
                {
                    phone = mEtTel.getText().toString();
                    // isNotNull is negated, so a missing phone number stops here with a toast
                    // before any request is sent.
                    if (!ObjTool.isNotNull(phone))
                    {
                        showToast("请先输入手机号");
                        return;
                    }
                    showProgreessDialog();
                    UserController.getInstance().getAuthCode(mHandler, phone);
                }
                break;
            case R.id.tv_submit:
                phone = mEtTel.getText().toString();
                vercode = mEtVercode.getText().toString();
                pwd = mEtPwd.getText().toString();
                pwdRe = mEtPwdRe.getText().toString();

                // Checks run in this order, and the first failure shows one toast and returns. For
                // example, a 5-character password that matches its repeat still stops at the
                // length check.
                if (!ObjTool.isNotNull(phone))
                {
                    showToast("请输入手机号码");
                    return;
                }
                if (!ObjTool.isNotNull(vercode))
                {
                    showToast("请先获取验证码");
                    return;
                }
                if (!ObjTool.isNotNull(pwd))
                {
                    showToast("请先输入密码");
                    return;
                }
                if (pwd.length() < 6)
                {
                    showToast("密码不能少于6个字符");
                    return;
                }
                if (!pwd.equals(pwdRe))
                {
                    showToast("两次密码输入不一致");
                    return;
                }

                showProgreessDialog();
                UserController.getInstance()
                        .findPwd(mHandler, phone, pwd, vercode);

                break;

		}
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // The dialog is closed first for every reply, whatever branch follows.
            dismissProgressDialog();
            switch (msg.what) {
                case 31:
                    doMsgEnvent(msg);
                    break;
                case 29:
                    doAuthCodeEnvent(msg);
                    break;
                default:
                    // For any other what value, msg.obj is cast to Result and its message is
                    // shown, so the sender must supply a Result there.
                    Result result = (Result) msg.obj;
                    String errorStr = result.getMessage();
                    show(errorStr);
                    break;
            }
        }

        @SuppressWarnings("unchecked")
        private void doMsgEnvent(Message msg)
        {
        	dismissProgressDialog();
            SingleResult<String> result = (SingleResult<String>) msg.obj;
            // arg1 of 1 shows the server message if one is present, else a default, and then
            // closes the screen. Any other arg1 keeps the screen open with the message or a
            // failure toast.
            switch (msg.arg1) {
                case 1:
                    if(result!=null)
                    {
                        showToast(result.getMessage());
                    }else
                    {
                        showToast("恭喜，密码修改成功");
                    }
                    finish();
                    break;
                default:
                    if(result!=null)
                    {
                        showToast(result.getMessage());
                    }else
                    {
                        showToast("修改失败");
                    }
                    break;
            }

        }

    };

    /**
     * 获取验证码
     *
     * @param msg
     */
    protected void doAuthCodeEnvent(Message msg)
    {
        dismissProgressDialog();
        Result result = null;
        switch (msg.arg1)
        {
            case 1:
                showToast("验证码已发出，请等待验证码短信");
                // Starts a 60-second countdown. runnable first fires after 1000 ms and lowers time
                // to 59.
                time = 60;
                mHandler.postDelayed(runnable, 1000);
                break;
            // The negative arg1 values each map to a fixed toast and do not read msg.obj. Other
            // values read the message from the Result in msg.obj.
            case -2:
                showToast("返回数据为空");
                break;
            case -1:
                showToast("返回数据格式异常");
                break;
            case -3:
                showToast("亲，网络不给力哦");
                break;
            default:
                result = (Result) msg.obj;
                showToast(result.getMessage());
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removing the pending tick keeps runnable from updating the views after the activity is
        // destroyed.
        mHandler.removeCallbacks(runnable);
    }

    Runnable runnable = new Runnable() {

        @Override
        public void run()
        {
            // Each tick decrements time, then relabels the button in gray. At 0 it restores the
            // normal label and hint color and stops rescheduling, so starting from 60 it runs 60
            // ticks over about 60 seconds.
            time--;
            mTvGetCode.setText(time + "秒重新获取验证码");
            mTvGetCode.setTextColor(Color.GRAY);
            if (time <= 0) {
                time = 0;
                mTvGetCode.setText("获取验证码");
                mTvGetCode.setTextColor(getResources().getColor(
                        R.color.textcolor_jianwei_hint));
            } else {
                mHandler.postDelayed(this, 1000);
            }

        }
    };
}
