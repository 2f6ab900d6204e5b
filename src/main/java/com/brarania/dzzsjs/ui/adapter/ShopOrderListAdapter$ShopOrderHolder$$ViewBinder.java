/*
 * Connects the six views of a shop-order row (icon, order time, client name, phone, shop name,
 * project) to the ShopOrderHolder fields that refreshView fills.
 */
package com.brarania.dzzsjs.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarania.dzzsjs.R;

public class ShopOrderListAdapter$ShopOrderHolder$$ViewBinder<T extends ShopOrderListAdapter.ShopOrderHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: if the inflated layout lacks an id, ButterKnife fails and names the
   * matching field. Each view is cast to the declared type of its field, ImageView for the icon
   * and TextView for the rest.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_icon, "field 'itemIcon'");
    target.itemIcon = finder.castView(view, R.id.item_icon, "field 'itemIcon'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum'");
    target.tvPhoneNum = finder.castView(view, R.id.tv_phone_num, "field 'tvPhoneNum'");
    view = finder.findRequiredView(source, R.id.item_shop_name, "field 'itemShopName'");
    target.itemShopName = finder.castView(view, R.id.item_shop_name, "field 'itemShopName'");
    view = finder.findRequiredView(source, R.id.item_project, "field 'itemProject'");
    target.itemProject = finder.castView(view, R.id.item_project, "field 'itemProject'");
  }

  /**
   * Nulls each field set in bind, so the holder keeps no references to the old row's views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.itemIcon = null;
    target.tvOrderTime = null;
    target.tvName = null;
    target.tvPhoneNum = null;
    target.itemShopName = null;
    target.itemProject = null;
  }
}
