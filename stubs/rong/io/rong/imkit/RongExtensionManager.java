/* Stand-in for the IM SDK (io.rong.*): the registered extension modules, a DefaultExtensionModule to begin with. */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private final List<IExtensionModule> modules = new ArrayList<>();

    private RongExtensionManager() {
        modules.add(new DefaultExtensionModule());
    }

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    /** A copy, so callers may register and unregister while going through it. */
    public synchronized List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(modules);
    }

    public void registerExtensionModule(IExtensionModule module) {
        synchronized (this) {
            if (module == null || modules.contains(module)) return;
            modules.add(module);
        }
        if (RongIM.isInitialized()) module.onInit(RongIM.getAppKey());
    }

    public synchronized void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }
}
