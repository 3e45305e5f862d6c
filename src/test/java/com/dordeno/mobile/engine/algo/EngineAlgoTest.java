/*
 * Checks that EngineAlgo stops serving a handle once it is released. The static handle-to-type map
 * is seeded directly instead of creating a real algorithm.
 */
package com.dordeno.mobile.engine.algo;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineAlgoTest {

    @After
    public void tearDown() {
        // The map is static, so it is cleared after each test to keep entries from leaking into
        // other tests in the same process.
        EngineAlgo.algoTypesByHandle.clear();
    }

    @Test
    public void releasedHandleIsNoLongerForwarded() {
        EngineAlgo.algoTypesByHandle.put(77L, 99);
        // A registered handle returns 2000. After Release, both ForwardProcess and GetProp return
        // 2002 for the same handle.
        assertEquals(2000, EngineAlgo.ForwardProcess(77L));

        EngineAlgo.Release(77L);
        assertEquals(2002, EngineAlgo.ForwardProcess(77L));
        assertEquals(2002, EngineAlgo.GetProp(77L, 1, 0L));
    }
}
