/*
 * Shows one image full screen and closes when the photo is tapped. The image path arrives as the
 * "imagePath" intent extra, which the companion start writes and the lazy field reads. Glide loads
 * the image into photo_view and shows an error drawable if the load fails. The progress bar is
 * hidden when the load either succeeds or fails.
 */
package com.veldezo.aviation.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.OnPhotoTapListener
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.utils.GlideApp
import kotlinx.android.synthetic.main.activity_view_photo.*

class ViewPhotoActivity : BaseActivity() {

    // Read once, on first use in onContentChanged; it is null if the extra was never set.
    private val mImagePath : String? by lazy {
        intent.getStringExtra("imagePath")
    }

    override fun onContentChanged() {
        super.onContentChanged()
        GlideApp.with(this)
                .load(mImagePath)
                .error(R.drawable.ic_load_image_error)
                .listener(object : RequestListener<Drawable> {
                    // Returning false leaves Glide to put the error drawable into photo_view; this
                    // listener only hides the spinner.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        progressbar.visibility = View.GONE
                        return false
                    }
                    // Returning false lets Glide set the loaded drawable into photo_view itself.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        progressbar.visibility = View.GONE
                        return false
                    }

                })
                .into(photo_view)
        // A tap on the photo closes the viewer, so the screen needs no close button.
        photo_view.setOnPhotoTapListener(object : OnPhotoTapListener{
            override fun onPhotoTap(view: ImageView?, x: Float, y: Float) {
                finish()
            }
        })
    }


    override fun getLayoutId(): Int = R.layout.activity_view_photo

    companion object {
        /**
         * The path is passed on as given, including null, under the key that mImagePath reads.
         */
        fun start(context: Context, imagePath: String?) {
            val intent = Intent(context, ViewPhotoActivity::class.java)
            intent.putExtra("imagePath", imagePath)
            context.startActivity(intent)
        }
    }

}
