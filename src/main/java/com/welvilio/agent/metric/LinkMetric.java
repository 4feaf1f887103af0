package com.welvilio.agent.metric;

/**
 * What a monitored socket records about its connection; SocketRecorder is the one kind.
 */
public abstract class LinkMetric {
}
