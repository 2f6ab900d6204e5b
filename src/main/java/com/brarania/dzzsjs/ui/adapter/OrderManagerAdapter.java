/*
 * Binds order-status entries to OrderManagerItemHolder rows. Clicks and paging are left to
 * DefaultAdapter's own behaviour.
 */
package com.brarania.dzzsjs.ui.adapter;

import android.widget.AbsListView;

import com.brarania.dzzsjs.activity.home.OrderManagerActivity;
import com.brarania.dzzsjs.ui.holder.BaseHolder;
import com.brarania.dzzsjs.ui.holder.OrderManagerItemHolder;

import java.util.List;

/**
 * 订单状态列表适配器
 */
public class OrderManagerAdapter extends DefaultAdapter<OrderManagerActivity.OrderEntity> {

    public OrderManagerAdapter(AbsListView absListView, List<OrderManagerActivity.OrderEntity> datas) {
        super(absListView, datas);
    }

    @Override
    protected BaseHolder getHolder() {
        return new OrderManagerItemHolder();
    }
}
