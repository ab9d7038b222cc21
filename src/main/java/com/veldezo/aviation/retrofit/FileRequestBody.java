/*
 * Delegates type and length to the wrapped body, and in writeTo places a counting sink between the
 * wrapped body and OkHttp's sink. Each chunk that reaches the network sink raises the running
 * total passed to RetrofitCallback.onLoading, on the thread doing the upload.
 */
package com.veldezo.aviation.retrofit;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports to the callback's onLoading how much of it has been written.
 */
public class FileRequestBody<T> extends RequestBody {

    private final RequestBody mRequestBody;
    private final RetrofitCallback<T> mCallback;

    public FileRequestBody(RequestBody requestBody, RetrofitCallback<T> callback) {
        this.mRequestBody = requestBody;
        this.mCallback = callback;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // May be -1 when the wrapped body does not know its length; it is passed on unchanged.
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            // A new counter is made on each writeTo call, so if OkHttp writes the body again,
            // progress starts over from 0.
            private long written = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Cumulative: for a 20,000-byte body written in chunks of 8,192, progress reads
                // 8192, 16384, then 20000.
                mCallback.onLoading(total, written);
            }
        };
        BufferedSink bufferedSink = Okio.buffer(counting);
        mRequestBody.writeTo(bufferedSink);
        // Bytes still held in the buffer reach the counting sink only on flush; without it the
        // tail would be neither sent nor counted.
        bufferedSink.flush();
    }
}
