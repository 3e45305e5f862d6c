/*
 * Reads the wrapped stream in blocks of four to eight bytes, XORs each block with keystream bytes
 * and returns the decoded bytes one at a time. fillBlock reads a block only when the current one
 * is used up. It keeps one lookahead byte in pending to spot the final block, whose last decoded
 * byte says how many trailing bytes to drop. advance steps both four-word key arrays and rotates
 * phase once per block.
 */
package com.appsflyer.internal;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ScrambledInputStream extends FilterInputStream {
    private final int blockSize;
    private byte[] block;
    private long[] keyA;
    private long[] keyB;
    private int position;
    private short phase = 0;
    /**
     * Integer.MAX_VALUE means no lookahead has been read yet; otherwise this holds the next raw
     * byte, or -1 at end of source.
     */
    private int pending = Integer.MAX_VALUE;
    private int limit = 0;

    public ScrambledInputStream(InputStream inputStream, int seedA, int seedB, short requestedBlockSize, int seedC, int mask) throws IOException {
        super(inputStream);
        // Clamps to 4..8, so 2 becomes 4 and 12 becomes 8, and every block fits in one long of
        // keystream.
        int size = Math.min(Math.max(requestedBlockSize, 4), 8);
        this.blockSize = size;
        this.block = new byte[size];
        this.keyA = new long[4];
        this.keyB = new long[4];
        int initial = this.blockSize;
        this.position = initial;
        this.limit = initial;
        this.keyA = StateSeeder.seed(seedA ^ mask, initial ^ mask);
        this.keyB = StateSeeder.seed(seedB ^ mask, seedC ^ mask);
    }

    private int fillBlock() throws IOException {
        if (this.pending == Integer.MAX_VALUE) {
            this.pending = this.in.read();
        }
        if (this.position == this.blockSize) {
            this.block[0] = (byte) this.pending;
            // A new block is needed but the source is exhausted, as with an empty input stream.
            if (this.pending < 0) {
                throw new IllegalStateException("unexpected block size");
            }
            int filled = 1;
            do {
                // Loops because read may return fewer bytes than asked; a source that ends
                // mid-block throws below.
                int count = this.in.read(this.block, filled, this.blockSize - filled);
                if (count <= 0) {
                    break;
                }
                filled += count;
            } while (filled < this.blockSize);
            if (filled < this.blockSize) {
                throw new IllegalStateException("unexpected block size");
            }
            // Decodes before the lookahead read, so the padding byte checked next is already
            // decoded.
            advance();
            int read = this.in.read();
            this.pending = read;
            // Example: blockSize 8 and a final decoded byte of 3 give limit 5, so five bytes are
            // returned.
            this.position = 0;
            // At end of stream the last byte of the block holds the padding length.
            this.limit = read < 0 ? this.blockSize - (this.block[this.blockSize - 1] & 255) : this.blockSize;
        }
        return this.limit;
    }

    private void advance() {
        long[] stateA = this.keyA;
        long[] stateB = this.keyB;
        int current = this.phase;
        long nextA = (stateA[current % 4] * 2147483085) + stateB[(current + 2) % 4];
        long[] carryState = this.keyB;
        int carryPhase = this.phase;
        long nextB = carryState[(carryPhase + 2) % 4] + (stateA[(carryPhase + 3) % 4] * 2147483085);
        long[] targetState = this.keyB;
        int targetPhase = this.phase;
        // The quotient and remainder by 2147483647 fill slot (phase+3)%4 of keyB and keyA; phase 0
        // writes slot 3, not the slot applied below.
        targetState[(targetPhase + 3) % 4] = nextB / 2147483647L;
        this.keyA[(targetPhase + 3) % 4] = nextA % 2147483647L;
        // Byte i is XORed with byte i of keyA[phase], lowest byte first; i=2 uses bits 16 to 23.
        for (int i = 0; i < this.blockSize; i++) {
            byte[] buffer = this.block;
            buffer[i] = (byte) (buffer[i] ^ ((this.keyA[this.phase] >> (i << 3)) & 255));
        }
        this.phase = (short) ((this.phase + 1) % 4);
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int available() throws IOException {
        return fillBlock() - this.position;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read() throws IOException {
        fillBlock();
        int i = this.position;
        if (i >= this.limit) {
            return -1;
        }
        byte[] buffer = this.block;
        this.position = i + 1;
        return buffer[i] & 255;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final long skip(long n) throws IOException {
        long skipped = 0;
        // Skips by reading, so the keystream still advances block by block; stops early at end of
        // stream.
        while (skipped < n && read() != -1) {
            skipped++;
        }
        return skipped;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] b, int off, int len) throws IOException {
        int pos = off;
        while (true) {
            int end = off + len;
            if (pos < end) {
                fillBlock();
                int index = this.position;
                if (index >= this.limit) {
                    if (pos == off) {
                        return -1;
                    }
                    // Returns the count copied: len 10 ending after 4 bytes gives 10 - 6 = 4.
                    return len - (end - pos);
                }
                byte[] buffer = this.block;
                this.position = index + 1;
                b[pos] = buffer[index];
                pos++;
            } else {
                return len;
            }
        }
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final boolean markSupported() {
        return false;
    }
}
