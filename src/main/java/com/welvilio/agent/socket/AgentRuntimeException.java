/*
 * Unchecked exception for the socket package, built from either a message or a cause.
 */
package com.welvilio.agent.socket;

public final class AgentRuntimeException
  extends RuntimeException
{
  private AgentRuntimeException(String message, Throwable cause)
  {
    super(message, (Throwable)null);
  }
  
  public AgentRuntimeException(Throwable cause)
  {
    super(cause);
  }
  
  /**
   * Only the message is kept; no cause is attached.
   */
  public AgentRuntimeException(String message)
  {
    this(message, null);
  }
}
