/*
 * Changes the password of the current user. The submit handler checks the old, new and repeated
 * passwords, then calls UserController.fixPwd with the new and old password and mHandler as the
 * reply target. mHandler closes the progress dialog and sends what 30 to doMsgEnvent, which closes
 * the screen when arg1 is 1; any other what value is shown as a Result error. The code-request
 * branch, doAuthCodeEnvent and the countdown runnable share time with the same 60-second scheme as
 * the password recovery screen.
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
 * 修改密码
 */
public class FixPwdAct extends BaseActivity
{
    private EditText mEtTel;
    private EditText mEtVercode;
    private EditText mEtPwd;
    private EditText mEtPwdRe;
    private EditText mEtPwdOld;
    private TextView mTvGetCode;
    private TextView mTvVercode;
    private TextView mTvSubmit;

    /**
     * Holds the countdown seconds: -1 at start, 60 after a code is sent, and 0 when the countdown
     * has ended. Code requests are only made while it is 0 or less.
     */
    private int time = -1;
    private String phone;
    private String vercode;
    private String pwd;
    private String pwdRe;
    private String pwdOld;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pwd_fix_layout);
        initTitle();
        titleTv.setText("修改密码");
        titleRightTv.setVisibility(View.GONE);
        initView();
    }

    private void initView()
    {
        mEtTel = (EditText) findViewById(R.id.et_tel);
        mEtPwdOld = (EditText) findViewById(R.id.et_pwd_old);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        mEtPwdRe = (EditText) findViewById(R.id.et_pwd_re);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);

        // Only tv_submit is given this activity as its click listener in this method.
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
                pwdOld = mEtPwdOld.getText().toString();
                pwd = mEtPwd.getText().toString();
                pwdRe = mEtPwdRe.getText().toString();

                // Checks stop at the first failure, in this order: missing old password, missing
                // new password, new password under 6 characters, then a repeat that differs. For
                // example, an old password plus "abc123" typed twice passes all four.
                if (!ObjTool.isNotNull(pwdOld))
                {
                    showToast("请输入原密码");
                    return;
                }
                if (!ObjTool.isNotNull(pwd))
                {
                    showToast("请先输入新密码");
                    return;
                }
                if (pwd.length() < 6)
                {
                    showToast("新密码不能少于6个字符");
                    return;
                }
                if (!pwd.equals(pwdRe))
                {
                    showToast("两次密码输入不一致");
                    return;
                }

                // The request carries only the new and the old password, in that order.
                showProgreessDialog();
                UserController.getInstance()
                        .fixPwd(mHandler, pwd, pwdOld);

                break;

		}
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            dismissProgressDialog();
            switch (msg.what) {
                // Only what 30 is handled as the change-password reply. Any other what must carry
                // a Result in msg.obj for its message.
                case 30:
                    doMsgEnvent(msg);
                    break;
                default:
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
            // arg1 1 shows the server message or a success default and finishes the screen. 0 and
            // every other value show the message or a failure toast and keep the screen open.
            switch (msg.arg1) {
                case 1:
                    // result is declared in this case, but Java keeps it in scope for the later
                    // cases of the same switch block, which only assign it.
                    SingleResult<String> result = (SingleResult<String>) msg.obj;
                    if(result!=null)
                    {
                        showToast(result.getMessage());
                    }else
                    {
                        showToast("恭喜，密码修改成功");
                    }
                    finish();
                    break;
                case 0:
                    result = (SingleResult<String>) msg.obj;
                    if(result!=null)
                    {
                        showToast(result.getMessage());
                    }else
                    {
                        showToast("修改失败");
                    }
                    break;
                default:
                    result = (SingleResult<String>) msg.obj;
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
                // A sent code starts the countdown at 60, with the first tick one second later.
                time = 60;
                mHandler.postDelayed(runnable, 1000);
                break;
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

    Runnable runnable = new Runnable() {

        @Override
        public void run()
        {
            // Each tick counts down and grays the label. At 0 it sets the plain label and a fixed
            // color parsed from a hex string, and stops posting itself; otherwise it reposts after
            // 1000 ms.
            time--;
            mTvGetCode.setText(time + "秒重新获取验证码");
            mTvGetCode.setTextColor(Color.GRAY);
            if (time <= 0) {
                time = 0;
                mTvGetCode.setText("获取验证码");
                mTvGetCode.setTextColor(Color.parseColor("#2ab9fb"));
            } else {
                mHandler.postDelayed(this, 1000);
            }

        }
    };
}
