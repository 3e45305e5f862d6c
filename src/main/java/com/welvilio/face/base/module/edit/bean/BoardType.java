/*
 * Lists the editor's boards with two flags each that tell how a board lives. Only BLANK has either
 * flag set.
 */
package com.welvilio.face.base.module.edit.bean;

/**
 * The editor's boards (TabStateManager opens one at a time): the blank board with the clip tools,
 * canvas, face swap and the pay-to-export board; UNKNOWN when no board was open before.
 */
public enum BoardType {
    UNKNOWN(false, false),
    BLANK(true, true),
    CANVAS(false, false),
    FACE_SWAP(false, false),
    BILLING_VIEW(false, false);

    // A permanent board lives for the whole editor session (TabStateManager creates BLANK up
    // front); the others are transient and stacked above it. A reused transient board is kept
    // cached after it is closed.
    private final boolean permanent;
    private final boolean reuse;

    /**
     * Both flags are fixed for each constant and are read through isPermanent and isReuse.
     */
    BoardType(boolean permanent, boolean reuse) {
        this.permanent = permanent;
        this.reuse = reuse;
    }

    public boolean isPermanent() {
        return permanent;
    }

    public boolean isReuse() {
        return reuse;
    }
}
