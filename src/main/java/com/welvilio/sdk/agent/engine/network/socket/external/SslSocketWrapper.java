/*
 * Reports SSL handshake time and stream traffic for a socket to a SocketRecorder. The constructor
 * takes the recorder SocketRecorders holds for the underlying socket, or a new one. That recorder
 * then gets handshake timings, backs both stream wrappers and takes the listener from setListener.
 */
package com.welvilio.sdk.agent.engine.network.socket.external;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import com.welvilio.agent.core.Agent;
import com.welvilio.agent.logging.SdkLogUtil;
import com.welvilio.agent.netmetric.SocketRecorder;
import com.welvilio.agent.netmetric.SocketRecorderListener;
import com.welvilio.agent.socket.ListenableSocket;
import com.welvilio.agent.socket.SocketRecorders;

import org.apache.harmony.xnet.provider.jsse.OpenSSLSocketImplWrapper;
import org.apache.harmony.xnet.provider.jsse.SSLParametersImpl;

/**
 * 启用ssl的socket包装器
 */
public final class SslSocketWrapper extends OpenSSLSocketImplWrapper implements ListenableSocket {

    private SocketRecorder recorder;
    /**
     * The host name from the constructor, used as the label for recordHandshake.
     */
    private String url;

    protected SslSocketWrapper(Socket socket, String hostName, int port,
            boolean autoClose, SSLParametersImpl sslParameters)
            throws IOException {
        super(socket, hostName, port, autoClose, sslParameters);

        // super的构造必须放第一行
        SocketRecorder recorder = SocketRecorders.find(socket);
        // With no recorder registered for the socket a fresh one is used, so later calls never see
        // a null recorder.
        if (recorder != null) {
            this.recorder = recorder;
        } else {
            this.recorder = new SocketRecorder();
        }

        this.url = hostName;
    }

    /**
     * Repeats the constructor's lookup; a listener set earlier stays on the recorder being
     * replaced.
     */
    private void attachMetrics(Socket socket) {
        SocketRecorder recorder = SocketRecorders.find(socket);
        if (recorder != null) {
            this.recorder = recorder;
        } else {
            this.recorder = new SocketRecorder();
        }
    }

    public void startHandshake() throws IOException {
        try {
            long start = Agent.currentTime();
            super.startHandshake();

            long stop = Agent.currentTime();
            // Narrowed to int: start 1000 and stop 1250 records 250.
            int diff = (int) (stop - start);
            recorder.recordHandshake(url, diff);
        } catch (IOException ie) {
            throw ie;
        }
    }

    public InputStream getInputStream() throws IOException {
        try {
            InputStream is = super.getInputStream();
            if (is == null) {
                return null;
            }
            // Already-wrapped streams are returned as they are, so wrappers never nest.
            if (is instanceof SocketInputStreamWrapper) {
                // already wrapped
                return is;
            }
            return new SocketInputStreamWrapper(recorder, is);
        } catch (Throwable e) {
            SdkLogUtil.error("bopenSSLSocketImplWrapper error:" + e);
        }
        return super.getInputStream();
    }

    /**
     * This follows the same rules as getInputStream, for the output side.
     */
    public OutputStream getOutputStream() throws IOException {
        try {
            OutputStream os = super.getOutputStream();
            if (os == null) {
                return null;
            }
            if (os instanceof SocketOutputStreamWrapper) {
                // already wrapped
                return os;
            }
            return new SocketOutputStreamWrapper(recorder, os);
        } catch (Throwable e) {
            SdkLogUtil.error("bopenSSLSocketImplWrapper error:" + e);
        }
        return super.getOutputStream();
    }

    /**
     * The recorder may be the one shared with the underlying socket through SocketRecorders.
     */
    @Override
    public final void setListener(SocketRecorderListener l) {
        recorder.setListener(l);
    }

}
