/*
 * Keeps the engine thread's queue free of duplicates: offer first drops any waiting runnable equal
 * to the new one, then appends the new one.
 */
package com.dordeno.mobile.engine.work;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Work queue of the engine thread. A runnable equal to one still waiting (the same unique operate
 * class, see _EngineWorkRunnable) replaces it, so only the newest of a burst runs.
 */
public class BoundedWorkQueue extends LinkedBlockingQueue<Runnable> {

    @Override
    public boolean offer(Runnable runnable) {
        // remove uses equals, so the newcomer goes to the tail rather than into the old runnable's
        // place.
        remove(runnable);
        return super.offer(runnable);
    }
}
