/*
 * Works out the app's folder paths on first use and keeps them. Only strings are built here; the
 * folders themselves are not created.
 */
package app.common2

import ktx.util.getApp
import java.io.File

/**
 * The app's storage folders: [rootPath] (also [dataDir]) holds templates, watermarks and results
 * under the app's external files folder ("JallaRix/"); [photoDir] the camera's photos;
 * [appDataPath] the private files folder. Each path ends with "/".
 */
class AppConfig private constructor() {

    val rootPath: String by lazy {
        // When external storage is not available, getExternalFilesDir returns null and the private
        // files folder is used instead.
        val base = getApp().getExternalFilesDir(null) ?: getApp().filesDir
        File(base, "JallaRix").absolutePath + "/"
    }

    val dataDir: String get() = rootPath

    val photoDir: String get() = rootPath + "Photos/"

    val appDataPath: String by lazy { getApp().filesDir.absolutePath + "/" }

    companion object {
        /**
         * Built eagerly with the class, while the paths stay lazy until first read.
         */
        private val INSTANCE = AppConfig()

        @JvmStatic
        fun getInstance(): AppConfig = INSTANCE
    }
}
