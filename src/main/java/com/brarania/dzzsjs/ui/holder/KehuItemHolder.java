/*
 * Shows one customer row with nickname and photo, looked up by id in initView and filled from the
 * bound entry in refreshView.
 */
package com.brarania.dzzsjs.ui.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.bean.KehuInfo;
import com.brarania.dzzsjs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzsjs.utils.UIUtils;

public class KehuItemHolder extends BaseHolder<KehuInfo.CustomerListEntity> {
    public CheckBox cbCheck;
    ImageView imKehuPhoto;
    TextView tvKehuName;


    @Override
    protected View initView() {
        View mView = UIUtils.inflate(R.layout.item_kehu);
        tvKehuName = (TextView) mView.findViewById(R.id.tv_kehu_name);
        imKehuPhoto = (ImageView) mView.findViewById(R.id.im_kehu_photo);
        return mView;
    }

    @Override
    protected void refreshView() {
        // The customer entry exposes its nickname as getNick_name; the photo loads through the
        // inherited imageLoader and displayImageOptions.
        tvKehuName.setText(data.getNick_name());
        imageLoader.displayImage(data.getPhoto(), imKehuPhoto, displayImageOptions, new AnimateFirstDisplayListener());

    }

}
