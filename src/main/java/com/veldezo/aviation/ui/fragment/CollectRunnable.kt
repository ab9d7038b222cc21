/*
 * Saves one image or video collection record on the server, then continues the fragment's upload
 * chain for that media kind. The constructor's type chooses the queue: 1 sends the head of imgs to
 * upPic, and 2 sends the head of videos to upVideo. Progress shows as upTag/upSize in waitDialog,
 * and when the two match the dialog closes and the list reloads.
 */
package com.veldezo.aviation.ui.fragment

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.veldezo.aviation.model.CollectModel
import com.veldezo.aviation.utils.Consts

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * 提交收藏后继续上传  type=1:继续上传下一张图片 type=2:继续上传下一个视频
 */
class CollectRunnable(private val fragment: MyCollectionFragment, private val collect: CollectModel, private val type: Int) : Runnable {

    override fun run() {
        val client = OkHttpClient()
        val JSON = MediaType.parse("application/json; charset=utf-8")
        val requestBody = RequestBody.create(JSON, Gson().toJson(collect))
        val req = Request.Builder().url(Consts.SERVER + "/api/v1/user/collection/add").post(requestBody).build()
        client.newCall(req).enqueue(object : Callback {
            // Unlike the file variant, a failure always reloads the list, even when the dialog is
            // already gone.
            override fun onFailure(call: Call, e: IOException) { Handler(Looper.getMainLooper()).post {
                if (fragment.waitDialog != null && fragment.waitDialog!!.isShowing) {
                    fragment.waitDialog!!.dismiss()
                }
                fragment.getCollectList()
            } }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) { Handler(Looper.getMainLooper()).post {
                val size = "${fragment.upTag}/${fragment.upSize}"
                fragment.waitDialog!!.setTime(size)
                if (type == 1) {
                    if (fragment.imgs?.isNotEmpty()!!) {
                        fragment.upPic(fragment.imgs!![0])
                    }
                } else if (type == 2) {
                    if (fragment.videos?.isNotEmpty()!!) {
                        fragment.upVideo(fragment.videos!![0])
                    }
                }
                // Example: upSize 4 and upTag 4 ends the chain, while at 2/4 the dialog stays
                // open.
                if (fragment.waitDialog != null && fragment.waitDialog!!.isShowing && fragment.upTag == fragment.upSize) {
                    fragment.waitDialog!!.dismiss()
                    fragment.getCollectList()
                }
            } }
        })
    }
}
