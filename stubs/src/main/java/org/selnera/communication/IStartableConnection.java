/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.communication;

import java.io.IOException;
import java.util.List;

import org.selnera.enums.EIpConnectionType;
import org.selnera.messages.TdpMessage;

/** A socket that a display listens on for TDP frames from a controller. */
public interface IStartableConnection {
    /**
     * Binds the socket.
     *
     * @throws IOException when the port cannot be opened
     */
    void start() throws IOException;

    /** @return TCP or UDP */
    EIpConnectionType getConnectionType();

    /** @return the address listened on, as text */
    String getIpAddress();

    /** @return the port listened on */
    int getPort();

    /**
     * Waits for the next batch of frames; a frame that does not decode is logged and dropped.
     *
     * @return the frames received, or null when none came within the timeout
     * @throws IOException when the socket is not open
     */
    List<TdpMessage> receive() throws IOException;

    /**
     * Sends frames to the peer that the last batch came from.
     *
     * @param messages the frames
     * @throws IOException when sending fails
     */
    void send(List<TdpMessage> messages) throws IOException;

    /** Closes the socket; a waiting receive() then fails. */
    void close();
}
