/*
 * Tests ZSGameSdkEngine's task queue against the running server: each request returns an id that
 * cancelTask accepts, a cancelled task that is still waiting reports onAsyncCancel, and a
 * shut-down engine returns -1 for new requests. The handler records each outcome in heard.
 */
package com.selrenix.zssuper.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selrenix.zssuper.protocol.sdk.ZSGameSdkEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZSGameHttpEngineTest extends SdkTestBase {

    private ZSGameHttpResponseSimpleHandler recording(String name) {
        return new ZSGameHttpResponseSimpleHandler() {
            @Override
            public void onAsyncResponseSuccess(int requestCode, ZSGameResponseResult result) {
                // Records "answered" on success, or otherwise the result's state message.
                heard.add(name + " " + (result.isSuccess() ? "answered" : result.getStateMessage()));
            }

            @Override
            public void onAsyncCancel(int requestCode) {
                heard.add(name + " cancelled");
            }
        };
    }

    @Test
    public void cancelledTaskIsReportedAsCancelled() throws Exception {
        ZSGameSdkEngine engine = ZSGameSdkEngine.getInstance();
        // The first request runs against the server; the wait for the second one's cancel is
        // followed by a check that the first has answered.
        engine.getInitInfo(recording("first"));
        // The engine runs one task at a time, so the second is still queued when it is cancelled.
        engine.cancelTask(engine.getInitInfo(recording("second")));
        awaitHeard("second cancelled");
        assertTrue(heard.contains("first answered"));
    }

    @Test
    public void shutdownStopsTakingTasks() throws Exception {
        ZSGameSdkEngine engine = ZSGameSdkEngine.getInstance();
        assertFalse(engine.isShutdown());
        // The finally block nulls the engine instance even if an assertion fails, so later tests
        // do not get a shut-down engine.
        engine.shutdown();
        try {
            assertTrue(engine.isShutdown());
            assertEquals(-1, engine.getInitInfo(recording("late")));
        } finally {
            setStatic(ZSGameSdkEngine.class, "instance", null);
        }
    }
}
