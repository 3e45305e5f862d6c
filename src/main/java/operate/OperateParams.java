/*
 * A plain pair of the player's fill source and an int progress, both public and mutable, and
 * getProgress reads that same field.
 */
package operate;

import com.dordeno.mobile.engine.project.player.from.CreateOrFillPlayerFrom;

/**
 * Result of a player load: where it came from and the position it was filled at.
 */
public class OperateParams {
    public CreateOrFillPlayerFrom from;
    public int progress;

    public OperateParams(CreateOrFillPlayerFrom from, int progress) {
        this.from = from;
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
