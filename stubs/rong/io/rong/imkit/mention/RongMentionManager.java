/* Stand-in for the IM SDK (io.rong.*): "@" mentions in the conversation input. An "@" typed in a group asks the
 * listener (or, when it does not handle it, offers the members from RongIM's group members provider);
 * mentionMember writes the chosen name after the "@". */
package io.rong.imkit.mention;

import android.app.AlertDialog;
import android.text.Editable;
import android.widget.EditText;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();
    private IMentionedInputListener listener;
    private EditText input;

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        this.listener = listener;
    }

    public void mentionMember(UserInfo userInfo) {
        if (input == null || userInfo == null) return;
        Editable text = input.getText();
        int at = input.getSelectionStart() < 0 ? text.length() : input.getSelectionStart();
        // Inserts only the name and a space at the cursor; unlike the SDK, no record of the
        // mentioned member is kept or attached to the message that is sent.
        text.insert(at, userInfo.getName() + " ");
    }

    /** Called by RongExtension for each change of its input. */
    public void onTextChanged(Conversation.ConversationType type, String targetId, EditText input, CharSequence s, int start, int count) {
        this.input = input;
        if (type != Conversation.ConversationType.GROUP || count != 1 || s.charAt(start) != '@') return;
        if (listener != null && listener.onMentionedInput(type, targetId)) return;
        RongIM.IGroupMembersProvider provider = RongIM.getInstance().getGroupMembersProvider();
        if (provider != null) provider.getGroupMembers(targetId, members -> pick(members));
    }

    private void pick(List<UserInfo> members) {
        if (members == null || members.isEmpty() || input == null) return;
        String[] names = new String[members.size()];
        for (int i = 0; i < names.length; i++) names[i] = members.get(i).getName();
        new AlertDialog.Builder(input.getContext()).setItems(names, (d, which) -> mentionMember(members.get(which))).show();
    }
}
