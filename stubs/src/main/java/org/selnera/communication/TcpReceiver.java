/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.communication;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.selnera.enums.EIpConnectionType;
import org.selnera.exception.TdpProtocolException;
import org.selnera.messages.TdpMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Listens on a TCP port on all interfaces and serves one controller at a time. */
public class TcpReceiver extends IpReceiver {
    private static final Logger LOG = LoggerFactory.getLogger(TcpReceiver.class);

    private volatile ServerSocket server;
    private volatile Socket client;
    private DataInputStream in;

    /**
     * @param port port to listen on
     * @param timeout socket read timeout in ms
     */
    public TcpReceiver(int port, int timeout) {
        super(port, timeout);
    }

    @Override
    public void start() throws IOException {
        server = new ServerSocket(port);
        server.setSoTimeout(timeout);
    }

    @Override
    public EIpConnectionType getConnectionType() {
        return EIpConnectionType.TCP;
    }

    @Override
    public List<TdpMessage> receive() throws IOException {
        if (server == null || server.isClosed()) {
            throw new SocketException("TCP port " + port + " is not open");
        }
        try {
            if (client == null) {
                client = server.accept();
                client.setSoTimeout(timeout);
                in = new DataInputStream(new BufferedInputStream(client.getInputStream()));
            }
            // Wait for the first byte of a frame without taking it, so a timeout leaves the stream in step.
            in.mark(1);
            if (in.read() < 0) {
                closeClient();
                return null;
            }
            in.reset();
        } catch (SocketTimeoutException e) {
            return null;
        } catch (IOException e) {
            if (server.isClosed()) {
                throw e;
            }
            // The controller went away: the next one is accepted.
            closeClient();
            return null;
        }
        List<TdpMessage> batch = new ArrayList<>();
        try {
            do {
                batch.add(TdpMessage.read(in));
            } while (in.available() > 0);
        } catch (TdpProtocolException | IOException e) {
            LOG.warn("Dropped a frame that does not decode; closing the connection", e);
            closeClient();
        }
        return batch;
    }

    @Override
    public void send(List<TdpMessage> messages) throws IOException {
        Socket peer = client;
        if (peer != null) {
            OutputStream out = peer.getOutputStream();
            for (TdpMessage message : messages) {
                out.write(message.toBytes());
            }
            out.flush();
        }
    }

    @Override
    public void close() {
        closeClient();
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException e) {
            LOG.warn("Cannot close TCP port", e);
        }
    }

    private void closeClient() {
        Socket peer = client;
        client = null;
        try {
            if (peer != null) {
                peer.close();
            }
        } catch (IOException e) {
            LOG.warn("Cannot close TCP connection", e);
        }
    }
}
