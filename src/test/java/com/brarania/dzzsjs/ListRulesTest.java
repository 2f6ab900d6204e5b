/*
 * Checks list behaviour that several home screens share, under Robolectric against the stub
 * server: order slots packed four to a row, a load-more row that recovers from a refused page,
 * swipe rows of which one stays open, and the add-project form's checks. Each test logs in,
 * changes the stub server's state through server.state(), opens a screen and reads row views from
 * its adapter. The swipe and drag gestures and the byText lookup are imported from HomeJobsTest;
 * the other helpers are inherited.
 */
package com.brarania.dzzsjs;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.brarania.dzzsjs.activity.home.AddProjectActivity;
import com.brarania.dzzsjs.activity.home.DYManagerActivity;
import com.brarania.dzzsjs.activity.home.FuJinActivity;
import com.brarania.dzzsjs.activity.home.OrderManagerActivity;
import com.brarania.dzzsjs.custom.swipe.SwipeLayout;
import com.brarania.dzzsjs.utils.UIUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.brarania.dzzsjs.HomeJobsTest.byText;
import static com.brarania.dzzsjs.HomeJobsTest.drag;
import static com.brarania.dzzsjs.HomeJobsTest.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules the home screens' lists rest on: slot rows, the load-more row, swipe rows, the add-project form. */
public class ListRulesTest extends AppTestBase {

	@Test
	public void orderManagerPutsADaysSlotsInRowsOfFour() {
		logIn(LEADER);
		server.state().shop("1").workEndTime = "19:00"; // 9 hourly slots: 4, 4 and 1
		// Row 0's fourth cell reads 13:00, so slots start at 10:00. Ending at 19:00 gives 10:00 to
		// 18:00, nine slots, which fill rows of four as 4, 4 and 1, hence three adapter rows.
		ListView list = waitForRows(open(OrderManagerActivity.class), R.id.list_view, 3);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("13:00", text(row(list, 0), R.id.tv_time_03));
		View last = row(list, 2);
		// The lone 18:00 slot sits in the first cell, and the three cells after it are hidden with
		// INVISIBLE rather than GONE, so the row keeps its layout.
		assertEquals("18:00", text(last, R.id.tv_time_00));
		for (int id : new int[] {R.id.tv_time_01, R.id.tv_time_02, R.id.tv_time_03}) {
			assertEquals(View.INVISIBLE, last.findViewById(id).getVisibility());
		}
		server.state().shop("1").workEndTime = "18:00"; // 8 slots: two full rows and no empty third
		ListView even = waitForRows(open(OrderManagerActivity.class), R.id.list_view, 2);
		assertEquals(2, even.getAdapter().getCount());
		// With eight slots, row 1 covers 14:00 to 17:00.
		assertEquals("17:00", text(row(even, 1), R.id.tv_time_03));

		// row 1's view, whose 15:00 slot has orders, reused for a row without that slot
		View reused = list.getAdapter().getView(2, row(list, 1), list);
		View slot = reused.findViewById(R.id.ll_01);
		// Cell ll_01 of row 2 lies past closing time, yet its background must be reset to white
		// rather than keep the colour row 1 gave its 15:00 orders.
		assertEquals(UIUtils.getColor(R.color.white), ((ColorDrawable) slot.getBackground()).getColor());
		// No assertion follows; the click passes as long as it throws nothing.
		slot.performClick(); // an empty slot opens nothing
	}

	@Test
	public void loadMoreRowRetriesAfterAFailedLoad() {
		logIn(TECHNICIAN);
		Activity near = open(FuJinActivity.class);
		// The eleventh row, at position 10, is the load-more row.
		ListView list = waitForRows(near, R.id.lv_nearby, 11);
		server.state().account(TECHNICIAN).companyId = null; // the next page is refused
		View more = row(list, 10);
		// Binding the load-more row is what asks for the next page, so the refusal set up above
		// turns on the retry text.
		waitUntil(() -> more.findViewById(R.id.tv_more_retry).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, more.findViewById(R.id.ll_more_loading).getVisibility());
		row(list, 10); // shown again, it keeps the retry and asks nothing
		assertEquals(View.VISIBLE, more.findViewById(R.id.tv_more_retry).getVisibility());
		assertEquals(11, list.getAdapter().getCount());
		server.state().account(TECHNICIAN).companyId = "1";
		more.findViewById(R.id.tv_more_retry).performClick();
		// After the retry the page arrives and the count grows from 11 to 17, and the same view
		// then hides both the retry and the loading parts.
		waitUntil(() -> list.getAdapter().getCount() == 17);
		assertEquals(View.GONE, more.findViewById(R.id.tv_more_retry).getVisibility());
		assertEquals(View.GONE, more.findViewById(R.id.ll_more_loading).getVisibility());
	}

	@Test
	public void oneSwipeRowOpenAtATime() {
		logIn(LEADER);
		ListView list = waitForRows(open(DYManagerActivity.class), R.id.lv_dianyuan_list, 3);
		idle();
		SwipeLayout first = swipe(list, 0, -300);
		// The open distance equals the delete button's width, measured from the front view's left
		// edge.
		int range = -first.getFrontView().getLeft();
		assertEquals(SwipeLayout.Status.Open, first.getCurrentStatus());
		assertEquals(first.findViewById(R.id.tv_delete).getWidth(), range);
		SwipeLayout second = swipe(list, 1, -300);
		// Opening a second row closes the first and moves its front view back to 0.
		assertEquals(SwipeLayout.Status.Close, first.getCurrentStatus());
		assertEquals(0, first.getFrontView().getLeft());
		assertEquals(-range, second.getFrontView().getLeft());
		swipe(list, 1, range / 3f); // released short of half the range it springs open again
		assertEquals(-range, second.getFrontView().getLeft());
		swipe(list, 1, 300);
		assertEquals(SwipeLayout.Status.Close, second.getCurrentStatus());
		assertEquals(0, second.getFrontView().getLeft());
		swipe(list, 2, -300);
		drag(list, list.getWidth() / 2f, 5, 0, 200); // scrolling the list closes open rows
		assertEquals(SwipeLayout.Status.Close, ((SwipeLayout) list.getChildAt(2)).getCurrentStatus());
	}

	@Test
	public void addProjectRefusesIncompleteForms() {
		logIn(LEADER);
		AddProjectActivity add = open(AddProjectActivity.class);
		View submit = byText(add.getWindow().getDecorView(), "添加");
		submit.performClick();
		waitForToast("项目名称不能为空");
		type(add, R.id.et_project_name, "刮痧");
		submit.performClick();
		waitForToast("持续时间不能为空");
		// A duration of 0 passes the form's own checks, which test only for emptiness here, and
		// reaches the server.
		type(add, R.id.et_project_duration, "0");
		submit.performClick();
		waitForToast("价格不能为空");
		type(add, R.id.et_project_price, "50");
		submit.performClick();
		waitForToast("持续时间应为正整数"); // the server's refusal, shown as is
		assertNull(ShadowDialog.getLatestDialog());
		// The shop's five projects are unchanged, so the refused form added nothing.
		assertEquals(5, server.state().shop("1").projects.size());
	}
}
