/*
 * Displays one notice passed in the "bean" extra: its title, its add time formatted by
 * TimeUtils.longToTime1, and its content.
 */
package com.braleno.jianwei.ui.me;

import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.braleno.jianwei.R;
import com.braleno.jianwei.base.BaseActivity;
import com.braleno.jianwei.model.GonggaoBean;
import com.braleno.jianwei.util.TimeUtils;

/**
 * 公告详情
 */
public class GongGaoDetailAct extends BaseActivity
{

    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvDetail;
    private GonggaoBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gonggao_detail_layout);
        // bean must be set before initView, which reads its fields directly. Starting this screen
        // without the extra leaves bean null, since getSerializableExtra returns null for a
        // missing key.
        bean = (GonggaoBean) getIntent().getSerializableExtra("bean");
        LogUtils.e("bean=======" + bean);
        initTitle();
        titleTv.setText("详情");
        titleRightTv.setText("");
        initView();

    }

    private void initView()
    {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvDetail = (TextView) findViewById(R.id.tv_detail);

        mTvTitle.setText(bean.getNotice_title());
        mTvTime.setText(TimeUtils.longToTime1(bean.getNotice_addtime()));
        mTvDetail.setText(bean.getNotice_content());
    }
}
