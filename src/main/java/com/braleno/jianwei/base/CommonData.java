/*
 * Holds app-wide constants and a few mutable static fields: storage paths, category and channel
 * ids kept as strings, statistics labels, action keywords, column lists for content queries, page
 * sizes, and UI timings and image sizes. Paths built from
 * Environment.getExternalStorageDirectory() are computed once, when the class is first loaded. The
 * non-final statics (KS, ASTR, the boolean flags, the search and share arrays and hotKeyWordsList)
 * are shared state that any code can overwrite, with no synchronization. Millisecond values are
 * written as products, for example 1000 * 60 * 30 = 1,800,000 ms for the refresh interval.
 */
package com.braleno.jianwei.base;

import android.os.Environment;

import java.util.ArrayList;

/**
 *公用参数常量类
*/
public class CommonData {
	/** 存储key */
	public static final String PREF_FILE = "Pref_File";

	/**
	 * 临时存储文件目录
	 */
	public static final String TMP_PATH_APK = Environment
			.getExternalStorageDirectory() + "/cdtvTemp/App/";

	/**
	 * Fixed literal, not derived from Environment, and without the trailing slash that
	 * TMP_PATH_APK has, so callers appending a file name must add the separator.
	 */
	public static final String LOCAL_FILE_PATH_APK = "/sdcard/cdtvTemp/App";

	/**
	 * Ends with a slash, so PHOTO_TEMP_NAME or PHOTO_TEMP_CROP_NAME can be appended directly to
	 * form a full file path.
	 */
	public static final String PHOTO_PATH = Environment
			.getExternalStorageDirectory() + "/cdtv_mobile/img/";

	/** 头像临时文件名 */
	public static final String PHOTO_TEMP_NAME = "temp_head.jpg";
	public static final String PHOTO_TEMP_CROP_NAME = "temp_head_crop.jpg";

	/**
	 * Public and non-final, so any code may reassign it, and readers see whatever value was set
	 * last.
	 */
	public static String KS = "YOUR_KS";
	public static String ASTR = "YOUR_ASTR";

	/** 判别软件是否升级 */
	public static boolean IS_UPDATE = false;

	/**
	 * Mutable switches like IS_UPDATE; each reads false until some code sets it.
	 */
	public static boolean IS_SHOW_PANDA = false;

	public static boolean IS_SHOW_CY = false;

	/** 栏目存储文件夹 注:默认保存/cdtv_mobile/dk/mainColumn/98/xxxx.data */
	public static final String MAIN_COLUMN_PATH = Environment
			.getExternalStorageDirectory()
			+ "/cdtv_mobile/dk/mainColumn/98";

	/** 栏目存储文件夹 注:默认保存/cdtv_mobile/dk/mainColumn/xxxx.data */
	public static final String COLUMN_PATH = Environment
			.getExternalStorageDirectory() + "/cdtv_mobile/dk/mainColumn";

	/** 列表内容存储文件夹(内容列表) 注:默认保存/cdtv_mobile/dk/listContent/xxxx/xxxx.data */
	public static final String LIST_CONTENT_PATH = Environment
			.getExternalStorageDirectory() + "/cdtv_mobile/dk/listContent/";

	/** 热门搜索的栏目id */
	public static final String HOT_KEYWORDS_CATID = "88";

	/** 热门搜索的内容id */
	public static final String HOT_KEYWORDS_CONID = "164";

	/**
	 * 热门搜索列表
	 */
	public static ArrayList<String> hotKeyWordsList = new ArrayList<String>();

	/** 默认缓存时间间隔(半个小时) */
	public static final long REFRESH_TIME = 1000 * 60 * 30;
	/** 主页固定文章导读数 */
	public static final int HOMEMAIN_GALLERY_SIZE = 5;

	/** 栏目子页item高度 */
	public static final int COLUMN_ITEM_HIGHT = 35;

	/** --点播栏目切换图片 start--- */
	public static final String YSDT_GALLERY_ID = "64";
	/**
	 * Holds the same value as JRCD_GALLERY_ID, so changing one without the other makes the two
	 * galleries use different ids.
	 */
	public static final String HPG_GALLERY_ID = "38";
	public static final String SHZX_GALLERY_ID = "381";
	public static final String JRCD_GALLERY_ID = "38";
	/** 点播栏目切换图片 --- end--- */

