/*
 * Loads the user's projects and shows them in one list, where each project name row is followed by
 * that project's entries, then posts the ids of the selected entries back to the server. initData
 * fetches the project list and builds the adapter rows. save walks the same entity objects, so the
 * selection state changed through the adapter is what gets sent. save does nothing until the first
 * response has set projectList.
 */
package com.brarania.dzzsjs.activity.mine;

import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.BaseInfo;
import com.brarania.dzzsjs.bean.MyProjectListInfo;
import com.brarania.dzzsjs.ui.adapter.MyProjectManagerAdapter;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class MyProjectActivity extends BaseActivity {

    @Bind(R.id.list_view)
    ListView listView;

    private MyProjectManagerAdapter adapter;
    /**
     * Server response as received; kept so save can read each entry's selection without going
     * through the adapter rows.
     */
    List<MyProjectListInfo.ProjectListEntity> projectList;
    /**
     * Flat adapter rows: TiTle headers mixed with ListEntity items, which therefore are Base
     * instances as well.
     */
    List<MyProjectManagerAdapter.Base> bases;
    List<String> arrayList;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_project);
        ButterKnife.bind(this);
        listView.setDivider(UIUtils.getDrawable(R.mipmap.divider_list));
        listView.setSelector(R.drawable.nothing);

    }

    @Override
    protected void initData() {

        String url = Constants.MY_PROJECT_LIST;
        RequestManager.request(url, MyProjectListInfo.class, new RequestManager.OnResponseListener<MyProjectListInfo>() {
            @Override
            public void onResponse(MyProjectListInfo info) {
                // Rebuilt on each response so rows from an earlier load are not kept. With two
                // projects holding 2 and 3 entries, bases gets 2 + 2 + 3 = 7 rows: title, 2
                // entries, title, 3 entries.
                bases = new ArrayList<>();
                projectList = info.getProjectList();
                for (int i = 0; i < projectList.size(); i++) {
                    String name = projectList.get(i).getName();
                    MyProjectManagerAdapter.TiTle tiTle = new MyProjectManagerAdapter.TiTle();
                    tiTle.setContent(name);
                    bases.add(tiTle);
                    List<MyProjectListInfo.ProjectListEntity.ListEntity> list = projectList.get(i).getList();
                    bases.addAll(list);
                }
                adapter = new MyProjectManagerAdapter(listView, bases);
                listView.setAdapter(adapter);
            }
        });

    }

    /**
     * Selection is read from the entities in projectList, which are the same objects handed to the
     * adapter through bases. Before the list has loaded there is nothing to save.
     */
    public void save(View v) {
        if (projectList == null) {
            return;
        }
        arrayList = new ArrayList<>();
        for (int i = 0; i < projectList.size(); i++) {
            List<MyProjectListInfo.ProjectListEntity.ListEntity> list = projectList.get(i).getList();
            for (int j = 0; j < list.size(); j++) {
                Integer isSelect = list.get(j).getIsSelect();
                String projectId = list.get(j).getProjectId();
                if (isSelect == 1) {
                    arrayList.add(projectId);
                }
            }
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < arrayList.size(); i++) {
            jsonArray.put(arrayList.get(i));
        }
        String url = Constants.SAVE_PROJECT;
        Map<String, String> params = new HashMap<>();
        // Ids are sent as one JSON array string, e.g. selected ids a and b give ["a","b"], and no
        // selection gives [].
        params.put("project", jsonArray.toString());
        RequestManager.request(url, BaseInfo.class, params, new RequestManager.OnResponseListener<BaseInfo>() {
            @Override
            public void onResponse(BaseInfo baseInfo) {
                // Only status 0 shows the toast and closes the screen; any other status leaves the
                // activity open with no message.
                if (baseInfo.getStatus() == 0) {
                    UIUtils.showTestToast("保存成功");
                    finish();
                }
            }
        });
    }
}
