/*
 * Shows the shop's staff list with swipe-to-reveal rows and lets the user take a staff member
 * offline. initData requests the list once, builds a DYListAdapter over it and toggles the empty
 * view. Each row holder binds one entry and reports swipe events back to the activity. The
 * activity keeps the set of open rows, so only one row stays open at a time and all rows close
 * when the list starts a touch scroll. Tapping a row's delete text sends a request with that
 * entry's id; on response it drops the entry from mDatas and refreshes the adapter.
 */
package com.brarania.dzzsjs.activity.home;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.BaseInfo;
import com.brarania.dzzsjs.bean.DYItemInfo;
import com.brarania.dzzsjs.custom.swipe.SwipListView;
import com.brarania.dzzsjs.custom.swipe.SwipeLayout;
import com.brarania.dzzsjs.ui.adapter.DefaultAdapter;
import com.brarania.dzzsjs.ui.holder.BaseHolder;
import com.brarania.dzzsjs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 店员管理
 */
public class DYManagerActivity extends BaseActivity implements
		SwipeLayout.SwipeListener {

	private SwipListView mListView;
	private DYListAdapter mAdapter;
	/**
	 * Rows that are currently open or opening. onOpen and onStartOpen add to it, and onClose and
	 * closeAllLayout take rows out. Because it is a HashSet, adding the same layout in onStartOpen
	 * and again in onOpen leaves a single entry.
	 */
	HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<SwipeLayout>();
	private LinearLayout ll_empty;
	/**
	 * Entries from the last list response, taken from the same getMassagistList() call result the
	 * adapter is built on. The delete callback removes from this list before calling
	 * notifyDataSetChanged, and it is assigned right after setAdapter in the same callback.
	 */
	private List<DYItemInfo.MassagistListEntity> mDatas;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_dymanager);
		mListView = (SwipListView) findViewById(R.id.lv_dianyuan_list);
		ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
		initListener();
	}

	private void initListener() {
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 手指触摸滚动列表时，关闭所有已经打开的侧滑条目
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
					closeAllLayout();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	@Override
	protected void initData() {
		RequestManager.request(Constants.DIANYUAN_LIST,
				DYItemInfo.class, new HashMap<String, String>(),
				new RequestManager.OnResponseListener<DYItemInfo>() {
					@Override
					public void onResponse(DYItemInfo dyItemInfo) {
						// When there are rows, the empty view is made INVISIBLE rather than GONE,
						// so it still takes its layout space.
						if(dyItemInfo.getMassagistList().size() > 0){
							ll_empty.setVisibility(View.INVISIBLE);
						}else{
							ll_empty.setVisibility(View.VISIBLE);
						}
						mAdapter = new DYListAdapter(mListView,
								dyItemInfo.getMassagistList());
						mListView.setAdapter(mAdapter);
						mDatas = dyItemInfo.getMassagistList();
					}
				});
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

	/**
	 * Closes every other tracked row before tracking this one, so starting a swipe on one row
	 * shuts the rest. closeAllLayout clears the set, which then holds just this layout.
	 */
	@Override
	public void onStartOpen(SwipeLayout swipeLayout) {
		closeAllLayout();
		mUnClosedLayouts.add(swipeLayout);
	}

	/**
	 * Each layout is closed first and the set is cleared only after the loop, because removing
	 * from a HashSet inside a for-each loop over it throws ConcurrentModificationException.
	 */
	public void closeAllLayout() {
		if (mUnClosedLayouts.size() != 0) {
			for (SwipeLayout l : mUnClosedLayouts) {
				l.close(true, false);
			}
			mUnClosedLayouts.clear();
		}
	}

	// 店员适配器
	public class DYListAdapter extends DefaultAdapter<DYItemInfo.MassagistListEntity> {

		public DYListAdapter(AbsListView listView,
				List<DYItemInfo.MassagistListEntity> datas) {
			super(listView, datas);
		}

		@Override
		protected BaseHolder getHolder() {
			return new DYItemHolder();
		}

		public class DYItemHolder extends BaseHolder<DYItemInfo.MassagistListEntity> {

			ImageView itemIcon;
			TextView tvScore;
			TextView tvName;
			TextView maleAge; // 年龄
			TextView femaleAge;
			TextView spa;
			TextView zul;
			TextView anmo;
			TextView tvDelete;
			SwipeLayout layout;

			@Override
			protected View initView() {
				layout = (SwipeLayout) UIUtils.inflate(R.layout.item_dylist);
				itemIcon = (ImageView) layout.findViewById(R.id.item_icon);
				tvScore = (TextView) layout.findViewById(R.id.tv_score);
				tvName = (TextView) layout.findViewById(R.id.tv_name);
				zul = (TextView) layout.findViewById(R.id.zul);
				spa = (TextView) layout.findViewById(R.id.spa);
				anmo = (TextView) layout.findViewById(R.id.anmo);
				femaleAge = (TextView) layout.findViewById(R.id.female_age);
				maleAge = (TextView) layout.findViewById(R.id.male_age);
				tvDelete = (TextView) layout.findViewById(R.id.tv_delete);
				return layout;
			}

			@Override
			protected void refreshView() {
				// Every time a row is bound, it starts closed and registers the activity as its
				// swipe listener, so an open state from an earlier binding of this view does not
				// carry over.
				layout.close(false, false);
				layout.setSwipeListener(DYManagerActivity.this);

				tvScore.setText(data.getScore() + "分");
				tvName.setText(data.getNickName());
				imageLoader.displayImage(data.getPhoto(), itemIcon,
						displayImageOptions, new AnimateFirstDisplayListener());
				
				// All three tag badges are hidden first, then shown only for matching tags. "SPA"
				// matches in any letter case, while the other two must match exactly. For example,
				// tags [spa, 足疗] show spa and zul and leave anmo hidden.
				zul.setVisibility(View.GONE);
				spa.setVisibility(View.GONE);
				anmo.setVisibility(View.GONE);
				List<DYItemInfo.MassagistListEntity.TagListEntity> tagList = data.getTagList();
				for(DYItemInfo.MassagistListEntity.TagListEntity tagListEntity : tagList){
					if(tagListEntity.getContent().equalsIgnoreCase("SPA")){
						spa.setVisibility(View.VISIBLE);
					}else if(tagListEntity.getContent().equals("按摩")){
						anmo.setVisibility(View.VISIBLE);
					}else if(tagListEntity.getContent().equals("足疗")){
						zul.setVisibility(View.VISIBLE);
					}
				}
				
				
				// 区别当前年龄是男性还是女性
				if (data.getSex().equals("0")) {
					femaleAge.setVisibility(View.VISIBLE);
					maleAge.setVisibility(View.GONE);
				} else {
					maleAge.setVisibility(View.VISIBLE);
					femaleAge.setVisibility(View.GONE);
				}

				// Both age views get the same text; only the one made visible above is seen. Any
				// sex value other than "0" shows maleAge.
				femaleAge.setText(data.getAge() + "");
				maleAge.setText(data.getAge() + "");

				tvDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Map<String, String> params = new HashMap<String, String>();
						// Uses the id of the entry bound when this listener was set. refreshView
						// replaces the listener on every binding, so a rebound row sends its new
						// entry's id.
						params.put("massagistId", data.getId());

						RequestManager.request(Constants.FIRE, BaseInfo.class,
								params,
								new RequestManager.OnResponseListener<BaseInfo>() {
									@Override
									public void onResponse(BaseInfo baseInfo) {
										// Runs for any parsed response without checking BaseInfo's
										// fields. The entry removed is getData(), the holder's
										// entry at the time the callback runs.
										UIUtils.showTestToast("下线成功");
										mDatas.remove(getData());
										mAdapter.notifyDataSetChanged();
									}
								});
					}
				});

			}
		}
	}
}
