/*
 * Declares a decoder that turns a byte array into decoded bytes.
 */
package app.codec;

import org.apache.commons.codec.DecoderException;

public interface BinaryDecoder extends Decoder {
    byte[] decodeBytes(byte[] data) throws DecoderException;
}
