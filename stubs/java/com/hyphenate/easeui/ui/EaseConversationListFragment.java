// Stand-in for the Easemob EaseUI kit's EaseConversationListFragment: lists the signed-in user's
// conversations kept on this device (name and last message, newest first) under a title bar, and
// reports a tapped row to its listener. Views are built in code.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private final List<EMConversation> conversationList = new ArrayList<>();
    private EaseConversationListItemClickListener listItemClickListener;
    private TextView titleBar;
    private ConversationAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        titleBar = new TextView(context);
        titleBar.setText("会话");
        titleBar.setTextSize(18);
        titleBar.setPadding(24, 24, 24, 24);
        root.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView emptyView = new TextView(context);
        emptyView.setText("暂无会话");
        emptyView.setPadding(24, 24, 24, 24);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(context);
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemClicked(conversationList.get(position));
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    public void hideTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        listItemClickListener = listener;
    }

    /** Reloads the conversations, the one with the newest message first. */
    public void refresh() {
        conversationList.clear();
        // Every conversation on the device is listed, including ones without messages, which sort
        // last with time 0; EaseUI's own list leaves out conversations that hold no messages.
        conversationList.addAll(EMClient.getInstance().chatManager().getAllConversations().values());
        Collections.sort(conversationList, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long timeA = a.getLastMessage() == null ? 0 : a.getLastMessage().getMsgTime();
                long timeB = b.getLastMessage() == null ? 0 : b.getLastMessage().getMsgTime();
                return timeA == timeB ? 0 : (timeA > timeB ? -1 : 1);
            }
        });
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private static String getDisplayName(EMConversation conversation) {
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            // A group id unknown to the group manager is not checked here, whereas EaseUI's
            // conversation adapter shows the conversation id in that case.
            return EMClient.getInstance().groupManager().getGroup(conversation.getUserName()).getGroupName();
        }
        String extField = conversation.getExtField();
        // EaseUI names a one-to-one chat through its user profile lookup, not through the
        // conversation's ext field.
        return TextUtils.isEmpty(extField) ? conversation.getUserName() : extField;
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversationList.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setPadding(24, 16, 24, 16);
                TextView name = new TextView(parent.getContext());
                name.setTextSize(16);
                row.addView(name);
                TextView lastMessage = new TextView(parent.getContext());
                lastMessage.setSingleLine(true);
                row.addView(lastMessage);
            }
            // A row here holds only the name and the last message text; EaseUI's rows also show an
            // avatar, the unread count and the message time.
            EMConversation conversation = getItem(position);
            EMMessage last = conversation.getLastMessage();
            ((TextView) row.getChildAt(0)).setText(getDisplayName(conversation));
            ((TextView) row.getChildAt(1)).setText(last == null ? "" : last.getText());
            return row;
        }
    }
}
