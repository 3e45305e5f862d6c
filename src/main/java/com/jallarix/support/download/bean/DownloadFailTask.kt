/*
 * Pairs a DownloadTask with a DownloadFailException, so both travel together as one value.
 */
package com.jallarix.support.download.bean

import androidx.annotation.Keep

@Keep
class DownloadFailTask(val task: DownloadTask, val error: DownloadFailException)
