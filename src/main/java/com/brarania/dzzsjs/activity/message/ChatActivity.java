/*
 * Shows one conversation as a list and sends text messages into it. initData checks the ChatInfo
 * and, only if it is usable, looks up the conversation and attaches the adapter. When it is not
 * usable, conversation and adapter stay null, and every later step checks for that first.
 * refreshMessages is the only code that fills the shared messages list: it copies the
 * conversation's messages into it and notifies ChatMessageAdapter, which reads that list for its
 * count, items and rows. RowHolder keeps each row's views so a recycled row skips the lookups.
 */
package com.brarania.dzzsjs.activity.message;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.BaseActivity;
import com.brarania.dzzsjs.bean.ChatInfo;
import com.brarania.dzzsjs.ui.huanxin.utils.UserUtils;
import com.brarania.dzzsjs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzsjs.utils.ImageLoaderUtils;
import com.brarania.dzzsjs.utils.UIUtils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面. Opened with the Serializable extra "chat_info" (a ChatInfo): the title is its nickName
 * and the conversation is the one with its userHxName. Own messages are shown on the right with the
 * own nick and avatar (UserUtils), the other side's on the left with the ChatInfo's nick and photo.
 * Opening the screen, coming back to it and sending all mark the conversation read.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Callers opening this screen must put a Serializable ChatInfo under this key, or initData
     * closes the screen.
     */
    public static final String EXTRA_CHAT_INFO = "chat_info";

    private static final ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built once from the default avatar drawable and reused for the avatar of every left-side
     * row.
     */
    private static final DisplayImageOptions avatarOptions = ImageLoaderUtils.getDisplayImageOptions(R.drawable.default_avatar);

    private TextView mTVTitle;
    private TextView mTVBack;
    private ListView mLVChat;
    private EditText mETMessage;
    private Button mBTSend;

    /**
     * Set once in initData; getView reads its nick and photo for every row from the other side.
     */
    private ChatInfo chatInfo;
    /** The other side's chat user name. */
    private String toChatUsername;
    /**
     * Stays null when initData stopped early; onResume, sendText and refreshMessages all check it.
     */
    private EMConversation conversation;
    /**
     * Read by the adapter. Only refreshMessages changes it, and it replaces the whole contents
     * each time.
     */
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private ChatMessageAdapter adapter;

    @Override
    protected void initView() {
        // Must come before the findViewById calls, which return null until the layout is set.
        setContentView(R.layout.activity_chat);
        mTVTitle = (TextView) findViewById(R.id.tv_chat_title);
        mTVBack = (TextView) findViewById(R.id.tv_chat_back);
        mLVChat = (ListView) findViewById(R.id.lv_chat);
        mETMessage = (EditText) findViewById(R.id.et_chat_message);
        mBTSend = (Button) findViewById(R.id.btn_chat_send);
    }

    @Override
    protected void initData() {
        mTVBack.setOnClickListener(this);
        mBTSend.setOnClickListener(this);

        chatInfo = (ChatInfo) getIntent().getSerializableExtra(EXTRA_CHAT_INFO);
        // A missing extra and an empty user name are handled the same way, because no conversation
        // can be looked up without the name. initData returns before conversation is set, so the
        // later steps do nothing.
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getUserHxName())) {
            UIUtils.showToast("聊天对象不存在");
            finish();
            return;
        }
        toChatUsername = chatInfo.getUserHxName();
        mTVTitle.setText(chatInfo.getNickName());

        // Looked up once here, then reused by onResume, sendText and refreshMessages.
        conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        // refreshMessages returns early until this adapter exists.
        adapter = new ChatMessageAdapter();
        mLVChat.setAdapter(adapter);
    }

    /** Runs after initData too, so opening the screen also marks the conversation read and shows it. */
    @Override
    protected void onResume() {
        super.onResume();
        // Null when initData closed the screen, in which case nothing is marked or loaded.
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
            refreshMessages();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The send button and the back text share this listener and are told apart by view id.
        if (id == R.id.btn_chat_send) {
            // Passes the raw text. sendText does the emptiness check, so text with spaces around
            // it is sent as typed.
            sendText(mETMessage.getText().toString());
        } else if (id == R.id.tv_chat_back) {
            finish();
        }
    }

    /**
     * Sends the text to the other side. The message joins the conversation at once, so it shows
     * before the send is confirmed; a failure is toasted.
     */
    private void sendText(String text) {
        if (conversation == null) {
            return;
        }
        // Text made only of whitespace, such as "   ", is refused with a toast, and the field
        // keeps it.
        if (text.trim().isEmpty()) {
            UIUtils.showToast("消息不能为空");
            return;
        }
        // A text message, addressed by setReceipt to the other side's user name.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        message.setReceipt(toChatUsername);
        // Both callbacks reload the list, so each row's state is read from the conversation again.
        // onProgress has nothing to show for text.
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                refreshMessages();
            }

            @Override
            public void onError(int code, String error) {
                // When error is null, only the fixed prefix is shown.
                UIUtils.showToast("发送失败" + (error == null ? "" : error));
                refreshMessages();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // Cleared as soon as the message is handed over, not after success, so the field is empty
        // even if the send then fails.
        mETMessage.setText("");
        // Sending also counts as reading, so messages that arrived while the user was typing are
        // marked read.
        conversation.markAllMessagesAsRead();
        // This refresh makes the new message appear before either callback runs.
        refreshMessages();
    }

    /** Reloads the conversation's messages into the list and scrolls to the newest. */
    private void refreshMessages() {
        // Guards calls from onResume or a send callback when initData stopped early.
        if (conversation == null || adapter == null) {
            return;
        }
        // The list is copied rather than kept, so the adapter only sees changes here, followed by
        // notifyDataSetChanged.
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            // Jumps to the last index; for example, 12 messages select row 11. An empty list is
            // skipped because index -1 is not valid.
            mLVChat.setSelection(messages.size() - 1);
        }
    }

    /**
     * The text a message shows: its text body, or "" for a message without one (also for null).
     */
    public static String getMessageText(EMMessage message) {
        if (message == null) {
            return "";
        }
        MessageBody body = message.getBody();
        // Any body that is not a TextMessageBody falls through to "", and so does a text body
        // whose text is null.
        if (body instanceof TextMessageBody) {
            String text = ((TextMessageBody) body).getMessage();
            return text == null ? "" : text;
        }
        return "";
    }

    /** One row a message: the left half for the other side's, the right half for own messages. */
    private class ChatMessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids refer to different messages after each reload.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowHolder holder;
            // A new row is inflated only when no recycled row is offered; otherwise the holder
            // comes back from the row's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_chat_message, parent, false);
                holder = new RowHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RowHolder) convertView.getTag();
            }
            EMMessage message = getItem(position);
            String text = getMessageText(message);
            // Only SEND counts as the user's own message; every other direction is drawn on the
            // left.
            if (message.direct == EMMessage.Direct.SEND) {
                // Both halves are set on every bind, because a recycled row may last have shown a
                // message from the other side.
                holder.llLeft.setVisibility(View.GONE);
                holder.llRight.setVisibility(View.VISIBLE);
                holder.tvRightText.setText(text);
                // The user's own nick and avatar come from UserUtils, not from chatInfo.
                UserUtils.setCurrentUserNick(holder.tvRightNick);
                UserUtils.setCurrentUserAvatar(ChatActivity.this, holder.ivRightAvatar);
            } else {
                holder.llRight.setVisibility(View.GONE);
                holder.llLeft.setVisibility(View.VISIBLE);
                holder.tvLeftText.setText(text);
                holder.tvLeftNick.setText(chatInfo.getNickName());
                // A new AnimateFirstDisplayListener is made for each bind of a left avatar.
                imageLoader.displayImage(chatInfo.getUserPhoto(), holder.ivLeftAvatar, avatarOptions, new AnimateFirstDisplayListener());
            }
            return convertView;
        }
    }

    /**
     * Made once per inflated row and stored in its tag, so getView finds the eight views without
     * searching again.
     */
    private static class RowHolder {
        final LinearLayout llLeft;
        final LinearLayout llRight;
        final ImageView ivLeftAvatar;
        final ImageView ivRightAvatar;
        final TextView tvLeftNick;
        final TextView tvRightNick;
        final TextView tvLeftText;
        final TextView tvRightText;

        RowHolder(View row) {
            llLeft = (LinearLayout) row.findViewById(R.id.ll_chat_left);
            llRight = (LinearLayout) row.findViewById(R.id.ll_chat_right);
            ivLeftAvatar = (ImageView) row.findViewById(R.id.iv_chat_left_avatar);
            ivRightAvatar = (ImageView) row.findViewById(R.id.iv_chat_right_avatar);
            tvLeftNick = (TextView) row.findViewById(R.id.tv_chat_left_nick);
            tvRightNick = (TextView) row.findViewById(R.id.tv_chat_right_nick);
            tvLeftText = (TextView) row.findViewById(R.id.tv_chat_left_text);
            tvRightText = (TextView) row.findViewById(R.id.tv_chat_right_text);
        }
    }
}
