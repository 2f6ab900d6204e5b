/*
 * Walks the shop screens from the home tabs as a technician without a shop, a leader without a
 * shop and the seeded LEADER, checking both the screens and the shop, claim and account records
 * that the test server keeps. Private helpers chain the repeated steps: answerYes confirms the
 * latest dialog after checking its title, clickForStart clicks and returns the started intent,
 * pickCity runs the city list, setHours turns the time popup's wheels, and confirm fills a
 * one-field dialog. Picker screens are opened from the intent the form started, so the form only
 * sees their answer when the test passes it back with receiveResult.
 */
package com.brarania.dzzsjs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.brarania.dzzsjs.activity.MainActivity;
import com.brarania.dzzsjs.activity.mine.MinePerfectShopDataActivity;
import com.brarania.dzzsjs.activity.mine.MineSelectShopActivity;
import com.brarania.dzzsjs.activity.mine.MyProjectActivity;
import com.brarania.dzzsjs.custom.datePicker.WheelView;
import com.brarania.dzzsjs.utils.PreUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import apistub.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 25-29: choosing, claiming, creating and editing a shop, with its city and address pickers. */
public class ShopJobsTest extends AppTestBase {
	/**
	 * Seeded numbers whose order and message tabs lead to the shop list, as the tests below
	 * expect.
	 */
	private static final String NO_SHOP_TECHNICIAN = "13800000006";
	private static final String NO_SHOP_LEADER = "13800000005";

	@Test
	public void technicianWithoutShopJoinsOneFoundBySearch() {
		MainActivity main = logIn(NO_SHOP_TECHNICIAN);
		click(main, R.id.tv_bottom_order);
		Activity select = follow(main);
		// Waits until the three seeded shops are listed.
		ListView list = waitForRows(select, R.id.lv_mine_replaceshop, 3);
		type(select, R.id.et_select_shop_content, "静心");
		click(select, R.id.tv_mine_search);
		// The search narrows the list to the single matching shop.
		waitUntil(() -> list.getAdapter().getCount() == 1);
		assertEquals("静心推拿馆", text(row(list, 0), R.id.tv_mine_select_shop_name));
		tapRow(list, 0);
		answerYes("是否加入？");
		Intent next = waitForStart(select);
		assertEquals(MyProjectActivity.class.getName(), next.getComponent().getClassName());
		// Joining sets companyCount to "1" locally and sets the account's companyId to "2" on the
		// server.
		assertEquals("1", PreUtils.getString(select, "companyCount", ""));
		assertEquals("2", server.state().accounts.get(NO_SHOP_TECHNICIAN).companyId);
	}

	@Test
	public void leaderClaimsShopWithPictures() throws IOException {
		MainActivity main = logIn(NO_SHOP_LEADER);
		click(main, R.id.tv_bottom_message);
		Activity select = follow(main);
		tapRow(waitForRows(select, R.id.lv_mine_replaceshop, 3), 2); // 西湖足浴
		answerYes("是否认领");
		Activity claim = follow(select);
		// The claim screen accepts pictures only after this toast.
		waitForToast("可以上传图片了");
		click(claim, R.id.yingye);
		Uri file = pickImage(claim);
		waitForToast("图片已上传");
		// the licence was kept in the app's own folder, and is gone once sent
		assertTrue(file.getPath().startsWith(claim.getExternalFilesDir(null).getPath()));
		// Per the comment above, the file was in the app's own folder and is deleted once sent.
		assertFalse(new File(file.getPath()).exists());
		// backing out of the picker sends nothing
		click(claim, R.id.yingye);
		cancelPick(claim);
		waitForRequests();
		// The cancelled pick sent nothing, so slot key "1" still holds one picture.
		assertEquals(1, server.state().claims.values().iterator().next().pictures.get("1").size());
		// a picker that hands the chosen picture back as the result's data
		click(claim, R.id.gongzuo);
		// Item 1 of the source dialog starts a picker whose answer carries the picture as the
		// result's data.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = waitForStart(claim);
		File chosen = new File(claim.getCacheDir(), "chosen.png");
		writePicture(chosen.getPath());
		shadowOf(claim).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
		// The gongzuo slot's upload is stored under key "3".
		waitUntil(() -> server.state().claims.values().iterator().next().pictures.containsKey("3"));
		// The slot now shows the chosen picture, whose bitmap is expected to be 8 pixels wide.
		assertEquals(8, ((BitmapDrawable) ((ImageView) claim.findViewById(R.id.gongzuo)).getDrawable()).getBitmap().getWidth());
		click(claim, R.id.mine_claim_creaater);
		waitForToast("提交成功，请耐心等待");
		Model.Claim k = server.state().claims.values().iterator().next();
		// The claim is for the third listed shop, whose companyId is "3".
		assertEquals("3", k.companyId);
		assertEquals(1, k.pictures.get("1").size());
		assertTrue(k.submitted);
	}

