/*
 * Lets the user pick an area by drilling through levels of a region list, one activity instance
 * per level. Each instance reads a level type and a parent code from its intent and loads the
 * matching children from CityParse into a MultiTypeAdapter. Tapping an area with children opens
 * the next instance for result with type + 1 and that area's code. Tapping a leaf returns it as
 * "data" and closes the instance, and each parent then forwards the result in onActivityResult and
 * closes too, so the whole chain collapses back to the caller.
 */
package com.veldezo.aviation.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment

import com.veldezo.aviation.R
import com.veldezo.aviation.adapter.CityProvider
import com.veldezo.aviation.base.BaseActivity
import com.veldezo.aviation.inter.OnActionListListener
import com.veldezo.aviation.model.CityModel
import com.veldezo.aviation.utils.AppDavikActivityMgr
import com.veldezo.aviation.utils.CityParse
import com.veldezo.aviation.widget.CustomItemDecoration

import kotlinx.android.synthetic.main.activity_city_selector.*

import me.drakeet.multitype.MultiTypeAdapter

class CitySelectorActivity : BaseActivity(), OnActionListListener {

    private val mCityList by lazy {
        ArrayList<CityModel>()
    }

    private val mMultiTypeAdapter by lazy {
        MultiTypeAdapter(mCityList)
    }

    private val mType by lazy {
        // Defaults to TYPE_PROVINCE when the extra is missing, so a bare start shows the top
        // level.
        intent.getIntExtra(KEY_TYPE, TYPE_PROVINCE)
    }

    private val mCode by lazy {
        intent.getStringExtra(KEY_CODE)
    }

    override fun toStart() {
        tv_toolbar_title.text = "地区"


        mMultiTypeAdapter.register(CityModel::class.java, CityProvider(this))

        recycler_view.adapter = mMultiTypeAdapter


        recycler_view.addItemDecoration(CustomItemDecoration(this))

        mCityList.clear()


        // Any type other than TYPE_DIST or TYPE_CITY falls to the else branch and loads the full
        // top-level list.
        when (mType) {

            TYPE_DIST -> {
                mCityList.addAll(CityParse.get(this).getDistByCityCode(mCode))

            }
            TYPE_CITY -> {
                mCityList.addAll(CityParse.get(this).getCityByProvinceCode(mCode))

            }
            else -> {
                mCityList.addAll(CityParse.get(this).getCityList())

            }
        }

        mMultiTypeAdapter.notifyDataSetChanged()

    }

    override fun onActionList(action: String, position: Int, any: Any?) {
        when (action) {

            "CityProvider.CLICK" -> {

                val model = any as CityModel

                // Drill down to the next level while the selected area still has children
                if (model.city.isNotEmpty()) {
                    // For example, a tap on a province at type 0 opens type 1 with that province's
                    // code, and a tap on a city there opens type 2.
                    start(this, REQUEST_CODE, mType + 1, model.code)
                } else {
                    setResult(Activity.RESULT_OK, Intent().putExtra("data", model))

                    // Closes this level; the instance that started it receives the result in
                    // onActivityResult.
                    AppDavikActivityMgr.getScreenManager().removeActivity(this)
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CODE) {

            // A cancelled child, or one with no data, leaves this level open so the user can
            // choose again.
            if (resultCode == Activity.RESULT_OK && data != null) {
                setResult(Activity.RESULT_OK, data)

                AppDavikActivityMgr.getScreenManager().removeActivity(this)
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_city_selector
    }

    companion object {

        private const val TYPE_PROVINCE = 0
        private const val TYPE_CITY = 1

        private const val TYPE_DIST = 2

        private const val KEY_TYPE = "KEY_TYPE"

        private const val KEY_CODE = "KEY_CODE"

        /**
         * Defaults open the province level with code "0".
         */
        fun start(activity: Activity, requestCode: Int, type: Int? = TYPE_PROVINCE, code: String? = "0") {

            activity.startActivityForResult(Intent(activity, CitySelectorActivity::class.java).apply {
                putExtra(KEY_TYPE, type)
                putExtra(KEY_CODE, code)
            }, requestCode)
        }

        fun start(fragment: Fragment, requestCode: Int, type: Int? = TYPE_PROVINCE, code: String? = "0") {

            fragment.startActivityForResult(Intent(fragment.context, CitySelectorActivity::class.java).apply {
                putExtra(KEY_TYPE, type)
                putExtra(KEY_CODE, code)
            }, requestCode)
        }

    }

    /**
     * All levels share this one request code, so each parent recognises the result coming from its
     * own child.
     */
    private val REQUEST_CODE = 1
}
