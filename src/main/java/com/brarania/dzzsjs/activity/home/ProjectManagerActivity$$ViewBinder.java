/*
 * bind looks up the required view with id list_view in source and assigns it, cast, to the
 * target's listView field; unbind sets that field back to null.
 */
package com.brarania.dzzsjs.activity.home;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.brarania.dzzsjs.R;

public class ProjectManagerActivity$$ViewBinder<T extends ProjectManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
