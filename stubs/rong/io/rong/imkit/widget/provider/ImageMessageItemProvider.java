/* Stand-in for the IM SDK (io.rong.*): draws an ImageMessage as its picture; a click opens it in a viewer app. */
package io.rong.imkit.widget.provider;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.ImageMessage;

@ProviderTag(messageContent = ImageMessage.class)
public class ImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        ImageView v = new ImageView(context);
        int size = (int) (140 * context.getResources().getDisplayMetrics().density);
        v.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return v;
    }

    private static Uri uri(ImageMessage content) {
        return content.getMediaUrl() != null ? content.getMediaUrl()
                : content.getLocalUri() != null ? content.getLocalUri() : content.getThumUri();
    }

    @Override
    public void bindView(View view, int position, ImageMessage content, UIMessage message) {
        Glide.with(view).load(uri(content)).into((ImageView) view);
    }

    @Override
    public Spannable getContentSummary(ImageMessage content) {
        return new SpannableString("[图片]");
    }

    @Override
    public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
        // The picture goes to an outside viewer app, while the SDK's provider opens the kit's own
        // in-app picture viewer.
        Intent i = new Intent(Intent.ACTION_VIEW).setDataAndType(uri(content), "image/*");
        try {
            view.getContext().startActivity(i);
        } catch (ActivityNotFoundException ignored) {
            // no viewer installed
        }
    }
}