	@Test
	public void leaderCreatesShopThatSearchThenFinds() throws IOException {
		MainActivity main = logIn(NO_SHOP_LEADER);
		click(main, R.id.tv_bottom_order);
		Activity select = follow(main);
		click(select, R.id.tv_mine_addshop);
		Activity form = follow(select);
		confirm(form, R.id.rl_mine_perfectshop_name, R.id.dialog_shopname, "康乐足道");
		confirm(form, R.id.rl_mine_perfectshop_call, R.id.dialog_call, "0571-88000009");
		confirm(form, R.id.mine_edit_shop_synopsis, R.id.dialog_persent, "新店开业");
		// The four values fill hour_start, min_start, hour_end and min_end in that order, so 9,
		// 30, 18, 0 gives 09:30 to 18:00.
		setHours(form, 9, 30, 18, 0);
		assertEquals("09:30", text(form.getWindow().getDecorView(), R.id.tv_mine_perfectdata_starttime));
		// Row 2 of the city list is expected to be 杭州市, as the saved shop's cityName shows.
		pickCity(form, 2);
		Intent ask = clickForStart(form, R.id.rl_mine_perfectshop_address);
		Activity position = open(ask);
		click(position, R.id.current_location); // the located place
		// The position screen's result is passed back by hand, because the form only gets it
		// through receiveResult.
		shadowOf(form).receiveResult(ask, shadowOf(position).getResultCode(), shadowOf(position).getResultIntent());
		click(form, R.id.rl_mine_upload);
		pickImage(form);
		waitForToast("头像已上传");
		click(form, R.id.pl_mine_perfectshop_commit);
		// After creating a shop, the form starts the next screen with addType "addToMain".
		assertEquals("addToMain", waitForStart(form).getStringExtra("addType"));
		Model.Shop shop = server.state().shops.get(server.state().accounts.get(NO_SHOP_LEADER).companyId);
		// The address equals LocationClient.DEFAULT_ADDR because no location properties are set.
		assertEquals(List.of("康乐足道", "09:30", "18:00", "杭州市", LocationClient.DEFAULT_ADDR),
				List.of(shop.name, shop.workStartTime, shop.workEndTime, shop.cityName, shop.address));
		assertEquals(1, shop.photos.size());
		// A fresh shop list now shows four rows, with the new shop last.
		ListView found = waitForRows(open(MineSelectShopActivity.class), R.id.lv_mine_replaceshop, 4);
		assertEquals("康乐足道", text(row(found, 3), R.id.tv_mine_select_shop_name));
	}

	@Test
	public void leaderEditsOwnShopAndItsPhotos() throws IOException {
		MainActivity main = logIn(LEADER);
		click(main, R.id.tv_bottom_mine);
		click(main, R.id.rl_mine_myshop);
		Activity form = follow(main);
		// Waits for the seeded shop's name to load before the form is changed.
		waitUntil(() -> text(form.getWindow().getDecorView(), R.id.tv_mine_perfectdata_name).equals("悦享足道养生会所"));
		click(form, R.id.rl_mine_upload);
		pickImage(form);
		waitForToast("头像已上传");
		assertEquals(1, server.state().shops.get("1").photos.size());
		// deleted on the same screen, with the id its upload answered
		View first = form.findViewById(R.id.rl_zhengti_yi);
		// The delete icon on the first slot removes the photo using the id its upload answered.
		click(form, R.id.iv_shanchu_yi);
		waitForToast("删除成功");
		assertEquals(View.GONE, first.getVisibility());
		assertTrue(server.state().shops.get("1").photos.isEmpty());
		// a pick backed out of uploads nothing and fills no slot
		click(form, R.id.rl_mine_upload);
		cancelPick(form);
		waitForRequests();
		assertEquals(View.GONE, first.getVisibility());
		assertTrue(server.state().shops.get("1").photos.isEmpty());
		click(form, R.id.rl_mine_upload);
		pickImage(form);
		waitForToast("头像已上传");
		click(main, R.id.rl_mine_myshop); // back on the form later, the photo loads with its id
		Activity again = follow(main);
		View slot = again.findViewById(R.id.rl_zhengti_yi);
		// The form reloads the photo asynchronously, so the slot's visibility is polled.
		waitUntil(() -> slot.getVisibility() == View.VISIBLE);
		click(again, R.id.iv_shanchu_yi);
		waitForToast("删除成功");
		assertEquals(View.GONE, slot.getVisibility());
		confirm(again, R.id.rl_mine_perfectshop_name, R.id.dialog_shopname, "悦享足道旗舰店");
		click(again, R.id.pl_mine_perfectshop_commit);
		waitForStart(again);
		Model.Shop shop = server.state().shops.get("1");
		// The hours were not touched, so the seeded 10:00 to 22:00 stay.
		assertEquals(List.of("悦享足道旗舰店", "10:00", "22:00"), List.of(shop.name, shop.workStartTime, shop.workEndTime));
		assertTrue(shop.photos.isEmpty());
	}

