/*
 * Renders one row of up to four time slots from an OrderManagerActivity.OrderEntity. initView
 * collects each slot's container, time label and count label into three parallel arrays of length
 * four, indexed 0 to 3 to match getEntity0 through getEntity3. refreshView fills each slot from
 * its entity and, when the slot has orders, makes it open OrderListActivity for that slot's time
 * range through jumpToOrderList.
 */
package com.brarania.dzzsjs.ui.holder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.activity.home.OrderListActivity;
import com.brarania.dzzsjs.activity.home.OrderManagerActivity;
import com.brarania.dzzsjs.bean.OrderManagerInfo;
import com.brarania.dzzsjs.utils.UIUtils;

public class OrderManagerItemHolder extends BaseHolder<OrderManagerActivity.OrderEntity> {

    /**
     * Index i in lls, tvTimes and tvNums always refers to the same slot, the one fed by data's
     * i-th entity.
     */
    private LinearLayout[] lls;
    private TextView[] tvTimes;
    private TextView[] tvNums;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_order_manager);
        // Four slots are fixed by the layout ids ll_00 to ll_03; adding a slot means growing all
        // three arrays and repeating the block in refreshView.
        lls = new LinearLayout[4];
        lls[0] = (LinearLayout) view.findViewById(R.id.ll_00);
        lls[1] = (LinearLayout) view.findViewById(R.id.ll_01);
        lls[2] = (LinearLayout) view.findViewById(R.id.ll_02);
        lls[3] = (LinearLayout) view.findViewById(R.id.ll_03);

        tvTimes = new TextView[4];
        tvTimes[0] = (TextView) view.findViewById(R.id.tv_time_00);
        tvTimes[1] = (TextView) view.findViewById(R.id.tv_time_01);
        tvTimes[2] = (TextView) view.findViewById(R.id.tv_time_02);
        tvTimes[3] = (TextView) view.findViewById(R.id.tv_time_03);

        tvNums = new TextView[4];
        tvNums[0] = (TextView) view.findViewById(R.id.tv_num_00);
        tvNums[1] = (TextView) view.findViewById(R.id.tv_num_01);
        tvNums[2] = (TextView) view.findViewById(R.id.tv_num_02);
        tvNums[3] = (TextView) view.findViewById(R.id.tv_num_03);

        return view;
    }

    @Override
    protected void refreshView() {
        // For each slot, a null entity hides the time and the count. A positive count shows the
        // count, paints the slot and makes it open the order list for the slot's time range;
        // otherwise the slot is white and its listener cleared, as the view may be reused.
        OrderManagerInfo.TimeListEntity.ListEntity entity0 = data.getEntity0();
        if (entity0 != null) {
            tvTimes[0].setVisibility(View.VISIBLE);
            tvTimes[0].setText(entity0.getTimeStamp());
            if (entity0.getOrderNum() > 0) {
                tvNums[0].setVisibility(View.VISIBLE);
                // The count is shown as text; an order number of 3 shows "3" on the order_blue
                // slot.
                tvNums[0].setText(entity0.getOrderNum()+ "");
                lls[0].setBackgroundColor(UIUtils.getColor(R.color.order_blue));
                // A new listener is set on every refresh with orders, replacing the previous one,
                // so only one listener is attached to the slot at a time.
                lls[0].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The range is read from data when tapped, not from entity0, so the slot
                        // follows the entity bound at click time. Start and end are turned into
                        // strings with + "", so a value of 1500 is passed as "1500".
                        jumpToOrderList(data.getEntity0().getTimeStart() + "", data.getEntity0().getTimeEnd() + "");
                    }
                });
            } else {
                lls[0].setBackgroundColor(UIUtils.getColor(R.color.white));
                // INVISIBLE, unlike GONE, keeps the count label's space, so the slot's layout does
                // not shift when it has no orders.
                tvNums[0].setVisibility(View.INVISIBLE);
                lls[0].setOnClickListener(null);
            }
        } else {
            // The time label is hidden here too, which the zero-count branch leaves visible; a
            // slot with 0 orders still shows its timestamp, while a missing slot shows nothing.
            lls[0].setBackgroundColor(UIUtils.getColor(R.color.white));
            lls[0].setOnClickListener(null);
            tvTimes[0].setVisibility(View.INVISIBLE);
            tvNums[0].setVisibility(View.INVISIBLE);
        }

        // Slot 1 repeats slot 0's steps with entity1 and index 1; the blocks must stay in step if
        // one changes.
        OrderManagerInfo.TimeListEntity.ListEntity entity1 = data.getEntity1();
        if (entity1 != null) {
            tvTimes[1].setVisibility(View.VISIBLE);
            tvTimes[1].setText(entity1.getTimeStamp());
            if (entity1.getOrderNum() > 0) {
                tvNums[1].setVisibility(View.VISIBLE);
                tvNums[1].setText(entity1.getOrderNum()+ "");
                lls[1].setBackgroundColor(UIUtils.getColor(R.color.order_blue));
                lls[1].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToOrderList(data.getEntity1().getTimeStart() + "", data.getEntity1().getTimeEnd() + "");
                    }
                });
            } else {
                lls[1].setBackgroundColor(UIUtils.getColor(R.color.white));
                tvNums[1].setVisibility(View.INVISIBLE);
                lls[1].setOnClickListener(null);
            }
        } else {
            lls[1].setBackgroundColor(UIUtils.getColor(R.color.white));
            lls[1].setOnClickListener(null);
            tvTimes[1].setVisibility(View.INVISIBLE);
            tvNums[1].setVisibility(View.INVISIBLE);
        }

        // Slot 2 mirrors the same logic with entity2 and index 2.
        OrderManagerInfo.TimeListEntity.ListEntity entity2 = data.getEntity2();
        if (entity2 != null) {
            tvTimes[2].setVisibility(View.VISIBLE);
            tvTimes[2].setText(entity2.getTimeStamp());
            if (entity2.getOrderNum() > 0) {
                tvNums[2].setVisibility(View.VISIBLE);
                tvNums[2].setText(entity2.getOrderNum()+ "");
                lls[2].setBackgroundColor(UIUtils.getColor(R.color.order_blue));
                lls[2].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToOrderList(data.getEntity2().getTimeStart() + "", data.getEntity2().getTimeEnd() + "");
                    }
                });
            } else {
                lls[2].setBackgroundColor(UIUtils.getColor(R.color.white));
                tvNums[2].setVisibility(View.INVISIBLE);
                lls[2].setOnClickListener(null);
            }
        } else {
            lls[2].setBackgroundColor(UIUtils.getColor(R.color.white));
            lls[2].setOnClickListener(null);
            tvTimes[2].setVisibility(View.INVISIBLE);
            tvNums[2].setVisibility(View.INVISIBLE);
        }

        // Slot 3, the last of the four, uses entity3 and index 3; the arrays hold only four slots.
        OrderManagerInfo.TimeListEntity.ListEntity entity3 = data.getEntity3();
        if (entity3 != null) {
            tvTimes[3].setVisibility(View.VISIBLE);
            tvTimes[3].setText(entity3.getTimeStamp());
            if (entity3.getOrderNum() > 0) {
                tvNums[3].setVisibility(View.VISIBLE);
                tvNums[3].setText(entity3.getOrderNum()+ "");
                lls[3].setBackgroundColor(UIUtils.getColor(R.color.order_blue));
                lls[3].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with the other slots, the tapped time range comes from
                        // data.getEntity3() at the moment of the click.
                        jumpToOrderList(data.getEntity3().getTimeStart() + "", data.getEntity3().getTimeEnd() + "");
                    }
                });
            } else {
                lls[3].setBackgroundColor(UIUtils.getColor(R.color.white));
                tvNums[3].setVisibility(View.INVISIBLE);
                lls[3].setOnClickListener(null);
            }
        } else {
            lls[3].setBackgroundColor(UIUtils.getColor(R.color.white));
            lls[3].setOnClickListener(null);
            tvTimes[3].setVisibility(View.INVISIBLE);
            tvNums[3].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens OrderListActivity with the range under "timeStart" and "timeEnd", started from
     * BaseActivity.getRunActivity(); public, so other code can reuse it for any range given as
     * strings.
     */
    public void jumpToOrderList(String start, String end) {
        Intent intent = new Intent(UIUtils.getContext(), OrderListActivity.class);
        intent.putExtra("timeStart", start);
        intent.putExtra("timeEnd", end);
        BaseActivity.getRunActivity().startActivity(intent);
    }
}
