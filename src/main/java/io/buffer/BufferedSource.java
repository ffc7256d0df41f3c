package io.buffer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a Source through a Buffer, so small reads don't each reach the source.
 */
final class BufferedSource {
    final Buffer buffer = new Buffer();
    final Source source;
    boolean closed;

    BufferedSource(Source source) {
        this.source = source;
    }

    InputStream inputStream() {
        return new BufferInputStream(this);
    }

    void close() throws IOException {
        if (!closed) {
            closed = true;
            source.close();
            buffer.clear();
        }
    }

    @Override
    public String toString() {
        return "buffer(" + source + ")";
    }
}
