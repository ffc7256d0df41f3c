/*
 * Holds bytes in a ring of segments taken from SegmentPool. Reads consume from head.pos forward,
 * writes append at the tail (head.prev) until its array is full, and size counts the bytes held. A
 * segment goes back to the pool as soon as reads drain it.
 */
package io.buffer;

/**
 * Bytes in a ring of pooled segments: read from the head, written at the tail.
 */
final class Buffer {
    Segment head;
    long size;

    byte readByte() {
        // This check comes first because an empty buffer may have no head to read from.
        if (size == 0) {
            throw new IllegalStateException("size == 0");
        }
        byte b = head.data[head.pos++];
        size--;
        recycleHeadIfEmpty();
        return b;
    }

    /**
     * Copies up to byteCount bytes from the head segment; returns how many, or -1 when empty.
     */
    int read(byte[] sink, int offset, int byteCount) {
        Util.checkOffsetAndCount(sink.length, offset, byteCount);
        if (head == null) {
            return -1;
        }
        // Only the head segment is copied, so a call can return fewer bytes than asked even when
        // more are buffered: with 10 bytes in head and 100 requested, it returns 10.
        int count = Math.min(byteCount, head.limit - head.pos);
        System.arraycopy(head.data, head.pos, sink, offset, count);
        head.pos += count;
        size -= count;
        recycleHeadIfEmpty();
        return count;
    }

    void write(byte[] source, int offset, int byteCount) {
        Util.checkOffsetAndCount(source.length, offset, byteCount);
        while (byteCount > 0) {
            Segment tail = head == null ? null : head.prev;
            // A fresh segment is taken when there is no tail, when the tail's owner flag is false,
            // or when the tail's array is full up to its length.
            if (tail == null || !tail.owner || tail.limit == tail.data.length) {
                Segment segment = SegmentPool.take();
                if (head == null) {
                    head = segment;
                    // A lone segment points to itself both ways, which closes the ring.
                    segment.next = segment;
                    segment.prev = segment;
                } else {
                    tail.insertAfter(segment);
                }
                tail = segment;
            }
            // With an array of 100, limit 90 and 25 bytes left, 10 fill this tail and the loop
            // takes a new segment for the other 15.
            int count = Math.min(byteCount, tail.data.length - tail.limit);
            System.arraycopy(source, offset, tail.data, tail.limit, count);
            tail.limit += count;
            offset += count;
            byteCount -= count;
            size += count;
        }
    }

    /** Returns every segment to the pool. */
    void clear() {
        while (head != null) {
            // Marking the head drained makes recycleHeadIfEmpty unlink it, so the loop walks the
            // whole ring.
            head.pos = head.limit;
            recycleHeadIfEmpty();
        }
        size = 0;
    }

    /**
     * Callers must only call this while head is non-null.
     */
    private void recycleHeadIfEmpty() {
        if (head.pos == head.limit) {
            Segment empty = head;
            head = empty.unlink();
            SegmentPool.recycle(empty);
        }
    }
}