	@Test
	public void cityPickReturnsCityNameToShopForm() {
		logIn(NO_SHOP_LEADER);
		Activity form = open(new Intent(RuntimeEnvironment.getApplication(), MinePerfectShopDataActivity.class)
				.putExtra("toShopType", "addShop"));
		Activity city = pickCity(form, 1);
		// The city list has five rows; row 1 is 上海市.
		assertEquals(5, ((ListView) city.findViewById(R.id.lv_city)).getAdapter().getCount());
		assertEquals("上海市", text(form.getWindow().getDecorView(), R.id.tv_mine_perfectdata_city));
	}

	@Test
	public void addressPickShowsLocationFixAndReturnsSearchedPlace() {
		Activity form = open(new Intent(RuntimeEnvironment.getApplication(), MinePerfectShopDataActivity.class)
				.putExtra("toShopType", "addShop"));
		Intent ask = clickForStart(form, R.id.rl_mine_perfectshop_address);
		Activity position = open(ask);
		// Idling delivers the location that LocationClient posts to the main looper.
		idle();
		assertEquals(LocationClient.DEFAULT_ADDR, text(position.getWindow().getDecorView(), R.id.tv_postion));
		type(position, R.id.et_search, "广场");
		click(position, R.id.tv_search);
		ListView list = waitForRows(position, R.id.lv_position, 2);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("浙江省杭州市拱墅区环城北路与延安路交叉口", text(row(list, 0), R.id.tv_postion));
		tapRow(list, 1); // 西湖文化广场
		Intent got = shadowOf(position).getResultIntent();
		assertTrue(position.isFinishing());
		// These are the coordinates of the tapped row, 西湖文化广场.
		assertEquals(120.1707, got.getDoubleExtra("LONG", 0), 1e-9);
		assertEquals(30.2861, got.getDoubleExtra("LAT", 0), 1e-9);
		shadowOf(form).receiveResult(ask, shadowOf(position).getResultCode(), got);
		// The form shows the address of the place returned in the result.
		assertEquals("浙江省杭州市拱墅区中山北路581号", text(form.getWindow().getDecorView(), R.id.tv_mine_perfectdata_address));
	}

	private void answerYes(String title) {
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(ask).getTitle());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 是
		// Idling lets the dialog's click handler and its follow-up work run before the caller
		// continues.
		idle();
	}

	private Intent clickForStart(Activity activity, int id) {
		click(activity, id);
		return waitForStart(activity);
	}

	/** Opens the city list from the form, taps a city and hands the result back to the form. */
	private Activity pickCity(Activity form, int position) {
		Intent ask = clickForStart(form, R.id.rl_mine_perfectshop_city);
		Activity city = open(ask);
		tapRow(waitForRows(city, R.id.lv_city, 5), position);
		assertTrue(city.isFinishing());
		shadowOf(form).receiveResult(ask, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		return city;
	}

	/** Turns the hour popup's wheels to the times and presses 确定. */
	private void setHours(Activity form, int... hourMinutes) {
		click(form, R.id.rl_mine_perfectshop_time);
		// The hour popup is read as the latest PopupWindow the application showed.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		int[] wheels = {R.id.hour_start, R.id.min_start, R.id.hour_end, R.id.min_end};
		// At least four values are needed, one per wheel; fewer values make the loop throw.
		for (int i = 0; i < wheels.length; i++) {
			((WheelView) pop.findViewById(wheels[i])).setCurrentItem(hourMinutes[i]);
		}
		pop.findViewById(R.id.btnSubmit).performClick();
	}

	/** Opens a row's dialog, types into its input and presses 确定. */
	private void confirm(Activity activity, int rowId, int inputId, String text) {
		click(activity, rowId);
		// Hands off to the inherited confirm(int, String), which fills the dialog that the row
		// click opened.
		confirm(inputId, text);
	}
}
