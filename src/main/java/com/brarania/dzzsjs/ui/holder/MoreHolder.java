package com.brarania.dzzsjs.ui.holder;

import android.view.View;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.ui.adapter.DefaultAdapter;
import com.brarania.dzzsjs.utils.UIUtils;

/**
 * The load-more row at the end of a DefaultAdapter list. setData(HAS_MORE) shows the loading text
 * and asks the adapter's load-more listener for more; NO_MORE hides the row; ERROR shows a retry
 * text that asks again when tapped.
 */
public class MoreHolder extends BaseHolder<Integer> {

    public static final int HAS_MORE = 0;
    public static final int NO_MORE = 1;
    public static final int ERROR = 2;

    private final DefaultAdapter adapter;
    private View mLoading;
    private View mRetry;

    public MoreHolder(DefaultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.holder_more);
        mLoading = view.findViewById(R.id.ll_more_loading);
        mRetry = view.findViewById(R.id.tv_more_retry);
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击重试
                setData(HAS_MORE);
            }
        });
        return view;
    }

    @Override
    protected void refreshView() {
        int state = data == null ? NO_MORE : data;
        switch (state) {
            case HAS_MORE:
                mLoading.setVisibility(View.VISIBLE);
                mRetry.setVisibility(View.GONE);
                loadMore();
                break;
            case ERROR:
                mLoading.setVisibility(View.GONE);
                mRetry.setVisibility(View.VISIBLE);
                break;
            default:
                // both gone: the row takes no height
                mLoading.setVisibility(View.GONE);
                mRetry.setVisibility(View.GONE);
                break;
        }
    }

    private void loadMore() {
        DefaultAdapter.LoadMoreInterface listener = adapter.getLoadMoreListener();
        if (listener != null) {
            listener.loadMore(this);
        }
    }
}
