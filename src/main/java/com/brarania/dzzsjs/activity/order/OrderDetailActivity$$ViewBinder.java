/*
 * Connects OrderDetailActivity's nine view fields to the views with matching ids in the source,
 * and clears them again. bind goes field by field through findRequiredView, which fails with the
 * quoted field name when an id is absent. castView then converts each view to the field's declared
 * type, either TextView or FrameLayout. unbind nulls every field that bind set, so the activity no
 * longer refers to the views.
 */
package com.brarania.dzzsjs.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarania.dzzsjs.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_consumer_name, "field 'tvConsumerName'");
    target.tvConsumerName = finder.castView(view, R.id.tv_consumer_name, "field 'tvConsumerName'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_consumer_message, "field 'tvConsumerMessage'");
    target.tvConsumerMessage = finder.castView(view, R.id.tv_consumer_message, "field 'tvConsumerMessage'");
    view = finder.findRequiredView(source, R.id.tv_order_code, "field 'tvOrderCode'");
    target.tvOrderCode = finder.castView(view, R.id.tv_order_code, "field 'tvOrderCode'");
    view = finder.findRequiredView(source, R.id.tv_order_add_time, "field 'tvOrderAddTime'");
    target.tvOrderAddTime = finder.castView(view, R.id.tv_order_add_time, "field 'tvOrderAddTime'");
    view = finder.findRequiredView(source, R.id.tv_project_name, "field 'tvProjectName'");
    target.tvProjectName = finder.castView(view, R.id.tv_project_name, "field 'tvProjectName'");
    view = finder.findRequiredView(source, R.id.tv_project_time, "field 'tvProjectTime'");
    target.tvProjectTime = finder.castView(view, R.id.tv_project_time, "field 'tvProjectTime'");
    // The tag area uses the shared id fl_container, the same id PJConsumerActivity binds; each
    // binder looks it up only in its own source.
    view = finder.findRequiredView(source, R.id.fl_container, "field 'mTagContainer'");
    target.mTagContainer = finder.castView(view, R.id.fl_container, "field 'mTagContainer'");
  }

  /**
   * Must mirror bind: any field added there needs a matching null assignment here.
   */
  @Override public void unbind(T target) {
    target.tvConsumerName = null;
    target.tvOrderStatus = null;
    target.tvOrderTime = null;
    target.tvConsumerMessage = null;
    target.tvOrderCode = null;
    target.tvOrderAddTime = null;
    target.tvProjectName = null;
    target.tvProjectTime = null;
    target.mTagContainer = null;
  }
}
