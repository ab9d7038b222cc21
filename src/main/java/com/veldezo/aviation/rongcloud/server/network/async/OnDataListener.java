package com.veldezo.aviation.rongcloud.server.network.async;

import com.veldezo.aviation.rongcloud.server.network.http.HttpException;

/**
 * Contract per request code: doInBackground runs on a worker thread, then exactly one of onSuccess
 * or onFailure runs on the main thread.
 */
public interface OnDataListener {
    /**
     * 运行在子线程，完成费时的网络操作
     *
     * @param requestCode 请求码
     * @return 完成的结果
     * @throws HttpException
     */
    Object doInBackground(int requestCode, String url) throws HttpException;

    /**
     * 运行在主线程,成功后的回调
     *
     * @param requestCode 请求码
     * @param result      返回的结果
     */
    void onSuccess(int requestCode, Object result);

    /**
     * 运行在主线程,发生异常后的回调
     *
     * @param requestCode 请求码
     * @param state       异常码
     * @param result      异常描述信息
     */
    void onFailure(int requestCode, int state, Object result);
}
