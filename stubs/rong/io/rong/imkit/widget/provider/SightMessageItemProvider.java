/* Stand-in for the IM SDK (io.rong.*): draws a SightMessage (short video) as a dark frame with a play mark and its
 * length; a click plays it (its URL, else the local file) in a video app. */
package io.rong.imkit.widget.provider;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.SightMessage;

@ProviderTag(messageContent = SightMessage.class)
public class SightMessageItemProvider extends IContainerItemProvider.MessageProvider<SightMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        float dp = context.getResources().getDisplayMetrics().density;
        TextView v = new TextView(context);
        v.setLayoutParams(new ViewGroup.LayoutParams((int) (160 * dp), (int) (100 * dp)));
        v.setGravity(Gravity.CENTER);
        v.setBackgroundColor(Color.DKGRAY);
        v.setTextColor(Color.WHITE);
        return v;
    }

    @Override
    public void bindView(View view, int position, SightMessage content, UIMessage message) {
        int s = content.getDuration();
        ((TextView) view).setText(String.format(Locale.ROOT, "▶ %02d:%02d", s / 60, s % 60));
    }

    @Override
    public Spannable getContentSummary(SightMessage content) {
        return new SpannableString("[小视频]");
    }

    @Override
    public void onItemClick(View view, int position, SightMessage content, UIMessage message) {
        Uri uri = content.getMediaUrl() != null ? content.getMediaUrl() : content.getLocalPath();
        if (uri == null) return;
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*"));
        } catch (ActivityNotFoundException ignored) {
            // no video player installed
        }
    }
}
