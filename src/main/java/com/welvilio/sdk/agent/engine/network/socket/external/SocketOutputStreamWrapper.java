package com.welvilio.sdk.agent.engine.network.socket.external;

import com.welvilio.agent.netmetric.SocketRecorder;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A socket's output stream that counts the bytes written into its recorder.
 */
final class SocketOutputStreamWrapper extends OutputStream {

    private final SocketRecorder recorder;
    private final OutputStream out;

    SocketOutputStreamWrapper(SocketRecorder recorder, OutputStream out) {
        this.recorder = recorder;
        this.out = out;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        // Counted after the write returns, so a write that throws adds nothing.
        recorder.addSent(1);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);
        // The whole length is counted; OutputStream.write(byte[]) calls this method, so that form
        // is counted here too.
        recorder.addSent(length);
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
