/*
 * Holds the network event info, a type code and the creation time for one socket link. A static
 * helper reaches a Socket's underlying SocketImpl by reflection and returns its LinkMetric when
 * that implementation is a SocketLinkProvider.
 */
package com.welvilio.agent.socket;

import com.welvilio.agent.core.AgentCore;
import com.welvilio.agent.log.AgentLog;
import com.welvilio.agent.metric.LinkMetric;
import com.welvilio.agent.util.ReflectionUtils;
import com.welvilio.sdk.agent.business.entity.NetworkEventInfoBean;

import java.net.Socket;
import java.net.SocketImpl;

public class SocketLink
{
  private NetworkEventInfoBean eventInfo;
  private long startTime;
  private int type;
  
  /**
   * Leaves eventInfo null, and type and startTime zero.
   */
  public SocketLink() {}
  
  public SocketLink(NetworkEventInfoBean eventInfo, int type)
  {
    this.eventInfo = eventInfo;
    this.type = type;
    // The start time is taken from the agent's clock at construction, not when the connection
    // opens.
    this.startTime = AgentCore.currentTime();
  }
  
  /**
   * Returns null when the impl is not a SocketLinkProvider or reflection fails; failures are
   * logged, never thrown.
   */
  public static LinkMetric getLinkFromSocket(Socket socket)
  {
    try
    {
      // read the socket's private "impl" field to reach the installed implementation
      SocketImpl socketImpl = (SocketImpl)ReflectionUtils.getFieldValue(socket, "impl");
      if ((socketImpl instanceof SocketLinkProvider)) {
        return ((SocketLinkProvider)socketImpl).getLink();
      }
    }
    catch (Throwable throwable)
    {
      AgentLog.info("SocketLink getSocketImpl error: " + throwable);
    }
    return null;
  }
  
  public NetworkEventInfoBean getEventInfo()
  {
    return this.eventInfo;
  }
  
  public long getStartTime()
  {
    return this.startTime;
  }
  
  public int getType()
  {
    return this.type;
  }
}
