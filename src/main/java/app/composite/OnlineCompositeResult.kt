package app.composite

/**
 * 在线人语合成结果
 */
data class OnlineCompositeResult(
    var localPath: String?,
    var remoteUrl: String?,
    var coverUrl: String?,
    var ttid: String?,
    var isVideo: Boolean = true,
)
