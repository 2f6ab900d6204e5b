/*
 * Binds PJConsumerActivity's five view fields (three TextViews, a FrameLayout and an EditText) to
 * their ids in the source, and nulls them on unbind. findRequiredView fails with the quoted field
 * name when an id is missing, and castView converts each view to the field's type.
 */
package com.brarania.dzzsjs.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarania.dzzsjs.R;

public class PJConsumerActivity$$ViewBinder<T extends PJConsumerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.consumer_name, "field 'consumerName'");
    target.consumerName = finder.castView(view, R.id.consumer_name, "field 'consumerName'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.start_time, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.consumer_message, "field 'consumerMessage'");
    target.consumerMessage = finder.castView(view, R.id.consumer_message, "field 'consumerMessage'");
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
  }

  /**
   * Clears exactly the fields set in bind; keep both lists in step when adding a view.
   */
  @Override public void unbind(T target) {
    target.consumerName = null;
    target.startTime = null;
    target.consumerMessage = null;
    target.flContainer = null;
    target.etInput = null;
  }
}
