package com.brarania.dzzsjs.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.brarania.dzzsjs.ui.holder.BaseHolder;
import com.brarania.dzzsjs.ui.holder.MoreHolder;

import java.util.List;

/**
 * List adapter whose rows are BaseHolders. It registers itself as the list's item-click listener
 * and, when hasMore() is true, appends one load-more row (MoreHolder) after the items.
 */
public abstract class DefaultAdapter<T> extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * The load-more row's view type; item rows take TYPE_ITEM (and subclasses may add types above
     * it, counting them in getViewTypeCount).
     */
    private static final int TYPE_MORE = 0;
    private static final int TYPE_ITEM = 1;

    private List<T> datas;
    private AbsListView listView;
    private MoreHolder moreHolder;
    private LoadMoreInterface loadMoreListener;

    public DefaultAdapter(AbsListView listView, List<T> datas) {
        this.listView = listView;
        this.datas = datas;
        listView.setOnItemClickListener(this);
    }

    public List<T> getData() {
        return datas;
    }

    public void setData(List<T> datas) {
        this.datas = datas;
    }

    private int getDataSize() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getCount() {
        return getDataSize() + (hasMore() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        if (position < getDataSize()) {
            return datas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // 加载更多 + 普通条目
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasMore() && position == getDataSize()) {
            return TYPE_MORE;
        }
        return getItemViewTypeInner(position);
    }

    /**
     * The view type of an item row.
     */
    public int getItemViewTypeInner(int position) {
        return TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_MORE) {
            MoreHolder holder = getMoreHolder();
            // A failed load keeps its retry text until tapped; otherwise showing the row asks
            // the listener for more.
            Integer state = holder.getData();
            if (state == null || state != MoreHolder.ERROR) {
                holder.setData(MoreHolder.HAS_MORE);
            }
            return holder.getRootView();
        }
        BaseHolder holder;
        if (convertView != null && convertView.getTag() instanceof BaseHolder
                && !(convertView.getTag() instanceof MoreHolder)) {
            holder = (BaseHolder) convertView.getTag();
        } else {
            holder = getHolder();
        }
        holder.setData(datas.get(position));
        return holder.getRootView();
    }

    private MoreHolder getMoreHolder() {
        if (moreHolder == null) {
            moreHolder = new MoreHolder(this);
        }
        return moreHolder;
    }

    /**
     * Whether a load-more row follows the items; false unless overridden.
     */
    public boolean hasMore() {
        return false;
    }

    protected abstract BaseHolder getHolder();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // header views come first in the list's positions
        if (listView instanceof ListView) {
            position -= ((ListView) listView).getHeaderViewsCount();
        }
        if (position >= 0 && position < getDataSize()) {
            onItemClickInner(position);
        }
    }

    /**
     * A click on the item row at this data position; does nothing unless overridden.
     */
    public void onItemClickInner(int position) {
    }

    public void setLoadMoreListener(LoadMoreInterface loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public LoadMoreInterface getLoadMoreListener() {
        return loadMoreListener;
    }

    public interface LoadMoreInterface {
        void loadMore(MoreHolder holder);
    }
}