	/*******************
	 * 频道id
	 */
	public static final String YSDT_CHANNEL = "200";
	public static final String CDWD_CHANNEL = "202";
	public static final String JPLM_CHANNEL = "15";
	/**
	 * Integer form of JPLM_CHANNEL for numeric comparisons; the two must be kept equal by hand.
	 */
	public static final int JPLM = 15;
	public static final String SHZX_CHANNEL = "344";
	public static final String ZB_CHANNEL = "191";
	/**
	 * Same number as the last path segment of MAIN_COLUMN_PATH.
	 */
	public static final String JRCD_CHANNEL = "98";
	/** host: 606 */
	public static final String JRCD_HOST = "606";
	public static final String CLH_CHANNEL = "685";
	public static final String UH_CHANNEL = "1086";

	public static final String ZDJHJ_CAT_ID = "757";

	public static final String ZDJ_CAT_ID = "758";
	
	public static final String GGINFO_CAT_ID = "793";

	/** 便民服务 */
	public static final String BMFW_CAT_ID = "788";

	/** 橙掌柜 */
	public static final String CZG_TOP_ID = "741";

	/** 电视 */
	public static final String TJ_DS = "电视";
	/** 电台 */
	public static final String TJ_DT = "电台";
	/** 橙视 */
	public static final String TJ_CS = "橙视";
	/** 眼界 */
	public static final String TJ_YJ = "眼界";
	/** 优汇 */
	public static final String TJ_YH = "优汇";
	/** 摇橙乐 */
	public static final String TJ_YCL = "摇橙乐";
	/** 成都圈 */
	public static final String TJ_CDQ = "成都圈";
	/** 橙掌柜 */
	public static final String TJ_CZG = "橙掌柜";
	/** 栏目导航 */
	public static final String TJ_LMDH = "栏目导航";
	/** 点播播放页面 */
	public static final String TJ_DBYM = "点播播放页面";
	/** 列表 */
	public static final String TJ_LB = "列表";
	/** 图文新闻页 */
	public static final String TJ_TWXQ = "图文新闻页";
	/** 直播播放页面 */
	public static final String TJ_ZBYM = "直播播放页面";

	/** 个人中心我的账户 */
	public static final String TJ_GRZX_WDZH = "个人中心_我的账户";
	/** 关于 */
	public static final String TJ_GY = "关于";
	
	/** 登录 */
	public static final String TJ_DL = "登录";
	/** 评论 */
	public static final String TJ_PL = "评论";
	/** 搜索 */
	public static final String TJ_SS = "搜索";
	/** 回放 */
	public static final String TJ_HF = "回放";
	/** 回放按钮 */
	public static final String TJ_HFNN = "回放按钮";
	
	/** 详情，寻找彩绘大熊猫，便民，便民服务，导航菜单 */
        public static final String TJ_XQ = "详情";
        public static final String TJ_XZCHDXM = "寻找彩绘大熊猫";
        public static final String TJ_BM = "便民";
        public static final String TJ_BMFW = "便民服务";
        public static final String TJ_CDDH = "导航菜单";
       
        
	public static final String TJ_LBCK = "列表查看";

	/** 直播 */
	public static final String TJ_ZB = "直播";

	/** 支付 */
	public static final String PAY_APK_NAME = "bank_pay_2014321.apk";
	public static final String CHANGE = "change";
	public static final String CHECK = "check";
	public static final String REG = "reg";
	/**
	 * Intent action text; a receiver gets these broadcasts only if its IntentFilter uses exactly
	 * this string.
	 */
	public static final String YUE_CHANGE_RECEIVER_FLAG = "android.intent.action.YUE_CHANGE_RECEIVER";
	/** 正常栏目Action值 */
	public static final String ACTION_TJ = "images";
	/** 新闻 */
	public static final String ACTION_TW = "new";
	/** 一级栏目 */
	public static final String ACTION_CAT_BIG = "cat_big";
	/** 子栏目 */
	public static final String ACTION_CAT_SMALL = "cat_small";
	public static final String ACTION_APP = "app";
	public static final String ACTION_APP_ANDROID = "app_android";
	public static final String ACTION_JMD = "jmd";
	public static final String ACTION_YUE = "yue";
	/** 跳转外部链接Action值 */
	public static final String ACTION_URL = "url";
	/** url跳转 */
	public static final String ACTION_OUTURL = "outurl";
	public static final String ACTION_XCHD = "clhlocaleactivity";
	/** 分享 */
	public static final String ACTION_SHARE = "share";
	/** 商品界面跳转 */
	public static final String ACTION_GOODS = "storedesc";
	public static final String ACTION_PHONEGAP = "phonegap";
	/** 点播 */
	public static final String ACTION_VOD = "vod";
	/** 直播 */
	public static final String ACTION_LIVE = "live";

