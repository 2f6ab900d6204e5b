/*
 * Logs in as a technician or a shop leader through AppTestBase, taps rows on the home screen and
 * follows the activities they start. It then checks the rows that the server's answers fill in.
 * List rows are built by calling the adapter's getView, and each wait idles the main looper until
 * requests are answered. Some tests also read the API server's state to confirm that a change
 * reached it.
 */
package com.brarania.dzzsjs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.brarania.dzzsjs.activity.MainActivity;
import com.brarania.dzzsjs.activity.home.AddProjectActivity;
import com.brarania.dzzsjs.activity.home.KHManagerActivity;
import com.brarania.dzzsjs.activity.message.ChatActivity;
import com.brarania.dzzsjs.activity.mine.MineSelectShopActivity;
import com.brarania.dzzsjs.bean.ChatInfo;
import com.brarania.dzzsjs.custom.swipe.SwipeLayout;
import com.brarania.dzzsjs.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8-15: the bottom tabs, the home screen and the screens it opens. */
public class HomeJobsTest extends AppTestBase {

	@Test
	public void tabsSwitchAndNeedAShopForMessagesAndOrders() {
		MainActivity main = logIn(TECHNICIAN);
		click(main, R.id.tv_bottom_order);
		// The technician has a shop, so the order tab shows its list and the home screen's nearby
		// row is no longer on screen.
		waitForRows(main, R.id.lv_order_list, 1);
		assertFalse(main.findViewById(R.id.rl_fujin).isShown());
		click(main, R.id.tv_bottom_message);
		assertTrue(main.findViewById(R.id.tv_message).isShown());
		assertFalse(main.findViewById(R.id.lv_order_list).isShown());
		click(main, R.id.tv_bottom_home);
		assertTrue(main.findViewById(R.id.rl_fujin).isShown());

		MainActivity noShop = logIn("13800000006");
		click(noShop, R.id.tv_bottom_order);
		// Without a shop, the order tab starts MineSelectShopActivity instead; the order list is
		// never attached and the home screen stays shown.
		assertEquals(MineSelectShopActivity.class.getName(), waitForStart(noShop).getComponent().getClassName());
		assertNull(noShop.findViewById(R.id.lv_order_list));
		assertTrue(noShop.findViewById(R.id.rl_fujin).isShown());
	}

	@Test
	public void homeShowsScoresAndManagementOnlyForLeaders() {
		MainActivity main = logIn(TECHNICIAN);
		// The shop score arrives by request, so the test waits for it to be filled before reading
		// either score.
		waitUntil(() -> !text(main.getWindow().getDecorView(), R.id.tv_shop_score).isEmpty());
		// seed comments: 李晓梅 averages 4.56; shop 1's technicians 4.56, 4.5 and 3.67
		assertEquals("4.6", text(main.getWindow().getDecorView(), R.id.tv_score));
		// The shop score is the mean of its technicians' scores: (4.56 + 4.5 + 3.67) / 3 = 4.24,
		// shown to one decimal as 4.2.
		assertEquals("4.2", text(main.getWindow().getDecorView(), R.id.tv_shop_score));
		for (int row : new int[] {R.id.rl_order, R.id.rl_dianyuan_manager, R.id.rl_project_manager, R.id.rl_kehu_manager}) {
			click(main, row);
		}
		// None of the four management rows starts anything for a technician, while the leader's
		// customer row does.
		assertNull(shadowOf(main).getNextStartedActivity());
		MainActivity leader = logIn(LEADER);
		click(leader, R.id.rl_kehu_manager);
		assertEquals(KHManagerActivity.class.getName(), waitForStart(leader).getComponent().getClassName());

		// a home view gone before its scores arrive leaves them unused
		FragmentManager fm = leader.getSupportFragmentManager();
		// A home fragment is added and removed at once. waitForRequests idles until its requests
		// are answered, so the test fails if those late answers throw against the removed view.
		HomeFragment home = new HomeFragment();
		fm.beginTransaction().add(R.id.fr_content, home).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().remove(home).commit();
		fm.executePendingTransactions();
		waitForRequests();
	}

