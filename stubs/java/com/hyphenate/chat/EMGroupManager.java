// Stand-in for the Easemob (Hyphenate) chat SDK's EMGroupManager: groups are not kept apart from
// their group conversations; a group's name is its conversation's ext field when set, else its id.
package com.hyphenate.chat;

import android.text.TextUtils;

public class EMGroupManager {
    EMGroupManager() {
    }

    /** The group with groupId (never null for a non-null id, so a listed group chat always has a name). */
    public EMGroup getGroup(String groupId) {
        if (groupId == null) {
            return null;
        }
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(groupId, EMConversation.EMConversationType.GroupChat, false);
        String name = conversation == null ? null : conversation.getExtField();
        return new EMGroup(groupId, TextUtils.isEmpty(name) ? groupId : name);
    }
}
