/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.communication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.selnera.enums.EIpConnectionType;
import org.selnera.exception.TdpProtocolException;
import org.selnera.messages.TdpMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Listens on a UDP port on all interfaces; a datagram holds one or more whole frames. */
public class UdpReceiver extends IpReceiver {
    private static final Logger LOG = LoggerFactory.getLogger(UdpReceiver.class);

    private volatile DatagramSocket socket;
    private volatile SocketAddress peer;

    /**
     * @param port port to listen on
     * @param timeout socket read timeout in ms
     */
    public UdpReceiver(int port, int timeout) {
        super(port, timeout);
    }

    @Override
    public void start() throws IOException {
        socket = new DatagramSocket(port);
        socket.setSoTimeout(timeout);
    }

    @Override
    public EIpConnectionType getConnectionType() {
        return EIpConnectionType.UDP;
    }

    @Override
    public List<TdpMessage> receive() throws IOException {
        if (socket == null || socket.isClosed()) {
            throw new SocketException("UDP port " + port + " is not open");
        }
        DatagramPacket packet = new DatagramPacket(new byte[0xFFFF], 0xFFFF);
        try {
            socket.receive(packet);
        } catch (SocketTimeoutException e) {
            return null;
        }
        peer = packet.getSocketAddress();
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(packet.getData(), 0, packet.getLength()));
        List<TdpMessage> batch = new ArrayList<>();
        try {
            while (in.available() > 0) {
                batch.add(TdpMessage.read(in));
            }
        } catch (TdpProtocolException | IOException e) {
            LOG.warn("Dropped a frame that does not decode", e);
        }
        return batch;
    }

    @Override
    public void send(List<TdpMessage> messages) throws IOException {
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        for (TdpMessage message : messages) {
            frames.writeBytes(message.toBytes());
        }
        socket.send(new DatagramPacket(frames.toByteArray(), frames.size(), peer));
    }

    @Override
    public void close() {
        if (socket != null) {
            socket.close();
        }
    }
}
