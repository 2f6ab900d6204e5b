/*
 * Wires the fans row's photo, name and follow-time views into a FansItemHolder by resource id, and
 * drops those references again on unbind.
 */
package com.brarania.dzzsjs.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarania.dzzsjs.R;

public class FansItemHolder$$ViewBinder<T extends FansItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with the quoted field name if the id is absent from source; castView
        // then casts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.im_fans_photo, "field 'imFansPhoto'");
        target.imFansPhoto = finder.castView(view, R.id.im_fans_photo, "field 'imFansPhoto'");
        view = finder.findRequiredView(source, R.id.tv_fans_name, "field 'tvFansName'");
        target.tvFansName = finder.castView(view, R.id.tv_fans_name, "field 'tvFansName'");
        view = finder.findRequiredView(source, R.id.tv_focus_time, "field 'tvFocusTime'");
        target.tvFocusTime = finder.castView(view, R.id.tv_focus_time, "field 'tvFocusTime'");
    }

    /**
     * Nulling all three fields releases the row's views held by the holder.
     */
    @Override public void unbind(T target) {
        target.imFansPhoto = null;
        target.tvFansName = null;
        target.tvFocusTime = null;
    }
}
