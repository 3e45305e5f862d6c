/*
 * Gson maps the JSON object onto these fields, with id and images by name and the two renditions
 * by their SerializedName keys; Image keeps each rendition's url and pixel size.
 */
package com.elnerex.mediasourcelib.model;

import com.google.gson.annotations.SerializedName;

/**
 * One GIF of a Giphy answer (data[] of /v1/gifs/search and /v1/gifs/trending): its id and
 * renditions. specificImage is the fixed-width rendition the grid shows, originImage the original
 * file that is downloaded.
 */
public class GifModel {
    public String id;
    public Images images;

    public static class Images {
        @SerializedName("fixed_width")
        public Image specificImage;
        @SerializedName("original")
        public Image originImage;

        /**
         * The url without its query (Giphy appends tracking parameters such as ?cid=...).
         */
        public String getUrlWithoutParams(String url) {
            if (url == null) {
                return null;
            }
            // Cuts at the first '?': "a.gif?cid=1&rid=2" gives "a.gif", and a url with no '?'
            // comes back whole.
            int index = url.indexOf('?');
            return index < 0 ? url : url.substring(0, index);
        }
    }

    public static class Image {
        public String url;
        public int width;
        public int height;
    }
}
