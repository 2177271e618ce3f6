/*
 * Base fragment that mirrors parts of BaseActivity: a lazily created loading dialog, Tencent
 * StatService reporting on resume and pause, navigation to other activities with slide animations,
 * toasts, and title-bar view lookup. Several methods use getActivity(), so they expect the
 * fragment to be attached to an activity.
 */
package com.braleno.jianwei.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.stat.StatService;
import com.braleno.jianwei.R;
import com.braleno.jianwei.view.CustomToast;

/**
 *父Fragment
*/
public class BaseFragment extends Fragment implements View.OnTouchListener{
	/**
	 * Built on the first showProgreessDialog call and reused afterwards, so the context passed to
	 * later calls is ignored.
	 */
	private ProgressDialog pDialog;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}	
	
	public void showProgreessDialog(Context context) {
		if (pDialog == null) {
			pDialog = new ProgressDialog(context);
			pDialog.setMessage("数据加载中..");
		}
		pDialog.setMessage("数据加载中..");
		pDialog.show();
	}
	
	public void dismissProgressDialog() {
		if (pDialog != null)
			pDialog.dismiss();
	}
	
	public void onResume(){
		super.onResume();
		//启动腾讯分析
		StatService.onResume(getActivity()); 
	}
	
	public void onPause(){
		super.onPause();
		//暂停腾讯分析
		StatService.onPause(getActivity());
	}
	/**
	 * Both overloads start the target from the host activity, optionally finish that activity, and
	 * then set the same in/out animation pair.
	 */
	public void turnToActivity(Class<?> cls, boolean finish) {
		Intent intent = new Intent(getActivity(), cls);
		startActivity(intent);
		if (finish) {
			getActivity().finish();
		}
		// 设置动画效果
		getActivity().overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_right);
	}

	public void turnToActivity(Class<?> cls, Bundle bd, boolean finish) {
		Intent intent = new Intent(getActivity(), cls);
		// The target reads its arguments with getBundleExtra("bundle").
		intent.putExtra("bundle", bd);
		startActivity(intent);
		if (finish) {
			getActivity().finish();
		}
		// 设置动画效果
		getActivity().overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_right);
	}
	
	/**
	 * Sets the host activity's transition animation when this fragment is destroyed.
	 */
	public void onDestroy(){
		super.onDestroy();
		// 设置动画效果
		getActivity().overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_right);
	}
	
	public void show(String info){
		CustomToast.makeText(getActivity(), info, Toast.LENGTH_SHORT);
	}
	
	public void show(int resId){
		CustomToast.makeText(getActivity(), getActivity().getResources().getString(resId), Toast.LENGTH_SHORT);
	}
	
	/**
	 * 公用标题部分view
	 */
	public TextView titleRightTv;
	public TextView titleRightTv0;
	public TextView titleTv;
	public TextView titleLeftImg;
	
	//初始化标题控件
	public void initTitle(View view) {
		// Only looks up the views in the given inflated view; unlike BaseActivity.initTitle, it
		// attaches no Back click handler.
		titleLeftImg = (TextView) view.findViewById(R.id.title_left_img);
		titleRightTv = (TextView) view.findViewById(R.id.tv_title_right);
		titleRightTv0=(TextView) view.findViewById(R.id.tv_title_right0);
		titleTv = (TextView) view.findViewById(R.id.title_tv);
	}
}
