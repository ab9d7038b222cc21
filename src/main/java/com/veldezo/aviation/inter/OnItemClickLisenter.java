/*
 * Callback for a click identified only by an integer position.
 */
package com.veldezo.aviation.inter;

public interface OnItemClickLisenter {
    void onItemClick(int position);
}
