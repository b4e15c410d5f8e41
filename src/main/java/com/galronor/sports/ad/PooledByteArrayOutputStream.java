/*
 * Keeps the output buffer of a ByteArrayOutputStream on loan from a BytePool, swapping in larger
 * pool buffers as data grows and giving the buffer back on close.
 */
package com.galronor.sports.ad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    public final BytePool pool;

    public PooledByteArrayOutputStream(BytePool pool, int size) {
        this.pool = pool;
        // Requests below 256 bytes are raised to 256.
        this.buf = pool.getBuf(Math.max(size, 256));
    }

    @Override
    public void close() throws IOException {
        this.pool.returnBuf(this.buf);
        // Nulled after the return so the stream no longer refers to the pooled array.
        this.buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        this.pool.returnBuf(this.buf);
    }

    public final void ensureCapacity(int extra) {
        int needed = this.count + extra;
        if (needed > this.buf.length) {
            // Doubles the need: with 300 bytes written, 100 more and a 256-byte buffer, 400 is
            // needed and 800 is requested.
            byte[] newBuf = this.pool.getBuf(needed * 2);
            System.arraycopy(this.buf, 0, newBuf, 0, this.count);
            this.pool.returnBuf(this.buf);
            this.buf = newBuf;
        }

    }

    @Override
    public synchronized void write(int b) {
        // Growing first keeps the base class from making its own unpooled copy.
        this.ensureCapacity(1);
        super.write(b);
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) {
        this.ensureCapacity(len);
        super.write(b, off, len);
    }
}
