/*
 * Bottom sheet listing three upload kinds for My Collection, plus a headless fragment that runs
 * the chosen picker. show builds the popup over the host FragmentActivity, and tapping a row
 * reaches onAction through StringViewProvider. onAction adds CollectAddPickFragment with kind set
 * to the row index and the same UpAction, commits it at once and calls pick. The fragment's
 * onActivityResult turns the result into one UpAction call and then removes itself, while the
 * chosen flag, shared by onAction and the dismiss listener, decides whether closing the sheet
 * counts as backing out.
 */
package com.veldezo.aviation.pop

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.StringViewProvider
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.inter.OnActionListener
import com.veldezo.aviation.model.LocalBean
import com.veldezo.aviation.utils.PictureSelectorConfig
import io.rong.imkit.activity.FileManagerActivity
import io.rong.imkit.model.FileInfo
import me.drakeet.multitype.MultiTypeAdapter
import java.io.File

/**
 * The add menu of My Collection: 图片 (up to ten pictures), 视频 (one video) or 文件. The picker runs
 * from a small fragment added to the host screen, and what is picked comes back through UpAction:
 * compressed picture paths, videos as LocalBean, files as FileInfo. Closing the menu without a
 * choice calls upBtm.
 */
class CollectAddPopupWindow(private val activity: FragmentActivity, private val upAction: UpAction) :
    BasePopupWindow(), OnActionListener {

    /**
     * Implemented on the host's side; each list is non-empty when delivered, because empty results
     * are dropped before the call.
     */
    interface UpAction {
        fun upBtm()
        fun upFile(list: List<FileInfo>)
        fun upImg(list: ArrayList<String>)
        fun upVideo(list: ArrayList<LocalBean>?)
    }

    companion object {
        /**
         * Row order is the kind the picker receives: index 0 is pictures, 1 video, 2 files, so
         * reordering these strings changes which picker opens.
         */
        private val ITEMS = arrayListOf("图片", "视频", "文件")

        /**
         * Shows the menu at the bottom of view's window; view's context must be a FragmentActivity.
         */
        fun show(view: View, upAction: UpAction, onActionListListener: OnActionListListener? = null): CollectAddPopupWindow {
            // The cast throws ClassCastException when the view's context is not a
            // FragmentActivity.
            val window = CollectAddPopupWindow(view.context as FragmentActivity, upAction)
            window.showAtLocation(view, Gravity.BOTTOM, 0, 0)
            return window
        }
    }

    /**
     * Set once a row is picked, so the dismiss that follows does not also report upBtm.
     */
    private var chosen = false

    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_sheet_simple, null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable plus outside-touchable lets a tap outside or Back close the sheet, which then
        // runs the dismiss listener below.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        animationStyle = R.style.AppTheme_PopStyle
        val adapter = MultiTypeAdapter(ITEMS)
        adapter.register(String::class.java, StringViewProvider(this))
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        // Runs for every way of closing (cancel, outside tap, Back, or onAction's own dismiss),
        // and only the last has chosen set.
        setOnDismissListener { if (!chosen) upAction.upBtm() }
    }

    /**
     * StringViewProvider reports the tapped row's position.
     */
    override fun onAction(action: String, any: Any?) {
        // Anything other than an Int, including null, is ignored.
        val position = any as? Int ?: return
        // Positions outside 0..2 are ignored and leave the sheet open.
        if (position !in ITEMS.indices) return
        // Must come before dismiss below, or the dismiss listener would call upBtm as well. If the
        // picker is later cancelled, no UpAction method is called at all.
        chosen = true
        val picker = CollectAddPickFragment()
        picker.kind = position
        picker.upAction = upAction
        // commitNow attaches the fragment synchronously; pick then calls startActivityForResult on
        // it, which needs the fragment attached to its host.
        activity.supportFragmentManager.beginTransaction().add(picker, "CollectAddPick").commitNow()
        picker.pick()
        dismiss()
    }
}

/**
 * Starts the picker chosen in CollectAddPopupWindow and turns its result into the UpAction call;
 * it removes itself once the result is in.
 */
class CollectAddPickFragment : Fragment() {

    /**
     * Row index from CollectAddPopupWindow and must be set before pick; any value other than 0 or
     * 1 opens the file manager.
     */
    var kind = 0
    var upAction: CollectAddPopupWindow.UpAction? = null

    /**
     * Request codes for the file manager and the video picker. Picture results use
     * PictureConfig.CHOOSE_REQUEST, and onActivityResult tells the three apart by these values.
     */
    private val requestFile = 656
    private val requestVideo = 199

    fun pick() {
        when (kind) {
            0 -> PictureSelectorConfig.initMultiConfig2(this, 10).forResult(PictureConfig.CHOOSE_REQUEST)
            // Picks a single video from gallery or camera, uncompressed, so onActivityResult reads
            // the original path.
            1 -> PictureSelector.create(this).openGallery(PictureMimeType.ofVideo()).maxSelectNum(1).minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE).previewVideo(true).isCamera(true).compress(false)
                .forResult(requestVideo)
            else -> startActivityForResult(Intent(context, FileManagerActivity::class.java), requestFile)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or empty results skip every UpAction call but still reach the removal at the
        // end.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    // Uses the compressed file when there is one, otherwise the original path.
                    val paths = PictureSelector.obtainMultipleResult(data).map { it.compressPath ?: it.path }
                    if (paths.isNotEmpty()) upAction?.upImg(ArrayList(paths))
                }
                requestVideo -> {
                    val videos = PictureSelector.obtainMultipleResult(data).map {
                        val file = File(it.path)
                        // Duration turns from milliseconds into whole seconds, truncated: 65,900
                        // ms gives 65. File.length() is 0 when the path does not exist.
                        LocalBean(it.path, file.length(), file.name, (it.duration / 1000).toInt())
                    }
                    if (videos.isNotEmpty()) upAction?.upVideo(ArrayList(videos))
                }
                requestFile -> {
                    @Suppress("UNCHECKED_CAST")
                    val files = data.getSerializableExtra("sendSelectedFiles") as? HashSet<FileInfo>
                    if (!files.isNullOrEmpty()) upAction?.upFile(ArrayList(files))
                }
            }
        }
        // Runs for every result, including failures; commitAllowingStateLoss lets the removal go
        // through even after the host has saved its state.
        fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }
}
