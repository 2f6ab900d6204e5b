/*
 * Exercises the technician's own profile screens against the stub server: the profile tab, the
 * edit form and its photo slots, the project ticks and the share page. Each change is made through
 * the real dialogs and pickers. It is then read back from the server's Model.Account through
 * account(phone), which returns the live record by phone number, so assertions see what the server
 * stored rather than what the screen shows.
 */
package com.brarania.dzzsjs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.brarania.dzzsjs.activity.MainActivity;
import com.brarania.dzzsjs.activity.mine.MineEditDataActivity;
import com.brarania.dzzsjs.activity.mine.MineShereActivity;
import com.brarania.dzzsjs.activity.mine.MyProjectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.List;

import apistub.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 21-24 and 30: the profile tab, editing the profile and its photos, my projects, the share page. */
public class MineJobsTest extends AppTestBase {

	@Test
	public void profileTabShowsProfileAndSavesIntroductionAndOrderSwitch() {
		MainActivity main = mineTab(TECHNICIAN);
		waitUntil(() -> text(main, R.id.mine_massagist_name).equals("李晓梅"));
		assertEquals("从业五年，擅长足底反射疗法。", text(main, R.id.mine_massagist_introduction));
		assertEquals("悦享足道养生会所", text(main, R.id.tv_mine_shop));
		assertEquals("是", text(main, R.id.tv_mine_editorders));
		click(main, R.id.ll_mine_edit_present);
		confirm(R.id.dialog_persent, "手法细腻，力度适中");
		waitForToast("修改成功");
		assertEquals("手法细腻，力度适中", account(TECHNICIAN).introduction);
		click(main, R.id.rl_mine_edit_orders);
		// Item 1 of the order-switch dialog stores allowOrder as "1" on the server, and the tab
		// then shows 否.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitUntil(() -> "1".equals(account(TECHNICIAN).allowOrder));
		assertEquals("否", text(main, R.id.tv_mine_editorders));
	}

	@Test
	public void editProfileSavesNameSexAgeAndNumber() {
		MainActivity main = mineTab(TECHNICIAN);
		click(main, R.id.rl_edit_mine);
		Activity edit = follow(main);
		waitUntil(() -> text(edit, R.id.tv_mine_name).equals("李晓梅"));
		assertEquals("女", text(edit, R.id.tv_mine_sex));
		click(edit, R.id.rl_mine_edit_name);
		// The name dialog uses the dialog_age input id, the same as the age dialog below.
		confirm(R.id.dialog_age, "小梅");
		click(edit, R.id.rl_mine_edit_sex);
		// Picking item 1 of the sex list saves sex as "1", as the final assertion shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		click(edit, R.id.rl_mine_edit_age);
		confirm(R.id.dialog_age, "30");
		click(edit, R.id.rl_mine_edit_num);
		confirm(R.id.dialog_num, "9");
		click(edit, R.id.pl_mine_edit_commit);
		waitUntil(edit::isFinishing);
		Model.Account a = account(TECHNICIAN);
		assertEquals(List.of("小梅", "1", "30", "9"), List.of(a.nickName, a.sex, a.age, a.employeeNum));
	}

