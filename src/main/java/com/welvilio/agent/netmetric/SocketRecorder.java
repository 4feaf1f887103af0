package com.welvilio.agent.netmetric;

import com.welvilio.agent.core.Agent;
import com.welvilio.agent.metric.LinkMetric;
import com.welvilio.agent.metric.MetricEvent;
import com.welvilio.sdk.agent.business.entity.NetworkEventInfoBean;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Records one socket connection: connect and TLS handshake times (ms) and the bytes read and
 * written through its streams. When the socket closes, the figures go to the listener, if any,
 * and to the agent as a "network" event.
 */
public final class SocketRecorder extends LinkMetric {

    private final NetworkEventInfoBean info = new NetworkEventInfoBean();
    private final AtomicLong sent = new AtomicLong();
    private final AtomicLong received = new AtomicLong();
    private volatile MetricEvent listener;
    /**
     * Guarded by the recorder's monitor and set only inside finish.
     */
    private boolean finished;

    public void recordConnect(String host, int port, long ms) {
        info.mHost = host;
        info.mPort = port;
        info.mConnectTimeMs = ms;
    }

    public void recordHandshake(String host, int ms) {
        // A host from recordConnect is kept; the handshake host fills in only when no connect was
        // recorded.
        if (info.mHost == null) {
            info.mHost = host;
        }
        info.mHandshakeTimeMs = ms;
    }

    public void addSent(long bytes) {
        // Atomic, so counts from concurrent stream calls are not lost.
        sent.addAndGet(bytes);
    }

    public void addReceived(long bytes) {
        received.addAndGet(bytes);
    }

    public void setListener(MetricEvent listener) {
        this.listener = listener;
    }

    /**
     * Hands the figures on, once; a socket that never connected reports nothing.
     */
    public synchronized void finish() {
        // A null host means neither recordConnect nor recordHandshake has run.
        if (finished || info.mHost == null) {
            return;
        }
        finished = true;
        info.mSendBytes = sent.get();
        info.mReceiveBytes = received.get();
        if (listener != null) {
            listener.onMetric(info);
        }
        // The listener gets the figures even when the agent is disabled.
        if (Agent.getInstance().isEnabled()) {
            Agent.getInstance().addEvent("network", info);
        }
    }
}
