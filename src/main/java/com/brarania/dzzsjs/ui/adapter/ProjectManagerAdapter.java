/*
 * Feeds a list view with two kinds of rows, title rows and swipeable project rows, from one list
 * of Base items. getView records the position before delegating, so that getHolder can choose a
 * title holder or a content holder for that item. Content rows can be swiped open to reveal a
 * delete control. The adapter listens to every row's SwipeLayout and keeps a set of open rows, so
 * opening one row first closes the others. Deleting sends the project id to the server and, once
 * the response arrives, drops the item from the shared list and refreshes.
 */
package com.brarania.dzzsjs.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.BaseInfo;
import com.brarania.dzzsjs.bean.LeaderProjectListInfo;
import com.brarania.dzzsjs.custom.swipe.SwipeLayout;
import com.brarania.dzzsjs.ui.holder.BaseHolder;
import com.brarania.dzzsjs.ui.holder.ProjectTiTleHolder;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class ProjectManagerAdapter extends DefaultAdapter<ProjectManagerAdapter.Base> implements SwipeLayout.SwipeListener {
    /**
     * Layouts that are open or opening; onStartOpen and onOpen add to it, onClose removes,
     * closeAllLayout empties it.
     */
    HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<>();


    public ProjectManagerAdapter(AbsListView view, List<ProjectManagerAdapter.Base> datas) {
        super(view, datas);
    }


    /**
     * getHolder takes no position argument, so it depends on this value being the row that getView
     * is currently building.
     */
    private int mCurrentPosition;

    @Override
    protected BaseHolder getHolder() {
        // TiTle items get a title holder; every other Base subtype is treated as a project entry.
        Base groupInfo = getData().get(mCurrentPosition);
        if (groupInfo instanceof TiTle) {
            return new ProjectTiTleHolder();
        } else {
            return new ProjectContentHolder();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Must be set before super.getView, or getHolder would build a holder for the previous
        // row's type.
        mCurrentPosition = position;
        return super.getView(position, convertView, parent);
    }

    // One extra view type for title rows
    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewTypeInner(int position) {
        Base groupInfo = getData().get(position);
        if (groupInfo instanceof TiTle) {
            // A title row gets the base type plus one, for example 0 becomes 1, which fits within
            // the count raised by getViewTypeCount.
            return super.getItemViewTypeInner(position) + 1;
        } else {
            return super.getItemViewTypeInner(position);
        }
    }


    /**
     * Inner (non-static) class, so its click handlers can reach the adapter's list,
     * notifyDataSetChanged, and the adapter as swipe listener.
     */
    public class ProjectContentHolder extends BaseHolder<LeaderProjectListInfo.ProjectListEntity.ListEntity> {

        @Bind(R.id.project_name)
        TextView projectName;

        @Bind(R.id.project_duration)
        TextView projectDuration;
        @Bind(R.id.project_price)
        TextView projectPrice;
        @Bind(R.id.tv_delete)
        TextView tvDelete;
        private SwipeLayout layout;

        @Override
        protected View initView() {
            // The row layout's root must be a SwipeLayout, because the cast and the later close
            // and listener calls depend on it.
            layout = (SwipeLayout) UIUtils.inflate(R.layout.holder_project_content);
            ButterKnife.bind(this, layout);
            return layout;
        }

        @Override
        protected void refreshView() {
            // A recycled row may still be swiped open from its earlier item, so it is reset to
            // closed before being shown again.
            layout.close(false, false);
            layout.setSwipeListener(ProjectManagerAdapter.this);
            layout.getFrontView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIUtils.showTestToast("进入消息列表");
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Listeners are set again on every refresh, so they capture this holder's
                    // current data rather than a recycled row's old item.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("projectId", data.getProjectId());
                    RequestManager.request(Constants.SHOP_PROJECT_DEL, BaseInfo.class, params, new RequestManager.OnResponseListener<BaseInfo>() {
                        @Override
                        public void onResponse(BaseInfo baseInfo) {
                            // Removes the holder's item from the shared list by object match, then
                            // redraws the rows.
                            ProjectManagerAdapter.this.getData().remove(ProjectContentHolder.this.getData());
                            ProjectManagerAdapter.this.notifyDataSetChanged();
                        }
                    });
                }
            });
            projectName.setText(data.getName());
            // Duration gets a minutes suffix and price a yuan suffix.
            projectDuration.setText(data.getDuring() + "分钟");
            projectPrice.setText(data.getPrice() + "元");
        }
    }


    @Override
    public void onClose(SwipeLayout swipeLayout) {
        mUnClosedLayouts.remove(swipeLayout);

    }

    @Override
    public void onOpen(SwipeLayout swipeLayout) {
        mUnClosedLayouts.add(swipeLayout);
    }

    @Override
    public void onStartClose(SwipeLayout swipeLayout) {

    }

    @Override
    public void onStartOpen(SwipeLayout swipeLayout) {
        // Any other open row is closed before this one is tracked, so only the row being swiped
        // stays in the set.
        closeAllLayout();
        mUnClosedLayouts.add(swipeLayout);
    }

    public void closeAllLayout() {
        if (mUnClosedLayouts.size() == 0){
            return;
        }
        for (SwipeLayout s : mUnClosedLayouts) {
            s.close(true, false);
        }
        // Clearing afterwards leaves the set empty, whether or not close callbacks arrive for each
        // layout.
        mUnClosedLayouts.clear();
    }

    /**
     * Common row type, so title and project entries can share one list.
     */
    public static class Base {
    }

    /**
     * Header row that only carries its display text.
     */
    public static class TiTle extends Base {
        String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }

}
