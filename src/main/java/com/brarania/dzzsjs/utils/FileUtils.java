/*
 * Gives the image cache folder's path, creating the folder on demand under the app's cache
 * directory.
 */
package com.brarania.dzzsjs.utils;

import android.content.Context;

import com.brarania.dzzsjs.MyApplication;

import java.io.File;

public class FileUtils {

	private static final String IMAGE_CACHE = "image";

	/**
	 * 图片缓存目录：外部缓存目录（没有时用内部缓存目录）下的 image 文件夹，不存在则创建
	 */
	public static String getCacheDir() {
		Context context = MyApplication.getApplication();
		File base = context.getExternalCacheDir();
		// getExternalCacheDir returns null when shared storage is unavailable, and the internal
		// cache is used then.
		if (base == null) {
			base = context.getCacheDir();
		}
		File dir = new File(base, IMAGE_CACHE);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}
}
