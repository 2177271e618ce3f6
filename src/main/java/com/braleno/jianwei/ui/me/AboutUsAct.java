/*
 * Shows the about screen: a title bar, the app version name taken from CustomApplication, and
 * tappable rows. Taps go through onClick, which either starts an UpdateApp check or opens
 * WebViewAct with a title and url extra for the version notes or the feedback page.
 */
package com.braleno.jianwei.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braleno.jianwei.R;
import com.braleno.jianwei.base.BaseActivity;
import com.braleno.jianwei.base.CustomApplication;
import com.braleno.jianwei.update.UpdateApp;

public class AboutUsAct extends BaseActivity
{
    private TextView tvVersionCode;
    private TextView tvVersionCheck;
    private TextView tvFeedback;
    private TextView tvVersionExplain;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        initTitle();
        titleTv.setText("关于我们");
        titleRightTv.setVisibility(View.GONE);

        initView();
    }

    /**
     * 初始化控件和数据
     */
    private void initView()
    {
        tvVersionCode = (TextView) findViewById(R.id.tv_version_code);
        tvVersionCheck = (TextView) findViewById(R.id.tv_update);
        tvVersionExplain = (TextView) findViewById(R.id.tv_version_explian);
        tvFeedback = (TextView) findViewById(R.id.tv_feedback);

        // The version text is built once when the view is set up, by prefixing the version name
        // from CustomApplication.
        tvVersionCode.setText("版本号  v" + CustomApplication.getVerName());

        tvVersionCheck.setOnClickListener(this);
        tvVersionExplain.setOnClickListener(this);
        // tvVersionCode gets this listener too, but onClick has no case for its id, so tapping it
        // does nothing.
        tvVersionCode.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        Intent intent;
        switch (v.getId())
        {
            case R.id.tv_update:
                // A new UpdateApp is built on each tap, with this activity as its argument.
                UpdateApp update = new UpdateApp(this);
                update.checkUpdate(true);
                break;
            case R.id.tv_version_explian:

                // Both web rows start WebViewAct with a "title" and a "url" extra and differ only
                // in those two values.
                intent = new Intent(this, WebViewAct.class);
                intent.putExtra("title", "版本说明");
                intent.putExtra("url", "http://www.station.example/list-1732-1.html");
                startActivity(intent);
                break;
            case R.id.tv_feedback:
                intent = new Intent(this, WebViewAct.class);
                intent.putExtra("title", "用户反馈");
                intent.putExtra("url",
                        "http://www.station.example/index.php?m=formguide&c=index&a=show&formid=68&siteid=1");
                startActivity(intent);
                break;
        }
    }
}
