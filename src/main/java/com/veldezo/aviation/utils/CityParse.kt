/*
 * Loads address.json from assets once and builds a three-level tree: provinces at the top, their
 * cities in each city list, and districts in each city's list. Parents are found by rounding codes
 * down, to ten-thousands for the province and to hundreds for the city. The lookup methods walk
 * this tree using the same rounding.
 */
package com.veldezo.aviation.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldezo.aviation.model.CityModel

class CityParse(context: Context) {

    companion object {

        private var instance: CityParse? = null

        /**
         * Only the first call's context is used to build the instance; later calls ignore their
         * argument.
         */
        fun get(context: Context): CityParse {
            if (instance == null) {
                instance = CityParse(context)
            }
            return instance!!
        }
    }

    private val mCityList: ArrayList<com.veldezo.aviation.model.CityModel> by lazy {
        ArrayList<com.veldezo.aviation.model.CityModel>()
    }

    /**
     * Returns the live list itself, so changes made by callers alter the shared tree.
     */
    fun getCityList(): ArrayList<com.veldezo.aviation.model.CityModel> {
        return mCityList
    }

    init {

        val data = StringUtils.readFileFromAssets(context, "address.json")
        // The JSON must be an object of string maps under provinceList, cityList and distList; a
        // missing key throws at the following !!.
        val result = Gson().fromJson<Map<String, Map<String, String>>>(data, object : TypeToken<Map<String, Map<String, String>>>() {

        }.type)

        /*处理省*/
        val provinceList = result["provinceList"]
        provinceList!!.entries.forEach {
            val item = com.veldezo.aviation.model.CityModel(it.value, it.key)
            mCityList.add(item)
        }

        /*处理城市*/
        val cityList = result["cityList"]
        cityList!!.entries.forEach {
            val item = com.veldezo.aviation.model.CityModel(it.value, it.key)
            // City 110100 gives 110100 / 10000 * 10000 = 110000, its province; a city with no
            // matching province is dropped.
            val code = (Integer.parseInt(it.key) / 10000 * 10000)
            mCityList.forEach {
                if (it.code == code.toString()) {
                    it.city.add(item)
                }
            }
        }

        /*处理县区*/
        val distList = result["distList"]
        distList!!.entries.forEach { entry ->
            val item = com.veldezo.aviation.model.CityModel(entry.value, entry.key)
            val provinceCode = (Integer.parseInt(entry.key) / 10000 * 10000)
            mCityList.forEach {
                if (it.code == provinceCode.toString()) {
                    // District 110105 goes to province 110000 and city 110100; it is added only if
                    // both are already in the tree.
                    val cityCode = (Integer.parseInt(entry.key) / 100 * 100)
                    it.city.forEach {
                        if (it.code == cityCode.toString()) {
                            it.city.add(item)
                        }
                    }
                }
            }
        }
    }

    /**
     * The code must match exactly; a copy of the first matching province's cities is returned, or
     * an empty list.
     */
    fun getCityByProvinceCode(code: String): ArrayList<com.veldezo.aviation.model.CityModel> {
        var cityList = ArrayList<com.veldezo.aviation.model.CityModel>()
        for (province in mCityList) {
            if (province.code == code) {
                cityList.addAll(province.city)
                break
            }
        }
        return cityList
    }

    fun getCityByDistCode(code: String): com.veldezo.aviation.model.CityModel? {
        mCityList.forEach {
            // Returns the city that contains the given code: 110105 matches province 110000, then
            // city 110100; a non-numeric code throws NumberFormatException.
            if (Integer.parseInt(it.code) == Integer.parseInt(code) / 10000 * 10000) {
                it.city.forEach {
                    if (Integer.parseInt(it.code) == Integer.parseInt(code) / 100 * 100) {
                        return it
                    }
                }
            }
        }
        return null
    }

    fun getDistByCityCode(code: String): ArrayList<com.veldezo.aviation.model.CityModel> {
        val distList = ArrayList<com.veldezo.aviation.model.CityModel>()
        // The labelled break ends both loops after the first exact city match.
        provinces@ for (province in mCityList) {
            if (Integer.parseInt(province.code) == Integer.parseInt(code) / 10000 * 10000) {
                for (city in province.city) {
                    if (city.code == code) {
                        distList.addAll(city.city)
                        break@provinces
                    }
                }
            }
        }

        return distList
    }

    fun getProvinceByDistCode(code: String): com.veldezo.aviation.model.CityModel? {
        mCityList.forEach {
            // Any code under a province, such as 110105 or 110100, gives province 110000.
            if (Integer.parseInt(it.code) == Integer.parseInt(code) / 10000 * 10000) {
                return it
            }
        }
        return null
    }
}
