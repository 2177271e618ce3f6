/*
 * Checks the server for a newer app version and offers to install it. checkUpdate sends a signed
 * request on a background thread and compares the reply's version_code with the installed
 * versionCode. On a higher code it sets CommonData.IS_UPDATE and shows a dialog, and confirming
 * the dialog downloads the file at the reply's url into CommonData.TMP_PATH_APK and starts the
 * package installer. A failed request or download shows the network error toast.
 */
package com.braleno.jianwei.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.braleno.jianwei.R;
import com.braleno.jianwei.base.CommonData;
import com.braleno.jianwei.base.ServerConfig;
import com.braleno.jianwei.view.CustomToast;
import com.ocean.util.NetConUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 检查更新: 有新版本时提示, 确认后下载并安装
 */
public class UpdateApp {

	private final Context context;

	public UpdateApp(Context context) {
		this.context = context;
	}

	/**
	 * @param showNewest 已是最新版本时是否提示
	 */
	public void checkUpdate(final boolean showNewest) {
		// The network work runs in doInBackground, and the toast or dialog runs in onPostExecute
		// on the main thread.
		new AsyncTask<Void, Void, com.alibaba.fastjson.JSONObject>() {
			@Override
			protected com.alibaba.fastjson.JSONObject doInBackground(Void... args) {
				try {
					JSONObject objParams = ServerConfig.wrapperJson(new JSONObject());
					String url = ServerConfig.getBaseIp() + "/api/common/version?"
							+ ServerConfig.wrapperJsonFunKey(objParams);
					// Any exception, or a reply without a data object, yields null, which
					// onPostExecute shows as a network error.
					return JSON.parseObject(NetConUtil.sendPostRequestByJson(url, objParams)).getJSONObject("data");
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(com.alibaba.fastjson.JSONObject version) {
				if (version == null) {
					CustomToast.makeText(context, context.getString(R.string.tip_network_exception), Toast.LENGTH_SHORT);
				} else if (version.getIntValue("version_code") > getVerCode()) {
					CommonData.IS_UPDATE = true;
					showUpdateDialog(version);
				} else if (showNewest) {
					CustomToast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT);
				}
			}
		}.execute();
	}

	private int getVerCode() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 0 on lookup failure, so any reply with a positive version_code counts as newer.
			return 0;
		}
	}

	private void showUpdateDialog(final com.alibaba.fastjson.JSONObject version) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 v" + version.getString("version_name"))
				.setMessage(version.getString("description"))
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						download(version.getString("url"));
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

	private void download(final String url) {
		CustomToast.makeText(context, "正在下载新版本", Toast.LENGTH_SHORT);
		new AsyncTask<Void, Void, File>() {
			@Override
			protected File doInBackground(Void... args) {
				// mkdirs leaves an existing directory as it is, and each download overwrites the
				// same file.
				File dir = new File(CommonData.TMP_PATH_APK);
				dir.mkdirs();
				File apk = new File(dir, "jianwei.apk");
				try {
					InputStream in = new URL(url).openStream();
					OutputStream out = new FileOutputStream(apk);
					byte[] buf = new byte[8192];
					// read returns -1 at the end of the stream, and each pass writes exactly the n
					// bytes that were read.
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					out.close();
					in.close();
					return apk;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(File apk) {
				if (apk == null) {
					CustomToast.makeText(context, context.getString(R.string.tip_network_exception), Toast.LENGTH_SHORT);
					return;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
				// NEW_TASK lets the start work when context is not an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		}.execute();
	}
}
