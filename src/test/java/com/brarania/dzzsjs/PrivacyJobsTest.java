/*
 * Drives the sign-up, login, password and logout screens through their views, then checks what
 * each one leaves behind: the account as the test server holds it, the preference values read
 * through pref, the chat client's current user and the next activity started. The register and
 * openSettings helpers chain the taps that several tests repeat. SMS codes are read back with
 * server.codeFor only after a code button is tapped, so each step that needs a code first waits
 * for the server to hold one. Passwords are checked in two places: in plain form on the server
 * account, and in the stored preference, which must differ from the typed text.
 */
package com.brarania.dzzsjs;

import android.app.Activity;
import android.content.Intent;

import com.brarania.dzzsjs.activity.MainActivity;
import com.brarania.dzzsjs.activity.mine.MineSettingActivity;
import com.brarania.dzzsjs.activity.privacy.ForgotPWDActivity;
import com.brarania.dzzsjs.activity.privacy.LoginActivity;
import com.brarania.dzzsjs.activity.privacy.ModifyPWDActivity;
import com.brarania.dzzsjs.activity.privacy.RegisterActivity;
import com.brarania.dzzsjs.utils.PreUtils;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import apistub.Model.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2-7: SMS code, register, log in, forgot password, change password, log out; and the refusals those screens show. */
public class PrivacyJobsTest extends AppTestBase {
	/**
	 * Number used for new sign-ups; privacyScreensShowTheRefusals asserts that the server holds no
	 * account for it after refused registrations.
	 */
	private static final String NEW_PHONE = "13912345678";

	/**
	 * Null is the default, so a key that was never written reads as null, while a key the app
	 * cleared can read as an empty string; the logout and refusal tests rely on that difference.
	 */
	private static String pref(String key) {
		return PreUtils.getString(MyApplication.getApplication(), key, null);
	}

	/** Fills the register form (the code as typed) with the agreement ticked or not, and clicks 注册. */
	private RegisterActivity register(String phone, String code, boolean agree) {
		// A fresh register screen is opened on each call, so the refusal test can call this three
		// times in a row.
		RegisterActivity reg = open(RegisterActivity.class);
		type(reg, R.id.et_phone, phone);
		type(reg, R.id.et_pwd, "abc123");
		type(reg, R.id.et_security_code, code);
		// The rl_type_dz choice is what registerAsLeaderLogsInAndOpensMain expects to produce
		// userType "2".
		click(reg, R.id.rl_type_dz);
		click(reg, R.id.tv_agreement_content); // reading the agreement keeps the type chosen
		if (agree) {
			// Clicking tv_agreement ticks the agreement; skipping it is how the refusal test
			// reaches the agreement toast.
			click(reg, R.id.tv_agreement);
		}
		click(reg, R.id.bt_register);
		return reg;
	}

	/** From the home screen: mine tab, then its settings row. */
	private MineSettingActivity openSettings(MainActivity main) {
		click(main, R.id.tv_bottom_mine);
		click(main, R.id.rl_mine_setting);
		// follow returns the screen that the settings row click started.
		return follow(main);
	}

	@Test
	public void smsCodeIsIssuedFromRegisterAndForgotScreens() {
		RegisterActivity reg = open(RegisterActivity.class);
		type(reg, R.id.et_phone, NEW_PHONE);
		// Tapping the code button with a number typed in should make the server record a code for
		// that number.
		click(reg, R.id.tv_get_security_code);
		waitForToast("验证码已发送");
		assertNotNull(server.codeFor(NEW_PHONE));

		ForgotPWDActivity forgot = open(ForgotPWDActivity.class);
		type(forgot, R.id.et_phone, TECHNICIAN);
		click(forgot, R.id.tv_get_security_code);
		// The wait is on the server's code before the toast, so the toast check runs only after
		// the request has landed.
		waitUntil(() -> server.codeFor(TECHNICIAN) != null);
		waitForToast("验证码已发送");
	}

	@Test
	public void registerAsLeaderLogsInAndOpensMain() {
		RegisterActivity reg = open(RegisterActivity.class);
		type(reg, R.id.et_phone, NEW_PHONE);
		click(reg, R.id.tv_get_security_code);
		// The code exists only once the request reaches the server; register then opens a new
		// screen and types the code there.
		waitUntil(() -> server.codeFor(NEW_PHONE) != null);
		reg = register(NEW_PHONE, server.codeFor(NEW_PHONE), true);
		Intent next = waitForStart(reg);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		Account a = server.state().account(NEW_PHONE);
		// Set by the rl_type_dz choice made inside register.
		assertEquals("2", a.userType);
		assertEquals("abc123", a.password);
		assertEquals(a.key, pref("userKey"));
		assertEquals("2", pref("userType"));
		assertEquals(NEW_PHONE, pref("userPhone"));
		// The stored preference must hold something other than the plain password.
		assertNotEquals("abc123", pref("passWord"));
		// A fresh account belongs to no shop, so companyCount is stored as "0".
		assertEquals("0", pref("companyCount"));
		// Registering also signs the chat client in as the account's hxUserName.
		assertEquals(a.hxUserName, EMChatManager.getInstance().getCurrentUser());
	}

