package com.galromex.app.demand.presentation.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

/**
 * Conversation list that opens ChatActivity for the tapped conversation.
 */
public class ChatFragment extends EaseConversationListFragment implements EaseConversationListFragment.EaseConversationListItemClickListener {
    private View rootView = null;

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept and returned when the view is recreated, so the click listener is
        // set only once.
        if (null == rootView) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            setConversationListItemClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hides the list's title bar on every resume.
        hideTitleBar();
    }

    @Override
    public void onListItemClicked(EMConversation emConversation) {
        Intent intent = new Intent(getContext(), ChatActivity.class);
        intent.putExtra("userId", emConversation.getUserName());
        // Group chats send chatType 2 and use the group name looked up by the conversation id, or
        // the ext field while the group is not in the local cache.
        // Other chats use the conversation's ext field as the display name.
        if (emConversation.getType() == EMConversation.EMConversationType.GroupChat) {
            intent.putExtra("chatType", 2);
            EMGroup group = EMClient.getInstance().groupManager().getGroup(emConversation.getUserName());
            intent.putExtra("name_nick", group != null ? group.getGroupName() : emConversation.getExtField());
        } else {
            intent.putExtra("name_nick", emConversation.getExtField());
        }

        startActivity(intent);
    }
}
