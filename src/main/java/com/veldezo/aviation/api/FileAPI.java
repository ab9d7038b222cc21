package com.veldezo.aviation.api;

import com.veldezo.aviation.response.Response;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 文件上传
 */
public interface FileAPI {

    /**
     * 上传图片
     *
     * @param fileName
     * @param filePath
     * @return
     */
    @Multipart
    @POST("/api/v1/file/upload")
    Observable<Response<String>> upload(@Part("fileName") RequestBody fileName,
                                        @Part MultipartBody.Part filePath);

    /**
     * 上传文档
     *
     * @param fileName
     * @param filePath
     * @return
     */
    @Multipart
    @POST("/api/v1/file/upload-file")
    Observable<Response<String>> uploadFile(@Part("fileName") RequestBody fileName,
                                            @Part MultipartBody.Part filePath);
}
