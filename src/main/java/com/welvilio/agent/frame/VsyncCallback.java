/*
 * Passes each Choreographer frame time, in nanoseconds, to the FrameMonitor's onFrame with a fixed
 * second argument of 0.
 */
package com.welvilio.agent.frame;

import android.view.Choreographer;

final class VsyncCallback implements Choreographer.FrameCallback {
    private FrameMonitor owner;

    VsyncCallback(FrameMonitor monitor) {
        this.owner = monitor;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        this.owner.onFrame(frameTimeNanos, 0L);
    }
}
