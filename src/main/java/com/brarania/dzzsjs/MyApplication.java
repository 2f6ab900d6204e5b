/*
 * Sets up process-wide services when the app starts and exposes them through static getters.
 * onCreate starts the Baidu map SDK, a Volley request queue, a main-thread Handler and thread id,
 * and the image loader. It also reads the package version and fills the shared map with the
 * version code and the stored user key, then calls onInit on hxSDKHelper. Every static getter
 * returns null or 0 until onCreate has run.
 */
package com.brarania.dzzsjs;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.brarania.dzzsjs.ui.huanxin.initData.DemoHXSDKHelper;
import com.brarania.dzzsjs.utils.FileUtils;
import com.brarania.dzzsjs.utils.LogUtils;
import com.brarania.dzzsjs.utils.PreUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {
    public static MyApplication application;
	private static int mTid;
	private static Handler mHandler;
	private static RequestQueue requestQueue;
	/**
	 * Common request parameters, keyed "version" and "key"; onCreate fills them and refreshMap
	 * rewrites them.
	 */
	public static Map<String, String> map = new HashMap<String, String>();
	private static String versionName;
	private static String versionCode;

	/**
	 * Created when the class loads, before onCreate; it is only initialized at the end of
	 * onCreate.
	 */
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();

	public static String getVersionName() {
		return versionName;
	}

	public static String getVersionCode() {
		return versionCode;
	}

	// 设置公共map
	public static void refreshMap() {
		// Call after the stored userKey changes; a missing key is stored as "", and version stays
		// null if onCreate has not run yet.
		map.put("version", getVersionCode());
		map.put("key", PreUtils.getString(getApplication(), "userKey", ""));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		//初始化百度地图
		SDKInitializer.initialize(this);
		requestQueue = Volley.newRequestQueue(this);
		application = this;
		// onCreate runs on the main thread, so this Handler posts to the main looper and mTid is
		// the main thread's id.
		mHandler = new Handler();
		mTid = android.os.Process.myTid();
		initImageLoader();
		versionName = getAppVersionName();
		versionCode = getAppVersionCode();
		map.put("version", getVersionCode());
		map.put("key", PreUtils.getString(getApplication(), "userKey", ""));

		hxSDKHelper.onInit(this);
	}

	/**
	 * 初始化图片加载器
	 */
	public static void initImageLoader() {
		File cacheDir = new File(FileUtils.getCacheDir());
		// Priority NORM_PRIORITY - 2 is 3; LIFO loads the most recently requested image first;
		// disk files go unlimited into FileUtils.getCacheDir, named by an MD5 of the image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(application).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).diskCache(new UnlimitedDiscCache(cacheDir))
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 返回handler对象 获取主线程的handler对象
	 */
	public static Handler getHandler() {
		return mHandler;
	}

	/**
	 * 获取上下文
	 */
	public static MyApplication getApplication() {
		return application;
	}

	/**
	 * 获取请求序列
	 */
	public static RequestQueue getRequestQueue() {
		return requestQueue;
	}

	/***
	 * 获得主线程id
	 */
	public static int getMainThreadId() {
		return mTid;
	}

	// 返回版本名字
	private String getAppVersionName() {
		// Returns "" if the package lookup throws.
		String versionName = "";
		PackageManager packageManager = this.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			LogUtils.i("_PackageInfo", packageInfo.versionName);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	// 返回版本码
	private String getAppVersionCode() {
		String versionCode = "";
		PackageManager packageManager = this.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			// The int code becomes a string, e.g. 12 gives "12"; it stays "" if the lookup throws.
			versionCode = packageInfo.versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

}
