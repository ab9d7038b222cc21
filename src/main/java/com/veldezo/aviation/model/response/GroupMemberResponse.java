/*
 * Wraps a ListData of GroupMemberInfoModel in one public field, with no Parcelable support.
 */
package com.veldezo.aviation.model.response;

import com.veldezo.aviation.model.GroupMemberInfoModel;
import com.veldezo.aviation.response.ListData;

public class GroupMemberResponse {

    public ListData<GroupMemberInfoModel> membersWithPage;
}
