/*
 * Asynchronous file download whose byte progress goes to a ProgressListener. downloadFile builds a
 * client whose network interceptor wraps every response body in ProgressResponseBody, so the
 * Callback reads through the counting source. Progress is therefore reported only while the
 * Callback is actually reading the body.
 */
package com.veldezo.aviation.sharemusic;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Downloads a file with OkHttp and reports the bytes read to a ProgressListener while the caller's
 * Callback reads the body.
 */
public class OkHttpUtil {

    /**
     * Starts an asynchronous GET of url. The listener is called on OkHttp's thread as the callback
     * consumes response.body(), at least once for every whole percent that a byte count gives,
     * with done true at the end of the body; the content length is -1 when the server sends none.
     */
    public static void downloadFile(String url, ProgressListener listener, Callback callback) {
        // A new client is built for every call, so the interceptor is bound to this call's
        // listener.
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    okhttp3.Response response = chain.proceed(chain.request());
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.body(), listener))
                            .build();
                })
                .build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    /**
     * Passes type and length through unchanged and counts bytes as the wrapped source is read.
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        /**
         * Created lazily and reused, so every read of the body goes through the same counter.
         */
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(counting(body.source()));
            }
            return source;
        }

        private Source counting(Source delegate) {
            return new ForwardingSource(delegate) {
                // total is the bytes read so far; percent is the last whole percent reported and
                // stays 0 while the length is unknown.
                long total = 0L;
                long percent = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // The final -1 adds nothing, so total ends equal to the bytes actually read.
                    total += read != -1 ? read : 0;
                    long length = body.contentLength();
                    // A read may cross several whole percents: each is reported at the first byte
                    // count that reaches it, so a listener waiting for 25, 50 or 75 sees it.
                    for (long p = percent + 1; length > 0 && p < total * 100 / length; p++) {
                        // The byte count (p*length+99)/100 is p percent of length rounded up, the
                        // first count that reaches p percent.
                        listener.onProgress((p * length + 99) / 100, length, false);
                    }
                    percent = length > 0 ? total * 100 / length : percent;
                    // Called on every read, including the last one that returns -1 with done true;
                    // with no known length it reports the total with length -1.
                    listener.onProgress(total, length, read == -1);
                    return read;
                }
            };
        }
    }
}
