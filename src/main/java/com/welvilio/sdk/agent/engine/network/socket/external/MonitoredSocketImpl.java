package com.welvilio.sdk.agent.engine.network.socket.external;

import com.welvilio.agent.core.Agent;
import com.welvilio.agent.metric.LinkMetric;
import com.welvilio.agent.metric.MetricEvent;
import com.welvilio.agent.netmetric.SocketRecorder;
import com.welvilio.agent.socket.AgentRuntimeException;
import com.welvilio.agent.socket.SocketLinkProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketImpl;

/**
 * The SocketImpl SocketImplInstaller gives every new Socket: it hands each call to the platform's
 * own implementation (reached by reflection) and records the connection in a SocketRecorder:
 * connect time, bytes each way, and on close the whole as a "network" event. The platform's
 * fields (fd, address, ports) are copied across, so the Socket sees them as its own. Building one
 * throws AgentRuntimeException where the platform implementation cannot be reached, which keeps
 * the installer from installing.
 */
public final class MonitoredSocketImpl extends SocketImpl implements SocketLinkProvider {

    /**
     * All I/O runs through this; the fields of this object are only copies of its fields.
     */
    private final SocketImpl delegate;
    /**
     * One recorder per socket; both stream wrappers and getLink share it.
     */
    private final SocketRecorder recorder = new SocketRecorder();

    public MonitoredSocketImpl() {
        try {
            delegate = newPlatformImpl();
            // the platform fields must be readable, or nothing could be copied across
            field("fd").get(delegate);
        } catch (Throwable e) {
            // Throwable is caught so unchecked access errors from the reflection also surface as
            // AgentRuntimeException.
            throw new AgentRuntimeException(e);
        }
    }

    /**
     * java.net.PlainSocketImpl where it has a no-argument constructor (Android), otherwise
     * SocketImpl.createPlatformSocketImpl (newer Java).
     */
    private static SocketImpl newPlatformImpl() throws Exception {
        try {
            // The Android class is tried first; the fallback runs only when the class or its
            // constructor is absent.
            Constructor<?> constructor = Class.forName("java.net.PlainSocketImpl").getDeclaredConstructor();
            constructor.setAccessible(true);
            return (SocketImpl) constructor.newInstance();
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            Method method = SocketImpl.class.getDeclaredMethod("createPlatformSocketImpl", boolean.class);
            method.setAccessible(true);
            // A static method, hence the null target.
            return (SocketImpl) method.invoke(null, false);
        }
    }

