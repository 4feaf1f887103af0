package com.welvilio.sdk.agent.engine.network.socket.external;

import com.welvilio.agent.netmetric.SocketRecorder;

import java.io.IOException;
import java.io.InputStream;

/**
 * A socket's input stream that counts the bytes read into its recorder.
 */
final class SocketInputStreamWrapper extends InputStream {

    private final SocketRecorder recorder;
    private final InputStream in;

    SocketInputStreamWrapper(SocketRecorder recorder, InputStream in) {
        this.recorder = recorder;
        this.in = in;
    }

    @Override
    public int read() throws IOException {
        int b = in.read();
        // -1 marks end of stream, not a byte, so nothing is counted.
        if (b != -1) {
            recorder.addReceived(1);
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        // InputStream.read(byte[]) calls this method, so that form is counted here too.
        int n = in.read(buffer, offset, length);
        // 0 and -1 add nothing; only bytes actually read are counted.
        if (n > 0) {
            recorder.addReceived(n);
        }
        return n;
    }

    @Override
    public int available() throws IOException {
        return in.available();
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
