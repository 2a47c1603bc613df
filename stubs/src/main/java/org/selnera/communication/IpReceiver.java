/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.communication;

import java.net.InetSocketAddress;

/** What the TCP and UDP receivers share: the port they listen on, on all interfaces, and the read timeout. */
abstract class IpReceiver implements IStartableConnection {
    /** Port to listen on. */
    protected final int port;
    /** Socket read timeout in ms, so that a waiting read notices a stop. */
    protected final int timeout;

    IpReceiver(int port, int timeout) {
        this.port = port;
        this.timeout = timeout;
    }

    @Override
    public String getIpAddress() {
        return new InetSocketAddress(port).getAddress().getHostAddress();
    }

    @Override
    public int getPort() {
        return port;
    }
}
