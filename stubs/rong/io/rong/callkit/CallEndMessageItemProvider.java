/* Stand-in for the IM SDK (io.rong.*): draws the summary of an ended call in an AutoLinkTextView with id
 * android.R.id.text1. */
package io.rong.callkit;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.RongIMClient;

@ProviderTag(messageContent = CallSTerminateMessage.class)
public class CallEndMessageItemProvider extends IContainerItemProvider.MessageProvider<CallSTerminateMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        return TextMessageItemProvider.bubble(context);
    }

    @Override
    public void bindView(View view, int position, CallSTerminateMessage content, UIMessage message) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(getContentSummary(content));
    }

    @Override
    public Spannable getContentSummary(CallSTerminateMessage content) {
        String kind = content.getMediaType() == RongIMClient.MediaType.VIDEO ? "视频通话" : "语音通话";
        return new SpannableString(kind + (TextUtils.isEmpty(content.getExtra()) ? " 已结束" : " 时长 " + content.getExtra()));
    }

    @Override
    public void onItemClick(View view, int position, CallSTerminateMessage content, UIMessage message) {
    }
}
