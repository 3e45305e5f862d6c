package com.welvilio.face.base.module.edit.bean;

/**
 * The editor's boards (TabStateManager opens one at a time): the blank board with the clip tools,
 * canvas, face swap and the pay-to-export board; UNKNOWN when no board was open before.
 */
public enum BoardType {
    UNKNOWN,
    BLANK,
    CANVAS,
    FACE_SWAP,
    BILLING_VIEW
}
