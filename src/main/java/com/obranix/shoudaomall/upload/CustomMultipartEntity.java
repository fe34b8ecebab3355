/*
 * Multipart entity whose writeTo wraps the target stream in a counting filter. Each write passes
 * the bytes through and then reports the running total to the listener. The count restarts at 0 on
 * each writeTo call.
 */
package com.obranix.shoudaomall.upload;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A multipart entity that reports the number of bytes written so far.
 */
public class CustomMultipartEntity extends MultipartEntity {
    private final ProgressListener listener;

    public interface ProgressListener {
        void transferred(long num);
    }

    public CustomMultipartEntity(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        super.writeTo(new FilterOutputStream(outstream) {
            private long transferred;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // Overriding the array form avoids FilterOutputStream's default, which writes one
                // byte at a time; three chunks of 4096 bytes report 4096, 8192 and 12288.
                out.write(b, off, len);
                transferred += len;
                listener.transferred(transferred);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                listener.transferred(++transferred);
            }
        });
    }
}
