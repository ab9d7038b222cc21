/*
 * Wraps the chat and group endpoints of ChatAPI in RxJava Observables for the UI, filling in the
 * current user and role ids from UserStore. Write calls put their arguments into a HashMap and
 * turn it into a request body with getBody, while list calls pass query values directly. The
 * mutable fields mLoading and mPage are shared by every method: mLoading skips a guarded call
 * while another guarded request is in flight, and mPage is a single page counter that all paged
 * lists advance and reset. Every chain ends with compose(applySchedulers()), after its own
 * mapping, flag and cache side effects.
 */
package com.veldezo.aviation.presenter

import android.content.Context

import com.veldezo.aviation.api.ChatAPI
import com.veldezo.aviation.model.AnncCommentModel
import com.veldezo.aviation.model.ChatConvrListModel
import com.veldezo.aviation.model.GroupAnncModel
import com.veldezo.aviation.model.GroupInfoModel
import com.veldezo.aviation.model.GroupMemberInfoModel
import com.veldezo.aviation.model.GroupRoleModel
import com.veldezo.aviation.model.MembersModel
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.response.Response
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.StringUtils

import io.reactivex.Observable

import java.util.Random

import javax.inject.Inject

import retrofit2.Retrofit

class ChatPresenter(context: Context) : BasePresenter(context) {
    /**
     * Filled by component().inject(this) in init. Reading it before that throws, because it is
     * lateinit.
     */
    @Inject lateinit var mService: Retrofit
    @Inject lateinit var mUserStore: UserStore

    /**
     * Built once from mService in init, so it exists only after injection has run.
     */
    private val mChatAPI: ChatAPI
    /**
     * Set in doOnSubscribe and cleared in doOnTerminate by the guarded calls. In RxJava 2,
     * doOnTerminate runs on onComplete or onError only.
     */
    private var mLoading: Boolean = false
    /**
     * One counter shared by getConvrList, findNearby, getGroupList, getAnncList and
     * getAnncReplyList, and read by getUnreadList and getReadList. After two getConvrList pages it
     * holds 3, so a following getAnncList(false, ...) asks for page 3.
     */
    private var mPage: Int = 1
    /**
     * Default page size. getAnncList can override it, and getGroupList, getMembersList and the
     * read/unread lists use their own sizes.
     */
    private val mPageSize = 20


    init {
        // Must run before the next line, since mService is lateinit and has no value until
        // injection.
        component().inject(this)
        mChatAPI = mService.create(ChatAPI::class.java)
    }

    /**
     * Lets a map call .getBody() on itself, forwarding the receiver to the inherited getBody(Any).
     * The JvmName keeps this extension's JVM method name apart from the inherited one it calls.
     */
    @JvmName("anyBody") private fun Any.getBody() = this@ChatPresenter.getBody(this)

