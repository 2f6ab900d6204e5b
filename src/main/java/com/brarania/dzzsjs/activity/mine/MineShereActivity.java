/*
 * Inflates the share layout and binds its erweima image view; initData is empty, so nothing is
 * loaded into it here.
 */
package com.brarania.dzzsjs.activity.mine;

import android.widget.ImageView;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;

public class MineShereActivity extends BaseActivity {

    private ImageView erweima;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_share);
        erweima= (ImageView) findViewById(R.id.erweima);
    }

    @Override
    protected void initData() {

    }
}
