/*
 * Binds customer (contact book) entries to KehuItemHolder rows and ignores taps on them.
 */
package com.brarania.dzzsjs.ui.adapter;

import android.widget.AbsListView;

import com.brarania.dzzsjs.bean.KehuInfo;
import com.brarania.dzzsjs.ui.holder.BaseHolder;
import com.brarania.dzzsjs.ui.holder.KehuItemHolder;

import java.util.List;

/**
 * 通讯录 列表 item
 */
public class KHListAdapter extends DefaultAdapter<KehuInfo.CustomerListEntity> {
    /**
     * Holds only the most recently created holder; each call to getHolder replaces it.
     */
    public KehuItemHolder kehuItemHolder;

    public KHListAdapter(AbsListView absListView, List datas) {
        super(absListView, datas);
    }

    @Override
    protected BaseHolder getHolder() {
        kehuItemHolder = new KehuItemHolder();
        return kehuItemHolder;
    }

    /**
     * Overridden without calling super, so DefaultAdapter's own click handling is skipped as well.
     */
    @Override
    public void onItemClickInner(int position) {
        //点击条目不做处理
    }
}
