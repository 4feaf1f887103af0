package com.welvilio.agent.metric;

import com.welvilio.sdk.agent.business.entity.NetworkEventInfoBean;

/**
 * Told the figures of a socket connection once it is closed.
 */
public interface MetricEvent {

    /**
     * Called at most once per connection, from SocketRecorder.finish, while the recorder's monitor
     * is held.
     */
    void onMetric(NetworkEventInfoBean info);
}
