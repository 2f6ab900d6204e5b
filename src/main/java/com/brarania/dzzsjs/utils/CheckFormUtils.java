/*
 * Checks phone numbers and passwords from forms. On bad input each check shows a toast with the
 * reason and returns false. checkPWDEqual compares the two entries first and then applies the
 * password rule to the first one.
 */
package com.brarania.dzzsjs.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckFormUtils {
	
	/**
	 * 校验手机号，不合法时弹出提示
	 */
	public static boolean checkPhoneNum(String phoneNumber) {
		boolean flag = false;
		if (TextUtils.isEmpty(phoneNumber)) {
			UIUtils.showToast("手机号不能为空");
		} else {
			// Accepts exactly 11 digits that start with 13, 15 or 18, where the digit after 15 may
			// be anything but 4. For example 15912345678 passes, while 15412345678 and 14712345678
			// fail.
			String regExp = "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
			Pattern p = Pattern.compile(regExp);
			Matcher m = p.matcher(phoneNumber);
			if (m.find()) {
				flag = true;
			} else {
				UIUtils.showToast("请输入合法手机号");
			}
		}
		return flag;
	}
	
	/**
	 * 校验密码（6-16位字母或数字），不合法时弹出提示
	 */
	public static boolean checkPassWord(String passWord) {
		boolean flag = false;
		
		if (TextUtils.isEmpty(passWord)) {
			UIUtils.showToast("密码不能为空");
		}else {
			String expPassword = "^[0-9a-zA-Z]{6,16}$";
			Pattern pattern = Pattern.compile(expPassword);
			Matcher m = pattern.matcher(passWord);
			if (m.find()) {
				flag = true;
			}else {
				UIUtils.showToast("请输入合法密码");
			}
		}
		
		return flag;
	}

	/**
	 * 校验两次输入的密码是否一致且合法
	 */
	public static boolean checkPWDEqual(String FirstPassword, String SecPassword) {
		boolean flag = false;
		
		// When the first entry is non-empty and the second is empty, the mismatch toast shows
		// instead of the empty one.
		if (TextUtils.isEmpty(FirstPassword)&&TextUtils.isEmpty(SecPassword)) {
			UIUtils.showToast("密码不能为空");
		} else  if(!FirstPassword.equals(SecPassword)){
			UIUtils.showToast("两次密码输入不一致");
		}else{
			flag = checkPassWord(FirstPassword);
		}
		
		return flag;
	}

}
