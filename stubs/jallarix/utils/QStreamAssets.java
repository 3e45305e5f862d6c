package jallarix.utils;

import android.content.res.AssetManager;

/** Stand-in for the absent video engine SDK class QStreamAssets (device engine: nothing is rendered or decoded): only the members the tree calls. */
public class QStreamAssets {
    public static AssetManager mAssetManager;

    /** The engine's native asset reader: the stand-in only keeps the manager. */
    public static int native_Init(String name, AssetManager assetManager) {
        mAssetManager = assetManager;
        return 0;
    }
}
