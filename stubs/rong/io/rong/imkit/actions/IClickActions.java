/* Stand-in for the IM SDK (io.rong.*): a button of the conversation's multi-select bar. */
package io.rong.imkit.actions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

public interface IClickActions {
    Drawable obtainDrawable(Context context);

    /** currentFragment is the ConversationFragment; its getCheckedMessages() holds the selection. */
    void onClick(Fragment currentFragment);
}
