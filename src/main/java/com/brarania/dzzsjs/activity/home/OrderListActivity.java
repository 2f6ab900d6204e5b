/*
 * Lists the shop's orders between two times passed in by the caller. initData reads the start and
 * end extras and sends them as timeStart and timeEnd. It then sets a fresh ShopOrderListAdapter on
 * the list from the response's order list.
 */
package com.brarania.dzzsjs.activity.home;

import android.widget.ListView;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.ShopOrderListInfo;
import com.brarania.dzzsjs.ui.adapter.ShopOrderListAdapter;
import com.brarania.dzzsjs.utils.RequestManager;

import java.util.HashMap;
import java.util.List;

public class OrderListActivity extends BaseActivity {

	
	private ListView mListView;
	/**
	 * Intent extra keys; their values are sent unchanged as the request parameters of the same
	 * names.
	 */
	public static final String TIME_START = "timeStart";
	public static final String TIME_END = "timeEnd";
	@Override
	protected void initView() {
		setContentView(R.layout.activity_order_list);
		mListView = (ListView) findViewById(R.id.list_view);
	}

	@Override
	protected void initData() {

		// 获取传递数据
		String timeStart = getIntent().getStringExtra(TIME_START);
		String timeEnd = getIntent().getStringExtra(TIME_END);
		
		HashMap<String, String> params = new HashMap<String, String>();
		// getStringExtra returns null for an absent extra and HashMap accepts null values, so a
		// missing time reaches RequestManager as null.
		params.put("timeStart", timeStart);
		params.put("timeEnd", timeEnd);

		RequestManager.request(Constants.SHOP_ORDER_LIST,
				ShopOrderListInfo.class,params ,new RequestManager.OnResponseListener<ShopOrderListInfo>() {
					@Override
					public void onResponse(ShopOrderListInfo baseInfo) {
						List<ShopOrderListInfo.OrderListEntity> orderList = baseInfo.getOrderList();
						// There is no empty view here; an empty order list just leaves the
						// ListView blank.
						mListView.setAdapter(new ShopOrderListAdapter(mListView,orderList));
					}
				});
	}
}
