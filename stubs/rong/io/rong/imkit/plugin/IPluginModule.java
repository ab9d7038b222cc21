/* Stand-in for the IM SDK (io.rong.*): a button of the input bar's "+" panel. */
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {
    Drawable obtainDrawable(Context context);

    String obtainTitle(Context context);

    /** currentFragment is the ConversationFragment; activities started from it report to its onActivityResult. */
    void onClick(Fragment currentFragment, RongExtension extension);

    /** Results the conversation fragment does not handle itself are passed to every plugin. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
