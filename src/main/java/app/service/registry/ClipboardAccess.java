package app.service.registry;

import android.content.ClipData;

import androidx.annotation.NonNull;

import d.o0_2;

import l10.z_2;

/**
 * Clipboard read and write, with observable streams of text and clip data.
 */
public interface ClipboardAccess {

    @NonNull
    z_2<CharSequence> observeText();

    @NonNull
    z_2<ClipData> observeClips();

    @o0_2
    ClipData getPrimaryClip();

    void setText(@o0_2 String text);
}
