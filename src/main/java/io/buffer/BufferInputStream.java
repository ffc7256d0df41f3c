/*
 * Adapts a BufferedSource to InputStream: reads are served from the source's buffer, and when the
 * buffer is empty up to 8192 bytes are pulled from the underlying source first.
 */
package io.buffer;

import java.io.IOException;
import java.io.InputStream;

final class BufferInputStream extends InputStream {
    private BufferedSource source;

    BufferInputStream(BufferedSource bufferedSource) {
        this.source = bufferedSource;
    }

    @Override
    public final int read() throws IOException {
        if (source.closed) {
            throw new IOException("closed");
        }
        // Masking with 255 maps the signed byte to 0..255, so a stored -1 reads as 255 and only
        // end of stream returns -1.
        return source.buffer.size == 0 && source.source.read(source.buffer, 8192) == -1 ? -1 : source.buffer.readByte() & 255;
    }

    @Override
    public final int read(byte[] data, int offset, int byteCount) throws IOException {
        if (source.closed) {
            throw new IOException("closed");
        }
        Util.checkOffsetAndCount(data.length, offset, byteCount);
        // This may return fewer bytes than requested, because it reads only what the buffer holds
        // after at most one refill.
        return source.buffer.size == 0 && source.source.read(source.buffer, 8192) == -1 ? -1 : source.buffer.read(data, offset, byteCount);
    }

    @Override
    public final int available() throws IOException {
        if (source.closed) {
            throw new IOException("closed");
        }
        return (int) Math.min(this.source.buffer.size, Integer.MAX_VALUE);
    }

    @Override
    public final void close() throws IOException {
        this.source.close();
    }

    @Override
    public final String toString() {
        return this.source + ".inputStream()";
    }
}
