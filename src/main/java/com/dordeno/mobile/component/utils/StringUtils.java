/*
 * Encoding is form-style: a space becomes + and "a b&c" becomes a+b%26c.
 */
package com.dordeno.mobile.component.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {

    /**
     * URL-encodes the text as UTF-8 so it can travel in a request; null stays null.
     */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this raw-text fallback does not run.
            return text;
        }
    }
}
