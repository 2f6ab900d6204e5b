/*
 * Walks the technician's message, fan, chat and order screens end to end against the stub server.
 * Messages reach the app through the chat SDK's EMChatManager, which the tests feed directly.
 * Orders and ratings change the stub server's Model.Order records, and the assertions read those
 * records back. Rows are found by nickname or order id through messageRow and orderRow rather than
 * by position, and orderRow is shared with OrderRulesTest.
 */
package com.brarania.dzzsjs;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.brarania.dzzsjs.activity.MainActivity;
import com.brarania.dzzsjs.activity.message.ChatActivity;
import com.brarania.dzzsjs.activity.order.OrderDetailActivity;
import com.brarania.dzzsjs.activity.order.PJConsumerActivity;
import com.brarania.dzzsjs.bean.MessageListInfo;
import com.brarania.dzzsjs.bean.OrderInfo;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;

import java.util.Arrays;

import apistub.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 16-20: messages and fans, chat, orders, order detail, rating a consumer. */
public class MessageOrderJobsTest extends AppTestBase {

	@Test
	public void messageListShowsLastMessageAndUnreadAndOpensChat() {
		// The message is handed to the chat manager before login, so the message list finds one
		// unread message from user1001 when it first loads.
		EMMessage hello = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		hello.setFrom("user1001");
		hello.addBody(new TextMessageBody("今天几点到店？"));
		EMChatManager.getInstance().receiveMessage(hello);
		MainActivity main = logIn(TECHNICIAN);
		click(main, R.id.tv_bottom_message);
		ListView list = waitForRows(main, R.id.list_view, 6);
		int pos = messageRow(list, "小王");
		View row = row(list, pos);
		assertEquals("今天几点到店？", text(row, R.id.tv_message_last));
		assertEquals("1", text(row, R.id.tv_message_unread));
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_message_unread).getVisibility());
		tapRow(list, pos);
		ChatActivity chat = follow(main);
		assertEquals("小王", text(chat, R.id.tv_chat_title));
		// Opening the chat clears the conversation's unread count in the SDK, not just the badge.
		assertEquals(0, EMChatManager.getInstance().getConversation("user1001").getUnreadMsgCount());

		click(main, R.id.tv_fans);
		// The fans page is the second child of fl_container and holds its own list_view, so it is
		// found through waitForList under that child rather than by id on the activity.
		ListView fans = waitForList(((ViewGroup) main.findViewById(R.id.fl_container)).getChildAt(1), 4);
		assertEquals("吴小姐", text(row(fans, 0), R.id.tv_fans_name));
	}

	@Test
	public void chatFromFanSendsTextShownInChatAndAsLastMessage() {
		MainActivity main = logIn(TECHNICIAN);
		click(main, R.id.tv_bottom_message);
		click(main, R.id.tv_fans);
		ListView fans = waitForList(((ViewGroup) main.findViewById(R.id.fl_container)).getChildAt(1), 4);
		tapRow(fans, 0);
		ChatActivity chat = follow(main);
		assertEquals("吴小姐", text(chat, R.id.tv_chat_title));
		type(chat, R.id.et_chat_message, "明天下午有空");
		click(chat, R.id.btn_chat_send);
		ListView lines = chat.findViewById(R.id.lv_chat);
		// One sent message makes exactly one chat line, shown on the right-hand side.
		assertEquals(1, lines.getAdapter().getCount());
		assertEquals("明天下午有空", text(row(lines, 0), R.id.tv_chat_right_text));
		click(chat, R.id.tv_chat_back);
		click(main, R.id.tv_message);
		ListView messages = waitForRows(main, R.id.list_view, 6);
		// Back on the message page, the fan's row shows the sent text as its last message.
		assertEquals("明天下午有空", text(row(messages, messageRow(messages, "吴小姐")), R.id.tv_message_last));
	}

	@Test
	public void orderGoesFromConfirmToCompleteToRatedAndRefreshShowsIt() {
		MainActivity main = logIn(TECHNICIAN);
		click(main, R.id.tv_bottom_order);
		ListView list = waitForRows(main, R.id.lv_order_list, 9);
		View row = row(list, orderRow(list, "5001"));
		assertEquals("等待确认", text(row, R.id.tv_order_status));
		// Confirm takes 5001 to status 21 and 等待到店, service complete takes it to 22 and 等待评价, and
		// submitting the rating takes it to 24.
		row.findViewById(R.id.tv_confirm_order).performClick();
		waitUntil(() -> text(row, R.id.tv_order_status).equals("等待到店"));
		assertEquals(21, server.state().order("5001").status);
		row.findViewById(R.id.tv_service_complete).performClick();
		waitUntil(() -> text(row, R.id.tv_order_status).equals("等待评价"));
		assertEquals(22, server.state().order("5001").status);
		row.findViewById(R.id.tv_pingjia_consumer).performClick();
		PJConsumerActivity rate = follow(main);
		waitUntil(() -> text(rate, R.id.consumer_name).equals("小王"));
		clickText(rate, "提交");
		waitForToast("评价成功!");
		assertEquals(24, server.state().order("5001").status);
		// The list's parent is its SwipeRefreshLayout. Pulling it reloads the list, which must
		// still hold nine orders with 5001 now complete.
		pull((SwipeRefreshLayout) list.getParent());
		waitUntil(() -> list.getAdapter().getCount() == 9 && "订单完成".equals(text(row(list, orderRow(list, "5001")), R.id.tv_order_status)));
	}

	@Test
	public void orderDetailShowsNamesTimesStatusAndCountedMarks() {
		MainActivity main = logIn(TECHNICIAN);
		click(main, R.id.tv_bottom_order);
		ListView list = waitForRows(main, R.id.lv_order_list, 9);
		tapRow(list, orderRow(list, "5006"));
		OrderDetailActivity detail = follow(main);
		waitUntil(() -> text(detail, R.id.tv_consumer_name).equals("小王"));
		Model.Order o = server.state().order("5006");
		assertEquals("订单完成", text(detail, R.id.tv_order_status));
		assertEquals("中药泡脚", text(detail, R.id.tv_project_name));
		assertEquals("60", text(detail, R.id.tv_project_time));
		assertEquals(o.orderNum, text(detail, R.id.tv_order_code));
		// The order time is checked only as some date at 15:00.
		assertTrue(text(detail, R.id.tv_order_time).matches("\\d{4}-\\d\\d-\\d\\d 15:00"));
		assertTrue(text(detail, R.id.tv_order_add_time).endsWith("09:30"));
		// The tag views sit in the first child of fl_container.
		ViewGroup tags = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.fl_container)).getChildAt(0);
		assertEquals(2, tags.getChildCount());
		assertEquals("准时守约", text(tags.getChildAt(0), R.id.tv_content));
		assertEquals("2", text(tags.getChildAt(0), R.id.tv_count));
		// A tag counted 2 shows its count badge, while the second tag's badge is INVISIBLE.
		assertEquals(View.VISIBLE, tags.getChildAt(0).findViewById(R.id.fl_tag_count).getVisibility());
		assertEquals("礼貌友善", text(tags.getChildAt(1), R.id.tv_content));
		assertEquals(View.INVISIBLE, tags.getChildAt(1).findViewById(R.id.fl_tag_count).getVisibility());
	}

	@Test
	public void ratingAConsumerSavesTagsAndNameAndOrderLeavesWaiting() {
		MainActivity main = logIn(TECHNICIAN);
		click(main, R.id.tv_bottom_order);
		ListView list = waitForRows(main, R.id.lv_order_list, 9);
		View row = row(list, orderRow(list, "5005"));
		row.findViewById(R.id.tv_pingjia_consumer).performClick();
		PJConsumerActivity rate = follow(main);
		waitUntil(() -> text(rate, R.id.consumer_name).equals("周先生"));
		assertEquals("腰不太好", text(rate, R.id.consumer_message));
		ViewGroup tags = (ViewGroup) ((ViewGroup) rate.findViewById(R.id.fl_container)).getChildAt(0);
		assertEquals(7, tags.getChildCount());
		assertEquals("准时守约", ((CheckedTextView) tags.getChildAt(0)).getText().toString());
		// These clicks tick tags 1 and 3, and tag 0 is ticked then unticked, so the marks saved
		// are 2 and 4: each tag's position plus one.
		tags.getChildAt(1).performClick();
		tags.getChildAt(3).performClick();
		tags.getChildAt(0).performClick();
		tags.getChildAt(0).performClick();
		// The name's surrounding spaces are trimmed before it is saved as remarkName.
		type(rate, R.id.et_input, " 老顾客 ");
		clickText(rate, "提交");
		waitForToast("评价成功!");
		assertTrue(rate.isFinishing());
		Model.Order o = server.state().order("5005");
		assertEquals(Arrays.asList("2", "4"), o.marks);
		assertEquals("老顾客", o.remarkName);
		assertEquals(25, o.status);
		pull((SwipeRefreshLayout) list.getParent());
		waitUntil(() -> "订单完成".equals(text(row(list, orderRow(list, "5005")), R.id.tv_order_status)));
	}

	/**
	 * Waits until the adapter is set and holds at least the given number of rows. The list is
	 * looked up under root because the message page also has a list_view in the same activity.
	 */
	private ListView waitForList(View root, int rows) {
		ListView list = root.findViewById(R.id.list_view);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows);
		return list;
	}

	/**
	 * Matches each row's item by nickname, and fails the test with an AssertionError naming the
	 * nick when no row has it.
	 */
	private static int messageRow(ListView list, String nick) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (nick.equals(((MessageListInfo.MessageListEntity) list.getAdapter().getItem(i)).getNickName())) return i;
		}
		throw new AssertionError("no row " + nick);
	}

	/**
	 * Same lookup by order id, package-private so OrderRulesTest can import it.
	 */
	static int orderRow(ListView list, String id) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (id.equals(((OrderInfo.OrderListEntity) list.getAdapter().getItem(i)).getId())) return i;
		}
		throw new AssertionError("no order " + id);
	}
}
