/*
 * Shows one nearby-user row with name, sex, age, distance and photo; initView finds the views by
 * id and refreshView fills them from the bound entry.
 */
package com.brarania.dzzsjs.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.bean.FuJinInfo;
import com.brarania.dzzsjs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzsjs.utils.UIUtils;

public class FuJinItemHolder extends BaseHolder<FuJinInfo.UserListEntity> {
    TextView tvFujinName, tvSex, tvAge, tvDistance;
    ImageView imFujinPhoto;

    @Override
    protected View initView() {
        View mView = UIUtils.inflate(R.layout.item_fujin);
        tvFujinName = (TextView) mView.findViewById(R.id.tv_fujin_name);
        tvSex = (TextView) mView.findViewById(R.id.tv_sex);
        tvAge = (TextView) mView.findViewById(R.id.tv_age);
        tvDistance = (TextView) mView.findViewById(R.id.tv_distance);
        imFujinPhoto = (ImageView) mView.findViewById(R.id.im_fujin_photo);
        return mView;
    }

    @Override
    protected void refreshView() {
        tvFujinName.setText(data.getNickName());
        // Only the exact string "0" maps to 女; every other value, including an empty string, shows
        // 男.
        if(data.getSex().equals("0")){
            tvSex.setText("女");
        }else{
            tvSex.setText("男");
        }
        // Units are appended as text: an age of 25 becomes "25岁" and a distance of 1.2 becomes
        // "1.2km".
        tvAge.setText(data.getAge()+"岁");
        tvDistance.setText(data.getDistance()+"km");
        imageLoader.displayImage(data.getPhoto(),imFujinPhoto,displayImageOptions,new AnimateFirstDisplayListener());
    }
}
