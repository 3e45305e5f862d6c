/*
 * Base for items laid over the timeline from startTime to endTime, such as subtitles, stickers,
 * mosaics and picture-in-picture media. Each subclass passes its Type to the constructor, and all
 * of them are selected as Pop items. Key frames are kept as a list of Tick values.
 */
package com.dordeno.jallarix.supertimeline.bean;

import androidx.annotation.NonNull;

import app.timing.Tick;

import java.util.ArrayList;
import java.util.List;

public abstract class PopBean implements SelectBean, Cloneable {

    public Type popType;
    public long index;
    public long startTime;
    public long endTime;
    public List<Tick> keyFrames = new ArrayList<>();
    public String imagePath;
    public boolean selected;
    public int lineIndex = 0;

    public String resourcePath;
    public String content;

    public long sourceId = 0;
    public String engineId;
    /**
     * Length on the timeline from startTime.
     */
    public long length;
    public boolean isAnimated;

    public static final SelectType TYPE = SelectType.Pop;

    public PopBean(Type popType) {
        this.popType = popType;
    }

    @Override
    public SelectType getSelectType() {
        return TYPE;
    }

    public enum Type {
        Pic_pip,
        Video_pip,
        Gif_pip,
        Subtitle,
        Sticker,
        Gif,
        Giltch,
        SpecialSticker,
        Mosaic,
    }

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
