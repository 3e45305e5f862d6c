/*
 * Holds a DownloadTask in one value; the class is open, so subclasses can extend it.
 */
package com.jallarix.support.download.bean

import androidx.annotation.Keep

@Keep
open class DownloadCompletedTask(val task: DownloadTask)
