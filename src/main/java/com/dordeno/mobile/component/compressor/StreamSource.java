/*
 * One method that can throw IOException when the data cannot be opened.
 */
package com.dordeno.mobile.component.compressor;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the image data that ImageSource reads; each call gives a new stream.
 */
public interface StreamSource {
    InputStream open() throws IOException;
}
