/*
 * Copies byte ranges between a FileChannel and an in-memory okio Buffer in either direction. Each
 * method checks the requested count first, then repeats the channel's own transfer call until the
 * whole count has moved.
 */
package filetransfer;

import java.io.IOException;
import java.nio.channels.FileChannel;

import okio.Buffer;

public final class ChannelTransfer {

  public final FileChannel channel;

  public ChannelTransfer(FileChannel channel) {
    this.channel = channel;
  }

  public void transferTo(long position, Buffer sink, long count) throws IOException {
    // The bound is the bytes left from position to the end of the file, floored at 0. For example,
    // a 100-byte file read from position 90 allows at most 10 bytes, and a position past the end
    // allows only 0.
    if (count < 0 || count > Math.max(0, channel.size() - position)) {
      throw new IndexOutOfBoundsException();
    }

    // Zero count returns at once; a range past the end of the file is rejected before any bytes
    // move.
    while (count > 0) {
      // One channel call may move fewer bytes than asked, so the loop advances position and
      // shrinks count by whatever moved.
      long transferred = channel.transferTo(position, count, sink);

      position += transferred;
      count -= transferred;
    }
  }

  public void transferFrom(long position, Buffer source, long count) throws IOException {
    // Only the buffer's size bounds a write; position is not checked against the file size.
    if (count < 0 || count > source.size()) {
      throw new IndexOutOfBoundsException();
    }

    while (count > 0) {
      long transferred = channel.transferFrom(source, position, count);

      position += transferred;
      count -= transferred;
    }
  }
}
