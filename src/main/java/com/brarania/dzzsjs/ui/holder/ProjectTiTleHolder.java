/*
 * Same title row as MyProjectTiTleHolder but for ProjectManagerAdapter, inflating
 * holder_project_title and showing the TiTle's content in tv_title.
 */
package com.brarania.dzzsjs.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.ui.adapter.ProjectManagerAdapter;
import com.brarania.dzzsjs.utils.UIUtils;

public class ProjectTiTleHolder extends BaseHolder<ProjectManagerAdapter.TiTle> {


    private TextView mTVTile;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.holder_project_title);
        mTVTile = (TextView) view.findViewById(R.id.tv_title);
        return view;
    }

    @Override
    protected void refreshView() {
        mTVTile.setText(data.getContent());
    }
}
