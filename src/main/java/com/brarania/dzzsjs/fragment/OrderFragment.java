/*
 * Lists the technician's orders from Constants.MY_ORDER_LIST, with an empty-state view and
 * pull-to-refresh. initData sends the request, and both onResume and the swipe gesture call it
 * again, so the list reloads each time the page is resumed or pulled. Both the success and error
 * callbacks clear the refresh spinner.
 */
package com.brarania.dzzsjs.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.OrderInfo;
import com.brarania.dzzsjs.ui.adapter.OrderListAdapter;
import com.brarania.dzzsjs.utils.LogUtils;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.List;

public class OrderFragment extends BaseFragment {


	private ListView mListView;
	private LinearLayout ll_empty;
	private SwipeRefreshLayout swipeRefreshLayout;

	@Override
	public View initView(LayoutInflater inflater) {
		View mView = inflater.inflate(R.layout.fragment_order, null);
		mListView = (ListView) mView.findViewById(R.id.lv_order_list);
		ll_empty = (LinearLayout) mView.findViewById(R.id.ll_empty);
		swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_layout);
		// Colors the pull-to-refresh spinner cycles through while a reload runs.
		swipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		return mView;
	}

	@Override
	public void initData() {
		RequestManager.request(Constants.MY_ORDER_LIST, OrderInfo.class,new RequestManager.OnResponseListener<OrderInfo>() {
			@Override
			public void onResponse(OrderInfo orderInfo) {
				// The spinner is stopped before the list is rebuilt.
				swipeRefreshLayout.setRefreshing(false);
				List<OrderInfo.OrderListEntity> orderList = orderInfo.getOrderList();
				LogUtils.i("orderList",orderList.toString());
				// An empty list shows ll_empty; when orders exist it is set to INVISIBLE rather
				// than GONE, so it keeps its space in the layout.
				if(orderList.size()>0){
					ll_empty.setVisibility(View.INVISIBLE);
				}else{
					ll_empty.setVisibility(View.VISIBLE);
				}
				// Each response builds a new adapter, so the list is replaced rather than appended
				// to.
				mListView.setAdapter(new OrderListAdapter(mListView,orderList));
			}
		}, new RequestManager.OnErrorListener<OrderInfo>() {
			@Override
			public void onErrorResponse(VolleyError volleyError, OrderInfo orderInfo) {
				// The two checks run independently, so an error that carries both a VolleyError
				// and a body shows two toasts.
				if(volleyError!=null){
					UIUtils.showToast("服务器连接失败");
				}
				if(orderInfo!=null){
					UIUtils.showToast(orderInfo.getMsg());
				}
				swipeRefreshLayout.setRefreshing(false);
			}
		});
	}

	@Override
	protected void initListener() {
		super.initListener();
		// Pulling down runs initData again, whose callbacks turn the spinner off.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initData();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		initData();
	}
}
