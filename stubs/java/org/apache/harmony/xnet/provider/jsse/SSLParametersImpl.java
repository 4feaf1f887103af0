/*
 * Stand-in for Android's old internal org.apache.harmony.xnet.provider.jsse.SSLParametersImpl,
 * which no registry serves; only what the SDK's SslSocketWrapper uses (the type, passed through).
 */
package org.apache.harmony.xnet.provider.jsse;

/** The TLS settings a wrapped socket is built with; this stand-in carries none. */
public class SSLParametersImpl {
}
