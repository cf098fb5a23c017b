/*
 * Drives the chat screens under Robolectric. The test signs in, opens a one-to-one chat and a
 * group chat through AppUI, and sends a message in each. It then checks that MainActivity's Chat
 * tab lists both conversations and that tapping a row starts ChatActivity again with the same
 * extras. The private helpers all read the fragment inside R.id.fl_chat, so they work only after a
 * ChatActivity has been opened and that fragment has been attached.
 */
package com.galromex.app.demand;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.galromex.app.demand.presentation.MainActivity;
import com.galromex.app.demand.presentation.chat.ChatActivity;
import com.hyphenate.chat.EMConversation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Chat (J28) on the chat stand-in: sending, the Chat tab's conversation list and reopening from it. */
public class ChatTest extends AppTestCase {

    private static View chatView(ChatActivity chat) {
        return chat.getSupportFragmentManager().findFragmentById(R.id.fl_chat).getView();
    }

    /**
     * Types into the first EditText found in the chat fragment and clicks its first Button. idle()
     * then lets queued work run, so a following lastMessage call sees the new row.
     */
    private static void send(ChatActivity chat, String text) {
        find(chatView(chat), EditText.class).setText(text);
        find(chatView(chat), Button.class).performClick();
        idle();
    }

    /**
     * Reads the newest message as the adapter item at the last position. For an empty list this
     * asks for position -1, for which AdapterView returns null.
     */
    private static Object lastMessage(ChatActivity chat) {
        ListView messages = find(chatView(chat), ListView.class);
        return messages.getItemAtPosition(messages.getCount() - 1);
    }

    @Test
    public void sentMessagesStayAndTheChatTabReopensThem() {
        signIn();
        AppUI.toChatActivity(RuntimeEnvironment.getApplication(), "store_s01", "宜居装饰工程有限公司", false);
        ChatActivity store = open(ChatActivity.class, nextStarted());
        send(store, "你好，想约量房");
        // Items in the message list are compared as plain strings that carry a "我: " prefix before
        // the sent text.
        assertEquals("我: 你好，想约量房", lastMessage(store));
        AppUI.toChatActivity(RuntimeEnvironment.getApplication(), "gd02", "需求讨论组：两百平米", true);
        send(open(ChatActivity.class, nextStarted()), "大家好");

        MainActivity main = open(MainActivity.class);
        click(main, R.id.rb_main_chat);
        ListView conversations = find(main.getSupportFragmentManager().findFragmentByTag("2").getView(), ListView.class);
        // Both chats appear once each. The group gd02, which was messaged last, sits at position 0
        // and the store chat at position 1.
        assertEquals(2, conversations.getCount());
        assertEquals("gd02", ((EMConversation) conversations.getItemAtPosition(0)).getUserName());

        conversations.performItemClick(null, 1, 1);
        Intent again = nextStarted();
        // The store row reopens as chatType 1 with the store's id and nick.
        assertEquals(Arrays.asList("store_s01", "宜居装饰工程有限公司", 1), Arrays.asList(
                again.getStringExtra("userId"), again.getStringExtra("name_nick"), again.getIntExtra("chatType", 1)));
        // The reopened ChatActivity still shows the earlier message, so sent messages outlive the
        // activity that sent them.
        assertEquals("我: 你好，想约量房", lastMessage(open(ChatActivity.class, again)));
        conversations.performItemClick(null, 0, 0);
        Intent group = nextStarted();
        // The group row carries chatType 2.
        assertEquals(Arrays.asList("gd02", "需求讨论组：两百平米", 2), Arrays.asList(
                group.getStringExtra("userId"), group.getStringExtra("name_nick"), group.getIntExtra("chatType", 1)));
    }
}
