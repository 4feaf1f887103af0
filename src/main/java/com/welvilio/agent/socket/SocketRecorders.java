package com.welvilio.agent.socket;

import com.welvilio.agent.metric.LinkMetric;
import com.welvilio.agent.netmetric.SocketRecorder;

import java.net.Socket;

/**
 * Finds the recorder of a socket made while SocketImplInstaller was installed.
 */
public final class SocketRecorders {

    private SocketRecorders() {
    }

    /**
     * The socket's recorder, or null when the socket is not monitored.
     */
    public static SocketRecorder find(Socket socket) {
        LinkMetric link = socket == null ? null : SocketLink.getLinkFromSocket(socket);
        // A null socket, no link, or a LinkMetric of another kind all give null.
        return link instanceof SocketRecorder ? (SocketRecorder) link : null;
    }
}
