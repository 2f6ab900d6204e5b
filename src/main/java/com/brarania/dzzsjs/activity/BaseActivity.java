package com.brarania.dzzsjs.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of every screen: onCreate runs initView() then initData(). The activity in front is kept
 * in a static field, so adapters, holders and dialogs can start screens and show dialogs from it.
 */
public abstract class BaseActivity extends FragmentActivity {

	/**
	 * Set in onCreate and again in every onResume, so it always names the last activity that came
	 * to the front.
	 */
	private static BaseActivity runActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		runActivity = this;
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		runActivity = this;
	}

	/**
	 * 返回当前在前台的Activity
	 */
	public static BaseActivity getRunActivity() {
		return runActivity;
	}

	protected abstract void initView();

	protected abstract void initData();
}
