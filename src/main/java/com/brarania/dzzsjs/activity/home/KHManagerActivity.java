/*
 * Requests the customer list with no parameters, shows it through a KHListAdapter and shows the
 * empty view only when the list is empty.
 */
package com.brarania.dzzsjs.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.KehuInfo;
import com.brarania.dzzsjs.ui.adapter.KHListAdapter;
import com.brarania.dzzsjs.utils.RequestManager;

import java.util.List;

/**
 * 客户管理
 */
public class KHManagerActivity extends BaseActivity {

	private ListView mListView;
	private LinearLayout ll_empty;

	@Override
	protected void initView() {

		setContentView(R.layout.activity_kehu);
		mListView = (ListView) findViewById(R.id.lv_kehu);
		ll_empty = (LinearLayout)findViewById(R.id.ll_empty);
	}

	@Override
	protected void initData() {

		RequestManager.request(Constants.KEHU_LIST,
				KehuInfo.class, new RequestManager.OnResponseListener<KehuInfo>() {
					@Override
					public void onResponse(KehuInfo kehuInfo) {

						List<KehuInfo.CustomerListEntity> CustomerList = kehuInfo.getCustomerList();

						// The adapter is installed before the emptiness check, so an empty list
						// still gets an adapter. When there are rows, ll_empty is made INVISIBLE
						// rather than GONE.
						KHListAdapter mAdapter = new KHListAdapter(mListView, CustomerList);
						mListView.setAdapter(mAdapter);
						if(CustomerList.size()>0){
							ll_empty.setVisibility(View.INVISIBLE);
						}else{
							ll_empty.setVisibility(View.VISIBLE);
						}
					}
				});
	}
}
