package com.brarania.dzzsjs.ui.holder;

import android.view.View;

import com.brarania.dzzsjs.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One list row: its view is built once by initView (the first time it is needed) and carries this
 * holder as its tag; setData keeps the item and redraws the row through refreshView.
 */
public abstract class BaseHolder<T> {

    // 图片加载器，所有holder共用
    protected static ImageLoader imageLoader = ImageLoader.getInstance();
    // 图片显示设置
    protected static DisplayImageOptions displayImageOptions = ImageLoaderUtils.getDisplayImageOptions();

    protected T data;

    private View mRootView;

    /**
     * Built on first use rather than in the constructor, so a subclass's own fields are already
     * initialised when its initView runs.
     */
    public View getRootView() {
        if (mRootView == null) {
            mRootView = initView();
            mRootView.setTag(this);
        }
        return mRootView;
    }

    public void setData(T data) {
        this.data = data;
        // the views must exist before refreshView fills them
        getRootView();
        refreshView();
    }

    public T getData() {
        return data;
    }

    protected abstract View initView();

    protected abstract void refreshView();
}
