// Stand-in for the Easemob (Hyphenate) chat SDK's EMMessage: a text message (sender, receiver,
// text, time) kept in memory on this device.
package com.hyphenate.chat;

public class EMMessage {
    private final String from;
    private final String to;
    private final String text;
    private final EMConversation.EMConversationType chatType;
    private final long msgTime;

    /** to is the receiving user, or the group id for a group message. */
    public EMMessage(String from, String to, String text, EMConversation.EMConversationType chatType) {
        this.from = from;
        this.to = to;
        this.text = text;
        this.chatType = chatType;
        this.msgTime = System.currentTimeMillis();
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public EMConversation.EMConversationType getChatType() {
        return chatType;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
