/*
 * Binds order entries to OrderItemHolder rows. Tapping a row opens OrderDetailActivity with the
 * order's id in the "orderId" extra, started from the running activity.
 */
package com.brarania.dzzsjs.ui.adapter;

import android.content.Intent;
import android.widget.AbsListView;

import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.activity.order.OrderDetailActivity;
import com.brarania.dzzsjs.bean.OrderInfo;
import com.brarania.dzzsjs.ui.holder.BaseHolder;
import com.brarania.dzzsjs.ui.holder.OrderItemHolder;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.List;

/**
 * 订单列表 列表 item
 */
public class OrderListAdapter extends DefaultAdapter<OrderInfo.OrderListEntity> {
    public OrderListAdapter(AbsListView absListView, List<OrderInfo.OrderListEntity> datas) {
        super(absListView, datas);
    }

    @Override
    protected BaseHolder getHolder() {
        return new OrderItemHolder();
    }

    @Override
    public void onItemClickInner(int position) {
        // The base click handler is not called; only the detail screen opens.
        List<OrderInfo.OrderListEntity> data = getData();
        OrderInfo.OrderListEntity orderListEntity = null;
        // Positions at or past the data size open nothing. For example, with 5 orders a tap at
        // position 5 is ignored.
        if (position < data.size()) {
            orderListEntity = data.get(position);
            String orderId = orderListEntity.getId();
            Intent intent = new Intent();
            intent.putExtra("orderId", orderId);
            intent.setClass(UIUtils.getContext(), OrderDetailActivity.class);
            BaseActivity.getRunActivity().startActivity(intent);
        }
    }
}
