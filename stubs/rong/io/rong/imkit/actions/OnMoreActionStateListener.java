/* Stand-in for the IM SDK (io.rong.*): told when the conversation enters or leaves multi-select. */
package io.rong.imkit.actions;

public interface OnMoreActionStateListener {
    void onShownMoreActionLayout();

    void onHiddenMoreActionLayout();
}
