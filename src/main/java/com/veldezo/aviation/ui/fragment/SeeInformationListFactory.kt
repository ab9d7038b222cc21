/*
 * Each call returns a new, empty ArrayList of String.
 */
package com.veldezo.aviation.ui.fragment

val createList: () -> ArrayList<String> = { arrayListOf() }
