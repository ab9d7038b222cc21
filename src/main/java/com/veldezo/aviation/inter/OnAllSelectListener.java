/*
 * Callback that passes a single boolean select flag to its implementer.
 */
package com.veldezo.aviation.inter;

public interface OnAllSelectListener {
    void OnSelectListener(boolean selectFlag);
}
