// Stand-in for the EaseMob chat SDK, in-process: no network, no server. Written from the app's callers.
package com.easemob.chat;


/**
 * One chat message. A sent message is made with createSendMessage(Type.TXT), given a TextMessageBody
 * with addBody and its peer with setReceipt, then handed to EMChatManager.sendMessage. A message from
 * the other side (createReceiveMessage + setFrom) can be put into its conversation with
 * EMChatManager.receiveMessage; the app itself never does that.
 */
public class EMMessage {

    public enum Type {
        TXT
    }

    public enum Direct {
        SEND, RECEIVE
    }

    private final Type type;
    /** SEND for own messages, RECEIVE for the other side's. */
    public Direct direct;
    private String from;
    private String to;
    private MessageBody body;
    /** Only received messages start unread. */
    private boolean unread;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.unread = direct == Direct.RECEIVE;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, Direct.SEND);
    }

    public static EMMessage createReceiveMessage(Type type) {
        return new EMMessage(type, Direct.RECEIVE);
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    /** The peer a sent message goes to. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
