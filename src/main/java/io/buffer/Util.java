/*
 * Holds a bounds check that throws ArrayIndexOutOfBoundsException unless offset and byteCount fit
 * within size.
 */
package io.buffer;

final class Util {
    private Util() {
    }

    static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }
}
