/*
 * Installs a JVM-wide SocketImplFactory so that plain Sockets created afterwards get a
 * MonitoredSocketImpl. A static flag makes repeated calls return true without installing again.
 */
package com.welvilio.agent.socket;

import com.welvilio.sdk.agent.engine.network.socket.external.MonitoredSocketImpl;

import java.net.Socket;
import java.net.SocketImpl;
import java.net.SocketImplFactory;

public final class SocketImplInstaller
  implements SocketImplFactory
{
  private static boolean installed = false;
  
  public static boolean install()
  {
    if (installed) {
      return installed;
    }
    SocketImplInstaller installer = new SocketImplInstaller();
    try
    {
      // make sure an implementation can be created before installing the factory
      installer.createSocketImpl();
      // The JDK accepts this factory only once per JVM and throws otherwise. That failure lands in
      // the catch, and installed stays false.
      Socket.setSocketImplFactory(installer);
      installed = true;
      return true;
    }
    catch (Throwable throwable)
    {
      return installed;
    }
  }
  
  public final SocketImpl createSocketImpl()
  {
    return new MonitoredSocketImpl();
  }
}
