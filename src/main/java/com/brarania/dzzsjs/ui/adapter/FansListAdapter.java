/*
 * Binds fan entries to FansItemHolder rows through DefaultAdapter. Tapping a row asks the server
 * for chat data, sending the fan's id as uid. When the answer arrives, ChatActivity opens from the
 * running activity with that data in the "chat_info" extra. No error listener is passed, so a
 * failed request opens nothing.
 */
package com.brarania.dzzsjs.ui.adapter;

import android.content.Intent;
import android.widget.AbsListView;

import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.activity.message.ChatActivity;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.ChatInfo;
import com.brarania.dzzsjs.bean.FansInfo;
import com.brarania.dzzsjs.ui.holder.BaseHolder;
import com.brarania.dzzsjs.ui.holder.FansItemHolder;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 我的粉丝 列表item
 */
public class FansListAdapter extends DefaultAdapter<FansInfo.FunsListEntity> {
    public FansListAdapter(AbsListView absListView, List<FansInfo.FunsListEntity> datas) {
        super(absListView, datas);
    }

    @Override
    protected BaseHolder getHolder() {
        return new FansItemHolder();
    }

    @Override
    public void onItemClickInner(int position) {
        // The base click handling runs before the chat request is sent.
        super.onItemClickInner(position);
        //点击粉丝列表条目 进入到聊天的界面   ChatActivity
        HashMap<String, String> params = new HashMap();
        // The fan entry's id field is the user id the chat endpoint expects.
        params.put("uid", getData().get(position).getId());
        RequestManager.request(Constants.JS_CHAT_CONSUMER, ChatInfo.class, params, new RequestManager.OnResponseListener<ChatInfo>() {
            @Override
            public void onResponse(ChatInfo baseInfo) {
                Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                intent.putExtra("chat_info", baseInfo);
                // The screen starts from BaseActivity.getRunActivity(), while the Intent itself is
                // built from the application context.
                BaseActivity.getRunActivity().startActivity(intent);
            }
        });

    }
}
