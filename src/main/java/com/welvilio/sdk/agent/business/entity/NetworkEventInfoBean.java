package com.welvilio.sdk.agent.business.entity;

/**
 * One socket connection: where it went, how long connecting and the TLS handshake took (ms) and
 * how many bytes went each way.
 */
public class NetworkEventInfoBean {
    /**
     * After a connect by InetAddress this is the numeric address, not a host name.
     */
    public String mHost;
    public int mPort;
    public long mConnectTimeMs;
    public long mHandshakeTimeMs;
    public long mSendBytes;
    public long mReceiveBytes;
}
