/* Stand-in for the IM SDK (io.rong.*): told the unread count of the conversation types it watches. */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
