/*
 * Static UI helpers. Resources and toasts go through the application context, while inflate
 * without a context uses the foreground activity.
 */
package com.brarania.dzzsjs.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.brarania.dzzsjs.MyApplication;
import com.brarania.dzzsjs.activity.BaseActivity;

public class UIUtils {

	/**
	 * 获取上下文（Application）
	 */
	public static Context getContext() {
		return MyApplication.getApplication();
	}

	/**
	 * 用前台的Activity加载布局，让行带上清单里的主题
	 */
	public static View inflate(int layoutId) {
		// Needs an activity in the foreground; holders call this from initView, so rows are built
		// while a screen is showing.
		return View.inflate(BaseActivity.getRunActivity(), layoutId, null);
	}

	public static View inflate(Context context, int layoutId) {
		return View.inflate(context, layoutId, null);
	}

	/**
	 * 弹出吐司，可在任意线程调用：不在主线程时交给主线程的handler
	 */
	public static void showToast(final String text) {
		// myTid is compared with the main thread's id stored by MyApplication. From any other
		// thread the toast is posted to the main-thread handler and shown later.
		if (android.os.Process.myTid() == MyApplication.getMainThreadId()) {
			Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
		} else {
			MyApplication.getHandler().post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * The same toast as showToast; its texts are confirmations a user needs (修改成功, 加入成功 ...).
	 */
	public static void showTestToast(String text) {
		showToast(text);
	}

	public static Drawable getDrawable(int resId) {
		return getContext().getResources().getDrawable(resId);
	}

	public static int getColor(int resId) {
		return getContext().getResources().getColor(resId);
	}

	public static ColorStateList getColorStateList(int resId) {
		return getContext().getResources().getColorStateList(resId);
	}

	/**
	 * The drawable with its bounds set to its own size, as setCompoundDrawables needs.
	 */
	public static Drawable getRoundDrawable(int resId) {
		Drawable drawable = getDrawable(resId);
		// setCompoundDrawables uses the bounds already set, so without this a drawable would draw
		// at zero size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}

	/**
	 * dp转px，四舍五入
	 */
	public static int dip2px(int dip) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 1.5 gives
		// 22.5 + 0.5 = 23 px, while 3 dp at density 2.75 gives 8.25 + 0.5, truncated to 8.
		return (int) (dip * density + 0.5f);
	}
}
