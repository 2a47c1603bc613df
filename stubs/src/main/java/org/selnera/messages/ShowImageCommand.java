/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.messages;

import org.selnera.data.TdpShowImage;
import org.selnera.exception.TdpProtocolException;

/** SHOW_IMAGE payload: u16 slot. */
public final class ShowImageCommand {
    private ShowImageCommand() {
    }

    /**
     * @param message the command
     * @return the slot to show
     * @throws TdpProtocolException when the payload does not decode
     */
    public static TdpShowImage parse(TdpMessage message) throws TdpProtocolException {
        PayloadReader reader = new PayloadReader(message);
        TdpShowImage showImage = new TdpShowImage(reader.u16());
        reader.end();
        return showImage;
    }
}
