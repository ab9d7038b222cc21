/*
 * Callback passing a type code, a size and a boxed Long id that may be null.
 */
package com.veldezo.aviation.inter;

public interface OnNoticeMsgListener {
    void OnNoticeListener(int type, int size, Long id);
}
