/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.messages;

import org.selnera.data.TdpBrightnessTable;
import org.selnera.exception.TdpProtocolException;

/** SET_BRIGHTNESS payload: u8 count (1 to 16), then a u8 brightness in percent each. */
public final class SetBrightnessCommand {
    /** The largest brightness table a display accepts. */
    public static final int MAX_ENTRIES = 16;

    private SetBrightnessCommand() {
    }

    /**
     * @param message the command
     * @return the brightness table
     * @throws TdpProtocolException when the payload does not decode
     */
    public static TdpBrightnessTable parse(TdpMessage message) throws TdpProtocolException {
        PayloadReader reader = new PayloadReader(message);
        int count = reader.u8();
        if (count < 1 || count > MAX_ENTRIES) {
            throw new TdpProtocolException("Brightness table size out of range: " + count);
        }
        TdpBrightnessTable table = new TdpBrightnessTable();
        for (int i = 0; i < count; i++) {
            table.getBrightnessTable().add(reader.u8());
        }
        reader.end();
        return table;
    }
}
