/*
 * Shows a list of shop orders, one holder per row, with each row displaying the order's photo,
 * time, client name and phone, project and nickname. The adapter only supplies the holder type;
 * DefaultAdapter does the row handling with the given list.
 */
package com.brarania.dzzsjs.ui.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.bean.ShopOrderListInfo;
import com.brarania.dzzsjs.ui.holder.BaseHolder;
import com.brarania.dzzsjs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.List;

public class ShopOrderListAdapter extends DefaultAdapter<ShopOrderListInfo.OrderListEntity>{


    public ShopOrderListAdapter(AbsListView view, List<ShopOrderListInfo.OrderListEntity> datas) {
        super(view, datas);

    }

    @Override
    protected BaseHolder getHolder() {
        return new ShopOrderHolder();
    }

    /**
     * Static nested class, so it needs no adapter instance; its fields are injected from
     * item_shop_order by ButterKnife.
     */
    static class ShopOrderHolder extends BaseHolder<ShopOrderListInfo.OrderListEntity> {
        @Bind(R.id.item_icon)
        ImageView itemIcon;
        @Bind(R.id.tv_order_time)
        TextView tvOrderTime;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_phone_num)
        TextView tvPhoneNum;
        @Bind(R.id.item_shop_name)
        TextView itemShopName;
        @Bind(R.id.item_project)
        TextView itemProject;

        @Override
        protected View initView() {
            // The fields must be bound before refreshView runs, or every setText call would hit a
            // null view.
            View holderView = UIUtils.inflate(R.layout.item_shop_order);
            ButterKnife.bind(this, holderView);
            return holderView;
        }

        @Override
        protected void refreshView() {
            // imageLoader and displayImageOptions are not declared here and come from BaseHolder.
            // A new listener instance is passed on every refresh.
            imageLoader.displayImage(data.getPhoto(), itemIcon, displayImageOptions, new AnimateFirstDisplayListener());
            tvOrderTime.setText(data.getOrderTime());
            tvName.setText(data.getClientName());
            tvPhoneNum.setText(data.getClientPhone());
            itemProject.setText(data.getProjectName());
            // The shop-name view shows the order's nickname field, not a separate shop name.
            itemShopName.setText(data.getNickName());
        }
    }
}