    private static Field field(String name) throws NoSuchFieldException {
        // The fields are declared on SocketImpl, so one Field reads them on the delegate and on
        // this object alike.
        Field field = SocketImpl.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private Object call(String name, Class<?>[] types, Object... args) throws IOException {
        try {
            // Looked up on SocketImpl, where these protected methods are declared; invoke
            // dispatches to the delegate's override.
            Method method = SocketImpl.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(delegate, args);
        } catch (InvocationTargetException e) {
            // IOExceptions reach the Socket unchanged, as without monitoring; any other cause
            // becomes AgentRuntimeException.
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw new AgentRuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new AgentRuntimeException(e);
        }
    }

    /**
     * Copies the connection fields from one implementation to the other: from the platform's
     * after it changed them, or to it when a ServerSocket accepted straight into this one.
     */
    private void copyFields(SocketImpl from, SocketImpl to) {
        try {
            // SocketImpl's getters return these fields, so after copying this object reports the
            // delegate's connection.
            for (String name : new String[]{"fd", "address", "port", "localport"}) {
                field(name).set(to, field(name).get(from));
            }
        } catch (ReflectiveOperationException e) {
            throw new AgentRuntimeException(e);
        }
    }

    /**
     * A ServerSocket accepts straight into this implementation's fields; the platform one then
     * needs them too.
     */
    private void adoptAccepted() {
        try {
            // Identity check: an fd set here and different from the delegate's was written by an
            // accept; an equal one is already shared.
            if (fd != null && fd != field("fd").get(delegate)) {
                copyFields(this, delegate);
            }
        } catch (ReflectiveOperationException e) {
            throw new AgentRuntimeException(e);
        }
    }

    @Override
    protected void create(boolean stream) throws IOException {
        call("create", new Class<?>[]{boolean.class}, stream);
        // Copied after create so fd is set on this object too.
        copyFields(delegate, this);
    }

    @Override
    protected void connect(String host, int port) throws IOException {
        // Times only the delegate's connect; a connect that throws records nothing.
        long start = Agent.currentTime();
        call("connect", new Class<?>[]{String.class, int.class}, host, port);
        recorder.recordConnect(host, port, Agent.currentTime() - start);
        // The copy follows every call that changes the connection fields.
        copyFields(delegate, this);
    }

    @Override
    protected void connect(InetAddress address, int port) throws IOException {
        long start = Agent.currentTime();
        call("connect", new Class<?>[]{InetAddress.class, int.class}, address, port);
        // getHostAddress gives the literal address without a name lookup.
        recorder.recordConnect(address.getHostAddress(), port, Agent.currentTime() - start);
        copyFields(delegate, this);
    }

    @Override
    protected void connect(SocketAddress address, int timeout) throws IOException {
        long start = Agent.currentTime();
        call("connect", new Class<?>[]{SocketAddress.class, int.class}, address, timeout);
        InetSocketAddress inet = (InetSocketAddress) address;
        // getHostString gives the name as given, or the literal, without a reverse lookup.
        recorder.recordConnect(inet.getHostString(), inet.getPort(), Agent.currentTime() - start);
        copyFields(delegate, this);
    }

    @Override
    protected void bind(InetAddress host, int port) throws IOException {
        call("bind", new Class<?>[]{InetAddress.class, int.class}, host, port);
        // Bind sets the local port, so it is copied across.
        copyFields(delegate, this);
    }

    @Override
    protected void listen(int backlog) throws IOException {
        call("listen", new Class<?>[]{int.class}, backlog);
    }

    @Override
    protected void accept(SocketImpl s) throws IOException {
        // The delegate fills s's fields; when s is a MonitoredSocketImpl, adoptAccepted later
        // moves them into its own delegate.
        call("accept", new Class<?>[]{SocketImpl.class}, s);
    }

    @Override
    protected InputStream getInputStream() throws IOException {
        // Done before the streams are taken, or an accepted socket's delegate would have no fd.
        adoptAccepted();
        // A new wrapper per call, but every wrapper counts into the same recorder.
        return new SocketInputStreamWrapper(recorder, (InputStream) call("getInputStream", new Class<?>[0]));
    }

    @Override
    protected OutputStream getOutputStream() throws IOException {
        adoptAccepted();
        return new SocketOutputStreamWrapper(recorder, (OutputStream) call("getOutputStream", new Class<?>[0]));
    }

    @Override
    protected int available() throws IOException {
        return (Integer) call("available", new Class<?>[0]);
    }

    @Override
    protected void close() throws IOException {
        try {
            call("close", new Class<?>[0]);
        } finally {
            // In finally, so the connection is reported even when close throws.
            recorder.finish();
        }
    }

    @Override
    protected void shutdownInput() throws IOException {
        call("shutdownInput", new Class<?>[0]);
    }

    @Override
    protected void shutdownOutput() throws IOException {
        call("shutdownOutput", new Class<?>[0]);
    }

    @Override
    protected void sendUrgentData(int data) throws IOException {
        call("sendUrgentData", new Class<?>[]{int.class}, data);
    }

    @Override
    public void setOption(int optID, Object value) throws SocketException {
        // setOption is public, so no reflection is needed.
        delegate.setOption(optID, value);
    }

    @Override
    public Object getOption(int optID) throws SocketException {
        return delegate.getOption(optID);
    }

    @Override
    public LinkMetric getLink() {
        // Lets other layers add to this socket's recorder.
        return recorder;
    }

    @Override
    public void setListener(MetricEvent event) {
        recorder.setListener(event);
    }
}
