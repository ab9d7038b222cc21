/*
 * Asks the server for gzip on every request and, when the response is gzip-encoded, swaps its body
 * for one that inflates bytes as they are read. gunzip only wraps the original source, so nothing
 * is decompressed until the caller reads the body.
 */
package com.veldezo.aviation.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

/**
 * Requests gzip encoding and transparently decompresses gzip-encoded response bodies.
 */
public final class GzipInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request request1 = request.newBuilder().header("Accept-Encoding", "gzip").build();
        Response response = chain.proceed(request1);
        String encoding = response.header("Content-Encoding");
        // Only the exact lowercase value gzip is inflated; anything else, or no header at all,
        // passes through unchanged.
        if (encoding != null && encoding.equals("gzip")) {
            Response.Builder builder=response.newBuilder();
            builder.removeHeader("Content-Encoding");
            // Both headers describe the compressed bytes, so they are dropped along with the old
            // body.
            builder.removeHeader("Content-Length");
            builder.body(gunzip(response.body()));
            return builder.build();
        }
        return response;
    }

    private ResponseBody gunzip(final ResponseBody body) {
        ResponseBody responseBody = new ResponseBody() {
            private final BufferedSource source = Okio.buffer(new GzipSource(body.source()));

            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public BufferedSource source() {
                return source;
            }

            @Override
            public long contentLength() {
                // -1 means unknown length, because the inflated size is only learned by reading.
                return -1;
            }
        };
        return responseBody;
    }
}
