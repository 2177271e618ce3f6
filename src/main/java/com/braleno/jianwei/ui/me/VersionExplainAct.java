/*
 * Screen that shows the app's version name under a "版本说明" title, with the right title text hidden.
 */
package com.braleno.jianwei.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braleno.jianwei.R;
import com.braleno.jianwei.base.BaseActivity;
import com.braleno.jianwei.base.CustomApplication;

public class VersionExplainAct extends BaseActivity {

	private TextView tvVersionCode;
	private TextView tvContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_explain);
		initTitle();
		titleTv.setText("版本说明");
		titleRightTv.setVisibility(View.GONE);
		initView();
	}
	
	private void initView() {
		tvVersionCode = (TextView) this.findViewById(R.id.tv_version_code);
		tvContent = (TextView) this.findViewById(R.id.tv_content);
		// The label is built once at creation by prefixing the version name with "版本号  v";
		// tvContent is bound but not filled here.
		tvVersionCode.setText("版本号  v" + CustomApplication.getVerName());
	}

}
