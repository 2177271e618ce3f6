/*
 * Dialog with a progress layout that a touch outside does not close. Instances come only from
 * createDialog, and setMessage changes the text view in that layout.
 */
package com.braleno.jianwei.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.braleno.jianwei.R;

/**
 * 加载框: 进度圈与提示文字
 */
public class ProgressDialog extends Dialog {

	private ProgressDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_progress);
		setCanceledOnTouchOutside(false);
	}

	public static ProgressDialog createDialog(Context context) {
		return new ProgressDialog(context);
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.tv_message)).setText(message);
	}
}
