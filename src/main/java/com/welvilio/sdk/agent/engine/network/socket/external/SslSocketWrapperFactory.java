package com.welvilio.sdk.agent.engine.network.socket.external;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

import org.apache.harmony.xnet.provider.jsse.SSLParametersImpl;

/**
 * The SSLSocketFactory Agent.start installs as HttpsURLConnection's default: TLS over an existing
 * socket is an SslSocketWrapper, every other call goes to the platform's default factory.
 */
public final class SslSocketWrapperFactory extends SSLSocketFactory {

    /**
     * Fetched once when this factory is built; every call other than the layered one uses this
     * instance.
     */
    private final SSLSocketFactory platform = (SSLSocketFactory) SSLSocketFactory.getDefault();

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Only TLS layered over an already connected socket is wrapped, and each call gets its own
        // new SSLParametersImpl.
        return new SslSocketWrapper(socket, host, port, autoClose, new SSLParametersImpl());
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Same suites as the platform, so callers see no difference.
        return platform.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return platform.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return platform.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return platform.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return platform.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
        return platform.createSocket(host, port, localHost, localPort);
    }
}
