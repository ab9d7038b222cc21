/*
 * Customizes RongCloud's input extension by subclassing DefaultExtensionModule: lifecycle
 * callbacks pass straight to the parent, and attaching records the conversation's target id. The
 * plugin list is replaced with five app plugins. getPluginModules builds a new list on each call
 * without calling super, so the parent's plugins are not included and the same five appear for
 * every conversation type.
 */
package com.veldezo.aviation.rongcloud.module;

import com.veldezo.aviation.rongcloud.plugin.CustomDefaultPlugin;
import com.veldezo.aviation.rongcloud.plugin.CustomFilePlugin;
import com.veldezo.aviation.rongcloud.plugin.CustomImagePlugin;
import com.veldezo.aviation.rongcloud.plugin.CustomScrawlPlugin;
import com.veldezo.aviation.rongcloud.plugin.CustomSightPlugin;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class CustomExtensionModule extends DefaultExtensionModule {
    @Override
    public void onInit(String appKey) {
        super.onInit(appKey);
    }

    @Override
    public void onDisconnect() {
        super.onDisconnect();
    }

    @Override
    public void onConnect(String token) {
        super.onConnect(token);
    }

    /**
     * Set in onAttachedToExtension to the target id of the conversation this module was last
     * attached to.
     */
    private String targetId;
    @Override
    public void onAttachedToExtension(RongExtension extension) {
        super.onAttachedToExtension(extension);
        targetId = extension.getTargetId();
    }

    @Override
    public void onDetachedFromExtension() {
        super.onDetachedFromExtension();
    }

    @Override
    public void onReceivedMessage(Message message) {
        super.onReceivedMessage(message);
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> modules = new ArrayList<>();
        // The list is returned in the order added: image, sight, default, scrawl, file.
        modules.add(new CustomImagePlugin());
        modules.add(new CustomSightPlugin());
        modules.add(new CustomDefaultPlugin());
        modules.add(new CustomScrawlPlugin());
        modules.add(new CustomFilePlugin());



        return modules;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return super.getEmoticonTabs();
    }
}
