/* Stand-in for the IM SDK (io.rong.*): the conversation screen, built in code. It lists the conversation's
 * messages from RongIMClient's store, each drawn by the item provider registered for its content class, keeps
 * the list current through the EventBus events of the store, and puts a RongExtension input bar below. A long
 * press offers the RongMessageItemLongClickActionManager entries (and "更多", multi-select with the
 * getMoreClickActions() bar, when showMoreClickItem()). The conversation comes from setUri:
 * rong://<package>/conversation/<type name>?targetId=<id>. */
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.actions.OnMoreActionStateListener;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private final MessageListAdapter adapter = new MessageListAdapter();
    private OnMoreActionStateListener moreActionStateListener;
    private RongExtension extension;
    private LinearLayout moreBar;

    public void setUri(Uri uri) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putParcelable("uri", uri);
        setArguments(args);
        readUri(uri);
    }

    private void readUri(Uri uri) {
        targetId = uri.getQueryParameter("targetId");
        for (Conversation.ConversationType t : Conversation.ConversationType.values())
            if (t.getName().equalsIgnoreCase(uri.getLastPathSegment())) conversationType = t;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageListAdapter getMessageAdapter() {
        return adapter;
    }

    public void setMoreActionStateListener(OnMoreActionStateListener listener) {
        moreActionStateListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (targetId == null && getArguments() != null && getArguments().getParcelable("uri") != null)
            readUri(getArguments().getParcelable("uri"));
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        list.setDivider(null);
        list.setStackFromBottom(true);
        list.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        moreBar = new LinearLayout(context);
        moreBar.setVisibility(View.GONE);
        root.addView(moreBar);
        extension = new RongExtension(this, conversationType, targetId);
        root.addView(extension);
        return root;
    }

    @Override
    public void onDestroyView() {
        adapter.moreMode = false;
        moreBar = null;
        extension = null;
        super.onDestroyView();
    }

    /** Reloads the messages and marks the conversation read. */
    @Override
    public void onResume() {
        super.onResume();
        // Loads every stored message of the conversation in one call and replaces the whole list,
        // whereas the SDK's conversation screen loads history in pages as the user scrolls up.
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        adapter.items.clear();
                        for (Message m : messages) adapter.items.add(new UIMessage(m));
                        Collections.reverse(adapter.items);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    private boolean belongs(Message m) {
        return m.getConversationType() == conversationType && targetId != null && targetId.equals(m.getTargetId());
    }

    // ---- EventBus ----

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        if (!belongs(event.getMessage())) return;
        adapter.put(event.getMessage());
        if (isResumed()) RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
    }

    public void onEventMainThread(Event.MessageSentEvent event) {
        if (belongs(event.getMessage())) adapter.put(event.getMessage());
    }

    public void onEventMainThread(Event.MessageDeleteEvent event) {
        RongIM.getInstance().deleteMessages(event.getMessageIds(), null);
        Set<Integer> ids = new HashSet<>();
        for (int id : event.getMessageIds()) ids.add(id);
        for (Iterator<UIMessage> it = adapter.items.iterator(); it.hasNext(); )
            if (ids.contains(it.next().getMessageId())) it.remove();
        adapter.checked.removeAll(ids);
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(UserInfo userInfo) {
        adapter.notifyDataSetChanged();
    }

    // ---- long press and multi-select ----

    /** Whether the long-press menu offers "更多" (multi-select). */
    public boolean showMoreClickItem() {
        return false;
    }

    /** The buttons of the multi-select bar; by default one that deletes the checked messages. */
    public List<IClickActions> getMoreClickActions() {
        List<IClickActions> list = new ArrayList<>();
        list.add(new IClickActions() {
            @Override
            public Drawable obtainDrawable(Context context) {
                return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_delete);
            }

            @Override
            public void onClick(Fragment currentFragment) {
                List<Message> checked = getCheckedMessages();
                int[] ids = new int[checked.size()];
                for (int i = 0; i < ids.length; i++) ids[i] = checked.get(i).getMessageId();
                if (ids.length > 0) EventBus.getDefault().post(new Event.MessageDeleteEvent(ids));
                resetMoreActionState();
            }
        });
        return list;
    }

    public List<Message> getCheckedMessages() {
        List<Message> list = new ArrayList<>();
        for (UIMessage m : adapter.items) if (adapter.checked.contains(m.getMessageId())) list.add(m.getMessage());
        return list;
    }

    private void onMessageLongClick(View view, UIMessage message) {
        RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
        if (l != null && l.onMessageLongClick(getContext(), view, message.getMessage())) return;
        List<MessageItemLongClickAction> actions = RongMessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions();
        String[] titles = new String[actions.size() + (showMoreClickItem() ? 1 : 0)];
        for (int i = 0; i < actions.size(); i++) titles[i] = actions.get(i).getTitle(getContext());
        if (titles.length > actions.size()) titles[actions.size()] = "更多";
        new AlertDialog.Builder(getContext()).setItems(titles, (d, which) -> {
            if (which < actions.size()) actions.get(which).getListener().onMessageItemLongClick(getContext(), message);
            else showMoreActions(message);
        }).show();
    }

    private void showMoreActions(UIMessage first) {
        if (moreBar == null) return;
        Context context = getContext();
        adapter.moreMode = true;
        adapter.checked.clear();
        adapter.checked.add(first.getMessageId());
        moreBar.removeAllViews();
        for (IClickActions action : getMoreClickActions()) {
            ImageView button = new ImageView(context);
            button.setImageDrawable(action.obtainDrawable(context));
            button.setOnClickListener(v -> action.onClick(this));
            moreBar.addView(button, new LinearLayout.LayoutParams(0, (int) (48 * context.getResources().getDisplayMetrics().density), 1f));
        }
        moreBar.setVisibility(View.VISIBLE);
        extension.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        if (moreActionStateListener != null) moreActionStateListener.onShownMoreActionLayout();
    }

    /** Leaves multi-select. */
    public void resetMoreActionState() {
        if (!adapter.moreMode) return;
        adapter.moreMode = false;
        adapter.checked.clear();
        if (moreBar != null) moreBar.setVisibility(View.GONE);
        if (extension != null) extension.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        if (moreActionStateListener != null) moreActionStateListener.onHiddenMoreActionLayout();
    }

    private String senderName(UIMessage m) {
        String id = m.getSenderUserId();
        if (conversationType == Conversation.ConversationType.GROUP) {
            GroupUserInfo member = RongUserInfoManager.getInstance().getGroupUserInfo(targetId, id);
            if (member != null && member.getNickname() != null) return member.getNickname();
        }
        UserInfo u = RongUserInfoManager.getInstance().getUserInfo(id);
        return u != null && u.getName() != null ? u.getName() : id;
    }

    /** Draws contents no provider is registered for as their object name. */
    private static final IContainerItemProvider.MessageProvider<MessageContent> UNKNOWN =
            new IContainerItemProvider.MessageProvider<MessageContent>() {
                @Override
                public View newView(Context context, ViewGroup group) {
                    return new TextView(context);
                }

                @Override
                public void bindView(View view, int position, MessageContent content, UIMessage message) {
                    ((TextView) view).setText("[" + message.getObjectName() + "]");
                }

                @Override
                public Spannable getContentSummary(MessageContent content) {
                    return new SpannableString("");
                }

                @Override
                public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
                }
            };

    private static class Row {
        IContainerItemProvider.MessageProvider provider;
        LinearLayout column;
        CheckBox check;
        TextView name;
        View content;
    }

    /** The conversation's messages, oldest first. */
    public class MessageListAdapter extends BaseAdapter {
        final List<UIMessage> items = new ArrayList<>();
        final Set<Integer> checked = new HashSet<>();
        boolean moreMode;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public UIMessage getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).getMessageId();
        }

        /** Adds the message, or redraws it when it is already listed. */
        void put(Message m) {
            for (UIMessage ui : items)
                if (ui.getMessageId() == m.getMessageId()) {
                    notifyDataSetChanged();
                    return;
                }
            items.add(new UIMessage(m));
            notifyDataSetChanged();
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UIMessage message = items.get(position);
            MessageContent content = message.getContent();
            IContainerItemProvider.MessageProvider provider = content == null ? null : RongIM.getMessageTemplate(content.getClass());
            if (provider == null) provider = UNKNOWN;
            Row row = convertView != null && ((Row) convertView.getTag()).provider == provider ? (Row) convertView.getTag() : null;
            View view = row == null ? newRow(parent, provider) : convertView;
            if (row == null) row = (Row) view.getTag();

            boolean sent = message.getMessageDirection() == Message.MessageDirection.SEND;
            int id = message.getMessageId();
            row.check.setVisibility(moreMode ? View.VISIBLE : View.GONE);
            row.check.setChecked(checked.contains(id));
            row.column.setGravity(sent ? Gravity.END : Gravity.START);
            // The sender's name takes the place of a portrait, which this stub never draws, and a
            // tap on the name gives onUserPortraitClick, which the SDK sends from the avatar.
            row.name.setVisibility(sent ? View.GONE : View.VISIBLE);
            row.name.setText(senderName(message));
            row.name.setOnClickListener(v -> {
                RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
                UserInfo u = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
                if (l != null) l.onUserPortraitClick(getContext(), conversationType,
                        u != null ? u : new UserInfo(message.getSenderUserId(), message.getSenderUserId(), null), targetId);
            });
            provider.bindView(row.content, position, content, message);
            IContainerItemProvider.MessageProvider p = provider;
            row.content.setOnClickListener(v -> {
                RongIM.ConversationClickListener l = RongIM.getConversationClickListener();
                if (moreMode) toggle(id);
                else if (l == null || !l.onMessageClick(getContext(), v, message.getMessage()))
                    p.onItemClick(v, position, content, message);
            });
            row.content.setOnLongClickListener(v -> {
                if (!moreMode) onMessageLongClick(v, message);
                return true;
            });
            view.setOnClickListener(v -> {
                if (moreMode) toggle(id);
            });
            return view;
        }

        private void toggle(int id) {
            if (!checked.remove(id)) checked.add(id);
            notifyDataSetChanged();
        }

        private View newRow(ViewGroup parent, IContainerItemProvider.MessageProvider provider) {
            Context context = parent.getContext();
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            Row row = new Row();
            row.provider = provider;
            LinearLayout view = new LinearLayout(context);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(pad, pad / 2, pad, pad / 2);
            row.check = new CheckBox(context);
            row.check.setClickable(false);
            view.addView(row.check);
            row.column = new LinearLayout(context);
            row.column.setOrientation(LinearLayout.VERTICAL);
            view.addView(row.column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            row.name = new TextView(context);
            row.column.addView(row.name);
            row.content = provider.newView(context, row.column);
            if (row.content.getLayoutParams() == null)
                row.column.addView(row.content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            else row.column.addView(row.content);
            view.setTag(row);
            return view;
        }
    }
}
