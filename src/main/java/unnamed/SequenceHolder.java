/*
 * Holds one volatile long sequence number whose reads and writes are atomic and seen by all
 * threads.
 */
package unnamed;

public class SequenceHolder {
    public volatile long sequenceNumber;

    public SequenceHolder(long initSeq) {
        sequenceNumber = initSeq;
    }
}
