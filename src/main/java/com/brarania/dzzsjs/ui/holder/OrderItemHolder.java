/*
 * Renders one order card and handles its action buttons. refreshView fills the text and photo,
 * then checkOrderStatus sets the status label and shows only the buttons that fit the status code.
 * onClick dispatches on the clicked view id: contacting the customer fetches chat info and opens
 * ChatActivity, reviewing opens PJConsumerActivity with the order id, and confirming or completing
 * posts the order id and redraws the row from the returned status.
 */
package com.brarania.dzzsjs.ui.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarania.dzzsjs.MyApplication;
import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.activity.message.ChatActivity;
import com.brarania.dzzsjs.activity.order.PJConsumerActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.ChangeOrderStatusInfo;
import com.brarania.dzzsjs.bean.ChatInfo;
import com.brarania.dzzsjs.bean.OrderInfo;
import com.brarania.dzzsjs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The holder itself is the single click listener for all five buttons, wired in initListener.
 */
public class OrderItemHolder extends BaseHolder<OrderInfo.OrderListEntity> implements View.OnClickListener {


    private ImageView ivCustomPhoto;
    Map<String, String> params;
    private TextView tvBeginTime, tvConsumerName, tvProjectName, tvShopName, tvConsumerMessage;
    private TextView tvContactConsumer, tvPingjiaConsumer, tvChangeTime, tvConfirmOrder, tvServiceComplete;
    private TextView tvOrderStatus;//订单状态：20：等待确认；21：等待到店；22、23：等待评价；24、25：订单完成；26：订单取消

    @Override
    protected View initView() {
        View mView = UIUtils.inflate(R.layout.order_item);
        tvBeginTime = (TextView) mView.findViewById(R.id.tv_begin_time);
        ivCustomPhoto = (ImageView) mView.findViewById(R.id.iv_custom_photo);
        tvContactConsumer = (TextView) mView.findViewById(R.id.tv_contact_consumer);
        tvPingjiaConsumer = (TextView) mView.findViewById(R.id.tv_pingjia_consumer);
        tvChangeTime = (TextView) mView.findViewById(R.id.tv_change_time);
        tvConfirmOrder = (TextView) mView.findViewById(R.id.tv_confirm_order);
        tvConsumerName = (TextView) mView.findViewById(R.id.tv_consumer_name);
        tvProjectName = (TextView) mView.findViewById(R.id.tv_project_name);
        tvShopName = (TextView) mView.findViewById(R.id.tv_shop_name);
        tvConsumerMessage = (TextView) mView.findViewById(R.id.tv_consumer_message);
        tvServiceComplete = (TextView) mView.findViewById(R.id.tv_service_complete);
        tvOrderStatus = (TextView) mView.findViewById(R.id.tv_order_status);
        // Listeners are attached once per inflated view; they read data at click time, so they
        // follow whichever order is bound later.
        initListener();
        return mView;
    }

    /**
     * Each button gets the same listener (this), so adding a button means registering it here and
     * adding a case in onClick.
     */
    private void initListener() {
        tvContactConsumer.setOnClickListener(this);
        tvPingjiaConsumer.setOnClickListener(this);
        tvChangeTime.setOnClickListener(this);
        tvConfirmOrder.setOnClickListener(this);
        tvServiceComplete.setOnClickListener(this);
    }

