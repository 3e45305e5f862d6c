/*
 * Implemented by each preprocessing handler so that LocalPre can free it through release.
 */
package com.dordeno.mobile.engine.composite.local.localpre;

public interface Releasable {
    void release();
}
