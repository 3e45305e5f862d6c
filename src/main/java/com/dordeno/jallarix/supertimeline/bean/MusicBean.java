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

    @Override
    public SelectType getSelectType() {
        return SelectType.Music;
    }
}
