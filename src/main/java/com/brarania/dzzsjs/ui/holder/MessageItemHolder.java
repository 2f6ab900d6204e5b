/*
 * Shows one message-list entry. initView inflates the row layout once and keeps its photo, nick
 * name, last-message and unread views. refreshView, run by BaseHolder.setData for each entry bound
 * to the row, fills those views from data.
 */
package com.brarania.dzzsjs.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarania.dzzsjs.R;
import com.brarania.dzzsjs.activity.message.ChatActivity;
import com.brarania.dzzsjs.bean.MessageListInfo;
import com.brarania.dzzsjs.utils.AnimateFirstDisplayListener;
import com.brarania.dzzsjs.utils.ImageLoaderUtils;
import com.brarania.dzzsjs.utils.UIUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * One row of the message list: photo, nick name, the last message's text and the unread count
 * (hidden while there is nothing unread).
 */
public class MessageItemHolder extends BaseHolder<MessageListInfo.MessageListEntity> {
    /** Hides the inherited options so the default avatar is the placeholder, as in FansItemHolder. */
    protected static DisplayImageOptions displayImageOptions = ImageLoaderUtils.getDisplayImageOptions(R.drawable.default_avatar);

    private ImageView ivPhoto;
    private TextView tvNickName;
    private TextView tvLastMessage;
    private TextView tvUnread;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.item_message_list);
        ivPhoto = (ImageView) view.findViewById(R.id.iv_message_photo);
        tvNickName = (TextView) view.findViewById(R.id.tv_message_nick);
        tvLastMessage = (TextView) view.findViewById(R.id.tv_message_last);
        tvUnread = (TextView) view.findViewById(R.id.tv_message_unread);
        return view;
    }

    @Override
    protected void refreshView() {
        // The listener's set of shown URLs is static, so a new listener on every bind still fades
        // a given photo in only the first time it appears in any row.
        imageLoader.displayImage(data.getPhoto(), ivPhoto, displayImageOptions, new AnimateFirstDisplayListener());
        tvNickName.setText(data.getNickName());
        tvLastMessage.setText(ChatActivity.getMessageText(data.getLastMessage()));
        int unread = data.getUnReaderCount();
        // The badge caps at two digits: a count of 7 shows as "7" and 150 as "99+", while zero or
        // a negative count hides the badge.
        if (unread > 0) {
            tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            tvUnread.setVisibility(View.VISIBLE);
        } else {
            // Rows are reused for other entries, so the hidden badge is reset rather than left
            // holding the previous entry's count.
            tvUnread.setText("0");
            tvUnread.setVisibility(View.GONE);
        }
    }
}
