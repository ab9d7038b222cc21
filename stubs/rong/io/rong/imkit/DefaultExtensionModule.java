/* Stand-in for the IM SDK (io.rong.*): the module registered by default. Its plugins would need a device
 * (camera, location, ...), so it supplies none; the app replaces it with its own subclass. */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class DefaultExtensionModule implements IExtensionModule {
    @Override
    public void onInit(String appKey) {
    }

    @Override
    public void onConnect(String token) {
    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {
    }

    @Override
    public void onDetachedFromExtension() {
    }

    @Override
    public void onReceivedMessage(Message message) {
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // Gives no plugins and, below, no emoticon tabs, unlike the SDK's DefaultExtensionModule,
        // which supplies the image plugin and the emoji tab.
        return new ArrayList<>();
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return new ArrayList<>();
    }

    @Override
    public void onDisconnect() {
    }
}
