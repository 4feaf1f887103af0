package com.welvilio.agent.netmetric;

import com.welvilio.agent.metric.MetricEvent;

/**
 * Another name for {@link MetricEvent}, used by the TLS socket wrapper.
 */
public interface SocketRecorderListener extends MetricEvent {
}
