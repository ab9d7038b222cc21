/* Stand-in for the IM SDK (io.rong.*): the push channel a notification came through. */
package io.rong.push;

/**
 * The SDK's enum also lists each phone vendor's push channel; only RONG is here.
 */
public enum PushType {
    RONG
}
