/*
 * Shows the fan list on the message screen. initView inflates the layout and keeps the list, the
 * empty-state panel and the pull-to-refresh layout in fields. initListener and initData use those
 * fields, so they must run after initView. initData fetches the whole fans list. On each answer it
 * stops the refresh spinner, shows or hides the empty panel and installs a new adapter. A pull to
 * refresh simply repeats initData.
 */
package com.brarania.dzzsjs.fragment.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.FansInfo;
import com.brarania.dzzsjs.fragment.BaseFragment;
import com.brarania.dzzsjs.ui.adapter.FansListAdapter;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.List;

/**
 * 消息-》粉丝列表
 */
public class FansListFragment extends BaseFragment {
    /**
     * Not used by the code shown; rows live only in each adapter built by initData.
     */
    private List<FansInfo> mDatas;
    private ListView mListView;
    private FansListAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shown when the server returns zero fans and hidden otherwise.
     */
    private LinearLayout ll_empty;

    @Override
    public View initView(LayoutInflater inflater) {
        View view = UIUtils.inflate(getActivity(), R.layout.fragment_fans);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mListView = (ListView) view.findViewById(R.id.list_view);
        //下拉刷新view
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        // Cycles the four holo colours in the refresh spinner while a request is in flight.
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        return view;
    }

    @Override
    protected void initListener() {
        super.initListener();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull sends the same full request again, with no paging or offset, so the list
                // is rebuilt from scratch.
                initData();
            }
        });
    }

    @Override
    public void initData() {
        RequestManager.request(Constants.FANS_LIST, FansInfo.class, new RequestManager.OnResponseListener<FansInfo>() {
            @Override
            public void onResponse(FansInfo fansInfo) {
                // The spinner is stopped first on both the success and error paths, so it ends
                // once any answer arrives.
                swipeRefreshLayout.setRefreshing(false);
                List<FansInfo.FunsListEntity> funsListInfos = fansInfo.getFunsList();
                // A list with one or more entries hides the panel; INVISIBLE keeps its layout
                // space, so the list area does not shift.
                if (funsListInfos.size() > 0) {
                    ll_empty.setVisibility(View.INVISIBLE);
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                }
                // Each response builds a new adapter that replaces the previous one, so an empty
                // answer clears the list.
                mAdapter = new FansListAdapter(mListView, funsListInfos);
                mListView.setAdapter(mAdapter);

            }
        }, new RequestManager.OnErrorListener<FansInfo>() {
            @Override
            public void onErrorResponse(VolleyError error, FansInfo fansInfo) {
                swipeRefreshLayout.setRefreshing(false);
                // The error and the body are checked separately, so when both are non-null two
                // toasts appear one after the other.
                if (error != null) {
                    UIUtils.showToast("服务器连接失败");
                }
                // A body can arrive with an error; its msg is shown as the server's own reason.
                if (fansInfo != null) {
                    UIUtils.showToast(fansInfo.getMsg());
                }
            }
        });
    }
}