	@Test
	public void profilePhotosUploadAndDelete() throws IOException {
		logIn(TECHNICIAN);
		Activity edit = open(MineEditDataActivity.class);
		View slot = edit.findViewById(R.id.rl_zhengti_yi);
		click(edit, R.id.rl_mine_upload);
		pickImage(edit);
		// The first photo slot appears once the upload answers.
		waitUntil(() -> slot.getVisibility() == View.VISIBLE);
		assertEquals(1, account(TECHNICIAN).photos.size());
		// deleted on the same screen, with the id its upload answered
		click(edit, R.id.iv_shanchu_yi);
		waitForToast("删除成功");
		assertEquals(View.GONE, slot.getVisibility());
		assertTrue(account(TECHNICIAN).photos.isEmpty());
		// a new avatar leaves the deleted photo's slot hidden
		click(edit, R.id.pl_mine_data);
		pickImage(edit);
		waitForToast("图片已上传");
		// The avatar is stored as a URL under the stub server's /images/ path.
		assertTrue(account(TECHNICIAN).photo.startsWith(server.baseUrl() + "/images/"));
		assertEquals(View.GONE, slot.getVisibility());
		// a pick backed out of uploads nothing
		click(edit, R.id.rl_mine_upload);
		cancelPick(edit);
		// waitForRequests lets any request the cancelled pick might send finish before the photo
		// list is checked.
		waitForRequests();
		assertTrue(account(TECHNICIAN).photos.isEmpty());
		click(edit, R.id.rl_mine_upload);
		pickImage(edit);
		waitUntil(() -> account(TECHNICIAN).photos.size() == 1);
		// Back on the screen later, the photo loads with its id and can be deleted.
		Activity again = open(MineEditDataActivity.class);
		waitUntil(() -> again.findViewById(R.id.rl_zhengti_yi).getVisibility() == View.VISIBLE);
		click(again, R.id.iv_shanchu_yi);
		waitForToast("删除成功");
		assertEquals(View.GONE, again.findViewById(R.id.rl_zhengti_yi).getVisibility());
		assertTrue(account(TECHNICIAN).photos.isEmpty());
	}

	@Test
	public void myProjectTicksAreSavedAndComeBack() {
		MainActivity main = mineTab(TECHNICIAN);
		click(main, R.id.rl_mine_edit_priject);
		Activity projects = follow(main);
		// 足疗: 中药泡脚, 足底按摩; 按摩: 全身推拿, 肩颈按摩; SPA: 精油SPA, each group under a title row.
		ListView list = waitForRows(projects, R.id.list_view, 8);
		assertEquals("全身推拿", text(row(list, 4), R.id.project_name));
		assertFalse(ticked(list, 4));
		// Row 4 starts unticked and row 1 ticked, and each click toggles its row. Row 2 stays
		// ticked, which the reopened list confirms.
		row(list, 4).performClick();
		row(list, 1).performClick();
		save(list);
		waitForToast("保存成功");
		assertTrue(projects.isFinishing());
		assertEquals(List.of("12", "13", "15"), account(TECHNICIAN).projects);
		ListView again = waitForRows(open(MyProjectActivity.class), R.id.list_view, 8);
		assertTrue(ticked(again, 4));
		assertFalse(ticked(again, 1));
		assertTrue(ticked(again, 2));

		// with no list loaded there is nothing to save
		account(TECHNICIAN).companyId = null;
		MyProjectActivity unloaded = open(MyProjectActivity.class);
		// Without a company the list never loads, and the toast says so.
		waitForToast("您还没有加入店铺");
		save(unloaded.findViewById(R.id.list_view));
		assertFalse(unloaded.isFinishing());
	}

	/** Clicks 保存, under the list. */
	private static void save(View list) {
		// Relies on the save button being the list's next sibling in the same parent.
		ViewGroup screen = (ViewGroup) list.getParent();
		screen.getChildAt(screen.indexOfChild(list) + 1).performClick();
	}

	@Test
	public void sharePageShowsQrImage() {
		View qr = open(MineShereActivity.class).findViewById(R.id.erweima);
		// The QR code must be an ImageView that is actually shown, with all its parents visible.
		assertTrue(qr instanceof ImageView);
		assertTrue(qr.isShown());
	}

	/**
	 * Logs in and switches to the profile tab, returning the main activity for further clicks.
	 */
	private MainActivity mineTab(String phone) {
		MainActivity main = logIn(phone);
		click(main, R.id.tv_bottom_mine);
		return main;
	}

	private Model.Account account(String phone) {
		// Reads the server's live account record by phone, so writes made here, such as clearing
		// companyId, change what the server answers next.
		return server.state().accounts.get(phone);
	}

	private boolean ticked(ListView list, int position) {
		return ((CheckBox) row(list, position).findViewById(R.id.cb_check)).isChecked();
	}
}
