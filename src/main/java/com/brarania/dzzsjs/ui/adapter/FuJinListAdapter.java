/*
 * Binds nearby-user entries to FuJinItemHolder rows. A tap follows the same flow as the fans list:
 * request chat data for the entry's uid, then open ChatActivity with the result in the "chat_info"
 * extra. Unlike the other adapters here, it overrides hasMore to return true.
 */
package com.brarania.dzzsjs.ui.adapter;

import android.content.Intent;
import android.widget.AbsListView;

import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.activity.message.ChatActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.ChatInfo;
import com.brarania.dzzsjs.bean.FuJinInfo;
import com.brarania.dzzsjs.ui.holder.BaseHolder;
import com.brarania.dzzsjs.ui.holder.FuJinItemHolder;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 附近联系人列表 item
 */
public class FuJinListAdapter extends DefaultAdapter<FuJinInfo.UserListEntity> {
    public FuJinListAdapter(AbsListView absListView, List datas) {
        super(absListView, datas);
    }

    @Override
    protected BaseHolder getHolder() {
        return new FuJinItemHolder();
    }

    @Override
    public boolean hasMore() {
        return true;
    }

    @Override
    public void onItemClickInner(int position) {
        super.onItemClickInner(position);
        HashMap<String, String> params = new HashMap();
        // Nearby entries carry their user id in getUid rather than getId.
        params.put("uid", getData().get(position).getUid());
        RequestManager.request(Constants.JS_CHAT_CONSUMER, ChatInfo.class, params, new RequestManager.OnResponseListener<ChatInfo>() {
            @Override
            public void onResponse(ChatInfo baseInfo) {
                // The chat screen opens only from onResponse, that is, once chat data has arrived.
                Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                intent.putExtra("chat_info", baseInfo);
                BaseActivity.getRunActivity().startActivity(intent);
            }
        });

    }
}
