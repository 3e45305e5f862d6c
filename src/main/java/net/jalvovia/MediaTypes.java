/*
 * Holds media-type strings for content negotiation and request or response headers, covering XML,
 * JSON, form, text, wildcard and image types.
 */
package net.jalvovia;

/**
 * Common media types.
 */
public final class MediaTypes {

    /**
     * Concrete XML type; XML_ANY matches any subtype ending in +xml.
     */
    public static final String XML = "application/xml";

    /**
     * Wildcard XML types.
     */
    public static final String XML_ANY = "application/*+xml";

    /**
     * Generic binary content with no more specific type.
     */
    public static final String OCTET_STREAM = "application/octet-stream";

    public static final String JSON = "application/json";

    public static final String XHTML_XML = "application/xhtml+xml";

    public static final String ATOM_XML = "application/atom+xml";

    public static final String RSS_XML = "application/rss+xml";

    /**
     * Form URL encoded types.
     */
    public static final String FORM_URLENCODED = "application/x-www-form-urlencoded";

    /**
     * Form data.
     */
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";

    public static final String PLAIN_TEXT = "text/plain";

    public static final String HTML = "text/html";

    public static final String TEXT_XML = "text/xml";

    /**
     * All (or "any") Media Types.
     */
    public static final String ALL = "*/*";

    /**
     * Image Media Types
     */
    public static final String GIF = "image/gif";

    public static final String PNG = "image/png";

    /**
     * Exact strings, compared as written, with no parameters such as charset.
     */
    public static final String JPEG = "image/jpeg";

}
