/*
 * Builds Retrofit-backed Observables for creating, updating and deleting contacts and groups, and
 * for querying contact lists, group lists and contact details. The init block fills the @Inject
 * fields through component().inject(this) and then creates the ContactAPI proxy from the injected
 * Retrofit. Each write method checks and toggles the shared mLoading flag around its request,
 * while the queries skip it. User and role ids come from UserStore, getBody packs the parameters,
 * the mapper objects unwrap replies, and every stream ends with applySchedulers.
 */
package com.veldezo.aviation.presenter

import android.content.Context

import com.veldezo.aviation.api.ContactAPI
import com.veldezo.aviation.model.CollectGroupModel
import com.veldezo.aviation.model.ContactGroupModel
import com.veldezo.aviation.model.ContactModel
import com.veldezo.aviation.response.ListData
import com.veldezo.aviation.store.preference.UserStore

import io.reactivex.Observable

import javax.inject.Inject

import retrofit2.Retrofit

/**
 *
 * 联系人
 */
class ContactPresenter(context: Context) : BasePresenter(context) {

    /**
     * Shared by every write method. It is true from subscription until that request completes or
     * errors, and while it is true those methods return Observable.empty() instead of sending a
     * request.
     */
    private var mLoading = false

    @Inject
    lateinit var mService: Retrofit

    @Inject
    lateinit var mUserStore: UserStore

    /**
     * Stays 1 in this class. The list queries pass it together with Int.MAX_VALUE as the page
     * size.
     */
    private var mPage = 1 //页数

    private val mPageSize = 20 //每页数量

    private val mContactAPI: ContactAPI


    init {
        // Must run before mService is read below, otherwise the lateinit property throws on
        // access.
        component().inject(this)
        // 代理
        mContactAPI = mService.create(ContactAPI::class.java)

    }

    /**
     *  添加多个联系人
     */
    fun addContacts(list: List<ContactModel>): Observable<Any> {

        // An empty Observable completes at once without emitting, so a caller's onNext never runs
        // for a blocked call.
        if (mLoading) return Observable.empty()

        // mLoading is set when the result is subscribed, not when this method returns, and it is
        // reset on completion or error.
        return mContactAPI.addContacts(getBody(list))

                .doOnSubscribe {

                    mLoading = true

                }.doOnTerminate {

                    mLoading = false


                }

                .compose(applySchedulers())

    }


    /**
     * 删除联系人
     */
    fun deleteContact(id: String): Observable<Any> {

        if (mLoading) return Observable.empty()

        val params: HashMap<String, Any> = hashMapOf()

        params["id"] = id

        return mContactAPI.deleteContact(getBody(params))

                .doOnSubscribe {

                    mLoading = true

                }.doOnTerminate {

                    mLoading = false


                }

                .compose(applySchedulers())

    }

    /**
     * 删除多个联系人
     */

    fun deleteContactList(ids: ArrayList<String>): Observable<Any> {

        if (mLoading) return Observable.empty()

        return mContactAPI.deleteContactList(getBody(ids))

                .doOnSubscribe {

                    mLoading = true

                }.doOnTerminate {

                    mLoading = false


                }

                .compose(applySchedulers())

    }


    /**
     * 按照用户创建分组
     */
    fun addGroupByContacts(id1:String,id2:String): Observable<Any> {

        if (mLoading) return Observable.empty()

        // The new group belongs to the current user and role and gets a fixed default name.
        val group: CollectGroupModel = CollectGroupModel()

        group.userId = mUserStore.user.id
        group.roleId = mUserStore.userRole.id
        group.groupName = "联系人分组"

        // Exactly two contact ids form the group. For example, addGroupByContacts("7", "9") sends
        // ids ["7", "9"].
        val list: ArrayList<String>  = arrayListOf(id1,id2)

        val params = hashMapOf<String, Any>()

        params["group"] = group //创建者角色分组Model

        params["ids"] = list   //联系人id


        return mContactAPI.addGroupByContacts(getBody(params))

                .doOnSubscribe {

                    mLoading = true


                }.doOnTerminate {

                    mLoading = false


                }

                .compose(applySchedulers())

    }


    /**
     * 创建、更新联系人分组
     */

    fun addGroup(id: String, groupName: String): Observable<Any> {

        if (mLoading) return Observable.empty()


        val userId = mUserStore.user.id

        val roleId = mUserStore.userRole.id

        val params = hashMapOf<String, Any>()

        params["id"] = id

        params["userId"] = userId  //用户Id

        params["roleId"] = roleId  //用户角色ID

        params["groupName"] = groupName


        return mContactAPI.addGroup(getBody(params))

                .doOnSubscribe {

                    mLoading = true


                }.doOnTerminate {

                    mLoading = false


                }

                .compose(applySchedulers())

    }


    /**
     * 创建、编辑联系人
     */
    fun addContact(
            name: String? = null,
            mobile: String? = null,
            note: String? = null,
            id: String? = null,
            groupId: String? = "0",
            groupName: String? = "无分组",
            sex: Int? = null,
            location: String? = null,
            age: Int? = null,
            constellation: String? = null,
            profile: String? = null
    ): Observable<ContactModel> {

        if (mLoading) return Observable.empty()

        val userId = mUserStore.user.id  //用户ID

        val roleId = mUserStore.userRole.id //角色ID

        // Values are nullable, so optional arguments left unset stay in the map as null entries.
        val params = hashMapOf<String, Any?>()

        params["id"] = id

        params["userId"] = userId

        params["roleId"] = roleId

        // Null or empty falls back to "0", so passing groupId = "" sends "0", the same as the
        // default. groupName likewise falls back to "无分组".
        params["groupId"] = if (groupId.isNullOrEmpty()) "0" else groupId

        params["groupName"] = if (groupName.isNullOrEmpty()) "无分组" else groupName

        params["name"] = name

        params["mobile"] = mobile

        params["note"] = note

        params["profile"] = profile

        params["sex"] = sex

        params["location"] = location

        params["age"] = age

        params["constellation"] = constellation


        return mContactAPI.addContact(getBody(params))

                .doOnSubscribe {

                    mLoading = true

                }.doOnTerminate {

                    mLoading = false


                }.map(AddContactMapper).compose(applySchedulers())

    }


    /**
     * 联系人列表
     */
    fun getContactList( groupId: String? = null,keyword: String? = null): Observable<ListData<ContactModel>> {


        val userId = mUserStore.user.id  //用户ID

        // There is no mLoading check here. Page mPage (1) with size Int.MAX_VALUE asks for the
        // whole list at once, with keyword and groupId as optional filters.
        return mContactAPI.getContactList(mPage,Int.MAX_VALUE,userId,keyword,groupId).map(ContactListMapper).compose(applySchedulers())

    }


    /**
     * 联系人分组列表
     */

    fun getGroupList(): Observable<ListData<ContactGroupModel>> {


        val userId = mUserStore.user.id  //用户ID

        val roleId = mUserStore.userRole.id //角色ID

        // Uses the same single-page request as getContactList, scoped to the current user and
        // role.
        return mContactAPI.getGroupList(mPage,Int.MAX_VALUE,userId,roleId).map(GroupListMapper).compose(applySchedulers())

    }

    /**
     * 联系人详情
     */

    fun getContactDetail(id: String): Observable<ContactModel> {

        // Looks up the detail by id alone, without user, role or loading checks.
        return mContactAPI.getContactDetail(id).map(ContactDetailMapper).compose(applySchedulers())

    }

}
