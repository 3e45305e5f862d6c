/*
 * Describes one clip on the timeline: its source, trim, position, speed and audio settings, and
 * ClipInfoBean transitions at its head and tail. getTailTransition falls back to the clip's own
 * emptyTransition so callers need no null check, and getEffectiveDuration uses it to take
 * transition time off the clip length.
 */
package com.dordeno.jallarix.supertimeline.bean;

public class ClipBean implements SelectBean {

    public long length;
    public long sourceDuration;
    public long trimStart;
    public long trimEnd;
    public long startTime;
    public String path;
    public boolean selected;
    public FileType fileType;
    public ClipInfoBean headTransition;
    //fallback used when no tail transition is set
    public ClipInfoBean emptyTransition = new ClipInfoBean();
    public ClipInfoBean tailTransition;
    public String name;
    public String thumbnailPath;

    public static String defaultLabel = "片尾";

    public int speedLevel;

    public float speed = 1.0f;

    public boolean reversed;
    public boolean muted;
    public int volume = 100;
    public boolean keepPitch = false;

    public boolean locked;

    public ClipType clipType = ClipType.NORMAL;
    /**
     * The engine's id of the clip, its place among the visible clips, and the shortest length a
     * trim may leave.
     */
    public String engineId;
    public int index;
    public long minLength;
    @Override
    public SelectType getSelectType() {
        return TYPE;
    }

    public enum ClipType {
        NORMAL,      //普通素材
        THEME_START, //主题片头
        THEME_END,   //主题片尾
        ENDING,      //默认尾片
        PIP_SCENE,
    }
    public enum FileType {
        Video,
        Gif,
        Pic,
    }

    public ClipInfoBean getTailTransition(){
        return tailTransition!=null?tailTransition:emptyTransition;
    }

    /**
     * THEME_END clips subtract only emptyTransition's length. Other clips subtract the head
     * transition's length and the tail's trimStart, so length 5000, a head of 500 and a tail
     * trimStart of 300 give 4200. Left at their defaults, emptyTransition's zero values subtract
     * nothing.
     */
    public long getEffectiveDuration(){
        long headTransitionTime=0;
        long tailTransitionTime=0;
        if(clipType==ClipType.THEME_END){
            tailTransitionTime=emptyTransition!=null?emptyTransition.length:0;
        }else {
            headTransitionTime= headTransition!=null?headTransition.length:0;
            tailTransitionTime=  getTailTransition().trimStart;
        }
        return length-tailTransitionTime-headTransitionTime;
    }

    public static final SelectType TYPE = SelectType.Clip;
}
