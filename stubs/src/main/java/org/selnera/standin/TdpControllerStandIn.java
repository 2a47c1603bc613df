/*
 * Stand-in for a TDP controller, written to try the simulator by hand; see stubs/README.md. It sends
 * one command frame and prints every frame that comes back within two seconds.
 */
package org.selnera.standin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import org.selnera.enums.ETdpCommand;
import org.selnera.enums.ETdpMessageType;
import org.selnera.messages.TdpMessage;

/** Sends one TDP frame to a display simulator and prints the replies. */
public final class TdpControllerStandIn {
    private static final int WAIT_MS = 2000;

    private TdpControllerStandIn() {
    }

    /**
     * Sends a frame and prints the replies.
     *
     * @param args host, port, tcp or udp, addresses separated by commas, [TYPE:]COMMAND (a name or
     *            a code; TYPE is COMMAND unless given), and optionally the payload as hex
     * @throws Exception when the exchange fails
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 5) {
            System.err.println("Usage: <host> <port> tcp|udp <address>[,<address>...] [TYPE:]<COMMAND> [payload as hex]");
            System.exit(2);
        }
        List<Integer> addresses = new ArrayList<>();
        for (String address : args[3].split(",")) {
            addresses.add(Integer.valueOf(address));
        }
        String[] typeAndCommand = args[4].split(":");
        String command = typeAndCommand[typeAndCommand.length - 1];
        int type = typeAndCommand.length > 1 ? ETdpMessageType.valueOf(typeAndCommand[0]).ordinal() : 0;
        int code = command.matches("\\d+") ? Integer.parseInt(command) : ETdpCommand.valueOf(command).getCode();
        byte[] payload = args.length > 5 ? HexFormat.of().parseHex(args[5]) : new byte[0];
        byte[] frame = TdpMessage.frame(type, 1, code, addresses, payload);

        InetAddress host = InetAddress.getByName(args[0]);
        int port = Integer.parseInt(args[1]);
        long deadline = System.currentTimeMillis() + WAIT_MS;
        if (args[2].equalsIgnoreCase("udp")) {
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.send(new DatagramPacket(frame, frame.length, host, port));
                DatagramPacket packet = new DatagramPacket(new byte[0xFFFF], 0xFFFF);
                while (waitUntil(deadline, socket::setSoTimeout)) {
                    socket.receive(packet);
                    DataInputStream in = new DataInputStream(
                            new ByteArrayInputStream(packet.getData(), 0, packet.getLength()));
                    while (in.available() > 0) {
                        print(TdpMessage.read(in));
                    }
                }
            } catch (SocketTimeoutException e) {
                // no more replies
            }
        } else {
            try (Socket socket = new Socket(host, port)) {
                socket.getOutputStream().write(frame);
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (waitUntil(deadline, socket::setSoTimeout)) {
                    print(TdpMessage.read(in));
                }
            } catch (SocketTimeoutException | EOFException e) {
                // no more replies
            }
        }
    }

    private static boolean waitUntil(long deadline, TimeoutSetter setter) throws IOException {
        long left = deadline - System.currentTimeMillis();
        if (left > 0) {
            setter.set((int) left);
        }
        return left > 0;
    }

    private static void print(TdpMessage message) {
        System.out.println(message + ", payload hex: " + HexFormat.of().formatHex(message.getPayload()));
    }

    /** Sets a socket's read timeout. */
    private interface TimeoutSetter {
        void set(int timeout) throws IOException;
    }
}
