/*
 * Calls CheckFormUtils' phone and password checks directly. Each refusal is checked for both its
 * false result and the toast text it leaves.
 */
package com.brarania.dzzsjs;

import com.brarania.dzzsjs.utils.CheckFormUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** CheckFormUtils' phone and password rules, with the toast each refusal shows. */
public class FormRulesTest extends AppTestBase {

	/**
	 * The toast record is reset after each refusal, so the next refusal must show its own toast
	 * and a stale text from an earlier case cannot pass.
	 */
	private static void refused(boolean result, String toast) {
		assertFalse(result);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
	}

	@Test
	public void phoneRule() {
		for (String ok : new String[]{"13012345678", "13912345678", "15012345678", "15912345678", "18012345678", "18912345678"}) {
			assertTrue(ok, CheckFormUtils.checkPhoneNum(ok));
		}
		// Accepted numbers leave no toast at all.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		refused(CheckFormUtils.checkPhoneNum(""), "手机号不能为空");
		refused(CheckFormUtils.checkPhoneNum(null), "手机号不能为空");
		// These are rejected for their prefix, for having ten or twelve digits, or for a letter, a
		// leading space or a leading zero.
		for (String bad : new String[]{"15412345678", "17012345678", "12012345678", "1381234567", "138123456789",
				"1381234567a", " 13812345678", "013812345678"}) {
			refused(CheckFormUtils.checkPhoneNum(bad), "请输入合法手机号");
		}
	}

	@Test
	public void passwordRules() {
		assertTrue(CheckFormUtils.checkPassWord("abc123"));
		assertTrue(CheckFormUtils.checkPassWord("ABCdef0123456789"));
		refused(CheckFormUtils.checkPassWord(""), "密码不能为空");
		for (String bad : new String[]{"abc12", "ABCdef01234567890", "abc12!", "abc 123", "密码密码密码"}) {
			refused(CheckFormUtils.checkPassWord(bad), "请输入合法密码");
		}

		assertTrue(CheckFormUtils.checkPWDEqual("abc123", "abc123"));
		// These cases fix the order of checks: inequality is reported first, even when one side is
		// empty, and only equal inputs go on to the password rule, where empty and too-short
		// inputs fail.
		refused(CheckFormUtils.checkPWDEqual("", ""), "密码不能为空");
		refused(CheckFormUtils.checkPWDEqual("abc123", "abc124"), "两次密码输入不一致");
		refused(CheckFormUtils.checkPWDEqual("abc123", ""), "两次密码输入不一致");
		refused(CheckFormUtils.checkPWDEqual("", "abc123"), "两次密码输入不一致");
		refused(CheckFormUtils.checkPWDEqual("abc12", "abc12"), "请输入合法密码");
	}
}
