/*
 * Root encoder contract: encodes any object, failing with an EncoderException.
 */
package app.codec;

import org.apache.commons.codec.EncoderException;

public interface Encoder {
    Object encodeObject(Object source) throws EncoderException;
}
