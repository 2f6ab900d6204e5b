/*
 * Binds a project-content row's four text views (name, duration, price, delete label) from an
 * inflated row view onto the holder's fields, and nulls those fields again on unbind.
 */
package com.brarania.dzzsjs.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarania.dzzsjs.R;

public class ProjectManagerAdapter$ProjectContentHolder$$ViewBinder<T extends ProjectManagerAdapter.ProjectContentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found by its resource id and cast to the field's type; ButterKnife's
   * findRequiredView fails with the quoted field description if the layout lacks that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.project_name, "field 'projectName'");
    target.projectName = finder.castView(view, R.id.project_name, "field 'projectName'");
    view = finder.findRequiredView(source, R.id.project_duration, "field 'projectDuration'");
    target.projectDuration = finder.castView(view, R.id.project_duration, "field 'projectDuration'");
    view = finder.findRequiredView(source, R.id.project_price, "field 'projectPrice'");
    target.projectPrice = finder.castView(view, R.id.project_price, "field 'projectPrice'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
  }

  /**
   * Unbind clears the same four fields that bind sets, so the holder no longer references the
   * row's views.
   */
  @Override public void unbind(T target) {
    target.projectName = null;
    target.projectDuration = null;
    target.projectPrice = null;
    target.tvDelete = null;
  }
}
