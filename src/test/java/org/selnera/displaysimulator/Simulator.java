/*
 * Test fixture that builds the simulator's main dialog on the Swing thread and moves its receiver
 * to a free TCP port through the Display controller panel. It then plays the controller that talks
 * to the simulator. command and send each frame one message, write it over UDP or a reused TCP
 * socket, and read replies. They use the port and connection type that the last apply recorded.
 * Static helpers find components depth first, run code on the EDT and answer option panes. close
 * releases the client socket, then the receiver, then the dialog.
 */
package org.selnera.displaysimulator;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.selnera.displaysimulator.data.DisplayController;
import org.selnera.displaysimulator.ui.models.LoggingModel;
import org.selnera.displaysimulator.ui.panels.DisplayControllerPanel;
import org.selnera.enums.EIpConnectionType;
import org.selnera.enums.ETdpCommand;
import org.selnera.enums.ETdpMessageType;
import org.selnera.messages.TdpMessage;

/**
 * The simulator joined as RunTdpDisplaySimulator joins it, moved to a free TCP port through its
 * "Display controller" panel, and a controller that sends it frames.
 */
final class Simulator implements AutoCloseable {
    static final String TITLE = "'Selnera' Display simulator";

    final LoggingModel log = new LoggingModel();
    final DisplayController controller = new DisplayController(log);
    final SimulatorMainDialog dialog;
    /**
     * port and udp mirror the last apply and decide where and how send talks to the receiver.
     */
    private int port;
    private boolean udp;
    /**
     * TCP connection opened lazily by send and reused while the port stays the same, so replies
     * arrive on the stream the command went out on.
     */
    private Socket socket;
    /**
     * Frame counter, pre-incremented, so the first frame carries 1.
     */
    private int messageNumber;

    Simulator() throws Exception {
        // The controller and log exist before the dialog because the dialog takes both. The dialog
        // itself is built on the EDT.
        dialog = onEdt(() -> new SimulatorMainDialog(TITLE, controller, log));
        // Every Simulator starts on a port the system has just reported free.
        apply(EIpConnectionType.TCP, freePort());
    }

    /** Chooses the connection in the panel and presses Apply. */
    void apply(EIpConnectionType type, int receivePort) throws Exception {
        DisplayControllerPanel panel = find(dialog, DisplayControllerPanel.class);
        // All three UI steps run in one EDT call, so Apply sees the chosen type and port together.
        // The first JComboBox found in the panel is taken as the connection type box.
        onEdt(() -> {
            find(panel, JComboBox.class).setSelectedItem(type);
            panel.getReceivePort().setText(Integer.toString(receivePort));
            button(panel, "Apply").doClick();
            return null;
        });
        // These are recorded after Apply has run, because send reads them to pick the socket kind
        // and the target port.
        port = receivePort;
        udp = type == EIpConnectionType.UDP;
    }

    /** Sends a command frame to one display and returns the first replies. */
    List<TdpMessage> command(ETdpCommand command, int address, String payloadHex, int replies) throws IOException {
        return send(ETdpMessageType.COMMAND.ordinal(), command.getCode(), address, payloadHex, replies);
    }

    /** Sends a frame from raw codes and returns the first replies. */
    List<TdpMessage> send(int type, int code, int address, String payloadHex, int replies) throws IOException {
        // Each frame addresses exactly one display. payloadHex needs an even count of hex digits,
        // or parseHex throws before anything is sent.
        byte[] frame = TdpMessage.frame(type, ++messageNumber, code, List.of(address),
                HexFormat.of().parseHex(payloadHex));
        List<TdpMessage> received = new ArrayList<>();
        try {
            if (udp) {
                // UDP uses a fresh socket per call. The 5 s timeout turns a missing reply into an
                // exception instead of a hang.
                try (DatagramSocket datagrams = new DatagramSocket()) {
                    datagrams.setSoTimeout(5000);
                    datagrams.send(new DatagramPacket(frame, frame.length, InetAddress.getLoopbackAddress(), port));
                    DatagramPacket packet = new DatagramPacket(new byte[0xFFFF], 0xFFFF);
                    // One datagram may hold several messages, so each datagram is read until
                    // empty, and received can end up longer than replies. With replies 0, nothing
                    // is awaited.
                    while (received.size() < replies) {
                        datagrams.receive(packet);
                        DataInputStream in = new DataInputStream(
                                new ByteArrayInputStream(packet.getData(), 0, packet.getLength()));
                        while (in.available() > 0) {
                            received.add(TdpMessage.read(in));
                        }
                    }
                }
            } else {
                // A new connection opens only when none exists yet or the receive port has
                // changed.
                if (socket == null || socket.getPort() != port) {
                    socket = new Socket(InetAddress.getLoopbackAddress(), port);
                    socket.setSoTimeout(5000);
                }
                socket.getOutputStream().write(frame);
                DataInputStream in = new DataInputStream(socket.getInputStream());
                // Exactly replies messages are read. Anything sent beyond them stays in the stream
                // and is read by the next call.
                while (received.size() < replies) {
                    received.add(TdpMessage.read(in));
                }
            }
        } catch (Exception e) {
            // Any failure, such as a timeout or a frame that cannot be parsed, is reported
            // together with the replies collected so far.
            throw new IOException("Got " + received + " of " + replies + " replies", e);
        }
        return received;
    }

