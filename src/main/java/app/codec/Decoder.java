/*
 * Root decoder contract: decodes any object, failing with a DecoderException.
 */
package app.codec;

import org.apache.commons.codec.DecoderException;

public interface Decoder {
    Object decodeObject(Object source) throws DecoderException;
}
