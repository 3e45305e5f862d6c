package timeline;

import com.dordeno.jallarix.supertimeline.bean.MusicBean;
import com.dordeno.jallarix.supertimeline.listener.TimeLineMusicListener;

import java.util.LinkedList;

/**
 * Declares the operations a timeline offers on MusicBean entries. They cover lookup by path,
 * listing and index access, and adding, removing, moving and refreshing. They also cover
 * selection, ranges with trim offset and align mode, keyframes, clearing, one enable switch for
 * all music, and one TimeLineMusicListener.
 */
public interface MusicOperator {

    MusicBean findMusic(String path);

    LinkedList<MusicBean> getMusics();

    int[] getMusicIndexes();

    void addMusic(MusicBean musicBean);

    void removeMusic(MusicBean musicBean);

    void moveMusic(MusicBean musicBean, int toIndex);

    void refreshMusic(MusicBean musicBean);

    /**
     * Takes no bean, so it applies to music as a whole.
     */
    void setMusicEnabled(boolean enabled);

    void setMusicListener(TimeLineMusicListener globalListener);

    void selectMusic(MusicBean musicBean);

    void setMusicRange(MusicBean musicBean, long startVal, long endVal, long trimOffset, int alignModeVal);

    void setMusicKeyframes(MusicBean musicBean, int type, Float[] values);

    void clearMusic();
}
