/*
 * Carries a media source attribution event whose payload depends on the constructor used: an
 * extras map, a URI, a text, or a key and value pair. Fields the chosen constructor does not set
 * stay null.
 */
package app.share3;

import android.net.Uri;

import com.dordeno.mobile.platform.mediasource.model.Attribution;

import java.util.HashMap;

public class MediaSourceEvent {
    public int mediaSourceType;
    public String text;
    public HashMap<String, String> extras;

    public String key;
    public String value;

    public Uri uri;

    public MediaSourceEvent(HashMap<String, String> extras) {
        // The extras-only constructor takes its type from the Lme attribution constant instead of
        // a parameter.
        this.mediaSourceType = Attribution.Lme.getMediaSourceType();
        this.extras = extras;
    }

    public MediaSourceEvent(int mediaSourceType, Uri uri) {
        this.mediaSourceType = mediaSourceType;
        this.uri = uri;
    }

    public MediaSourceEvent(int mediaSourceType, String text) {
        this.mediaSourceType = mediaSourceType;
        this.text = text;
    }

    public MediaSourceEvent(int mediaSourceType, String key, String value) {
        this.mediaSourceType = mediaSourceType;
        this.key = key;
        this.value = value;
    }
}
