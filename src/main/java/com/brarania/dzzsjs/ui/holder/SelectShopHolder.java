/*
 * Shows one shop choice with name and address, found by id in the item_replaceshop layout and
 * filled from the bound company entry.
 */
package com.brarania.dzzsjs.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.bean.SelecpShopInfo;
import com.brarania.dzzsjs.utils.UIUtils;

public class SelectShopHolder extends BaseHolder<SelecpShopInfo.CompanyListEntity> {

    /**
     * Both fields stay null until initView runs, so refreshView depends on it having run first.
     */
    private TextView tv_mine_select_shop_name, tv_mine_select_shop_address;


    @Override
    protected View initView() {
        View mView = UIUtils.inflate(R.layout.item_replaceshop);
        tv_mine_select_shop_name = (TextView) mView.findViewById(R.id.tv_mine_select_shop_name);
        tv_mine_select_shop_address = (TextView) mView.findViewById(R.id.tv_mine_select_shop_address);
        return mView;
    }

    @Override
    protected void refreshView() {
        tv_mine_select_shop_name.setText(data.getName());
        tv_mine_select_shop_address.setText(data.getAddress());

    }

}
