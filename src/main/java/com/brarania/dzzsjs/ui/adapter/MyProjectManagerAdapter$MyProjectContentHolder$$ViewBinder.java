/*
 * ButterKnife view binder that fills MyProjectContentHolder's four view fields from its row layout
 * and clears them again. bind looks up each id in source and casts it to the field's type. unbind
 * sets every field back to null. ButterKnife.bind calls it when the content holder inflates its
 * layout.
 */
package com.brarania.dzzsjs.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarania.dzzsjs.R;

public class MyProjectManagerAdapter$MyProjectContentHolder$$ViewBinder<T extends MyProjectManagerAdapter.MyProjectContentHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field description if an id is absent from the layout,
     * so a renamed view id shows up as soon as a row is bound.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.project_name, "field 'projectName'");
        target.projectName = finder.castView(view, R.id.project_name, "field 'projectName'");
        view = finder.findRequiredView(source, R.id.project_duration, "field 'projectDuration'");
        target.projectDuration = finder.castView(view, R.id.project_duration, "field 'projectDuration'");
        view = finder.findRequiredView(source, R.id.project_price, "field 'projectPrice'");
        target.projectPrice = finder.castView(view, R.id.project_price, "field 'projectPrice'");
        view = finder.findRequiredView(source, R.id.cb_check, "field 'cbCheck'");
        target.cbCheck = finder.castView(view, R.id.cb_check, "field 'cbCheck'");
    }

    /**
     * Releases all four view references so the holder no longer points at views.
     */
    @Override public void unbind(T target) {
        target.projectName = null;
        target.projectDuration = null;
        target.projectPrice = null;
        target.cbCheck = null;
    }
}
