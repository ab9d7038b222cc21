/*
 * Uploads files to the server through a Retrofit-built FileAPI and returns the value from the
 * response as an Observable<String>. Each method builds a cold Observable that, on subscription,
 * wraps the file in a multipart part named "file". It then flatMaps into an API call that also
 * sends the file name as a separate form-data part, and finally unwraps the response value. upload
 * recompresses an image to JPEG first, uploadFile sends the raw bytes, and uploadFile2 sends raw
 * bytes while forwarding progress events to a listener.
 */
package com.veldezo.aviation.presenter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.veldezo.aviation.api.FileAPI
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.retrofit.FileRequestBody
import com.veldezo.aviation.retrofit.RetrofitCallback
import com.veldezo.aviation.store.preference.UserStore
import com.veldezo.aviation.utils.StringUtils

import io.reactivex.Observable

import java.io.File
import java.io.FileOutputStream

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.Call

class FilePresenter(context: Context) : BasePresenter(context) {

    @Inject
    lateinit var mService: Retrofit

    @Inject
    lateinit var mUserStore: UserStore

    private val mFileAPI: FileAPI

    init {
        component().inject(this)
        mFileAPI = mService.create(FileAPI::class.java)
    }

    fun upload(file: File, fileName: String? = null): Observable<String> {
        // The lock only covers choosing the name and assembling the chain; decoding and uploading
        // happen later, when the Observable is subscribed.
        synchronized(this) {

            // An explicit fileName wins; otherwise, with no role id the name is the current
            // millis, an underscore and the original name (for example <millis>_photo.jpg), and
            // with a role id StringUtils builds it.
            val tempFileName = fileName ?: if (mUserStore.userRole?.id == null) {
                "${System.currentTimeMillis()}_${file.name}"
            } else {
                StringUtils.getFileName(16, mUserStore.userRole.id)
            }

            return Observable.create<MultipartBody.Part> { emitter ->
                try {
                    val path = file.path
                    val length = file.length()
                    val maxSize = 200

                    val tempFile = File.createTempFile("type_" + System.currentTimeMillis(), null)
                    tempFile.deleteOnExit()
                    // 获取这个图片的宽和高
                    val options = BitmapFactory.Options()
                    // This first decode reads only the dimensions into options, so bitmap is null
                    // here and the real decode comes below.
                    options.inJustDecodeBounds = true
                    var bitmap = BitmapFactory.decodeFile(path, options)
                    var height = options.outHeight
                    var width = options.outWidth
                    // Square root of the file size over the 200 KB target, since halving each side
                    // quarters the pixels; e.g. 3,276,800 bytes / 204,800 = 16, sqrt 4,
                    // inSampleSize (4 + 0.5).toInt() = 4, while files under 200 KB give at most 1,
                    // meaning no subsampling.
                    val sqrt = Math.sqrt((length.toFloat() / (maxSize * 1024).toFloat()).toDouble())
                    options.outHeight = (height / sqrt).toInt()
                    options.outWidth = (width / sqrt).toInt()
                    options.inSampleSize = (sqrt + 0.5).toInt()
                    options.inJustDecodeBounds = false
                    bitmap = BitmapFactory.decodeFile(file.absolutePath, options)
                    // The JPEG at quality 50 goes to a temp file deleted at JVM exit; the source
                    // file is not written.
                    FileOutputStream(tempFile).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 50, it) }

                    val body = RequestBody.create(MediaType.parse("image/*"), tempFile)
                    emitter.onNext(MultipartBody.Part.createFormData("file", tempFileName, body))
                } catch (e: Throwable) {
                    emitter.onError(e)
                }
                emitter.onComplete()
            }.flatMap {
                // The name is sent twice: once as the part's form-data file name and once as this
                // plain text part.
                val key = RequestBody.create(MediaType.parse("multipart/form-data"), tempFileName)
                mFileAPI.upload(key, it)
            }.map {
                it.value
            }.compose(applySchedulers())

        }
    }

    fun uploadFile(file: File, fileName: String = file.name): Observable<String> {

        return Observable.create<MultipartBody.Part> { emitter ->
            try {
                // No recompression here: the file is sent as-is, and fileName defaults to the
                // file's own name.
                val body = RequestBody.create(MediaType.parse("application/octet-stream"), file)
                emitter.onNext(MultipartBody.Part.createFormData("file", fileName, body))
            } catch (e: Throwable) {
                emitter.onError(e)
            }
            emitter.onComplete()
        }.flatMap {
            val key = RequestBody.create(MediaType.parse("multipart/form-data"), fileName)
            mFileAPI.uploadFile(key, it)
        }.map {
            it.value
        }.compose(applySchedulers())

    }

    fun uploadFile2(file: File, onActionListener: OnActionListener): Observable<String> {

        val fileName = file.name
        return Observable.create<MultipartBody.Part> { emitter ->
            try {
                val body1 = RequestBody.create(MediaType.parse("application/octet-stream"), file)
                // Events reported by FileRequestBody reach the listener as string tags: onSuccess
                // with the response body, onFailure with an empty string, and onLoading with a
                // whole percent (e.g. 512 of 2048 bytes gives 512*100/2048 = 25).
                val body2 = FileRequestBody(body1, object : RetrofitCallback<String>() {
                    override fun onSuccess(call: Call<String>?, response: Response<String>?) {
                        onActionListener.onAction("onSuccess", response?.body())
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        onActionListener.onAction("onFailure", "")
                    }

                    override fun onLoading(total: Long, progress: Long) {
                        super.onLoading(total, progress)
                        onActionListener.onAction("onLoading", progress * 100 / total)
                    }
                })
                emitter.onNext(MultipartBody.Part.createFormData("file", file.name, body2))
            } catch (e: Throwable) {
                emitter.onError(e)
            }
            emitter.onComplete()
        }.flatMap {
            val key = RequestBody.create(MediaType.parse("multipart/form-data"), fileName)
            mFileAPI.uploadFile(key, it)
        }.map {
            it.value
        }.compose(applySchedulers())

    }
}