	@Test
	public void nearbyPagesLoadsMoreRefreshesAndOpensChat() {
		Activity near = fromHome(TECHNICIAN, R.id.rl_fujin);
		ListView list = waitForRows(near, R.id.lv_nearby, 11);
		assertEquals(11, list.getAdapter().getCount()); // a page of 10 and the load-more row
		// getView on the load-more position sets MoreHolder to HAS_MORE, which calls the load-more
		// listener. The second page brings the count to 17, with the load-more row last and its
		// loading view hidden.
		row(list, 10); // the load-more row comes into view
		waitUntil(() -> list.getAdapter().getCount() == 17);
		assertEquals(View.GONE, row(list, 16).findViewById(R.id.ll_more_loading).getVisibility());
		SwipeRefreshLayout refresh = near.findViewById(R.id.swipe_layout);
		pull(refresh);
		// The refresh reloads only the first page, so the count drops back to 10 items plus the
		// load-more row and the spinner stops.
		waitUntil(() -> list.getAdapter().getCount() == 11);
		assertFalse(refresh.isRefreshing());
		String name = text(row(list, 3), R.id.tv_fujin_name);
		// The nick name in the ChatInfo extra must match the name the tapped row shows.
		tapRow(list, 3);
		Intent chat = waitForStart(near);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(name, ((ChatInfo) chat.getSerializableExtra("chat_info")).getNickName());
	}

	@Test
	public void shopScheduleShowsSlotCountsAndTheSlotsOrders() {
		Activity manager = fromHome(LEADER, R.id.rl_order);
		ListView list = waitForRows(manager, R.id.list_view, 3);
		View afternoon = row(list, 1); // today 14:00-17:00; orders 5001 and 5017 at 15:00
		assertEquals("15:00", text(afternoon, R.id.tv_time_01));
		assertEquals("2", text(afternoon, R.id.tv_num_01));
		// A time column with no orders hides its count.
		assertEquals(View.INVISIBLE, afternoon.findViewById(R.id.tv_num_00).getVisibility());
		afternoon.findViewById(R.id.ll_01).performClick();
		// Tapping the slot opens that slot's orders, listed in the order checked below.
		Activity orders = follow(manager);
		ListView rows = waitForRows(orders, R.id.list_view, 2);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("小王", text(row(rows, 0), R.id.tv_name));
		assertEquals("蒋女士", text(row(rows, 1), R.id.tv_name));
		// Switching the day keeps the same list, so reading its first row again reflects
		// tomorrow's slots.
		click(manager, R.id.fl_01); // tomorrow: orders 5002 and 5016 at 11:00
		assertEquals("2", text(row(list, 0), R.id.tv_num_01));
	}

	@Test
	public void myScoreShowsTotalsRatingsAndComments() {
		Activity score = fromHome(TECHNICIAN, R.id.rl_my_sore);
		ListView list = waitForRows(score, R.id.list_view, 3);
		assertEquals("4.6", text(score.getWindow().getDecorView(), R.id.tv_zt_score));
		assertEquals("4.7", text(score.getWindow().getDecorView(), R.id.zhuanye_score));
		assertEquals("4.7", text(score.getWindow().getDecorView(), R.id.taidu_score));
		assertEquals("4.3", text(score.getWindow().getDecorView(), R.id.huanjing_score));
		// The rating bar carries the same 4.3 as the text, within 0.01.
		assertEquals(4.3f, ((RatingBar) score.findViewById(R.id.huanjing_rating)).getRating(), 0.01f);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("孙女士", text(row(list, 0), R.id.tv_num)); // newest first
		assertEquals("环境不错，下次还来", text(row(list, 0), R.id.tv_des));
	}

