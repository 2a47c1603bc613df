/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.protocol;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.selnera.communication.IStartableConnection;
import org.selnera.messages.TdpMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Reads batches of frames from a connection and hands them to its listeners on the thread that runs it. */
public class TdpProtocolReceiver implements Runnable {
    private static final Logger LOG = LoggerFactory.getLogger(TdpProtocolReceiver.class);

    private final IStartableConnection connection;
    private final List<ITdpReceiveListener> listeners = new CopyOnWriteArrayList<>();
    private final CountDownLatch ended = new CountDownLatch(1);
    private volatile boolean running = true;

    /**
     * @param connection the started connection to read from
     */
    public TdpProtocolReceiver(IStartableConnection connection) {
        this.connection = connection;
    }

    /**
     * @param listener told of each batch
     */
    public void addReceiveListener(ITdpReceiveListener listener) {
        listeners.add(listener);
    }

    /** Receives until stopped, or at once ends when the connection is not open. */
    @Override
    public void run() {
        try {
            while (running) {
                List<TdpMessage> batch = connection.receive();
                if (batch != null && !batch.isEmpty()) {
                    for (ITdpReceiveListener listener : listeners) {
                        listener.commandReceived(batch);
                    }
                }
            }
        } catch (IOException e) {
            if (running) {
                LOG.warn("Receiving ended", e);
            }
        } finally {
            ended.countDown();
        }
    }

    /**
     * Sends frames to the peer that the last batch came from.
     *
     * @param messages the frames
     * @throws IOException when sending fails
     */
    public void send(List<TdpMessage> messages) throws IOException {
        connection.send(messages);
    }

    /**
     * Closes the connection and waits until run() has ended, so its port is free again.
     *
     * @throws InterruptedException when interrupted while waiting
     */
    public void stop() throws InterruptedException {
        running = false;
        connection.close();
        ended.await();
    }
}
