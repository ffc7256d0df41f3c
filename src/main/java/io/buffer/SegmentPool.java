/*
 * Keeps a static free list of 8192-byte segments, capped at 65536 bytes (eight segments) and
 * guarded by the class lock; take reuses a pooled segment or allocates a new one.
 */
package io.buffer;

final class SegmentPool {
    private static Segment head;
    private static long byteCount;

    private SegmentPool() {
    }

    static Segment take() {
        synchronized (SegmentPool.class) {
            if (head != null) {
                Segment result = head;
                head = result.next;
                result.next = null;
                byteCount -= 8192;
                return result;
            }
        }
        return new Segment();
    }

    static void recycle(Segment segment) {
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException();
        } else if (!segment.shared) {
            synchronized (SegmentPool.class) {
                if (byteCount + 8192 <= 65536) {
                    byteCount += 8192;
                    segment.next = head;
                    segment.limit = 0;
                    segment.pos = 0;
                    head = segment;
                }
            }
        }
    }
}
