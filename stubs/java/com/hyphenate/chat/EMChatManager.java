// Stand-in for the Easemob (Hyphenate) chat SDK's EMChatManager: keeps each signed-in user's
// conversations in memory on this device; sending a message only adds it to its conversation.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    /** Conversations by id, per signed-in user ("" while no one is signed in). */
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();

    EMChatManager() {
    }

    private Map<String, EMConversation> currentConversations() {
        String user = EMClient.getInstance().getCurrentUser();
        String key = user == null ? "" : user;
        Map<String, EMConversation> conversations = conversationsByUser.get(key);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            conversationsByUser.put(key, conversations);
        }
        return conversations;
    }

    /** The conversation with id; created when missing and createIfNotExists, otherwise null. */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        Map<String, EMConversation> conversations = currentConversations();
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /** A copy of the current user's conversations by id, in the order they were created. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(currentConversations());
    }

    /** Adds the message to the conversation with its receiver, creating that conversation if new. */
    public void sendMessage(EMMessage message) {
        getConversation(message.getTo(), message.getChatType(), true).appendMessage(message);
    }
}