    fun addConversation(targetId: String, convrProfile: String, chatType: Int, nickname: String, privateChatRelateGid: String): Observable<Any> {
        // Returning Observable.empty() completes at once without emitting, so the caller's onNext
        // never runs for a skipped call. The flag is set only at subscription, not when this
        // Observable is built.
        if (mLoading) {
            return Observable.empty()
        }
        // The sender is always the current role id from UserStore; privateChatRelateGid is sent
        // even for non-private chat types.
        return mChatAPI.addConversation(hashMapOf(
                "fromRoleId" to mUserStore.getUserRole().id,
                "targetId" to targetId,
                "convrProfile" to convrProfile,
                "chatType" to chatType,
                "nickname" to nickname,
                "privateChatRelateGid" to privateChatRelateGid).getBody())
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    fun getConvrList(isRefresh: Boolean): Observable<List<ChatConvrListModel>> {
        // The reset happens before the loading check, so a refresh during a running load still
        // sets mPage to 1 even though this call returns empty.
        if (isRefresh) {
            mPage = 1
        }
        if (mLoading) {
            return Observable.empty()
        }
        // Passes the logged-in user id, not the role id. mPage advances once per emitted response,
        // before the payload is unwrapped to its data list.
        return mChatAPI.getConvrList(mPage, mPageSize, mUserStore.getUser().id, "")
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .doOnNext { mPage++ }
                .map { it.value.data }
                .compose(applySchedulers())
    }

    /**
     * Only the data of the response reaches the caller, after the new group is cached in the IM.
     */
    fun groupAdd(mData: Map<String, String>, members: List<MembersModel>): Observable<GroupInfoModel> {
        // When skipped, nothing is created or cached, and subscribers just see completion.
        if (mLoading) {
            return Observable.empty()
        }
        // The group fields and the member list travel as two nested entries of one body.
        return mChatAPI.groupAdd(hashMapOf(
                "chatGroup" to mData,
                "members" to members
        ).getBody())
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .doOnNext(GroupAddCacheRefresher)
                .compose(applySchedulers())
    }


    //查询附近的群聊
    fun findNearby(isRefresh: Boolean, longitude: String, latitude: String): Observable<ListData<GroupInfoModel>> {
        // Unlike getConvrList, this has no mLoading check, so it can run alongside a guarded
        // request and still moves the shared mPage.
        if (isRefresh) {
            mPage = 1
        }
        val id = mUserStore.getUserRole().id
        return mChatAPI.findNearby(mPage, mPageSize, longitude, latitude, "20000", id)
                .doOnNext { mPage++ }
                .map { it.value }
                .compose(applySchedulers())
    }


    //获取群聊列表
    fun getGroupList(isRefresh: Boolean, withMembers: Int? = 0): Observable<ListData<GroupInfoModel>> {
        if (isRefresh) {
            mPage = 1
        }
        // Asks for one page of size Integer.MAX_VALUE, so a single request returns the whole list.
        // mPage still increments, so a later non-refresh call asks for page 2. withMembers
        // defaults to 0 and may be passed as null.
        return mChatAPI.getMyGroupList(mPage, Integer.MAX_VALUE, mUserStore.getUserRole().id, withMembers)
                .doOnNext { mPage++ }
                .map { it.value }
                .compose(applySchedulers())
    }


    //获取群详情
    fun getChatGroup(groupId: String): Observable<GroupInfoModel> {
        // Sends the current role id with the group id and caches the result through
        // ChatGroupCacheRefresher before delivering it.
        return mChatAPI.getChatGroup(groupId, mUserStore.getUserRole().id)
                .map { it.value }
                .doOnNext(ChatGroupCacheRefresher)
                .compose(applySchedulers())
    }




    fun delGroup(id: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        // Sends the user id, not the role id, as the owner of the delete request.
        return mChatAPI.delGroup(hashMapOf(
                "id" to id,
                "userId" to mUserStore.getUser().id
        ).getBody())
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }



    /**
     * The StringBuffer is put into the body as-is, so its current contents at serialization time
     * are what is sent.
     */
    fun addByVcode(vCode: StringBuffer, data: HashMap<String, String>, members: List<MembersModel>): Observable<GroupInfoModel> {
        if (mLoading) {
            return Observable.empty()
        }
        return mChatAPI.addByVcode(hashMapOf(
                "vCode" to vCode,
                "chatGroup" to data,
                "members" to members
        ).getBody())
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .doOnNext(AddByVcodeGroupCacheRefresher)
                .compose(applySchedulers())
    }

    //获取公告列表
    fun getAnncList(isRefresh: Boolean, groupId: String,  mSize : Int? = null): Observable<ListData<GroupAnncModel>> {
        if (isRefresh) {
            mPage = 1
        }
        val id = mUserStore.getUserRole().id
        // A null mSize falls back to mPageSize. For example, null asks for 20 items and 5 asks for
        // 5.
        return mChatAPI.getAnncList(mPage, mSize?:mPageSize, id, groupId)
                .doOnNext { mPage++ }
                .map { it.value }
                .compose(applySchedulers())
    }



    //获取公告评论列表
    fun getAnncReplyList(isRefresh: Boolean, anncId: String): Observable<ListData<AnncCommentModel>> {
        if (isRefresh) {
            mPage = 1
        }
        // Shares mPage with the announcement list, so switching between the two lists should start
        // with isRefresh = true.
        return mChatAPI.getAnncReplyList(mPage, mPageSize, anncId)
                .doOnNext { mPage++ }
                .map { it.value }
                .compose(applySchedulers())
    }

    //新增公告
    fun addGroupAnnc(chatGroupId: String,  title: String, content: String, imgs: ArrayList<String>, anncFile: String? = null): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val id = mUserStore.getUser().id
        val roleId = mUserStore.getUserRole().id
        val nickName = mUserStore.getUserRole().userNickname
        // Images are sent as one pipe-joined string: ["a.png", "b.png"] becomes "a.png|b.png".
        val s = imgs.joinToString("|")

        // anncFile defaults to null and stays in the map as a null value; what getBody does with
        // it is decided there.
        return mChatAPI.addGroupAnnc(hashMapOf(
                "userId" to id,
                "roleId" to roleId,
                "nickName" to nickName,
                "chatGroupId" to chatGroupId,
                "title" to title,
                "content" to content,
                "anncImg" to s,
                "anncFile" to anncFile
        ).getBody())
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    //公告回复
    fun addAnncReply(chatGroupId: String, announcementId: String, content: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val id = mUserStore.getUser().id
        val roleId = mUserStore.getUserRole().id
        // The reply carries the role's profile image and nickname as they are stored at call time,
        // not values supplied by the caller.
        val profileImg = mUserStore.getUserRole().userProfileImg
        val nickName = mUserStore.getUserRole().userNickname

        return mChatAPI.addAnncReply(hashMapOf(
                "userId" to id,
                "roleId" to roleId,
                "profileImg" to profileImg,
                "nickName" to nickName,
                "chatGroupId" to chatGroupId,
                "announcementId" to announcementId,
                "content" to content
        ).getBody())
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    //删除公告
    fun deleteAnnc(id: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        return mChatAPI.deleteAnnc(hashMapOf(
                "id" to id
        ).getBody())
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }

    fun opMuteMsg(chatType: Int, targetId: String?, isMute: Int): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val id = mUserStore.getUserRole().id

        // targetId may be null and is passed into the body unchanged. isMute is sent as the raw
        // Int given by the caller.
        return mChatAPI.opMuteMsg(hashMapOf(
                "fromRoleId" to id,
                "chatType" to chatType,
                "targetId" to targetId,
                "isMute" to isMute
        ).getBody())
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }


    //退出群聊
    fun quitGroup(chatGroup: HashMap<String, String>, listModel: ArrayList<MembersModel>? = null, isFriend: Boolean = true): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        val mData = ArrayList<MembersModel>()

        val members: ArrayList<MembersModel>
        // With isFriend true, the body names only the current user, built from mUserStore.getId()
        // and the role id, and listModel is ignored.
        if (isFriend) {
            val firend = MembersModel()
            firend.userId = mUserStore.getId()
            firend.roleId = mUserStore.getUserRole().id
            mData.add(firend)
            members = mData
        } else {
            // With isFriend false, listModel is required; passing null here throws
            // NullPointerException when the method is called, before any Observable exists.
            members = listModel!!
        }

        return mChatAPI.quitGroup(hashMapOf(
                "chatGroup" to chatGroup,
                "members" to members
        ).getBody())
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }


