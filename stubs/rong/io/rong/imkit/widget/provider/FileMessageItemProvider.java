/* Stand-in for the IM SDK (io.rong.*): draws a FileMessage as type icon, name and size; a click opens the file
 * (the local copy when there is one, else its URL) in another app. */
package io.rong.imkit.widget.provider;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.FileTypeUtils;
import io.rong.message.FileMessage;

@ProviderTag(messageContent = FileMessage.class)
public class FileMessageItemProvider extends IContainerItemProvider.MessageProvider<FileMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout v = new LinearLayout(context);
        v.setPadding((int) (10 * dp), (int) (8 * dp), (int) (10 * dp), (int) (8 * dp));
        ImageView icon = new ImageView(context);
        v.addView(icon, new LinearLayout.LayoutParams((int) (40 * dp), (int) (40 * dp)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding((int) (8 * dp), 0, 0, 0);
        texts.addView(new TextView(context));
        texts.addView(new TextView(context));
        v.addView(texts);
        return v;
    }

    @Override
    public void bindView(View view, int position, FileMessage content, UIMessage message) {
        ViewGroup v = (ViewGroup) view;
        ((ImageView) v.getChildAt(0)).setImageResource(FileTypeUtils.fileTypeImageId(content.getName()));
        ViewGroup texts = (ViewGroup) v.getChildAt(1);
        ((TextView) texts.getChildAt(0)).setText(content.getName());
        ((TextView) texts.getChildAt(1)).setText(FileTypeUtils.formatFileSize(content.getSize()));
    }

    @Override
    public Spannable getContentSummary(FileMessage content) {
        return new SpannableString("[文件] " + content.getName());
    }

    @Override
    public void onItemClick(View view, int position, FileMessage content, UIMessage message) {
        // A click opens the file straight in another app, while the SDK's provider starts its file
        // preview screen (io.rong.imkit.intent.action.openfile) and passes the FileMessage.
        String path = content.getLocalPath() == null ? null : content.getLocalPath().getPath();
        Intent i = path != null && new File(path).isFile() ? FileTypeUtils.getOpenFileIntent(content.getName(), path)
                : content.getMediaUrl() == null ? null : new Intent(Intent.ACTION_VIEW, content.getMediaUrl());
        if (i == null) return;
        try {
            view.getContext().startActivity(i);
        } catch (ActivityNotFoundException ignored) {
            // no app opens this type
        }
    }
}
