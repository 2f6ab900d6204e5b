/*
 * Lists the shop's projects as one flat list, with each project's name row followed by that
 * project's entries. initView binds the list and looks up the empty-state view. initData requests
 * the project list, rebuilds the rows, sets a fresh adapter on each response and closes open item
 * layouts whenever the list scrolls. add opens AddProjectActivity, and coming back from it runs
 * initData again, which reloads the list.
 */
package com.brarania.dzzsjs.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.LeaderProjectListInfo;
import com.brarania.dzzsjs.ui.adapter.ProjectManagerAdapter;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ProjectManagerActivity extends BaseActivity {

    /**
     * Request code for AddProjectActivity; onActivityResult reloads on this code whatever the
     * result code is.
     */
    public static final int REFRESH = 0;
    @Bind(R.id.list_view)
    ListView listView;
    private LinearLayout ll_empty;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_project);
        // Must follow setContentView so that the binder can find list_view in the inflated layout.
        ButterKnife.bind(this);

        listView.setDivider(UIUtils.getDrawable(R.mipmap.divider_list));
        listView.setSelector(R.drawable.nothing);

        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);


    }

    /**
     * Title rows and entry rows in display order, replaced on each response.
     */
    List<ProjectManagerAdapter.Base> bases;

    @Override
    protected void initData() {

        RequestManager.request(Constants.SHOP_PROJECT, LeaderProjectListInfo.class, new RequestManager.OnResponseListener<LeaderProjectListInfo>() {
            @Override
            public void onResponse(LeaderProjectListInfo info) {
                bases = new ArrayList<>();

                List<LeaderProjectListInfo.ProjectListEntity> projectList = info.getProjectList();

                // Each project contributes a title row followed by its entries
                for (int i = 0; i < projectList.size(); i++) {

                    String name = projectList.get(i).getName();
                    ProjectManagerAdapter.TiTle tiTle = new ProjectManagerAdapter.TiTle();
                    tiTle.setContent(name);
                    bases.add(tiTle);

                    List<LeaderProjectListInfo.ProjectListEntity.ListEntity> list = projectList.get(i).getList();
                    // Entries go straight into the list, since ListEntity is accepted as a
                    // ProjectManagerAdapter.Base alongside the title rows.
                    bases.addAll(list);
                }

                // The empty view depends on the number of projects, so a project with no entries
                // still hides it.
                if (projectList.size() > 0) {
                    ll_empty.setVisibility(View.INVISIBLE);
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                }

                adapter = new ProjectManagerAdapter(listView, bases);
                listView.setAdapter(adapter);

            }
        });


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scroll events can arrive before the first response has created the adapter.
                if (adapter != null) {
                    adapter.closeAllLayout();
                }
            }
        });

    }

    private ProjectManagerAdapter adapter;

    public void add(View v) {
        Intent intent = new Intent(this, AddProjectActivity.class);
        startActivityForResult(intent, REFRESH);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on this request code alone, so even a cancelled add refreshes the list.
        if (requestCode == REFRESH) {
            initData();
        }

    }
}
