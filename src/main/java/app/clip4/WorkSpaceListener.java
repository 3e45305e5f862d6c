/*
 * Declares callbacks for an engine workspace being loaded or closed, and bundles the data of a
 * seek request: a seek type, a progress value, a player SeekBoy object and a from value.
 */
package app.clip4;

import androidx.annotation.NonNull;

import com.dordeno.mobile.engine.project.IQEWorkSpace;
import com.dordeno.mobile.engine.project.player.IPlayerAPI;

/**
 * 工作区监听
 *
 */
public interface WorkSpaceListener {

    /**
     * Every field is public and mutable, and the constructor stores its four arguments as given,
     * without checking that type is one of the SEEK_TYPE constants 1 to 4.
     */
    class SeekRequest {
        public final static int SEEK_TYPE_1 = 1;
        public final static int SEEK_TYPE_2 = 2;
        public final static int SEEK_TYPE_3 = 3;
        public final static int SEEK_TYPE_4 = 4;

        public int type; // seek类型
        public int progress;
        public IPlayerAPI.Control.SeekBoy seekBoy;
        public int from;

        public SeekRequest(int type, int progress, IPlayerAPI.Control.SeekBoy seekBoy, int from) {
            this.type = type;
            this.progress = progress;
            this.seekBoy = seekBoy;
            this.from = from;
        }
    }

    void onWorkSpaceLoaded(@NonNull IQEWorkSpace workSpace);

    void onWorkSpaceClosed(@NonNull IQEWorkSpace workSpace);

}
