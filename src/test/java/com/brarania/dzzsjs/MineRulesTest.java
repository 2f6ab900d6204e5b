/*
 * Checks that the profile and shop dialogs and forms refuse bad input with a toast and keep the
 * dialog or screen open. refuse types a value, presses the dialog's confirm button and expects a
 * given toast with the dialog still showing; accept expects the dialog to close. Both act on the
 * latest dialog, so a refused value can be followed by another try in the same dialog.
 */
package com.brarania.dzzsjs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brarania.dzzsjs.activity.MainActivity;
import com.brarania.dzzsjs.activity.mine.MinePerfectShopDataActivity;
import com.brarania.dzzsjs.custom.datePicker.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The refusals of the profile and shop forms: blank dialog input, age and number ranges, empty form, equal hours. */
public class MineRulesTest extends AppTestBase {

	@Test
	public void profileDialogsRefuseBlankInputAndOutOfRangeAgeOrNumber() {
		MainActivity main = logIn(TECHNICIAN);
		click(main, R.id.tv_bottom_mine);
		click(main, R.id.ll_mine_edit_present);
		refuse(R.id.dialog_persent, "   ", "昵称不能一片空白");
		click(main, R.id.rl_edit_mine);
		Activity edit = follow(main);
		View screen = edit.getWindow().getDecorView();
		waitUntil(() -> text(screen, R.id.tv_mine_name).equals("李晓梅"));
		click(edit, R.id.rl_mine_edit_name);
		// A tab and spaces alike count as blank.
		refuse(R.id.dialog_age, " \t ", "昵称不能一片空白");
		click(edit, R.id.rl_mine_edit_age);
		refuse(R.id.dialog_age, "", "年龄不能一片空白");
		// Ages 0 and 145 are refused and 144 is accepted, so the allowed range is 1 to 144
		// inclusive.
		refuse(R.id.dialog_age, "0", "年龄尽可能在1～144之间");
		refuse(R.id.dialog_age, "145", "年龄尽可能在1～144之间");
		// The refused values leave the age shown at its loaded value.
		assertEquals("26", text(screen, R.id.tv_mine_age));
		accept(R.id.dialog_age, "144");
		click(edit, R.id.rl_mine_edit_num);
		refuse(R.id.dialog_num, "  ", "工号不能一片空白");
		// Employee numbers follow the same pattern, with a range of 1 to 100 inclusive.
		refuse(R.id.dialog_num, "0", "工号尽可能在1～100之间");
		refuse(R.id.dialog_num, "101", "工号尽可能在1～100之间");
		accept(R.id.dialog_num, "100");
		// The name is unchanged because the blank name was refused.
		assertEquals("李晓梅", text(screen, R.id.tv_mine_name));
		assertEquals("144", text(screen, R.id.tv_mine_age));
		assertEquals("100", text(screen, R.id.tv_mine_num));
	}

	@Test
	public void shopFormRefusesBlankDialogsEmptyFormAndEqualHours() {
		// The addShop extra opens the form for a new shop, which starts empty.
		Activity form = open(new Intent(RuntimeEnvironment.getApplication(), MinePerfectShopDataActivity.class)
				.putExtra("toShopType", "addShop"));
		click(form, R.id.pl_mine_perfectshop_commit);
		assertEquals("资料不得为空", ShadowToast.getTextOfLatestToast());
		click(form, R.id.rl_mine_perfectshop_name);
		refuse(R.id.dialog_shopname, "  ", "店名不能一片空白");
		accept(R.id.dialog_shopname, "康乐足道");
		click(form, R.id.rl_mine_perfectshop_call);
		refuse(R.id.dialog_call, " ", "电话不能一片空白");
		accept(R.id.dialog_call, "0571-88000009");
		click(form, R.id.mine_edit_shop_synopsis);
		refuse(R.id.dialog_persent, "", "简介不能一片空白");
		accept(R.id.dialog_persent, "新店开业");
		click(form, R.id.rl_mine_perfectshop_city);
		// The city page's answer is fed back through receiveResult, with result code 9 and the
		// started intent that waitForStart returns.
		shadowOf(form).receiveResult(waitForStart(form), 9, new Intent().putExtra("cityName", "杭州市"));
		click(form, R.id.rl_mine_perfectshop_address);
		shadowOf(form).receiveResult(waitForStart(form), Activity.RESULT_OK,
				new Intent().putExtra("address", "浙江省杭州市上城区延安路258号").putExtra("LONG", 120.166).putExtra("LAT", 30.2587));
		click(form, R.id.pl_mine_perfectshop_commit);
		assertEquals("资料不得为空", ShadowToast.getTextOfLatestToast()); // no hours yet
		click(form, R.id.rl_mine_perfectshop_time);
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		int[] wheels = {R.id.hour_start, R.id.min_start, R.id.hour_end, R.id.min_end};
		int[] hours = {10, 0, 10, 0};
		// All four wheels are set to 10 and 0, so the opening and closing hours are both 10:00.
		for (int i = 0; i < wheels.length; i++) {
			((WheelView) pop.findViewById(wheels[i])).setCurrentItem(hours[i]);
		}
		pop.findViewById(R.id.btnSubmit).performClick();
		// The reset makes sure the toast read below comes from this last submit.
		ShadowToast.reset();
		click(form, R.id.pl_mine_perfectshop_commit);
		idle();
		assertEquals("请选择正确的营业时间", ShadowToast.getTextOfLatestToast());
		// No next activity was started, so the refused form went nowhere.
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	/** Types into the latest dialog's input, presses 确定 and expects the toast with the dialog still open. */
	private void refuse(int inputId, String text, String toast) {
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(inputId)).setText(text);
		// Reset before the click so that a toast left from an earlier step cannot satisfy the
		// check.
		ShadowToast.reset();
		d.findViewById(R.id.btn_mine_queding).performClick();
		idle();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
	}

	private void accept(int inputId, String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(inputId)).setText(text);
		d.findViewById(R.id.btn_mine_queding).performClick();
		idle();
		assertFalse(d.isShowing());
	}
}