	@Test
	public void logInStoresPrefsAndOpensTheAskedTab() {
		// jumpDir 3 goes in so the test can check that login forwards it unchanged to the screen
		// it starts.
		Intent in = new Intent(MyApplication.getApplication(), LoginActivity.class).putExtra("jumpDir", 3);
		// The activity is built directly from the intent so that the extra is present when the
		// screen is created.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, in).setup().get();
		type(login, R.id.et_phone, LEADER);
		type(login, R.id.et_pwd, PASSWORD);
		click(login, R.id.tv_login);
		Intent next = waitForStart(login);
		assertEquals(3, next.getIntExtra("jumpDir", -1));
		Account a = server.state().account(LEADER);
		assertEquals(a.key, pref("userKey"));
		assertEquals(LEADER, pref("userPhone"));
		assertEquals(PreUtils.passwordDigest(LEADER, PASSWORD), pref("passWord")); // never the password itself
		assertEquals("2", pref("userType"));
		// The seeded LEADER belongs to one shop, so companyCount is "1".
		assertEquals("1", pref("companyCount"));
		assertEquals(a.hxUserName, EMChatManager.getInstance().getCurrentUser());
		Activity main = open(next);
		idle();
		// The settings row is part of the mine tab, so showing it means the tab asked for by
		// jumpDir 3 opened.
		assertTrue(main.findViewById(R.id.rl_mine_setting).isShown());
	}

	@Test
	public void forgotPasswordResetsWithTheCodeAndNewPasswordLogsIn() {
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.tv_forgot_pwd);
		ForgotPWDActivity forgot = follow(login);
		type(forgot, R.id.et_phone, TECHNICIAN);
		click(forgot, R.id.tv_get_security_code);
		waitUntil(() -> server.codeFor(TECHNICIAN) != null);
		type(forgot, R.id.et_password, "newpwd1");
		type(forgot, R.id.et_security_code, server.codeFor(TECHNICIAN));
		click(forgot, R.id.bt_confirm);
		// A successful reset returns to the login screen.
		assertEquals(LoginActivity.class.getName(), waitForStart(forgot).getComponent().getClassName());
		assertNotEquals("newpwd1", pref("passWord"));
		assertEquals("newpwd1", server.state().account(TECHNICIAN).password);
		// logIn returning a screen shows the server accepts the new password.
		assertNotNull(logIn(TECHNICIAN, "newpwd1"));
	}

	@Test
	public void changePasswordFromSettingsAndNewPasswordLogsIn() {
		MineSettingActivity settings = openSettings(logIn(TECHNICIAN));
		click(settings, R.id.rl_setting_pwd);
		ModifyPWDActivity modify = follow(settings);
		type(modify, R.id.et_old_password, PASSWORD);
		type(modify, R.id.et_new_password, "abc789");
		type(modify, R.id.et_re_new_password, "abc789");
		click(modify, R.id.bt_confirm);
		// Waiting for the next start marks the change as finished before the server account is
		// read.
		waitForStart(modify);
		assertEquals("abc789", server.state().account(TECHNICIAN).password);
		assertNotNull(logIn(TECHNICIAN, "abc789"));
	}

	@Test
	public void logOutClearsUserKeyAndOpensLogin() {
		MineSettingActivity settings = openSettings(logIn(TECHNICIAN));
		click(settings, R.id.prl_mine_exitsign);
		// Read at once with no wait, because the logout click is expected to start login and clear
		// the key without any request.
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// Logout writes an empty userKey rather than removing it, so pref returns "" and not its
		// null default.
		assertEquals("", pref("userKey"));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void privacyScreensShowTheRefusals() {
		// No code was requested for these numbers, so 000000 is expected to be refused as wrong.
		register(NEW_PHONE, "000000", true);
		waitForToast("验证码错误");
		// The seeded TECHNICIAN number gives the already-registered refusal instead.
		register(TECHNICIAN, "000000", true);
		waitForToast("该手机号已注册");
		RegisterActivity unticked = register(NEW_PHONE, "000000", false);
		// The toast is read without waiting, and no account or started screen may follow, so the
		// agreement is checked before any request is sent.
		assertEquals("请阅读用户协议并选择同意", ShadowToast.getTextOfLatestToast());
		assertNull(server.state().account(NEW_PHONE));
		assertNull(shadowOf(unticked).getNextStartedActivity());

		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.et_phone, TECHNICIAN);
		type(login, R.id.et_pwd, "wrong1");
		click(login, R.id.tv_login);
		waitForToast("密码错误");
		// A failed login writes no userKey at all, so pref still returns its null default.
		assertNull(pref("userKey"));

		MineSettingActivity settings = openSettings(logIn(TECHNICIAN));
		click(settings, R.id.rl_setting_pwd);
		ModifyPWDActivity modify = follow(settings);
		type(modify, R.id.et_old_password, "wrong1");
		type(modify, R.id.et_new_password, "abc789");
		type(modify, R.id.et_re_new_password, "abc789");
		click(modify, R.id.bt_confirm);
		waitForToast("原密码错误");
		// A wrong old password leaves the server's password at the seeded PASSWORD.
		assertEquals(PASSWORD, server.state().account(TECHNICIAN).password);
	}
}
