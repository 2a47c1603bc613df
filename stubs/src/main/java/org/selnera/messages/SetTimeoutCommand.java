/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.messages;

import org.selnera.data.TdpTimeoutSettings;
import org.selnera.enums.ETdpTimeoutMode;
import org.selnera.exception.TdpProtocolException;

/** SET_COMMUNICATION_TIMEOUT payload: u8 mode, u16 timeout in seconds, u16 image slot. */
public final class SetTimeoutCommand {
    private SetTimeoutCommand() {
    }

    /**
     * @param message the command
     * @return the timeout settings
     * @throws TdpProtocolException when the payload does not decode
     */
    public static TdpTimeoutSettings parse(TdpMessage message) throws TdpProtocolException {
        PayloadReader reader = new PayloadReader(message);
        TdpTimeoutSettings settings = new TdpTimeoutSettings();
        settings.setTimeoutMode(reader.code(ETdpTimeoutMode.values(), 0));
        settings.setTimeoutInSec(reader.u16());
        settings.setImageSlot(reader.u16());
        reader.end();
        return settings;
    }
}
