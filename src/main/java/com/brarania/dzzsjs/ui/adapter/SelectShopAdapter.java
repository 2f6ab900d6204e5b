/*
 * Lists shops through SelectShopHolder and, on a row click, opens a shop-selection dialog for the
 * clicked company together with the stored user type.
 */
package com.brarania.dzzsjs.ui.adapter;

import android.content.Context;
import android.widget.AbsListView;

import com.brarania.dzzsjs.bean.SelecpShopInfo;
import com.brarania.dzzsjs.ui.holder.BaseHolder;
import com.brarania.dzzsjs.ui.holder.SelectShopHolder;
import com.brarania.dzzsjs.utils.PreUtils;
import com.brarania.dzzsjs.utils.SelectShopDialog;

import java.util.List;

public class SelectShopAdapter extends DefaultAdapter {
    public List<SelecpShopInfo.CompanyListEntity> companyList;
    public  Context  context;
    public SelectShopAdapter(AbsListView view, List datas) {
        super(view, datas);
        // The context is taken from the list view, for the preference lookup on click.
        this.context=view.getContext();
        // companyList is the same list handed to the base adapter, so click positions index the same
        // rows that are shown.
        this.companyList=datas;
    }

    @Override
    protected BaseHolder getHolder() {

        return new SelectShopHolder();
    }

    @Override
    public void onItemClickInner(int position) {
        super.onItemClickInner(position);
        // Falls back to an empty string when no user type has been stored.
        String user= PreUtils.getString(context,"userType","");
        // The position indexes companyList directly, so this list must stay in step with the rows
        // shown.
        SelectShopDialog.selectShopDialog(position,user,companyList.get(position).getName(),companyList.get(position).getId());
    }
}
