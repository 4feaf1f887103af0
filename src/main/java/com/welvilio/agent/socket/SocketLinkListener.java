/*
 * Single-method callback that takes a MetricEvent through setListener.
 */
package com.welvilio.agent.socket;

import com.welvilio.agent.metric.MetricEvent;

public abstract interface SocketLinkListener
{
  public abstract void setListener(MetricEvent event);
}
