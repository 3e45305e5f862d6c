/*
 * Declares clipboard access: streams of copied text and clips, a read of the primary clip, and a
 * text write.
 */
package app.service.registry;

import android.content.ClipData;

import androidx.annotation.NonNull;


import io.reactivex.Observable;

public interface ClipboardAccess {

    @NonNull
    Observable<CharSequence> observeText();

    @NonNull
    Observable<ClipData> observeClips();

    @NonNull
    ClipData getPrimaryClip();

    void setText(@NonNull String text);
}
