/*
 * Holds a list footer's state, which is shown and not loading until changed.
 */
package com.veldezo.aviation.model

// ViewHolder footer
class FooterModel {
    var isShow = true
    var isLoading = false
}
