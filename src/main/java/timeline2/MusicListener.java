/*
 * Callbacks from the music track: selection changes and selection of a music clip or music bean.
 * Drags arrive as bean, location and x/y offsets. Trims arrive with new start and end, scale,
 * action and location.
 */
package timeline2;

import com.dordeno.jallarix.supertimeline.TimeLineAction;
import com.dordeno.jallarix.supertimeline.bean.ClipBean;
import com.dordeno.jallarix.supertimeline.bean.MusicBean;
import com.dordeno.jallarix.supertimeline.listener.TimeLineMusicListener;

public interface MusicListener {
    // selected music

    void onMusicSelectionChanged(boolean fromUser);

    void onMusicClipSelected(ClipBean bean);

    void onMusicSelected(MusicBean selectBean);

    // move music
    void onMusicMoved(MusicBean dragBean, TimeLineMusicListener.Location type, float xMove, float yMove);

    // trim
    void onMusicTrimmed(MusicBean dragBean, long start, long end, long curScale, TimeLineAction action, TimeLineMusicListener.Location type);
}
