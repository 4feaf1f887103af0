package com.welvilio.agent.socket;

import com.welvilio.agent.netmetric.SocketRecorderListener;

/**
 * A socket whose recorder takes a listener.
 */
public interface ListenableSocket {

    /**
     * The listener is a MetricEvent, so it can be handed to SocketRecorder.setListener.
     */
    void setListener(SocketRecorderListener listener);
}
