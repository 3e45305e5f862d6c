package com.dordeno.jallarix.supertimeline.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike sibling beans, no TYPE constant; getSelectType returns SelectType.Music directly.
 */
public class MusicBean implements SelectBean {

    public enum AudioType {
        MUSIC,
        RECORD,
        EFFECT,
    }

    public long duration;
    public long startTime;
    public long endTime;

    public String name;
    public String path;
    /**
     * Starts empty, so it is not null by default.
     */
    public List<Float> levels=new ArrayList<>();
    public Float[] spectrum;
    public String extra;
    public long trimStart;
    public long trimEnd;
    public int volume = 100;
    public boolean looping;

    public AudioType audioType = AudioType.MUSIC;
    public int channels;
    public int fadeIn = 0;
    public String engineId;
    /**
     * Length of the whole source, of which trimStart and duration pick the part on the timeline.
     */
    public long innerTotalProgress;
    /**
     * A recording still going on: its length follows the playhead.
     */
    public boolean isRecording;
    public int spectrumLength;

    @Override
    public SelectType getSelectType() {
        return SelectType.Music;
    }
}
