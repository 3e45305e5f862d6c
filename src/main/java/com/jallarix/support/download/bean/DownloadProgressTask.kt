/*
 * Pairs a DownloadTask with a Float progress value; the constructor does no range check.
 */
package com.jallarix.support.download.bean

import androidx.annotation.Keep

@Keep
class DownloadProgressTask(val task: DownloadTask, val progress: Float)
