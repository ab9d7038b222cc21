/* Stand-in for the IM SDK (io.rong.*): draws a VoiceMessage as its length in seconds; a click plays it. */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.VoiceMessage;

@ProviderTag(messageContent = VoiceMessage.class)
public class VoiceMessageItemProvider extends IContainerItemProvider.MessageProvider<VoiceMessage> {
    private MediaPlayer player;

    public VoiceMessageItemProvider(Context context) {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        return TextMessageItemProvider.bubble(context);
    }

    @Override
    public void bindView(View view, int position, VoiceMessage content, UIMessage message) {
        ((TextView) view.findViewById(android.R.id.text1)).setText("((( " + content.getDuration() + "\"");
    }

    @Override
    public Spannable getContentSummary(VoiceMessage content) {
        return new SpannableString("[语音]");
    }

    /** Plays the voice; a click while it plays stops it. */
    @Override
    public void onItemClick(View view, int position, VoiceMessage content, UIMessage message) {
        // This stub plays through a MediaPlayer held by the provider itself, while the SDK's
        // provider plays through the kit's shared audio play manager.
        if (player != null) {
            player.release();
            player = null;
            return;
        }
        if (content.getUri() == null) return;
        try {
            player = new MediaPlayer();
            player.setDataSource(view.getContext(), content.getUri());
            player.setOnCompletionListener(mp -> {
                mp.release();
                player = null;
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.w("VoiceMessage", "cannot play " + content.getUri(), e);
            player.release();
            player = null;
        }
    }
}
