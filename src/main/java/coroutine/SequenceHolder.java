/*
 * Holds one long sequence number; volatile makes each single read or write of it atomic and
 * visible across threads.
 */
package coroutine;

public class SequenceHolder {

    public volatile long sequenceNumber;

    public SequenceHolder(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

}
