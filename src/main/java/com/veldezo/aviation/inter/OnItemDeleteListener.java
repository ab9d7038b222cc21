/*
 * Callback pair for delete and sign actions, each identified by an integer position.
 */
package com.veldezo.aviation.inter;

public interface OnItemDeleteListener {

    void onDeleteClick(int p);
    void onSignClick(int p);
}
