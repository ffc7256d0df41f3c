/*
 * Holds a chunk of bytes, readable from pos to limit, in a circular doubly linked list; owner
 * allows appending, and shared means another segment views the same array, so it must not be
 * compacted in place.
 */
package io.buffer;

final class Segment {
    final byte[] data;
    boolean owner;
    Segment next;
    Segment prev;
    boolean shared;
    int limit;
    int pos;

    Segment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    Segment(byte[] data, int pos, int limit) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.owner = false;
        this.shared = true;
    }

    /**
     * Both segments now view one array, so the original is marked shared as well.
     */
    Segment(Segment other) {
        this(other.data, other.pos, other.limit);
        other.shared = true;
    }

    public final Segment unlink() {
        // Null when this segment linked only to itself.
        Segment result = this.next != this ? this.next : null;
        this.prev.next = this.next;
        this.next.prev = this.prev;
        this.next = null;
        this.prev = null;
        return result;
    }

    public final Segment insertAfter(Segment other) {
        other.prev = this;
        other.next = this.next;
        this.next.prev = other;
        this.next = other;
        return other;
    }

    public final void moveBytesTo(Segment sink, int byteCount) {
        if (!sink.owner) {
            throw new IllegalArgumentException();
        } else if (sink.limit + byteCount > 8192) {
            if (sink.shared) {
                throw new IllegalArgumentException();
            } else if ((sink.limit + byteCount) - sink.pos > 8192) {
                throw new IllegalArgumentException();
            } else {
                // Example: pos 100, limit 8000, moving 200 bytes: 8200 exceeds 8192 but 8100 fits,
                // so 7900 bytes shift to index 0 and the append ends at limit 8100.
                System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
                sink.limit -= sink.pos;
                sink.pos = 0;
            }
        }
        System.arraycopy(this.data, this.pos, sink.data, sink.limit, byteCount);
        sink.limit += byteCount;
        this.pos += byteCount;
    }
}
