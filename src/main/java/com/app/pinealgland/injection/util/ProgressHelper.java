/*
 * Wraps an OkHttp request body so that each write toward the network reports progress to a
 * callback. The content type and length pass through from the wrapped body. Only writeTo changes,
 * sending the bytes through a counting sink.
 */
package com.app.pinealgland.injection.util;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Upload progress: a request body that reports each chunk written to the network.
 */
public class ProgressHelper {

    public interface ProgressCallback {
        /**
         * @param written bytes sent so far
         * @param total   the body's length
         * @param chunk   bytes sent since the previous call
         */
        void onProgress(long written, long total, long chunk);
    }

    public static RequestBody withProgress(final RequestBody body, final ProgressCallback callback) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // total is whatever the wrapped body reports. An unknown length in OkHttp is -1,
                // and that reaches the callback unchanged.
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    // The counter lives in a sink made anew on each writeTo, so a request that is
                    // written again counts from zero.
                    private long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        // Runs on the thread writing the request, after the bytes pass downstream.
                        // For example, a 10000-byte body written in pieces of 8192 and 1808 bytes
                        // reports (8192, 10000, 8192), then (10000, 10000, 1808).
                        callback.onProgress(written, total, byteCount);
                    }
                });
                body.writeTo(counting);
                // Flushing pushes out bytes still held in the buffered wrapper. Without it, the
                // last chunk would neither reach the sink nor be reported.
                counting.flush();
            }
        };
    }
}
