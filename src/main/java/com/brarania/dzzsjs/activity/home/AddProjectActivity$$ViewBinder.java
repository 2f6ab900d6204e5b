/*
 * Binds and unbinds the six view fields of AddProjectActivity. bind looks up each id in source
 * through the Finder, requiring that the view exists, and casts it into the matching target field.
 * unbind sets the same six fields back to null.
 */
package com.brarania.dzzsjs.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarania.dzzsjs.R;

public class AddProjectActivity$$ViewBinder<T extends AddProjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the id is absent, so a layout
    // missing any of these ids breaks binding.
    view = finder.findRequiredView(source, R.id.zul, "field 'zul'");
    target.zul = finder.castView(view, R.id.zul, "field 'zul'");
    view = finder.findRequiredView(source, R.id.anmo, "field 'anmo'");
    target.anmo = finder.castView(view, R.id.anmo, "field 'anmo'");
    view = finder.findRequiredView(source, R.id.spa, "field 'spa'");
    target.spa = finder.castView(view, R.id.spa, "field 'spa'");
    view = finder.findRequiredView(source, R.id.et_project_name, "field 'etProjectName'");
    target.etProjectName = finder.castView(view, R.id.et_project_name, "field 'etProjectName'");
    view = finder.findRequiredView(source, R.id.et_project_duration, "field 'etProjectDuration'");
    target.etProjectDuration = finder.castView(view, R.id.et_project_duration, "field 'etProjectDuration'");
    view = finder.findRequiredView(source, R.id.et_project_price, "field 'etProjectPrice'");
    target.etProjectPrice = finder.castView(view, R.id.et_project_price, "field 'etProjectPrice'");
  }

  /**
   * Drops the view references so the target no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.zul = null;
    target.anmo = null;
    target.spa = null;
    target.etProjectName = null;
    target.etProjectDuration = null;
    target.etProjectPrice = null;
  }
}
