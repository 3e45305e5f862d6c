package com.velmetix.crop.bean;

/**
 * 数据源状态
 */
public enum DataSourceState {

    /**
     * 由播放器进度改变引起的数据源更新
     */
    PlayerProgress,

    /**
     * 由缩略图预览线进度改变引起的数据源更新
     */
    PreviewOffset,

    /**
     * 由裁剪进度改变引起的数据源更新
     */
    TrimProgress
}
