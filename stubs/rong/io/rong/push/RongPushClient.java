/* Stand-in for the IM SDK (io.rong.*): push needs a push cloud, which the stand-in does not have; only the
 * conversation types a push notification names are here. */
package io.rong.push;

public class RongPushClient {
    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM
    }
}
