/*
 * Wraps AssetCopyUtils with a destination inside filesDir; a null context returns false and copies
 * nothing.
 */
package assets

import android.content.Context
import com.dordeno.mobile.component.utils.AssetCopyUtils
import java.io.File

/** Copies of bundled assets into the app's files folder. */
object AssetUtils {

    /** Copies the asset to files/<name> (skipped when an identical copy is there). */
    @JvmStatic
    fun copyAssert(context: Context?, assetPath: String, name: String): Boolean {
        if (context == null) return false
        // The target is filesDir/name; for example, name "a.json" copies to files/a.json.
        return AssetCopyUtils.copyAsset(context, assetPath, File(context.filesDir, name).path, context.assets)
    }
}