	@Test
	public void staffRowSwipedAndDeletedIsFired() {
		Activity staff = fromHome(LEADER, R.id.rl_dianyuan_manager);
		ListView list = waitForRows(staff, R.id.lv_dianyuan_list, 3);
		// Idling lets the list lay out its children, which swipe reads through getChildAt.
		idle();
		assertEquals("李晓梅", text(list.getChildAt(0), R.id.tv_name));
		SwipeLayout first = swipe(list, 0, -300);
		assertEquals(SwipeLayout.Status.Open, first.getCurrentStatus());
		first.findViewById(R.id.tv_delete).performClick();
		waitForToast("下线成功");
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("王芳", text(row(list, 0), R.id.tv_name));
		// Deleting a staff row takes the technician out of the shop on the server, so the account
		// has no company id left.
		assertNull(server.state().account(TECHNICIAN).companyId);
	}

	@Test
	public void shopProjectsGroupedDeletedAndAdded() {
		Activity projects = fromHome(LEADER, R.id.rl_project_manager);
		ListView list = waitForRows(projects, R.id.list_view, 8);
		idle();
		// Rows mix category titles and projects: a title comes first, then its projects, then the
		// next title at position 3.
		assertEquals("足疗", text(row(list, 0), R.id.tv_title));
		assertEquals("中药泡脚", text(row(list, 1), R.id.project_name));
		assertEquals("按摩", text(row(list, 3), R.id.tv_title));
		swipe(list, 1, -300).findViewById(R.id.tv_delete).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 7);
		// The deleted row at position 1 is project 11 of shop 1, and it is gone from the server's
		// state too.
		assertNull(server.state().project(server.state().shop("1"), "11"));
		byText(projects.getWindow().getDecorView(), "添加项目").performClick();
		Intent addIntent = waitForStart(projects);
		AddProjectActivity add = open(addIntent);
		click(add, R.id.spa);
		type(add, R.id.et_project_name, "热石SPA");
		type(add, R.id.et_project_duration, "100");
		type(add, R.id.et_project_price, "399");
		byText(add.getWindow().getDecorView(), "添加").performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_back).performClick();
		assertTrue(add.isFinishing());
		// The add screen finishes with a canceled result, yet the list still reloads. The new
		// project appears last, with its duration shown in minutes.
		shadowOf(projects).receiveResult(addIntent, Activity.RESULT_CANCELED, null);
		waitUntil(() -> list.getAdapter().getCount() == 8);
		assertEquals("热石SPA", text(row(list, 7), R.id.project_name));
		assertEquals("100分钟", text(row(list, 7), R.id.project_duration));
	}

	@Test
	public void customersListed() {
		Activity customers = fromHome(LEADER, R.id.rl_kehu_manager);
		ListView list = waitForRows(customers, R.id.lv_kehu, 12);
		// Exactly 12 rows means this adapter adds no load-more row, and the empty view stays
		// invisible.
		assertEquals(12, list.getAdapter().getCount()); // clients 1001-1012 of shop 1's orders, no load-more row
		assertEquals("小王", text(row(list, 0), R.id.tv_kehu_name));
		assertEquals(View.INVISIBLE, customers.findViewById(R.id.ll_empty).getVisibility());
	}

	/** Logs in, taps the home row and opens the screen it starts. */
	private <T extends Activity> T fromHome(String phone, int rowId) {
		MainActivity main = logIn(phone);
		click(main, rowId);
		return follow(main);
	}

	/** Drags a laid-out list row sideways by dx pixels as a finger would, and lets it settle. */
	static SwipeLayout swipe(ListView list, int position, float dx) {
		// A ListView's children are only its visible rows, so the adapter position is shifted by
		// the first visible position.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// The drag starts at the list's horizontal centre and the row's vertical centre; a
		// negative dx drags left.
		drag(list, list.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, dx, 0);
		return (SwipeLayout) row;
	}
}
