package com.welvilio.agent.logging;

/**
 * Another name for {@link com.welvilio.agent.log.AgentLogger}, used by the device-state code.
 */
public class AgentLogger extends com.welvilio.agent.log.AgentLogger {
}
