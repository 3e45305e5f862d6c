/*
 * Decoder variant that decodes one string into another string.
 */
package app.codec;

import org.apache.commons.codec.DecoderException;

public interface StringDecoder extends Decoder {
    String decode(String source) throws DecoderException;
}
