/*
 * A standalone class, not an extension module subclass, whose getPluginModules returns null for
 * every conversation type.
 */
package com.veldezo.aviation.rongcloud.module;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class CustomJrmfExtensionModule {

    public  List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return null;
    }

}
