package com.veldezo.aviation.adapter.viewholder;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * A group notice (join requests and other group notices) in the notice list. Its row has the same
 * parts as a friend request (avatar, name, content, status, agree, refuse and delete), and
 * NewFriendHolder's binding already covers group notices: for the applicant it shows the group,
 * for the group's owner the applicant. The adapter wires the buttons.
 */
public class GroupNotificationHolder extends NewFriendHolder {

    public GroupNotificationHolder(@NonNull View itemView) {
        super(itemView);
    }
}
