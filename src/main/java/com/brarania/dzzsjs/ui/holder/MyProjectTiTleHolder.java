/*
 * Renders a section title row for MyProjectManagerAdapter: initView inflates
 * holder_my_project_title and keeps its tv_title, which refreshView sets to the title's content.
 */
package com.brarania.dzzsjs.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.ui.adapter.MyProjectManagerAdapter;
import com.brarania.dzzsjs.utils.UIUtils;

public class MyProjectTiTleHolder extends BaseHolder<MyProjectManagerAdapter.TiTle> {

    private TextView mTVTile;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.holder_my_project_title);
        mTVTile = (TextView) view.findViewById(R.id.tv_title);
        return view;
    }

    @Override
    protected void refreshView() {
        mTVTile.setText(data.getContent());
    }

}
