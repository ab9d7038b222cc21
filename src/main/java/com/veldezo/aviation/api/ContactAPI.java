/*
 * Declares the contact book calls: paged searches of contacts and contact groups, a single-contact
 * detail, and writes that add contacts singly or in bulk, build groups, and delete one or many
 * entries. start and limit are primitive ints and are therefore always sent. Null String filters
 * such as keyword are left out of the query. Writes take a RequestBody the caller has already
 * built.
 */
package com.veldezo.aviation.api;

import com.veldezo.aviation.model.ContactGroupModel;
import com.veldezo.aviation.model.ContactModel;
import com.veldezo.aviation.response.ListData;
import com.veldezo.aviation.response.Response;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 通讯录
 */
public interface ContactAPI {
    /**
     * @param start
     * @param limit
     * @param userId
     * @param groupId
     * @return
     */
    @GET("/api/v1/mobile-contact/list")
    Observable<Response<ListData<ContactModel>>> getContactList(@Query("start") int start, @Query("limit") int limit,
                                                                @Query("userId") String userId, @Query("keyword") String keyword, @Query("groupId") String groupId);

    /**
     * @param start
     * @param limit
     * @param userId
     * @param roleId
     * @return
     */
    @GET("/api/v1/mobile-contact/group-list")
    Observable<Response<ListData<ContactGroupModel>>> getGroupList(@Query("start") int start, @Query("limit") int limit,
                                                                   @Query("userId") String userId, @Query("roleId") String roleId);

    /**
     * @param id
     * @return
     */

    @GET("/api/v1/mobile-contact/detail")
    Observable<Response<ContactModel>> getContactDetail(@Query("id") String id);

    /**
     * Unlike the bulk addContacts below, the single add decodes the created ContactModel from the
     * response.
     */
    @POST("/api/v1/mobile-contact/add-single")
    Observable<Response<ContactModel>> addContact(@Body RequestBody requestBody);

    /**
     * @param requestBody
     * @return
     */
    @POST("/api/v1/mobile-contact/add")
    Observable<Response<Object>> addContacts(@Body RequestBody requestBody);

    /**
     * @param requestBody
     * @return
     */
    @POST("/api/v1/mobile-contact/add-group-by-contacts")
    Observable<Response<Object>> addGroupByContacts(@Body RequestBody requestBody);

    /**
     * Creates a contact group directly, whereas addGroupByContacts builds one from chosen
     * contacts.
     */
    @POST("/api/v1/mobile-contact/add-group")
    Observable<Response<Object>> addGroup(@Body RequestBody requestBody);

    /**
     * deleteContact removes one entry and deleteContactList below removes several; both send the
     * body as given.
     */
    @POST("/api/v1/mobile-contact/del")
    Observable<Response<Object>> deleteContact(@Body() RequestBody body);

    @POST("/api/v1/mobile-contact/del-list")
    Observable<Response<Object>> deleteContactList(@Body() RequestBody body);




}
