/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.protocol;

import java.util.List;

import org.selnera.messages.TdpMessage;

/** Told of each batch of frames a TdpProtocolReceiver receives. */
public interface ITdpReceiveListener {
    /**
     * @param commands the frames of one batch
     */
    void commandReceived(List<TdpMessage> commands);
}
