/*
 * Contract for a seekable byte stream: move with seek, fill buffers with read, query the length,
 * then close.
 */
package video.cache;

import com.dordeno.xyvideoplayer.proxy.ProxyCacheException;

/**
 * Readable source of stream data.
 */
public interface StreamSource {

    void seek(long offset) throws ProxyCacheException;

    int read(byte[] buffer) throws ProxyCacheException;

    long length() throws ProxyCacheException;

    void close() throws ProxyCacheException;
}
