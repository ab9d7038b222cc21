/* Stand-in for the IM SDK (io.rong.*): the conversation's input bar, built in code. Its text goes out as a
 * TextMessage; "+" shows the plugins of the registered extension modules, which are attached to it while it
 * is on screen; "@" in a group goes to RongMentionManager. */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final EditText input;
    private final List<IExtensionModule> modules = new ArrayList<>();
    private final List<IPluginModule> plugins = new ArrayList<>();

    /**
     * Built in code from a Fragment, whereas the SDK's RongExtension is a view declared in layout
     * XML, built from a Context and AttributeSet.
     */
    public RongExtension(Fragment fragment, Conversation.ConversationType conversationType, String targetId) {
        super(fragment.getContext());
        this.conversationType = conversationType;
        this.targetId = targetId;
        Context context = fragment.getContext();
        setOrientation(VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button more = new Button(context);
        more.setText("+");
        bar.addView(more);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        bar.addView(send);
        addView(bar);

        LinearLayout panel = new LinearLayout(context);
        panel.setVisibility(GONE);
        addView(panel);
        more.setOnClickListener(v -> panel.setVisibility(panel.getVisibility() == VISIBLE ? GONE : VISIBLE));

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                RongMentionManager.getInstance().onTextChanged(conversationType, targetId, input, s, start, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        for (IExtensionModule m : RongExtensionManager.getInstance().getExtensionModules()) {
            m.onAttachedToExtension(this);
            modules.add(m);
            List<IPluginModule> list = m.getPluginModules(conversationType);
            if (list != null) plugins.addAll(list);
        }
        float dp = context.getResources().getDisplayMetrics().density;
        for (IPluginModule p : plugins) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(p.obtainDrawable(context));
            item.addView(icon, new LayoutParams((int) (48 * dp), (int) (48 * dp)));
            TextView title = new TextView(context);
            title.setText(p.obtainTitle(context));
            item.addView(title);
            item.setOnClickListener(v -> p.onClick(fragment, this));
            panel.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    private void sendText() {
        String text = input.getText().toString();
        if (text.trim().isEmpty()) return;
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null, null);
        input.setText("");
    }

    /** Passes an activity result on to every plugin. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        // Every plugin gets the result with the request code unchanged, whereas the SDK's
        // RongExtension hands it only to the plugin that started the activity.
        for (IPluginModule p : plugins) p.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (IExtensionModule m : modules) m.onDetachedFromExtension();
        modules.clear();
    }
}
