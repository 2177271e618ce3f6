/*
 * Application subclass that stores itself as the static instance in onCreate and initialises the
 * universal image loader with default settings, so getInstance, getVerName, the preference methods
 * and getImageLoader work only after onCreate has run. Activities join the list with addActivity
 * and leave it with remove, and close finishes every listed one and then broadcasts a "finish"
 * action. Static fields hold the common and FTP configs and a login flag, and the message switch
 * lives in the shared preferences file CommonData.PREF_FILE.
 */
package com.braleno.jianwei.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.braleno.jianwei.model.CommonConfig;
import com.braleno.jianwei.model.FtpConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ocean.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 应用入口: 保存正在前台的Activity, 公共配置与推送开关
 */
public class CustomApplication extends BaseApplication {

	private static CustomApplication instance;

	public static CommonConfig commonConfig;
	public static FtpConfig ftpConfig;

	private static boolean login;

	/** 图片第一次显示时淡入 */
	public static ImageLoadingListener afdListener = new SimpleImageLoadingListener() {
		// Uris already faded in; HashSet.add returns false for a repeat, so a uri animates only on
		// its first successful load.
		private final Set<String> displayed = new HashSet<String>();

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null && displayed.add(imageUri)) {
				// The fade lasts 500 ms, and the view is cast to ImageView, so this listener is
				// only for image views.
				FadeInBitmapDisplayer.animate((ImageView) view, 500);
			}
		}
	};

	private final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static CustomApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void remove(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭所有Activity */
	public void close() {
		// Loops over a copy, so the list can change while activities finish without breaking the
		// loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
		sendBroadcast(new Intent("finish"));
	}

	public static String getVerName() {
		try {
			return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package gives an empty version name instead of an exception.
			return "";
		}
	}

	public static void setLogin(boolean isLogin) {
		login = isLogin;
	}

	private static SharedPreferences pref() {
		return instance.getSharedPreferences(CommonData.PREF_FILE, Context.MODE_PRIVATE);
	}

	public static void setMsgEnable(boolean enable) {
		pref().edit().putBoolean("msg_enable", enable).commit();
	}

	public static boolean getMsgEnable() {
		// Defaults to true, so messages stay enabled until setMsgEnable(false) is saved.
		return pref().getBoolean("msg_enable", true);
	}

	public ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}
}
