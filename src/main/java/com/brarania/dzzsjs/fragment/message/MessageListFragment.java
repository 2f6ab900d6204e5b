/*
 * Loads the chat list in two layers. initData runs at activity creation and on every
 * pull-to-refresh; it asks the server for the entries and keeps them in mDatas. It creates the
 * adapter on the first answer and hands it the new list on later ones. fillFromConversations
 * writes each entry's last message and unread count in place from the local chat store.
 * refreshConversations repeats just that step on resume or show, once mDatas and mAdapter both
 * exist.
 */
package com.brarania.dzzsjs.fragment.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.MessageListInfo;
import com.brarania.dzzsjs.fragment.BaseFragment;
import com.brarania.dzzsjs.ui.adapter.MessageListAdapter;
import com.brarania.dzzsjs.utils.RequestManager;
import com.brarania.dzzsjs.utils.UIUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息-》消息列表. The server lists the consumers to chat with; each row's last message and unread
 * count come from the chat conversation with that consumer's HXUserName. Coming back to this page
 * (resume, or shown again by MessageFragment) rereads the conversations without asking the server.
 */
public class MessageListFragment extends BaseFragment {
    private List<MessageListInfo.MessageListEntity> mDatas;
    private ListView mListView;
    private MessageListAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout ll_empty;

    @Override
    public View initView(LayoutInflater inflater) {
        // BaseFragment calls initListener right after this, so swipeRefreshLayout must be assigned
        // here first.
        View view = UIUtils.inflate(getActivity(), R.layout.fragment_message_list);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mListView = (ListView) view.findViewById(R.id.list_view);
        //下拉刷新view
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        return view;
    }

    @Override
    protected void initListener() {
        super.initListener();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts a fresh server request; the spinner it shows is stopped by
                // whichever callback answers.
                initData();
            }
        });
    }

    @Override
    public void initData() {
        RequestManager.request(Constants.MESSAGE_LIST, MessageListInfo.class, new RequestManager.OnResponseListener<MessageListInfo>() {
            @Override
            public void onResponse(MessageListInfo messageListInfo) {
                swipeRefreshLayout.setRefreshing(false);
                List<MessageListInfo.MessageListEntity> list = messageListInfo.getMessageList();
                // A missing list becomes an empty one, so the loop, size() and the adapter below
                // still work and the empty panel shows.
                mDatas = list == null ? new ArrayList<MessageListInfo.MessageListEntity>() : list;
                // The entries are filled before the adapter sees the list, so the first draw
                // already has messages and counts.
                fillFromConversations(mDatas);
                // The empty panel shows only when there is nobody to chat with.
                ll_empty.setVisibility(mDatas.size() > 0 ? View.INVISIBLE : View.VISIBLE);
                // The first answer creates the adapter; later answers keep it and swap in the new
                // list.
                if (mAdapter == null) {
                    mAdapter = new MessageListAdapter(mListView, mDatas);
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.setData(mDatas);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, new RequestManager.OnErrorListener<MessageListInfo>() {
            @Override
            public void onErrorResponse(VolleyError error, MessageListInfo messageListInfo) {
                swipeRefreshLayout.setRefreshing(false);
                // A network error and a parsed body with a message can both raise a toast for the
                // same failure.
                if (error != null) {
                    UIUtils.showToast("服务器连接失败");
                }
                if (messageListInfo != null) {
                    UIUtils.showToast(messageListInfo.getMsg());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume no answer has arrived yet, so this returns early; later resumes
        // update the counts without a request.
        refreshConversations();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Switching with hide and show does not resume the fragment, so showing it again rereads
        // the conversations here.
        if (!hidden) {
            refreshConversations();
        }
    }

    /** Rereads every row's last message and unread count from the chat conversations. */
    private void refreshConversations() {
        if (mDatas == null || mAdapter == null) {
            return;
        }
        fillFromConversations(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    /** Sets each entry's lastMessage and unReaderCount from its conversation (none without HXUserName). */
    private static void fillFromConversations(List<MessageListInfo.MessageListEntity> entries) {
        // Entries are changed in place, with no new list built.
        for (MessageListInfo.MessageListEntity entry : entries) {
            String hxName = entry.getHXUserName();
            // Entries without a chat name are reset, so a value from an earlier fill never stays.
            if (TextUtils.isEmpty(hxName)) {
                entry.setLastMessage(null);
                entry.setUnReaderCount(0);
                continue;
            }
            EMConversation conversation = EMChatManager.getInstance().getConversation(hxName);
            entry.setLastMessage(conversation.getLastMessage());
            entry.setUnReaderCount(conversation.getUnreadMsgCount());
        }
    }
}
