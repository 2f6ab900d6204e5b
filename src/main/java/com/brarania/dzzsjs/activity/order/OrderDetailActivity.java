/*
 * Shows one order's details. initData reads orderId from the launching intent, posts it to the
 * order-detail endpoint and hands the response to refreshView. refreshView fills the text fields
 * and picks the status text and color from the numeric status code. initTag then builds a
 * FlowLayout of tag chips, each with an optional count badge, inside mTagContainer. Views must be
 * bound in initView before the response arrives, since the callback writes straight into them.
 */
package com.brarania.dzzsjs.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarania.dzzsjs.MyApplication;
import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.OrderDetailInfo;
import com.brarania.dzzsjs.custom.FlowLayout;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends BaseActivity {

	@Bind(R.id.tv_consumer_name)
	TextView tvConsumerName;
	@Bind(R.id.tv_order_status)
	TextView tvOrderStatus;
	@Bind(R.id.tv_order_time)
	TextView tvOrderTime;
	@Bind(R.id.tv_consumer_message)
	TextView tvConsumerMessage;
	@Bind(R.id.tv_order_code)
	TextView tvOrderCode;
	@Bind(R.id.tv_order_add_time)
	TextView tvOrderAddTime;
	@Bind(R.id.tv_project_name)
	TextView tvProjectName;
	@Bind(R.id.tv_project_time)
	TextView tvProjectTime;
	@Bind(R.id.fl_container)
	FrameLayout mTagContainer;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_orderdetail);
		ButterKnife.bind(this);
	}


	@Override
	protected void initData() {
		String orderId = getIntent().getStringExtra("orderId");
		String url = Constants.MY_ORDER_DETAIL;
		Map<String,String> params = new HashMap<>();
		// A missing extra puts null as the orderId value.
		params.put("orderId",orderId);
		RequestManager.request(url, OrderDetailInfo.class,params, new RequestManager.OnResponseListener<OrderDetailInfo>() {
			@Override
			public void onResponse(OrderDetailInfo orderDetailInfo) {
				refreshView(orderDetailInfo);
			}
		});
	}

	private void refreshView(OrderDetailInfo orderDetailInfo) {
		tvConsumerName.setText(orderDetailInfo.getClientName());
		tvOrderTime.setText(orderDetailInfo.getOrderTime());
		tvConsumerMessage.setText(orderDetailInfo.getMessage());
		tvOrderCode.setText(orderDetailInfo.getOrderNum());
		tvOrderAddTime.setText(orderDetailInfo.getAddTime());
		tvProjectName.setText(orderDetailInfo.getProjectName());
		tvProjectTime.setText(orderDetailInfo.getDuring());
		// Gray is set first, so codes with no color of their own (24, 25, 26) and any unlisted
		// code stay gray; an unlisted code also leaves the status text as the layout set it.
		tvOrderStatus.setTextColor(getAppColor(R.color.text_gray));
		switch (orderDetailInfo.getOrderStatus()){
			case 20:
				tvOrderStatus.setText("等待确认");
				tvOrderStatus.setTextColor(getAppColor(R.color.purple));
				break;
			case 21:
				tvOrderStatus.setText("等待到店");
				tvOrderStatus.setTextColor(getAppColor(R.color.red));
				break;
			case 22:
			case 23:
				tvOrderStatus.setText("等待评价");
				tvOrderStatus.setTextColor(getAppColor(R.color.blue));
				break;
			case 24:
			case 25:
				tvOrderStatus.setText("订单完成");
				break;
			case 26:
				tvOrderStatus.setText("订单取消");
				break;
		}
		List<OrderDetailInfo.MarkListEntity> markList = orderDetailInfo.getMarkList();
		initTag(markList);

	}

	private void initTag(List<OrderDetailInfo.MarkListEntity> markList) {
		FlowLayout mSelectTaglayout = new FlowLayout(this);
		// 10 dp between chips both across and down, converted to pixels for the current screen.
		int layoutPadding = UIUtils.dip2px(10);
		mSelectTaglayout.setHorizontalSpacing(layoutPadding);
		mSelectTaglayout.setVerticalSpacing(layoutPadding);
		if (markList != null && markList.size() > 0) {
			for (int i = 0; i < markList.size(); i++) {
				String text = markList.get(i).getContent();
				String count = markList.get(i).getCount();
				View view = UIUtils.inflate(R.layout.item_detail_tag);
				TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
				TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
				FrameLayout fl_count = (FrameLayout) view.findViewById(R.id.fl_tag_count);
				// The count arrives as a string. 0 or 1 hides the badge with INVISIBLE, which
				// keeps its space so chips stay the same size, while e.g. "3" shows a badge
				// reading 3.
				if (Integer.parseInt(count)<=1){
					fl_count.setVisibility(View.INVISIBLE);
				}else{
					fl_count.setVisibility(View.VISIBLE);
					tv_count.setText(count);
				}
				tv_content.setText(text);
				mSelectTaglayout.addView(view);
			}
		}
		// The FlowLayout is added even when markList is empty or null, leaving an empty tag area.
		mTagContainer.addView(mSelectTaglayout);
	}

	/**
	 * Resolves colors through the application's resources rather than the activity's.
	 */
	private int getAppColor(int colorRes){
		return MyApplication.getApplication().getResources().getColor(colorRes);
	}
}
