/*
 * Each call returns a new, empty HashMap from String to Int.
 */
package com.veldezo.aviation.ui.fragment

val createSortMap: () -> HashMap<String, Int> = { hashMapOf() }
