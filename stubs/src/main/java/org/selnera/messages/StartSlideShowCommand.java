/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.messages;

import java.util.LinkedHashMap;

import org.selnera.data.TdpStartSlideShow;
import org.selnera.enums.ETdpSlideShowMode;
import org.selnera.exception.TdpProtocolException;

/** START_SLIDE_SHOW payload: u8 mode, u8 count, then u16 slot and u16 time in 100 ms units each. */
public final class StartSlideShowCommand {
    private StartSlideShowCommand() {
    }

    /**
     * @param message the command
     * @return the slide show settings, slots in the order sent
     * @throws TdpProtocolException when the payload does not decode
     */
    public static TdpStartSlideShow parse(TdpMessage message) throws TdpProtocolException {
        PayloadReader reader = new PayloadReader(message);
        ETdpSlideShowMode mode = reader.code(ETdpSlideShowMode.values(), 0);
        LinkedHashMap<Integer, Integer> slots = new LinkedHashMap<>();
        for (int count = reader.u8(); count > 0; count--) {
            slots.put(reader.u16(), reader.u16());
        }
        reader.end();
        return new TdpStartSlideShow(mode, slots);
    }
}
