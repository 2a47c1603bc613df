/*
 * Keeps the simulated displays in a map keyed by address, tells registered listeners when one is
 * added or removed, and answers protocol commands. A connection is set with setConnection, which
 * stops any previous receiver, starts the connection and runs a TdpProtocolReceiver on its own
 * thread with this object as its receive listener. Each batch of received commands goes, with a
 * snapshot of all displays, to MessageHandler, and any responses are sent back through the current
 * receiver.
 */
package org.selnera.displaysimulator.data;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.selnera.communication.IStartableConnection;
import org.selnera.displaysimulator.listeners.IAvailableDisplayListener;
import org.selnera.messages.TdpMessage;
import org.selnera.protocol.ITdpReceiveListener;
import org.selnera.protocol.TdpProtocolReceiver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Controller for Display's. */
public class DisplayController implements ITdpReceiveListener {

    private static final Logger LOG = LoggerFactory.getLogger(DisplayController.class);

    /**
     * User-facing log for messages shown in the UI, separate from the SLF4J logger.
     */
    private final ILogger logger;

    private final List<IAvailableDisplayListener> availableDisplayListeners = new CopyOnWriteArrayList<>();
    /**
     * The TreeMap keeps displays sorted by address; the synchronized wrapper guards single calls,
     * not the check-then-put sequence in addDisplay.
     */
    private final Map<Integer, Display> displays = Collections.synchronizedMap(new TreeMap<>());

    private IStartableConnection connection;
    private TdpProtocolReceiver receiver;

    /**
     * Constructor.
     *
     * @param logger
     *            Logger object
     */
    public DisplayController(ILogger logger) {
        this.logger = logger;
    }

    /**
     * Add display to the list of available to these controller.
     *
     * @param display
     *            Display to be added
     */
    public void addDisplay(Display display) {
        // The address is the key, so a second display with the same address throws instead of
        // replacing the first.
        if (displays.containsKey(display.getAddress())) {
            throw new IllegalArgumentException("Display was already added: " + display);
        }

        displays.put(display.getAddress(), display);
        for (IAvailableDisplayListener ls : availableDisplayListeners) {
            ls.onDisplayAdded(display);
        }
    }

    /**
     * Remove display from list of available.
     *
     * @param address
     *            Display address of display to be removed.
     */
    public void removeDisplay(int address) {
        // An unknown address makes remove return null, and nothing else happens. Listeners are
        // told before close, so they detach while the display is still intact.
        Display removed = displays.remove(address);
        if (removed != null) {
            for (IAvailableDisplayListener ls : availableDisplayListeners) {
                ls.onDisplayRemoved(removed);
            }
            removed.close();
        }
    }

    public final List<Display> getDisplays() {
        // A copy in ascending address order, e.g. 6, 21, 22 for the default displays; changes to
        // the returned list do not touch the map.
        return new ArrayList<>(displays.values());
    }

    public final Display getDisplay(int address) {
        return displays.get(address);
    }

    /**
     * Called for each batch the receiver delivers. Any exception is caught and logged to both the
     * UI log and SLF4J, so one bad batch does not stop receiving.
     */
    public final void commandReceived(List<TdpMessage> commands) {
        try {
            List<TdpMessage> responses = MessageHandler.handleCommands(getDisplays(), commands, logger);
            // A null or empty response list sends nothing.
            if ((responses != null) && (responses.size() > 0)) {
                receiver.send(responses);
            }
        } catch (Exception e) {
            logger.log("Exception: " + e.getMessage());
            LOG.warn("Exception receiving command", e);
        }
    }

    public IStartableConnection getConnection() {
        return connection;
    }

    public final void setConnection(IStartableConnection newConnection) {
        // The first call has no old connection; only later calls stop the previous receiver.
        if (connection != null) {
            // Stop handling commands on current receiver
            stopReceiving();
        }
        // Set new connection settings
        this.connection = newConnection;
        startReceiving();
        logger.log(String.format("Connection settings are changed: %s://%s:%d",
                newConnection.getConnectionType(),
                newConnection.getIpAddress(),
                newConnection.getPort()));
    }

    private void startReceiving() {
        try {
            // A failure to start is logged to both logs, and the receiver is still created and
            // started afterwards.
            connection.start();
        } catch (UnknownHostException e) {
            LOG.error("Unknown host", e);
            logger.log("Unknown host, cannot open connection");
        } catch (IOException e) {
            LOG.error("Unable to open socket", e);
            logger.log("Cannot open connection");
        }
        // Replaces the receiver that commandReceived and stopReceiving use.
        receiver = new TdpProtocolReceiver(connection);
        receiver.addReceiveListener(this);
        // Each call starts a new single-thread executor, shut down at once so that its thread ends
        // when the receiver stops.
        ExecutorService threadExecutor = Executors.newFixedThreadPool(1);
        threadExecutor.execute(receiver);
        threadExecutor.shutdown();
    }

    /** Stop receiving messages, stop the receiver. */
    public void stopReceiving() {
        try {
            // An interruption while stopping is logged to SLF4J only.
            receiver.stop();
        } catch (InterruptedException e) {
            LOG.error("Error trying to stop", e);
        }
    }

    public void addAvailableDisplayListener(IAvailableDisplayListener displayListener) {
        availableDisplayListeners.add(displayListener);
    }

    public void removeAvailableDisplayListener(IAvailableDisplayListener displayListener) {
        availableDisplayListeners.remove(displayListener);
    }

}
