/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.messages;

import org.selnera.data.TdpExternalLighting;
import org.selnera.enums.ETdpLightingState;
import org.selnera.exception.TdpProtocolException;

/** SET_EXTERNAL_LIGHTING payload: u8 state. */
public final class SetExternalLightingCommand {
    private SetExternalLightingCommand() {
    }

    /**
     * @param message the command
     * @return the external lighting state
     * @throws TdpProtocolException when the payload does not decode
     */
    public static TdpExternalLighting parse(TdpMessage message) throws TdpProtocolException {
        PayloadReader reader = new PayloadReader(message);
        TdpExternalLighting lighting = new TdpExternalLighting();
        lighting.setState(reader.code(ETdpLightingState.values(), 0));
        reader.end();
        return lighting;
    }
}
