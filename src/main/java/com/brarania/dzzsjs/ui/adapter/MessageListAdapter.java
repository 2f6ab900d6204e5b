/*
 * Feeds message-list rows to a list view. Each row is a MessageItemHolder filled by
 * DefaultAdapter.getView. A tap sends the row's uid to the chat-consumer endpoint, then opens
 * ChatActivity with the ChatInfo from the reply.
 */
package com.brarania.dzzsjs.ui.adapter;

import android.content.Intent;
import android.widget.AbsListView;

import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.activity.message.ChatActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.ChatInfo;
import com.brarania.dzzsjs.bean.MessageListInfo;
import com.brarania.dzzsjs.ui.holder.BaseHolder;
import com.brarania.dzzsjs.ui.holder.MessageItemHolder;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 消息列表 item. A tap asks the server for the chat with that consumer and opens ChatActivity.
 */
public class MessageListAdapter extends DefaultAdapter<MessageListInfo.MessageListEntity> {

    public MessageListAdapter(AbsListView absListView, List<MessageListInfo.MessageListEntity> datas) {
        super(absListView, datas);
    }

    @Override
    protected BaseHolder getHolder() {
        return new MessageItemHolder();
    }

    @Override
    public void onItemClickInner(int position) {
        super.onItemClickInner(position);
        HashMap<String, String> params = new HashMap<String, String>();
        // position is already a data index: DefaultAdapter.onItemClick subtracts header rows and
        // drops positions outside the data, so get() stays in range.
        params.put("uid", getData().get(position).getUid());
        RequestManager.request(Constants.JS_CHAT_CONSUMER, ChatInfo.class, params, new RequestManager.OnResponseListener<ChatInfo>() {
            @Override
            public void onResponse(ChatInfo chatInfo) {
                Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                intent.putExtra(ChatActivity.EXTRA_CHAT_INFO, chatInfo);
                // Started from the foreground activity rather than the application context the
                // intent was built with, so no new-task flag is needed.
                BaseActivity.getRunActivity().startActivity(intent);
            }
        });
    }
}