    //修改群信息
    fun groupUpDate(id: String,
                    userId: String? = null,
                    roleId: String? = null,
                    isIncomingAudit: String? = null,
                    isLocationSearchable: String? = null,
                    isExpirationPrompt: String? = null,
                    groupName: String? = null,
                    groupImageId: String? = null): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        // Every optional argument is put into the map, so unset fields reach getBody as null
        // values rather than being left out.
        return mChatAPI.groupUpDate(hashMapOf(
                "id" to id,
                "userId" to userId,
                "roleId" to roleId,
                "isIncomingAudit" to isIncomingAudit,
                "isLocationSearchable" to isLocationSearchable,
                "isExpirationPrompt" to isExpirationPrompt,
                "groupName" to groupName,
                "groupImageId" to groupImageId
        ).getBody())
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .compose(applySchedulers())
    }




    fun upAddFriends(id: String, state: Int): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }

        // Sends id and state as plain arguments rather than a map body.
        return mChatAPI.updateIsInsertFriends(id, state)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .map { it.value }
                .compose(applySchedulers())
    }


    fun getMemberDetail(roleId: String, groupId: String): Observable<GroupMemberInfoModel> {
        return mChatAPI.getMemberDetail(roleId, groupId)
                .map { it.value }
                .compose(applySchedulers())
    }



    fun editGroupConfig(id: Int,
                        chatGroupId: String,
                        isUndisturbable: String? = null,
                        isAddable: String? = null): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }

        // The id is an Int here, while chatGroupId is a String. User and role ids come from
        // UserStore.
        return mChatAPI.editGroupConfig(hashMapOf(
                "id" to id,
                "userId" to mUserStore.getUser().id,
                "roleId" to mUserStore.getUserRole().id,
                "chatGroupId" to chatGroupId,
                "isUndisturbable" to isUndisturbable,
                "isAddable" to isAddable
        ).getBody())
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }


    //清除聊天记录
    fun clearMsgHistory(id: String, fromRoleId: String): Observable<Any> {
        // This and the guarded calls below until accessToken check mLoading but never set it, so
        // they are skipped during a flagged request yet never block other calls themselves.
        if (mLoading) {
            return Observable.empty()
        }
        return mChatAPI.clearMsgHistory(hashMapOf(
                "id" to id,
                "fromRoleId" to fromRoleId
        ).getBody())
                .map { it.value }
                .compose(applySchedulers())
    }


    fun addGroupRole(groupId: String, roleName: String, haveDelegate: Int, isGroupOwner: Int,
                     haveViewDetail: Int, haveEditDetail: Int, haveChangeRole: Int, bubbleColor: String): Observable<Any> {

        if (mLoading) {
            return Observable.empty()
        }
        // The permission arguments are passed as Ints exactly as given, with no checking here.
        return mChatAPI.addGroupRole(hashMapOf(
                "groupId" to groupId,
                "roleName" to roleName,
                "haveDelegate" to haveDelegate,
                "isGroupOwner" to isGroupOwner,
                "haveViewDetail" to haveViewDetail,
                "haveEditDetail" to haveEditDetail,
                "haveChangeRole" to haveChangeRole,
                "bubbleColor" to bubbleColor
        ).getBody())
                .map { it.value }
                .compose(applySchedulers())
    }

    fun editMemberRole(id: Int, chatGroupRoleId: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        return mChatAPI.editMemberRole(hashMapOf(
                "id" to id,
                "chatGroupRoleId" to chatGroupRoleId
        ).getBody())
                .compose(applySchedulers())
    }

    fun addNoDisturbMember(id: Int, chatGroupId: Int, dontDisturb: Int): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        // Unlike editGroupConfig, chatGroupId is an Int in this body.
        return mChatAPI.addNoDisturbMember(hashMapOf(
                "id" to id,
                "userId" to mUserStore.getUser().id,
                "roleId" to mUserStore.getUserRole().id,
                "chatGroupId" to chatGroupId,
                "dontDisturb" to dontDisturb
        ).getBody())
                .compose(applySchedulers())
    }



    fun updateMemberNickname(chatGroupId: String, customMemberNickName: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        // Only the current role's nickname in the group is changed, since roleId comes from
        // UserStore.
        return mChatAPI.updateMemberNickname(hashMapOf(
                "chatGroupId" to chatGroupId,
                "roleId" to mUserStore.getUserRole().id,
                "customMemberNickName" to customMemberNickName
        ).getBody())
                .compose(applySchedulers())
    }



    fun editGroupRole(id : String, groupId: String, roleName: String, haveDelegate: Int, isGroupOwner: Int,
                              haveViewDetail: Int, haveEditDetail: Int, haveChangeRole: Int, bubbleColor: String): Observable<Any> {

        if (mLoading) {
            return Observable.empty()
        }
        // Same body shape as addGroupRole plus the role's id, and the response is returned without
        // unwrapping.
        return mChatAPI.editGroupRole(hashMapOf(
                "id" to id,
                "groupId" to groupId,
                "roleName" to roleName,
                "haveDelegate" to haveDelegate,
                "isGroupOwner" to isGroupOwner,
                "haveViewDetail" to haveViewDetail,
                "haveEditDetail" to haveEditDetail,
                "haveChangeRole" to haveChangeRole,
                "bubbleColor" to bubbleColor
        ).getBody())
                .compose(applySchedulers())
    }



    fun confirmMemberInfo(id: String, userId: String, roleId: String, chatGroupId: String, isConfirmed: String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        // Every id here comes from the caller, not from UserStore, so it can confirm another
        // member's record.
        return mChatAPI.confirmMemberInfo(hashMapOf(
                "id" to id,
                "userId" to userId,
                "roleId" to roleId,
                "chatGroupId" to chatGroupId,
                "isConfirmed" to isConfirmed
        ).getBody())
                .compose(applySchedulers())
    }


    fun delete(id : String): Observable<Any> {
        if (mLoading) {
            return Observable.empty()
        }
        return mChatAPI.delete(hashMapOf(
                "id" to id).getBody())
                .compose(applySchedulers())
    }


    fun getMembersList(groupId: String, type: Int): Observable<List<GroupMemberInfoModel>> {
        val id = mUserStore.getUserRole().id
        // Always requests page 1 with size Integer.MAX_VALUE, independent of mPage, and returns
        // only the nested membersWithPage.data list.
        return mChatAPI.getMembersList(groupId, id, type, 1, Integer.MAX_VALUE)
                .map { it.value.membersWithPage.data }
                .compose(applySchedulers())
    }

    fun getMemberDetailList(friendRoleId:String, groupId: String): Observable<GroupMemberInfoModel> {
        val id = mUserStore.getUserRole().id

        // The current role id goes first, then the friend's role id and the group id. The result
        // is cached through MemberDetailListCacheRefresher.
        return mChatAPI.getMemberDetailList(id,friendRoleId, groupId)
                .map { it.value }
                .doOnNext(MemberDetailListCacheRefresher)
                .compose(applySchedulers())
    }


    fun getConvr(targetId: String, type: Int): Observable<ChatConvrListModel> {
        return mChatAPI.getConvr(mUserStore.getUserRole().id, targetId, type)
                .map { it.value }
                .compose(applySchedulers())
    }

    fun getUnreadList(anncId: String): Observable<List<GroupMemberInfoModel>> {
        // Reads the shared mPage without changing it, with a fixed size of 999. After other lists
        // have advanced mPage, this asks for a later page.
        return mChatAPI.getUnreadList(mPage, 999, anncId, mUserStore.getUserRole().id)
                .map { it.value.data }
                .compose(applySchedulers())
    }


    fun getReadList(anncId: String): Observable<List<GroupMemberInfoModel>> {
        // Same paging as getUnreadList: the current mPage and a size of 999, with mPage left
        // unchanged.
        return mChatAPI.getReadList(mPage, 999, anncId, mUserStore.getUserRole().id)
                .map { it.value.data }
                .compose(applySchedulers())
    }



    fun getRoleList(groupId: String): Observable<List<GroupRoleModel>> {
        return mChatAPI.getRoleList(groupId)
                .map { it.value }
                .compose(applySchedulers())
    }



    fun getMemberColor(groupId: String): Observable<List<GroupMemberInfoModel>> {
        return mChatAPI.getMemberColor(groupId)
                .map { it.value }
                .compose(applySchedulers())
    }


    fun getMemberInfoGroup(chatGroupMemberId: String): Observable<Response<String>>{
        // The only call here that returns the Response wrapper itself, without mapping to its
        // value.
        return mChatAPI.getMemberInfoGroup(chatGroupMemberId)
                .compose(applySchedulers())
    }

    fun updateMemberInfoGroup(chatGroupMemberId: String? = null,
                              nickName: String? = null,
                              sex: String? = null,
                              mobile: String? = null,
                              address: String? = null,
                              age: String? = null,
                              constellatory: String? = null): Observable<Any>{
        // No mLoading guard. All seven fields go into the body, and those not given are null.
        return mChatAPI.updateMemberInfoGroup(hashMapOf(
                "chatGroupMemberId" to chatGroupMemberId,
                "nickName" to nickName,
                "sex" to sex,
                "mobile" to mobile,
                "address" to address,
                "age" to age,
                "constellatory" to constellatory
        ).getBody())
                .compose(applySchedulers())
    }



    fun getListGroupByIds(groupId: String): Observable<List<GroupInfoModel>> {
        // The single groupId string is passed unchanged; each returned list is cached through
        // ListGroupByIdsCacheRefresher.
        return mChatAPI.getListGroupByIds(groupId)
                .map { it.value }
                .doOnNext(ListGroupByIdsCacheRefresher)
                .compose(applySchedulers())
    }



    fun getNotReadCount(groupId : String): Observable<Any> {
        // mUserStore.user and mUserStore.userRole are Kotlin property access to the same getters
        // used elsewhere as getUser() and getUserRole().
        val id = mUserStore.user.id
        return mChatAPI.getNotReadCount(groupId, id, mUserStore.userRole.id)
                .map { it.value }
                .compose(applySchedulers())
    }



    fun getSimpleGroupInfo(groupId: String): Observable<GroupInfoModel> {
        val id = mUserStore.getUserRole().id
        // Caches the returned group through SimpleGroupInfoCacheRefresher before delivery.
        return mChatAPI.getSimpleGroupInfo(groupId, id)
                .map { it.value }
                .doOnNext(SimpleGroupInfoCacheRefresher)
                .compose(applySchedulers())
    }

    fun groupInvite(mData : Map<String,String>,members: List<MembersModel>): Observable<Any> {

        // Same body shape as groupAdd, but with no loading guard and no caching of the response.
        return mChatAPI.groupInvite(hashMapOf(
                "chatGroup" to mData,
                "members" to members
        ).getBody())
                .compose(applySchedulers())
    }

    fun accessToken(): Observable<Any>{
        if (mLoading) {
            return Observable.empty()
        }

        // Random().nextInt() covers the whole Int range, so the nonce string may start with "-".
        val nounce: String = Random().nextInt().toString()
        // Both the nonce and this millisecond timestamp go into the signature and are also sent as
        // separate parameters.
        val timeStamp: String = System.currentTimeMillis().toString()

        val constantKey = "APP_KEY_PLACEHOLDER"
        // Signs the plain concatenation key + nonce + timestamp, with no separators. For nonce
        // "-42" and timestamp "T", the input is the key followed by "-42T".
        val signature: String = StringUtils.shaEncrypt(constantKey+nounce+timeStamp)

        // The same constant is sent as appid and used in the signature input.
        val appid : String =  constantKey
        // These four values are fixed for every call and are not taken from the user or the
        // arguments.
        val cusid: String = "1"
        val accesstoken : String = "10"
        val listSize : String = "11"
        val pickUpType : String = "1"

        // Arguments go in the order appid, nonce, timestamp, signature, then the four fixed
        // values. This is guarded like other write calls and sets mLoading while running.
        return mChatAPI.accessToken(appid,
                nounce,
                timeStamp,
                signature,
                cusid,
                accesstoken,
                listSize,
                pickUpType)
                .doOnSubscribe { mLoading = true }
                .doOnTerminate { mLoading = false }
                .compose(applySchedulers())
    }


}
