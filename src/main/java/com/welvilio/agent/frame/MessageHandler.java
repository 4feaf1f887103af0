/*
 * Runs on the given looper and routes messages to the FrameMonitor: what 0 hands the Long obj to
 * onTick, 1 hands it to onBlockStart, and 2 calls stop.
 */
package com.welvilio.agent.frame;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MessageHandler extends Handler {
    private FrameMonitor owner;

    MessageHandler(FrameMonitor monitor, Looper looper) {
        super(looper);
        this.owner = monitor;
    }

    @Override
    public final void handleMessage(Message message) {
        // Any message without an obj is dropped, including a stop message.
        if (message.obj == null) {
            return;
        }
        switch (message.what) {
            case 0:
                this.owner.onTick(((Long) message.obj).longValue());
                return;
            case 1:
                this.owner.onBlockStart((Long) message.obj);
                return;
            case 2:
                this.owner.stop();
                break;
            default:
                break;
        }

    }
}
