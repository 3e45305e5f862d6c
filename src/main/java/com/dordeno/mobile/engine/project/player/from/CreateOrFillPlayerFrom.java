/*
 * Data-free enum; reordering its constants changes their ordinal values.
 */
package com.dordeno.mobile.engine.project.player.from;

/**
 * Why the player is being created or refilled.
 */
public enum CreateOrFillPlayerFrom {
    SurfaceChanged,
    fillPlayer,
    fillStoryBoard,
    rebuild
}
