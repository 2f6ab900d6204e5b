/*
 * Loads nearby users ten per page into a list with pull-to-refresh and load-more. initData sends
 * pageNo and pageSize from the shared params map, builds a fresh adapter on the first page and
 * wires its load-more callback. Pull-to-refresh resets pageNo to 1 and calls initData again.
 * Load-more works out the next page from how many rows the adapter holds and calls
 * adapterLoadMore, which appends the results to the adapter's data and tells the MoreHolder
 * whether more can follow.
 */
package com.brarania.dzzsjs.activity.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.FuJinInfo;
import com.brarania.dzzsjs.ui.adapter.DefaultAdapter;
import com.brarania.dzzsjs.ui.adapter.FuJinListAdapter;
import com.brarania.dzzsjs.ui.holder.MoreHolder;
import com.brarania.dzzsjs.utils.LogUtils;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近
 */
public class FuJinActivity extends BaseActivity {

	private ListView mListView;
	private FuJinListAdapter adapter;
	private SwipeRefreshLayout swipeRefreshLayout;
	private LinearLayout ll_empty;
	/**
	 * Highest page requested so far, starting at 1. loadMore fetches only when the page it
	 * computes is above this value, and the load-more error path steps it back by one.
	 */
	private int pageNo = 1;
    /**
     * initData and adapterLoadMore share this map. A refresh overwrites the pageNo that load-more
     * left in it rather than starting from a new map.
     */
    Map<String,String> params = new HashMap<String ,String>();
	@Override
	protected void initView() {
		setContentView(R.layout.activity_fujin);
		swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_layout);
		swipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		mListView =(ListView)findViewById(R.id.lv_nearby);
		ll_empty =(LinearLayout)findViewById(R.id.ll_empty);
		initListenr();
	}

	private void initListenr() {

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to 1 before initData makes the request ask for the first page and lets
				// loadMore fetch page 2 again.
				pageNo = 1;
				initData();
			}
		});
	}

	
	@Override
	protected void initData() {

		params.put("pageNo", "" + pageNo);
		params.put("pageSize", "10");


		RequestManager.request(Constants.NEAR, FuJinInfo.class, params,
				new RequestManager.OnResponseListener<FuJinInfo>() {
					@Override
					public void onResponse(FuJinInfo fuJinInfo) {
						// The refresh spinner is stopped on both the success path and the error
						// path.
						swipeRefreshLayout.setRefreshing(false);
						LogUtils.i("fujininfo",fuJinInfo.toString());
						List<FuJinInfo.UserListEntity> userList = fuJinInfo.getUserList();
						if(userList.size()>0){
							ll_empty.setVisibility(View.INVISIBLE);
						}else{
							ll_empty.setVisibility(View.VISIBLE);
						}
						adapter = new FuJinListAdapter(mListView, userList);
						adapter.setLoadMoreListener(new DefaultAdapter.LoadMoreInterface() {
							@Override
							public void loadMore(final MoreHolder holder) {
								// 当前页面总共有多少条数据
								int currentSize = adapter.getData().size();
								// 总共的数据应该分多少页来请求
								int page = currentSize / 10 + 1;
								// 只有当应该请求的页数大于当前页数时，才允许进行请求
								if (page > pageNo) {
									// Example: 10 rows give 10/10+1 = 2, which is above pageNo 1,
									// so page 2 is fetched. 15 rows also give 2; once pageNo is 2
									// the check fails and the footer shows NO_MORE.
									pageNo = page;
									// 开始真正加载数据
									adapterLoadMore(holder, page);
								} else {
									// 如果判断条件不满足，不允许加载更多，不需要loading动画，自动隐藏
									holder.setData(MoreHolder.NO_MORE);
								}
							}
						});

						mListView.setAdapter(adapter);
					}
				},new RequestManager.OnErrorListener<FuJinInfo>() {
					@Override
					public void onErrorResponse(VolleyError volleyError, FuJinInfo fuJinInfo) {
						swipeRefreshLayout.setRefreshing(false);
						// A network error and a parsed error body can both be present, which gives
						// two toasts.
						if(volleyError != null){
							UIUtils.showToast("服务器连接失败");
						}
						if(fuJinInfo != null){
							UIUtils.showToast(fuJinInfo.getMsg());
						}
					}
				}
		);
		// Logs the parameters handed to the request.
		LogUtils.i("params", params.toString());
	}
	

	// 加载更多数据
		protected void adapterLoadMore(final MoreHolder holder ,int page) {

			// Only pageNo is overwritten here; pageSize 10 stays in the map from initData.
			params.put("pageNo", "" + page);

			RequestManager.request(Constants.NEAR, FuJinInfo.class, params,
					new RequestManager.OnResponseListener<FuJinInfo>() {
						@Override
						public void onResponse(FuJinInfo fuJinInfo) {
							List<FuJinInfo.UserListEntity> userList = fuJinInfo.getUserList();
							if (userList != null && userList.size() > 0) {
								// Appends to the adapter's own list in place, so the next loadMore
								// count includes these rows.
								adapter.getData().addAll(userList);
								adapter.notifyDataSetChanged();
								if (userList.size() < 10) {
									// 服务器有多少条数据，客户端就加载多少条数据。
									// 如果拿到的数据小于10条，客户端就不在 显示加载更多的控件
									holder.setData(MoreHolder.NO_MORE);
								}
							} else {
								// 如果数据为空，直接隐藏加载更多控件
								holder.setData(MoreHolder.NO_MORE);
							}
						}
					},new RequestManager.OnErrorListener<FuJinInfo>() {
						@Override
						public void onErrorResponse(VolleyError volleyError, FuJinInfo fuJinInfo) {
							// 该页未加载成功，点击重试时重新请求这一页
							pageNo = page - 1;
							// ERROR lets the footer retry. With pageNo now one below page, the
							// next loadMore computes the same page from the unchanged row count
							// and passes the page > pageNo check.
							holder.setData(MoreHolder.ERROR);
						}
					}
			);


		}

}
