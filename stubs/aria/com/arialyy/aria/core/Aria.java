/* Stand-in for Aria (com.arialyy.aria.core), the download manager: Aria.download(obj) gives the receiver through
 * which obj registers for events and loads download targets by URL. */
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;

public final class Aria {
    private Aria() {
    }

    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }
}
