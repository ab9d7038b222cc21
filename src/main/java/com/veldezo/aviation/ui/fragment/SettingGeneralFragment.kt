/*
 * Shows a general settings screen whose one action asks the user to confirm and then empties the
 * app's internal and external cache directories. Tapping the row opens a confirm dialog, and
 * confirming calls clearCache. clearCache wraps the deletion in an observable from
 * ObservableUtils, shows the progress bar on subscribe, and hides it with a toast on terminate.
 * deleteDir walks each directory recursively and removes its contents but keeps the directory
 * itself.
 */
package com.veldezo.aviation.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseFragment
import com.veldezo.aviation.utils.DialogUtils
import com.veldezo.aviation.utils.ObservableUtils
import com.veldezo.aviation.utils.Toasts
import java.io.File

/**
 * 通用设置
 */

class SettingGeneralFragment : BaseFragment() {
    companion object {
        fun getFragment(): SettingGeneralFragment {
            val fragment = SettingGeneralFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_general_purpose_setting
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RelativeLayout>(R.id.rl_remove_cache).setOnClickListener {
            DialogUtils(context!!).showDialog("是否清理缓存", object : DialogUtils.OnDialogClickListener {
                override fun confirm() {
                    clearCache()
                }

                override fun cancel() {
                }
            })
        }
    }

    /**
     * 清除缓存
     */
    private fun clearCache() {
        // Both directories are read before subscribing. externalCacheDir is null when external
        // storage is unavailable, and deleteDir returns at once for null.
        val cacheDir = context!!.cacheDir
        val externalCacheDir = context!!.externalCacheDir
        addSubscribe(ObservableUtils(context).getBasic(object : ObservableUtils.ObservableListener {
            override fun onMethod() {
                deleteDir(cacheDir)
                deleteDir(externalCacheDir)
            }
        }).doOnSubscribe {
            // doOnTerminate runs on both completion and error, so the spinner is hidden and the
            // success toast shows either way.
            requireView().findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE
        }.doOnTerminate {
            Toasts.show("清除成功")
            requireView().findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
        }.subscribe())
    }

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     *
     * @param dir 将要删除的文件目录
     */
    private fun deleteDir(dir: File?) {
        if (dir == null) {
            return
        }
        if (!dir.isDirectory) {
            return
        }
        // Only the contents are removed; the directory passed in is left in place, empty.
        for (file in dir.listFiles()) {
            if (file.isFile) {
                file.delete()
            } else if (file.isDirectory) {
                deleteDir(file)
                // The subdirectory is deleted only after the recursive call has emptied it,
                // because File.delete returns false for a non-empty directory.
                file.delete()
            }
        }
    }

}
