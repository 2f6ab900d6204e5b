/*
 * Checks how order rows and the rating screen react to each order status and to refusals. Rows are
 * rendered straight through the adapter's getView, sometimes into a recycled view, and their
 * visible labels and buttons are compared with the expected text. Status changes are checked both
 * on the server's Model.Order and on the client's OrderListEntity.
 */
package com.brarania.dzzsjs;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.brarania.dzzsjs.activity.MainActivity;
import com.brarania.dzzsjs.activity.order.PJConsumerActivity;
import com.brarania.dzzsjs.bean.OrderInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.brarania.dzzsjs.MessageOrderJobsTest.clickText;
import static com.brarania.dzzsjs.MessageOrderJobsTest.orderRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The order rows' status labels and buttons, the rating refusals, a status change the server refuses or answers to a reused row. */
public class OrderRulesTest extends AppTestBase {
	/**
	 * The five action buttons of an order row, in the order their texts are appended in the status
	 * test.
	 */
	private static final int[] BUTTONS = {R.id.tv_contact_consumer, R.id.tv_change_time, R.id.tv_pingjia_consumer,
			R.id.tv_confirm_order, R.id.tv_service_complete};

	/**
	 * Logs in as the technician, opens the order tab and waits for the nine orders.
	 */
	private ListView orders() {
		MainActivity main = logIn(TECHNICIAN);
		click(main, R.id.tv_bottom_order);
		return waitForRows(main, R.id.lv_order_list, 9);
	}

	@Test
	public void eachStatusShowsItsLabelAndOnlyItsButtons() {
		ListView list = orders();
		// Each expected string is the status label followed by the text of every visible button,
		// in BUTTONS order; 5006, 5007 and 5008 show no button at all.
		String[][] expected = {{"5001", "等待确认 联系 确认订单"}, {"5003", "等待到店 联系 服务完成"},
				{"5004", "等待评价 联系 评价"}, {"5005", "等待评价 联系 评价"}, {"5006", "订单完成"},
				{"5002", "等待确认 联系 确认订单"}, {"5007", "订单完成"}, {"5008", "订单取消"}};
		View row = null;
		for (String[] e : expected) {
			// One row view reused for every order, as the list recycles it.
			row = list.getAdapter().getView(orderRow(list, e[0]), row, list);
			StringBuilder shown = new StringBuilder(text(row, R.id.tv_order_status));
			for (int id : BUTTONS) {
				if (row.findViewById(id).getVisibility() == View.VISIBLE) shown.append(' ').append(text(row, id));
			}
			// The order id is the assertion message, naming which order failed.
			assertEquals(e[0], e[1], shown.toString());
		}
	}

	@Test
	public void ratingRefusesASixthTagAndPunctuationInTheName() {
		MainActivity main = logIn(TECHNICIAN);
		PJConsumerActivity rate = open(new Intent(main, PJConsumerActivity.class).putExtra(PJConsumerActivity.ORDER_ID, "5004"));
		waitUntil(() -> text(rate, R.id.consumer_name).equals("孙女士"));
		ViewGroup tags = (ViewGroup) ((ViewGroup) rate.findViewById(R.id.fl_container)).getChildAt(0);
		// Six clicks go to the first six tags; the sixth is refused with a toast and stays
		// unticked.
		for (int i = 0; i < 6; i++) tags.getChildAt(i).performClick();
		assertEquals("标签最多选择5个", ShadowToast.getTextOfLatestToast());
		assertFalse(((CheckedTextView) tags.getChildAt(5)).isChecked());
		// Both ASCII and full-width punctuation are refused, with each name on its own submit.
		for (String name : Arrays.asList("好客!", "好客，", "a.b", "（熟客）")) {
			ShadowToast.reset();
			type(rate, R.id.et_input, name);
			clickText(rate, "提交");
			assertEquals(name, "不得输入标点符号", ShadowToast.getTextOfLatestToast());
		}
		idle();
		// None of the refused submits changed the order, so 5004 keeps status 22.
		assertEquals(22, server.state().order("5004").status);
		assertFalse(rate.isFinishing());
		// An empty name is accepted, and the five ticked tags are saved as marks 1 to 5.
		type(rate, R.id.et_input, "");
		clickText(rate, "提交");
		waitForToast("评价成功!");
		assertEquals(Arrays.asList("1", "2", "3", "4", "5"), server.state().order("5004").marks);
	}

	@Test
	public void statusChangeTheServerRefusesIsToastedAndRowKeepsItsStatus() {
		ListView list = orders();
		View row = row(list, orderRow(list, "5001"));
		server.state().order("5001").status = 26; // the client cancelled it meanwhile
		row.findViewById(R.id.tv_confirm_order).performClick();
		waitForToast("当前订单状态不能修改");
		assertEquals("等待确认", text(row, R.id.tv_order_status));
		// The confirm button stays visible, so the order can still be acted on.
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_confirm_order).getVisibility());
		assertEquals(26, server.state().order("5001").status);
	}

	@Test
	public void statusAnswerGoesToTheClickedOrderAfterItsRowIsReused() {
		ListView list = orders();
		OrderInfo.OrderListEntity clicked = (OrderInfo.OrderListEntity) list.getAdapter().getItem(orderRow(list, "5001"));
		OrderInfo.OrderListEntity other = (OrderInfo.OrderListEntity) list.getAdapter().getItem(orderRow(list, "5002"));
		View row = row(list, orderRow(list, "5001"));
		row.findViewById(R.id.tv_confirm_order).performClick();
		list.getAdapter().getView(orderRow(list, "5002"), row, list); // scrolled before the answer came
		// The answer updates the entity that was clicked, not the one now bound to the reused row.
		waitUntil(() -> clicked.getStatus() == 21);
		assertEquals(20, (int) other.getStatus());
		// The row now shows 5002, which is still waiting for confirmation.
		assertEquals("等待确认", text(row, R.id.tv_order_status));
	}
}
