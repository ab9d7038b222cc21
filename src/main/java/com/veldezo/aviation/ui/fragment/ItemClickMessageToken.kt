/*
 * Gson TypeToken subclass that keeps ArrayList<MoreMessageModel> as a runtime type for parsing
 * message lists.
 */
package com.veldezo.aviation.ui.fragment

import com.google.gson.reflect.TypeToken
import com.veldezo.aviation.adapter.MoreMessageModel

import java.util.ArrayList

class ItemClickMessageToken : TypeToken<ArrayList<MoreMessageModel>>()
