/*
 * Asks for a server address. On confirm it hands the trimmed text, together with the Handler the
 * caller passed, to UserController.checkServerStatu, so the result arrives on that Handler. The
 * dialog itself neither closes nor saves anything.
 */
package com.braleno.jianwei.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.braleno.jianwei.R;
import com.braleno.jianwei.http.UserController;
import com.braleno.jianwei.util.ObjTool;
import com.braleno.jianwei.view.CustomToast;

/**
 * 服务器设置: 结果(what 22)交给传入的Handler
 */
public class ServerSetDialog extends Dialog implements View.OnClickListener {

	private final Handler handler;
	private final EditText etServer;

	public ServerSetDialog(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		setTitle("服务器设置");
		setContentView(R.layout.dialog_server_set);
		etServer = (EditText) findViewById(R.id.et_server);
		findViewById(R.id.tv_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String address = etServer.getText().toString().trim();
		// Empty or whitespace-only input shows a toast and sends no request; the trim above
		// already turns "  " into an empty string.
		if (!ObjTool.isNotNull(address)) {
			CustomToast.makeText(getContext(), "请输入服务器地址", Toast.LENGTH_SHORT);
			return;
		}
		UserController.getInstance().checkServerStatu(address, handler);
	}
}
