package com.brarania.dzzsjs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.brarania.dzzsjs.MyApplication;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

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

	/**
	 * What the "passWord" preference keeps: a PBKDF2 digest of the password salted with the phone,
	 * never the password itself.
	 */
	public static String passwordDigest(String phone, String password) {
		try {
			PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), phone.getBytes(Charset.forName("UTF-8")), 10000, 256);
			byte[] digest = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
			return Base64.encodeToString(digest, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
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
