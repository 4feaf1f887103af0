package com.welvilio.agent.logging;

/**
 * Another name for {@link com.welvilio.agent.log.AgentLogger}, used by the WebView bridges.
 */
public class SdkLogger extends com.welvilio.agent.log.AgentLogger {
}
