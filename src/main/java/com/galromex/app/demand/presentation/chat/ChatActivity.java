package com.galromex.app.demand.presentation.chat;

import android.os.Bundle;

import com.galromex.app.core.base.BaseActivity;
import com.galromex.app.demand.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * 聊天: userId, name_nick, chatType (2 为群聊) 交给聊天界面
 */
public class ChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("name_nick"));
        setContentView(R.layout.activity_chat);
    }

    @Override
    protected void initViewsAndEvents() {
        // A recreated activity gets its chat fragment back from the fragment manager.
        // The conversation keeps the name shown here; the Chat tab lists and reopens it by that name.
        EMConversation.EMConversationType type = getIntent().getIntExtra("chatType", 1) == 2
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        EMClient.getInstance().chatManager().getConversation(getIntent().getStringExtra("userId"), type, true)
                .setExtField(getIntent().getStringExtra("name_nick"));
        if (getSupportFragmentManager().findFragmentById(R.id.fl_chat) == null) {
            EaseChatFragment chatFragment = new EaseChatFragment();
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_chat, chatFragment).commit();
        }
    }
}
