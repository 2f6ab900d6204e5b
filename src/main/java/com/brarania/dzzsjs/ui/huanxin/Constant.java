/*
 * String keys shared across the chat screens: list-entry identifiers for groups, chat rooms,
 * robots and new friends, an account-removed marker, and attribute names that flag voice-call,
 * video-call and robot messages.
 */
package com.brarania.dzzsjs.ui.huanxin;

public class Constant {
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    
    public static final String CHAT_ROBOT = "item_robots";
    
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    
    // 视频 语音 机器人 消息属性
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
}
