/*
 * Binds and releases the list view field of MyProjectActivity: bind looks up R.id.list_view in the
 * source and casts it into listView, and unbind sets it back to null.
 */
package com.brarania.dzzsjs.activity.mine;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brarania.dzzsjs.R;

public class MyProjectActivity$$ViewBinder<T extends MyProjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
