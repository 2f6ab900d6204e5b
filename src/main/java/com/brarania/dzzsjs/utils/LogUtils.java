/*
 * Offers i and e log methods, each with and without a tag, plus a shared TAG string.
 */
package com.brarania.dzzsjs.utils;

// 日志输出已关闭，所有方法均为空实现
public class LogUtils {
	
	public static final String TAG = "dzzs";

	public static void i(String tag, String text) {
	}
	public static void i(String text) {
	}

	public static void e(String tag, String text) {
	}
	public static void e(String text) {
	}
}
