/*
 * Progress callback that receives bytes so far, total length and a completion flag.
 */
package com.veldezo.aviation.sharemusic;

public interface ProgressListener {
    void onProgress(long currentBytes, long contentLength, boolean done);
}
