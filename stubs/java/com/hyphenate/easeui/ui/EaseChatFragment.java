// Stand-in for the Easemob EaseUI kit's EaseChatFragment: the chat screen for the arguments
// EaseConstant.EXTRA_USER_ID and EXTRA_CHAT_TYPE (CHATTYPE_GROUP for a group). It shows the
// conversation's messages and sends typed text with "发送", which adds the message to the
// conversation kept in memory on this device (nothing leaves the machine). Views are built in code.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment {
    private final List<String> messageTexts = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView messageListView;
    private EditText inputView;
    private String toChatUsername;
    private EMConversation.EMConversationType conversationType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
        conversationType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE)
                == EaseConstant.CHATTYPE_GROUP
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;

        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        messageListView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, messageTexts);
        messageListView.setAdapter(adapter);
        root.addView(messageListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputView = new EditText(context);
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(context);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(inputView.getText().toString().trim());
            }
        });
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike EaseUI's fragment, which registers a message listener while resumed, nothing here
        // listens for new messages. The list is rebuilt only on creation, on resume and after a
        // send, so a message added to the conversation elsewhere shows after the next of these.
        refresh();
    }

    private void sendTextMessage(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(toChatUsername)) {
            return;
        }
        EMClient client = EMClient.getInstance();
        client.chatManager().sendMessage(
                new EMMessage(client.getCurrentUser(), toChatUsername, text, conversationType));
        inputView.setText("");
        refresh();
    }

    /** Shows the conversation's messages, oldest first; the user's own as "我: text". */
    private void refresh() {
        if (adapter == null) {
            return;
        }
        messageTexts.clear();
        EMConversation conversation = TextUtils.isEmpty(toChatUsername) ? null
                : EMClient.getInstance().chatManager().getConversation(toChatUsername, conversationType, false);
        if (conversation != null) {
            String currentUser = EMClient.getInstance().getCurrentUser();
            for (EMMessage message : conversation.getAllMessages()) {
                String sender = TextUtils.equals(message.getFrom(), currentUser) ? "我" : message.getFrom();
                messageTexts.add(sender + ": " + message.getText());
            }
        }
        adapter.notifyDataSetChanged();
        messageListView.setSelection(messageTexts.size() - 1);
    }
}
