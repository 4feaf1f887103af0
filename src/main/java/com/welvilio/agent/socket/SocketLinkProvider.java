/*
 * Socket implementations expose their LinkMetric through this and accept a MetricEvent;
 * SocketLink.getLinkFromSocket checks for it.
 */
package com.welvilio.agent.socket;

import com.welvilio.agent.metric.LinkMetric;
import com.welvilio.agent.metric.MetricEvent;

public abstract interface SocketLinkProvider
{
  public abstract LinkMetric getLink();
  
  public abstract void setListener(MetricEvent event);
}
