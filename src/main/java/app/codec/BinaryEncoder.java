/*
 * Declares an encoder that maps a byte array to encoded bytes.
 */
package app.codec;

import org.apache.commons.codec.EncoderException;

public interface BinaryEncoder extends Encoder {
    byte[] encode(byte[] data) throws EncoderException;
}
