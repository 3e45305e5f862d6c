/*
 * Encoder variant that encodes one string into another string result.
 */
package app.codec;

import org.apache.commons.codec.EncoderException;

public interface StringEncoder extends Encoder {
    String encodeString(String source) throws EncoderException;
}
