/*
 * Shows one follower row: initView inflates item_fans and lets ButterKnife fill the annotated
 * fields, then refreshView copies the bound entry's photo, nickname and time into them, so
 * initView must run before refreshView.
 */
package com.brarania.dzzsjs.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.bean.FansInfo;
import com.brarania.dzzsjs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzsjs.utils.ImageLoaderUtils;
import com.brarania.dzzsjs.utils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class FansItemHolder extends BaseHolder<FansInfo.FunsListEntity> {
    /**
     * Shadows the inherited displayImageOptions, so rows here load with options built from
     * default_avatar, shared by every instance.
     */
    protected static DisplayImageOptions displayImageOptions = ImageLoaderUtils.getDisplayImageOptions(R.drawable.default_avatar);
@Bind(R.id.tv_fans_name)
TextView tvFansName;
    @Bind(R.id.tv_focus_time)
    TextView tvFocusTime;
    @Bind(R.id.im_fans_photo)
    ImageView imFansPhoto;
    @Override
    protected View initView() {
        View mView = UIUtils.inflate(R.layout.item_fans);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshView() {
        // The image loader fetches the photo in the background and fills imFansPhoto when it
        // arrives.
        imageLoader.displayImage(data.getPhoto(), imFansPhoto, displayImageOptions, new AnimateFirstDisplayListener());
        tvFansName.setText(data.getNickName());
        tvFocusTime.setText(data.getTime());
    }
}
