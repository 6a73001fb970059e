/*
 * Wraps the stream given to writeTo, so every byte of the multipart body passes through
 * CountingOutputStream. That stream adds up the bytes and reports the running total after each
 * write.
 */
package com.ea.arabianauction.util;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Multipart form body that reports how many bytes have been written so far.
 */
public class EAMultipartEntity extends MultipartEntity {

    private final ProgressListener listener;

    public EAMultipartEntity(final ProgressListener listener) {
        super(HttpMultipartMode.BROWSER_COMPATIBLE);
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        // Each writeTo gets a new counter starting at zero, so a retried send reports from zero
        // again.
        super.writeTo(new CountingOutputStream(outstream, this.listener));
    }

    public static interface ProgressListener {
        void transferred(long num);
    }

    public static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        private long transferred;

        public CountingOutputStream(final OutputStream out, final ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // The write happens before the count, so a failed write throws without reporting its
            // bytes.
            out.write(b, off, len);
            this.transferred += len;
            // The listener is called on every write, so it must not be null.
            this.listener.transferred(this.transferred);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            this.transferred++;
            this.listener.transferred(this.transferred);
        }
    }
}