    /** The log's descriptions, newest first. */
    List<String> logLines() {
        List<String> lines = new ArrayList<>();
        for (int row = 0; row < log.getRowCount(); row++) {
            // Column 1 holds the description and column 0 the time.
            lines.add((String) log.getValueAt(row, 1));
        }
        return lines;
    }

    /**
     * Runs a UI action that opens option panes, and answers each: with the given text typed into
     * its input field (null for none) and its first button pressed. Returns their messages.
     */
    static List<String> answerDialogs(Runnable action, String... inputs) throws Exception {
        // invokeLater rather than invokeAndWait: a modal option pane blocks the action until it is
        // answered, so this thread must stay free to answer it.
        SwingUtilities.invokeLater(action);
        List<String> messages = new ArrayList<>();
        for (String input : inputs) {
            // Each input answers one pane, in the order the panes appear.
            JDialog dialog = waitForDialog();
            messages.add(String.valueOf(find(dialog, JOptionPane.class).getMessage()));
            onEdt(() -> {
                if (input != null) {
                    find(dialog, JTextField.class).setText(input);
                }
                // The first button found depth first is pressed.
                find(dialog, AbstractButton.class).doClick();
                return null;
            });
        }
        // An empty EDT call waits for the events queued so far, so the action can run past its
        // last pane before the caller checks its effects.
        onEdt(() -> null);
        return messages;
    }

    private static JDialog waitForDialog() throws InterruptedException {
        // Polls every 10 ms for 500 rounds, about 5 s, and returns the first showing JDialog, or
        // fails.
        for (int i = 0; i < 500; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    return (JDialog) window;
                }
            }
            Thread.sleep(10);
        }
        return fail("No dialog appeared");
    }

    /**
     * Runs action on the EDT and waits for it. Any Exception is rethrown on the caller's thread.
     * An Error, such as a failed assertion, comes back wrapped by invokeAndWait.
     */
    static <T> T onEdt(Callable<T> action) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(action.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    /** The first component of a type, depth first. */
    static <T> T find(Container root, Class<T> type) {
        List<T> all = findAll(root, type);
        return all.isEmpty() ? fail("No " + type.getSimpleName()) : all.get(0);
    }

    /**
     * Pre-order: a matching child is listed before anything inside it, so find returns the
     * earliest match, outermost first.
     */
    static <T> List<T> findAll(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(findAll((Container) child, type));
            }
        }
        return found;
    }

    static AbstractButton button(Container root, String text) {
        // Compares the full text exactly and returns the first match in depth-first order.
        for (AbstractButton button : findAll(root, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        return fail("No button " + text);
    }

    static int freePort() throws IOException {
        // Binding port 0 lets the system choose a port. The socket is closed on return so that the
        // simulator can bind it.
        try (ServerSocket server = new ServerSocket(0)) {
            return server.getLocalPort();
        }
    }

    @Override
    public void close() throws Exception {
        // The client socket closes first, then the receiver stops, and the dialog is disposed on
        // the EDT last.
        if (socket != null) {
            socket.close();
        }
        controller.stopReceiving();
        onEdt(() -> {
            dialog.dispose();
            return null;
        });
    }
}
