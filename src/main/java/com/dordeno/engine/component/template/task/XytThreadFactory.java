/*
 * Makes each executor thread with a numbered name and otherwise default settings.
 */
package com.dordeno.engine.component.template.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the worker threads of the xyt template executor (install, uninstall, scans).
 */
public class XytThreadFactory implements ThreadFactory {
    /**
     * The counter is atomic and starts at 1, so names stay distinct under concurrent calls:
     * xyt-template-1, xyt-template-2 and so on.
     */
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "xyt-template-" + count.getAndIncrement());
    }
}
