/*
 * Lists chat conversations below one header row: adapter position 0 is the header and position n +
 * 1 is conversation n of the list. The header shows the number set through setMsgNuM. Each
 * conversation row can be deleted after a confirmation dialog, can ask the dial listener to call
 * its target, and reports finger press and release to the touch listener. Deletion goes through
 * the RongIM client first, and the row leaves the list and the view only after the client reports
 * success.
 */
package com.veldezo.aviation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.veldezo.aviation.R;
import com.veldezo.aviation.adapter.viewholder.MainChatHolder;
import com.veldezo.aviation.adapter.viewholder.MainHeadHolder;
import com.veldezo.aviation.utils.DialogUtils;
import com.veldezo.aviation.utils.Toasts;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class MainChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only position 0 gets the header type; every other position is a conversation row.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_NORMAL = 1;
    /**
     * The number handed to the header holder each time it is bound.
     */
    private int value;
    private View mHeaderView;
    private List<Conversation> ConversationList;
    Context mContext;
    private OnMyDialNumberListener mListener;
    private OnItemTouchListener mOnItemTouchListener;

    public MainChatAdapter(Context context, List<Conversation> list) {
        this.ConversationList = list;
        this.mContext = context;
    }

    public void setMsgNuM(int value) {
        this.value = value;
    }

    public int getMsgNum() {
        return value;
    }

    /**
     * Stores the header view and signals an insertion at position 0, where the header row lives.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEADER;
        if (mHeaderView == null) return TYPE_NORMAL;
        return TYPE_NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A header holder is made only when a header view has been set. Otherwise a conversation
        // row is inflated even for the header type.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new MainHeadHolder(mHeaderView);
        }
        return new MainChatHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_main_chat, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MainChatHolder && ConversationList.size() > 0) {
            final MainChatHolder holder = (MainChatHolder) viewHolder;
            // Shifts past the header row: adapter position 3 reads conversation index 2.
            final int pos = viewHolder.getAdapterPosition() - 1;
            final Conversation conversation = ConversationList.get(pos);
            holder.setupView(conversation);
            holder.imgDeleteOption.setOnClickListener(view -> {

                // On confirm, the holder's adapter position is read again at that moment, since
                // rows may have moved while the dialog was open.
                new DialogUtils(mContext).showDialog(mContext.getString(R.string.is_delete), new DialogUtils.OnDialogClickListener() {
                    @Override
                    public void confirm() {
                        removeMsg(conversation, holder.getAdapterPosition(), conversation.getConversationType());
                    }

                    @Override
                    public void cancel() {

                    }
                }, mContext.getString(R.string.ok), mContext.getString(R.string.cancel));
            });
            holder.imgMyCall.setOnClickListener((v) -> {
                mListener.OnDialNumberListener(conversation.getTargetId());
            });
            // Returning false leaves the event unhandled, so the row's own click and scroll
            // handling still runs. The listener only learns when a press starts and when it ends.
            holder.main.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mOnItemTouchListener != null) {
                            mOnItemTouchListener.onTouchClick(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mOnItemTouchListener != null) {
                            mOnItemTouchListener.onTouchClick(false);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            });
        } else if (viewHolder instanceof MainHeadHolder) {
            MainHeadHolder headHolder = (MainHeadHolder) viewHolder;
            headHolder.setupView(value);
        }
    }

    /**
     * Asks RongIM to remove the conversation by type and target id. On success the conversation is
     * looked up again with indexOf, because its place may have changed while the request ran, and
     * it is removed only if still present. On error a toast is shown and the list is left as it
     * was.
     */
    final void removeMsg(Conversation ui, final int pos, final Conversation.ConversationType type) {
        RongIM.getInstance()
                .removeConversation(type,
                        ui.getTargetId(),
                        new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess( Boolean aBoolean) {
                                int index = ConversationList.indexOf(ui);
                                if (index >= 0) {
                                    removeData(index + 1);
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                                Toasts.show(R.string.failed_delete);
                            }
                        });

    }

    @Override
    public int getItemCount() {
        // One extra row for the header; with no list at all there is still the header row.
        return ConversationList != null ? ConversationList.size() + 1 : 1;
    }

    /**
     * Takes an adapter position, so the list index is one less: position 3 removes element 2 and
     * notifies row 3.
     */
    private void removeData(int position) {
        ConversationList.remove(position - 1);
        notifyItemRemoved(position);
    }

    /**
     * Opens the dialer with the number filled in through a tel: URI rather than placing the call
     * directly.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        mContext.startActivity(intent);
    }

    public void setOnDialNumberListener(OnMyDialNumberListener listener) {
        this.mListener = listener;
    }

    public interface OnMyDialNumberListener {
        void OnDialNumberListener(String num);
    }

    public void setOnTouchListener(OnItemTouchListener listener) {
        this.mOnItemTouchListener = listener;
    }

    public interface OnItemTouchListener {
        void onTouchClick(boolean bool);
    }
}