	/** 直播预约 */
	public static final String CAT_YUE = "直播预约";
	/** 栏目跳转 */
	public static final String CAT_SWTICH = "栏目跳转";
	/** 推送标识 */
	public static final String PUSH_FALG = "PUSH推送";

	/**
	 * Kept as a String, so it must be compared with equals against string codes, not numerically.
	 */
	public static final String JSON_ERREOR = "700";

	/**
	 * Comma-separated field names with no spaces; BASE_CAT_COLS below holds the identical list.
	 */
	public static final String BASE_SIMPLE_CAT_COLS = "catid,catname,child,"
			+ "description,image,itv_setting,itv_other,full_path";
	/**
	 * Each concatenated piece ends with a comma, so a field appended here needs its own separating
	 * comma.
	 */
	public static final String BASE_CON_COLS = "isTopic,id,catid,title,"
			+ "switch_type,keywords,switch_value_android,thumb,"
			+ "updatetime,description,seriestotal,contenttype,pictureurls,full_path,is_weekaward,copyfrom";
	public static final String BASE_CAT_COLS = "catid,catname,child,"
			+ "description,image,itv_setting,itv_other,full_path";
	/**
	 * Detail list that adds fields absent from BASE_CON_COLS, such as content, inputtime, url and
	 * the zheng_per and fan_per pair.
	 */
	public static final String BASE_DET_CON_COLS = "zheng_per,fan_per,isTopic,id,switch_type,switch_value,"
			+ "title,description,updatetime,inputtime,content,thumb,keywords_str,android_url,url,full_path,is_weekaward,copyfrom"; // 内容详情用
	/** 系统支持的搜索类型 */
	public static String[] SEARCHTYPE = new String[] { "n", "v", "c" };
	/**
	 * Public, non-final array of three entries, as is SEARCHTYPE; any holder of the reference can
	 * replace its elements.
	 */
	public static String[] SEARCHACT_TYPE = new String[] { "id", "views",
			"comment" };
	/** 每页显示数量 */
	public static final int DEFAULT_PAGE_SIZE = 20;
	/** 搜索结果列表每页显示数量 */
	public static final int DEFAULT_SEARCH_PAGE_SIZE = 10;
	/**
	 * Smaller than DEFAULT_PAGE_SIZE (20) and DEFAULT_SEARCH_PAGE_SIZE (10).
	 */
	public static final int DEFAULT_INNER_PAGE_SIZE = 5;

	/** 首页幻灯片轮换间隔时间 */
	public static final int SWITCH_GALLERY_INTEVAL = 3000;
	/** 列表摘要字数 */
	public static final int CONLIST_SUMMARY_FONT_NUM = 35;

	/** 普通HANDLER标示--错误 */
	public static final int H_FLAG_ERROR = 2;

	/** 普通HANDLER标示--成功 */
	public static final int H_FLAG_SUCCESS = 1;

	public static String[] SHARE_PLATFORM = new String[] { "qq", "sina" };

	/**
	 * Milliseconds: 3500 ms is 3.5 seconds.
	 */
	public static final int WELCOME_IMG_APPEAR_PERIOD = 3500;

	public static final int CHANNEL_MENU_COLUMN_HEIGHT = 40;
	public static final int CHANNEL_MENU_COLUMN_WIDHT = 140;

	public static final int ACTION_MENU_COLUMN_HEIGHT = 40;
	public static final int ACTION_MENU_COLUMN_WIDHT = 140;

	/**
	 * The 640 x 310 pair gives a width-to-height ratio of about 2.06.
	 */
	public static final int GALLERY_IMG_WIDTH = 640;// 首页图片宽度
	public static final int GALLERY_IMG_HEIGHT = 310;// 首页图片高度

	/**
	 * The 640 x 270 pair gives a ratio of about 2.37.
	 */
	public static final int BMFW_IMG_WIDTH = 640;// 便民服务图片宽度
	public static final int BMFW_IMG_HEIGHT = 270;// 便民服务图片高度

	/**
	 * The 600 x 260 pair gives a ratio of about 2.31.
	 */
	public static final int GALLERY_CZG_IMG_WIDTH = 600;// 橙掌柜首页图片宽度
	public static final int GALLERY_CZG_IMG_HEIGHT = 260;// 橙掌柜首页图片高度

	/**
	 * 3 * 1000 = 3000 ms.
	 */
	public static final int BAR_SHOW_TIME = 3 * 1000;

	/**
	 * 3 * 60 * 1000 = 180,000 ms, that is, three minutes.
	 */
	public static final int YUE_REMIND_BEFORE_TIME = 3 * 60 * 1000;

}
