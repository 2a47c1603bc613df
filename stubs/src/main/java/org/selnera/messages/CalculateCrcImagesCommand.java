/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.messages;

import java.util.ArrayList;
import java.util.List;

import org.selnera.exception.TdpProtocolException;

/** CALCULATE_CRC_IMAGES payload: u8 count, then a u16 slot each. */
public final class CalculateCrcImagesCommand {
    private CalculateCrcImagesCommand() {
    }

    /**
     * @param message the command
     * @return the image slots asked for
     * @throws TdpProtocolException when the payload does not decode
     */
    public static List<Integer> parse(TdpMessage message) throws TdpProtocolException {
        PayloadReader reader = new PayloadReader(message);
        List<Integer> slots = new ArrayList<>();
        for (int count = reader.u8(); count > 0; count--) {
            slots.add(reader.u16());
        }
        reader.end();
        return slots;
    }
}
