package com.brarania.dzzsjs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarania.dzzsjs.MyApplication;

/**
 * String preferences, all in one file ("config").
 */
public class PreUtils {

	private static final String PREF_NAME = "config";
	private static final String NICK_NAME = "nickName";
	private static final String PHOTO_URL = "photoUrl";

	/**
	 * A null context falls back to the application; the file is the same either way.
	 */
	private static SharedPreferences getPreferences(Context context) {
		if (context == null) {
			context = MyApplication.getApplication();
		}
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	// 聊天用户的昵称
	public static void putNickName(String nickName) {
		putString(MyApplication.getApplication(), NICK_NAME, nickName);
	}

	public static String getNickName() {
		return getString(MyApplication.getApplication(), NICK_NAME, "");
	}

	// 聊天用户的头像地址
	public static void putPhoto(String photoUrl) {
		putString(MyApplication.getApplication(), PHOTO_URL, photoUrl);
	}

	public static String getPhtoUrl() {
		return getString(MyApplication.getApplication(), PHOTO_URL, "");
	}
}
