/*
 * Holds one section of spectrum values with its start and length, and whether it is on screen and
 * fully loaded.
 */
package com.dordeno.jallarix.supertimeline.bean;

import androidx.annotation.Keep;

@Keep
public class MusicSpectrumBean {

    public Float[] spectrum;
    public long startProgress;
    public long length;
    public boolean showInScreen;
    public boolean spectrumLoadedAll;

    public static final int FRAME = 40;
}