    @Override
    protected void refreshView() {
        tvBeginTime.setText(data.getOrderTime());
        tvConsumerName.setText(data.getClientName());
        tvProjectName.setText(data.getProjectName());
        tvShopName.setText(data.getCompanyName());
        tvConsumerMessage.setText(data.getMessage());
        imageLoader.displayImage(data.getPhoto(), ivCustomPhoto, displayImageOptions, new AnimateFirstDisplayListener());
        // Runs last, after the text fields, so a recycled card also resets its buttons and label
        // for the new order.
        checkOrderStatus(data.getStatus());
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_contact_consumer:
                UIUtils.showTestToast("聊天页面");
                Map<String, String> params = new HashMap<>();
                params.put("uid", data.getUid());
                // The request carries only the customer's uid; the ChatInfo response is passed
                // whole to ChatActivity under "chat_info".
                RequestManager.request(Constants.JS_CHAT_CONSUMER, ChatInfo.class, params, new RequestManager.OnResponseListener<ChatInfo>() {
                    @Override
                    public void onResponse(ChatInfo baseInfo) {
                        Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                        intent.putExtra("chat_info", baseInfo);
                        // Started from BaseActivity.getRunActivity(); the context given to the
                        // Intent only names the target component.
                        BaseActivity.getRunActivity().startActivity(intent);
                    }
                });
                break;
            case R.id.tv_change_time:
                UIUtils.showTestToast("更改时间");
                break;
            case R.id.tv_pingjia_consumer:
                // The review screen receives the order's id under "order_id".
                intent.setClass(MyApplication.getApplication(), PJConsumerActivity.class);
                intent.putExtra("order_id", data.getId());
                BaseActivity.getRunActivity().startActivity(intent);
                break;
            // Both buttons send the same request with only the order id; which status results is
            // decided by the response, not here.
            case R.id.tv_confirm_order:// 确认订单
            case R.id.tv_service_complete:// 服务完成
                final OrderInfo.OrderListEntity order = data;
                Map<String, String> params1 = new HashMap<>();
                params1.put("orderId", order.getId());
                RequestManager.request(Constants.JS_CHANGE_ORDER_STATUS, ChangeOrderStatusInfo.class, params1, new RequestManager.OnResponseListener<ChangeOrderStatusInfo>() {
                    @Override
                    public void onResponse(ChangeOrderStatusInfo statusInfo) {
                        // Writes the new status into the order that was clicked, so a later rebind
                        // of its row shows it too, even if this row now shows another order.
                        order.setStatus(statusInfo.getOrderStatus());
                        // The redraw happens only while this holder still shows that order;
                        // otherwise the row's new order is left untouched.
                        if (data == order) {
                            refreshView();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Every call first hides all five buttons and greys the label, so a reused card keeps nothing
     * from its previous order; each case then reveals its own set. For example 21 shows the red
     * 等待到店 label with service-complete and contact buttons, 22 and 23 share one case, and 24 to 26
     * show no buttons. A code outside 20 to 26 leaves all buttons hidden, the label grey and its
     * text as before.
     */
    private void checkOrderStatus(Integer orderStatus) {
        tvConfirmOrder.setVisibility(View.GONE);
        tvContactConsumer.setVisibility(View.GONE);
        tvChangeTime.setVisibility(View.GONE);
        tvPingjiaConsumer.setVisibility(View.GONE);
        tvServiceComplete.setVisibility(View.GONE);
        tvOrderStatus.setTextColor(getColor(R.color.text_gray));
        switch (orderStatus) {
            case 20:
                tvOrderStatus.setText("等待确认");
                tvOrderStatus.setTextColor(getColor(R.color.purple));
                tvConfirmOrder.setVisibility(View.VISIBLE);
                tvContactConsumer.setVisibility(View.VISIBLE);
                tvChangeTime.setVisibility(View.GONE);
                break;
            case 21:
                tvOrderStatus.setText("等待到店");
                tvOrderStatus.setTextColor(getColor(R.color.red));
                tvServiceComplete.setVisibility(View.VISIBLE);
                tvContactConsumer.setVisibility(View.VISIBLE);
                break;
            case 22:
            case 23:
                tvOrderStatus.setText("等待评价");
                tvOrderStatus.setTextColor(getColor(R.color.blue));
                tvPingjiaConsumer.setVisibility(View.VISIBLE);
                tvContactConsumer.setVisibility(View.VISIBLE);
                break;
            case 24:
            case 25:
                tvOrderStatus.setText("订单完成");
                break;
            case 26:
                tvOrderStatus.setText("订单取消");
                break;

        }
    }

    /**
     * Resolves a color resource through the application's Resources, so it needs no view or
     * activity context.
     */
    private int getColor(int res) {
        return MyApplication.getApplication().getResources().getColor(res);
    }
}
