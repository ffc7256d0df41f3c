package io.buffer;

import java.io.IOException;

/**
 * Where a BufferedSource's bytes come from.
 */
interface Source {
    /**
     * Moves up to byteCount bytes into sink; returns how many, or -1 at the end.
     */
    long read(Buffer sink, long byteCount) throws IOException;

    void close() throws IOException;
}
