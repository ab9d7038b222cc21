/*
 * Callback passing a side flag plus two float distances, one for the upper line and one for the
 * lower.
 */
package com.veldezo.aviation.inter;

public interface OnDialogMoveListener {
    void OnMoveListener(boolean isLeft, float upLineDis, float downLineDis);
}
