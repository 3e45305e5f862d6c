package com.velmetix.crop.bean;

public enum PreviewOffsetType {
    UserTouch,  // 用户手动触发的时间预览
    Other       // 其他情况, 比如通过程序来进行暂停, 播放等切换播放头
}
