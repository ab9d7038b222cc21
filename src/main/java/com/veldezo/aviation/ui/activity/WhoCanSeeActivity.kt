/*
 * Lets the user choose who may see a post and returns that choice to the caller through setResult.
 * Public and private are picked on this screen and confirmed with the toolbar button. The two
 * partial options open KLContactActivity for a user list and finish as soon as it returns. The
 * result always carries "mLimitedLevel", and also carries "mSelectUser" for levels 2 and 3.
 * Callers must open it with the companion start so the result comes back to them.
 */
package com.veldezo.aviation.ui.activity

import android.app.Activity
import android.content.Intent
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import kotlinx.android.synthetic.main.activity_who_can_see.*

class WhoCanSeeActivity : BaseActivity() {

    // Starts at 0, so pressing the toolbar button without tapping an option returns public.
    private var mLimitedLevel = 0  //可见范围(0公开，1私密，2部分可见，3不给谁看)

    // These codes tell onActivityResult which partial option opened the contact picker: SEE maps
    // to level 2 and NOT_SEE to level 3.
    private val REQUEST_CODE_SEE = 1
    private val REQUEST_CODE_NOT_SEE = 2

    // Replaced by the picker's list and sent back only with level 2 or 3.
    private var mSelectUser = ArrayList<String>()

    override fun toStart() {
        tv_toolbar_title.text = getString(R.string.see_permission)
        setToolBarRight(getString(R.string.carry_out))

        // Each row checks its own box and clears the other, so at most one of the two boxes is
        // set.
        layout_public.setOnClickListener {
            check_box_public.isChecked = true
            check_box_private.isChecked = false
            mLimitedLevel = 0
        }
        layout_private.setOnClickListener {
            check_box_public.isChecked = false
            check_box_private.isChecked = true
            mLimitedLevel = 1
        }
        // The button returns only the level. The user list is sent only from onActivityResult.
        tv_toolbar_right.setOnClickListener {
            var intent = Intent()
            intent.putExtra("mLimitedLevel",mLimitedLevel)
            setResult(RESULT_OK,intent)
            finish()
        }

        // Either partial row hands off to the contact picker and waits for its result.
        layout_part_can.setOnClickListener {
            KLContactActivity.start(this,REQUEST_CODE_SEE)
        }
        layout_part_not_can.setOnClickListener {
            KLContactActivity.start(this,REQUEST_CODE_NOT_SEE)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the picker returns RESULT_OK with data for REQUEST_CODE_SEE, level 2 and the list are
        // returned at once, without the toolbar button. If the user cancels or data is null,
        // nothing changes and this screen stays open.
        if (requestCode == REQUEST_CODE_SEE && resultCode == RESULT_OK && data != null) {

            mSelectUser = data.getStringArrayListExtra("data")
            mLimitedLevel = 2
            var intent = Intent()
            intent.putExtra("mLimitedLevel",mLimitedLevel)
            intent.putExtra("mSelectUser",mSelectUser)
            setResult(RESULT_OK,intent)
            finish()
        } else if (requestCode == REQUEST_CODE_NOT_SEE && resultCode == RESULT_OK && data != null) {

            mSelectUser = data.getStringArrayListExtra("data")
            mLimitedLevel = 3
            var intent = Intent()
            intent.putExtra("mLimitedLevel",mLimitedLevel)
            intent.putExtra("mSelectUser",mSelectUser)
            setResult(RESULT_OK,intent)
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_who_can_see

    companion object {
        /**
         * This takes an Activity because startActivityForResult needs one; the caller's
         * onActivityResult gets this requestCode back.
         */
        fun start(context: Activity,requestCode : Int) {
            context.startActivityForResult(Intent(context, WhoCanSeeActivity::class.java),requestCode)
        }
    }

}
